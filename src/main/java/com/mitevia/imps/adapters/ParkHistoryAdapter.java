/*
 * Shows parking history entries, one row per ParkHistoryItemEntity, with entry time and lane, fee,
 * exit time and lane. updateListView replaces the list reference and redraws; the public list
 * field can also be read or replaced directly. getView inflates a new row on every call and does
 * not store the holder as a tag, so the holder only groups the five text views during that call.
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

import com.mitevia.imps.beans.ParkHistoryItemEntity;
import com.mitevia.ipms.R;

import java.util.List;

public class ParkHistoryAdapter extends BaseAdapter {

    /**
     * Must be non-null before the adapter is attached, since getCount calls size() on it.
     */
    public List<ParkHistoryItemEntity> list = null;
    private Context mContext;

    public ParkHistoryAdapter(Context mContext, List<ParkHistoryItemEntity> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<ParkHistoryItemEntity> list) {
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
        ParkHistoryItemEntity mContent = list.get(position);
        ViewHolder holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(
                R.layout.recorddetailitem, null);
        holder.textview1 = view.findViewById(R.id.textview1);
        holder.textview2 = view.findViewById(R.id.textview2);
        holder.textview3 = view.findViewById(R.id.textview3);
        holder.textview4 = view.findViewById(R.id.textview4);
        holder.textView5 = view.findViewById(R.id.textview5);
        // list.get above has already thrown for any position outside the list, so this check
        // always passes here.
        if (position < list.size()) {
            holder.textview1.setText("进场时间:"+mContent.getInTime());
            holder.textview2.setText("进场车道:" + mContent.getInRoadWay());
           // With an empty fee, textview3 keeps the layout's default text and color; this is safe
           // to rely on because the row was inflated fresh above.
           if (!TextUtils.isEmpty(mContent.getFee())) {
                holder.textview3.setTextColor(Color.parseColor("#2386d7"));
                holder.textview3.setText(mContent.getFee() +"元");
            }
            holder.textview4.setText("出场时间:"+mContent.getOutTime());
            holder.textview4.setVisibility(View.VISIBLE);
            holder.textView5.setText("出场车道:"+mContent.getOutRoadWay());
            holder.textView5.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static final class ViewHolder {
        TextView textview1;
        TextView textview2;
        TextView textview3;
        TextView textview4;
        TextView textView5;
    }

}
