/*
 * Holds one shift handover record parsed from JSON, mostly as strings, and derives display values
 * from it. The start and end time setters also cut out the date part. The entrance and exit labels
 * are rebuilt from the lane name lists on each read. While the shift is open, the end time reads
 * as a placeholder. Gson fills fields directly and calls no setter, so the derived dates appear
 * only when the time setters are called.
 */
package com.mitevia.imps.beans;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <b>功能描述：</b>交班记录
 */
public class DutyRecord implements Serializable {

    @SerializedName("ParkingDutyID")
    private String ParkingDutyID;
    @SerializedName("ParkingLotID")
    private String ParkingLotID;
    @SerializedName("ParkingNumber")
    private String ParkingNumber;
    @SerializedName("ParkingName")
    private String ParkingName;
    @SerializedName("InCount")
    private String carsInNum;
    @SerializedName("OutCount")
    private String carsOutNum;
    @SerializedName("HandOpenCount")
    private String handOpenCount;
    @SerializedName("BeginTime")
    private String startTime;
    /**
     * Filled by setStartTime with the first ten characters of the start time, and otherwise only
     * through setStartDate.
     */
    private String startDate;
    @SerializedName("EndTime")
    private String endTime;
    private String endDate;
    @SerializedName("DutyDuration")
    private String dutyDuration;
    @SerializedName("Amount")
    private String fee;
    private String EntranceName;
    private String ExitName;
    private String parkingLot;
    @SerializedName("InWayNames")
    private List<String> inWayNames;
    @SerializedName("OutWayNames")
    private List<String> outWayNames;
    @SerializedName("ShouldAmount")
    private String shouldAmount;

    /**
     * Returns the placeholder text when the end time is null or empty, so an open shift reads as
     * unfinished; isDutyEnd checks the raw field instead and is not affected by this substitution.
     */
    public String getEndTime(){
        return TextUtils.isEmpty(endTime)?"(未结束)":endTime;
    }

    /**
     * endTime must not be null, because length() is called on it. Only strings longer than ten
     * characters update endDate, e.g. "yyyy-MM-dd HH:mm" gives "yyyy-MM-dd"; a string of exactly
     * ten characters leaves endDate unchanged.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        if(endTime.length()>10) {
            setEndDate(endTime.substring(0, 10));
        }
    }

    public String getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(String parkingLot) {
        this.parkingLot = parkingLot;
    }

    /**
     * Joins inWayNames with a newline between items and none after the last, e.g. [A, B] gives
     * "A\nB"; an empty list gives an empty string. The result is stored back in EntranceName, so
     * while the list is set, a value from setEntranceName is overwritten on the next read; with a
     * null list the stored value is returned.
     */
    public String getEntranceName() {
        if(inWayNames!=null){
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<inWayNames.size();i++){
                if(i<inWayNames.size()-1){
                    builder.append(inWayNames.get(i));
                    builder.append("\n");
                }else{
                    builder.append(inWayNames.get(i));
                }
            }
            EntranceName = builder.toString();
        }
        return EntranceName;
    }

    public void setEntranceName(String entranceName) {
        EntranceName = entranceName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Built the same way as getEntranceName, but from outWayNames and stored in ExitName.
     */
    public String getExitName() {
        if(outWayNames!=null){
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<outWayNames.size();i++){
                if(i<outWayNames.size()-1){
                    builder.append(outWayNames.get(i));
                    builder.append("\n");
                }else{
                    builder.append(outWayNames.get(i));
                }
            }
            ExitName = builder.toString();
        }
        return ExitName;
    }

    public void setExitName(String exitName) {
        ExitName = exitName;
    }

    public String getParkingDutyID() {
        return ParkingDutyID;
    }

    public void setParkingDutyID(String parkingDutyID) {
        ParkingDutyID = parkingDutyID;
    }

    public String getParkingLotID() {
        return ParkingLotID;
    }

    public void setParkingLotID(String parkingLotID) {
        ParkingLotID = parkingLotID;
    }

    public String getParkingNumber() {
        return ParkingNumber;
    }

    public void setParkingNumber(String parkingNumber) {
        ParkingNumber = parkingNumber;
    }

    public String getParkingName() {
        return ParkingName;
    }

    public void setParkingName(String parkingName) {
        ParkingName = parkingName;
    }

    public String getCarsInNum() {
        return carsInNum;
    }

    public void setCarsInNum(String carsInNum) {
        this.carsInNum = carsInNum;
    }

    public String getCarsOutNum() {
        return carsOutNum;
    }

    public void setCarsOutNum(String carsOutNum) {
        this.carsOutNum = carsOutNum;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Same rule as setEndTime: startTime must not be null, and only values longer than ten
     * characters update startDate.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        if(startTime.length()>10) {
            setStartDate(startTime.substring(0, 10));
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDutyDuration() {
        return dutyDuration;
    }

    public void setDutyDuration(String dutyDuration) {
        this.dutyDuration = dutyDuration;
    }

    public String getShouldAmount() {
        return shouldAmount;
    }

    public void setShouldAmount(String shouldAmount) {
        this.shouldAmount = shouldAmount;
    }

    public String getHandOpenCount() {
        return handOpenCount;
    }

    public void setHandOpenCount(String handOpenCount) {
        this.handOpenCount = handOpenCount;
    }

    public List<String> getInWayNames() {
        return inWayNames;
    }

    public void setInWayNames(List<String> inWayNames) {
        this.inWayNames = inWayNames;
    }

    public List<String> getOutWayNames() {
        return outWayNames;
    }

    public void setOutWayNames(List<String> outWayNames) {
        this.outWayNames = outWayNames;
    }
    /**
     * True once a non-empty end time is present; it reads the field, not the placeholder that
     * getEndTime substitutes.
     */
    public boolean isDutyEnd(){
        return !TextUtils.isEmpty(endTime);
    }
}
