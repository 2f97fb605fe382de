/*
 * Lists picked pictures as Accessory items followed by one trailing add cell, so the item count is
 * the list size plus one. The add cell sits at position mList.size() and is visible only while the
 * list is empty. Picture cells load their image with Glide and carry a cancel button that removes
 * them. Taps on either kind are reported through OnClickItemListener.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.ItemAddPictureBinding;
import com.mitevia.ipms.databinding.ItemBrowserPictureBinding;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.widget.roundimage.ShaderRoundImageView;

public class AddPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int ADD_PICTURE = 1;
    private final int BROWSER_PICTURE = 2;
    private Context context;
    /**
     * The live list of pictures; getImageList hands out this same instance, so changes made
     * through it trigger no notify call.
     */
    private List<Accessory> mList = new ArrayList<>();
    private OnClickItemListener onClickItemListener;

    public AddPictureAdapter(Context context) {
        this.context = context;
    }

    public void addItem(Accessory accessory) {
        mList.add(accessory);
        // The picture takes the add cell's old position, and the add cell, now one further on, is
        // bound again so it hides.
        notifyItemInserted(mList.size() - 1);
        notifyItemChanged(mList.size());
    }

    public void reset() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * The full refresh rebinds every row, so each cancel button picks up its new position and the
     * add cell reappears once the list is empty.
     */
    public void removePos(int pos) {
        mList.remove(pos);
        notifyDataSetChanged();
    }

    public List<Accessory> getImageList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ADD_PICTURE) {
            ItemAddPictureBinding binding = ItemAddPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new AddViewHolder(binding.getRoot());
        } else {
            ItemBrowserPictureBinding binding = ItemBrowserPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new SelectViewHolder(binding.getRoot());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddViewHolder) {
            if (mList != null && mList.size() > 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // The add cell reports isAdd true with a null Accessory, while picture cells below
            // report false with their own item.
            holder.itemView.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(true, null, v);
                }
            });
        } else if (holder instanceof SelectViewHolder) {
            // Picture cells only occur at positions below mList.size(), so the modulo leaves the
            // index unchanged: with three pictures, position 2 gives 2 % 3 = 2.
            Accessory accessory = mList.get(position % mList.size());
            SelectViewHolder selectViewHolder = (SelectViewHolder) holder;
            // Below Android 10 the picture is loaded from its file URL, and from Android 10 on
            // from its Uri.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Glide.with(context).load(accessory.getFileUrl()).into(selectViewHolder.cprivImage);
            } else {
                Glide.with(context).load(accessory.getFileUri()).into(selectViewHolder.cprivImage);
            }
            holder.itemView.setOnClickListener(v -> {
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(false, accessory, v);
                }
            });
            selectViewHolder.ivImgCancel.setOnClickListener(v -> {
                // This is the position captured at bind time; removePos rebinds all rows, which
                // keeps it current for the next tap.
                removePos(position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the add type at position 0, its only position; otherwise only the
        // last position, equal to mList.size(), is the add cell. Example: two pictures give
        // picture, picture, add for positions 0 to 2.
        if (mList == null || mList.size() == 0 || position == mList.size()) {
            return ADD_PICTURE;
        }
        return BROWSER_PICTURE;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        void onClickItem(boolean isAdd, Accessory accessory, View v);
    }


    static class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        ShaderRoundImageView cprivImage;
        ImageView ivImgCancel;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            cprivImage = itemView.findViewById(R.id.cprivImage);
            ivImgCancel = itemView.findViewById(R.id.ivImgCancel);
        }
    }


}
