/*
 * Runs the sign-in screen. Once the agreement box is ticked and a company code and user name are
 * entered, it resolves the company to a database number and server address, signs in, checks the
 * user's parking duty status and opens the main screen. Network work runs on worker threads, which
 * report back to one handler through numbered messages. The handler shows progress, stores results
 * in the "IPMSSP" preferences and starts each next step in the order 1, 3, 4, 5, 6. A separate
 * watcher thread polls isLoginOk once a second and shows a timeout dialog if no outcome has set it
 * after about a minute.
 */
package com.mitevia.ipms;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.imps.beans.SortModel;
import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.activity.WebActivity;
import com.mitevia.ipms.async.CompanyNumberAsync;
import com.mitevia.ipms.async.DynamicDomainNameParse;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ActivityLoginBinding;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import jeez.pms.utils.IpmsSpUtils;
import jeez.pms.utils.PrivacyUtils;
import jeez.pms.utils.ScreenUtils;
import jeez.pms.view.LoginAgreementView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseViewBindingActivity<ActivityLoginBinding> {

    // 公司代码
    private String companyNumber;
    /**
     * Filled by validate from the form and read later by messages 3 and 4, so they must be set
     * before getCompanyNumber runs.
     */
    private String username, password;
    /**
     * Taken from the "IsRelogin" intent extra in initView.
     */
    private boolean isReLogin = false;

    /**
     * Opened in initView. The handler and both worker methods read and write it, so it must exist
     * before any message is sent.
     */
    private SharedPreferences sp;

    /**
     * Shared between the main thread and the timeout watcher thread. It is reset to false on each
     * login click and set true by an error (code 2) or by opening the next screen, which ends the
     * watcher loop.
     */
    private boolean isLoginOk = false;

    /**
     * Messages are handled on the thread that created the activity, so worker threads reach the
     * views only by sending codes here. Code 1 shows progress, 2 shows an error and ends the wait,
     * 3 stores the company result and resolves the server address, 4 signs in, 5 checks duty
     * status, 6 and 7 open the next screen, and 8 shows the timeout dialog.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message what) {
            switch (what.what) {
                case 1:
                    loading("正在登录...");
                    break;

                case 2:
                    hideLoadingBar();
                    if (what.obj != null) {
                        alert(what.obj.toString(), 1);
                    }
                    // Setting the flag stops the timeout watcher, so a failed attempt does not
                    // later also show the timeout dialog.
                    isLoginOk = true;
                    break;

                // 公司登录
                case 3:
                    Bundle data = what.getData();
                    String dbnumber = data.getString("dbnumber");
                    String url = data.getString("url");
                    String _companynumber = data.getString("companynumber");
                    boolean isfree = data.getBoolean("isfree");

                    // These values are saved before the address lookup because login and
                    // getRoadways read "DbNumber" from preferences, not from this message.
                    sp.edit().putString("CompanyNumber", _companynumber).apply();
                    sp.edit().putString("DbNumber", dbnumber).apply();
                    sp.edit().putBoolean("IsFree", isfree).apply();

                    // The callback's own user name and password arguments are ignored, and code 4
                    // signs in with the activity's fields. The resolved address is stored under
                    // "Url" first. When parseUrl is empty nothing is sent, so only the timeout
                    // watcher ends the wait.
                    DynamicDomainNameParse dynamicDomainNameParse = new DynamicDomainNameParse(LoginActivity.this, url, username, password);
                    dynamicDomainNameParse.connection(new DynamicDomainNameParse.loginCallback() {
                        @Override
                        public void callBack(final String parseUrl, final String username, final String password) {
                            try {
                                if (!TextUtils.isEmpty(parseUrl)) {
                                    sp.edit().putString("Url", parseUrl).apply();
                                    handler.sendEmptyMessage(4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                case 4:
                    login(username, password);
                    break;

                case 5:
                    getRoadways();
                    break;

                case 6:
                    hideLoadingBar();
                    gotoMain();
                    break;

                case 7:
                    hideLoadingBar();
                    gotoSelectParkLot();
                    break;

                // 登陆超时
                case 8:
                    // Builds the timeout dialog from the backdialog layout, keeping only the
                    // confirm button and a fixed content size of 300 by 125 dp. It cannot be
                    // closed by touching outside it, and confirming closes the login screen.
                    final Dialog dialog = new Dialog(LoginActivity.this, R.style.transparentFrameWindowStyle);
                    View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.backdialog, null);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText("网络不给力，请稍后再试！");
                    final TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                    TextView tv_cancel = view.findViewById(R.id.tv_cancle);
                    tv_cancel.setVisibility(View.GONE);
                    TextView line = view.findViewById(R.id.line);
                    line.setVisibility(View.GONE);
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125, getResources().getDisplayMetrics());
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
                    // The dialog is not shown if the activity is already finishing.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    dialog.addContentView(view, new FrameLayout.LayoutParams(width, height));
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.CENTER);
                    }
                    dialog.setCanceledOnTouchOutside(false);

                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_confirm.setBackgroundColor(getResources().getColor(R.color.gray2));
                            dialog.dismiss();
                            LoginActivity.this.finish();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Called after a successful sign-in (code 5). It posts the database number and the "UserID"
     * stored by login, encoded with jzencode, to WsParkingDutyStatus. Status "0" saves the parking
     * lot ID and name and then opens the main screen whether or not IsDuty is "1"; when the user
     * is not on duty, the not-on-duty prompt is shown first. Any other status sends code 2
     * carrying the server's Info text.
     */
    private void getRoadways() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 数据经过JZEncode编码
                    String dbnum = sp.getString("DbNumber", "");
                    String userId = sp.getString("UserID", "");
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("DBNum", dbnum);
                        jsonObj.put("UserID", userId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonParameterIn = jsonObj.toString();

                    String response = WebServiceUtil.CallWebService(LoginActivity.this, "WsParkingDutyStatus", CommonHelper.jzencode(jsonParameterIn));
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.optString("Status");
                        String info = jsonObject.optString("Info");
                        if (status.equals("0")) {
                            sp.edit().putString("ParkingLotID", jsonObject.optString("ParkingLotID")).commit();
                            sp.edit().putString("ParkLotName", jsonObject.optString("ParkingName")).commit();
                            // Unlike optString, getString throws when IsDuty is absent. That
                            // exception is only logged and no message follows.
                            String isDuty = jsonObject.getString("IsDuty");
                            if (isDuty.equals("1")) {
                                handler.sendEmptyMessage(6);
                            } else {
                                //弹出弹框
                                CommonHelper.showNotOnDuty(LoginActivity.this);
                                handler.sendEmptyMessage(6);
                            }
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.obj = info;
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the database number, user name, password, device type and device ID, encoded with
     * jzencode, to WsLogin. On Status "0" it stores the user ID, display name, department, user
     * name and password, saves the car types, records the account in the saved "Users" list, sets
     * IsAuto and sends 5. Any other status sends code 2 with the server's Info text. A parse or
     * network exception is only logged, which leaves the timeout watcher to end the wait.
     */
    private void login(final String username, final String password) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 数据经过JZEncode编码
                    String dbnum = sp.getString("DbNumber", "");
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("DBNum", dbnum);
                        jsonObj.put("UserName", username);
                        jsonObj.put("Password", password);
                        jsonObj.put("DeviceType", SelfInfo.DEVICETYPE);
                        jsonObj.put("DeviceId", SharedPreferenceUtils.getInstance().getDeviceId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonParameterIn = jsonObj.toString();

                    String response = WebServiceUtil.CallWebService(LoginActivity.this, "WsLogin", CommonHelper.jzencode(jsonParameterIn));
                    LogUtil.d("登录响应", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.optString("Status");
                        String info = jsonObject.optString("Info");
                        if (status.equals("0")) {
                            String userId = jsonObject.optString("UserID");
                            String Name = jsonObject.optString("UserName");// 请注意：此参数接口是UserName
                            String deptname = jsonObject.optString("DeptName");
                            JSONArray array = jsonObject.optJSONArray("CarTypes");
                            List<SortModel> cartypes = new ArrayList<SortModel>();
                            // Each CarTypes entry becomes a SortModel holding only its ID and
                            // Name. For example, two entries give a two-item list, which is saved
                            // under "CarTypes" only when non-empty.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                SortModel carType = new SortModel();
                                carType.setID(object.optString("ID"));
                                carType.setName(object.optString("Name"));
                                cartypes.add(carType);
                            }
                            sp.edit().putString("UserID", userId).apply();
                            sp.edit().putString("Name", Name).apply();
                            sp.edit().putString("DeptName", deptname).apply();
                            sp.edit().putString("UserName", username).apply();
                            sp.edit().putString("Password", password).apply();
                            if (cartypes.size() > 0) {
                                // 存储车辆类型
                                CommonHelper.saveObject(cartypes, LoginActivity.this, "CarTypes");
                            }

                            // 存储用户名
                            int num = 0;
                            List<SortModel> users = CommonHelper.getObject(LoginActivity.this, "Users");
                            if (users != null && users.size() > 0) {
                                for (SortModel user : users) {
                                    if (user.getDbNumber().equals(dbnum) && user.getUsername().equals(username)) {
                                        num = 1;
                                        break;
                                    }
                                }
                                if (num == 0) {
                                    SortModel newUser = new SortModel();
                                    newUser.setDbNumber(dbnum);
                                    newUser.setUsername(username);
                                    newUser.setPassword(password);
                                    users.add(newUser);
                                    CommonHelper.saveObject(users, LoginActivity.this, "Users");
                                }
                            } else {
                                if (users == null) {
                                    users = new ArrayList<SortModel>();
                                }
                                SortModel newUser = new SortModel();
                                newUser.setDbNumber(dbnum);
                                newUser.setUsername(username);
                                newUser.setPassword(password);
                                users.add(newUser);
                                CommonHelper.saveObject(users, LoginActivity.this, "Users");
                            }

                            // initView clears IsAuto on every entry to this screen; it is set true
                            // only here, after a successful sign-in.
                            sp.edit().putBoolean("IsAuto", true).apply();
                            handler.sendEmptyMessage(5);
                        } else {
                            Message msg = handler.obtainMessage();
                            msg.obj = info;
                            msg.what = 2;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }

    /**
     * Besides enabling the immersive bar, this pushes the title down by the status bar height. It
     * pairs with addStatusBarHeight returning false: the inset comes from this margin instead.
     */
    @Override
    protected boolean isUseImmersionBar() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.tvLoginTitle.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(this);
        binding.tvLoginTitle.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    /**
     * Shows the privacy check first: exiting finishes the screen, and agreeing ticks the agreement
     * box. It then opens the preferences, reads the re-login extra, prefills the form and attaches
     * the listeners.
     */
    @Override
    public void initView() {
        super.initView();
        //展示用户协议和隐私政策
        PrivacyUtils.checkPrivacy(this, new PrivacyUtils.OnPrivacyDialogListener() {
            @Override
            public void onExitApp() {
                finish();
            }

            @Override
            public void onAgree() {
                binding.cbAgreement.setChecked(true);
            }
        });
        initTermsAndPrivacy();

        AppManager.getAppManager().addActivity(this);

        sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);
        // When FirstLogin is true, IsEnableService is turned on; otherwise the stored value is
        // left alone.
        if (sp.getBoolean("FirstLogin", false)) {
            sp.edit().putBoolean("IsEnableService", true).apply();
        }
        sp.edit().putBoolean("IsAuto", false).apply();
        isReLogin = getIntent().getBooleanExtra("IsRelogin", false);

        initPageView();
        setListener();
    }


    /**
     * Wires the agreement text so that its two links open the user agreement and privacy policy
     * pages in WebActivity.
     */
    private void initTermsAndPrivacy() {
        LoginAgreementView loginAgreementView = new LoginAgreementView(this, binding.tvAgreement);
        loginAgreementView.useAgreement();
        loginAgreementView.setListener(new LoginAgreementView.OnClickProtocolOrPrivacyListener() {
            @Override
            public void onclickProtocol() {
                //跳转用户协议页面
                toUserAgreementWeb();
            }

            @Override
            public void onclickPrivacy() {
                //跳转隐私政策页面
                toPrivacyWeb();
            }
        });
    }

    private void toUserAgreementWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, "http://m.vendor.example/privacy/parking_user_agreement.htm");
        startActivity(intent);

    }

    private void toPrivacyWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(WebActivity.KEY_URL, "http://m.vendor.example/privacy/parking_privacy_policy.htm");
        startActivity(intent);
    }


    /**
     * Prefills the form from preferences, leaving fields untouched when the saved value is empty.
     * The password is the one stored by the last successful login.
     */
    private void initPageView() {
        String companyNumber = sp.getString("CompanyNumber", "");
        String username = sp.getString("UserName", "");
        String password = sp.getString("Password", "");
        if (!TextUtils.isEmpty(companyNumber)) {
            binding.etCompanyNumber.setText(companyNumber);
        }
        if (!TextUtils.isEmpty(username)) {
            binding.etUsername.setText(username);
        }
        if (!TextUtils.isEmpty(password)) {
            binding.etPassword.setText(password);
        }
    }

    private void setListener() {
        // The click proceeds only when the agreement box is ticked (otherwise a toast and a shake
        // animation) and validate passes. It then clears "UpdateTime", resets isLoginOk and starts
        // a new watcher thread before the company lookup, so each attempt gets its own timeout
        // window.
        binding.btnLogin.setOnClickListener(v -> {
            if (!binding.cbAgreement.isChecked()) {
                Toast.makeText(this, "请阅读相关协议和政策", Toast.LENGTH_SHORT).show();
                Animation shake = AnimationUtils.loadAnimation(this, R.anim.terms_privacy_shake);
                binding.llAgreement.startAnimation(shake);
                return;
            }
            if (!validate()) {
                return;
            }
            sp.edit().putString("UpdateTime", "").apply();// 清空上次更新时间
            // 增加超时功能
            isLoginOk = false;
            new Thread(myTimerListener).start();

            getCompanyNumber();
        });

        // 记住协议勾选状态
        binding.cbAgreement.setOnCheckedChangeListener((buttonView, isChecked) ->
                IpmsSpUtils.getInstance().saveBoolean("checkAgreement", isChecked));
    }

    /**
     * Copies the three fields into the activity, trimming only the password. An empty company code
     * or user name shows a message and returns false; an empty password is accepted.
     */
    private boolean validate() {
        companyNumber = binding.etCompanyNumber.getText().toString();
        username = binding.etUsername.getText().toString();
        password = binding.etPassword.getText().toString().trim();// 可能有空格
        if (TextUtils.isEmpty(companyNumber)) {
            alertLong("请先录入公司代码");
            return false;
        }
        if (TextUtils.isEmpty(username)) {
            alertLong("请先录入用户名");
            return false;
        }
        return true;
    }

    /**
     * Sends 1 to show progress, then asks CompanyNumberAsync to resolve the company code. Flags
     * ERR1 to ERR4 each become code 2 with their own message: user limit exceeded, company not
     * registered, license expired or network failure. Any other flag passes the database number,
     * URL, company code and free flag to code 3 in a Bundle.
     */
    private void getCompanyNumber() {
        handler.sendEmptyMessage(1);
        CompanyNumberAsync companyNumberAsync = new CompanyNumberAsync(companyNumber, username);
        companyNumberAsync.mOkCallback = new CompanyNumberAsync.OkCallback() {
            @Override
            public void callback(String flag, String url, String DbNumber, boolean isfree) {
                if (flag.equals("ERR1")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = "超出授权用户数，请联系管理员";
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else if (flag.equals("ERR2")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = "公司代码未注册，请联系管理员";
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else if (flag.equals("ERR3")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = "授权已过期，请联系管理员";
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else if (flag.equals("ERR4")) {
                    Message msg = handler.obtainMessage();
                    msg.obj = "网络异常，请检查网络后尝试再次登录";
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = 3;
                    Bundle data = new Bundle();
                    data.putString("dbnumber", DbNumber);
                    data.putString("url", url);
                    data.putString("companynumber", companyNumber);
                    data.putBoolean("isfree", isfree);
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            }
        };
        companyNumberAsync.get(companyNumberAsync.mOkCallback);
    }


    /**
     * Setting isLoginOk stops the watcher once navigation starts. The login screen itself stays
     * open underneath.
     */
    private void gotoMain() {
        isLoginOk = true;
        startActivity(new Intent(this, MainActivity.class));
    }

    private void gotoSelectParkLot() {
        isLoginOk = true;
        startActivity(new Intent(this, SelectParkLotActivity.class));
    }

    /**
     * For the back key, any non-up event closes every activity tracked by AppManager and is
     * consumed. The key-up event goes on to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() != KeyEvent.ACTION_UP)) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                AppManager.getAppManager().finishAllActivity();

            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Each pass checks the flag, adds 1000 ms to the counter and sleeps one second. The counter
     * first exceeds 60000 at the 62nd check, when it holds 61000, so the dialog appears about 61
     * seconds after the click. An interrupt or any other exception ends the loop without showing
     * the dialog.
     */
    private final Runnable myTimerListener = () -> {
        long threadTime = 0;
        while (!isLoginOk) {
            try {
                LogUtil.d("登录超时", "过去了：" + threadTime/1000);
                if (threadTime > 60*1000 && isLoginOk != true) {
                    handler.sendEmptyMessage(8);
                    break;
                }
                threadTime += 1000;
                Thread.sleep(1000);
            } catch (Exception e) {
                break;
            }
        }
    };
}
