/*
 * Sorts SortModel items by comparing their getSortLetters values, in natural order.
 */
package com.mitevia.imps.pingyin;

import com.mitevia.imps.beans.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }

}
