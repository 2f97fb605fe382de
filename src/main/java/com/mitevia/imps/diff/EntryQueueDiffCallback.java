/*
 * Tells DiffUtil how two snapshots of entry records differ, so a RecyclerView can update only the
 * rows that changed. A record counts as the same item when stackId matches, and it needs no rebind
 * when status matches. A null list counts as empty.
 */
package com.mitevia.imps.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.mitevia.imps.beans.StackListEntryQueue;

import java.util.List;

public class EntryQueueDiffCallback extends DiffUtil.Callback {

    private List<StackListEntryQueue> oldData;
    private List<StackListEntryQueue> newData;

    public EntryQueueDiffCallback(List<StackListEntryQueue> oldData, List<StackListEntryQueue> newData) {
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
        // DiffUtil asks only about positions below the reported sizes, so it never indexes a null
        // list.
        return oldData.get(oldItemPosition).getStackId() == newData.get(newItemPosition).getStackId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldData.get(oldItemPosition).getStatus() == newData.get(newItemPosition).getStatus();
    }
}
