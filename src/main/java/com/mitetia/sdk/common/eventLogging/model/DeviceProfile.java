package com.mitetia.sdk.common.eventLogging.model;

import android.content.Context;

import com.mitetia.sdk.common.device.DeviceInfo;
import com.mitetia.sdk.common.configuration.ConfigurationStub;
import com.mitetia.sdk.common.configuration.IConfiguration;
import com.mitetia.sdk.common.utils.ClientInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Process-wide map of device properties shared through Instance(); the fixed values are set only
 * when the map is first created.
 */
@SuppressWarnings("serial")
public class DeviceProfile extends HashMap<String, Object> {
    private static DeviceProfile instance = null;

    public static DeviceProfile Instance() {
        // Created lazily, with no locking. The timezone stored below is the raw offset in whole
        // minutes and ignores daylight saving: +05:30 gives 19800000 / 60000 = 330.
        if (instance == null) {
            instance = new DeviceProfile();

            instance.put("fs_productType", "in-app");
            instance.put("fs_type", "mobile");

            /**
             * Timezone code:
             * Timezone conventionally is an offset from UTC time. So if the current time in UTC is 1pm and the current
             * time in India is 6:30pm, then the TimeZone offset for India would be +05:30.
             *
             * Here getRawOffset returns the current TimeZone offset value in milliseconds. So to get the minute
             * offset value, we divide by 60000.
             */
            instance.put("fs_timezone", (TimeZone.getDefault().getRawOffset() / 60000));
        }

        return instance;
    }

    /**
     * Writes into the shared instance, so Instance() must have run first or this throws
     * NullPointerException. The client fields are always refreshed; the device fields are set only
     * with a real configuration.
     */
    void initializeContextualProperties(Context context,
                                        IConfiguration config) {
        instance.put("fs_browserVersion", ClientInfo.getBrowserVersion(ClientInfo.getUserAgent(context)));
        instance.put("fs_clientBuildNumber", ClientInfo.getBuildNumber(context));
        instance.put("fs_clientVersion", ClientInfo.getClientVersion(context));

        // A stub configuration leaves every device field below absent from the map.
        if (config instanceof ConfigurationStub) return;

        Map<String, String> cppMap = config.getCpps();

        // Keys missing from the CPP map are stored as null values, not skipped.
        instance.put("fs_screenWidth", cppMap.get("screen_width"));
        instance.put("fs_screenHeight", cppMap.get("screen_height"));
        instance.put("fs_brandName", cppMap.get("brand_name"));
        instance.put("fs_modelName", cppMap.get("model_name"));
        instance.put("fs_resolutionWidth", cppMap.get("resolution_width"));
        instance.put("fs_resolutionHeight", cppMap.get("resolution_height"));
        instance.put("fs_browserName", "AppleWebKit");
        instance.put("fs_os", cppMap.get("os"));
        instance.put("fs_osVersion", cppMap.get("os_version"));
        instance.put("fs_sdkVersion", "5.0.0");
        instance.put("fs_dualOrientation", true);
        instance.put("fs_isTablet", DeviceInfo.getInstance().isTablet());
        instance.put("fs_language", Locale.getDefault().getLanguage());
        instance.put("fs_locale", Locale.getDefault().getCountry());
        instance.put("fs_pointingMethod", "touchscreen");
        instance.put("fs_userAgentString", ClientInfo.getUserAgent(context));
    }
}
