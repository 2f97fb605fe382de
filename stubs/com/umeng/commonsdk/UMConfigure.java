// Stands in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure (com.umeng.umsdk:common, which
// goes with the push SDK that cannot run here): no analytics service is reachable, so init does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        // Nothing to start: no analytics service is reachable.
    }
}
