/*
 * Defines a fixed set of device and app properties, each constant supplying its own getValue that
 * reads the current value from the Android Context, system services or static platform state and
 * returns it as text. A per-constant cacheable flag marks values that stay fixed for the process
 * apart from those that can change between reads: screen size and orientation, time zone, active
 * network, and the device id and its hashes. Callers look constants up by name, because getName
 * returns the constant name. Shared private helpers supply the Android id, the device id and the
 * mobile network label.
 */
package co.telrerix.serverdirect.api;

import sdk.core.util.DeviceIdManager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nullable;

/**
 * Enumeration of the common Signal fields that can be used to capture
 * standard properties about a device.
 *
 */
public enum StandardField {
    ApplicationName {
        @Override
        @Nullable
        public String getValue(Context context) {
            // Returns the label the package manager shows for this app; if its own package cannot
            // be found, null is returned instead of an exception.
            final PackageManager packageManager = context.getPackageManager();
            try {
                final ApplicationInfo applicationInfo
                        = packageManager.getApplicationInfo(context.getPackageName(), 0);
                return (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    },
    ApplicationVersion {
        @Override
        @Nullable
        public String getValue(Context context) {
            try {
                // Reads versionName of the installed package; a failed lookup yields null.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    },
    /**
     * Marked not cacheable; the value comes from the default display's current size, so a 1080 by
     * 1920 pixel display yields "1080x1920".
     */
    ScreenResolution(false) {
        @Override
        public String getValue(Context context) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final Point size = new Point();
            defaultDisplay.getSize(size);

            return size.x + "x" + size.y;
        }
    },
    ScreenColor {
        @Override
        public String getValue(Context context) {
            // A fixed string, the same on every device; the Context is not used.
            return "24-bits";
        }
    },
    UserLanguage {
        @Override
        public String getValue(Context context) {
            // Locale toString joins language and country, so US English gives "en_US".
            return Locale.getDefault().toString();
        }
    },
    /**
     * Available values: 'portrait', 'landscape'
     */
    ScreenOrientation(false) {
        @Override
        public String getValue(Context context) {
            final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            final int rotation = windowManager.getDefaultDisplay().getRotation();

            // ROTATION_0 and 180 report "portrait"; ROTATION_90 and 270 report "landscape".
            return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) ? "portrait" : "landscape";
        }
    },
    Timezone(false) {
        @Override
        public String getValue(Context context) {
            // The default zone id, such as "Europe/Paris"; marked not cacheable because the
            // default zone is read anew on each call.
            return TimeZone.getDefault().getID();
        }
    },
    OsVersion {
        @Override
        public String getValue(Context context) {
            // The numeric API level as text, not the release name; API level 29 gives "29".
            return String.valueOf(Build.VERSION.SDK_INT);
        }
    },
    Carrier {
        @Override
        public String getValue(Context context) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Name of the current network operator as reported by the telephony service.
            return manager.getNetworkOperatorName();
        }
    },
    DeviceInfo {
        @Override
        public String getValue(Context context) {
            // Brand and model joined by one space.
            return Build.BRAND + " " + Build.MODEL;
        }
    },
    /**
     * Available values: NONE, Unknown, WiFi, or 'Cellular-' followed by
     * the mobile type (GPRS, EDGE, WCDMA, CDMA, EVDO 0, EVDO A, 1xRTT,
     * HSPA, EVDO B, LTE, eHRPD, Unknown).
     */
    ActiveNetwork(false) {
        @Override
        public String getValue(Context context) {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            // Both no active network and a network that is not connected report "NONE".
            if (networkInfo != null && networkInfo.isConnected()) {
                final int type = networkInfo.getType();
                switch (type) {

                    case ConnectivityManager.TYPE_WIFI:
                        return "WiFi";
                    case ConnectivityManager.TYPE_MOBILE:
                        // Extract name of mobile data transport layer
                        return "Cellular-" + getMobileType(networkInfo.getSubtype());
                    // Any other transport, such as Ethernet, is reported as "Unknown".
                    default:
                        return "Unknown";
                }
            }

            return "NONE";
        }
    },
    /**
     * The device id and its hashes come from DeviceIdManager rather than the Context, and none of
     * them is cacheable.
     */
    DeviceId(false) {
        @Override
        public String getValue(Context context) {
            return getDeviceId();
        }
    },
    DeviceIdMD5(false) {
        @Override
        public String getValue(Context context) {
            // Each hashed variant applies its digest to the same raw id that DeviceId returns.
            return Hashes.md5(getDeviceId());
        }
    },
    DeviceIdSHA1(false) {
        @Override
        public String getValue(Context context) {
            return Hashes.sha1(getDeviceId());
        }
    },
    DeviceIdSHA256(false) {
        @Override
        public String getValue(Context context) {
            return Hashes.sha256(getDeviceId());
        }
    },
    DeviceIdType(false) {
        @Override
        public String getValue(Context context) {
            // The kind of id DeviceIdManager currently supplies, in its string form.
            return DeviceIdManager.getDeviceIdType().toString();
        }
    },
    AndroidId {
        @Override
        public String getValue(Context context) {
            // AndroidId and its hashes are cacheable and read Settings.Secure.ANDROID_ID through
            // the Context's content resolver.
            return getAndroidId(context);
        }
    },
    AndroidIdMD5 {
        @Override
        public String getValue(Context context) {
            return Hashes.md5(getAndroidId(context));
        }
    },
    AndroidIdSHA1 {
        @Override
        public String getValue(Context context) {
            return Hashes.sha1(getAndroidId(context));
        }
    },
    AndroidIdSHA256 {
        @Override
        public String getValue(Context context) {
            return Hashes.sha256(getAndroidId(context));
        }
    },
    ;

    /**
     * Defaults to true; constants built with the boolean constructor set it from their argument.
     */
    private boolean cacheable = true;

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getDeviceId() {
        return DeviceIdManager.getDeviceId();
    }

    /**
     * No constant overrides toString, so this is the constant name, for example "DeviceIdSHA1",
     * which valueOf accepts back.
     */
    public String getName() {
        return toString();
    }

    public boolean isCacheable() {
        return cacheable;
    }

    /**
     * Implemented by every constant; ApplicationName and ApplicationVersion mark their null case
     * explicitly.
     */
    abstract public @Nullable String getValue(final Context context);
    StandardField() {
        cacheable = true;
    }
    StandardField(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /**
     * Internal utility method to derive the mobile 'type' string from
     * the subtype.
     */
    private static String getMobileType(int subType) {

        // Groups several subtypes under one label: IDEN reports "CDMA", and HSDPA, HSPA, HSPAP and
        // HSUPA all report "HSPA". Unlisted subtypes give "Unknown".
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO B";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "WCDMA";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            default:
                return "Unknown";
        }
    }
}
