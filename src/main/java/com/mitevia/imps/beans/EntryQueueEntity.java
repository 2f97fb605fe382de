/*
 * Carries an entry queue response: the StackList array from JSON plus a SparseArray of StackIDData
 * keyed by int. Both getters create an empty container when the field is null and keep it for
 * later calls. Callers can therefore iterate or put entries without null checks.
 */
package com.mitevia.imps.beans;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.mitevia.imps.net.EmptyResponse;

import java.util.ArrayList;
import java.util.List;

public class EntryQueueEntity extends EmptyResponse {
    @SerializedName("StackList")
    private List<StackListEntryQueue> stackListEntryQueueList;
    private SparseArray<StackIDData> stackIDData;

    public SparseArray<StackIDData> getStackIDData() {
        if (stackIDData == null)
            stackIDData = new SparseArray<>();
        return stackIDData;
    }

    public void setStackIDData(SparseArray<StackIDData> stackIDData) {
        this.stackIDData = stackIDData;
    }

    public List<StackListEntryQueue> getStackListEntryQueueList() {
        if (stackListEntryQueueList == null)
            stackListEntryQueueList = new ArrayList<>();
        return stackListEntryQueueList;
    }

    public void setStackListEntryQueueList(List<StackListEntryQueue> stackListEntryQueueList) {
        this.stackListEntryQueueList = stackListEntryQueueList;
    }
}
