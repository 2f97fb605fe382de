/*
 * Shows the name of each SortModel in the list as one row of a ListView. Each row's view binding
 * is kept as the tag of its view so recycled rows reuse it. The showLine choice applies to every
 * row alike.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.databinding.MatchcontentitemBinding;

import java.util.List;

/**
 * Names of a SortModel list (car types) for a drop-down ListView; showLine draws the divider
 * under each row.
 */
public class MatchContentAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held as given and not copied; getCount, getItem and getView all read it directly.
     */
    private List<SortModel> list;

    private boolean showLine;

    public MatchContentAdapter(Context mContext, List<SortModel> list, boolean showLine) {
        this.mContext = mContext;
        this.list = list;
        this.showLine = showLine;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchcontentitemBinding binding;
        if (convertView == null) {
            binding = MatchcontentitemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            // The binding is stored so that a recycled row can be refilled without inflating it
            // again.
            convertView.setTag(binding);
        } else {
            binding = (MatchcontentitemBinding) convertView.getTag();
        }
        binding.title.setText(list.get(position).getName());
        // Set on every call, because a recycled row may come from an earlier adapter state.
        binding.tvLine.setVisibility(showLine ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
