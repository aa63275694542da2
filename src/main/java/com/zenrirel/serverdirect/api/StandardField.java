/*
 * Each enum constant reads one piece of app, device, locale or network information from an Android
 * Context and returns it as a string through getValue. Callers can check isCacheable to decide
 * whether a value may be kept and reused. Constants built with the no-argument constructor are
 * cacheable. ScreenResolution, ScreenOrientation, Timezone and ActiveNetwork pass false, because
 * they read rotation, time zone and connectivity state that can change while the process runs. The
 * identifier constants share the private helpers getDeviceId and getAndroidId, and the hashed
 * variants pass those results through the matching Hashes method.
 */
package com.zenrirel.serverdirect.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.zenrirel.util.UserIDChecker;

import java.util.Locale;
import java.util.TimeZone;

import javax.annotation.Nullable;

public enum StandardField {

    ApplicationName() {
        @Override
        public @Nullable String getValue(Context context) {
            PackageManager pm = context.getPackageManager();
            String applicationName = null;
            try {
                // A failed package lookup is swallowed, so the method returns null instead of
                // throwing.
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
                applicationName = (String) pm.getApplicationLabel(ai);
            } catch (PackageManager.NameNotFoundException ignored) {}
            return applicationName;
        }
    },
    ApplicationVersion() {
        @Override
        public @Nullable String getValue(Context context) {
            PackageManager pm = context.getPackageManager();
            String version = null;
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                // The result is null when the package lookup fails, or when the package declares
                // no versionName.
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {}
            return version;
        }
    },
    ScreenResolution(false) {
        @Override
        public String getValue(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The width and height reflect the current rotation, so a 1080 by 1920 panel reports
            // "1080x1920" upright and "1920x1080" when turned, which is one reason this field is
            // not cacheable.
            return display.getWidth() + "x" + display.getHeight();
        }
    },
    ScreenColor() {
        @Override
        public String getValue(Context context) {
            // The actual screen color depth is not queried; 24-bits is assumed.
            return "24-bits";
        }
    },
    UserLanguage() {
        @Override
        public String getValue(Context context) {
            // This is the default locale's toString form, for example "en_US", not a display name.
            return Locale.getDefault().toString();
        }
    },
    ScreenOrientation(false) {
        @Override
        public String getValue(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // ROTATION_0 and ROTATION_180 count as portrait
            return display.getRotation() == 0 || display.getRotation() == 2 ? "portrait" : "landscape";
        }
    },
    Timezone(false) {
        @Override
        public String getValue(Context context) {
            // This returns a zone ID such as "Europe/Berlin" rather than an offset.
            return TimeZone.getDefault().getID();
        }
    },
    OsVersion() {
        @Override
        public String getValue(Context context) {
            // This reports the numeric API level, for example "30", not the release name.
            return String.valueOf(Build.VERSION.SDK_INT);
        }
    },
    Carrier() {
        @Override
        public String getValue(Context context) {
            TelephonyManager service = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return service.getNetworkOperatorName();
        }
    },
    DeviceInfo() {
        @Override
        public String getValue(Context context) {
            // Brand and model are joined with a single space.
            return Build.BRAND + " " + Build.MODEL;
        }
    },
    ActiveNetwork(false) {
        @Override
        public String getValue(Context context) {
            ConnectivityManager cInfo = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cInfo.getActiveNetworkInfo();
            String result;
            // A missing active network and a network that is present but not connected both yield
            // "NONE".
            if(network != null && network.isConnected()) {
                switch (network.getType()) {
                    case ConnectivityManager.TYPE_WIFI:
                        result = "WiFi";
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        // The radio subtype is mapped by getMobileType, so an LTE connection gives
                        // "Cellular-LTE" and an unmapped subtype gives "Cellular-Unknown".
                        String type = StandardField.getMobileType(network.getSubtype());
                        result = "Cellular-" + type;
                        break;
                    default:
                        // Any connected type other than WiFi or mobile, such as Ethernet, is
                        // reported as "Unknown".
                        result = "Unknown";
                        break;
                }
            } else {
                result = "NONE";
            }
            return result;
        }
    },
    ODIN() {
        @Override
        public String getValue(Context context) {
            // This is the same expression as AndroidIdSHA1, so both fields produce identical
            // values.
            return Hashes.sha1(getAndroidId(context));
        }
    },
    DeviceId() {
        @Override
        public String getValue(Context context) {
            // The value comes entirely from UserIDChecker, and the three hashed DeviceId fields
            // hash this same string.
            return getDeviceId(context);
        }
    },
    DeviceIdMD5() {
        @Override
        public String getValue(Context context) {
            return Hashes.md5(getDeviceId(context));
        }
    },
    DeviceIdSHA1() {
        @Override
        public String getValue(Context context) {
            return Hashes.sha1(getDeviceId(context));
        }
    },
    DeviceIdSHA256() {
        @Override
        public String getValue(Context context) {
            return Hashes.sha256(getDeviceId(context));
        }
    },
    AndroidId() {
        @Override
        public String getValue(Context context) {
            return getAndroidId(context);
        }
    },
    AndroidIdMD5() {
        @Override
        public String getValue(Context context) {
            return Hashes.md5(getAndroidId(context));
        }
    },
    AndroidIdSHA1() {
        @Override
        public String getValue(Context context) {
            return Hashes.sha1(getAndroidId(context));
        }
    },
    AndroidIdSHA256() {
        @Override
        public String getValue(Context context) {
            return Hashes.sha256(getAndroidId(context));
        }
    };

    /**
     * Each constant sets this once in its constructor, and nothing here changes it afterwards.
     */
    private boolean cacheable;

    StandardField() {
        // Constants declared with empty parentheses take this path and are treated as cacheable.
        cacheable = true;
    }

    StandardField(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public String getName() {
        // The enum does not override toString, so this returns the constant's declared name, for
        // example "ScreenResolution".
        return this.toString();
    }

    /**
     * Retrieves the derived value for the given standard field.
     *
     * @param context the context
     */
    public abstract @Nullable String getValue(Context context);

    /**
     * @see UserIDChecker#getDeviceId(Context)
     */
    private static String getDeviceId(Context context) {
        return UserIDChecker.getDeviceId(context);
    }

    private static String getAndroidId(Context context) {
        // This reads the ANDROID_ID secure setting through the context's content resolver. The
        // same raw string feeds AndroidId and all of its hashed variants.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * This maps a TelephonyManager network-type code to a short label. Several codes share one
     * label: HSDPA, HSUPA, HSPA and HSPAP all give "HSPA", CDMA and IDEN both give "CDMA", and
     * UMTS gives "WCDMA".
     */
    private static String getMobileType(int type) {
        String mobileType;
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                mobileType = "Unknown";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                mobileType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                mobileType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                mobileType = "WCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                mobileType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                mobileType = "EVDO 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                mobileType = "EVDO A";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                mobileType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
                mobileType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                mobileType = "EVDO B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                mobileType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                mobileType = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                mobileType = "HSPA";
                break;
            default:
                // Any code not listed above, including newer radio types, falls through to the
                // same "Unknown" label as NETWORK_TYPE_UNKNOWN.
                mobileType = "Unknown";
                break;
        }
        return mobileType;
    }
}
