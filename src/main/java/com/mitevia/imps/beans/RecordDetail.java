/*
 * Holds one entry or exit record parsed from JSON: plate, time, record id, paid amount and an
 * Entrance flag. The result text shown for the record is derived from that flag, not read from the
 * data.
 */
package com.mitevia.imps.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <b>功能描述：</b>进出场记录详情
 */
public class RecordDetail implements Serializable{

    @SerializedName("Number")
    private String CarNumber;
    @SerializedName("DateTime")
    private String Time;
    @SerializedName("")
    private String Result;
    @SerializedName("RecordId")
    private int RecordId;
    /**
     * Parsed as a double; 0.0 when the key is absent.
     */
    @SerializedName("PayedAmount")
    private double PayedAmount;
    @SerializedName("Entrance")
    private String Entrance;//"1" 进场，其余为出场

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    /**
     * Recomputes Result on every call: Entrance "1" gives 进场, and anything else, including null,
     * gives 出场. A value passed to setResult is therefore replaced on the next read.
     */
    public String getResult() {
        Result = TextUtils.equals(Entrance,"1")?"进场":"出场";
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        RecordId = recordId;
    }

    public double getPayedAmount() {
        return PayedAmount;
    }

    public void setPayedAmount(double payedAmount) {
        PayedAmount = payedAmount;
    }

    public String getEntrance() {
        return Entrance;
    }

    public void setEntrance(String entrance) {
        Entrance = entrance;
    }
}
