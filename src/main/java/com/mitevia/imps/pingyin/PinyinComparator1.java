/*
 * Sorts SortModel items by their full getPinyin value, not by their sort letters.
 */
package com.mitevia.imps.pingyin;

import com.mitevia.imps.beans.SortModel;

import java.util.Comparator;

public class PinyinComparator1 implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        return o1.getPinyin().compareTo(o2.getPinyin());
    }

}
