/*
 * Walks a Context's chain of wrapped base contexts and returns the first one that is an Activity.
 */
package jeez.pms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    /**
     * Context转Activity。
     *
     * @return Activity
     */
    public static Activity context2Activity(Context cxt) {
        while (cxt instanceof ContextWrapper) {
            if (cxt instanceof Activity) {
                return (Activity)cxt;
            }
            cxt = ((ContextWrapper) cxt).getBaseContext();
        }
        // Reached for null input or when the chain ends in a context that is neither a wrapper nor
        // an Activity.
        return null;
    }
}
