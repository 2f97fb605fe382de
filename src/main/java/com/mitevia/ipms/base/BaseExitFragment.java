/*
 * Base fragment for handling a vehicle's bill at the exit lane: bottom-button tags pick one of six
 * actions on a HandleReleaseData record. initView registers three activity-result launchers, so it
 * must run, through onViewCreated, before any action that uses them. Cancel, free release and cash
 * release ask for confirmation, then post WsPayBillOperate with operation type 0, 1 or 2 and
 * report the outcome to processSuccess. The photo, scan and collection-code actions open other
 * screens and send their results to imgCallback, ShowQrActivity or lastPageBack.
 */
package com.mitevia.ipms.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.Zxing.CaptureActivity;
import com.google.gson.Gson;
import com.mitevia.imps.activity.ShowQrActivity;
import com.mitevia.imps.beans.Accessory;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ToastUtil;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import jeez.pms.event.PermissionEvent;
import jeez.pms.utils.ImageUtils;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseExitFragment<V extends ViewBinding> extends BaseBindingViewFragment<V> {


    /**
     * Not a button tag: it is passed to processSuccess when the server rejects an operation.
     */
    public static final String KEY_HANDLE_ERROR = "KEY_HANDLE_ERROR";
    public static final String KEY_SCAN_PAYMENT_CODE = "KEY_SCAN_PAYMENT_CODE";
    public static final String KEY_COLLECTION_CODE = "KEY_COLLECTION_CODE";
    public static final String KEY_CASH_RELEASE = "KEY_CASH_RELEASE";
    public static final String KEY_TAKE_PHOTO = "KEY_TAKE_PHOTO";
    public static final String KEY_CANCEL = "KEY_CANCEL";
    public static final String KEY_FREE_RELEASE = "KEY_FREE_RELEASE";

    /**
     * Its result handler reads curData, so it relies on clickBottomBtn having set it first.
     */
    private ActivityResultLauncher<Intent> scanPayLauncher;
    private ActivityResultLauncher<Intent> takePhotoLauncher;
    private ActivityResultLauncher<Intent> startActivityLauncher;
    /**
     * The record from the last bottom-button tap, read later by the scan result handler.
     */
    private HandleReleaseData curData;
    /**
     * Position of the record being photographed, passed to imgCallback when the camera returns.
     */
    private int curPosition;

    @Override
    protected void initView() {
        super.initView();
        // A missing intent or an empty code does nothing. Otherwise the code is stored on the
        // record, and the whole record goes to ShowQrActivity under "ScanPay".
        scanPayLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            if (data != null) {
                String authCode = data.getStringExtra(SelfInfo.BAR_CODE);
                if (!TextUtils.isEmpty(authCode)) {
                    curData.setPayAuthCode(authCode);
                    Intent intent = new Intent(requireContext(), ShowQrActivity.class);
                    intent.putExtra("ScanPay", curData);
                    startActivity(intent);
                }
            }
        });

        takePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Converts the camera result using CommonHelper.lastUri and CommonHelper.theLarge; a
            // null result skips imgCallback.
            Accessory entity = ImageUtils.imagePath2Accessory(requireActivity(), result.getData(), CommonHelper.lastUri, CommonHelper.theLarge);
            if (entity != null) {
                imgCallback(entity, curPosition);
            }
        });
        // Any return from the collection-code screen, whatever its result, calls lastPageBack.
        startActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            lastPageBack();
        });
    }

    /**
     * Hook called when the collection-code screen returns; it is empty here.
     */
    protected void lastPageBack(){

    }

    /**
     * Stores data as curData before dispatching. Unknown tags, KEY_HANDLE_ERROR among them, do
     * nothing more, and tag must not be null, because a switch on a null String throws.
     */
    protected void clickBottomBtn(String tag, HandleReleaseData data) {
        curData = data;
        switch (tag) {
            case KEY_TAKE_PHOTO:
                takePhoto(data.getPosition());
                break;
            case KEY_CANCEL:
                toCancel(data);
                break;
            case KEY_FREE_RELEASE:
                toFreeRelease(data);
                break;
            case KEY_CASH_RELEASE:
                toCashRelease(data);
                break;
            case KEY_SCAN_PAYMENT_CODE:
                toScanPaymentCode();
                break;
            case KEY_COLLECTION_CODE:
                toCollectionCode(data.getPayUrl(), data.getInputFee());
                break;
        }

    }

    protected abstract void imgCallback(Accessory entity, int position);

    /**
     * Called after each server reply to WsPayBillOperate, with the action's key on success or
     * KEY_HANDLE_ERROR on rejection; it is empty here.
     */
    protected void processSuccess(String key, int position) {

    }


    private void takePhoto(int position) {
        curPosition = position;
        // Without camera permission, a PermissionEvent carrying a retry of the same camera call is
        // posted over EventBus instead of opening the camera.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CommonHelper.takePhoto(requireContext(), takePhotoLauncher);
        } else {
            EventBus.getDefault().post(new PermissionEvent(1, () -> CommonHelper.takePhoto(requireContext(), takePhotoLauncher)));
        }
    }

    public void toCollectionCode(String payUrl, String amount) {
        // A null or empty URL shows a toast instead of opening ShowQrActivity.
        if (TextUtils.isEmpty(payUrl)) {
            ToastUtils.showRoundRectToast("没有收款码");
        } else {
            Intent intent = new Intent(requireContext(), ShowQrActivity.class);
            intent.putExtra("PayURL", payUrl);
            intent.putExtra("PayAmount", amount);
            // Launched through startActivityLauncher, so coming back runs lastPageBack.
            startActivityLauncher.launch(intent);
        }
    }

    public void toScanPaymentCode() {
        Intent intent = new Intent(requireContext(), CaptureActivity.class);
        scanPayLauncher.launch(intent);
    }

    public void toCashRelease(HandleReleaseData data) {
        // After confirmation, both fees are parsed as doubles: an input of "50" against "60" due
        // goes ahead with type 2, while an input of "70" only shows the warning.
        new JPopup.Builder(requireContext())
                .asConfirm(data.getActNumber(), "确认已收现金并放行吗？", () -> {
                    //如果录入的金额大于实际要收的金额则提示
                    if (Double.parseDouble(data.getInputFee()) <= Double.parseDouble(data.getShouldFee())) {
                        operateBill(data, 2);
                    } else {
                        ToastUtil.toastLong(requireContext(), "录入的金额大于实际要收的金额");
                    }
                }, () -> {
                }).show();
    }

    public void toFreeRelease(HandleReleaseData data) {
        new JPopup.Builder(requireContext())
                .asConfirm(data.getActNumber(), "确认对该车免费放行吗？", () -> {
                    operateBill(data, 1);
                }, () -> {

                }).show();
    }

    public void toCancel(HandleReleaseData data) {
        new JPopup.Builder(requireContext())
                .asConfirm(data.getActNumber(), "确认对该车取消收费弹框吗？", () -> {
                    operateBill(data, 0);
                }, () -> {

                }).show();
    }


    /**
     * @param optType 操作类型（0:取消 1:免费放行 2:现金收费）
     */
    private void operateBill(HandleReleaseData data, int optType) {
        // The loading popup is closed in onNext and in onError alike.
        BasePopupView basePopupView = new JPopup.Builder(requireContext()).asLoading().show();
        // Sends the record id, the operation type, both fees and the remark; the reply is JSON
        // parsed as EmptyResponse.
        ApiManager.getInstance().getApiService().WsPayBillOperate(data.getRecordId(), optType, data.getShouldFee(), data.getInputFee(), data.getRemark())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        basePopupView.dismiss();
                        EmptyResponse response = new Gson().fromJson(s, EmptyResponse.class);
                        if (response.isSuccess()) {
                            ToastUtils.showRoundRectToast("操作成功");
                            // Maps the operation type back to the button key: 0 is cancel, 1 free
                            // release, 2 cash release.
                            switch (optType) {
                                case 0:
                                    processSuccess(KEY_CANCEL, data.getPosition());
                                    break;
                                case 1:
                                    processSuccess(KEY_FREE_RELEASE, data.getPosition());
                                    break;
                                case 2:
                                    processSuccess(KEY_CASH_RELEASE, data.getPosition());
                                    break;
                            }

                        } else {
                            // On rejection the subclass is told first, then the server's info text
                            // is shown.
                            processSuccess(KEY_HANDLE_ERROR, data.getPosition());
                            ToastUtils.showRoundRectToast(response.getInfo());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network errors only close the popup; no toast or processSuccess call
                        // follows.
                        basePopupView.dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
