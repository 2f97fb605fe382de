/*
 * Holds one page of parking history: the item list plus an integer MinID. The list getter returns
 * null, not an empty list, when the List key is absent, so callers must check it.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

import java.util.List;

/**
 * <b>功能描述：</b>历史记录订单list
 */
public class ParkHistoryListEntity extends EmptyResponse {

    /**
     * Parsed as an int; 0 when the key is absent.
     */
    @SerializedName("MinID")
    private int minID;

    @SerializedName("List")
    private List<ParkHistoryItemEntity> parkHistoryItemEntityList;

    public int getMinID() {
        return minID;
    }

    public void setMinID(int minID) {
        this.minID = minID;
    }

    public List<ParkHistoryItemEntity> getParkHistoryItemEntityList() {
        return parkHistoryItemEntityList;
    }

    public void setParkHistoryItemEntityList(List<ParkHistoryItemEntity> parkHistoryItemEntityList) {
        this.parkHistoryItemEntityList = parkHistoryItemEntityList;
    }
}
