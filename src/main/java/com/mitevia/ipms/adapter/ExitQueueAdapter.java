/*
 * Shows exit-queue entries as cards in a RecyclerView and lets the operator adjust the collected
 * amount, type a remark and trigger one of five per-row actions. updateList and updateData replace
 * the shown list through DiffUtil; updateData can first narrow the entity's entries to one
 * roadway. mNewList is the list every bind, count and removal reads, and mOldList is only the
 * "before" side of each diff. Row actions go through performClickBottomBtn, which saves the typed
 * remark onto the entry and then hands the key, entry and current adapter position to the
 * ClickBottomBtnItem listener.
 */
package com.mitevia.ipms.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.ExitQueueEntity;
import com.mitevia.imps.beans.StackListExitQueue;
import com.mitevia.imps.diff.ExitQueueDiffCallback;
import com.mitevia.imps.text.PointLengthFilter;
import com.mitevia.ipms.ParkHistoryActivity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.ItemExitQueueBinding;

import java.util.ArrayList;
import java.util.List;

public class ExitQueueAdapter extends RecyclerView.Adapter<ExitQueueAdapter.ViewHolder> {
    /**
     * Holds the list shown before the latest update and serves only as the old side of a diff.
     */
    private List<StackListExitQueue> mOldList;
    /**
     * The list that getItemCount, onBindViewHolder, setImageByPos and removeByPos read; it is null
     * until the first update, and getItemCount then reports 0.
     */
    private List<StackListExitQueue> mNewList;
    private final Context cxt;
    /**
     * Set through setClickBottomBtnItem; while it is null, button clicks only copy the remark onto
     * the entry.
     */
    private ClickBottomBtnItem clickBottomBtnItem;

    public ExitQueueAdapter(Context cxt) {
        this.cxt = cxt;
    }


    /**
     * Returns the live list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    public List<StackListExitQueue> getList() {
        return mNewList;
    }



    /**
     * calculateDiff runs on the calling thread and compares the previous list with the new one,
     * then sends insert, remove, move and change notifications instead of a full refresh.
     */
    public void updateList(List<StackListExitQueue> newList) {
        mOldList = mNewList;
        mNewList = newList;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ExitQueueDiffCallback(mOldList, mNewList));
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * 出口更新数据源 通过车道id是否为0来判断
     */
    public void updateData(ExitQueueEntity curEntity, String roadwayId) {
        mOldList = mNewList;
        // A new list is built each time, so the old side of the diff is a different object from
        // the new side.
        List<StackListExitQueue> data = new ArrayList<>();
        // An empty roadwayId or "0" means no filter and keeps every entry. Otherwise an entry is
        // kept only when its roadway id, turned into a string, equals roadwayId; for example, "3"
        // keeps an entry with id 3 and drops one with id 5.
        if (TextUtils.isEmpty(roadwayId) || TextUtils.equals("0", roadwayId)) {
            data.addAll(curEntity.getStackListExitQueues());
        } else {
            for (StackListExitQueue item : curEntity.getStackListExitQueues()) {
                if (TextUtils.equals(roadwayId, String.valueOf(item.getRoadwayId()))) {
                    data.add(item);
                }
            }
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ExitQueueDiffCallback(mOldList, data));
        diffResult.dispatchUpdatesTo(this);
        mNewList = data;
    }

    /**
     * 根据position设置图片
     */
    public void setImageByPos(Accessory imageEntity, int position) {
        // position indexes mNewList, and an out-of-range value throws IndexOutOfBoundsException;
        // only that row is rebound.
        mNewList.get(position).setAccessory(imageEntity);
        notifyItemChanged(position);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemExitQueueBinding binding = ItemExitQueueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StackListExitQueue item = mNewList.get(position);
        // Rows without an image string get their drawable cleared, so a recycled view does not
        // keep the previous vehicle's photo.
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
        // The remark box shows this vehicle's remark, not one typed into a recycled row.
        holder.etRemark.setText(item.getRemark());

        // Each label is a formatted string resource filled with the entry's value; parking rate
        // and net receipts both use the unit_yuan format.
        holder.tvItemVehicleType.setText(cxt.getString(R.string.label_vehicle_type, item.getCarType()));
        holder.tvItemParkingDuration.setText(cxt.getString(R.string.label_parking_duration, item.getStopMinsDesc()));
        holder.tvItemAdmissionTime.setText(cxt.getString(R.string.label_admission_time, item.getSwipeTime()));
        holder.tvParkingRate.setText(cxt.getString(R.string.unit_yuan, item.getAmount()));
        holder.tvNetReceipts.setText(cxt.getString(R.string.unit_yuan, item.getShouldAmount()));


        /**
         * 实收金额在编辑和确认之间切换
         */
        holder.ivNetReceipts.setTag("edit");
        // The icon's tag holds the toggle state: "edit" means this click opens the editor, and any
        // other tag means the click confirms the typed amount.
        holder.ivNetReceipts.setOnClickListener(view -> {
            InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
            if ("edit".equals(holder.ivNetReceipts.getTag().toString())) {
                // The first edit is seeded with the amount due; later edits reopen with the last
                // confirmed amount stored on the entry.
                if (item.getInputAmount() == null) {
                    item.setInputAmount(item.getShouldAmount());
                }
                holder.tvNetReceipts.setVisibility(View.GONE);
                holder.etNetReceipts.setText(item.getInputAmount());
                holder.etNetReceipts.setVisibility(View.VISIBLE);
                holder.etNetReceipts.requestFocus();
                // Puts the cursor after the existing text so typing appends to it.
                holder.etNetReceipts.setSelection(holder.etNetReceipts.getText().length());

                holder.ivNetReceipts.setImageResource(R.drawable.icon_gou);
                holder.ivNetReceipts.setTag("apply");
                imm.showSoftInput(holder.etNetReceipts, 0);
                holder.etNetReceipts.setFilters(new InputFilter[]{new PointLengthFilter(2)});
                holder.etNetReceipts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // The keyboard's Next action confirms the amount by clicking the icon,
                        // which now runs the confirm branch; returning true consumes the action.
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {

                            holder.ivNetReceipts.performClick();
                            return true;
                        }
                        return false;
                    }
                });
            } else {
                holder.tvNetReceipts.setVisibility(View.VISIBLE);
                holder.etNetReceipts.setVisibility(View.GONE);
                holder.etNetReceipts.clearFocus();
                holder.ivNetReceipts.setImageResource(R.drawable.icon_edit);
                holder.ivNetReceipts.setTag("edit");
                // Normalises the typed amount before showing and storing it: empty becomes "0" and
                // a trailing dot gets "00", so "12." becomes "12.00", while "12.5" is kept as is.
                String amountStr = holder.etNetReceipts.getText().toString();
                if (TextUtils.isEmpty(amountStr)) {
                    amountStr = "0";
                } else if (amountStr.endsWith(".")) {
                    amountStr += "00";
                }
                holder.tvNetReceipts.setText(cxt.getString(R.string.unit_yuan, amountStr));
                // Storing the amount on the entry keeps it across rebinds for as long as the same
                // entry object stays in the list.
                item.setInputAmount(amountStr);
                imm.hideSoftInputFromWindow(holder.tvNetReceipts.getWindowToken(), 0);
            }
        });


        holder.ivParkHistory.setOnClickListener(view -> {
            Intent i = new Intent(cxt, ParkHistoryActivity.class);
            // The history screen receives the plate number under the "EXTRA_CAR_ID" key.
            i.putExtra("EXTRA_CAR_ID", item.getPlateNo());
            cxt.startActivity(i);
        });
        // Processed entries have all five action controls disabled; the state is set on every bind
        // because row views are recycled.
        boolean enabled = !item.isProcessed();
        holder.tvCollectionCode.setEnabled(enabled);
        holder.tvScanPaymentCode.setEnabled(enabled);
        holder.btnCashRelease.setEnabled(enabled);
        holder.btnFreeRelease.setEnabled(enabled);
        holder.btnCancel.setEnabled(enabled);
        // Each control forwards its own key string, and the listener uses that key to tell the
        // actions apart.
        holder.tvCollectionCode.setOnClickListener(v -> performClickBottomBtn("KEY_COLLECTION_CODE", item, holder));
        holder.tvScanPaymentCode.setOnClickListener(v -> performClickBottomBtn("KEY_SCAN_PAYMENT_CODE", item, holder));
        holder.btnCashRelease.setOnClickListener(v -> performClickBottomBtn("KEY_CASH_RELEASE", item, holder));
        holder.btnFreeRelease.setOnClickListener(v -> performClickBottomBtn("KEY_FREE_RELEASE", item, holder));
        holder.btnCancel.setOnClickListener(v -> performClickBottomBtn("KEY_CANCEL", item, holder));
    }

    /**
     * 列出的卡类型用绿色，其余类型用黄色
     */
    @ColorRes
    private int getCardTypeTextColor(String cardType) {
        // The six listed card-type strings give green and every other string gives yellow; a null
        // cardType throws NullPointerException in the switch.
        switch (cardType) {
            case "\u675e\ufe3f\u7d85\u9357\ufffd":
            case "\u934c\u3125\ufffd\u714e\u5d31":
            case "\u934f\u5d88\u5782\u675e\ufffd":
            case "\u93c3\u5241\ue764\u675e\ufffd":
            case "\u93c8\u5822\ue764\u675e\ufffd":
            case "\u6fb6\u56e9\u6564\u9357\ufffd":
                return R.color.item_card_type_text_color_green;
            default:
                return R.color.item_card_type_text_color_yellow;
        }
    }

    /**
     * Caches the views of one ItemExitQueueBinding so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemTitle;
        TextView tvItemLicensePlate;
        TextView tvItemCardType;
        TextView tvItemVehicleType;
        TextView tvItemParkingDuration;
        TextView tvItemAdmissionTime;
        TextView tvParkingRate;
        TextView tvNetReceipts;
        TextView tvCollectionCode;
        TextView tvScanPaymentCode;
        Button btnCashRelease;
        Button btnFreeRelease;
        Button btnCancel;

        EditText etNetReceipts;
        EditText etRemark;


        ImageView ivCarImg;
        ImageView ivParkHistory;
        ImageView ivNetReceipts;


        public ViewHolder(ItemExitQueueBinding itemBinding) {
            super(itemBinding.getRoot());
            this.tvItemTitle = itemBinding.tvItemTitle;
            this.ivCarImg = itemBinding.ivCarImg;
            this.ivParkHistory = itemBinding.ivParkHistory;
            this.ivNetReceipts = itemBinding.ivNetReceipts;
            this.tvNetReceipts = itemBinding.tvNetReceipts;
            this.etNetReceipts = itemBinding.etNetReceipts;
            this.etRemark = itemBinding.etRemark;
            this.tvCollectionCode = itemBinding.tvCollectionCode;
            this.tvScanPaymentCode = itemBinding.tvScanPaymentCode;
            this.btnCashRelease = itemBinding.btnCashRelease;
            this.btnFreeRelease = itemBinding.btnFreeRelease;
            this.btnCancel = itemBinding.btnCancel;
            this.tvItemLicensePlate = itemBinding.tvItemLicensePlate;
            this.tvItemCardType = itemBinding.tvItemCardType;
            this.tvItemVehicleType = itemBinding.tvItemVehicleType;
            this.tvItemParkingDuration = itemBinding.tvItemParkingDuration;
            this.tvItemAdmissionTime = itemBinding.tvItemAdmissionTime;
            this.tvParkingRate = itemBinding.tvParkingRate;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mNewList == null ? 0 : mNewList.size();
    }


    /**
     * Removes the entry from mNewList and notifies a single removal so the rows below shift up; an
     * out-of-range position throws.
     */
    public StackListExitQueue removeByPos(int position) {
        StackListExitQueue model = mNewList.remove(position);
        notifyItemRemoved(position);
        return model;
    }


    private void performClickBottomBtn(String key, StackListExitQueue item, ViewHolder holder) {
        // The position is read at click time rather than captured at bind time, so it follows
        // moves made since binding; it is RecyclerView.NO_POSITION (-1) when the row is no longer
        // in the adapter.
        int position = holder.getAdapterPosition();
        // The remark is copied from the text box onto the entry before the listener runs, even
        // when no listener is set.
        item.setRemark(holder.etRemark.getText().toString());
        if (clickBottomBtnItem != null) {
            clickBottomBtnItem.clickItem(key, item, position);
        }
    }


    public void setClickBottomBtnItem(ClickBottomBtnItem clickBottomBtnItem) {
        this.clickBottomBtnItem = clickBottomBtnItem;
    }

    /**
     * Receives one of the five KEY_ strings as tag, the entry the row was bound to and its adapter
     * position at click time.
     */
    public interface ClickBottomBtnItem {

        void clickItem(String tag, StackListExitQueue item, int position);
    }


}
