/*
 * Shows the parking cars of the manual exit search queue, one per row, and colours every match of
 * the current search keyword in each row's plate text. setList stores the keyword in a field that
 * changeData later reads when it binds each row. With no keyword now and none before, setList
 * works out an incremental update with DiffUtil against the list shown before. In any other case
 * it hands the list to the base adapter's setList.
 */
package com.mitevia.ipms.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;

import com.mitevia.imps.beans.ParkingCarEntity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.databinding.ItemManualExitQueueBinding;

import java.util.List;

/**
 * 功能:人工出场-搜索队列-适配器
 * <p>
 *
 */
public class ManualExitSearchQueueAdapter extends BaseAdapter<ParkingCarEntity, ItemManualExitQueueBinding> {

    /**
     * Set by setList before any row is rebound; when it is null or empty, changeData shows the
     * plate without highlighting.
     */
    private String searchKeyword;

    public ManualExitSearchQueueAdapter(List<ParkingCarEntity> list) {
        super(list);
    }

    @Override
    ItemManualExitQueueBinding getBinding(ViewGroup parent) {
        return ItemManualExitQueueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    public void setList(List<ParkingCarEntity> list, String keyword) {
        // The diff path is taken only when the new keyword and the stored one are both empty, that
        // is, while staying unfiltered; starting, changing or clearing a search goes to the else
        // branch.
        if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(searchKeyword)) {
            searchKeyword = keyword;
            // The current list must become the old list before the incoming one replaces it, so
            // the diff compares what was shown with what will be shown.
            setOldList(getNewList());
            setNewList(list);
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ExitSearchQueueDiffUtilCallback(getOldList(), list));
            // Only the rows the callback finds added, removed, moved or changed are reported to
            // the RecyclerView.
            diffResult.dispatchUpdatesTo(this);
        } else {
            // The keyword is stored before the list is passed on, so rows bound by that call
            // already see it.
            searchKeyword = keyword;
            setList(list);
        }
    }

    @Override
    void changeData(BaseAdapter.ViewHolder holder, ParkingCarEntity carBean) {
        TextView tvVehicleLane = holder.findViewById(R.id.tvVehicleLane);
        // 车牌
        String carNum = carBean.getCarNumber() == null ? carBean.getParkingCards() : carBean.getCarNumber();
        // Shows the card number when the car number is null.
        if (!TextUtils.isEmpty(searchKeyword)) {
            SpannableString span = new SpannableString(carNum);
            // Matching ignores case. For plate "AB1AB" and keyword "ab", the first match is at 0
            // (span 0 to 2). The next search starts at 2 and finds 3 (span 3 to 5), then returns
            // -1. Matches never overlap.
            int s = carNum.toLowerCase().indexOf(searchKeyword.toLowerCase());
            while (s != -1) {
                int e = s + searchKeyword.length();
                // Each match gets a new span object, because setting the same span object again
                // would move it instead of adding a second one.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4696e8"));
                span.setSpan(foregroundColorSpan, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 下一个
                s = carNum.toLowerCase().indexOf(searchKeyword.toLowerCase(), e);
            }
            tvVehicleLane.setText(span);
        } else {
            tvVehicleLane.setText(carNum);
        }
    }

    /**
     * Two rows are the same item when both the parking card and the car number are equal. Their
     * contents are unchanged when the car type is also equal.
     */
    private static class ExitSearchQueueDiffUtilCallback extends DiffUtil.Callback {

        private List<ParkingCarEntity> mOldList;
        private List<ParkingCarEntity> mNewList;

        public ExitSearchQueueDiffUtilCallback(List<ParkingCarEntity> oldList, List<ParkingCarEntity> newList) {
            this.mOldList = oldList;
            this.mNewList = newList;
        }

        @Override
        public int getOldListSize() {
            return mOldList.size();
        }

        @Override
        public int getNewListSize() {
            return mNewList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            ParkingCarEntity oldItem = mOldList.get(oldItemPosition);
            ParkingCarEntity newItem = mNewList.get(newItemPosition);
            // TextUtils.equals treats two nulls as equal, so entries without a card or plate can
            // still match.
            if (TextUtils.equals(oldItem.getParkingCards(), newItem.getParkingCards()) && TextUtils.equals(oldItem.getCarNumber(), newItem.getCarNumber())) {
                return true;
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ParkingCarEntity oldItem = mOldList.get(oldItemPosition);
            ParkingCarEntity newItem = mNewList.get(newItemPosition);
            if (TextUtils.equals(oldItem.getParkingCards(), newItem.getParkingCards()) && TextUtils.equals(oldItem.getCarNumber(), newItem.getCarNumber()) && TextUtils.equals(oldItem.getCarType(), newItem.getCarType())) {
                return true;
            }
            return false;
        }
    }
}
