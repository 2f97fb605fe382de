// Stands in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure (not served by Maven Central):
// no analytics service is reachable here, so init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        // Nothing to start: no analytics service is reachable.
    }
}
