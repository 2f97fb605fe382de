package com.residemenu.main.lib;

import android.os.Handler;
import android.os.Looper;

public class Utils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: at once when already there, otherwise posted.
     */
    public static void runOnUiThread(Runnable task) {
        // Comparing loopers tells whether this is the main thread; there the task runs
        // synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
