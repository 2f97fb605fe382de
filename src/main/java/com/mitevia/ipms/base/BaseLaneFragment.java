/*
 * Base fragment for the lane list. It loads the duty status and the lanes from the server, opens
 * or closes a lane's gate after user input, and broadcasts a selected lane to MainActivity.
 * getDutyStatus updates the global SelfInfo.IsDuty flag and saves the parking lot id and name
 * before passing the lanes to the subclass's updateList. Gate requests go through handleGate,
 * which shows the shared loading popup and closes it on a reply or an error.
 */
package com.mitevia.ipms.base;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.mitevia.imps.beans.ParkingDutyStatusEntity;
import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.ipms.MainActivity;
import com.mitevia.ipms.R;
import com.mitevia.ipms.adapter.LaneListAdapter;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.dialog.OnConfirmListener;
import jeez.pms.widget.toast.ToastUtils;

/**
 * 车道页面
 */
public abstract class BaseLaneFragment<V extends ViewBinding> extends BaseBindingViewFragment<V> {

    protected void getDutyStatus() {
        ApiManager.getInstance().getApiService().WsParkingDutyStatus().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull String response) {
                final ParkingDutyStatusEntity entity = new Gson().fromJson(response, ParkingDutyStatusEntity.class);
                if (entity.isSuccess()) {
                    // Any value other than the string "0", null included, counts as on duty: "0"
                    // gives false, while "1" or null give true.
                    SelfInfo.IsDuty = !("0".equals(entity.getIsDuty()));
                    IpmsSpUtils.getInstance().saveString("ParkingLotID", entity.getParkingLotID());
                    IpmsSpUtils.getInstance().saveString("ParkLotName", entity.getParkingName());
                    // updateList is reached only on success. On failure the server's info is
                    // toasted and the list is left as it was.
                    updateList(entity.getRoadWays());
                } else {
                    ToastUtil.toastLong(requireContext(), entity.getInfo());
                }
                LogUtil.d("获取车道等值班状态", entity.toString());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network errors show the exception message itself.
                ToastUtil.toastLong(requireContext(), e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Receives the lanes from a successful duty-status reply; subclasses refresh their list from
     * it.
     */
    protected abstract void updateList(List<RoadwayEntity> datas);

    /**
     * Left for subclasses to create; nothing in this class assigns it.
     */
    protected LaneListAdapter adapter;


    /**
     * Opens an input dialog with the soft keyboard raised; the entered text becomes the gate note
     * and is sent with type 0.
     */
    protected void openingTheGate(RoadwayEntity entity) {
        new JPopup.Builder(getContext())
                .autoOpenSoftInput(true)
                .asInputConfirm("开闸说明", "", null,
                        "请输入开闸说明", text -> {
                            handleGate(entity.getIdByInt(), 0, text);
                        }, () -> {

                        }, 0)
                .show();
    }

    /**
     * Asks for confirmation only, with no note: closing sends type 1 and an empty description.
     */
    protected void closingTheGate(RoadwayEntity entity) {
        new JPopup.Builder(requireContext())
                .asConfirm("是否关闸", "", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        handleGate(entity.getIdByInt(), 1, "");
                    }
                }, () -> {
                })
                .show();
    }

    /**
     * type is 0 from openingTheGate and 1 from closingTheGate; the last argument is an empty
     * string on every call made here.
     */
    protected void handleGate(int id, int type, String desc) {
        showLoading();
        ApiManager.getInstance().getApiService().WsGateOperate(id, type, desc, "").subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull String s) {
                // Whatever the server answers, its info text is shown; success and failure are not
                // told apart.
                dismissLoading();
                EmptyResponse entity = new Gson().fromJson(s, EmptyResponse.class);
                ToastUtils.showRoundRectToast(entity.getInfo());
                LogUtil.d("操作闸门情况", s);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unlike getDutyStatus, errors here show a fixed network-error string rather than
                // the exception message.
                ToastUtils.showRoundRectToast(getString(R.string.network_error));
                dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 使用本地广播发送选中的车道
     */
    protected void vehicleEntry(RoadwayEntity entity) {
        // Only receivers registered in this app for MainActivity.LOCAL_ACTION get the lane, under
        // ROADWAY_SELECTED.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        Intent intent = new Intent(MainActivity.LOCAL_ACTION);
        intent.putExtra(MainActivity.ROADWAY_SELECTED, entity);
        localBroadcastManager.sendBroadcast(intent);
    }
}
