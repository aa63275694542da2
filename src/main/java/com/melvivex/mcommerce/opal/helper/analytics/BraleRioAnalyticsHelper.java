/*
 * Builds string-keyed maps of analytics values for the screens of one payment flow and hands them
 * to AnalyticsTracker as page states, actions or events. Most state senders start from
 * getBasicAnalyticsForBraleRio, which fills page name, type and site section from a ScreenNames
 * value, a products string derived from the next interaction number, and a merch-instance flag.
 * Each sender then adds or removes flags such as actions.kpScan before calling trackState. The
 * action and event senders start instead from getBasicAnalyticsForTrackAction, which takes
 * page.name from the last entry of ScreenNameQueue. Every call builds its own new map, so nothing
 * is shared between sends.
 */
package com.melvivex.mcommerce.opal.helper.analytics;

import android.text.TextUtils;

import com.talmetec.helper.ScreenNameQueue;
import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;

import java.util.HashMap;

/**
 * Helper class which handles sending analytics for Kohl's Pay flow
 */
public class BraleRioAnalyticsHelper {


    /**
     * Returns a new mutable map on each call, so callers can add or remove keys without affecting
     * other sends. The products value is ";products" plus one more than
     * AnalyticsHelper.safeGetInteractionNumber(); if that returns 4, the entry is ";products5".
     */
    public static HashMap<String, String> getBasicAnalyticsForBraleRio(ScreenNames screenName, String pageSiteSection) {
        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("page.name", screenName.getTrackState());
        analyticsMap.put("page.type", screenName.getPageType());
        analyticsMap.put("page.siteSection", pageSiteSection);
        analyticsMap.put("&&products", ";products" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        analyticsMap.put("actions.merchInstance", "1");
        return analyticsMap;
    }

    /**
     * Used for actions and events rather than states, so it carries no page type, site section or
     * products entry. page.name is whatever screen was last put on ScreenNameQueue, so it depends
     * on screens tracked earlier.
     */
    public static HashMap<String, String> getBasicAnalyticsForTrackAction() {
        HashMap<String, String> analyticsMap = new HashMap<>();
        analyticsMap.put("page.name", ScreenNameQueue.getLastScreenFromQueue());
        analyticsMap.put("actions.merchInstance", "1");
        return analyticsMap;
    }

    public static void sendAnalyticsForEducationScreen(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        // The store number is read from preferences at send time. TextUtils.isEmpty treats null
        // and "" alike, so in both cases store.number is left out rather than sent blank.
        String yantreeStoreId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getKPV2StoreNum();
        if (!TextUtils.isEmpty(yantreeStoreId)) {
            map.put("store.number", yantreeStoreId);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Built by hand instead of with getBasicAnalyticsForBraleRio, so this state carries no
     * "actions.merchInstance".
     */
    public static void sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page.name", screenName.getTrackState());
        map.put("page.type", screenName.getPageType());
        map.put("page.siteSection", siteSection);
        map.put("&&products", ";products" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Base map plus actions.kpSignup set to "1".
     */
    public static void sendAnalyticsForBraleRioDataForSignUpSuccess(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("actions.kpSignup", "1");
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Discount selection reports actions.kpScan, the same flag that
     * sendAnalyticsForBraleRioForSuccessfulConnect sends.
     */
    public static void sendAnalyticsForBraleRioForDiscountSelectionActions(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("actions.kpScan", "1");
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }


    /**
     * actions.kpDiscount is always set. actions.kpAllDiscounts is added only when showAllDiscounts
     * is true, and order.kpOfferKcAdd only when discountAmount is non-empty, so a call with ("",
     * false) sends just the base map plus kpDiscount.
     */
    public static void sendAnalyticsForBraleRioForDiscountViewSelectionActions(ScreenNames screenName, String siteSection, String discountAmount, boolean showAllDiscounts) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("actions.kpDiscount", "1");
        //if toggle is toggled for viewing All discounts, send the action in separate action
        if (showAllDiscounts) {
            map.put("actions.kpAllDiscounts", "1");
        }
        if (!TextUtils.isEmpty(discountAmount)) {
            map.put("order.kpOfferKcAdd", discountAmount);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);

    }

    /**
     * Built by hand, so actions.merchInstance appears only for
     * BRALERIO_TRANSACTION_ERROR_WITH_FINGERPRINT. error.code is put without an emptiness check,
     * even when errorCode is null or "".
     */
    public static void sendAnalyticsForBraleRioForError(ScreenNames screenName, String siteSection, String errorCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page.name", screenName.getTrackState());
        map.put("page.type", screenName.getPageType());
        map.put("page.siteSection", siteSection);
        if (screenName == ScreenNames.BRALERIO_TRANSACTION_ERROR_WITH_FINGERPRINT) {
            map.put("actions.merchInstance", "1");
        }
        map.put("&&products", ";products" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        map.put("error.code", errorCode);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * The transaction id is stored as given, with no emptiness check.
     */
    public static void sendAnalyticsForBraleRioForFullPayment(ScreenNames screenName, String siteSection, String transactionId) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("actions.kpTransaction", "1");
        map.put("order.kpTransactionId", transactionId);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);

    }

    public static void sendAnalyticsForBraleRioForOTP(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * headerStatus is put as error.code with no emptiness check, on top of the full base map.
     */
    public static void sendAnalyticsForBraleRioForOTPFaliure(ScreenNames screenName, String siteSection, String headerStatus) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("error.code", headerStatus);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Differs from the full-payment sender only in its action key, actions.kpPartialTransaction.
     */
    public static void sendAnalyticsForBraleRioForPartialPayment(ScreenNames screenName, String siteSection, String transactionId) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        map.put("actions.kpPartialTransaction", "1");
        map.put("order.kpTransactionId", transactionId);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);

    }


    public static void sendAnalyticsForBraleRioForSuccessfulConnect(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        // Removing the key after building the base map drops the merch-instance flag but keeps the
        // page fields and the products entry.
        map.remove("actions.merchInstance");
        map.put("actions.kpScan", "1");
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);

    }

    public static void sendAnalyticsForBraleRioScreen(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Builds the same map as sendAnalyticsForEducationScreen: the base fields plus store.number
     * when one is stored.
     */
    public static void sendTrackStateForKPV2(ScreenNames screenName, String siteSection) {

        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        String yantreeStoreId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getKPV2StoreNum();
        if (!TextUtils.isEmpty(yantreeStoreId)) {
            map.put("store.number", yantreeStoreId);
        }
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

    /**
     * Sends an action named by screenName.getTrackAction(). page.name comes from ScreenNameQueue,
     * not from screenName.
     */
    public static void sendTrackActionsForKPV2(ScreenNames screenName) {

        HashMap<String, String> map = getBasicAnalyticsForTrackAction();
        String yantreeStoreId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getKPV2StoreNum();
        if (!TextUtils.isEmpty(yantreeStoreId)) {
            map.put("store.number", yantreeStoreId);
        }
        AnalyticsTracker.trackAction(screenName.getTrackAction(),map);
    }

    /**
     * The trackState argument is used as the event name for trackEvent, not as a page state.
     */
    public static void sendTrackStateForApplyEvent(String trackState) {
        HashMap<String, String> map = getBasicAnalyticsForTrackAction();
        String yantreeStoreId = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getKPV2StoreNum();
        if (!TextUtils.isEmpty(yantreeStoreId)) {
            map.put("store.number", yantreeStoreId);
        }
        AnalyticsTracker.trackEvent(trackState,map,false);
    }
    
    /**
     * Unlike sendTrackActionsForKPV2, no store number is added here.
     */
    public static void sendKPAnalyticsForAutoProvisionButtonClick(ScreenNames screenName) {
        HashMap<String, String> map = getBasicAnalyticsForTrackAction();
        AnalyticsTracker.trackAction(screenName.getTrackAction(),map);
    }
    
    public static void sendKPAnalyticsForAutoProvisionLaunched(ScreenNames screenName, String siteSection) {
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        // This is the only sender in this file that passes true as the third trackState argument.
        AnalyticsTracker.trackState(screenName.getTrackState(),map,true);
    }

    public static void sendKPAnalyticsForCVV(ScreenNames screenName, String siteSection){
        HashMap<String, String> map = getBasicAnalyticsForBraleRio(screenName,siteSection);
        // These three keys go out with empty string values on top of the base map.
        map.put("user.melvivexSessionId", "");
        map.put("user.suid", "");
        map.put("app.visitorApiCoverage","");
        AnalyticsTracker.trackState(screenName.getTrackState(),map,false);
    }

}
