/*
 * Carries an id/name row whose other fields are filled only for some uses; saveDutyStatus, for
 * example, sets dbNumber, userId, parkingLotId and name. CommonHelper.saveObject stores whole
 * lists through Java serialization as Base64 in the settings file, and getObject reads them back,
 * returning null when that fails. Any change to the fields therefore affects lists already saved
 * on the device.
 */
package com.mitevia.imps.beans;

import java.io.Serializable;

/**
 * Generic id/name row, reused for lanes, car types, parking lots and saved users. Lists of it are
 * kept on the device by CommonHelper.saveObject, so it is Serializable.
 */
public class SortModel implements Serializable {
    /**
     * A fixed value keeps lists saved before a field was added or removed readable. Changing it
     * makes getObject return null for those lists.
     */
    private static final long serialVersionUID = 1L;

    private String ID;
    private String name;
    private String number;
    /**
     * Lane type: "1" entry, "2" exit, "3" both.
     */
    private String type;
    private boolean checked;
    private String pinyin;
    private String sortLetters;
    private String parkingLotId;
    /**
     * saveDutyStatus finds a user's entry by this value together with userId.
     */
    private String dbNumber;
    private String userId;
    private String username;
    private String password;

    public SortModel() {
    }

    /**
     * Lane form; the other fields stay null and checked stays false.
     */
    public SortModel(String ID, String name, String number, String type) {
        this.ID = ID;
        this.name = name;
        this.number = number;
        this.type = type;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getDbNumber() {
        return dbNumber;
    }

    public void setDbNumber(String dbNumber) {
        this.dbNumber = dbNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isEntryRoadway() {
        // Same rule as RoadwayEntity: "3" counts as both entry and exit, and null as neither.
        return "1".equals(type) || "3".equals(type);
    }

    public boolean isExitRoadway() {
        return "2".equals(type) || "3".equals(type);
    }
}
