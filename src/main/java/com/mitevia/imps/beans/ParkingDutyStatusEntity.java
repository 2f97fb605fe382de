/*
 * Holds the duty status response for a parking lot: the IsDuty flag, the lot id and name, and the
 * lane list. IsDuty is kept as a raw string and never converted to a boolean, so callers compare
 * the string themselves. toString prints the lane list through the list's own toString, which
 * relies on each element's toString.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

import java.util.List;

public class ParkingDutyStatusEntity extends EmptyResponse {

    @SerializedName("IsDuty")
    private String isDuty;
    @SerializedName("ParkingLotID")
    private String parkingLotID;
    @SerializedName("ParkingName")
    private String parkingName;
    @SerializedName("RoadWays")
    private List<RoadwayEntity> roadWays;

    /**
     * Returns the raw string; null when the key is absent.
     */
    public String getIsDuty() {
        return isDuty;
    }

    public void setIsDuty(String isDuty) {
        this.isDuty = isDuty;
    }

    public String getParkingLotID() {
        return parkingLotID;
    }

    public void setParkingLotID(String parkingLotID) {
        this.parkingLotID = parkingLotID;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public List<RoadwayEntity> getRoadWays() {
        return roadWays;
    }

    public void setRoadWays(List<RoadwayEntity> roadWays) {
        this.roadWays = roadWays;
    }

    @Override
    public String toString() {
        return "ParkingDutyStatusEntity{" +
                "isDuty='" + isDuty + '\'' +
                ", parkingLotID='" + parkingLotID + '\'' +
                ", parkingName='" + parkingName + '\'' +
                ", roadWays=" + roadWays +
                '}';
    }
}
