/*
 * Handles a password change. save() first checks the new and confirm fields on the UI thread.
 * submit() then starts a worker thread that builds a JSON request from the stored DbNumber and
 * UserID plus the old and new passwords. It encodes the request with CommonHelper.jzencode and
 * calls the "WsChangePassword" web service. The result comes back through the handler: message 1
 * ends the session and reopens LoginActivity, and message 2 shows an error text. initView() must
 * run before save(), because it sets sp and the field references that submit() reads.
 */
package com.mitevia.ipms;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevia.imps.helper.AppManager;
import com.mitevia.imps.helper.CommonHelper;
import com.mitevia.imps.webservice.WebServiceUtil;
import com.mitevia.ipms.base.BaseViewBindingActivity;
import com.mitevia.ipms.databinding.ActivityChangePasswordBinding;

import jeez.pms.view.TextBox;
import jeez.pms.widget.toast.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseViewBindingActivity<ActivityChangePasswordBinding> {


    private EditText mOldPassword;
    private EditText mNewPassword;
    private EditText mRePassword;

    private Button mSave;
    private ImageButton mBack;
    private TextView mTitle;

    private SharedPreferences sp;

    /**
     * A Handler built without a Looper is bound to the thread that creates the activity, so
     * handleMessage runs on the UI thread. The worker thread only sends two kinds of message: what
     * 1 for success, and what 2 with the text to show in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    alert("修改成功", Toast.LENGTH_LONG);
                    hideLoadingBar();
                    // Finishing every activity that AppManager tracks before starting login means
                    // no screen from the old session stays on the back stack. IsAuto is cleared in
                    // IPMSSP, and the IsRelogin extra tells LoginActivity this start is a relogin.
                    AppManager.getAppManager().finishAllActivity();
                    sp.edit().putBoolean("IsAuto", false).apply();
                    Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                    i.putExtra("IsRelogin", true);
                    startActivity(i);
                    break;
                case 2:
                    hideLoadingBar();
                    if (msg.obj != null) {
                        ToastUtils.showRoundRectToast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    @Override
    protected boolean addStatusBarHeight() {
        return false;
    }

    @Override
    public ActivityChangePasswordBinding getViewBinding() {
        return ActivityChangePasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        super.initView();

        AppManager.getAppManager().addActivity(this);
        // IPMSSP is the same preferences file that GuideActivity writes to; submit() later reads
        // DbNumber and UserID from it.
        sp = getSharedPreferences("IPMSSP", MODE_PRIVATE);

        // Each TextBox wraps an EditText; the activity keeps the inner EditText so it can read the
        // text and set the hint directly.
        mOldPassword = ((TextBox) findViewById(R.id.et_old_password)).getEditText();
        mOldPassword.setHint(new SpannedString("请输入旧密码"));
        mNewPassword = ((TextBox) findViewById(R.id.et_new_password)).getEditText();
        mNewPassword.setHint(new SpannedString("请输入新密码"));
        mRePassword = ((TextBox) findViewById(R.id.et_ok_password)).getEditText();
        mRePassword.setHint(new SpannedString("请再次输入新密码"));
        mSave = this.findViewById(R.id.btn_password_Save);
        mBack = this.findViewById(R.id.bt_back);
        mTitle = this.findViewById(R.id.titlestring);
        mSave.setOnClickListener(clickListener);
        mBack.setOnClickListener(clickListener);
        mTitle.setText("修改密码");
    }

    /**
     * Only the save button's id leads to save(). Any other view using this listener finishes the
     * activity, and here that is only the back button.
     */
    private View.OnClickListener clickListener = v -> {

        if (v.getId() == R.id.btn_password_Save) {

            save();

        } else {

            finish();

        }

    };

    // 保存修改后的密码
    protected void save() {
        // The checks run in this order: new password empty, confirm empty, then mismatch. The
        // first check that fails shows an alert, moves focus to its field and returns before
        // submit(). For example, new "abc" with confirm "abd" passes both empty checks and stops
        // at the mismatch.
        String newPassword = mNewPassword.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            CommonHelper.alert(this, "请输入新密码", Toast.LENGTH_LONG);
            mNewPassword.requestFocus();
            return;
        }
        String rePassword = mRePassword.getText().toString();
        if (TextUtils.isEmpty(rePassword)) {
            CommonHelper.alert(this, "请输入确认密码", Toast.LENGTH_LONG);
            mRePassword.requestFocus();
            return;
        }

        if (!newPassword.equals(rePassword)) {
            CommonHelper.alert(this, "新密码与确认密码不一致", Toast.LENGTH_LONG);
            mRePassword.requestFocus();
            return;
        }

        submit();
    }

    private void submit() {
        // The loading bar shown here is hidden in both handler branches, so every path through the
        // worker must post a message.
        loading("正在修改...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If a key is missing, the empty default "" is sent to the service as is.
                    String DbNumber = sp.getString("DbNumber", "");
                    String UserID = sp.getString("UserID", "");
                    String oldpw = "", newpw = "";
                    JSONObject obj = new JSONObject();
                    // put can throw JSONException. When it does, the request is still sent with
                    // whatever fields were added before the failure.
                    try {
                        obj.put("DBNum", DbNumber);
                        obj.put("UserID", UserID);
                        oldpw = mOldPassword.getText().toString();
                        obj.put("OldPwd", oldpw);
                        newpw = mNewPassword.getText().toString();
                        obj.put("NewPwd", newpw);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String request = obj.toString();

                    // The web service receives the jzencode-encoded form of the JSON text, not the
                    // raw JSON.
                    String response = WebServiceUtil.CallWebService(ChangePasswordActivity.this, "WsChangePassword", CommonHelper.jzencode(request));
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only Status "0" counts as success. Any other value is a failure,
                        // including "" returned by optString when the key is absent, and it shows
                        // Info.
                        String status = json.optString("Status");// 0：修改成功
                        String info = json.optString("Info");

                        Message msg = handler.obtainMessage();
                        // 成功
                        if (status.equals("0")) {
                            msg.what = 1;
                        } else {
                            msg.obj = info;
                            msg.what = 2;
                        }
                        handler.sendMessage(msg);

                    } catch (Exception e) {
                        // This catch covers a response that cannot be parsed as a JSON object; the
                        // user sees the generic network message.
                        e.printStackTrace();
                        handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
                    }
                } catch (Exception e) {
                    // The outer catch covers failures before parsing, such as the web service call
                    // itself throwing, and it posts the same message.
                    e.printStackTrace();
                    handler.obtainMessage(2, "网络不给力，请稍后再试！").sendToTarget();
                }
            }
        }).start();

    }


}
