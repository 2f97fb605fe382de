/*
 * Shows SortModel entries as selectable tiles with a name and, when the model reports isChecked, a
 * highlighted background and a visible image. Selection state lives on each SortModel, so a caller
 * changes it on the model and then redraws through updateListView or notifyDataSetChanged. Each
 * getView call inflates a new row, and both selection branches set the background and image
 * visibility.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.R;

import java.util.List;

public class StartDutyAdapter extends BaseAdapter {

    private Context mContext;

    public List<SortModel> list;

    public StartDutyAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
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

    /**
     * The context argument is not read; only the list reference is replaced before redrawing.
     */
    public void updateListView(Context context, List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        SortModel mContent = list.get(position);

        view = LayoutInflater.from(mContext).inflate(R.layout.startdutyitem, null);
        holder.textview1 = view.findViewById(R.id.textview1);
        holder.imageView = view.findViewById(R.id.imageview);
        holder.ll = view.findViewById(R.id.ll);

        view.setTag(holder);

        if (position < list.size()) {
            holder.textview1.setText(mContent.getName());
        }

        // Both branches set the background and the image visibility together, so each row's look
        // follows only isChecked of its own model.
        if (mContent.isChecked()) {
            holder.ll.setBackgroundResource(R.drawable.rectangle3);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.ll.setBackgroundResource(R.drawable.rectangle4);
            holder.imageView.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView textview1;
        TextView textview2;

        ImageView imageView;
        LinearLayout ll;
    }


}
