/*
 * Orders parking car entities by comparing their getPinyin values with compareTo, so the order
 * follows that value's natural order.
 */
package com.mitevia.imps.pingyin;

import com.mitevia.imps.beans.ParkingCarEntity;

import java.util.Comparator;

public class PinYinCarNumberComparator implements Comparator<ParkingCarEntity> {

    @Override
    public int compare(ParkingCarEntity lhs, ParkingCarEntity rhs) {
        return lhs.getPinyin().compareTo(rhs.getPinyin());
    }
}
