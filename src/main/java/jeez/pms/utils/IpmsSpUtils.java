package jeez.pms.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitevia.imps.beans.SelfInfo;

/**
 * Wrapper of the app's one settings file, SelfInfo.SP_NAME ("IPMSSP"), the same file that the
 * activities open as "IPMSSP" and that CommonHelper's config keys use.
 */
public class IpmsSpUtils {
    private static final IpmsSpUtils INSTANCE = new IpmsSpUtils();
    /**
     * Application context, so holding it statically keeps no activity alive.
     */
    private static Context sContext;

    private IpmsSpUtils() {
    }

    /**
     * Called from IpmsApplication.onCreate before any use.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static IpmsSpUtils getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getSp() {
        // sContext is null until init has run, so any call before then throws.
        return sContext.getSharedPreferences(SelfInfo.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply() writes to disk asynchronously; a read straight after still sees the new value
        // from memory.
        getSp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }
}
