/*
 * Shows parking duty records, one row each, with the parking lot, start and end time, duration,
 * monitored lanes, entry and exit vehicle counts, amounts receivable and paid, and abnormal gate
 * openings. Values are filled into string resources or shown as they are, with blanks replaced by
 * "--". A tap opens RecordDetailsActivity with the record as the "EXTRA_KEY_RECORD" extra. The
 * list is null until setList is called, and until then the adapter shows no rows.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.ipms.R;
import com.mitevia.ipms.RecordDetailsActivity;
import com.mitevia.ipms.databinding.ItemReleaseRecordBinding;

import java.util.List;

public class DutyRecordAdapter extends RecyclerView.Adapter<DutyRecordAdapter.ViewHolder> {
    private final Context cxt;
    private List<DutyRecord> list;

    public DutyRecordAdapter(Context cxt) {
        this.cxt = cxt;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReleaseRecordBinding binding = ItemReleaseRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DutyRecord dr = list.get(position);
        holder.tvTitle.setText(cxt.getString(R.string.park_lot_name, dr.getParkingName()));
        holder.tvDutyStartTime.setText(parseValue(dr.getStartTime()));
        holder.tvDutyEndTime.setText(parseValue(dr.getEndTime()));
        holder.tvDutyDuration.setText(parseValue(dr.getDutyDuration()));
        // The entrance name must not be null, since the StringBuilder constructor rejects null.
        // Example: entrance "East 1" with exit "West 2" shows two lines, while an empty or null
        // exit shows only the entrance.
        StringBuilder sb = new StringBuilder(dr.getEntranceName());
        if (!TextUtils.isEmpty(dr.getExitName())) {
            sb.append("\n");
            sb.append(dr.getExitName());
        }
        holder.tvMonitoringLanes.setText(sb);
        holder.tvEntryVehicles.setText(cxt.getString(R.string.unit_vehicle, dr.getCarsInNum()));
        holder.tvExitVehicles.setText(cxt.getString(R.string.unit_vehicle, dr.getCarsOutNum()));
        holder.tvAmountReceivable.setText(cxt.getString(R.string.unit_yuan_symbol, dr.getShouldAmount()));
        holder.tvPaidInAmount.setText(cxt.getString(R.string.unit_yuan_symbol, dr.getFee()));
        holder.tvAbnormalOpeningClosingTimes.setText(dr.getHandOpenCount());
        // Both colors are set on every bind because holders are recycled; setting only the red
        // case would leave a reused row red for a finished duty. An unfinished duty shows its end
        // time and abnormal count in red.
        if (dr.isDutyEnd()) {
            holder.tvDutyEndTime.setTextColor(ContextCompat.getColor(cxt, R.color.record_black));
            holder.tvAbnormalOpeningClosingTimes.setTextColor(ContextCompat.getColor(cxt, R.color.record_black));
        } else {
            holder.tvDutyEndTime.setTextColor(ContextCompat.getColor(cxt, R.color.record_red));
            holder.tvAbnormalOpeningClosingTimes.setTextColor(ContextCompat.getColor(cxt, R.color.record_red));
        }
        // The tap uses the record captured at bind time; every row is rebound whenever setList
        // replaces the data.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(cxt, RecordDetailsActivity.class);
            intent.putExtra("EXTRA_KEY_RECORD", dr);
            cxt.startActivity(intent);
        });

    }

    /**
     * Null and empty values both become "--"; for example a null end time shows as "--", while
     * "08:00" is shown unchanged.
     */
    private String parseValue(String val) {
        if (TextUtils.isEmpty(val)) {
            return "--";
        } else {
            return val;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Every row is redrawn, so the list may grow or shrink.
     */
    public void setList(List<DutyRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, or null before setList.
     */
    public List<DutyRecord> getList() {
        return list;
    }

    /**
     * Copies the binding's views into fields once, so later binds need no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDutyStartTime;
        TextView tvDutyEndTime;
        TextView tvDutyDuration;
        TextView tvMonitoringLanes;
        TextView tvEntryVehicles;
        TextView tvExitVehicles;
        TextView tvAmountReceivable;
        TextView tvPaidInAmount;
        TextView tvAbnormalOpeningClosingTimes;

        public ViewHolder(ItemReleaseRecordBinding b) {
            super(b.getRoot());
            tvTitle = b.tvTitle;
            tvDutyStartTime = b.tvDutyStartTime;
            tvDutyEndTime = b.tvDutyEndTime;
            tvDutyDuration = b.tvDutyDuration;
            tvMonitoringLanes = b.tvMonitoringLanes;
            tvEntryVehicles = b.tvEntryVehicles;
            tvExitVehicles = b.tvExitVehicles;
            tvAmountReceivable = b.tvAmountReceivable;
            tvPaidInAmount = b.tvPaidInAmount;
            tvAbnormalOpeningClosingTimes = b.tvAbnormalOpeningClosingTimes;
        }
    }
}
