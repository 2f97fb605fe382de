/*
 * Shows queue entries, each with a car image from getImgByBase64, roadway name, plate, card type,
 * vehicle type, the reason for opening the gate, and confirm and cancel buttons. Whole-list
 * changes go through DiffUtil, with EntryQueueDiffCallback comparing the previous mNewList to the
 * new one, so only changed rows are redrawn. Single rows change through setImageByPos and
 * removeByPos. Button taps go to ClickBottomBtnItem with the action key "KEY_CONFIRM" or
 * "KEY_CANCEL", the item and its current position.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.EntryQueueEntity;
import com.mitevia.imps.beans.StackListEntryQueue;
import com.mitevia.imps.diff.EntryQueueDiffCallback;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.ItemEntryQueueBinding;

import java.util.ArrayList;
import java.util.List;

public class EntryQueueAdapter extends RecyclerView.Adapter<EntryQueueAdapter.ViewHolder> {
    private final Context cxt;
    /**
     * The list on screen; mOldList keeps the previous one only for the next diff.
     */
    private List<StackListEntryQueue> mNewList;
    private List<StackListEntryQueue> mOldList;
    private ClickBottomBtnItem clickBottomBtnItem;

    public EntryQueueAdapter(Context context) {
        cxt = context;
        mNewList = new ArrayList<>();
        mOldList = new ArrayList<>();
    }

    public List<StackListEntryQueue> getList() {
        return mNewList;
    }

    /**
     * The new list is held, not copied, and the diff runs on the calling thread. Passing the same
     * instance that getList returned makes old and new the same list, so no change is dispatched.
     */
    public void updateList(List<StackListEntryQueue> list) {
        mOldList = mNewList;
        mNewList = list;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EntryQueueDiffCallback(mOldList, mNewList));
        diffResult.dispatchUpdatesTo(this);
    }

    public void updateData(EntryQueueEntity entity, String roadwayID) {
        mOldList = mNewList;
        List<StackListEntryQueue> newList = new ArrayList<>();
        // An empty roadwayID or "0" keeps every entry; any other value keeps only entries whose
        // roadway id, as text, matches exactly. Example: "3" keeps roadway 3, while "03" keeps
        // none, since String.valueOf(3) is "3".
        if (TextUtils.isEmpty(roadwayID) || TextUtils.equals("0", roadwayID)) {
            newList.addAll(entity.getStackListEntryQueueList());
        } else {
            for (StackListEntryQueue stackListEntryQueue : entity.getStackListEntryQueueList()) {
                if (TextUtils.equals(roadwayID, String.valueOf(stackListEntryQueue.getRoadwayId()))) {
                    newList.add(stackListEntryQueue);
                }
            }
        }
        mNewList = newList;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new EntryQueueDiffCallback(mOldList, mNewList));
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Changes the item in place and redraws only its row; pos must lie inside the current list.
     */
    public StackListEntryQueue setImageByPos(Accessory accessory, int pos) {
        StackListEntryQueue item = mNewList.get(pos);
        item.setAccessory(accessory);
        notifyItemChanged(pos);
        return item;
    }

    public StackListEntryQueue removeByPos(int pos) {
        // mNewList may be the list passed to updateList, so the caller's list loses this entry
        // too.
        StackListEntryQueue item = mNewList.remove(pos);
        notifyItemRemoved(pos);
        return item;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemEntryQueueBinding binding = ItemEntryQueueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StackListEntryQueue item = mNewList.get(position);
        // The image view is cleared when there is no image, so a recycled row does not keep the
        // previous car's picture.
        if (!TextUtils.isEmpty(item.getImage())) {
            Glide.with(cxt)
                    .load(item.getImgByBase64())
                    .into(holder.ivCarImg);
        } else {
            holder.ivCarImg.setImageDrawable(null);
        }
        holder.tvItemTitle.setText(item.getRoadwayName());
        holder.tvItemLicensePlate.setText(item.getPlateNo());
        holder.tvItemCardType.setText(item.getCardType());
        holder.tvItemVehicleType.setText(cxt.getString(R.string.label_vehicle_type, item.getCarType()));
        holder.tvReasonForOpeningTheGate.setText(cxt.getString(R.string.label_open_reason, item.getTip()));
        // Confirm is shown only when the entry is neither isTip nor blacklisted, and cancel always
        // stays visible. Example: isTip false with isBlackList true hides confirm.
        if (item.isTip()) {
            holder.btnConfirm.setVisibility(View.GONE);
        } else {
            holder.btnConfirm.setVisibility(View.VISIBLE);
        }
        if (item.isBlackList()) {
            holder.btnConfirm.setVisibility(View.GONE);
        }
        // Once an entry is processed both buttons are disabled; setting enabled on every bind also
        // re-enables them on recycled rows.
        boolean isEnabled = !item.isProcessed();
        holder.btnConfirm.setEnabled(isEnabled);
        holder.btnCancel.setEnabled(isEnabled);
        holder.btnConfirm.setOnClickListener(v -> {
            // The position is read at tap time because diff updates move rows without rebinding
            // them; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            performClickBottomBtn("KEY_CONFIRM", item, holder.getAdapterPosition());

        });
        holder.btnCancel.setOnClickListener(v -> {
            performClickBottomBtn("KEY_CANCEL", item, holder.getAdapterPosition());
        });

    }

    private void performClickBottomBtn(String act, StackListEntryQueue item, int pos) {
        if (clickBottomBtnItem != null) {
            clickBottomBtnItem.clickItem(act, item, pos);
        }
    }

    @Override
    public int getItemCount() {
        return mNewList == null ? 0 : mNewList.size();
    }

    public void setClickBottomBtnItem(ClickBottomBtnItem clickBottomBtnItem) {
        this.clickBottomBtnItem = clickBottomBtnItem;
    }

    public interface ClickBottomBtnItem {
        void clickItem(String act, StackListEntryQueue item, int pos);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCarImg;
        TextView tvItemTitle;
        TextView tvItemLicensePlate;
        TextView tvItemCardType;
        TextView tvItemVehicleType;
        TextView tvStatus;
        TextView tvReasonForOpeningTheGate;
        Button btnConfirm;
        Button btnCancel;

        public ViewHolder(ItemEntryQueueBinding b) {
            super(b.getRoot());
            ivCarImg = b.ivCarImg;
            tvItemTitle = b.tvItemTitle;
            tvItemLicensePlate = b.tvItemLicensePlate;
            tvItemCardType = b.tvItemCardType;
            tvItemVehicleType = b.tvItemVehicleType;
            tvStatus = b.tvStatus;
            tvReasonForOpeningTheGate = b.tvReasonForOpeningTheGate;
            btnConfirm = b.btnConfirm;
            btnCancel = b.btnCancel;

        }
    }
}
