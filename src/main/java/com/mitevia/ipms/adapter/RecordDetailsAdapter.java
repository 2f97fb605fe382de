/*
 * Lists the vehicle entry and exit records. Each row's time and lane labels, status badge and
 * paid-amount box are switched by the record's entrance code. setList replaces the data and
 * addList appends a page. A tap on a row hands that row's record to an optional listener.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.RecordDetail;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.ItemRecordDetailBinding;

import java.util.List;

/**
 * 功能:记录详情-适配器
 *
 */
public class RecordDetailsAdapter extends RecyclerView.Adapter<RecordDetailsAdapter.ViewHolder> {
    /**
     * Used only to format the paid amount with a string resource.
     */
    private final Context context;
    private List<RecordDetail> list;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClick onItemClick;

    public RecordDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemRecordDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordDetail record = list.get(position);
        holder.tvLicensePlateNumber.setText(record.getCarNumber());

        // Code "1" is an entry and "2" is an exit. No branch handles any other code, so a recycled
        // holder keeps the labels, badge and amount visibility from its last bind.
        switch (record.getEntrance()) {
            case "1":// 进场
                holder.tvTimeLabel.setText("进场时间");
                holder.tvVehicleLaneLabel.setText("进场车道");
                // Recycled holders move between entry and exit rows, so the entry branch must hide
                // the amount box that the exit branch shows.
                holder.flPaidInAmount.setVisibility(View.GONE);
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_entry);
                holder.tvStatus.setTextColor(Color.parseColor("#3CC11D"));
                holder.tvStatus.setText("车辆进场");
                break;
            case "2":// 出场
                holder.tvTimeLabel.setText("出场时间");
                holder.tvVehicleLaneLabel.setText("出场车道");
                holder.flPaidInAmount.setVisibility(View.VISIBLE);
                // The amount is turned into a string and passed as the format argument of the
                // yuan-symbol resource.
                holder.tvPaidInAmount.setText(context.getString(R.string.unit_yuan_symbol, String.valueOf(record.getPayedAmount())));
                holder.tvStatus.setBackgroundResource(R.drawable.bg_status_exit);
                holder.tvStatus.setTextColor(Color.parseColor("#4294E8"));
                holder.tvStatus.setText("车辆出场");
                break;
        }

        holder.tvTime.setText(record.getTime());

        // The lambda holds this row's record, and the listener is read only at click time, so a
        // listener set after binding still gets the taps.
        holder.itemView.setOnClickListener(view -> {
            if (onItemClick != null) onItemClick.onClick(record);
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<RecordDetail> getList() {
        return list;
    }

    public void setList(List<RecordDetail> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the page becomes the list: a first page of 20 gives a start of 0 and a
     * count of 20. A second page of 10 gives a start of 20 and a count of 10.
     */
    public void addList(List<RecordDetail> list) {
        int startPosition = 0;
        if (this.list != null) {
            // startPosition is the index of the first new item, the old size.
            startPosition = this.list.size();
            this.list.addAll(list);
        } else {
            // The caller's first page is kept as the adapter's own list, so later pages are
            // appended into it.
            this.list = list;
        }
        notifyItemRangeInserted(startPosition, list.size());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback that gets the record of a tapped row.
     */
    public interface OnItemClick {
        void onClick(RecordDetail bean);
    }

    /**
     * Caches the views from the row binding; onBindViewHolder sets the labels, time, status and
     * paid amount.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLicensePlateNumber;
        TextView tvStatus;
        TextView tvTime;
        TextView tvTimeLabel;
        TextView tvVehicleLane;
        TextView tvVehicleLaneLabel;
        FrameLayout flAmountReceivable;
        FrameLayout flPaidInAmount;
        TextView tvPaidInAmount;
        FrameLayout flExplain;
        TextView tvExplainLabel;
        TextView tvExplain;

        public ViewHolder(ItemRecordDetailBinding binding) {
            super(binding.getRoot());
            tvLicensePlateNumber = binding.tvLicensePlateNumber;
            tvStatus = binding.tvStatus;
            tvTime = binding.tvTime;
            tvTimeLabel = binding.tvTimeLabel;
            tvVehicleLane = binding.tvVehicleLane;
            tvVehicleLaneLabel = binding.tvVehicleLaneLabel;
            flAmountReceivable = binding.flAmountReceivable;
            flPaidInAmount = binding.flPaidInAmount;
            tvPaidInAmount = binding.tvPaidInAmount;
            flExplain = binding.flExplain;
            tvExplainLabel = binding.tvExplainLabel;
            tvExplain = binding.tvExplain;
        }
    }
}
