/*
 * Gson fills this row of the lot list from the keys ID, Name and Number.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Parking lot row of the WsParking list.
 */
public class ParkLot {

    @SerializedName("ID")
    private String ID;
    @SerializedName("Name")
    private String name;
    @SerializedName("Number")
    private String number;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
