/*
 * Holds one queue record that Gson fills from JSON through @SerializedName keys, plus fields the
 * app sets itself: inputAmount, remark, status and accessory. Amounts arrive as strings and are
 * not parsed here. setShouldAmount seeds inputAmount with the due amount, and getSwipeTime
 * reformats the raw timestamp on each read. The diff callback keys items on stackId and compares
 * only status.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;

public class StackListExitQueue {
    @SerializedName("StackID")
    private int stackId;
    @SerializedName("RoadWayID")
    private int roadwayId;
    @SerializedName("RoadWayName")
    private String roadwayName;
    @SerializedName("RecordID")
    private int recordId;
    @SerializedName("PlateNo")
    private String plateNo;
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("SwipeTime")
    private String swipeTime;
    @SerializedName("CardType")
    private String cardType;
    @SerializedName("CarType")
    private String carType;
    /**
     * A whole number of minutes. StopMinsDesc carries a separate text form, and nothing here keeps
     * the two in step.
     */
    @SerializedName("StopMins")
    private int stopMins;
    @SerializedName("StopMinsDesc")
    private String stopMinsDesc;
    /**
     * Money values stay strings exactly as received, so any arithmetic needs the caller to parse
     * them first.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("ShouldAmount")
    private String shouldAmount;
    @SerializedName("PayedAmount")
    private String payedAmount;
    @SerializedName("PayURL")
    private String payURL;
    /**
     * It has no annotation, so Gson maps it under its field name. Gson writes fields directly
     * rather than through setters, so a parsed record leaves inputAmount null unless the JSON
     * holds that key. Only an explicit setShouldAmount call copies the due amount in.
     */
    private String inputAmount;
    private String remark;
    @SerializedName("Image")
    private String image;

    /**
     * Stays 0 until set, and any nonzero value counts as processed.
     */
    private int status;

    private Accessory accessory;


    public StackListExitQueue() {
    }

    /**
     * Omits stackId, so it stays 0, and the diff callback then compares that 0 as the record's
     * identity.
     */
    public StackListExitQueue(int roadwayId, String cardNumber, String cardType) {
        this.roadwayId = roadwayId;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
    }

    public StackListExitQueue(int stackId, int roadwayId, String cardNumber, String cardType) {
        this.stackId = stackId;
        this.roadwayId = roadwayId;
        this.cardNumber = cardNumber;
        this.cardType = cardType;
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

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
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

    /**
     * Turns every 'T' into a space, so "yyyy-MM-ddTHH:mm:ss" reads as "yyyy-MM-dd HH:mm:ss". A
     * value with no 'T' comes back unchanged.
     */
    public String getSwipeTime() {

        if (swipeTime.contains("T"))
            return swipeTime.replace('T', ' ');
        else
            return swipeTime;

    }

    public void setSwipeTime(String swipeTime) {
        this.swipeTime = swipeTime;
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

    public int getStopMins() {
        return stopMins;
    }

    public void setStopMins(int stopMins) {
        this.stopMins = stopMins;
    }

    public String getStopMinsDesc() {
        return stopMinsDesc;
    }

    public void setStopMinsDesc(String stopMinsDesc) {
        this.stopMinsDesc = stopMinsDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShouldAmount() {
        return shouldAmount;
    }

    /**
     * Also overwrites inputAmount, so a value entered through setInputAmount must be set after
     * this call or it is lost.
     */
    public void setShouldAmount(String shouldAmount) {
        this.shouldAmount = shouldAmount;
        this.inputAmount = shouldAmount;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public String getPayURL() {
        return payURL;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns an existing data URI unchanged and otherwise adds a JPEG base64 prefix. For example,
     * "abc" becomes "data:image/jpg;base64,abc".
     */
    public String getImgByBase64() {
        return image.startsWith("data:image/") ? image : "data:image/jpg;base64," + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInputAmount() {
        return inputAmount;
    }

    public Accessory getAccessory() {
        return accessory;
    }

    public void setAccessory(Accessory accessory) {
        this.accessory = accessory;
    }

    public void setInputAmount(String inputAmount) {
        this.inputAmount = inputAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
