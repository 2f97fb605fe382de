package jeez.pms.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

    /**
     * Uses the system density, not a context's, so it needs no context.
     */
    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest px: 10dp at density 2.625 gives 26.25 + 0.5, which is 26.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Height of the system status bar in px, 0 when the system does not tell it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
