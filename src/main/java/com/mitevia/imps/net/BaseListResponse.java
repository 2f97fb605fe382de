package com.mitevia.imps.net;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List reply: Status, Info and the rows under "Data".
 */
public class BaseListResponse<T> extends EmptyResponse {

    @SerializedName("Data")
    private List<T> data;

    /**
     * Null when the reply has no "Data" field, so check before iterating.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
