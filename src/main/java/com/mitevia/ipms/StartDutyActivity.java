/*
 * Lets the user pick lanes of one parking lot and start a duty on them. The lot ID and name arrive
 * as intent extras, the lot's lanes are fetched from the server and shown in a three-column grid,
 * and confirming sends the chosen lane IDs together with the device type and device ID. On success
 * the lot is saved locally, MainActivity is told by a local broadcast that duty has started, and
 * it is brought back to the front. Back navigation returns to lot selection when this screen was
 * opened from the start-duty button screen.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.mitevia.imps.beans.LaneListEntity;
import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.adapter.StartDutyAdapter;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.StartdutyBinding;
import com.mitevia.ipms.decoration.SpaceItemDecoration;
import com.residemenu.main.lib.SharedPreferenceUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.ScreenUtils;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartDutyActivity extends BaseViewBindingActivity<StartdutyBinding> {
    /**
     * Set to true by the start-duty button screen; when it is true, leaving this screen reopens
     * lot selection.
     */
    public static final String EXTRA_FROM_START_DUTY_BTN = "EXTRA_FROM_START_DUTY_BTN";

    private StartDutyAdapter adapter;
    private String parkLotName;
    private String parkLotID;

    @Override
    public StartdutyBinding getViewBinding() {
        return StartdutyBinding.inflate(getLayoutInflater());
    }

    /**
     * The extras must be read before initPageView and findData, because both use the lot name and
     * lot ID.
     */
    @Override
    public void initView() {
        super.initView();
        bindMultiState(binding.recyclerView);
        AppManager.getAppManager().addActivity(this);

        Intent intent = getIntent();
        if (intent != null) {
            parkLotID = intent.getStringExtra("ParkingLotID");
            parkLotName = intent.getStringExtra("ParkLotName");
        }
        initPageView();
        setListener();
        findData();
    }

    private void findData() {
        loadingPage(binding.tvTips, binding.btnConfirm);
        ApiManager.getInstance().getApiService()
                .WsRoadWay(parkLotID)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The reply is parsed with Gson. A failure reply shows its Info text, and
                        // a network or parse error shows the exception message.
                        LaneListEntity laneListEntity = new Gson().fromJson(s,
                                LaneListEntity.class);
                        if (laneListEntity.isSuccess()) {
                            updateListView(laneListEntity.getRoadWays());
                        } else {
                            alertLong(laneListEntity.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        alertLong(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * A null or empty lane list shows the empty page. Otherwise each lane becomes a SortModel of
     * ID, name, number and type, and the tips line shows the lot name and the lane count; for
     * example, five lanes put 5 into the vehicle_lane_tips string.
     */
    private void updateListView(List<RoadwayEntity> roadways) {
        if (roadways != null && roadways.size() > 0) {
            successPage(binding.tvTips, binding.btnConfirm);
            List<SortModel> list = new ArrayList<>();
            for (RoadwayEntity entity : roadways) {
                list.add(new SortModel(entity.getId(),
                        entity.getName(),
                        entity.getNumber(),
                        entity.getType()));
            }
            if (list.size() > 0) {
                adapter.setList(list);
                binding.tvTips.setText(getString(R.string.vehicle_lane_tips, parkLotName, list.size()));
            } else {
                String text = parkLotName + "没有车道选择";
                binding.tvTips.setText(text);
                binding.btnConfirm.setVisibility(View.GONE);
            }
        } else {
            emptyPage();
        }

    }

    /**
     * Sets up the title, the adapter and the three-column grid once; findData later fills this
     * adapter, so this setup has to run first.
     */
    private void initPageView() {
        binding.includeTitleBar.titlestring.setText(parkLotName); // 标题
        adapter = new StartDutyAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(0, ScreenUtils.dp2px(12)));
    }

    private void setListener() {
        binding.includeTitleBar.btBack.setOnClickListener(v -> goBackSelectParkLot());
        // The adapter holds the selection; when no lane is chosen, no request is sent and a long
        // toast asks the user to pick one.
        binding.btnConfirm.setOnClickListener(v -> {
            List<SortModel> listSelected = adapter.getListSelected();
            if (!listSelected.isEmpty()) {
                startDuty(listSelected);
            } else {
                alert("请先选择车道", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Shows a loading popup, then builds a JSON array with one {"RoadWayID": id} object per
     * selected lane, so two lanes give two objects. The popup is dismissed in both onNext and
     * onError. A JSONException while building the array is rethrown unchecked.
     */
    private void startDuty(List<SortModel> listSelected) {
        try {
            BasePopupView loading = new JPopup.Builder(this)
                    .asLoading()
                    .show();
            JSONArray selectArray = new JSONArray();
            for (SortModel item : listSelected) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("RoadWayID", item.getID());
                selectArray.put(jsonObject);
            }
            ApiManager.getInstance().getApiService()
                    .WsParkingStartDuty(parkLotID,
                            SelfInfo.DEVICETYPE,
                            SharedPreferenceUtils.getInstance().getDeviceId(),
                            selectArray)
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            loading.dismiss();
                            EmptyResponse response = new Gson().fromJson(s,
                                    EmptyResponse.class);
                            if (response.isSuccess()) {
                                saveLocal(listSelected);
                                afterConfirm();
                            } else {
                                ToastUtils.showRoundRectToast(response.getInfo());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.dismiss();
                            ToastUtils.showRoundRectToast(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The broadcast lets a running MainActivity learn that duty has started.
     * FLAG_ACTIVITY_CLEAR_TOP then removes the activities above an existing MainActivity in the
     * task, this one included.
     */
    private void afterConfirm() {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(MainActivity.LOCAL_ACTION).putExtra(MainActivity.DUTY_START, true));
        Intent intent = new Intent(StartDutyActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Stores the lot ID and name through IpmsSpUtils and records the duty status for the lot
     * through CommonHelper.
     */
    private void saveLocal(List<SortModel> listSelected) {
        IpmsSpUtils.getInstance().saveString("ParkingLotID", parkLotID);
        IpmsSpUtils.getInstance().saveString("ParkLotName", parkLotName);
        CommonHelper.saveDutyStatus(this, parkLotID, parkLotName);
    }

    /**
     * finish runs first, so this screen leaves the stack in every case; lot selection opens only
     * when the extra was set to true.
     */
    private void goBackSelectParkLot() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean fromStartDutyBtn = intent.getBooleanExtra(EXTRA_FROM_START_DUTY_BTN, false);
            finish();
            if (fromStartDutyBtn) {
                startActivity(new Intent(StartDutyActivity.this, SelectParkLotActivity.class));
            }
        } else {
            finish();
        }
    }

    /**
     * The hardware back button takes the same route as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        goBackSelectParkLot();
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }
}
