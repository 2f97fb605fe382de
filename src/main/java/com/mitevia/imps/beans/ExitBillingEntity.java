/*
 * Holds the billing data returned for a vehicle leaving the lot: record id, amounts as strings,
 * swipe time, car type, card category, stay length and payment options. inputAmount is set to the
 * amount due whenever setShouldAmount runs, and setInputAmount can then replace it. Amounts stay
 * strings throughout, so any arithmetic is left to callers.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

/**
 * <b>功能描述：</b>离场计费信息
 * <b>文件名称：ExitBillingEntity
 */
public class ExitBillingEntity extends EmptyResponse {

    /**
     * Parsed as an int; when the key is absent Gson leaves the default 0.
     */
    @SerializedName("CarRecordID")
    private int carRecordID;
    @SerializedName("ParkingName")
    private String parkingName;
    @SerializedName("Amount")
    private String amount;
    @SerializedName("CurAmount")
    private String curAmount;
    @SerializedName("PayedAmount")
    private String payedAmount;
    @SerializedName("SwipeTime")
    private String swipeTime;
    @SerializedName("CarType")
    private String carType;
    @SerializedName("ShouldAmount")
    private String shouldAmount;
    @SerializedName("PayURL")
    private String payURL;
    /**
     * The JSON key is spelt cardCatagoryID and must stay so for parsing to match; the field name
     * differs.
     */
    @SerializedName("cardCatagoryID")
    private int cardCategoryID;
    @SerializedName("cardCatagory")
    private String cardCategory;
    @SerializedName("AllowScanURLPay")
    //是否允许扫码支付
    private boolean allowScanURLPay;
    /**
     * Amount entered for payment, kept apart from shouldAmount so that editing it leaves the
     * amount due unchanged.
     */
    private String inputAmount;
    @SerializedName("StopMins")
    private int stopMins;//停留时长（分钟）
    @SerializedName("StopMinsDesc")
    private String stopMinsDesc;// 停留时间描述
    private String remark;

    public boolean isAllowScanURLPay() {
        return allowScanURLPay;
    }

    public void setAllowScanURLPay(boolean allowScanURLPay) {
        this.allowScanURLPay = allowScanURLPay;
    }

    public int getCardCategoryID() {
        return cardCategoryID;
    }

    public void setCardCategoryID(int cardCategoryID) {
        this.cardCategoryID = cardCategoryID;
    }

    public String getCardCategory() {
        return cardCategory;
    }

    public void setCardCategory(String cardCategory) {
        this.cardCategory = cardCategory;
    }

    public int getCarRecordID() {
        return carRecordID;
    }

    public void setCarRecordID(int carRecordID) {
        this.carRecordID = carRecordID;
    }

    public String getPayURL() {
        return payURL;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurAmount() {
        return curAmount;
    }

    public void setCurAmount(String curAmount) {
        this.curAmount = curAmount;
    }

    public String getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(String payedAmount) {
        this.payedAmount = payedAmount;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getSwipeTime() {
        return swipeTime;
    }

    public void setSwipeTime(String swipeTime) {
        this.swipeTime = swipeTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getShouldAmount() {
        return shouldAmount;
    }

    /**
     * Also copies the value into inputAmount, discarding any amount entered before. Gson sets
     * fields directly without calling this setter, so after parsing inputAmount stays null until
     * this setter or setInputAmount is called.
     */
    public void setShouldAmount(String shouldAmount) {
        this.shouldAmount = shouldAmount;
        this.inputAmount = shouldAmount;
    }

    public String getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(String inputAmount) {
        this.inputAmount = inputAmount;
    }

    public int getStopMins() {
        return stopMins;
    }

    public void setStopMins(int stopMins) {
        this.stopMins = stopMins;
    }

    /**
     * Returns an empty string instead of null, so the text can be shown or concatenated without a
     * check.
     */
    public String getStopMinsDesc() {
        return stopMinsDesc==null?"":stopMinsDesc;
    }

    public void setStopMinsDesc(String stopMinsDesc) {
        this.stopMinsDesc = stopMinsDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Includes only the amount, name, time and type fields; ids, URLs, card data, stay length and
     * remark are not printed.
     */
    @Override
    public String toString() {
        return "ExitBillingEntity{" +
                "amount='" + amount + '\'' +
                ", curAmount='" + curAmount + '\'' +
                ", payedAmount='" + payedAmount + '\'' +
                ", parkingName='" + parkingName + '\'' +
                ", swipeTime='" + swipeTime + '\'' +
                ", carType='" + carType + '\'' +
                ", shouldAmount='" + shouldAmount + '\'' +
                '}';
    }
}
