/*
 * Hosts the main tabbed screen of the parking app: a TabHost whose tabs are embedded activities, a
 * bottom menu that switches them, and a slide-out drawer with avatar, department, name, password
 * change and logout. On creation it requests the duty status from the server, builds the tabs,
 * restores the saved tab index "Num" and the parking lot saved for the current DbNumber and
 * UserID, and then shows either the start-duty page or the last-used tab. Local broadcasts on
 * LOCAL_ACTION select a roadway in the pass-through tab or start or end duty. Worker threads for
 * the avatar and update checks report back through a main-thread Handler, and EventBus permission
 * events, received only between onStart and onStop, trigger runtime permission requests through
 * the generated dispatcher.
 */
package com.mitevia.ipms;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.mitevia.imps.beans.ParkingDutyStatusEntity;
import com.mitevia.imps.beans.RoadwayEntity;
import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SoftwareUpgrade;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.helper.ServiceHelper;
import com.mitevia.imps.helper.SoftwareUpgradeUtility;
import com.mitevia.imps.net.EmptyResponse;
import com.mitevia.imps.net.api.ApiManager;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.activity.WebActivity;
import com.mitevia.ipms.databinding.QqredideActivityMainBinding;
import com.residemenu.main.lib.DragLayout;
import com.residemenu.main.lib.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.BlockingBaseObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import jeez.pms.event.PermissionEvent;
import jeez.pms.utils.BizUtils;
import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.view.LoginAgreementView;
import jeez.pms.widget.dialog.BasePopupView;
import jeez.pms.widget.dialog.JPopup;
import jeez.pms.widget.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;

public class MainActivity extends TabActivity {
    /**
     * Assigned in initLeftMenu from R.id.dl; public static, so other classes can reach the drawer
     * without an instance of this activity.
     */
    public static DragLayout mDragLayout;
    /**
     * Bundle key under which the receiver hands the selected roadway's id to
     * HomeGoThroughActivity.setManualExtraData; the next key carries its name.
     */
    public static final String EXTRA_SELECTED_ROADWAY_ID = "EXTRA_SELECTED_ROADWAY_ID";
    public static final String EXTRA_SELECTED_ROADWAY_NAME = "EXTRA_SELECTED_ROADWAY_NAME";
    /**
     * Action the local receiver filters on; a broadcast sent with any other action through
     * LocalBroadcastManager is not delivered to UpdateViewBroadcastReceiver.
     */
    public static final String LOCAL_ACTION = "com.mitevia.local.receiver";
    private LocalBroadcastManager localBroadcastManager;


    /**
     * What code for the update dialog in the handler; the same handler also uses 1 for avatar
     * results, 2 for a toast, 5 for "no new version or timed out" and 6 for a manual check.
     */
    private static final int MSG_NEW_VERSION = 4;
    private ImageView imhead;
    /**
     * Version time from CommonHelper, sent as "lastTime" to CheckUpdateForAndroid; case 6
     * refreshes it before each manual check.
     */
    private String curVersionTime;
    private AlertDialog dialog;
    /**
     * Assigned in initView and, if still null, in addTab; public static, so other classes can
     * reach it without an instance of this activity.
     */
    public static TabHost mth;
    /**
     * The "IPMSSP" preferences; onCreate assigns it before initView and initLeftMenu read it, and
     * the getHead worker thread reads it as well.
     */
    public static SharedPreferences sp;
    /**
     * Only while this is true does message 5 show the "already latest" toast; that handler then
     * resets it to false.
     */
    private boolean isCheckUpdate;
    private ProgressDialog loadingBar;
    /**
     * Last selected bottom tab index, 0 to 3, read from "Num" and used by toOnDutyPage to restore
     * that tab.
     */
    private int number;

    public static final String TAB_START_DUTY = "startDuty";
    public static final String TAB_Applane = "Applane";
    public static final String TAB_GoThrough = "GoThrough";
    public static final String TAB_ParkHistory = "ParkHistory";

    public static final String TAB_Approach = "Approach";
    public static final String TAB_Appearance = "Appearance";
    public static final String TAB_Queue = "Queue";
    public static final String TAB_ReleaseRecord = "ReleaseRecord";


    /**
     * Time of the previous back press in milliseconds, compared in dispatchKeyEvent for the
     * double-press exit.
     */
    private long lastBackTime;

    /**
     * Intent extra keys read by UpdateViewBroadcastReceiver: a parcelable RoadwayEntity and two
     * boolean duty flags.
     */
    public static final String ROADWAY_SELECTED = "ROADWAY_SELECTED";
    public static final String DUTY_END = "DUTY_END";
    public static final String DUTY_START = "DUTY_START";

    private QqredideActivityMainBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = QqredideActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppManager.getAppManager().addActivity(this);
        // Starts the duty-status request first; its reply only updates stored values and
        // SelfInfo.IsDuty, and does not switch tabs here.
        getParkingDutyStatus();
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
        // sp must be set before initView and initLeftMenu, which read "Num", "DbNumber", "UserID"
        // and the cached avatar from it.
        sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);
        initView();
        initLeftMenu();
        // Any failure while reading the version time or starting the update thread is shown as a
        // toast instead of ending onCreate.
        try {
            AppManager.getAppManager().addActivity(this);
            curVersionTime = CommonHelper.getCurVersionTime(this);
            getUpdateVersion();
        } catch (Exception e) {
            ToastUtils.showRoundRectToast(e.getMessage());
        }

        // A VM policy built with no detect calls flags nothing, so on API 24 and later this
        // replaces whatever VM policy was active before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        // Registered last and unregistered in onDestroy, so duty broadcasts are handled for the
        // whole life of the activity.
        initBroadcastReceiver();

    }

    private void initBroadcastReceiver() {
        // Local broadcasts stay within this app's process, so only senders inside the app can
        // reach this receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        updateViewBroadcastReceiver = new UpdateViewBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LOCAL_ACTION);//只有持有相同的action的接受者才能接收此广播
        localBroadcastManager.registerReceiver(updateViewBroadcastReceiver, intentFilter);
    }


    private void initView() {
        try {
            // Shows the installed versionName in the drawer; if the package cannot be found, the
            // exception is rethrown and onCreate fails.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            binding.includeSetting.tvVersion.setText(getString(R.string.label_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        initTermsAndPrivacy();
        // Tabs are added in the order 0 Applane, 1 GoThrough, 2 Queue, 3 ReleaseRecord, 4 start
        // duty; the indexes that changeTab stores for the first four follow this order.
        mth = getTabHost();
        addTab(TAB_Applane, LaneActivity.class);
        addTab(TAB_GoThrough, HomeGoThroughActivity.class);
        addTab(TAB_Queue, HomeQueueActivity.class);
        addTab(TAB_ReleaseRecord, DutyRecordActivity.class);
        addTab(TAB_START_DUTY, StartDutyBtnActivity.class);

        // Read before checkOnDuty so toOnDutyPage can reopen the tab that was selected last.
        number = sp.getInt("Num", 0);

        // Scans every saved lot; when several match the current DbNumber and UserID, the last
        // match wins and sets the field parkingLotID, which stays "" if none match.
        List<SortModel> list = CommonHelper.getObject(this, "SelectedParkLots");
        if (list != null && list.size() > 0) {
            for (SortModel sortModel : list) {
                if (sortModel.getDbNumber().equals(sp.getString("DbNumber", ""))
                        && sortModel.getUserId().equals(sp.getString("UserID", ""))) {
                    parkingLotID = sortModel.getParkingLotId();
                }

            }
        }

        // Only the four bottom buttons get listeners; the start-duty tab is reached only through
        // toNotOnDutyPage.
        setTabListener(TAB_Applane, binding.includeBottomMenu.rbRoadway);
        setTabListener(TAB_GoThrough, binding.includeBottomMenu.rbGoThrough);
        setTabListener(TAB_Queue, binding.includeBottomMenu.rbQueue);
        setTabListener(TAB_ReleaseRecord, binding.includeBottomMenu.rbDutyRecord);

        // Must run after the tabs, number and parkingLotID are set, because it chooses and
        // switches to a tab.
        checkOnDuty();
    }

    private void initTermsAndPrivacy() {
        // Binds the agreement and privacy links to the drawer's privacy text, each opening its
        // page in WebActivity.
        LoginAgreementView agreementView = new LoginAgreementView(this, binding.includeSetting.tvPrivacy);
        agreementView.useAgreement(0);
        agreementView.setListener(new LoginAgreementView.OnClickProtocolOrPrivacyListener() {
            @Override
            public void onclickProtocol() {
                toUserAgreementWeb();
            }

            @Override
            public void onclickPrivacy() {
                toPrivacyWeb();
            }
        });
    }

    /**
     * 去协议
     */
    private void toUserAgreementWeb() {
        // Opens a fixed agreement page inside the app by passing its address to WebActivity under
        // KEY_URL.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, "http://m.vendor.example/privacy/parking_user_agreement.htm");
        startActivity(intent);
    }

    /**
     * 去隐私
     */
    private void toPrivacyWeb() {
        // Same as the agreement link, with the privacy-policy page.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, "http://m.vendor.example/privacy/parking_privacy_policy.htm");
        startActivity(intent);
    }

    private void setTabListener(String tabId, View view) {
        // Buttons are told apart by view id: while on duty any tab opens; off duty only the duty
        // record opens, and other buttons show a notice whose confirm action does nothing.
        view.setOnClickListener(view1 -> {
            if (BizUtils.isDuty()) {
                changeTab(tabId);
            } else if (view1.getId() == binding.includeBottomMenu.rbDutyRecord.getId()) {
                // 未上班时值班记录仍可查看
                changeTab(tabId);
            } else {
                new JPopup.Builder(this).asConfirm("", getString(R.string.not_duty_tips), () -> {
                }).show();
            }
        });
    }


    /**
     * Each tab hosts an activity started from an intent; the tag also serves as the indicator
     * label.
     */
    private void addTab(String tabName, Class<?> className) {
        if (mth == null) {
            // Keeps this working even when called before initView has assigned mth.
            mth = getTabHost();
        }
        TabHost.TabSpec spec = mth.newTabSpec(tabName).setIndicator(tabName);
        Intent intent = new Intent(this, className);
        spec.setContent(intent);
        mth.addTab(spec);
    }

    /**
     * Maps a tag to its bottom-button index and checks that button; Approach and Appearance are
     * treated like GoThrough and Queue. The start-duty tag leaves the index at -1, so "Num" keeps
     * the last real tab, e.g. index 2 after Queue, and is restored when duty resumes.
     */
    private void changeTab(String tagName) {
        int currIndex = -1;
        if (TextUtils.equals(tagName, TAB_Applane)) {
            currIndex = 0;
            binding.includeBottomMenu.rbRoadway.setChecked(true);
        } else if (TextUtils.equals(tagName, TAB_Approach) || TextUtils.equals(tagName, TAB_GoThrough)) {
            currIndex = 1;
            binding.includeBottomMenu.rbGoThrough.setChecked(true);
        } else if (TextUtils.equals(tagName, TAB_Appearance) || TextUtils.equals(tagName, TAB_Queue)) {
            currIndex = 2;
            binding.includeBottomMenu.rbQueue.setChecked(true);
        } else if (TextUtils.equals(tagName, TAB_ReleaseRecord)) {
            currIndex = 3;
            binding.includeBottomMenu.rbDutyRecord.setChecked(true);
        }
        mth.setCurrentTabByTag(tagName);
        // Persisting only for known tabs keeps "Num" within 0 to 3.
        if (currIndex != -1) {
            sp.edit().putInt("Num", currIndex).apply();
        }
    }

    /**
     * Hides the bottom navigation so no other tab can be chosen while off duty; toOnDutyPage shows
     * it again when a lot is set.
     */
    private void toNotOnDutyPage() {
        changeTab(TAB_START_DUTY);
        binding.llMainBottomNav.setVisibility(View.GONE);
    }

    private void getUpdateVersion() {

        // The SOAP call blocks, so it runs on a new thread and reports through the handler. A
        // reply of "1" means a new version, and any other non-empty reply means message 5. A null
        // reply, empty text or an exception sends nothing, so only the 15 s fallback from case 6
        // would close the spinner.
        Thread thread = new Thread(() -> {

            HashMap<String, Object> mapParams = new HashMap<>();

            mapParams.put("lastTime", curVersionTime);

            try {
                SoapObject result = ServiceHelper.invoke("CheckUpdateForAndroid", mapParams, MainActivity.this);
                if (result != null) {
                    String packagePath = result.getProperty(0).toString();
                    if (!TextUtils.isEmpty(packagePath)) {
                        LogUtil.d("update", packagePath);
                        if (packagePath.equals("1")) {
                            handler.sendEmptyMessage(MSG_NEW_VERSION);
                        } else {
                            handler.sendEmptyMessage(5);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        thread.start();
    }


    /**
     * Closes the update dialog; the check runs again on the next onCreate or on message 6.
     */
    private DialogInterface.OnClickListener cancelClick = (dialog1, which) -> dialog1.dismiss();
    /**
     * Shows the spinner, then runs the upgrade with a timestamp made of the "yyyy-MM-dd " date and
     * the "HH:mm" time; the completion callback closes the spinner.
     */
    private DialogInterface.OnClickListener upgradeClick = (dialog1, which) -> {
        loading(MainActivity.this, getString(R.string.update_version_loading));
        String nowDateTime = getNowDate() + getNowTime();
        new SoftwareUpgradeUtility(this, nowDateTime, MainActivity.this).update(() -> {
            loadingBar.dismiss();
        });
    };


    /**
     * Downloads the package in chunks: each request sends the current offset, and each reply gives
     * the next offset, the total size and a Base64 chunk that is appended to Download/IPMS.apk.
     */
    private void downloadNewVersion() {

        // Held in an AtomicLong because observer callbacks on io threads update it while the
        // request loop reads it.
        AtomicLong offset = new AtomicLong(0L);

        // A one-element array lets the stream be assigned inside the try and still be captured by
        // the lambdas below.
        final FileOutputStream[] streamForWrite = new FileOutputStream[1];

        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Download";

        String fileName = filePath
                + File.separator
                + "IPMS.apk";
        try{
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(fileName);
            // Any earlier file is deleted and recreated, so a new download starts from an empty
            // file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            streamForWrite[0] = new FileOutputStream(fileName);
        }catch (Exception e){
            LogUtil.d("更新版本",e.getMessage());
        }




        FileOutputStream fos = streamForWrite[0];

        Observable<String> observable = Observable.create(emitter -> {
            // Keeps issuing requests with the latest offset until the emitter is disposed, which
            // happens after onComplete or onError.
            while (!emitter.isDisposed()) {
                ApiManager.getInstance().getApiService().DownloadSoftUpgradeAndroid(offset.get())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new BlockingBaseObserver<String>() {
                            @Override
                            public void onNext(String responseString) {
                                try {
                                    SoftwareUpgrade softwareUpgrade = SoftwareUpgradeUtility
                                            .deSoftwareUpgradeSerialize(responseString);
                                    // Completion is signalled once the offset in the reply reaches
                                    // the size, e.g. offset 524288 of size 524288; that reply's
                                    // chunk is still written below.
                                    offset.set(softwareUpgrade.getOffset());
                                    if (offset.get() >= softwareUpgrade.getSize()) {
                                        emitter.onNext("完成了");
                                        emitter.onComplete();
                                    }
                                    byte[] fileByteArr = Base64.decode(softwareUpgrade.getFile(), Base64.DEFAULT);
                                    if (fos != null) {
                                        fos.write(fileByteArr, 0, fileByteArr.length);
                                    }
                                } catch (Exception e) {
                                    emitter.onError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }
                        });
            }
        });

        // The downstream side runs on the main thread and closes the stream on the first item or
        // on an error.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    protected static String getNowDate() {
        // The trailing space lets getNowDate() + getNowTime() read as "yyyy-MM-dd HH:mm".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
        Date date = new Date();
        return sdf.format(date);
    }

    protected static String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * The single ProgressDialog is created with the first context and reused by every later call.
     */
    public void loading(Context context, String message) {
        if (loadingBar == null) {
            loadingBar = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        }
        loadingBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //点击对话框外部不可取消
        loadingBar.setCanceledOnTouchOutside(false);
        //透明度
        Window win = loadingBar.getWindow();
        if (null != win) {
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            // Dims the screen behind the dialog to 0.8 and draws the dialog itself at 80% opacity.
            layoutParams.dimAmount = 0.80f;
            layoutParams.alpha = 0.8f;
            win.setAttributes(layoutParams);
        }
        loadingBar.show();
        // Called after show() to replace the spinner content with dialog_content; that layout must
        // contain dialog_title, or tv is null.
        loadingBar.setContentView(R.layout.dialog_content);
        TextView tv = loadingBar.findViewById(R.id.dialog_title);
        tv.setText(message);
    }

    /**
     * 头像更新与检测更新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by getHead: saves the new update time and sex id, stores the image through
                // CommonHelper, and redraws the avatar at size 80, where initLeftMenu used 45.
                case 1:
                    try {
                        Bundle b = msg.getData();
                        String updateTime = b.getString("UpdateTime");
                        String headimage = b.getString("headimage");
                        String sexId = b.getString("sexid");
                        sp.edit().putString("UpdateTime", updateTime).apply();
                        sp.edit().putString("SexID", sexId).apply();
                        CommonHelper.savecurrenthead(headimage, sp);
                        CommonHelper.setcurrenthead(imhead, sp, 80);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    if (msg.obj != null) {
                        Toast.makeText(MainActivity.this, msg.obj.toString(), Toast.LENGTH_LONG).show();
                    }
                    if (loadingBar != null) {
                        loadingBar.dismiss();
                    }
                    break;
                // Removing pending 5s stops the 15 s fallback from case 6 from showing the
                // "latest" toast while the update dialog is open. The dialog cannot be cancelled,
                // so the user must pick one of its two buttons.
                case MSG_NEW_VERSION:
                    if (loadingBar != null) {
                        loadingBar.dismiss();
                    }
                    handler.removeMessages(5);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(R.string.update_version_title);
                    builder.setMessage(R.string.update_version_content);
                    builder.setIcon(R.drawable.info);

                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.update_version_next), cancelClick);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.update_version_upgrade),
                            upgradeClick);
                    dialog.show();
                    break;
                // Reached from a reply other than "1" or from the delayed fallback; removing
                // further 5s makes sure the toast appears once.
                case 5:
                    if (loadingBar != null) {
                        loadingBar.dismiss();
                    }
                    handler.removeMessages(5);
                    if (isCheckUpdate) {
                        Toast.makeText(MainActivity.this, "当前版本为最新版本", Toast.LENGTH_LONG).show();
                        isCheckUpdate = false;
                    }
                    break;
                // Manual check: shows the spinner, refreshes the version time, starts the check,
                // and posts 5 after 15000 ms so the spinner closes even when the worker thread
                // sends nothing.
                case 6:
                    loading(MainActivity.this, "正在检测");
                    curVersionTime = CommonHelper.getCurVersionTime(MainActivity.this);
                    getUpdateVersion();
                    handler.sendEmptyMessageDelayed(5, 15000);
                    break;
            }
        }
    };

    /**
     * Handles two kinds of local broadcast: a selected roadway opens the matching page of the
     * pass-through tab, and the duty flags end or re-check duty.
     */
    private class UpdateViewBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            RoadwayEntity roadway = intent.getParcelableExtra(ROADWAY_SELECTED);
            if (roadway != null) {
                // Clicking the button goes through setTabListener, so while off duty this shows
                // the notice instead of switching tabs.
                binding.includeBottomMenu.rbGoThrough.performClick();
                // The embedded activity is found by tab tag; it is null if that tab's activity has
                // not been started, and then the roadway is not passed on.
                HomeGoThroughActivity activity = (HomeGoThroughActivity) getLocalActivityManager().getActivity(TAB_GoThrough);
                if (activity != null) {
                    // An entry roadway selects the entry page and any other roadway the exit page;
                    // the id and name travel in the bundle keys defined above.
                    activity.setCurrentItem(roadway.isEntryRoadway() ? HomeGoThroughActivity.GO_THROUGH_ENTRY : HomeGoThroughActivity.GO_THROUGH_EXIT);
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_SELECTED_ROADWAY_ID, roadway.getId());
                    bundle.putString(EXTRA_SELECTED_ROADWAY_NAME, roadway.getName());
                    activity.setManualExtraData(bundle, roadway.isEntryRoadway());
                }
            }

            boolean dutyEnd = intent.getBooleanExtra(DUTY_END, false);
            boolean dutyStart = intent.getBooleanExtra(DUTY_START, false);
            LogUtil.d("首页接收广播", dutyEnd + String.valueOf(dutyStart));

            // When both flags are set, ending duty wins and the start flag is ignored.
            if (dutyEnd) {
                stopDuty();
            } else if (dutyStart) {
                checkOnDuty();
            }
        }
    }

    private UpdateViewBroadcastReceiver updateViewBroadcastReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // localBroadcastManager is set in onCreate, so it is non-null here.
        localBroadcastManager.unregisterReceiver(updateViewBroadcastReceiver);
    }

    private void initLeftMenu() {
        mDragLayout = findViewById(R.id.dl);
        // Each opening of the drawer fetches the avatar again; dragging and closing do nothing.
        mDragLayout.setDragListener(new DragLayout.DragListener() {

            @Override
            public void onOpen() {
                getHead();
            }

            @Override
            public void onDrag(float percent) {
            }

            @Override
            public void onClose() {
            }

        });

        imhead = findViewById(R.id.ivAvatar);
        try {
            // Shows the cached avatar at once; getHead then asks the server for a newer one, and
            // errors only leave the old image.
            CommonHelper.setcurrenthead(imhead, sp, 45);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getHead();

        // Department and user name come from stored config values, not from the server.
        String deptName = CommonHelper.getConfigSingleStringKey(this, "DeptName");
        binding.includeSetting.tvDept.setText(deptName);

        String userName = CommonHelper.getConfigSingleStringKey(this, "Name");
        binding.includeSetting.tvName.setText(userName);

        binding.includeSetting.tvChangePassword.setOnClickListener(v -> {
            startActivity(new Intent(this, ChangePasswordActivity.class));
        });
        binding.includeSetting.tvLogout.setOnClickListener(v -> exitAppDialog());
    }


    private void getHead() {
        // The web service call blocks, so it runs on a new thread. The request sends DBNum, UserID
        // and the last stored UpdateTime as JSON encoded by CommonHelper.jzencode. Only Status "0"
        // leads to message 1 with the image, time and sex id; other statuses or unreadable replies
        // are dropped.
        Thread thread = new Thread(() -> {
            try {
                String dbNumber = MainActivity.sp.getString("DbNumber", "");
                String userId = MainActivity.sp.getString("UserID", "");
                String updateTime = MainActivity.sp.getString("UpdateTime", "");
                JSONObject login = new JSONObject();
                try {
                    login.put("DBNum", dbNumber);
                    login.put("UserID", userId);
                    login.put("UpdateTime", updateTime);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String result = WebServiceUtil.CallWebService(MainActivity.this, "WsGetUserHead",
                        CommonHelper.jzencode(login.toString()));
                try {
                    JSONObject jsRes = new JSONObject(result);
                    String status = jsRes.optString("Status");
                    String info = jsRes.optString("Info");
                    if (status.equals("0")) {
                        String headimage = jsRes.optString("HeadImage");
                        String newUpdateTime = jsRes.optString("UpdateTime");
                        String sexId = jsRes.optString("SexID");
                        Message message = handler.obtainMessage();
                        Bundle b = new Bundle();
                        b.putString("UpdateTime", newUpdateTime);
                        b.putString("headimage", headimage);
                        b.putString("sexid", sexId);
                        message.setData(b);
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        thread.start();
    }

    /**
     * An empty stored ParkingLotID or "0" counts as off duty; stopDuty clears it when duty ends.
     */
    private void checkOnDuty() {
        String parkingLotId = MainActivity.sp.getString("ParkingLotID", "");
        if (TextUtils.isEmpty(parkingLotId) || "0".equals(parkingLotId)) {
            toNotOnDutyPage();
        } else {
            toOnDutyPage();
        }
    }

    /**
     * Uses the field parkingLotID from the saved lot list rather than the stored key; without a
     * lot it opens the duty record only. Otherwise it shows the bottom bar and restores tab
     * "number"; a value outside 0 to 3 leaves the current tab unchanged.
     */
    private void toOnDutyPage() {
        if (TextUtils.isEmpty(parkingLotID) || TextUtils.equals(parkingLotID, "0")) {
            changeTab(TAB_ReleaseRecord);
        } else {
            binding.llMainBottomNav.setVisibility(View.VISIBLE);
            if (number == 0) {
                changeTab(TAB_Applane);
            } else if (number == 1) {
                changeTab(TAB_GoThrough);
            } else if (number == 2) {
                changeTab(TAB_Queue);
            } else if (number == 3) {
                changeTab(TAB_ReleaseRecord);
            }
        }
    }

    /**
     * Asks the user to start duty; confirming leads to gotoSelectVehicle and cancelling does
     * nothing.
     */
    private void showDutyTipsDialog() {
        new JPopup.Builder(this).asConfirm("", getString(R.string.start_duty_dialog_text),
                this::gotoSelectVehicle,
                () -> {
                }
        ).show();
    }

    /**
     * Lot id saved for the current DbNumber and UserID, set in initView; "" when none matches.
     */
    String parkingLotID = "";

    /**
     * Uses the last saved lot that matches the current user. A valid id opens StartDutyActivity
     * with the lot's id and name; an empty id or "0" opens SelectParkLotActivity so a lot can be
     * chosen first.
     */
    private void gotoSelectVehicle() {
        String parkingLotId = "";
        String parkingLotName = "";
        List<SortModel> list = CommonHelper.getObject(this, "SelectedParkLots");
        if (list != null && list.size() > 0) {
            for (SortModel sortModel : list) {
                if (sortModel.getDbNumber().equals(sp.getString("DbNumber", ""))
                        && sortModel.getUserId().equals(sp.getString("UserID", ""))) {
                    parkingLotId = sortModel.getParkingLotId();
                    parkingLotName = sortModel.getName();
                }
            }
        }
        if (!TextUtils.isEmpty(parkingLotId) && !parkingLotId.equals("0")) {
            Intent intent = new Intent(this, StartDutyActivity.class);
            intent.putExtra("ParkingLotID", parkingLotId);
            intent.putExtra("ParkLotName", parkingLotName);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SelectParkLotActivity.class));
        }
    }

    /**
     * Stores the server's duty status: on success, IsDuty "0" means off duty and any other value
     * means on duty. The lot id and name are saved, and each roadway becomes a SortModel in the
     * list saved under "CarNumberRoadWaysIn". Errors are ignored, and the entity is logged
     * whatever its result.
     */
    private void getParkingDutyStatus() {
        ApiManager.getInstance().getApiService().WsParkingDutyStatus().subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String responseString) {
                ParkingDutyStatusEntity entity = new Gson().fromJson(responseString, ParkingDutyStatusEntity.class);
                if (entity.isSuccess()) {
                    SelfInfo.IsDuty = !"0".equals(entity.getIsDuty());
                    IpmsSpUtils.getInstance().saveString("ParkingLotID", entity.getParkingLotID());
                    IpmsSpUtils.getInstance().saveString("ParkLotName", entity.getParkingName());
                    List<SortModel> list = new ArrayList<>();
                    for (RoadwayEntity roadway : entity.getRoadWays()) {
                        list.add(new SortModel(roadway.getId(), roadway.getName(), roadway.getNumber(), roadway.getType()));
                    }
                    CommonHelper.saveObject(list, MainActivity.this, "CarNumberRoadWaysIn");
                    CommonHelper.saveDutyStatus(MainActivity.this, entity.getParkingLotID(), entity.getParkingName());
                }
                LogUtil.d("获取车道等值班状态", entity.toString());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Set while the end-duty request is in flight so that repeated DUTY_END broadcasts start only
     * one request; both onNext and onError clear it.
     */
    private boolean isStopping = false;

    /**
     * Shows a loading popup and ends duty for the lot stored in config. Status "0" clears the
     * stored lot id and name, then re-runs checkOnDuty to choose the page; any other status shows
     * the server's Info, and a failed request shows a network-error toast.
     */
    private void stopDuty() {
        if (isStopping) return;
        isStopping = true;
        BasePopupView dialog = new JPopup.Builder(this).asLoading(getString(R.string.loading_stop_duty)).show();
        String parkingLotID = CommonHelper.getConfigSingleStringKey(this, "ParkingLotID");
        ApiManager.getInstance().getApiService().WsParkingEndDuty(parkingLotID)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String responseString) {
                        isStopping = false;
                        dialog.dismiss();
                        EmptyResponse entity = new Gson().fromJson(responseString, EmptyResponse.class);
                        if ("0".equals(entity.getStatus())) {
                            IpmsSpUtils.getInstance().saveString("ParkingLotID", "");
                            IpmsSpUtils.getInstance().saveString("ParkLotName", "");
                            checkOnDuty();
                            ToastUtils.showRoundRectToast(getString(R.string.stop_duty_success));
                        }else {
                            ToastUtils.showRoundRectToast(entity.getInfo());
                        }
                        LogUtil.d("出场-结束值班-onNext：", responseString);
                    }

                    @Override
                    public void onError(Throwable e) {
                        isStopping = false;
                        dialog.dismiss();
                        LogUtil.d("出场-结束值班-onError：", e.getMessage());
                        ToastUtils.showRoundRectToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turning off "IsAuto" stops automatic login, and LoginActivity is opened with "IsRelogin"
     * set; this activity is not finished here.
     */
    private void exitAppDialog() {
        new JPopup.Builder(this).asConfirm("", getString(R.string.exit_app_dialog_text),
                () -> {
                    sp.edit().putBoolean("IsAuto", false).apply();
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("IsRelogin", true);
                    startActivity(intent);
                },
                () -> {
                }
        ).show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Every non-UP back event is consumed. A second press within 2000 ms finishes all
        // activities tracked by AppManager; otherwise the press time is recorded and an exit hint
        // is shown.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if ((System.currentTimeMillis() - lastBackTime) < 2 * 1000) {
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    // 记录用户首次点击返回键的时间
                    lastBackTime = System.currentTimeMillis();
                    Toast.makeText(this, getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
                }

            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The last permission event received; its listener is called once the requested permission is
     * granted.
     */
    private PermissionEvent event;

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so permission events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Run by the generated MainActivityPermissionsDispatcher once the camera permission is
     * granted; it notifies the waiting event's listener.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void requestCameraPermission() {
        if (this.event != null) {
            this.event.getListener().onMessage();
        }
    }

    /**
     * Like the camera version, but for read and write storage permission.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestStoragePermission() {
        if (this.event != null) {
            this.event.getListener().onMessage();
        }
    }

    /**
     * Rationale popup for the camera; its second button opens this app's system settings page.
     */
    @OnShowRationale({Manifest.permission.CAMERA})
    public void showCameraTips() {
        new JPopup.Builder(this).asConfirm("说明", "使用此功能，需要授权使用相机，请到\"应用设置\"开启", "取消", "去设置",
                this::openAppSettings, () -> {
                }).show();
    }

    /**
     * Same rationale popup, for storage access.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showStorageTips() {
        new JPopup.Builder(this).asConfirm("说明", "使用此功能，需要授权访问存储，请到\"应用设置\"开启", "取消", "去设置",
                this::openAppSettings, () -> {
                }).show();
    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppSettings() {
        // From API 21 the app-details settings action is used with a package URI; older versions
        // use ACTION_VIEW with "package:". NEW_TASK is added to the intent before it is started.
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextCompat.startActivity(this, intent, null);
    }

    /**
     * 处理权限申请事件，首次申请时先展示权限用途说明
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageEventBus(PermissionEvent event) {
        this.event = event;
        if (event.getRequestCode() == 1) {
            if (IpmsSpUtils.getInstance().getBoolean("first_require_camera", true)) { // 第一次显示
                new JPopup.Builder(this).asBottomConfirm("权限使用说明", "拍照权限，用于拍摄车辆图片和扫一扫功能，如果没有授权将无法正常使用该功能", () -> {
                    IpmsSpUtils.getInstance().saveBoolean("first_require_camera", false);
                    MainActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
                }).show();
            } else {
                MainActivityPermissionsDispatcher.requestCameraPermissionWithPermissionCheck(this);
            }

        } else if (event.getRequestCode() == 2) {
            if (IpmsSpUtils.getInstance().getBoolean("first_require_storage", true)) { // 第一次显示
                new JPopup.Builder(this).asBottomConfirm("权限使用说明", "存储读写权限，用于选择相册中的车辆图片，如果没有授权将无法正常使用该功能", () -> {
                    IpmsSpUtils.getInstance().saveBoolean("first_require_storage", false);
                    MainActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(this);
                }).show();
            } else {
                MainActivityPermissionsDispatcher.requestStoragePermissionWithPermissionCheck(this);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to the generated dispatcher, which then calls the annotated method
        // when the permission is granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
