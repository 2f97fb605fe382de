// Stands in for the Intel CS for WebRTC Android SDK's com.intel.webrtc.base.ClientContext (not served
// by Maven Central): keeps the application context and the EGL context the SDK is given.
package com.intel.webrtc.base;

import android.content.Context;

import org.webrtc.EglBase;

public class ClientContext {

    private static Context context;
    private static EglBase.Context eglContext;

    public static void setApplicationContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setVideoHardwareAccelerationOptions(EglBase.Context ctx) {
        eglContext = ctx;
    }
}
