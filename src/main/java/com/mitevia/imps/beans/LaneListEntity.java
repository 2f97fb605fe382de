/*
 * Wraps a response whose RoadWays array is parsed into RoadwayEntity items; the getter returns
 * null when the key is absent.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

import java.util.List;

public class LaneListEntity extends EmptyResponse {

    @SerializedName("RoadWays")
    private List<RoadwayEntity> RoadWays;

    public List<RoadwayEntity> getRoadWays() {
        return RoadWays;
    }

    public void setRoadWays(List<RoadwayEntity> roadWays) {
        RoadWays = roadWays;
    }
}
