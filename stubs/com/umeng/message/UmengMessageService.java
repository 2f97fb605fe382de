// Stands in for the Umeng push SDK's com.umeng.message.UmengMessageService (com.umeng.umsdk:push on
// Maven Central fails the JVM's bytecode verifier in its JobIntentService base): a plain Service; a
// test or try delivers a push by calling onMessage with an Intent whose "body" extra holds the
// message JSON.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onMessage(Context context, Intent intent);
}
