package com.mitevia.imps.helper;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities, so sign-out and exit can close them all. Weak references,
 * so a destroyed activity is not kept alive.
 */
public class AppManager {
    /**
     * Created when the class loads, so every caller gets the same instance.
     */
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Cleared entries stay in the list until finishAllActivity empties it.
     */
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        for (WeakReference<Activity> ref : activityStack) {
            // Compared by identity; adding an activity twice keeps one entry.
            if (ref.get() == activity) {
                return;
            }
        }
        activityStack.add(new WeakReference<>(activity));
    }

    public synchronized void finishAllActivity() {
        for (WeakReference<Activity> ref : activityStack) {
            Activity activity = ref.get();
            // Skips activities that are already gone or finishing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied afterwards, so activities opened later start a fresh list.
        activityStack.clear();
    }

    /**
     * Closes every activity; the caller ends the process if it wants to.
     */
    public void appExit(Context context) {
        finishAllActivity();
    }
}
