/*
 * Holds one parked car as Gson reads it from the reply keys CarNumber, ParkingCards and CarType.
 * pinyin has no annotation and is filled in later.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Vehicle currently parked (WsGetParkingCars). pinyin is not sent by the server; it is set for
 * sorting.
 */
public class ParkingCarEntity {

    @SerializedName("CarNumber")
    private String carNumber;
    @SerializedName("ParkingCards")
    private String parkingCards;
    @SerializedName("CarType")
    private String carType;

    /**
     * Without an annotation Gson would map a key named "pinyin"; the server does not send one.
     */
    private String pinyin;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getParkingCards() {
        return parkingCards;
    }

    public void setParkingCards(String parkingCards) {
        this.parkingCards = parkingCards;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        // pinyin is left out, so two entries that differ only in it print the same.
        return "ParkingCarEntity{" +
                "carNumber='" + carNumber + '\'' +
                ", parkingCards='" + parkingCards + '\'' +
                ", carType='" + carType + '\'' +
                '}';
    }
}
