/*
 * Shows parking lots by name in a list that can be filtered, and reports the lot the user taps.
 * mSourceList holds every lot and mFilterList holds the rows on screen. setList sets both to the
 * same list. The Filter returned by getFilter builds a subset whose names contain the query,
 * ignoring case, and then swaps it in as the shown list. getList returns the shown list, so after
 * filtering it gives the subset.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.databinding.ItemSelectParkLotBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:选择停车场-适配器
 * <p>
 *
 */
public class SelectParkLotAdapter extends RecyclerView.Adapter<SelectParkLotAdapter.ViewHolder> implements Filterable {

    private final Context cxt;
    /**
     * The rows on screen; onBindViewHolder and getItemCount read this list, not the source.
     */
    private List<SortModel> mFilterList;
    /**
     * The full list that every filter pass searches, so narrowing the query never loses lots.
     */
    private List<SortModel> mSourceList;
    private onClickItem onClickItem;

    public SelectParkLotAdapter(Context context) {
        this.cxt = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSelectParkLotBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SortModel model = mFilterList.get(position);
        holder.tvItem.setText(model.getName());

        // The listener is bound again on each bind with this row's model, so a recycled row
        // reports the lot it now shows.
        holder.tvItem.setOnClickListener(view -> {
            if (onClickItem != null) {
                onClickItem.clickItem(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    public void setList(List<SortModel> list) {
        mSourceList = list;
        mFilterList = list;
        // A null list clears both fields, but no redraw is requested.
        if (list != null) {
            // Every row is redrawn, so the list may grow or shrink.
            notifyDataSetChanged();
        }
    }

    public List<SortModel> getList() {
        return mFilterList;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; it reads mSourceList when it runs, not when it is
        // built.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                // This runs on a worker thread, so the result is built apart and only
                // publishResults, on the main thread, replaces the shown list.
                List<SortModel> filterList;
                if (charString.isEmpty()) {
                    // An empty query brings back the whole source list.
                    filterList = mSourceList;
                } else {
                    List<SortModel> filteredList = new ArrayList<>();
                    for (SortModel model : mSourceList) {
                        // For the name "Central Lot" and the query "LOT", both sides become lower
                        // case, "central lot" contains "lot", and the lot is kept.
                        if (model.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
                        }
                    }
                    filterList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filterList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The values are the list that performFiltering built, so this cast always
                // matches.
                mFilterList = (List<SortModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnClickItem(SelectParkLotAdapter.onClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Callback that gets the model of a tapped lot.
     */
    public interface onClickItem {
        void clickItem(SortModel model);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItem;

        public ViewHolder(ItemSelectParkLotBinding binding) {
            super(binding.getRoot());
            tvItem = binding.tvItem;
        }
    }
}
