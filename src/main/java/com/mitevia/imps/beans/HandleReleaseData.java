/*
 * Bundles the details of a manual barrier release so they can be written to and rebuilt from an
 * Android Parcel: card and plate numbers, entered and due fees, record, lane and stack ids, pay
 * URL and auth code, list position, image and remark. writeToParcel, readFromParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types, or values land in
 * the wrong fields. The fee getters never return null.
 */
package com.mitevia.imps.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * <b>功能描述：</b>手动放行备注数据
 */
public class HandleReleaseData implements Parcelable {
    private String parkingCard;//停车卡号
    private String carNumber;//车牌号码
    private String inputFee;//实收
    private String shouldFee;//应收
    private int recordId;
    //入场
    private int roadwayId;
    private int stackId;
    //出场
    private String payUrl;
    private int position;
    private String payAuthCode;
    private String image;
    private String remark;//抬杆原因
    /**
     * Leaves every String field null and every int 0.
     */
    public HandleReleaseData(){}
    /**
     * Sets only the plate number and the entered fee; every other field stays null or 0.
     */
    public HandleReleaseData(String carNumber,String inputFee){
        this.carNumber = carNumber;
        this.inputFee = inputFee;
    }

    public String getParkingCard() {
        return parkingCard;
    }

    public void setParkingCard(String parkingCard) {
        this.parkingCard = parkingCard;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    /**
     * Returns "0" when unset, so display or parsing does not meet null; an empty string is
     * returned as it is.
     */
    public String getInputFee() {
        return inputFee==null?"0":inputFee;
    }

    public void setInputFee(String inputFee) {
        this.inputFee = inputFee;
    }

    public String getShouldFee() {
        return shouldFee==null?"0":shouldFee;
    }

    public void setShouldFee(String shouldFee) {
        this.shouldFee = shouldFee;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getRoadwayId() {
        return roadwayId;
    }

    public void setRoadwayId(int roadwayId) {
        this.roadwayId = roadwayId;
    }

    public int getStackId() {
        return stackId;
    }

    public void setStackId(int stackId) {
        this.stackId = stackId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getPayAuthCode() {
        return payAuthCode;
    }

    public void setPayAuthCode(String payAuthCode) {
        this.payAuthCode = payAuthCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prefers the plate number and falls back to the parking card number when the plate is null or
     * empty, e.g. plate "" and card "C1" gives "C1".
     */
    public String getActNumber(){
        return TextUtils.isEmpty(carNumber)?parkingCard:carNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: four strings, three ints, payUrl, position, payAuthCode, then remark before
     * image; both readers must follow exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parkingCard);
        dest.writeString(this.carNumber);
        dest.writeString(this.inputFee);
        dest.writeString(this.shouldFee);
        dest.writeInt(this.recordId);
        dest.writeInt(this.roadwayId);
        dest.writeInt(this.stackId);
        dest.writeString(this.payUrl);
        dest.writeInt(this.position);
        dest.writeString(this.payAuthCode);
        dest.writeString(this.remark);
        dest.writeString(this.image);
    }

    /**
     * Refills an existing instance from a Parcel written by writeToParcel, mirroring the
     * constructor below field for field.
     */
    public void readFromParcel(Parcel source) {
        this.parkingCard = source.readString();
        this.carNumber = source.readString();
        this.inputFee = source.readString();
        this.shouldFee = source.readString();
        this.recordId = source.readInt();
        this.roadwayId = source.readInt();
        this.stackId = source.readInt();
        this.payUrl = source.readString();
        this.position = source.readInt();
        this.payAuthCode = source.readString();
        this.remark = source.readString();
        this.image = source.readString();
    }

    protected HandleReleaseData(Parcel in) {
        this.parkingCard = in.readString();
        this.carNumber = in.readString();
        this.inputFee = in.readString();
        this.shouldFee = in.readString();
        this.recordId = in.readInt();
        this.roadwayId = in.readInt();
        this.stackId = in.readInt();
        this.payUrl = in.readString();
        this.position = in.readInt();
        this.payAuthCode = in.readString();
        this.remark = in.readString();
        this.image = in.readString();
    }

    /**
     * Used by Parcel to rebuild instances through the protected constructor and to create typed
     * arrays.
     */
    public static final Parcelable.Creator<HandleReleaseData> CREATOR = new Parcelable.Creator<HandleReleaseData>() {
        @Override
        public HandleReleaseData createFromParcel(Parcel source) {
            return new HandleReleaseData(source);
        }

        @Override
        public HandleReleaseData[] newArray(int size) {
            return new HandleReleaseData[size];
        }
    };
}
