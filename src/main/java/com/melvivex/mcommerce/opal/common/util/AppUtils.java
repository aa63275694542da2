/*
 * Static helpers that read shared state through the application singleton: preference flags, the
 * session token, the auth header and the loaded configuration. Some answer membership questions
 * (elite, pilot, loyalty-linked KCC) that other helpers combine to pick a script or an overlay.
 * getPilotOverlayScript and getDeviceInfoJs return JavaScript as strings for the caller to run.
 * The two shouldShow methods gate overlays by time and write the new show time whenever they
 * return true. showWelcomeOverlayIfNeeded routes to either the elite or the pilot check, and both
 * end in FragmentHelper.showWelcomeOverlay.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.monetization.DeviceInfo;
import com.melvivex.mcommerce.opal.common.util.monetization.KMNMonetizationWrapper;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper;
import com.melvivex.mcommerce.opal.framework.vo.HybridWelcomeOverlayData;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;

import app.reminder.RewardMiniTrackerManager;
import session.SessionManager;
import roundup.RoundUpTracker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Formatter;
import java.util.LinkedHashSet;

public abstract class AppUtils {
    public static void announceText(View targetView, String text) {
        targetView.announceForAccessibility(text);
    }

    public static String getPilotOverlayScript() {
        // If Pilot Rewards Not Set then show Default Message
        // Otherwise show KC Pilot Message when KCC is linked, else the Pilot Message
        String script = "";
        // The branches are checked in order, so an unset pilot-rewards flag shows the default
        // message even when KCC is linked. Each script sets exactly one of the three divs to true.
        if (!MelvivexPhoneApplication.getInstance().getPreferenceHelper().isSevenPointFivePilotRewardsSet()) {
            script = "showElementsWithDiv('kckr-default-msg',true);showElementsWithDiv('kckr-pilot-msg',false);showElementsWithDiv('kckr-kc-pilot-msg',false)";
        } else if (AppUtils.isLoyaltyLinkedKcc()) {
            script = "showElementsWithDiv('kckr-default-msg',false);showElementsWithDiv('kckr-pilot-msg',false);showElementsWithDiv('kckr-kc-pilot-msg',true)";
        } else {
            script = "showElementsWithDiv('kckr-default-msg',false);showElementsWithDiv('kckr-pilot-msg',true);showElementsWithDiv('kckr-kc-pilot-msg',false)";
        }
        return script;
    }

    /**
     * Formats with two decimals, rounding half-up, then strips a ".00" ending: 12.0 gives "12.00"
     * then "12", 12.5 stays "12.50", and 3.999 rounds to "4.00" then "4".
     */
    public static String formatDecimalDroppingZeroCents(double value) {
        Formatter formatter = new Formatter();
        String formattedValue = formatter.format("%.2f", value).toString();
        formatter.close();
        // The pattern matches only a period separator. A default locale that formats with a comma,
        // as in "12,00", leaves the text unchanged.
        return formattedValue.replaceFirst("\\.00+", "");
    }

    /**
     * Same rules as formatDecimalDroppingZeroCents; the float is widened to double before formatting.
     */
    public static String formatFloatDroppingZeroCents(float value) {
        // After widening, 0.1f is 0.10000000149 as a double, which still formats to "0.10".
        Formatter formatter = new Formatter();
        String formattedValue = formatter.format("%.2f", value).toString();
        formatter.close();
        return formattedValue.replaceFirst("\\.00+", "");
    }

    public static String getDeviceInfoJs() {
        String osName = "android";
        String deviceOs = Build.BRAND;
        // A release R and SDK level N give "R API-N".
        String osVersion = String.format("%s API-%s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

        DeviceInfo deviceInfo = new DeviceInfo(osName, deviceOs, osVersion);
        // The wrapper turns the device fields into the JavaScript call that is returned.
        KMNMonetizationWrapper monetizationWrapper = new KMNMonetizationWrapper(MelvivexPhoneApplication.getInstance(), deviceInfo);
        return monetizationWrapper.getWindowKMNDataJSCall();
    }

    public static boolean isLoyaltyLinkedKcc() {
        return MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLoyaltyLinkedKccStatus();
    }


    public static boolean isEliteUser() {
        // A null config makes the result false before either the feature flag or the stored elite
        // preference is read.
        return MelvivexPhoneApplication.getConfig() != null &&
                MelvivexPhoneApplication.getConfig().isFeatureEliteUserExperienceEnabled() &&
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().isElite();
    }

    public static boolean isEliteWithToken() {
        // A non-empty session token is also required, so an elite user who is signed out or has no
        // token gets false.
        return isEliteUser() &&
                !TextUtils.isEmpty(SessionManager.getInstance(MelvivexPhoneApplication.getContext()).getToken());
    }

    public static boolean isPilotMember() {
        return MelvivexPhoneApplication.getInstance().getPreferenceHelper().isPilotMember();
    }

    public static boolean isPilotWithToken() {
        // The same token rule as isEliteWithToken, applied to the pilot preference instead.
        return isPilotMember() &&
                !TextUtils.isEmpty(SessionManager.getInstance(MelvivexPhoneApplication.getContext()).getToken());
    }

    /**
     * Returns true if the RoundUp overlay should be displayed based on the configured interval.
     * When true, also updates the stored timestamp.
     */
    public static boolean shouldShowRoundUpOverlay(long currentTimeMillis) {
        // Compared in the same units as the stored millisecond timestamps. An interval of zero
        // makes every call return true.
        long interval = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getPersonalisedRoundUPOverlayInterval();
        long lastShowTime = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getRoundUPOverlayDisplayTime();
        // A stored time of zero means the overlay has never been shown, so the first call always
        // returns true and records the current time.
        if (lastShowTime == 0) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveRoundUPOverlayDisplayTime(currentTimeMillis);
            return true;
        }
        // Uses the absolute distance, so a stored time later than the current time, for example
        // after the clock moves back, also counts. With an interval of 86400000, last 1000 and
        // current 86401000, the gap is exactly the interval and the result is true.
        if (Math.abs(lastShowTime - currentTimeMillis) >= interval) {
            // Saving here uses up the display slot, so callers should ask only when they are about
            // to show the overlay.
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveRoundUPOverlayDisplayTime(currentTimeMillis);
            return true;
        }
        return false;
    }

    /**
     * Returns true if the Reminder overlay should be displayed based on the configured interval.
     * When true, also updates the stored timestamp.
     */
    public static boolean shouldShowReminderOverlay(long currentTimeMillis) {
        long interval = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getReminderOverlayInterval();
        long lastShowTime = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getReminderOverShowTime();
        // Same gating as the RoundUp overlay, but with its own interval and its own stored
        // timestamp, so the two overlays never block each other.
        if (lastShowTime == 0) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveReminderOverlayShowTime(currentTimeMillis);
            return true;
        }
        if (Math.abs(lastShowTime - currentTimeMillis) >= interval) {
            MelvivexPhoneApplication.getInstance().getPreferenceHelper().saveReminderOverlayShowTime(currentTimeMillis);
            return true;
        }
        return false;
    }

    /**
     * Displays the overlay fragment.
     */
    public static void showOverlayFragment(FragmentActivity activity) {
        // The null bundle means the fragment gets no arguments.
        FragmentHelper.showWithBundle(activity, null);
    }

    /**
     * Updates the store selection for RewardMiniTracker.
     */
    public static void updateStoreSelection(String storeId, boolean isEliteOrPilot) {
        RewardMiniTrackerManager.getInstance().init(storeId, isEliteOrPilot);
    }

    /**
     * Resets the RoundUp tracking session.
     */
    public static void resetSession() {
        RoundUpTracker.INSTANCE.start();
    }

    /**
     * Saves everyday KCC and non-KCC percentages from the reward object.
     */
    public static void saveEverydayPercentages(RewardMiniTrackerVO rewardObject) {
        // A null reward object changes nothing.
        if (rewardObject != null) {
            String everydayKccPer = rewardObject.getEverydayKccPercentage();
            // An empty or null percentage leaves the value already stored in place, so partial
            // responses never erase an earlier value.
            if (!TextUtils.isEmpty(everydayKccPer)) {
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().setEveryDayKCCPercentage(everydayKccPer);
            }
            String everydayNonKccPer = rewardObject.getEverydayNonKccPercentage();
            if (!TextUtils.isEmpty(everydayNonKccPer)) {
                MelvivexPhoneApplication.getInstance().getPreferenceHelper().setEveryDayNonKCCPercentage(everydayNonKccPer);
            }
        }
    }

    /**
     * Builds a JSON string containing the profile segment update flag.
     */
    public static String buildProfileSegmentJson(boolean needsSegmentUpdate) {
        HybridWelcomeOverlayData profileData = new HybridWelcomeOverlayData();
        profileData.setProfileSegmentNeedsToUpdate(needsSegmentUpdate);
        // Gson serializes the object's fields, and a builder with no options leaves null fields
        // out of the output.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(profileData);
    }

    /**
     * Sends a focus (accessibility) event to the given view.
     */
    public static void sendFocusEvent(View v) {
        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    /**
     * Stores the authorization header, or an empty one when none is given.
     */
    public static void saveStringPref(String authHeader) {
        // Null and empty input both store an empty header, so the auth component never holds null
        // from this path.
        if (!TextUtils.isEmpty(authHeader)) {
            MelvivexPhoneApplication.getInstance().getAuthComponent().setAuthHeader(authHeader);
        } else {
            MelvivexPhoneApplication.getInstance().getAuthComponent().setAuthHeader("");
        }
    }

    /**
     * Shows the elite welcome overlay if conditions are met.
     */
    public static void showEliteWelcomeIfNeeded(FragmentActivity activity,
                                                boolean isSignedIn, boolean eliteWelcomeAlreadyCalled,
                                                boolean isMultipleKcc) {
        // All three must hold: signed in, the welcome not already shown, and not more than one KCC
        // account.
        if (isSignedIn && !eliteWelcomeAlreadyCalled && !isMultipleKcc) {
            FragmentHelper.showWelcomeOverlay(activity);
        }
    }

    /**
     * Shows a fragment using the provided bundle.
     */
    public static void showFragmentWithBundle(FragmentActivity activity, Bundle bundle) {
        FragmentHelper.showWithBundle(activity, bundle);
    }

    /**
     * Shows the correct welcome overlay based on user state.
     */
    public static void showWelcomeOverlayIfNeeded() {
        // Check if Elite flag is ON AND user is ELITE
        if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().isFeatureEliteWelcomeOverlayEnabled() && AppUtils.isEliteUser()) {
            // Reached only when the elite overlay flag is on and isEliteUser is true. The sign-in,
            // already-called and multiple-KCC values are read from preferences at this moment.
            AppUtils.showEliteWelcomeIfNeeded(
                    MelvivexPhoneApplication.getInstance().getCurrentActivity(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserSignInStatus(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getEliteAlreadyCalled(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().isMultipleKccAccounts()
            );
        } else {
            // Every other user, including an elite user whose overlay flag is off, falls to the
            // pilot check. That check does its own feature-flag and auth-header tests.
            AppUtils.showPilotOverlayIfNeeded(
                    MelvivexPhoneApplication.getInstance().getCurrentActivity(),
                    MelvivexPhoneApplication.getInstance().getAuthComponent().getAuthHeader(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserSignInStatus(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().getPilotAlreadyCalled(),
                    MelvivexPhoneApplication.getInstance().getPreferenceHelper().isPilotMember()
            );
        }
    }

    /**
     * Shows the pilot welcome overlay if conditions are met.
     */
    public static void showPilotOverlayIfNeeded(FragmentActivity activity, String authHeader,
                                                boolean isSignedIn, boolean pilotAlreadyCalled,
                                                boolean isPilotMember) {
        // Five conditions must all hold: the pilot overlay feature is on, an auth header is
        // present, the user is signed in, the overlay was not already called, and the user is a
        // pilot member.
        if (MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeaturePilotOverlayEnabled() &&
                !TextUtils.isEmpty(authHeader) && isSignedIn && !pilotAlreadyCalled && isPilotMember) {
            FragmentHelper.showWelcomeOverlay(activity);
        }
    }

    /**
     * Removes duplicate words from a space-separated string.
     */
    public static String deduplicateWords(String text) {
        // Splits on single spaces, and the LinkedHashSet keeps the first occurrence of each word
        // in its original order. Null text throws at split.
        Collection<String> uniqueWords = new LinkedHashSet<>(Arrays.asList(text.split(" ")));
        // Strips the set's outer brackets and turns the ", " separators back into spaces: "red
        // blue red" becomes "[red, blue]" and then "red blue". Runs of spaces leave one empty
        // token, so "a  b" comes back as "a  b".
        return uniqueWords.toString()
                .replaceAll("(^\\[|\\]$)", "")
                .replace(", ", " ");
    }
}
