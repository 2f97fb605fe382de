package com.mitevia.imps.beans;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

/**
 * Reply of WsSubmitWftScanPay / WsQueryWftScanPay. PayStatus: 1 done, 2 unknown (query again by
 * OrderNo), 3 reversed, 4 paid but exit failed, 5 receipt failed.
 */
public class PayResultEntity extends EmptyResponse {

    /**
     * An int, so a reply without PayStatus reads as 0, which is none of 1 to 5.
     */
    @SerializedName("PayStatus")
    private int payStatus;
    /**
     * Needed to query again when the status is 2.
     */
    @SerializedName("OrderNo")
    private String orderNo;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
