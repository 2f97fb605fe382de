/*
 * Holds one lane, read by Gson from the reply keys ID, Number, Name and Type. It is Parcelable so
 * it can be passed between components. The Parcel constructor reads the four strings in the same
 * order that writeToParcel writes them: id, number, name, type. A new field must be added at the
 * same position in both, or the values shift into the wrong fields. The type tests accept "3" for
 * both directions.
 */
package com.mitevia.imps.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Lane of a parking lot. Type: "1" entry, "2" exit, "3" both.
 */
public class RoadwayEntity implements Parcelable {

    @SerializedName("ID")
    private String id;
    @SerializedName("Number")
    private String number;
    @SerializedName("Name")
    private String name;
    @SerializedName("Type")
    private String type;

    public RoadwayEntity() {
    }

    /**
     * Must mirror the order in writeToParcel.
     */
    protected RoadwayEntity(Parcel in) {
        id = in.readString();
        number = in.readString();
        name = in.readString();
        type = in.readString();
    }

    /**
     * The platform looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<RoadwayEntity> CREATOR = new Creator<RoadwayEntity>() {
        @Override
        public RoadwayEntity createFromParcel(Parcel in) {
            return new RoadwayEntity(in);
        }

        @Override
        public RoadwayEntity[] newArray(int size) {
            return new RoadwayEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The id as an int; 0 when it is missing or not a number.
     */
    public int getIdByInt() {
        // Example: "12" gives 12; "A1" gives 0; a null id also makes parseInt throw
        // NumberFormatException and gives 0.
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEntryRoadway() {
        // A null or unknown type is neither an entry nor an exit lane.
        return "1".equals(type) || "3".equals(type);
    }

    public boolean isExitRoadway() {
        return "2".equals(type) || "3".equals(type);
    }

    @Override
    public String toString() {
        return "RoadwayEntity{" +
                "id='" + id + '\'' +
                ", number='" + number + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
