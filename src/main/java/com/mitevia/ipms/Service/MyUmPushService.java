/*
 * Handles custom push messages from the Umeng SDK and, when the payload names a door and a
 * description, opens VideoActivityNew with the door id, the description and the isback flag.
 * onMessage parses the intent's "body" extra as JSON, then parses its "extra" string as a second
 * JSON object that holds those three fields. Before launching, wakeUpAndUnlock lifts the keyguard
 * and briefly holds a wake lock that turns the screen on. Any exception during parsing or
 * launching is caught at the end of onMessage, so a bad payload opens nothing.
 */
package com.mitevia.ipms.Service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.util.Log;

import com.mitevia.ipms.IpmsApplication;
import com.mitevia.ipms.callVideo.VideoActivityNew;
import com.residemenu.main.lib.LogUtil;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUmPushService extends UmengMessageService {

    private static final String TAG = MyUmPushService.class.getName();
    private SharedPreferences sp;
    //计数
    private int count = 0;
    //类型
    private int type = 0;
    private int billID;

    @Override
    public void onMessage(Context context, Intent intent) {
        Log.i("JeezApplication", "deviceToken: 收到自定义消息推送");
        try {
            String body = intent.getStringExtra("body");
            Log.i("JeezApplication", "deviceToken: 收到自定义消息推送" + body);
            JSONObject json_body = new JSONObject(body);
            UMessage msg = new UMessage(json_body);

            // The "extra" field is itself JSON text, so it is parsed a second time; a missing
            // "extra" throws and ends in the outer catch.
            String extra = json_body.getString("extra");
            JSONObject json_extra = new JSONObject(extra);
            Log.i("JeezApplication", "deviceToken: 收到自定义消息推送" + json_extra);
            String description = "";
            String destId = "";
            boolean isback = false;
            // The fields are read in order, and the first missing one stops the rest. Without
            // "doorId" the description is kept but destId stays empty, so nothing opens. Without
            // only "isback" it stays false and the screen opens unconditionally.
            try {
                description = json_extra.getString("description");
                destId = json_extra.getString("doorId");
                isback = json_extra.getBoolean("isback");
                Log.e("doorId", "doorId:" + destId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!destId.equals("") && !description.equals("")) {
                // With isback set, the screen changes only when the foreground activity's class
                // name is exactly VideoActivityNew. In any other state the push does nothing.
                if (isback) {
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    @SuppressLint("MissingPermission")
                    List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);   //获取当前栈
                    if (runningTasks != null && runningTasks.size() > 0) {
                        ComponentName componentName = runningTasks.get(0).topActivity;                //获取栈顶Activity
                        String className = componentName.getClassName();                            //获取Activity类名
                        if ("com.mitevia.ipms.callVideo.VideoActivityNew".equals(className)) {
                            wakeUpAndUnlock(context);
                            LogUtil.e("=JeezApplication==调转到=VideoActivity==");
                            Intent callIntent = new Intent(context, VideoActivityNew.class);
                            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to
                            // start an activity.
                            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            callIntent.putExtra("destId", destId);
                            callIntent.putExtra("isback", isback);
                            callIntent.putExtra("description", description);
                            context.startActivity(callIntent);
                        }
                    }
                } else {
                    LogUtil.e("=JeezApplication==调转到=VideoActivity==111111==");
                    wakeUpAndUnlock(context);
                    Intent callIntent = new Intent(context, VideoActivityNew.class);
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    callIntent.putExtra("destId", destId);
                    callIntent.putExtra("isback", isback);
                    callIntent.putExtra("description", description);
                    IpmsApplication.getContext().startActivity(callIntent);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Disables the keyguard through a KeyguardLock, then acquires and releases a wake lock at
     * once. The ACQUIRE_CAUSES_WAKEUP flag turns the screen on at acquire, and after release the
     * screen follows its normal timeout.
     */
    private void wakeUpAndUnlock(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        //解锁
        kl.disableKeyguard();
        //获取电源管理器对象
        @SuppressLint("InvalidWakeLockTag") PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }
}
