/*
 * Generic RecyclerView adapter that leaves view creation to getBinding and row filling to
 * changeData, binds rows from mNewList and reports taps as positions through OnClickItem. The
 * holder keeps only the binding's root view, so changeData looks up child views through
 * ViewHolder.findViewById. Both abstract methods are package-private, so subclasses must live in
 * this package. mOldList is only stored and returned for subclasses.
 */
package com.mitevia.ipms.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseAdapter<D, V extends ViewBinding> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {
    private List<D> mNewList;
    private List<D> mOldList;
    private OnClickItem onClickItem;

    /**
     * The list is held, not copied, and may be null, in which case getItemCount reports zero.
     */
    public BaseAdapter(List<D> list) {
        this.mNewList = list;
    }

    protected void setNewList(List<D> list) {
        this.mNewList = list;
    }

    protected void setOldList(List<D> list) {
        this.mOldList = list;
    }

    protected List<D> getNewList() {
        return this.mNewList;
    }

    protected List<D> getOldList() {
        return this.mOldList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        V vb = getBinding(parent);
        return new ViewHolder(vb.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        changeData(holder, mNewList.get(position));
        // The click reports the row's current position, which moves without a rebind after a diff.
        holder.itemView.setOnClickListener(v -> {
            // The reported position can be RecyclerView.NO_POSITION (-1) if the row is tapped
            // while it is being removed.
            if (onClickItem != null) {
                onClickItem.clickItem(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewList == null ? 0 : mNewList.size();
    }

    //添加新数据
    public void addList(List<D> list) {
        // mNewList must be non-null and allow adding. Example: five rows plus three new ones
        // notify an insert of three starting at position 5.
        if (list != null) {
            mNewList.addAll(list);
            notifyItemRangeInserted(mNewList.size() - list.size(), list.size());
        }
    }

    //直接设置数据
    public void setList(List<D> list) {
        mNewList = list;
        notifyDataSetChanged();
    }

    public D getItemByPosition(int position) {
        return mNewList.get(position);
    }


    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    abstract void changeData(ViewHolder holder, D d);

    abstract V getBinding(ViewGroup viewGroup);


    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
        }

        public <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    public interface OnClickItem {
        void clickItem(int position);
    }
}
