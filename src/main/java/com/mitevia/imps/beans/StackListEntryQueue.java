/*
 * Holds one queue record that Gson fills from JSON, with @SerializedName mapping capitalised keys
 * onto fields. The status and accessory fields carry no annotation and are set by code, and status
 * 0 means unprocessed. The diff callback uses stackId as the record's identity and status as its
 * only compared content, so those two fields drive list updates.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;

public class StackListEntryQueue {

    @SerializedName("StackID")
    private int stackId;
    @SerializedName("RoadWayID")
    private int roadwayId;
    @SerializedName("RoadWayName")
    private String roadwayName;
    @SerializedName("PlateNo")
    private String plateNo;
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("CarType")
    private String carType;
    @SerializedName("IsBlackList")
    private boolean isBlackList;
    @SerializedName("IsEnter")
    private boolean isEnter;
    @SerializedName("CardType")
    private String cardType;
    @SerializedName("SnapTime")
    private String snapTime;
    @SerializedName("IsTip")
    private boolean isTip;
    @SerializedName("Tip")
    private String tip;
    @SerializedName("Image")
    private String image;

    /**
     * Defaults to 0. isProcessed treats any other value as processed, negative values included.
     */
    private int status;

    /**
     * Set only through its setter here, and the diff callback never reads it.
     */
    private Accessory accessory;

    /**
     * The no-arg constructor lets Gson build the object before it writes the fields reflectively.
     */
    public StackListEntryQueue(){}

    public StackListEntryQueue(int stackId) {
        this.stackId = stackId;
    }

    /**
     * Fields not passed keep their defaults: booleans false, status 0, the remaining strings null.
     */
    public StackListEntryQueue(int stackId, int roadwayId, String plateNo, String cardType, String tip) {
        this.stackId = stackId;
        this.roadwayId = roadwayId;
        this.plateNo = plateNo;
        this.cardType = cardType;
        this.tip = tip;
    }

    public int getStackId() {
        return stackId;
    }

    public void setStackId(int stackId) {
        this.stackId = stackId;
    }

    public int getRoadwayId() {
        return roadwayId;
    }

    public void setRoadwayId(int roadwayId) {
        this.roadwayId = roadwayId;
    }

    public String getRoadwayName() {
        return roadwayName;
    }

    public void setRoadwayName(String roadwayName) {
        this.roadwayName = roadwayName;
    }

    public boolean isEnter() {
        return isEnter;
    }

    /**
     * The boolean field uses the JavaBeans isX/setX naming, so the accessors are isEnter and
     * setEnter.
     */
    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSnapTime() {
        return snapTime;
    }

    public void setSnapTime(String snapTime) {
        this.snapTime = snapTime;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public boolean isTip() {
        return isTip;
    }

    /**
     * Overloaded with setTip(String). A boolean argument sets the isTip flag and a String sets the
     * tip text, so the argument's type decides which field changes.
     */
    public void setTip(boolean tip) {
        isTip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Accessory getAccessory() {
        return accessory;
    }

    public void setAccessory(Accessory accessory) {
        this.accessory = accessory;
    }

    public String getImage() {
        return image;
    }

    /**
     * Leaves an existing data URI as it is and otherwise adds a JPEG base64 header. For example,
     * "abc" becomes "data:image/jpg;base64,abc".
     */
    public String getImgByBase64() {
        return image.startsWith("data:image/") ? image : "data:image/jpg;base64," + image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isProcessed() {
        return status != 0;
    }

}
