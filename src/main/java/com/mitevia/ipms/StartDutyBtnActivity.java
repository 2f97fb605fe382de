/*
 * Entry screen for parking management. The left title icon opens MainActivity's drag layout when
 * it exists, and the right icon opens the duty records. The start card goes to lane selection for
 * the user's saved lot or, when no lot is saved, to lot selection first.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ActivityStartDutyBtnBinding;

import java.util.List;

public class StartDutyBtnActivity extends BaseViewBindingActivity<ActivityStartDutyBtnBinding> {

    @Override
    public ActivityStartDutyBtnBinding getViewBinding() {
        return ActivityStartDutyBtnBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();
        binding.includeTitleBar.tvTitle.setText("车场管理");
        binding.includeTitleBar.ivRight.setImageResource(R.drawable.duty_record_icon);
        binding.includeTitleBar.ivLeft.setOnClickListener(v -> {
            if (MainActivity.mDragLayout != null) {
                MainActivity.mDragLayout.open();
            }
        });
        binding.includeTitleBar.ivRight.setOnClickListener(v -> startActivity(new Intent(this, DutyRecordActivity.class)));
        binding.cvStartDuty.setOnClickListener(v -> gotoSelectVehicle());
    }

    /**
     * 开始选择车场、车道
     */
    private void gotoSelectVehicle() {
        SharedPreferences sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);
        // A saved lot counts only when it matches both the current DbNumber and UserID. The loop
        // does not break, so the last match wins; with two matches, the later entry's ID and name
        // are used.
        List<SortModel> selectedList = CommonHelper.getObject(this, "SelectedParkLots");
        String parkLotId = "";
        String parkingName = "";
        if (selectedList != null && selectedList.size() > 0) {
            for (SortModel model : selectedList) {
                if (model.getDbNumber().equals(sp.getString("DbNumber", ""))
                        && model.getUserId().equals(sp.getString("UserID", ""))) {
                    parkLotId = model.getParkingLotId();
                    parkingName = model.getName();
                }
            }
        }
        if (TextUtils.isEmpty(parkLotId) || parkLotId.equals("0")) {//如果没有车场，进入选择车场页面
            Intent selectParkIntent = new Intent(this, SelectParkLotActivity.class);
            startActivity(selectParkIntent);
        } else {
            Intent startDutyIntent = new Intent(this, StartDutyActivity.class);
            // This flag makes StartDutyActivity's back navigation reopen lot selection.
            startDutyIntent.putExtra(StartDutyActivity.EXTRA_FROM_START_DUTY_BTN, true);
            startDutyIntent.putExtra("ParkingLotID", parkLotId);
            startDutyIntent.putExtra("ParkLotName", parkingName);
            startActivity(startDutyIntent);
        }
    }
}
