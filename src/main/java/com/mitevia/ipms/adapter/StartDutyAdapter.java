package com.mitevia.ipms.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.ipms.databinding.ItemStartDutyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:上岗-适配器
 * <p>
 *
 */
public class StartDutyAdapter extends RecyclerView.Adapter<StartDutyAdapter.ViewHolder> {

    private List<SortModel> list;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemStartDutyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The modulo keeps the index within the list. With size 3, position 4 maps to 1.
        SortModel model = list.get(position % list.size());
        // A recycled row takes this lane's selection, so the highlight and the model agree.
        holder.llItem.setSelected(model.isChecked());

        // 选中项的点击事件
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection toggles the view's selected state and mirrors it into the model, which
                // getListSelected reads later. Each bind sets the view's state from the model.
                view.setSelected(!view.isSelected());
                model.setChecked(view.isSelected());
            }
        });

        holder.tvText.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<SortModel> list) {
        this.list = list;
        // Every row is redrawn, so the list may grow or shrink.
        notifyDataSetChanged();
    }

    /**
     * This returns the checked items in list order, as a new list.
     */
    public List<SortModel> getListSelected() {
        List<SortModel> selectedList = new ArrayList<>();

        for (SortModel model : list) {
            if (model.isChecked()) {
                selectedList.add(model);
            }
        }

        return selectedList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llItem;
        TextView tvText;

        public ViewHolder(ItemStartDutyBinding binding) {
            super(binding.getRoot());
            llItem = binding.llItem;
            tvText = binding.tvText;
        }
    }
}
