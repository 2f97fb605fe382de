package com.residemenu.main.lib;

import android.util.Log;

/**
 * App-wide logger. Null messages are logged as "null" rather than throwing.
 */
public class LogUtil {
    /**
     * Tag of the one-argument overloads; the two-argument ones pass the caller's tag through.
     */
    private static final String TAG = "IPMS";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
