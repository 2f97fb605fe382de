/*
 * RecyclerView asks getItemViewType for each row, and onCreateViewHolder inflates the layout of
 * the delegate at that index. Both bind methods route back to that delegate through the holder's
 * view type. Registration order therefore fixes every view type, and delegates must be added
 * before rows are laid out.
 */
package com.mitevia.ipms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are built and bound by ItemDelegates; the view type of a row
 * is the index of the first delegate that accepts its item.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<MultiItemTypeAdapter.ViewHolder> {
    /**
     * Kept as passed, not copied: changes to the caller's list show after a notify call, and null
     * counts as empty.
     */
    protected List<T> mDatas;
    private final List<ItemDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(List<T> datas) {
        mDatas = datas;
    }

    /**
     * An item goes to the first delegate that accepts it, so a delegate that accepts everything
     * must be added last.
     */
    public void addItemDelegate(ItemDelegate<T> delegate) {
        mDelegates.add(delegate);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isThisType(item, position)) {
                return i;
            }
        }
        // Reached when no delegate accepts the item, for example when none are registered yet.
        throw new IllegalArgumentException("No ItemDelegate accepts the item at position " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mDelegates.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Uses the type stored in the holder instead of asking the delegates again.
        mDelegates.get(holder.getItemViewType()).bind(holder, mDatas.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            mDelegates.get(holder.getItemViewType()).bindWithPayloads(holder, mDatas.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
