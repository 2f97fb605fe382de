package com.residemenu.main.lib;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitevia.imps.beans.SelfInfo;
import com.mitevia.ipms.IpmsApplication;

/**
 * Keeps the device id (push token or generated id) in its own file, SelfInfo.SharedPreferenceName.
 * The context is the application's, set by IpmsApplication.onCreate.
 */
public class SharedPreferenceUtils {
    private static final String KEY_DEVICE_ID = "DeviceId";
    /**
     * Eager singleton without state; each call fetches the preferences again.
     */
    private static final SharedPreferenceUtils INSTANCE = new SharedPreferenceUtils();

    private SharedPreferenceUtils() {
    }

    public static SharedPreferenceUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        // Needs the application context to be set first; see the class comment.
        return IpmsApplication.getContext()
                .getSharedPreferences(SelfInfo.SharedPreferenceName, Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        // "" means that no id has been saved yet.
        return getSp().getString(KEY_DEVICE_ID, "");
    }

    public void saveDeviceId(String deviceId) {
        getSp().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }
}
