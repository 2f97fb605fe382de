/*
 * Compares exit records the same way: identity by stackId, and unchanged content when status is
 * equal. Edits to amounts, remark or other fields alone do not mark a row as changed. A null list
 * is reported as size 0.
 */
package com.mitevia.imps.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.mitevia.imps.beans.StackListExitQueue;

import java.util.List;

public class ExitQueueDiffCallback extends DiffUtil.Callback {

    private List<StackListExitQueue> oldData;
    private List<StackListExitQueue> newData;

    public ExitQueueDiffCallback(List<StackListExitQueue> oldData, List<StackListExitQueue> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    @Override
    public int getOldListSize() {
        return oldData == null ? 0 : oldData.size();
    }

    @Override
    public int getNewListSize() {
        return newData == null ? 0 : newData.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).getStackId() == newData.get(newItemPosition).getStackId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // For example, a record whose status moves from 0 to 1 is reported as changed and rebound.
        // One whose amount changes while status stays fixed is not.
        return oldData.get(oldItemPosition).getStatus() == newData.get(newItemPosition).getStatus();
    }
}
