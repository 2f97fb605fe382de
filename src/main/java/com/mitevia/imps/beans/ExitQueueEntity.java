/*
 * Carries an exit queue response: the StackList array from JSON plus a SparseArray of StackIDData
 * keyed by int. Each getter creates an empty container when its field is null and keeps it for
 * later calls. Callers can then iterate or put entries without null checks.
 */
package com.mitevia.imps.beans;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>离场匹配待入车辆列表
 */
public class ExitQueueEntity extends EmptyResponse {

    @SerializedName("StackList")
    private List<StackListExitQueue> stackListExitQueues;
    private SparseArray<StackIDData> stackIDData;

    public SparseArray<StackIDData> getStackIDData() {
        if(stackIDData==null)
            stackIDData = new SparseArray<>();
        return stackIDData;
    }

    public void setStackIDData(SparseArray<StackIDData> stackIDData) {
        this.stackIDData = stackIDData;
    }

    public List<StackListExitQueue> getStackListExitQueues() {
        if(stackListExitQueues==null)
            stackListExitQueues = new ArrayList<>();
        return stackListExitQueues;
    }

    public void setStackListExitQueues(List<StackListExitQueue> stackListExitQueues) {
        this.stackListExitQueues = stackListExitQueues;
    }
}
