package jeez.pms.utils;

import java.util.UUID;

public class DeviceUtils {

    /**
     * A new random id; the caller stores it (SharedPreferenceUtils), so it stays the device's id.
     */
    public static String getUniqueDeviceId() {
        // 32 hex characters once the four dashes are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
