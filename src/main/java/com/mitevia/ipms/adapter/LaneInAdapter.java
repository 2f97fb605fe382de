/*
 * Lists lanes in a ListView row by row and routes each row's three buttons to a Handler. A click
 * does no work here; it posts a Message whose what field identifies the button and whose obj field
 * carries the row position. The receiver must map that position back to the list. When IsInLane is
 * false, the third button is relabelled.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 出场和入场通道界面适配器
 *
 */
public class LaneInAdapter extends BaseAdapter {
    /**
     * Read directly by getCount, getItem and getView; if it is null, getCount throws
     * NullPointerException.
     */
    public List<SortModel> list = null;
    private Boolean IsInLane;
    private Context mContext;
    /**
     * Receives every click from the three row buttons as a Message.
     */
    private Handler mHandler;
    private ArrayList<SortModel> mUnfilteredData;


    public LaneInAdapter(Context mContext, Handler mHandler, List<SortModel> list, Boolean IsInLane) {
        this.mContext = mContext;
        this.list = list;
        this.mHandler = mHandler;
        this.IsInLane = IsInLane;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row id is simply the position, so ids change whenever the list changes.
        return position;
    }

    /**
     * Replaces the whole list and redraws every row; no diff is computed.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortModel lane = list.get(position);
        //判断该行是否是第一次刷新
        if (view == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(mContext, R.layout.laneinitem, null);

            viewHolder.tvTitle = view.findViewById(R.id.tvLaneName);

            viewHolder.tv_on = view.findViewById(R.id.tv_on);

            viewHolder.tv_off = view.findViewById(R.id.tv_off);

            viewHolder.btnIndicatingVehicles = view.findViewById(R.id.btnIndicatingVehicles);

            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }


        viewHolder.tvTitle.setText("  " + lane.getName());
        //根据设置的flag判断显示字体
        if (!IsInLane) {
            viewHolder.btnIndicatingVehicles.setText("车辆出场");
        }

        //设置抬杆按钮的点击事件
        viewHolder.tv_on.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // obtainMessage takes a pooled Message whose target is this handler; the position
                // is boxed into obj as an Integer. The three buttons post what values 0x65, 0x66
                // and 0x67, so the handler must switch on what and cast obj to Integer.
                Message msg = mHandler.obtainMessage();
                msg.obj = position;
                msg.what = 0x65;
                mHandler.sendMessage(msg);
            }
        });
        //设置压杆按钮的点击事件
        viewHolder.tv_off.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.obj = position;
                msg.what = 0x66;
                mHandler.sendMessage(msg);
            }
        });
        //设置车辆指示按钮的点击事件
        viewHolder.btnIndicatingVehicles.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.obj = position;
                msg.what = 0x67;
                mHandler.sendMessage(msg);
            }
        });
        // 设置车道名
        viewHolder.tvTitle.setText(lane.getName());
        return view;

    }

    final static class ViewHolder {
        TextView tvTitle;
        TextView tv_on;
        TextView tv_off;
        Button btnIndicatingVehicles;

    }
}
