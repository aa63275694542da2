/*
 * Sends analytics for loyalty reward screens, overlays and failures through AnalyticsTracker. Each
 * method builds its own new map and names the state, action or event after a fixed ScreenNames
 * constant. Methods that take an error code add error.code only when the code is non-empty. The
 * failure senders append a fixed description after a pipe. The overlay and balance senders carry a
 * products entry of one more than AnalyticsHelper.safeGetInteractionNumber(), but with prefixes
 * that differ from method to method.
 */
package com.melvivex.mcommerce.opal.helper.analytics;

import android.text.TextUtils;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.common.util.LoyaltyUtilsNew;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;

import java.util.HashMap;

public class LoyaltyAnalyticsHelper {
    
    public static int mInteractionNumber;
    
    /**
     * When errorCode is non-empty, it gets a fixed suffix; "500" becomes "500|melvivex cash earn
     * service failed". An empty code still sends the state with an empty map.
     */
    public static void sendAnalyticsMelvivexCashFailureStatus(String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(errorCode)){
            map.put("error.code", errorCode + "|melvivex cash earn service failed");
        }
        AnalyticsTracker.trackState(ScreenNames.PILOT_MELVIVEX_CASH_FAILURE.getTrackState(),map,false);
    }

    /**
     * The given screen name becomes page.name. The error code gets a suffix, as in "500|set elite
     * melvivex card as preferred failed", and is left out when empty.
     */
    public static void sendAnalyticsForEliteStatusCheckFails(String screenName,String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page.name", screenName);
        if (!TextUtils.isEmpty(errorCode)) {
            map.put("error.code", errorCode + "|set elite melvivex card as preferred failed");
        }
        AnalyticsTracker.trackState(ScreenNames.ELITE_SET_AS_PREFERRED_STATUS.getTrackState(),map,false);
    }

    /**
     * Sends an event rather than a state. The event name is the action string of
     * ELITE_SET_AS_PREFERRED_STATUS, and page.name is the screen the caller passes in.
     */
    public static void sendAnalyticsForKCCPreferredPayment(String previousScreenName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page.name", previousScreenName);
        map.put("a.action", "Elite KCC Set As Preferred");
        AnalyticsTracker.trackEvent(ScreenNames.ELITE_SET_AS_PREFERRED_STATUS.getTrackAction(),map,false);
    }


    /**
     * Same pattern as the cash failure sender; "404" becomes "404|rewards pilot check failed". An
     * empty code still sends the state with an empty map.
     */
    public static void sendAnalyticsPilotFailureStatus(String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(errorCode)){
            map.put("error.code", errorCode + "|rewards pilot check failed");
        }
        AnalyticsTracker.trackState(ScreenNames.PILOT_STATUS_FAILURE.getTrackState(),map,false);
    }

    /**
     * The event carries only the merch-instance flag, with no page fields.
     */
    public static void sendAnalyticsForViewRewardIDBarcode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("actions.merchInstance", "1");
        AnalyticsTracker.trackEvent(ScreenNames.LOYALTY_VIEW_REWARD_ID_BARCODE.getTrackAction(),map,false);
    }

    /**
     * The products prefix here is ";product" (singular), so interaction number 2 gives
     * ";product3". This sender also passes true to trackState, sends empty session id and suid
     * values, and sends a fixed coverage text.
     */
    public static void sendAnalyticsForMelvivexRewardBalance() {
        HashMap<String, String> analyticsMap = new HashMap<>();
        ScreenNames screenName = ScreenNames.MELVIVEX_REWARDS_BALANCE;
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        analyticsMap.put("&&products", ";product" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        analyticsMap.put("page.siteSection", "my account|wallet");
        analyticsMap.put("actions.merchInstance", "1");
        analyticsMap.put("user.melvivexSessionId", "");
        analyticsMap.put("user.suid", "");
        analyticsMap.put("app.visitorApiCoverage","VisitorAPI Missing");
        AnalyticsTracker.trackState(screenName.getTrackState(),analyticsMap,true);
    }

    public static void sendAnalyticsForWelcomeOverlayScreen(String errorCode) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        ScreenNames screenName = ScreenNames.PILOT_WELCOME_OVERLAY;
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        // This prefix has no leading semicolon, so interaction number 2 gives "productmerch3".
        analyticsMap.put("&&products", "productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        analyticsMap.put("page.siteSection", "loyalty|modal");
        analyticsMap.put("actions.merchInstance", "1");
        analyticsMap.put("app.visitorApiCoverage","VisitorAPI Missing");
        if (!TextUtils.isEmpty(errorCode)) {
            analyticsMap.put("error.code", errorCode);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),analyticsMap,false);
    }

    public static void sendAnalyticsForEliteWelcomeOverlayScreen(String errorCode) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        ScreenNames screenName = ScreenNames.ELITE_WELCOME_OVERLAY;
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        analyticsMap.put("&&products", "productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        analyticsMap.put("page.siteSection", "loyalty|modal");
        analyticsMap.put("actions.merchInstance", "1");
        analyticsMap.put("app.visitorApiCoverage","VisitorAPI Missing");
        // The card key name is derived from the current banner type and, when non-empty, is used
        // as the map key with value "1". The flag's key therefore varies with the banner type.
        String cardName = LoyaltyUtilsNew.getBannerTypeKeyNameForOmniture(LoyaltyUtilsNew.getLoyaltyBannerType(false));
        if(!TextUtils.isEmpty(cardName)){
            analyticsMap.put(cardName, "1");
        }
        if (!TextUtils.isEmpty(errorCode)) {
            analyticsMap.put("error.code", errorCode);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),analyticsMap,false);
    }

    /**
     * app.kcNotification is added only when isRemindLater is non-empty; "yes" becomes
     * "a>reminder|yes". The products entry here keeps a leading semicolon, as in ";productmerch3".
     */
    public static void sendAnalyticsForReminderOverlayScreen(String isRemindLater,String errorCode) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        ScreenNames screenName = ScreenNames.PILOT_REMINDER_OVERLAY;
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        if(!TextUtils.isEmpty(isRemindLater)){
            analyticsMap.put("app.kcNotification", "a>reminder|"+isRemindLater);
        }
        analyticsMap.put("page.siteSection", "notification|modal");
        analyticsMap.put("actions.merchInstance", "1");
        analyticsMap.put("app.visitorApiCoverage","VisitorAPI Missing");
        analyticsMap.put("&&products", ";productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        if (!TextUtils.isEmpty(errorCode)) {
            analyticsMap.put("error.code", errorCode);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),analyticsMap,false);
    }

    /**
     * Sends the same fields as the pilot welcome overlay under PILOT_MELVIVEX_BREAKDOWN, with no
     * error code.
     */
    public static void sendAnalyticsForMelvivexBreakdownScreen() {
        HashMap<String, String> analyticsMap = new HashMap<>();
        ScreenNames screenName = ScreenNames.PILOT_MELVIVEX_BREAKDOWN;
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        analyticsMap.put("&&products", "productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        analyticsMap.put("page.siteSection", "loyalty|modal");
        analyticsMap.put("actions.merchInstance", "1");
        analyticsMap.put("app.visitorApiCoverage","VisitorAPI Missing");
        AnalyticsTracker.trackState(screenName.getTrackState(),analyticsMap,false);
    }
}
