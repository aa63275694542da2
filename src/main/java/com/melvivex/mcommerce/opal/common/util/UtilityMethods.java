package com.melvivex.mcommerce.opal.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.activity.EULAActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.common.po.StoreLocatorPO;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerBottomSheetContainer;
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetContainer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import bannerconfig.EBBannerConfigBuilder;

/**
 * Shared helpers of the legacy screens: units, toasts and dialogs, keyboard, network state,
 * text and price formatting, JSON, hashing, dates and a few navigation shortcuts.
 * Dialogs opened with an id are kept by that id until dismissed with it.
 */
public final class UtilityMethods {

    /** Result codes sent to a dialog's ResultReceiver; the bundle carries "dialogId". */
    private static final int RESULT_CANCELLED = 4006;
    private static final int RESULT_POSITIVE = 4007;
    private static final int RESULT_NEGATIVE = 4008;
    private static final int RESULT_NEUTRAL = 4009;

    private static final Map<Integer, WeakReference<Dialog>> DIALOGS = new HashMap<>();
    private static final Gson GSON = new Gson();
    private static final Pattern ZIP = Pattern.compile("^\\d{5}(-?\\d{4})?$");

    /** The app release string, which analytics callers file under "app.release". */
    public static final String urbanAirshipEnabled = releaseOrEmpty();

    private UtilityMethods() {
    }

    private static Context appContext() {
        return MelvivexPhoneApplication.getContext();
    }

    /** Signs the user out locally: drops the session's tokens, ids and profile values. */
    public static void clearSession() {
        session.SessionManager.getInstance(appContext()).clearSession();
    }

    /** The account is gone on the server: nothing of it stays signed in here. */
    public static void onAccountDeleted() {
        clearSession();
    }

    private static String releaseOrEmpty() {
        try {
            return getAppRelease();
        } catch (RuntimeException e) {
            return "";
        }
    }

    // ---- units and screen ----

    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp, Context context) {
        return convertDpToPixel(dp, context);
    }

    /** Whole pixels, for Kotlin callers doing int arithmetic. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(convertDpToPixel(dp, context));
    }

    public static float k(float dp, Context context) {
        return convertDpToPixel(dp, context);
    }

    public static int convertDpAndPixes(Context context, float dp) {
        return (int) convertDpToPixel(dp, context);
    }

    public static float convertDimension(float dp, Context context) {
        return convertDpToPixel(dp, context);
    }

    public static float convertPixelsToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float convertPixelsToDp(int px, Context context) {
        return convertPixelsToDp((float) px, context);
    }

    public static float convertPixelToDp(int px, Context context) {
        return convertPixelsToDp((float) px, context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** Columns of the product grid: two on phones, three on wide screens (600dp and up). */
    public static int getGridSpanCount() {
        return getScreenWidthDp(appContext()) >= 600 ? 3 : 2;
    }

    // ---- toasts, keyboard ----

    public static void showToast(Context context, String message, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static void p2(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void showToastMessage(Context context, String message, int duration) {
        showToast(context, message, duration);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    // ---- dialogs kept by id ----

    private static void keep(int dialogId, Dialog dialog) {
        dismissDialog(dialogId);
        DIALOGS.put(dialogId, new WeakReference<>(dialog));
    }

    private static void send(ResultReceiver receiver, int dialogId, int resultCode) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("dialogId", dialogId);
            receiver.send(resultCode, bundle);
        }
    }

    /**
     * Shows an alert with up to three buttons (empty labels are left out). Taps and cancels are
     * sent to the receiver as 4007 (positive), 4008 (negative), 4009 (neutral) or 4006 (cancel).
     */
    public static Dialog showDialog(final int dialogId, final ResultReceiver receiver, String title, String message,
                                    int iconId, String positive, String negative, String neutral,
                                    boolean cancelable, boolean cancelOnTouchOutside, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (d, w) -> send(receiver, dialogId, RESULT_POSITIVE));
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (d, w) -> send(receiver, dialogId, RESULT_NEGATIVE));
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, (d, w) -> send(receiver, dialogId, RESULT_NEUTRAL));
        }
        builder.setCancelable(cancelable);
        builder.setOnCancelListener(d -> send(receiver, dialogId, RESULT_CANCELLED));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        keep(dialogId, dialog);
        dialog.show();
        return dialog;
    }

    public static Dialog showAlertDialog(int dialogId, ResultReceiver receiver, String title, String message,
                                         int iconId, String positive, String negative, String neutral,
                                         boolean cancelable, boolean cancelOnTouchOutside, Activity activity) {
        return showDialog(dialogId, receiver, title, message, iconId, positive, negative, neutral,
                cancelable, cancelOnTouchOutside, activity);
    }

    public static Dialog showConfirmDialog(int dialogId, ResultReceiver receiver, String title, String message,
                                           int iconId, String positive, String negative, String neutral,
                                           boolean cancelable, boolean cancelOnTouchOutside, Activity activity) {
        return showDialog(dialogId, receiver, title, message, iconId, positive, negative, neutral,
                cancelable, cancelOnTouchOutside, activity);
    }

    /**
     * Shows a progress (please wait) dialog kept under dialogId. The flags are: cancelable,
     * canceled on touch outside, indeterminate bar hidden; a cancel is reported to the receiver.
     */
    public static Dialog showDialog(final int dialogId, final ResultReceiver receiver, String message, String title,
                                    boolean cancelable, boolean cancelOnTouchOutside, boolean hideProgress,
                                    int iconId, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setIndeterminate(!hideProgress);
        if (iconId > 0 && iconId < 4000) {
            dialog.setIcon(iconId);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setOnCancelListener(d -> send(receiver, dialogId, RESULT_CANCELLED));
        keep(dialogId, dialog);
        dialog.show();
        return dialog;
    }

    public static Dialog showProgressDialog(int dialogId, ResultReceiver receiver, String message, String title,
                                            boolean cancelable, boolean cancelOnTouchOutside, boolean hideProgress,
                                            int iconId, Activity activity) {
        return showDialog(dialogId, receiver, message, title, cancelable, cancelOnTouchOutside, hideProgress,
                iconId, activity);
    }

    public static Dialog showLoading(int dialogId, ResultReceiver receiver, String message, String title,
                                     boolean cancelable, boolean cancelOnTouchOutside, boolean hideProgress,
                                     int iconId, Activity activity) {
        return showDialog(dialogId, receiver, message, title, cancelable, cancelOnTouchOutside, hideProgress,
                iconId, activity);
    }

    public static Dialog showMessageDialog(int dialogId, ResultReceiver receiver, String message, String title,
                                           boolean cancelable, boolean cancelOnTouchOutside, boolean hideProgress,
                                           int iconId, Activity activity) {
        return showDialog(dialogId, receiver, message, title, cancelable, cancelOnTouchOutside, hideProgress,
                iconId, activity);
    }

    /** Progress dialog with the title first: (id, title, message, receiver, ...). */
    public static Dialog showMelvivexProgressDialog(int dialogId, String title, String message, ResultReceiver receiver,
                                                    boolean cancelable, boolean cancelOnTouchOutside,
                                                    boolean hideProgress, int iconId, Activity activity) {
        return showDialog(dialogId, receiver, message, title, cancelable, cancelOnTouchOutside, hideProgress,
                iconId, activity);
    }

    /** Dismisses the dialog shown under dialogId, if it is still showing. */
    public static void dismissDialog(int dialogId) {
        WeakReference<Dialog> ref = DIALOGS.remove(dialogId);
        Dialog dialog = ref != null ? ref.get() : null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // The window was already gone with its activity.
            }
        }
    }

    public static void dismissProgressDialog(int dialogId) {
        dismissDialog(dialogId);
    }

    public static void dismissLoadingDialog(int dialogId) {
        dismissDialog(dialogId);
    }

    public static void dismissAlertDialog(int dialogId) {
        dismissDialog(dialogId);
    }

    /** Called once a request has finished, to close its progress dialog. */
    public static void logErrorCode(int dialogId) {
        dismissDialog(dialogId);
    }

    public static void trackEvent(int dialogId) {
        dismissDialog(dialogId);
    }

    public static void hideProgressDialog(int dialogId) {
        dismissDialog(dialogId);
    }

    private static AlertDialog.Builder builder(Context context, String title, String message, String positive,
                                               String negative, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        builder.setCancelable(false);
        return builder;
    }

    /** Builder of a message with a positive and an optional negative button sharing one listener. */
    public static AlertDialog.Builder getAlertDialogBuilder(Context context, String message, String positive,
                                                            String negative, DialogInterface.OnClickListener listener) {
        return builder(context, null, message, positive, negative, listener);
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context context, String message, String positive,
                                                               String negative, DialogInterface.OnClickListener listener) {
        return builder(context, null, message, positive, negative, listener);
    }

    public static AlertDialog.Builder buildConfirmDialog(Context context, String message, String positive,
                                                         String negative, DialogInterface.OnClickListener listener) {
        return builder(context, null, message, positive, negative, listener);
    }

    public static AlertDialog.Builder getAlertDialogBuilderWithTitle(Context context, String title, String message,
                                                                     String positive, String negative,
                                                                     DialogInterface.OnClickListener listener) {
        return builder(context, title, message, positive, negative, listener);
    }

    public static AlertDialog.Builder getAlertDialog(Context context, String message, String positive,
                                                     String negative, DialogInterface.OnClickListener listener) {
        return builder(context, null, message, positive, negative, listener);
    }

    /** Creates and shows the alert. */
    public static AlertDialog createAlertDialog(Context context, String message, String positive, String negative,
                                                DialogInterface.OnClickListener listener) {
        AlertDialog dialog = builder(context, null, message, positive, negative, listener).create();
        dialog.show();
        return dialog;
    }

    /** The dialog's builder, not yet shown: callers call show() on it. */
    public static AlertDialog.Builder buildAlertDialog(Context context, String message, String positive, String negative,
                                               DialogInterface.OnClickListener listener) {
        return builder(context, null, message, positive, negative, listener);
    }

    public static AlertDialog createAlertDialogWithTitle(Context context, String title, String message,
                                                         String positive, String negative,
                                                         DialogInterface.OnClickListener listener) {
        AlertDialog dialog = builder(context, title, message, positive, negative, listener).create();
        dialog.show();
        return dialog;
    }

    // ---- device and network ----

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(appContext());
    }

    /** The session-analytics kill switch: on only when the remote config enables it. */
    public static boolean isSolraRenEnabled() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        return config != null && config.isFeatureSolraRenEnabled();
    }

    /** Event tracking is on only when the remote config enables it. */
    public static boolean isEventTrackingEnabled() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        return config != null && config.isFeatureEventTrackingEnabled();
    }

    /** Floop (personalisation event) streaming follows the remote config's event-tracking switch. */
    public static boolean isFloopEnabled() {
        return isEventTrackingEnabled();
    }

    public static boolean isFloopEventsEnabled() {
        return isFloopEnabled();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean j1(Context context) {
        return isNetworkAvailable(context);
    }

    /** SSID of the connected Wi-Fi network without quotes, or "" when unknown. */
    public static String getWifiSsid(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
        String ssid = info != null ? info.getSSID() : null;
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager am = context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am != null && am.isEnabled() && am.isTouchExplorationEnabled();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = context == null ? null
                : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Shows web content from a hybrid page in the in-app web view: a link opens as it is, any other
     * text is shown as an HTML page; header is the screen's title.
     */
    public static void showContent(Context context, String content, String header) {
        showContent(context, content, header, false);
    }

    /** As above; overrideUserAgent is passed on to the web view screen as its "override_user_agent" extra. */
    public static void showContent(Context context, String content, String header, boolean overrideUserAgent) {
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        String scheme = Uri.parse(content).getScheme();
        boolean isLink = scheme != null && (scheme.startsWith("http") || scheme.equals("file"));
        Intent intent = new Intent(context, com.melvivex.mcommerce.opal.framework.view.activity.WebViewActivity.class);
        intent.putExtra("KEY_URL", isLink ? content : "data:text/html;charset=utf-8," + Uri.encode(content));
        intent.putExtra("link_page_title", header);
        intent.putExtra("override_user_agent", overrideUserAgent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isLocationServiceEnabled() {
        return isLocationEnabled(appContext());
    }

    /** True when the user allows this app's notifications on the device. */
    public static boolean checkDeviceConfigurationForNotifications() {
        return NotificationManagerCompat.from(appContext()).areNotificationsEnabled();
    }

    /**
     * On each activity resume: clears the app's notification with that id (6006 is the in-store
     * geofence alert), since the user is now in the app.
     */
    public static void processActivity(Activity activity, int notificationId) {
        if (activity != null) {
            NotificationManagerCompat.from(activity).cancel(notificationId);
        }
    }

    /** Google Play services' own dialog for a resolvable availability status. */
    public static void showPlayServicesErrorDialog(int status, int requestCode, Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        if (activity != null && !activity.isFinishing() && availability.isUserResolvableError(status)) {
            Dialog dialog = availability.getErrorDialog(activity, status, requestCode);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public static void showGooglePlayServicesErrorDialog(int status, int requestCode, Activity activity) {
        showPlayServicesErrorDialog(status, requestCode, activity);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return model;
        }
        return manufacturer + " " + model;
    }

    // ---- app version ----

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static String getAppVersion() {
        return getAppVersionName(appContext());
    }

    private static String cachedRelease;

    /** The release reported to analytics: the version name, read once until clearCaches. */
    public static synchronized String getAppRelease() {
        if (cachedRelease == null) {
            cachedRelease = getAppVersionName(appContext());
        }
        return cachedRelease;
    }

    /** Drops the values cached here (the app release), so they are read again. */
    public static synchronized void clearCaches() {
        cachedRelease = null;
    }

    public static String appRelease() {
        return getAppRelease();
    }

    public static String getAppReleaseVersion() {
        return getAppRelease();
    }

    /** "&lt;package&gt;/&lt;version&gt; (&lt;platform&gt; &lt;os release&gt;; &lt;device&gt;)". */
    public static String buildUserAgent(String packageName, String platform) {
        return packageName + "/" + getAppVersion() + " (" + platform + " " + Build.VERSION.RELEASE + "; "
                + getDeviceName() + ")";
    }

    /** Who is writing, for keys and log lines: "app_version:&lt;version&gt;;os:&lt;os release&gt;;device:&lt;device&gt;". */
    public static String getLogHeader() {
        return "app_version:" + getAppVersion() + ";os:" + Build.VERSION.RELEASE + ";device:" + getDeviceName();
    }

    /** Takes the member back to the home screen, where the round-up offer applies. */
    public static void refreshRoundUp(android.app.Activity activity) {
        if (activity != null) {
            app.devicetag.BraleRioUtils.openHomeActivity(activity);
        }
    }

    // ---- text ----

    /** Two decimals without a currency sign, e.g. 12.5 gives "12.50". */
    public static String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /** An amount text with two decimals when numeric ("12.5" gives "12.50"); other text as it is. */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            return formatPrice(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String getDecimalFormattedText(double value) {
        return formatPrice(value);
    }

    public static String formatDecimal(double value) {
        return formatPrice(value);
    }

    /**
     * Your-price text from its lowest and highest formatted amounts: "$min - $max" when both are
     * set and differ, the one set amount with the currency sign otherwise, null when neither is.
     */
    public static String getYourPriceText(FragmentActivity activity, String minPrice, String maxPrice) {
        String sign = activity != null ? activity.getString(R.string.dollar) : "$";
        boolean hasMin = !TextUtils.isEmpty(minPrice), hasMax = !TextUtils.isEmpty(maxPrice);
        if (hasMin && hasMax && !minPrice.equals(maxPrice)) {
            return sign + minPrice + " - " + sign + maxPrice;
        }
        return hasMin ? sign + minPrice : hasMax ? sign + maxPrice : null;
    }

    public static String formatAmount(double value) {
        return formatPrice(value);
    }

    /** Text that does not parse counts as 0.0. */
    public static String formatAmount(String value) {
        double d;
        try {
            d = value == null ? 0.0 : Double.parseDouble(value.replace("$", "").trim());
        } catch (NumberFormatException e) {
            d = 0.0;
        }
        return formatPrice(d);
    }

    /** Whole numbers without decimals ("10"), others with two ("10.50"). */
    public static String formatValue(double value) {
        return new DecimalFormat("0.##").format(value).contains(".") ? formatPrice(value)
                : new DecimalFormat("0").format(value);
    }

    /**
     * Fills a server message: "{0}"-style placeholders, else "%s" placeholders, else the
     * arguments are appended after a space.
     */
    public static String formatMessage(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        if (pattern.contains("{0}")) {
            return MessageFormat.format(pattern.replace("'", "''"), args);
        }
        if (pattern.contains("%")) {
            try {
                return String.format(Locale.US, pattern, args);
            } catch (RuntimeException ignored) {
                // falls through to appending
            }
        }
        StringBuilder sb = new StringBuilder(pattern);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }

    public static String t(String pattern, Object... args) {
        return formatMessage(pattern, args);
    }

    /** Store names come upper-case from the server: each word is capitalised, "MELVIVEX'S" stays "Melvivex's". */
    public static String formatStoreName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.length());
        boolean start = true;
        for (char c : name.trim().toCharArray()) {
            if (Character.isWhitespace(c) || c == '-' || c == '/') {
                start = true;
                sb.append(c);
            } else {
                sb.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
                start = false;
            }
        }
        return sb.toString();
    }

    public static String t2(String name) {
        return formatStoreName(name);
    }

    public static String formatDisplayText(String text) {
        return formatStoreName(text);
    }

    /** Ten digits as "(123) 456-7890"; anything else is returned unchanged (null stays null). */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            return phone;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    /** Shows only the last four digits: "(***) ***-1234". */
    public static String maskPhoneNumber(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() < 4) {
            return phone;
        }
        return "(***) ***-" + digits.substring(digits.length() - 4);
    }

    /** Five digits, or nine as "12345-6789"; null or other input comes back as is. */
    public static String formatZipCode(String zip) {
        if (zip == null) {
            return null;
        }
        String digits = zip.replaceAll("\\D", "");
        if (digits.length() == 9) {
            return digits.substring(0, 5) + "-" + digits.substring(5);
        }
        return digits.length() == 5 ? digits : zip;
    }

    public static boolean isValidZipCode(String zip) {
        return zip != null && ZIP.matcher(zip.trim()).matches();
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isPdfUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".pdf");
    }

    /** Drops markup characters and control characters from user input. */
    public static String sanitizeInput(String input) {
        if (input == null) {
            return null;
        }
        return input.replaceAll("[<>\"%;()&+\\\\]", "").replaceAll("\\p{Cntrl}", "").trim();
    }

    /** Plain text of a server string that may hold HTML; null gives "". */
    public static String cleanText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    public static String replaceNullWithEmptyString(String value) {
        return value == null ? "" : value;
    }

    /** Last four characters of a card number. */
    public static String getCardSuffix(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String s = cardNumber.trim();
        return s.length() <= 4 ? s : s.substring(s.length() - 4);
    }

    public static String getCardEnding(String cardNumber) {
        return getCardSuffix(cardNumber);
    }

    /** "xxxx" followed by the last four digits. */
    public static String maskCardNumber(String cardNumber) {
        return TextUtils.isEmpty(cardNumber) ? "" : "xxxx" + getCardSuffix(cardNumber.replaceAll("\\D", ""));
    }

    public static String formatCardNumber(String cardNumber) {
        return maskCardNumber(cardNumber);
    }

    public static SpannableStringBuilder applyBoldSpan(String text, String boldPart, boolean ignoreCase) {
        SpannableStringBuilder span = new SpannableStringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(boldPart)) {
            int start = ignoreCase ? text.toLowerCase(Locale.US).indexOf(boldPart.toLowerCase(Locale.US))
                    : text.indexOf(boldPart);
            if (start >= 0) {
                span.setSpan(new StyleSpan(Typeface.BOLD), start, start + boldPart.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    public static SpannableString getColoredText(String text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // ---- image URLs ----

    private static String withParam(String url, String name, int value) {
        if (value <= 0) {
            return url;
        }
        Matcher m = Pattern.compile("(" + name + "=)\\d+").matcher(url);
        if (m.find()) {
            return m.replaceAll("$1" + value);
        }
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }

    /** Sets the wid/hei query values of an image URL (adds them when missing); 0 leaves one out. */
    public static String getResizedImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return withParam(withParam(url, "wid", width), "hei", height);
    }

    /** Same with the height first, as the swatch callers pass it. */
    public static String getUpdatedURL(String url, int height, int width) {
        return getResizedImageUrl(url, width, height);
    }

    public static String getFormattedImageUrl(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    public static String getImageUrlWithSize(String url, int width, int height) {
        return getResizedImageUrl(url, width, height);
    }

    // ---- JSON ----

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String createJsonFromModel(Object object) {
        return GSON.toJson(object);
    }

    public static String serialize(Object object) {
        return GSON.toJson(object);
    }

    /** JSON of the customer context (ccp) sent with recommendation requests; null for null. */
    public static String toCcpJson(Object ccp) {
        return ccp == null ? null : GSON.toJson(ccp);
    }

    public static String segmentsToJson(Object segments) {
        return GSON.toJson(segments);
    }

    /** Null when the text is empty or not JSON of that type. */
    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseJson(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T getModelFromJsonString(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static Map<String, String> jsonToMap(Object json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Map<String, Object> raw = GSON.fromJson(json.toString(), new TypeToken<Map<String, Object>>() {
            }.getType());
            if (raw != null) {
                for (Map.Entry<String, Object> e : raw.entrySet()) {
                    map.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
                }
            }
        }
        return new HashMap<>(map);
    }

    public static String mapToString(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    /** Items of a comma-separated list, trimmed; empty text gives an empty list. */
    public static List<String> parseList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String s : text.split(",")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    // ---- streams, assets ----

    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    public static String convertStreamToString(InputStream in) throws IOException {
        return readStream(in);
    }

    /** Text of the asset "&lt;name&gt;.json" (or the exact name), null when missing. */
    public static String loadJSONFromAsset(Context context, String name) {
        String file = name.endsWith(".json") ? name : name + ".json";
        try (InputStream in = context.getAssets().open(file)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String loadLocalJson(Context context, String name) {
        return loadJSONFromAsset(context, name);
    }

    /** Text of res/raw/&lt;name&gt;, null when missing. */
    public static String readRawResource(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try (InputStream in = context.getResources().openRawResource(id)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- hashing, encoding ----

    private static String digest(String algorithm, String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String sha256(String value) {
        return digest("SHA-256", value);
    }

    public static String sha1(String value) {
        return digest("SHA-1", value);
    }

    public static String getSha256Hash(String value) {
        return sha256(value);
    }

    public static String getSha1Hash(String value) {
        return sha1(value);
    }

    public static String getMd5Hash(String value) {
        return digest("MD5", value);
    }

    public static String hashString(String value) {
        return sha256(value);
    }

    public static String hashValue(String value) {
        return sha256(value);
    }

    /** URL-encodes a value (UTF-8); null gives "". */
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String encode(String value) {
        return encodeValue(value);
    }

    public static String encodeSignalValue(String value) {
        return encodeValue(value);
    }

    public static String encodePaymentId(String value) {
        return encodeValue(value);
    }

    // ---- dates ----

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Whole days from the given epoch millis until now. */
    public static int getDayDifference(long fromMillis) {
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - fromMillis);
    }

    /** True when the expiry time (epoch millis) has passed. */
    public static boolean checkDataExpired(long expiryMillis) {
        return System.currentTimeMillis() > expiryMillis;
    }

    /** True when now lies between the two epoch-millis bounds; a bound of 0 is open. */
    public static boolean isCurrentTimeInRange(long startMillis, long endMillis) {
        long now = System.currentTimeMillis();
        return (startMillis <= 0 || now >= startMillis) && (endMillis <= 0 || now <= endMillis);
    }

    /** Format of the display dates that getDateFromTimestamp writes and isDateInRange reads. */
    private static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** Epoch millis of a time given as digits (millis) or as "yyyy-MM-dd'T'HH:mm:ss"; 0 when unreadable. */
    public static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            return Long.parseLong(t);
        }
        try {
            Date date = new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(t);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The epoch-millis text as "yyyy-MM-dd'T'HH:mm:ss"; empty when unreadable. */
    public static String getDateFromTimestamp(String timestamp) {
        long millis = parseTime(timestamp);
        return millis == 0 ? "" : new SimpleDateFormat(DATE_PATTERN, Locale.US).format(new Date(millis));
    }

    /** True when now lies between the two display dates; an empty bound is open. */
    public static boolean isDateInRange(String start, String end) {
        return isCurrentTimeInRange(parseTime(start), parseTime(end));
    }

    // ---- misc ----

    public static boolean isFragmentVisible(WeakReference<? extends Fragment> ref) {
        Fragment fragment = ref != null ? ref.get() : null;
        return fragment != null && fragment.isAdded() && !fragment.isDetached() && !fragment.isRemoving()
                && fragment.getActivity() != null;
    }

    public static boolean isReferenceValid(WeakReference<?> ref) {
        return ref != null && ref.get() != null;
    }

    public static boolean isValidReference(WeakReference<?> ref) {
        return isReferenceValid(ref);
    }

    public static boolean isSuccessHttpCode(int code) {
        return code >= 200 && code < 300;
    }

    public static boolean isValidHttpStatus(int code) {
        return isSuccessHttpCode(code);
    }

    public static boolean isValidIdentifier(String id) {
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(id.trim()) && !"null".equalsIgnoreCase(id.trim());
    }

    public static void postTask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Opens product details for the product id, with the given extras; isRedirected is passed on
     * as "EXTRA_KEY_IS_REDIRECTED". An empty id opens nothing.
     */
    public static void openProductDetails(FragmentActivity activity, String productId, Bundle arguments, boolean isRedirected) {
        if (activity == null || TextUtils.isEmpty(productId)) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        intent.putExtra("key_category_id", productId);
        intent.putExtra("EXTRA_KEY_IS_REDIRECTED", isRedirected);
        activity.startActivity(intent);
    }

    /** Opens the URL with the app that handles it (browser); does nothing for an empty URL. */
    public static void openUrl(String url, Context context) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app handles the link.
        }
    }

    public static void openLink(String url, Context context) {
        openUrl(url, context);
    }

    /** Opens the EULA screen while the user has not accepted the EULA. */
    public static void checkEula(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!MelvivexPhoneApplication.getInstance().getPreferenceHelper().isEulaAccepted()) {
            // The caller's request 111 branch attaches its content once the EULA is accepted.
            activity.startActivityForResult(new Intent(activity, EULAActivity.class), 111);
        }
    }

    /** Drops the cached app configuration so the screen reads the latest saved one from here on. */
    public static void applyConfiguration(Activity activity) {
        if (activity != null) {
            ConfigurationUtils.clearConfigCache();
        }
    }

    public static void openWebUrl(String url, Context context) {
        openUrl(url, context);
    }

    public static void launchUrl(String url, Context context) {
        openUrl(url, context);
    }

    public static void openUrlInBrowser(String url, Context context) {
        openUrl(url, context);
    }

    public static void openVideo(String url, Context context) {
        openUrl(url, context);
    }

    public static void playVideo(String url, Context context) {
        openUrl(url, context);
    }

    public static void openDialer(String phone, Context context) {
        if (context != null && !TextUtils.isEmpty(phone)) {
            openUrl(phone.startsWith("tel:") ? phone : "tel:" + phone, context);
        }
    }

    public static void openPhoneDialer(String phone, Context context) {
        openDialer(phone, context);
    }

    /** An email intent; the address may be null. */
    public static Intent getEmailIntent(String address) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (address != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        }
        return intent;
    }

    /** JavaScript, DOM storage and wide viewport on, as the hybrid pages need. */
    public static void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    public static void setupWebView(WebView webView) {
        configureWebView(webView);
    }

    /** Opens a page (size chart, terms) given by an activity, URL and title. */
    public static void openUrl(Activity activity, String url, String title) {
        openUrl(url, activity);
    }

    public static void openWebPage(Activity activity, String url, String title) {
        openUrl(url, activity);
    }

    public static AlertDialog showAlertDialog(Activity activity, String message, String positive, String negative,
                                              DialogInterface.OnClickListener listener) {
        return createAlertDialog(activity, message, positive, negative, listener);
    }

    /** A price key shown as "$12.00" when numeric; other labels as they are (upper-cased if asked). */
    public static String formatPrice(String price, boolean uppercaseLabels) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            return "$" + formatPrice(Double.parseDouble(price.replace("$", "").trim()));
        } catch (NumberFormatException e) {
            return uppercaseLabels ? price.toUpperCase(Locale.US) : price;
        }
    }

    // ---- server messages with fallbacks ----

    /** The server message, or the string resource when the message is empty. */
    public static String getMessageOrDefault(String message, int defaultResId, Context context) {
        return !TextUtils.isEmpty(message) ? message : context.getString(defaultResId);
    }

    public static String getServerMessageOrDefault(String message, int defaultResId, Context context) {
        return getMessageOrDefault(message, defaultResId, context);
    }

    public static String getStringOrDefault(String message, int defaultResId, Context context) {
        return getMessageOrDefault(message, defaultResId, context);
    }

    public static String getTextOrDefault(String message, int defaultResId, Context context) {
        return getMessageOrDefault(message, defaultResId, context);
    }

    // ---- more text ----

    /** Title case for headers and tiles: first letter of each word upper, the rest lower. */
    public static String formatTitle(String title) {
        return formatStoreName(title);
    }

    /** The option title with the given word upper-cased wherever it stands ("Free" becomes "FREE"). */
    public static String formatTitle(String title, String word, boolean caseSensitive) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(word)) {
            return title;
        }
        Pattern p = Pattern.compile(Pattern.quote(word), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
        return p.matcher(title).replaceAll(Matcher.quoteReplacement(word.toUpperCase(Locale.US)));
    }

    public static String formatText(String text) {
        return formatStoreName(text);
    }

    public static String getFormattedText(String text) {
        return formatStoreName(text);
    }

    /** A price label ("SALE", "reg") in title case: "Sale", "Reg". */
    public static String formatLabel(String label) {
        return formatStoreName(label);
    }

    /** Text with line breaks turned into &lt;br&gt; tags, optionally with the first line in bold. */
    public static String buildHtmlText(StringBuilder text, boolean boldFirstLine) {
        if (text == null) {
            return "";
        }
        String html = text.toString().trim().replace("\r\n", "\n").replace("\n", "<br>");
        if (boldFirstLine) {
            int br = html.indexOf("<br>");
            html = br < 0 ? "<b>" + html + "</b>" : "<b>" + html.substring(0, br) + "</b>" + html.substring(br);
        }
        return html;
    }

    public static String formatHtml(StringBuilder text, boolean boldFirstLine) {
        return buildHtmlText(text, boldFirstLine);
    }

    /** The message with each phrase in bold (matched ignoring case unless caseSensitive). */
    public static SpannableString highlightPhrases(String message, boolean caseSensitive, String... phrases) {
        SpannableString span = new SpannableString(message == null ? "" : message);
        if (message == null || phrases == null) {
            return span;
        }
        String haystack = caseSensitive ? message : message.toLowerCase(Locale.US);
        for (String phrase : phrases) {
            if (TextUtils.isEmpty(phrase)) {
                continue;
            }
            String needle = caseSensitive ? phrase : phrase.toLowerCase(Locale.US);
            int from = 0;
            int at;
            while ((at = haystack.indexOf(needle, from)) >= 0) {
                span.setSpan(new StyleSpan(Typeface.BOLD), at, at + needle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + needle.length();
            }
        }
        return span;
    }

    public static SpannableString highlightPhrase(String message, String phrase, boolean caseSensitive) {
        return highlightPhrases(message, caseSensitive, phrase);
    }

    /** Bold over [start, end). */
    public static SpannableString styleSpannable(SpannableString span, int start, int end) {
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Spannable getColorSpanable(String text, int color) {
        return getColoredText(text, color);
    }

    /** The text coloured and bold, for phone numbers and links placed in a sentence. */
    public static Spannable createLinkText(String text, int color) {
        SpannableString span = getColoredText(text, color);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    // ---- ratings ----

    /** Rounded to the nearest half star. */
    public static float roundRating(float rating) {
        return Math.round(rating * 2) / 2f;
    }

    public static float getMelvivexFormatedRating(float rating) {
        return roundRating(rating);
    }

    public static float getRatingValue(float rating) {
        return roundRating(rating);
    }

    /** One decimal, e.g. 4.25 gives "4.3"; 0 gives "". */
    public static String formatRating(float rating) {
        return rating <= 0 ? "" : String.format(Locale.US, "%.1f", rating);
    }

    // ---- ids ----

    /** The last four characters of an id, as shown after "x" on cards and offers. */
    public static String formatItemId(String id) {
        return getCardSuffix(id);
    }

    public static String F(String id) {
        return formatItemId(id);
    }

    public static String getMaskedId(String id) {
        return formatItemId(id);
    }

    /** The id trimmed and without leading zeros, for comparing ids from different services. */
    public static String normalizeId(String id) {
        if (id == null) {
            return "";
        }
        String s = id.trim().replaceFirst("^0+(?=.)", "");
        return s;
    }

    public static String formatUserId(String id) {
        return id == null ? "" : id.trim();
    }

    public static String toPaymentKey(String paymentId) {
        return normalizeId(paymentId);
    }

    public static String formatPaymentId(String paymentId) {
        return normalizeId(paymentId);
    }

    public static String getPaymentIdentifier(String paymentId) {
        return encodeValue(paymentId);
    }

    // ---- errors ----

    /** The wallet error type of an HTTP status: 401/403 authentication, 404, 400, other 4xx/5xx HTTP; null on success. */
    public static com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType getErrorType(int httpCode) {
        if (httpCode == 401 || httpCode == 403) {
            return com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType.AUTHENTICATION_ERROR;
        }
        if (httpCode == 404) {
            return com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType.NOT_FOUND;
        }
        if (httpCode == 400) {
            return com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType.BAD_REQUEST;
        }
        return httpCode >= 400 ? com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType.HTTP_ERROR : null;
    }

    public static com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType getErrorTypeFromResponseCode(int httpCode) {
        return getErrorType(httpCode);
    }

    /** Service error codes of an expired or missing session or token. */
    public static boolean isSessionExpiredCode(String code) {
        if (code == null) {
            return false;
        }
        String c = code.trim().toUpperCase(Locale.US);
        return c.equals("401") || c.contains("SESSION") || c.contains("TOKEN") || c.contains("UNAUTHORIZED");
    }

    public static boolean isAuthError(String code) {
        return isSessionExpiredCode(code) || "403".equals(code == null ? null : code.trim());
    }

    // ---- location ----

    /** Metres between two locations; -1 when one is missing. */
    public static double getDistanceInMeters(Location from, Location to) {
        return from == null || to == null ? -1 : from.distanceTo(to);
    }

    /** Miles between two locations; -1 when one is missing. */
    public static double getDistance(Location from, Location to) {
        return from == null || to == null ? -1 : from.distanceTo(to) / 1609.344;
    }

    public static double Y(Location from, Location to) {
        return getDistance(from, to);
    }

    // ---- dates of offers and store hours ----

    /** The offer's expiry (its end date) as a Date; null when missing or unreadable. */
    public static Date r0(OfferItem.offerEffectiveDate date) {
        return date == null || date.getEndDate() == null ? null : date.getEndDateObj();
    }

    /** The expiry of an in-store offer: the calendar date of its end date, in the device's zone. */
    public static Date C0(OfferItem.offerEffectiveDate date) {
        if (date == null || TextUtils.isEmpty(date.getEndDate())) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.getEndDate().trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A store time "HH:mm" (24h) as "h:mm a", e.g. "21:00" gives "9:00 PM"; other text unchanged. */
    public static String D0(String time) {
        if (TextUtils.isEmpty(time)) {
            return time;
        }
        try {
            Date d = new SimpleDateFormat("HH:mm", Locale.US).parse(time.trim());
            return d == null ? time : new SimpleDateFormat("h:mm a", Locale.US).format(d);
        } catch (ParseException e) {
            return time;
        }
    }

    public static String formatStoreHour(String time) {
        return D0(time);
    }

    /** The search keyword as stored in the suggestions table: trimmed, single-spaced, lower case. */
    public static String U1(String keyword) {
        return keyword == null ? "" : keyword.trim().replaceAll("\\s+", " ").toLowerCase(Locale.US);
    }

    /**
     * Sign-in: the home shell (its content is a NavHost) navigates to its guided sign-in graph; any other screen gets the
     * sign-in bottom sheet over it.
     */
    public static void launchSignIn(Activity activity, boolean fromMemberAction, boolean returnToCaller) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Fragment content = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_detail) : null;
        if (content instanceof NavHostFragment) {
            ((NavHostFragment) content).getNavController().navigate(R.id.main_sign_in_graph);
        } else if (activity instanceof FragmentActivity) {
            new SignInBottomSheetContainer().show(((FragmentActivity) activity).getSupportFragmentManager(),
                    "SignInBottomSheet");
        }
    }

    public static void launchSignIn(Activity activity, boolean fromMemberAction, String source, int requestCode) {
        launchSignIn(activity, fromMemberAction, true);
    }

    public static void launchSignIn(Activity activity, boolean fromMemberAction, boolean returnToCaller,
                                    boolean fromWallet) {
        launchSignIn(activity, fromMemberAction, returnToCaller);
    }

    public static void launchSignIn(Activity activity, boolean fromMemberAction, boolean returnToCaller,
                                    boolean fromWallet, boolean fromInStore) {
        launchSignIn(activity, fromMemberAction, returnToCaller);
    }

    /** The scanner sheet, with the arguments the home shell's own openScanner gives it. */
    public static void launchScanner(Activity activity, int requestCode, Bundle extras, boolean inStoreMode,
                                     boolean isUserInStore, boolean manualEntry, String source) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        Bundle args = extras != null ? new Bundle(extras) : new Bundle();
        args.putInt("scan_request", requestCode);
        args.putBoolean("LAUNCHED_FROM_TOOLS", inStoreMode);
        args.putBoolean("Scan home instore", isUserInStore);
        args.putBoolean("SHOW_MANUAL_ENTER_BOTTOM_SHEET_FRAGMENT_KEY", manualEntry);
        ScannerBottomSheetContainer.Companion.newInstance(args)
                .show(((FragmentActivity) activity).getSupportFragmentManager(), "ScannerBottomSheet");
    }

    /**
     * Opens the scanner for a hybrid page's plugin: the plugin is made the receiver of the host
     * activity's next result, so a scan answered for requestCode reaches plugin.onActivityResult.
     * The scanner is the app's scanner sheet, shown on the plugin's activity.
     */
    public static void startScanActivity(org.apache.cordova.CordovaInterface cordova,
                                         org.apache.cordova.CordovaPlugin plugin, int requestCode) {
        cordova.setActivityResultCallback(plugin);
        launchScanner(cordova.getActivity(), requestCode, null, false, false, false, "hybrid");
    }

    /**
     * Sums up the wallet's current items: their count and the total of the values they carry.
     * A value is read as an amount ("$10.00", "1,250.5"); items without a readable value add
     * nothing to the total. A null list gives an empty summary.
     */
    public static com.melvivex.mcommerce.opal.wallet.rest.containers.WalletInfo calculateWalletInfo(
            List<com.melvivex.wallet.model.common.WalletItem> items) {
        int count = 0;
        double total = 0;
        if (items != null) {
            for (com.melvivex.wallet.model.common.WalletItem item : items) {
                if (item == null) {
                    continue;
                }
                count++;
                String value = item.getValue();
                if (!TextUtils.isEmpty(value)) {
                    try {
                        total += Double.parseDouble(value.replace("$", "").replace(",", "").trim());
                    } catch (NumberFormatException ignored) {
                        // not an amount
                    }
                }
            }
        }
        return new com.melvivex.mcommerce.opal.wallet.rest.containers.WalletInfo(count, total);
    }

    /**
     * Keeps a freshly fetched customer profile: its customer name becomes the signed-in user's name
     * in the preferences. A profile without a payload, profile or name leaves them as they are.
     */
    public static void handleCustomerProfile(com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO profile) {
        if (profile == null || profile.getPayload() == null || profile.getPayload().getProfile() == null) {
            return;
        }
        com.melvivex.mcommerce.opal.framework.vo.ProfileInfo.CustomerName name =
                profile.getPayload().getProfile().getCustomerName();
        if (name != null) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                    .saveCustomerName(name.getFirstName(), name.getLastName());
        }
    }

    /** The store chooser's result (request 125): the store it selected becomes the user's store. */
    public static void handleStoreSelected(Activity activity) {
        StoreLocatorVO.Payload.Store selected = StoreUtils.getInstance().getSelectedStore();
        if (selected != null) {
            StoreUtils.getInstance().saveUserStore(selected);
        }
    }

    /** Whether the store is the user's saved store: the same store number. */
    /** The store the product matrix searches: the store picked in this session, else the user's saved store; null when neither. */
    public static StoreLocatorVO.Payload.Store getSelectedStore() {
        StoreLocatorVO.Payload.Store selected = StoreUtils.getInstance().getSelectedStore();
        return selected != null ? selected : MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
    }

    /**
     * Asks the store locator for the stores within the radius of the location; the answer goes to
     * the listener. Without a location only the radius is sent.
     */
    public static void fetchNearestStores(String radius, Location location,
                                          IAdapterListener listener) {
        StoreLocatorPO po = new StoreLocatorPO();
        po.setRadius(radius);
        if (location != null) {
            po.setLatitude(String.valueOf(location.getLatitude()));
            po.setLongitude(String.valueOf(location.getLongitude()));
        }
        RestAdapterProxy.getAdapterHelper(
                AdapterProcedure.STORE_BY_OPENSEARCH, po, listener).perform();
    }

    /** Early bird is on when an early-bird event is configured, i.e. its banner settings carry a date. */
    public static boolean isEarlyBirdEnabled() {
        return !TextUtils.isEmpty(new EBBannerConfigBuilder().build().getDate());
    }

    public static String getSelectedStoreNumber() {
        StoreLocatorVO.Payload.Store selected = getSelectedStore();
        return selected != null ? selected.getStoreNum() : null;
    }

    /** How many stores the search covers: 1 with a selected store (one store is selected at a time), else 0. */
    public static int getAdditionalStoreCount() {
        return getSelectedStore() != null ? 1 : 0;
    }

    /** A store is usable for a search when it has a store number. */
    public static boolean isValidStore(StoreLocatorVO.Payload.Store store) {
        return store != null && !TextUtils.isEmpty(store.getStoreNum());
    }

    public static boolean isMyStore(StoreLocatorVO.Payload.Store store) {
        StoreLocatorVO.Payload.Store userStore = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
        return store != null && userStore != null && store.getStoreNum() != null
                && store.getStoreNum().equals(userStore.getStoreNum());
    }

    /** The request's auth tokens as headers: only the ones that are set are added. */
    public static void addAuthTokensToHeaders(com.melvivex.mcommerce.opal.common.po.AuthToken authTokens,
                                              Map<String, String> headers) {
        if (authTokens == null || headers == null) {
            return;
        }
        if (!TextUtils.isEmpty(authTokens.access_token)) {
            headers.put("access_token", authTokens.access_token);
        }
        if (!TextUtils.isEmpty(authTokens.xSessionId)) {
            headers.put("X-SESSIONID", authTokens.xSessionId);
        }
        if (!TextUtils.isEmpty(authTokens.xProfileId)) {
            headers.put("X-PROFILEID", authTokens.xProfileId);
        }
    }

    /**
     * The value-added icons JSON (an object of icon key to its url and ada text) as a map; null
     * for empty text. Malformed text throws, as the caller expects.
     */
    public static HashMap<String, com.melvivex.mcommerce.opal.framework.vo.ValueAddedIconsVO> parseValueAddedIcons(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json,
                new TypeToken<HashMap<String, com.melvivex.mcommerce.opal.framework.vo.ValueAddedIconsVO>>() { }.getType());
    }

    /** The text to log for an error: its message, else its code; empty when there is none. */
    public static String getErrorMessage(com.melvivex.mcommerce.opal.helper.error.Error error) {
        if (error == null) {
            return "";
        }
        if (!TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        return error.getErrorCode() != null ? error.getErrorCode() : "";
    }

    // ---- store locator, home shortcuts, forms ----

    /** Stores of the last store search, for screens that look a store up by number; null before. */
    private static List storeList;

    public static List getStoreList() {
        return storeList;
    }

    public static void setStoreList(List stores) {
        storeList = stores;
    }

    /**
     * One part of a store address: the street lines ("addr1, addr2") and/or "city, state"; parts
     * that are missing are left out.
     */
    public static String formatAddress(StoreLocatorVO.Payload.Store.Address address, boolean street, boolean cityState) {
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        if (street) {
            appendPart(text, address.getAddr1());
            appendPart(text, address.getAddr2());
        }
        if (cityState) {
            appendPart(text, address.getCity());
            appendPart(text, address.getState());
        }
        return text.toString();
    }

    private static void appendPart(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(part.trim());
        }
    }

    /** Tells the user there is no network connection (dialog id 4010, an OK button). */
    public static void showNoNetworkDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        showDialog(4010, null, activity.getString(R.string.network_error),
                activity.getString(R.string.no_network_connection), 0, activity.getString(R.string.ok),
                null, null, true, true, activity);
    }

    /**
     * Whether the store locator was opened to pick a pick-up (BOPUS) store: from the home screen's
     * "shop my store" (origin 2) or from the cart's shipping and pick-up options (origin 6).
     */
    public static boolean isBopusOrigin(int storeLocatorOrigin) {
        return storeLocatorOrigin == 2 || storeLocatorOrigin == 6;
    }

    /** The title of the "shop my store" product list. */
    public static String getMyStorePageTitle() {
        return MelvivexPhoneApplication.getInstance().getResources().getString(R.string.shop_my_store);
    }

    /** The "shop my store" product list is filtered by the user's store: its number, or null. */
    public static String getMyStoreCategoryId() {
        StoreLocatorVO.Payload.Store userStore = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
        return userStore != null ? userStore.getStoreNum() : null;
    }

    /** Opens the account page (My Melvivex). */
    public static void openMyMelvivex(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, "com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity");
        activity.startActivity(intent);
    }

    /**
     * A multi-line input inside a scrolling screen: while the finger is on it, the input scrolls
     * its own text instead of the screen.
     */
    public static void setupEditText(Activity activity, android.widget.EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setOnTouchListener((view, event) -> {
            if (view.canScrollVertically(1) || view.canScrollVertically(-1)) {
                view.getParent().requestDisallowInterceptTouchEvent(
                        (event.getAction() & android.view.MotionEvent.ACTION_MASK) != android.view.MotionEvent.ACTION_UP);
            }
            return false;
        });
    }

    /**
     * Opens a product's questions and answers (the intent carries the product) on the ask form
     * (screen 1: no questions yet) or on the question list (screen 2).
     */
    public static void openQnAActivity(Activity activity, Intent intent, int screen) {
        if (activity == null || intent == null) {
            return;
        }
        intent.setClass(activity, com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity.class);
        intent.putExtra(com.melvivex.mcommerce.opal.framework.view.activity.QnABaseActivity.EXTRA_SCREEN, screen);
        activity.startActivity(intent);
    }

    /**
     * Whether the secret API key must be fetched again. The stored key carries no expiry time,
     * so only a missing key counts as expired.
     */
    public static boolean isApiKeyExpired() {
        return TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthComponent().getSecretApiKey());
    }

    /** A request object as the value of its page header ("catalog"): the request as JSON. */
    public static String toHeaderValue(Object request) {
        return request == null ? "" : toJson(request);
    }

    /** Device and app details sent with a client error log: app version, OS level and device. */
    public static String getLogDetails() {
        return "appVersion=" + getAppVersion() + ", os=Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + "), device=" + getDeviceName();
    }

    /**
     * The featured brands of a category response as one JSON object of brand id to brand name: the
     * response's "payload" object when it is wrapped in one, else the response itself; null when
     * the text is empty or not JSON.
     */
    public static String parseFeatureBrandResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(response);
            org.json.JSONObject payload = json.optJSONObject("payload");
            return payload != null ? payload.toString() : json.toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /** The web product page of webId, in a web view set up for the app's pages. */
    public static void setUpWebView(WebView webView, String webId, Activity activity) {
        if (webView == null) {
            return;
        }
        configureWebView(webView);
        webView.setWebViewClient(new android.webkit.WebViewClient());
        if (!TextUtils.isEmpty(webId)) {
            webView.loadUrl(app.msp.MspUrls.getBaseUrl() + "/product/prd-" + webId + "/");
        }
    }

    /**
     * The page named by args ("item_url") in a web view set up for the app's pages; the progress
     * bar shows while a page loads.
     */
    public static void setUpWebView(WebView webView, Bundle args, Fragment fragment, android.widget.ProgressBar progressBar) {
        if (webView == null) {
            return;
        }
        configureWebView(webView);
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        String url = args != null ? args.getString("item_url") : null;
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The web pages reported a sign-out: the local session is dropped as well. */
    public static void clearSignInData() {
        clearSession();
    }

    /** Whether the search field shows the personalised hint (for guests or signed-in users). */
    public static boolean isCustomSearchHintEnabled() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        return config != null && config.isFeaturePersonalizedSearchEnabled();
    }

    /** Sets the personalised search hint: the signed-in one for a signed-in user, else the guest one. */
    public static void applyCustomSearchHint(android.widget.TextView searchView, Context context) {
        if (searchView == null || com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO.getProperties() == null) {
            return;
        }
        boolean signedIn = MelvivexPhoneApplication.getInstance().getAuthComponent() != null
                && MelvivexPhoneApplication.getInstance().getAuthComponent().isSignedIn();
        searchView.setHint(signedIn
                ? com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO.getProperties().getSignInUserPersonalisedSearchHint()
                : com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO.getProperties().getGuestUserPersonalisedSearchHint());
    }

    /**
     * The badge of a value-added icon key from the server's badge list: {image url, spoken text,
     * source}; the source is "from_local_constant" for a scheme-less url ("//host/...") that still
     * needs its scheme. An unknown key gives three empty values.
     */
    public static String[] getBadgeDetails(String valueAdd) {
        String[] details = {"", "", ""};
        if (TextUtils.isEmpty(valueAdd) || com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO.getProperties() == null) {
            return details;
        }
        HashMap<String, com.melvivex.mcommerce.opal.framework.vo.ValueAddedIconsVO> badges =
                com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO.getProperties().getBadgeURL();
        com.melvivex.mcommerce.opal.framework.vo.ValueAddedIconsVO badge = badges != null ? badges.get(valueAdd) : null;
        if (badge != null && !TextUtils.isEmpty(badge.getUrl())) {
            details[0] = badge.getUrl();
            details[1] = badge.getAda() != null ? badge.getAda() : "";
            details[2] = badge.getUrl().startsWith("//") ? "from_local_constant" : "from_server";
        }
        return details;
    }

    /** The image url of a value-added icon key from the server's badge list; null for an unknown key. */
    public static String getValueAddedIconUrl(String valueAdd) {
        String url = getBadgeDetails(valueAdd)[0];
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * A store's details screen over the current screen (back returns): StoreDetailFragment with
     * the store as its "store_detail" argument.
     */
    public static void showStoreDetails(FragmentActivity activity, StoreLocatorVO.Payload.Store store) {
        if (activity == null || store == null || activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("store_detail", store);
        Fragment details = new com.melvivex.mcommerce.opal.framework.view.fragment.StoreDetailFragment();
        details.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(android.R.id.content, details, "store_detail_frag").commit();
    }

    /** The server no longer knows the session: it is dropped locally and the user signs in again. */
    public static void handleNotLoggedIn(Activity activity, boolean fromMemberAction, boolean returnToCaller,
                                         boolean fromWallet, boolean fromInStore) {
        clearSession();
        launchSignIn(activity, fromMemberAction, returnToCaller, fromWallet, fromInStore);
    }

    /** The user turned out to be signed out: sign-in, coming back to the screen that asked. */
    public static void handleSignedOutState(Activity activity) {
        launchSignIn(activity, true, true);
    }

    /**
     * Opens a web (hybrid) screen in the home activity under the screen's key, for a result with
     * the given request code. A screen the home activity has no key for is not opened.
     */
    public static void handleWLActivityNavigation(Activity activity, com.melvivex.mcommerce.opal.wl.HybridScreen screen, int requestCode) {
        if (activity == null || screen == null || screen.getOpenScreenKey() == null) return;
        Intent intent = new Intent(activity, com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity.class);
        intent.putExtra("open_screen_key", screen.getOpenScreenKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Number of items in the signed-in user's wallet as last returned by the server (0 when none is known). */
    public static int getUsableItemCount() {
        com.melvivex.wallet.model.response.WalletResponseUpdate wallet =
                MelvivexPhoneApplication.getInstance().getAuthComponent().getCurrentWallet();
        if (wallet == null || wallet.getCurrentItems() == null) return 0;
        return wallet.getCurrentItems().size();
    }

    /**
     * Opens the BraleRio (pay in store) screen for a card: the card goes in "kp_card_data" both as
     * the extra and inside the "kp_card_data" argument bundle the BraleRio screens read. With
     * forResult the screen is started for requestCode.
     */
    public static void openBraleRioScreen(FragmentActivity activity, int requestCode, Bundle extras, boolean fromWallet,
                                          boolean fromInStore, boolean forResult,
                                          com.melvivex.mcommerce.opal.bralerio.model.Payments payments) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity.class);
        if (extras != null) intent.putExtras(extras);
        Bundle cardData = new Bundle();
        cardData.putSerializable("kp_card_data", payments);
        intent.putExtra("kp_card_data", cardData);
        intent.putExtra("isFromWallet", fromWallet);
        intent.putExtra("isComingFromInStore", fromInStore);
        if (forResult) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /** The BraleRio screen of the card, as openBraleRioScreen. */
    public static void openBraleRioCardDetails(FragmentActivity activity, int requestCode, Bundle extras, boolean fromWallet,
                                               boolean fromInStore, boolean forResult,
                                               com.melvivex.mcommerce.opal.bralerio.model.Payments payments) {
        openBraleRioScreen(activity, requestCode, extras, fromWallet, fromInStore, forResult, payments);
    }

    /** Back to the BraleRio screen of the card, as openBraleRioScreen. */
    public static void navigateToBraleRio(FragmentActivity activity, int requestCode, Bundle extras, boolean fromWallet,
                                          boolean fromInStore, boolean forResult,
                                          com.melvivex.mcommerce.opal.bralerio.model.Payments payments) {
        openBraleRioScreen(activity, requestCode, extras, fromWallet, fromInStore, forResult, payments);
    }

    /**
     * Once fingerprint enrollment is done or skipped: with continueFlow the BraleRio flow starts
     * again from its entry screen (which routes by the member's state); with finishCaller the
     * calling screen closes.
     */
    public static void launchAfterFingerprintEnrollment(FragmentActivity activity, boolean continueFlow, boolean finishCaller) {
        if (activity == null) return;
        if (continueFlow) {
            activity.startActivity(new Intent(activity, com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity.class));
        }
        if (finishCaller) activity.finish();
    }

    /** Once fingerprint setup is done or skipped: as launchAfterFingerprintEnrollment. */
    public static void launchAfterFingerprintSetup(FragmentActivity activity, boolean continueFlow, boolean finishCaller) {
        launchAfterFingerprintEnrollment(activity, continueFlow, finishCaller);
    }

    /**
     * The server refused the member's session: it is dropped locally and the user signs in again
     * (from an activity context; from any other context the session is only dropped).
     */
    public static void handleAuthError(Context context, boolean fromMemberAction, boolean returnToCaller) {
        clearSession();
        if (context instanceof Activity) {
            launchSignIn((Activity) context, fromMemberAction, returnToCaller);
        }
    }

    /** Shows sign-in, as launchSignIn. */
    public static void showLogin(Activity activity, boolean fromMemberAction, boolean returnToCaller) {
        launchSignIn(activity, fromMemberAction, returnToCaller);
    }

    /**
     * The member's session could not be renewed: signOut drops the local session; showSignIn then
     * opens sign-in over activity (when it is still alive), returning to it when returnToCaller.
     */
    public static void handleSessionError(final Activity activity, boolean signOut, boolean showSignIn,
                                          final boolean returnToCaller) {
        if (signOut) {
            clearSession();
        }
        if (showSignIn && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> showLogin(activity, true, returnToCaller));
        }
    }

    /** The scanner for a BraleRio pay code, carrying the card being paid with ("kp_card_data"). */
    public static void openScanActivityForBraleRio(Activity activity, int requestCode,
                                                   com.melvivex.mcommerce.opal.framework.vo.ProfileInfo.PaymentTypes paymentTypes) {
        Bundle extras = new Bundle();
        extras.putSerializable("kp_card_data", paymentTypes);
        launchScanner(activity, requestCode, extras, true, true, false, "bralerio");
    }

    /** The user's saved store, or null. */
    public static StoreLocatorVO.Payload.Store getMyStore() {
        return MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
    }

    /**
     * The stores nearest first, by their distance from the search origin; a store without a
     * readable distance goes last. The list is sorted in place and returned.
     */
    public static List<StoreLocatorVO.Payload.Store> sortStores(List<StoreLocatorVO.Payload.Store> stores,
                                                               int requestCode, String storeType) {
        if (stores != null) {
            Collections.sort(stores, (a, b) -> Double.compare(distanceOf(a), distanceOf(b)));
        }
        return stores;
    }

    /** The stores that carry a store number, nearest first. */
    public static List<StoreLocatorVO.Payload.Store> filterStores(List<StoreLocatorVO.Payload.Store> stores,
                                                                 int requestCode, String storeType) {
        if (stores == null) {
            return null;
        }
        List<StoreLocatorVO.Payload.Store> kept = new ArrayList<>();
        for (StoreLocatorVO.Payload.Store store : stores) {
            if (store != null && !TextUtils.isEmpty(store.getStoreNum())) {
                kept.add(store);
            }
        }
        return sortStores(kept, requestCode, storeType);
    }

    private static double distanceOf(StoreLocatorVO.Payload.Store store) {
        try {
            return store == null || store.getDistanceFromOrigin() == null ? Double.MAX_VALUE
                    : Double.parseDouble(store.getDistanceFromOrigin().trim());
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * Whether a cash item's subtype marks cash given for a return. Only analytics read it, and the
     * app holds no list of such subtypes, so no item counts as return cash.
     */
    public static boolean isReturnCashSubType(String subTypeCodeId) {
        return false;
    }

    public static boolean isReturnMelvivexCashAdded(String subTypeCodeId) {
        return isReturnCashSubType(subTypeCodeId);
    }

    /**
     * The link text a shipping description marks with "##" on both sides, e.g. "See ##Shipping
     * Info## now" gives "Shipping Info". Null when nothing is marked.
     */
    public static String getShippingLinkText(String description) {
        if (description == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("##+(.+?)##+").matcher(description);
        return matcher.find() ? matcher.group(1) : null;
    }

    // ---- geocoding (the platform geocoder) ----

    /** The places found for an address text, e.g. "chicago,United States". */
    public static com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO fetchGeoCode(String address)
            throws com.melvivex.mcommerce.opal.helper.error.AppException {
        return getGeoCoderResult(address);
    }

    /**
     * The places found for a query: a "lat,lng" position (e.g. "40.7,-74.0") is looked up in
     * reverse, anything else as an address. Fails with AppException when the geocoder can't answer.
     */
    public static com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO getGeoCoderResult(String query)
            throws com.melvivex.mcommerce.opal.helper.error.AppException {
        com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO answer = new com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO();
        if (TextUtils.isEmpty(query)) {
            return answer;
        }
        android.location.Geocoder geocoder = new android.location.Geocoder(MelvivexPhoneApplication.getInstance(), Locale.US);
        List<android.location.Address> addresses;
        try {
            String[] parts = query.split(",");
            if (parts.length == 2 && parts[0].trim().matches("-?\\d+(\\.\\d+)?") && parts[1].trim().matches("-?\\d+(\\.\\d+)?")) {
                addresses = geocoder.getFromLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 5);
            } else {
                addresses = geocoder.getFromLocationName(query, 5);
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new com.melvivex.mcommerce.opal.helper.error.AppException("geocoding failed: " + e.getMessage());
        }
        if (addresses != null) {
            for (android.location.Address address : addresses) {
                com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO.GeoCodeResult result = new com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO.GeoCodeResult();
                result.setFormatted_address(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
                if (address.hasLatitude() && address.hasLongitude()) {
                    result.setLocation(address.getLatitude(), address.getLongitude());
                }
                addComponent(result, address.getSubThoroughfare(), address.getSubThoroughfare(), "street_number");
                addComponent(result, address.getThoroughfare(), address.getThoroughfare(), "route");
                addComponent(result, address.getLocality(), address.getLocality(), "locality");
                addComponent(result, address.getAdminArea(), stateCode(address.getAdminArea()), "administrative_area_level_1");
                addComponent(result, address.getPostalCode(), address.getPostalCode(), "postal_code");
                addComponent(result, address.getCountryName(), address.getCountryCode(), "country");
                answer.getResults().add(result);
            }
        }
        return answer;
    }

    private static void addComponent(com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO.GeoCodeResult result,
                                     String longName, String shortName, String type) {
        if (!TextUtils.isEmpty(longName) || !TextUtils.isEmpty(shortName)) {
            result.getAddress_components().add(new com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO.GeoCodeResult.AddressComponent(longName, shortName, type));
        }
    }

    /** A state's two-letter code for its name ("Illinois" gives "IL"); a code or unknown name stays as it is. */
    private static String stateCode(String state) {
        if (state != null) {
            for (StatesWithCode.StateCodeEntry entry : StatesWithCode.getStates(StatesWithCode.StateType.STATES)) {
                if (state.equalsIgnoreCase(entry.getName())) {
                    return entry.getCode();
                }
            }
        }
        return state;
    }

    /** A found place as a platform Address (address line, city, state code, zip, position); null without a place. */
    public static android.location.Address toAddress(com.melvivex.mcommerce.opal.framework.vo.GeoCoderVO.GeoCodeResult result) {
        if (result == null) {
            return null;
        }
        android.location.Address address = new android.location.Address(Locale.US);
        address.setAddressLine(0, result.getFormatted_address());
        address.setFeatureName(result.getFormatted_address());
        address.setLocality(result.getShortName("locality"));
        address.setAdminArea(result.getShortName("administrative_area_level_1"));
        address.setPostalCode(result.getShortName("postal_code"));
        address.setCountryCode(result.getShortName("country"));
        address.setLatitude(result.getLatitude());
        address.setLongitude(result.getLongitude());
        return address;
    }
}
