package com.mitevia.imps.beans;

/**
 * Status of one queue entry (StackID), as polled from WsQueryConfirmData / WsQueryPayListData.
 */
public class StackIDData {
    private int stackId;
    /**
     * 0 means pending; any other value, negative included, counts as processed.
     */
    private int status;

    public int getStackId() {
        return stackId;
    }

    public void setStackId(int stackId) {
        this.stackId = stackId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Nonzero status means processed, the same rule as the queue rows.
     */
    public boolean isProcessed() {
        return status != 0;
    }
}
