// Stands in for the Umeng push SDK's com.umeng.message.PushAgent (com.umeng.umsdk:push on Maven Central
// fails the JVM's bytecode verifier): no push service is reachable here, so register always reports
// failure and no device token is ever issued.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure("-1", "push service not reachable");
        }
    }

    /** The device token from a successful registration; never issued here. */
    public String getRegistrationId() {
        return "";
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> clazz) {
        // No push arrives here to be routed to it; the service is called directly instead.
    }
}
