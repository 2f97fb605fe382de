/*
 * Lists DutyRecord shift entries: start date, end time, parking lot, entrance and exit names,
 * counts of cars in and out, and the fee. Unlike the other list adapters in this package, it
 * reuses recycled rows: a ViewHolder is created once per inflated row and kept in the view's tag.
 * Any field not written on a given bind therefore shows whatever an earlier record left there.
 * updateListView replaces the list reference and redraws.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitevia.imps.beans.DutyRecord;
import com.mitevia.ipms.R;

import java.util.List;

public class ReleaseRecordAdapter extends BaseAdapter {

    public List<DutyRecord> list = null;
    private Context mContext;

    public ReleaseRecordAdapter(Context mContext, List<DutyRecord> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<DutyRecord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DutyRecord mContent = list.get(position);
        ViewHolder holder = null;
        // findViewById runs only when a row is first inflated; later binds take the cached views
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.releaserecorditem, null);
            holder.tv_date = view.findViewById(R.id.tv_date);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_parklot = view.findViewById(R.id.tv_parklot);
            holder.tv_entrance = view.findViewById(R.id.tv_entrance);
            holder.tv_carsin = view.findViewById(R.id.tv_carsin);
            holder.tv_carsout = view.findViewById(R.id.tv_carsout);
            holder.tv_fee = view.findViewById(R.id.tv_fee);


            // Required because the else branch casts getTag() to ViewHolder for every recycled
            // row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (position < list.size()) {
            holder.tv_date.setText(mContent.getStartDate());

            // getEndTime is never empty ("(未结束)" stands for no end time), and an empty entrance
            // is shown empty, so a recycled row keeps no text of an earlier record.
            if (!TextUtils.isEmpty(mContent.getEndTime())) {
                holder.tv_time.setText(mContent.getEndTime());
            }

            holder.tv_parklot.setText(mContent.getParkingName());
            // Both names set gives two lines, for example "A\nB"; one name gives that name alone;
            // neither gives "", which clears a reused row.
            if (!TextUtils.isEmpty(mContent.getEntranceName()) && !TextUtils.isEmpty(mContent.getExitName())) {
                holder.tv_entrance.setText(mContent.getEntranceName() + "\n" + mContent.getExitName());
            }else if (!TextUtils.isEmpty(mContent.getEntranceName())) {
                holder.tv_entrance.setText(mContent.getEntranceName());
            }else if (!TextUtils.isEmpty(mContent.getExitName())) {
                holder.tv_entrance.setText(mContent.getExitName());
            }else {
                holder.tv_entrance.setText("");
            }

            // Counts are concatenated as they are with the unit suffix, so 3 becomes "3辆".
            holder.tv_carsin.setText(mContent.getCarsInNum() + "辆");
            holder.tv_carsout.setText(mContent.getCarsOutNum() + "辆");
            // The fee string is parsed and shown with two decimals ("5" becomes "5.00元"); a null
            // fee throws NullPointerException and non-numeric text throws NumberFormatException.
            holder.tv_fee.setText(String.format("%.2f", Float.parseFloat(mContent.getFee())) + "元");


        }
        return view;
    }

    static final class ViewHolder {
        TextView tv_date;
        TextView tv_time;
        TextView tv_parklot;
        TextView tv_entrance;
        TextView tv_carsin;
        TextView tv_carsout;
        TextView tv_fee;
    }

}
