/*
 * Holds one past parking record parsed from JSON: entry and exit times and lanes as strings, the
 * charged amount, and an integer record id. It has no logic, and values pass through unchanged.
 * Any key absent from the JSON leaves its field null, or 0 for recordId.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;

/**
 * <b>功能描述：</b>停车历史记录项
 */
public class ParkHistoryItemEntity {

    @SerializedName("InTime")
    private String inTime;
    @SerializedName("InRoadWay")
    private String inRoadWay;
    @SerializedName("OutTime")
    private String outTime;
    @SerializedName("OutRoadWay")
    private String outRoadWay;
    /**
     * The JSON key Amount maps to this field named fee.
     */
    @SerializedName("Amount")
    private String fee;
    @SerializedName("RecordId")
    private int recordId;//停车ID

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getInRoadWay() {
        return inRoadWay;
    }

    public void setInRoadWay(String inRoadWay) {
        this.inRoadWay = inRoadWay;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutRoadWay() {
        return outRoadWay;
    }

    public void setOutRoadWay(String outRoadWay) {
        this.outRoadWay = outRoadWay;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
