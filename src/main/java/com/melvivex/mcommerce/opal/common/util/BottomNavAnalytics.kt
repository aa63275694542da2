/*
 * Records analytics when the user taps a bottom navigation tab. Each send method turns the tag of
 * the tab being left into a ScreenNames value through screenName. It puts that value's
 * trackStateWithoutPrefix into a fresh map as page.name, next to fixed page type, site section and
 * merchandising values and UtilityMethods.urbanAirshipEnabled. It then calls
 * AnalyticsTracker.trackState with the destination tab's screen name and the map, and last calls
 * EventTracker.trackEventDelayed with a short label for the destination. The methods share no
 * state and can be called in any order.
 */
package com.melvivex.mcommerce.opal.common.util

import com.talmetec.utils.enums.ScreenNames

import analytics.apptentive.AnalyticsTracker as EventTracker

import java.util.HashMap

/**
 * Centralises analytics tracking for every bottom navigation tab.
 */
abstract class BottomNavAnalytics {
    companion object {

        /**
         * Maps a fragment tab tag (e.g. "tab_home") to a [ScreenNames] constant.
         * Used as the page name of the tracked state.
         *
         * @param fromTabTag  the tag of the tab the user navigated from
         */
        fun screenName(fromTabTag: String): ScreenNames {
            // Any tag not among the four listed maps to BOTTOM_NAV_HOME, so an unexpected tag
            // still yields a page name; for example "tab_storelocator" gives BOTTOM_NAV_LISTS and
            // "tab_cart" gives BOTTOM_NAV_HOME.
            return when (fromTabTag) {
                "tab_home" -> ScreenNames.BOTTOM_NAV_HOME
                "tab_categories" -> ScreenNames.BOTTOM_NAV_CATEGORIES
                "tab_storelocator" -> ScreenNames.BOTTOM_NAV_LISTS
                "tab_mykohls" -> ScreenNames.BOTTOM_NAV_MY_MELVIVEX
                else -> ScreenNames.BOTTOM_NAV_HOME
            }
        }

        /**
         * Example: leaving "tab_categories" for the cart tracks the BOTTOM_NAV_CART state with
         * page.name taken from BOTTOM_NAV_CATEGORIES, then sends the "Cart" event; the other send
         * methods differ only in the destination screen and the event label.
         */
        fun sendBottomNavCartAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            // page.name records where the user came from, while the first argument of trackState
            // names where the user is going.
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_CART.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("Cart")
        }

        fun sendBottomNavCategoriesAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_CATEGORIES.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("Categories")
        }

        fun sendBottomNavHomeAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_HOME.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("Home")
        }

        fun sendBottomNavListsAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_LISTS.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("Lists")
        }

        fun sendBottomNavMyMelvivexAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_MY_MELVIVEX.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("MyMelvivex")
        }

        /**
         * The Stores destination uses BOTTOM_NAV_STORES, a value that screenName never returns, so
         * Stores appears here only as a destination and never as a page.name origin.
         */
        fun sendBottomNavStoreAnalytics(fromTab: String) {
            val names = screenName(fromTab)
            val hMap = HashMap<String, String>()
            hMap["page.name"] = names.trackStateWithoutPrefix
            hMap["page.type"] = "Bottom Nav"
            hMap["page.siteSection"] = "Bottom Nav"
            hMap["actions.merchInstance"] = "1"
            hMap["app.release"] = UtilityMethods.urbanAirshipEnabled
            AnalyticsTracker.trackState(ScreenNames.BOTTOM_NAV_STORES.trackStateWithoutPrefix, hMap)
            EventTracker.trackEventDelayed("Stores")
        }
    }
}
