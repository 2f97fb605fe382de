/*
 * Binds parking history entries to rows, showing entry and exit time, entry and exit lane, and
 * fee. setList replaces the list and redraws every row. addList appends a page and reports only
 * the new range. The list stays null until the first call, and getItemCount reports 0 until then.
 */
package com.mitevia.ipms.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.ParkHistoryItemEntity;
import com.mitevia.ipms.databinding.ItemParkHistoryBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:停车历史适配器
 * <p>
 *
 */
public class ParkHistoryAdapter extends RecyclerView.Adapter<ParkHistoryAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so addList appends into that same list.
     */
    private List<ParkHistoryItemEntity> list;

    public List<ParkHistoryItemEntity> getList() {
        return list;
    }

    public void setList(List<ParkHistoryItemEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<ParkHistoryItemEntity> list) {
        if (this.list == null) {
            // Lets the first page arrive through addList without an earlier setList.
            this.list = new ArrayList<>();
        }
        // With 10 rows shown and a page of 5, the size becomes 15, so the inserted range starts at
        // 10 with a count of 5.
        this.list.addAll(list);
        // The page is reported as one range inserted at the old end.
        notifyItemRangeInserted(this.list.size() - list.size(), list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemParkHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParkHistoryItemEntity bean = list.get(position);
        // A field that is null or empty shows "--", so a car still parked has no exit time or fee
        // shown.
        holder.tvEntryTime.setText(TextUtils.isEmpty(bean.getInTime()) ? "--" : bean.getInTime());
        holder.tvEntryLane.setText(TextUtils.isEmpty(bean.getInRoadWay()) ? "--" : bean.getInRoadWay());
        holder.tvExitTime.setText(TextUtils.isEmpty(bean.getOutTime()) ? "--" : bean.getOutTime());
        holder.tvExitLane.setText(TextUtils.isEmpty(bean.getOutRoadWay()) ? "--" : bean.getOutRoadWay());
        holder.tvParkingFee.setText(TextUtils.isEmpty(bean.getFee()) ? "--" : bean.getFee());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the five text views from the binding so each bind can skip the view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvEntryTime;
        TextView tvEntryLane;
        TextView tvExitTime;
        TextView tvExitLane;
        TextView tvParkingFee;

        public ViewHolder(ItemParkHistoryBinding binding) {
            super(binding.getRoot());
            tvEntryTime = binding.tvEntryTime;
            tvEntryLane = binding.tvEntryLane;
            tvExitTime = binding.tvExitTime;
            tvExitLane = binding.tvExitLane;
            tvParkingFee = binding.tvParkingFee;
        }
    }
}
