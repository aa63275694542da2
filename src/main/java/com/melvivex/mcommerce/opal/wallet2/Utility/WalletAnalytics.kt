/*
 * Sends wallet dashboard analytics events through AnalyticsTracker. Each companion function takes
 * one ScreenNames entry and fills a fresh string map with that entry's track action and V2 page
 * type, a fixed merch instance, site section and page name, and the current app release. It then
 * calls trackAction with the track action as the event name. The functions hold no shared state
 * and can be called in any order; apart from the chosen entry, every event function builds the
 * same map. sendWalletItemCloseEvent is the one dispatcher, turning a WalletItemType into the
 * matching close event.
 */
package com.melvivex.mcommerce.opal.wallet2.Utility

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

/**
 * Being abstract with only a companion object, the class is never instantiated directly; callers
 * write WalletAnalytics.viewCouponSectionEvent() and so on.
 */
abstract class WalletAnalytics {
    companion object {
        /**
         * Viewing the coupon section reports the DETAILS coupon entry, while opening it reports
         * OPEN, so view and open stay separate events in the data.
         */
        fun viewCouponSectionEvent() {
            // hashMapOf returns a new map on every call, so keys from one event never carry over
            // into the next.
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_DETAILS_COUPON_SECTION
            // The same getTrackAction call also supplies the trackAction name below, so a.action
            // repeats the event name inside the payload.
            eventMap["a.action"] = omniScreenName.getTrackAction()
            // merchInstance is the literal 1 in every function of this class, sent as a string
            // because the map holds only strings.
            eventMap["actions.merchInstance"] = "1"
            // Site section and page name are the same literals in every event here; only a.action
            // and page.type change with the entry, so renaming the dashboard means editing each
            // function.
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            // The release is fetched at send time rather than cached, so each event reports
            // whatever UtilityMethods returns right then.
            eventMap["app.release"] = UtilityMethods.getAppRelease()

            // The first argument is the action name and the map is the context data; nothing is
            // caught here, so any exception from trackAction reaches the caller.
            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Builds its map exactly as viewCouponSectionEvent does, step for step, so a change to any
         * shared key has to be repeated in every function of the class.
         */
        fun openCouponSectionvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_OPEN_COUPON_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Besides direct calls, sendWalletItemCloseEvent reaches this for WalletItemType.COUPONS.
         */
        fun closeCouponSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_CLOSE_COUPON_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * One event is sent per call with no throttling here, so a run of swipes yields one
         * tracked action per swipe the caller reports.
         */
        fun swipeCouponCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SWIPE_COUPON_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Select and add use separate entries (SELECT and ADD coupon), so a card tap and an
         * add-coupon tap can be told apart.
         */
        fun selectCouponCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SELECT_COUPON_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Uses the ADD coupon entry; like every event here it takes no parameters, so no coupon
         * detail reaches the payload.
         */
        fun addCouponClickEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_ADD_COUPON_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * The KC functions mirror the coupon set with KC entries: OPEN here, then DETAILS for
         * view, CLOSE, SWIPE, SELECT and ADD.
         */
        fun openKCSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_OPEN_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * View maps to the DETAILS KC entry, just as the coupon view maps to the DETAILS coupon
         * entry.
         */
        fun viewKCSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_DETAILS_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * KC close event; sendWalletItemCloseEvent also reaches this for MELVIVEX_CASH.
         */
        fun closeKCSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_CLOSE_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * The name says cash, yet the entry sent is the SWIPE KC entry, so this swipe lands with
         * the other KC section events.
         */
        fun swipeMelvivexCashEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SWIPE_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Sends the SELECT KC entry, once per call.
         */
        fun selectKCCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SELECT_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Sends the ADD KC entry, the KC counterpart of addCouponClickEvent.
         */
        fun addKCClickEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_ADD_KC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * The gift card functions follow the same six-action pattern with GC entries: OPEN here,
         * DETAILS for view, then CLOSE, SWIPE, SELECT and ADD.
         */
        fun openGiftCardSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_OPEN_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * View reports the DETAILS GC entry.
         */
        fun viewGCSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_DETAILS_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Also reached through sendWalletItemCloseEvent for WalletItemType.GIFT_CARD.
         */
        fun closeGCSectionEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_CLOSE_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Swipe reports the SWIPE GC entry; like the other swipe events it fires once per call.
         */
        fun swipeGiftCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SWIPE_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Select reports the SELECT GC entry, the gift card counterpart of selectCouponCardEvent
         * and selectKCCardEvent.
         */
        fun selectGiftCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_SELECT_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Add reports the ADD GC entry.
         */
        fun addGiftCardClickEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_ADD_GC_SECTION
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Sends the MYKOHLS_MELVIVEX_PAY entry but keeps the same dashboard site section and page
         * name as the section events.
         */
        fun clickBraleRioCardEvent() {
            val eventMap = hashMapOf<String, String>()
            val omniScreenName = ScreenNames.MYKOHLS_MELVIVEX_PAY
            eventMap["a.action"] = omniScreenName.getTrackAction()
            eventMap["actions.merchInstance"] = "1"
            eventMap["page.siteSection"] = "my acme dashboard|dashboard"
            eventMap["page.type"] = omniScreenName.getPageTypeV2()
            eventMap["page.name"] = "my acme dashboard"

            eventMap["app.release"] = UtilityMethods.getAppRelease()

            AnalyticsTracker.trackAction(
                omniScreenName.getTrackAction(), eventMap
            )
        }

        /**
         * Routes a close to its section: GIFT_CARD goes to closeGCSectionEvent, COUPONS to
         * closeCouponSectionEvent and MELVIVEX_CASH to closeKCSectionEvent; for NONE no event is
         * sent.
         */
        fun sendWalletItemCloseEvent(itemType: WalletItemType) {
            // The else branch catches NONE and any constant later added to WalletItemType, and
            // both return without tracking.
            when (itemType) {
                WalletItemType.GIFT_CARD -> {
                    WalletAnalytics.closeGCSectionEvent()
                }
                WalletItemType.COUPONS -> {
                    WalletAnalytics.closeCouponSectionEvent()
                }
                WalletItemType.MELVIVEX_CASH -> {
                    WalletAnalytics.closeKCSectionEvent()
                }
                else -> {}
            }
        }
    }
}
