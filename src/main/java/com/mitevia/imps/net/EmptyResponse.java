/*
 * Gson fills status and info from the keys Status and Info, and BaseListResponse adds its Data
 * list on top.
 */
package com.mitevia.imps.net;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every web-service reply: Status "0" is success, Info the message.
 */
public class EmptyResponse {

    @SerializedName("Status")
    private String status;
    @SerializedName("Info")
    private String info;

    public boolean isSuccess() {
        // The literal comes first, so a missing Status reads as failure instead of throwing.
        return "0".equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
