/*
 * Lists RecordDetail entries with time, plate number, entry or exit result and amount paid. It
 * uses the same recorddetailitem layout as ParkHistoryAdapter but fills four text views. Each
 * getView call inflates a new row, so fields not set in a branch show layout defaults rather than
 * text from another record. updateListView swaps the list reference and redraws.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitevia.imps.beans.RecordDetail;
import com.mitevia.ipms.R;

import java.util.List;

public class RecordDetailsAdapter extends BaseAdapter {

    public List<RecordDetail> list = null;
    private Context mContext;

    public RecordDetailsAdapter(Context mContext, List<RecordDetail> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<RecordDetail> list) {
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
        RecordDetail mContent = list.get(position);
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(
                R.layout.recorddetailitem, null);
        holder.textview1 = view.findViewById(R.id.textview1);
        holder.textview2 = view.findViewById(R.id.textview2);
        holder.textview3 = view.findViewById(R.id.textview3);
        holder.textview4 = view.findViewById(R.id.textview4);
        if (position < list.size()) {
            holder.textview1.setText(mContent.getTime());
            holder.textview2.setText(mContent.getCarNumber());
            // The amount goes through its string form, is parsed as a float and formatted to two
            // decimals; a string that is not a number makes parseFloat throw
            // NumberFormatException.
            String cost = String.format("%.2f",Float.parseFloat(String.valueOf(mContent.getPayedAmount())));
            // Whole amounts drop the decimals: 12 becomes "12.00" and is shown as "停车费12元", while
            // 12.5 becomes "12.50" and is shown unchanged.
            if (cost.contains(".00")){
                holder.textview4.setText("停车费"+cost.substring(0,cost.indexOf("."))+"元");
            }else {
                holder.textview4.setText("停车费" +cost+"元");
            }
            // Only the exact result "出场" shows in green with the fee row visible. Any other
            // non-empty result is shown as "进场" with the fee row removed. An empty result leaves
            // both views at the layout defaults.
            if (!TextUtils.isEmpty(mContent.getResult())) {
                if (mContent.getResult().equals("出场")) {
                    holder.textview3.setText(mContent.getResult());
                    holder.textview3.setTextColor(Color.parseColor("#66c626"));
                    holder.textview4.setVisibility(View.VISIBLE);
                } else {
                    holder.textview3.setText("进场");
                    holder.textview4.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    static final class ViewHolder {
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
    }

}
