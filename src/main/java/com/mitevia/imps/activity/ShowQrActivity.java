/*
 * Either shows a payment QR code or runs a scan-pay deduction and follows it to a final result,
 * chosen by whether the intent carries a HandleReleaseData parcel. switchState hides the three
 * included panels and reveals one: the code panel renders payURL as a bitmap with the amount, and
 * the wait panel submits the deduction. Status 1 broadcasts the manual-exit action and moves to
 * the success panel, whose countdown finishes the activity; status 2 starts a 3-second query loop;
 * statuses 3 to 5 and failures write a message on the wait panel. Both the countdown and polling
 * subscriptions are disposed in onDestroy.
 */
package com.mitevia.imps.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gyf.immersionbar.ImmersionBar;
import com.mitevia.imps.beans.HandleReleaseData;
import com.mitevia.imps.beans.PayResultEntity;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.imps.page.PageConfig;
import com.mitevia.imps.page.ShowQrState;
import com.mitevia.ipms.R;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ShowqrActivityBinding;
import com.mitevia.ipms.fragment.ManualExitFragment;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jeez.pms.utils.IpmsSpUtils;

public class ShowQrActivity extends BaseViewBindingActivity<ShowqrActivityBinding> {

    /**
     * 付款码地址
     */
    public static final String EXTRA_PAY_URL = "PayURL";

    /**
     * 扫码付款数据
     */
    public static final String EXTRA_SCAN_PAY = "ScanPay";

    /**
     * 付款金额
     */
    public static final String EXTRA_PAY_AMOUNT = "PayAmount";

    //付款码地址
    private String payURL;
    //扫码付款数据
    private HandleReleaseData payData;
    //付款金额
    private String payAmount;

    /**
     * 计时器与支付结果轮询的订阅
     */
    private Disposable mTimeDisposable;
    /**
     * Set from the countdown observer's onSubscribe so the countdown can be cancelled.
     */
    private Disposable mIntervalDisposable;
    /**
     * Holds the polling loop; it is disposed when a query returns a final status or when the
     * activity is destroyed.
     */
    private Disposable mPayResultDisposable;

    @Override
    public ShowqrActivityBinding getViewBinding() {
        return ShowqrActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();

        // Colours the status bar with bg_qr; addStatusBarHeight returns false to the base activity
        // alongside this.
        ImmersionBar.with(this)
                .statusBarColor(R.color.bg_qr)
                .init();
        AppManager.getAppManager().addActivity(this);
        initPageView();
    }

    private void initPageView() {
        Intent intent = getIntent();
        if (intent != null) {
            payURL = intent.getStringExtra(EXTRA_PAY_URL);
            payAmount = intent.getStringExtra(EXTRA_PAY_AMOUNT);
            // getParcelableExtra returns null when the parcel is absent, and that null selects
            // display-only mode below.
            payData = intent.getParcelableExtra(EXTRA_SCAN_PAY);
            LogUtil.d("付款码的地址：" + payURL);
        }
        if (payData != null) {
            //发起付款
            switchState(ShowQrState.QR_WAIT);
        } else {
            //仅展示付款码
            switchState(ShowQrState.QR_CODE);
        }
        initListener();
    }

    private void initListener() {
        // 返回键
        binding.includeTitleBar.btBack.setOnClickListener(view -> finish());
        //倒计时返回
        binding.includeShowQrSuccess.btnBack.setOnClickListener(v -> finish());
        //立即返回
        binding.includeShowQrSuccess.btnImmediatelyBack.setOnClickListener(v -> finish());


    }

    /**
     * 切换动画
     *
     * @param type 1 展示二维码 2 发起付款 3 成功反馈
     */
    private void switchState(@ShowQrState int type) {
        // Every panel is hidden first so only the chosen one ends up visible. For QR_SUCCESS the
        // success panel is made visible inside startSuccessInterval, and a value matching no
        // branch leaves all three hidden.
        binding.includeShowQrCode.getRoot().setVisibility(View.GONE);
        binding.includeShowQrWait.getRoot().setVisibility(View.GONE);
        binding.includeShowQrSuccess.getRoot().setVisibility(View.GONE);
        if (type == ShowQrState.QR_CODE) {
            binding.includeShowQrCode.getRoot().setVisibility(View.VISIBLE);
            // 创建二维码
            Bitmap qrCodeBitmap = createQRCodeBitmap(payURL, 1000, 1000, "UTF-8", "H", "", Color.BLACK, Color.WHITE);
            binding.includeShowQrCode.imgUrl.setImageBitmap(qrCodeBitmap);
            // An empty or missing amount is shown as 0; otherwise the raw string is formatted
            // through the unit_yuan_symbol resource.
            binding.includeShowQrCode.tvShouldPay.setText(getString(R.string.unit_yuan_symbol,TextUtils.isEmpty(payAmount) ? 0 : payAmount));
        } else if (type == ShowQrState.QR_WAIT) {
            binding.includeShowQrWait.getRoot().setVisibility(View.VISIBLE);
            //进行扣款
            payAmount();
        } else if (type == ShowQrState.QR_SUCCESS) {
            startSuccessInterval();
        }
    }

    //进行扣款
    private void payAmount() {
        // The stored parking lot id must be a decimal integer string, because Integer.parseInt
        // throws NumberFormatException before any request is made.
        String parkingLotId = IpmsSpUtils.getInstance().getString(SelfInfo.PARKING_LOT_ID);
        ApiManager.getInstance().getApiService()
                .WsSubmitWftScanPay(
                        payData.getRecordId(),
                        payData.getRoadwayId(),
                        Integer.parseInt(parkingLotId),
                        payData.getParkingCard(),
                        payData.getCarNumber(),
                        payData.getInputFee(),
                        payData.getShouldFee(),
                        payData.getPayAuthCode(),
                        payData.getRemark()
                ).subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String val) {
                        // The response body is a JSON string; when isSuccess is false the server's
                        // info text is shown instead of a status message.
                        PayResultEntity result = new Gson().fromJson(val, PayResultEntity.class);
                        // Status codes: 1 completed, 2 unknown so polling starts, 3 reversed, 4
                        // deducted but exit failed, 5 deducted but receipt failed. Any other value
                        // leaves the wait text unchanged and starts no polling.
                        if (result.isSuccess()) {
                            //成功
                            if (result.getPayStatus() == 1) {

                                //订单已经完成
                                LocalBroadcastManager.getInstance(ShowQrActivity.this).sendBroadcast(new Intent(ManualExitFragment.LOCAL_ACTION_MANUAL_EXIT));
                                // The manual-exit broadcast is sent before the switch, so
                                // listeners learn of the completed exit even though this screen
                                // then closes itself after the countdown.
                                switchState(ShowQrState.QR_SUCCESS);
                            } else if (result.getPayStatus() == 2) {
                                //支付状态未知
                                startGetPayResult(result.getOrderNo());
                            }else if (result.getPayStatus() == 3) {
                                //已经红冲
                                binding.includeShowQrWait.tvShowText.setText("扣款失败，系统自动红冲");
                            } else if (result.getPayStatus() == 4) {
                                //扣款成功，出场不成功
                                binding.includeShowQrWait.tvShowText.setText("扣款成功，出场业务异常");
                            } else if (result.getPayStatus() == 5) {
                                //生成收款单失败
                                binding.includeShowQrWait.tvShowText.setText("扣款成功，生成收款单失败");
                            }
                        } else {
                            binding.includeShowQrWait.tvShowText.setText(result.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only changes the wait text; nothing retries the
                        // submission.
                        binding.includeShowQrWait.tvShowText.setText("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 扣款结果等待2s
     */
    private void startWaitTime() {
        binding.includeShowQrWait.getRoot().setVisibility(View.VISIBLE);
        // Runs 2000 ms with 1000 ms ticks; onTick does nothing, and only onFinish acts by moving
        // to the success panel.
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                //显示出场结果
                switchState(ShowQrState.QR_SUCCESS);
            }
        }.start();
    }

    /**
     * 扣款成功 进行倒计时
     */
    private void startSuccessInterval() {
        binding.includeShowQrSuccess.getRoot().setVisibility(View.VISIBLE);
        // The label first shows the full count, for example 5 when successCountTime is 5, before
        // the first tick arrives one second later.
        binding.includeShowQrSuccess.btnBack.setText(getString(R.string.back_count_time, String.valueOf(PageConfig.successCountTime)));
        // interval emits 0, 1, 2 and so on once per second; take with a time span completes after
        // successCountTime seconds, and onComplete finishes the activity. observeOn puts the label
        // updates on the main thread.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(PageConfig.successCountTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mIntervalDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Remaining seconds are count minus tick minus 1: with a count of 5, ticks
                        // 0 to 3 show 4, 3, 2, 1.
                        binding.includeShowQrSuccess.btnBack.setText(getString(R.string.back_count_time, String.valueOf(PageConfig.successCountTime - aLong - 1)));
                        LogUtil.d("计时器" + Thread.currentThread(), aLong.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
    }

    /**
     * 解除计时器
     */
    private void stopSuccessInterval() {
        // Each field stays null if its timer never started, so the checks let this run from
        // onDestroy in every mode.
        if (mTimeDisposable != null)
            mTimeDisposable.dispose();
        if (mIntervalDisposable != null)
            mIntervalDisposable.dispose();
    }

    /**
     * 根据条件生成二维码
     *
     * @param content               二维码内容
     * @param heightPix             二维码的宽
     * @param widthPix              二维码的高
     * @param character_set         字符集
     * @param error_correction_leve 容错级别，L(7%)，M(15%)，Q(25%)，H(30%)
     * @param margin                二维码空白边的宽边为margin*像素格的边，margin=0无边（不能为负数）
     * @param color_black           二维码黑色格子部分的颜色
     * @param color_white           二维码白色格子部分(背景)的颜色
     * @return 二维码图片，内容为空、宽高小于0或编码失败时返回null
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int heightPix, int widthPix, String character_set, String error_correction_leve,
                                            String margin, int color_black, int color_white) {
        // Empty content or a negative size gives null rather than an exception, so callers must
        // accept a null bitmap.
        if (TextUtils.isEmpty(content)) { // 文本为空直接返回null
            return null;
        }
        if (heightPix < 0 || widthPix < 0) { // 宽，高小于0，直接返回null
            return null;
        }
        try {
            // 配置参数
            Map<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Hints are added only for non-empty arguments, so ZXing's defaults apply to omitted
            // ones; the level and margin are passed as strings.
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction_leve)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction_leve);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 生成二维码
            QRCodeWriter writer = new QRCodeWriter();
            // 这儿，将编码出来的二维码的宽，高参数传入成功
            BitMatrix encode = writer.encode(content, BarcodeFormat.QR_CODE, heightPix, widthPix, hints);

            // 再创建一个该尺寸的数组，该数组存储的整个二维码图信息
            int[] pixels = new int[heightPix * widthPix];
            // 利用双层循环，将编码的二维码信息全部赋值到存储颜色像素的数组
            for (int y = 0; y < widthPix; y++) {
                // Pixels are stored row by row with heightPix per row: at 1000 by 1000, x 3 and y
                // 2 land at index 2003.
                for (int x = 0; x < heightPix; x++) {
                    if (encode.get(x, y)) {
                        // 将二维码的点赋值为黑色
                        pixels[y * heightPix + x] = color_black;
                    } else {
                        // 将二维码的点赋值为白色
                        pixels[y * heightPix + x] = color_white;
                    }
                }
            }
            // 生成二维码图片
            Bitmap bitmap = Bitmap.createBitmap(heightPix, widthPix, Bitmap.Config.ARGB_8888);
            // The stride equals the row length heightPix, matching the indexing used to fill the
            // array.
            bitmap.setPixels(pixels, 0, heightPix, 0, 0, heightPix, widthPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first query runs 3 seconds after start and then one every 3 seconds. Each tick fires its
     * own request, and a failed request is ignored, so polling carries on until a final status is
     * seen.
     */
    private void startGetPayResult(String orderNo) {
        //每3s查询一次支付结果
        mPayResultDisposable = Observable.interval(3, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        ApiManager.getInstance().getApiService()
                                .WsQueryWftScanPay(orderNo).subscribe(new Observer<String>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(String s) {
                                        PayResultEntity result = new Gson().fromJson(s, PayResultEntity.class);
                                        if (result.isSuccess()) {
                                            if (result.getPayStatus() == 1) {
                                                //订单已经完成
                                                stopGetPayResult();
                                                LocalBroadcastManager.getInstance(ShowQrActivity.this).sendBroadcast(new Intent(ManualExitFragment.LOCAL_ACTION_MANUAL_EXIT));
                                                switchState(ShowQrState.QR_SUCCESS);
                                            } else {
                                                // Every status except 2 ends polling, including
                                                // values with no message branch, which stop without
                                                // changing the text.
                                                if (result.getPayStatus() != 2) {
                                                    stopGetPayResult();
                                                }
                                                if (result.getPayStatus() == 3) {
                                                    //已经红冲
                                                    binding.includeShowQrWait.tvShowText.setText("扣款失败，系统自动红冲");
                                                } else if (result.getPayStatus() == 4) {
                                                    //扣款成功，出场不成功
                                                    binding.includeShowQrWait.tvShowText.setText("扣款成功，出场业务异常");
                                                } else if (result.getPayStatus() == 5) {
                                                    //生成收款单失败
                                                    binding.includeShowQrWait.tvShowText.setText("扣款成功，生成收款单失败");
                                                }
                                            }

                                        } else {
                                            // A response reporting failure is final: polling stops
                                            // and the server's info text is shown.
                                            stopGetPayResult();
                                            binding.includeShowQrWait.tvShowText.setText(result.getInfo());
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }).subscribe(new Consumer<Long>() {
                    // The terminal subscriber does nothing; all work happens in doOnNext, and this
                    // subscription only keeps the interval running.
                    @Override
                    public void accept(Long aLong) throws Throwable {

                    }
                });

    }

    /**
     * 停止查询支付结果
     */
    private void stopGetPayResult() {
        // Null when polling never started, as in display-only mode or when the first submission
        // already returned a final status.
        if (mPayResultDisposable != null)
            mPayResultDisposable.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the countdown from calling finish and the polling from touching
        // views after the activity is gone.
        stopSuccessInterval();
        stopGetPayResult();
    }
}
