/*
 * Gives a random device UUID, made lazily and kept only in memory for the process, and session ids
 * built from a cached prefix plus the current time.
 */
package app.ui.dimens;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdentity {
    private static final DeviceIdentity instance = new DeviceIdentity();
    private static String deviceUuid;
    private static String naidPrefix;

    private DeviceIdentity() {
    }

    public static String getDeviceUuid(Context context) {
        if (TextUtils.isEmpty(deviceUuid)) {
            deviceUuid = UUID.randomUUID().toString().toLowerCase();
        }
        return deviceUuid;
    }

    public static DeviceIdentity getInstance() {
        return instance;
    }

    public String getSessionId(Context context) {
        if (TextUtils.isEmpty(naidPrefix)) {
            naidPrefix = "NAID-andr-" + getDeviceUuid(context) + "-";
        }
        // Only the trailing millisecond time differs between calls, so two calls within one
        // millisecond return equal ids.
        return naidPrefix + System.currentTimeMillis();
    }
}
