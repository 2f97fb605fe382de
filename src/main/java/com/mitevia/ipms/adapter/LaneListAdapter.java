/*
 * Shows lanes in a RecyclerView, labelling each row's indicator button as vehicle entry or vehicle
 * exit by lane type. All three row controls pass a key string and the lane to a ClickBottomBtnItem
 * listener. setList swaps the whole list and refreshes every row.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.LaneinitemBinding;

import java.util.List;

/**
 * 车道指示列表适配器
 */
public class LaneListAdapter extends RecyclerView.Adapter<LaneListAdapter.ViewHolder> {
    private final Context cxt;
    /**
     * Null until setList is called, and getItemCount then reports 0.
     */
    private List<RoadwayEntity> list;
    private ClickBottomBtnItem clickBottomBtnItem;

    public LaneListAdapter(Context cxt) {
        this.cxt = cxt;
    }

    public List<RoadwayEntity> getList() {
        return list;
    }

    /**
     * Replaces the reference and redraws every row without a diff; any later change made to the
     * same list object needs another notify call.
     */
    public void setList(List<RoadwayEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LaneinitemBinding binding = LaneinitemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RoadwayEntity roadwayEntity = list.get(position);
        holder.tvLaneName.setText(roadwayEntity.getName());
        // The label is chosen on every bind because a recycled holder may keep the other lane
        // type's text.
        if (roadwayEntity.isEntryRoadway()) {
            holder.btnIndicatingVehicles.setText(R.string.btn_vehicle_entry);
        } else {
            holder.btnIndicatingVehicles.setText(R.string.btn_vehicle_exit);
        }
        //设置抬杆按钮的点击事件
        holder.tvOn.setOnClickListener(v -> performClickBottomBtn("KEY_OPENING_THE_GATE", roadwayEntity));
        //设置压杆按钮的点击事件
        holder.tvOff.setOnClickListener(v -> performClickBottomBtn("KEY_CLOSE_THE_GATE", roadwayEntity));
        //设置车辆指示按钮的点击事件
        holder.btnIndicatingVehicles.setOnClickListener(v -> performClickBottomBtn("KEY_CONFIRM", roadwayEntity));
    }

    /**
     * Clicks are dropped when no listener has been set.
     */
    private void performClickBottomBtn(String key, RoadwayEntity roadwayEntity) {
        if (clickBottomBtnItem != null) {
            clickBottomBtnItem.clickItem(key, roadwayEntity);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLaneName;
        TextView tvOn;
        TextView tvOff;
        Button btnIndicatingVehicles;

        public ViewHolder(LaneinitemBinding itemBinding) {
            super(itemBinding.getRoot());
            this.tvLaneName = itemBinding.tvLaneName;
            this.tvOn = itemBinding.tvOn;
            this.tvOff = itemBinding.tvOff;
            this.btnIndicatingVehicles = itemBinding.btnIndicatingVehicles;
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface ClickBottomBtnItem {

        /**
         * Receives the key string of the clicked control and the lane the row was bound to; no
         * position is passed.
         */
        void clickItem(String tag, RoadwayEntity item);
    }


    public void setClickBottomBtnItem(ClickBottomBtnItem clickBottomBtnItem) {
        this.clickBottomBtnItem = clickBottomBtnItem;
    }


}
