/*
 * Gson fills the three fields from the reply keys named in the @SerializedName annotations.
 * Everything else in the reply is read through EmptyResponse.
 */
package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

/**
 * Reply of WsGetUserHead.
 */
public class AvatarEntity extends EmptyResponse {

    @SerializedName("HeadImage")
    private String headImage;
    @SerializedName("UpdateTime")
    private String updateTime;
    /**
     * Kept as a string, exactly as the server sends it.
     */
    @SerializedName("SexID")
    private String sexId;

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSexId() {
        return sexId;
    }

    public void setSexId(String sexId) {
        this.sexId = sexId;
    }
}
