/*
 * Runs process-wide setup when the app starts. It installs the crash handler, records a
 * main-thread Handler, the main thread id and the application context in static fields, and
 * initializes IpmsSpUtils. Push registration and UMConfigure.init run only when checkAgreement is
 * stored as true. Registration stores a device id only when none is stored yet: the push token on
 * success, or DeviceUtils.getUniqueDeviceId() on failure.
 */
package com.mitevia.ipms;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.mitevia.imps.helper.CrashHandler;
import com.mitevia.ipms.Service.MyUmPushService;
import com.residemenu.main.lib.LogUtil;
import com.residemenu.main.lib.SharedPreferenceUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import jeez.pms.utils.DeviceUtils;
import jeez.pms.utils.IpmsSpUtils;

public class IpmsApplication extends MultiDexApplication {

    private static Context mContext;
    private static Handler mMainHandler;
    private static long mMainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(this);
        // onCreate runs on the main thread, so this Handler posts to the main looper, and myTid()
        // records that thread's id for getMainThreadId().
        mMainHandler = new Handler();
        mMainThreadId = android.os.Process.myTid();
        mContext = this;
        //存储
        IpmsSpUtils.init(this);

        // The default is false, so on a fresh install nothing is registered until checkAgreement
        // has been saved as true.
        if (IpmsSpUtils.getInstance().getBoolean("checkAgreement", false)) {
            //注册推送
            registerUMPush();
            UMConfigure.init(IpmsApplication.this, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 注册推送
     */
    private void registerUMPush() {
        final PushAgent mPushAgent = PushAgent.getInstance(IpmsApplication.this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d("获取设备标识-推送", deviceToken);
                String deviceId = SharedPreferenceUtils.getInstance().getDeviceId();
                LogUtil.d("获取设备标识-推送本地", deviceId);
                // A device id that is already stored is kept; the token only fills an empty slot.
                if (TextUtils.isEmpty(deviceId)) {
                    SharedPreferenceUtils.getInstance().saveDeviceId(deviceToken);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.d("获取设备标识-失败", "Failure: s = " + s + ",s1 = " + s1);
                String deviceId = SharedPreferenceUtils.getInstance().getDeviceId();
                LogUtil.d("获取设备标识-失败", deviceId);
                if (TextUtils.isEmpty(deviceId)) {
                    // When registration fails, the device's unique id fills the slot instead,
                    // again only if it is empty.
                    SharedPreferenceUtils.getInstance().saveDeviceId(DeviceUtils.getUniqueDeviceId());
                }
            }
        });
        mPushAgent.getRegistrationId();
        //点击消息事件的自定义处理类
        mPushAgent.setPushIntentServiceClass(MyUmPushService.class);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Handler getMainHandler() {
        return mMainHandler;
    }

    public static long getMainThreadId() {
        return mMainThreadId;
    }

}
