package devicetag;

import app.devicetag.DeviceTagChecker;

/**
 * Start-up check of the in-store pay device tag.
 */
public final class DeviceTagUtils {

    private DeviceTagUtils() {
    }

    /**
     * Checks the stored device tag against this device and the signed-in profile; when it no
     * longer matches, DeviceTagChecker tags the device again. Nobody waits for the outcome here.
     */
    public static void verifyStoredDeviceTag() {
        new DeviceTagChecker().retrieveDeviceTagStatus(userInfo -> { });
    }
}
