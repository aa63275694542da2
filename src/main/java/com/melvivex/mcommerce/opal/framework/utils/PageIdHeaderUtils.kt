/*
 * Works out a page identifier for the screen the user is on. It takes the class name of the
 * current activity, lets a visible fragment's name override it and keeps only the text before the
 * first dot. That text is then translated through key-value pairs loaded from the
 * header_pageid.properties asset. All members live in the companion object, so callers use them
 * statically. Nothing is cached: each lookup reads the application's current state and the asset
 * again.
 */
package com.melvivex.mcommerce.opal.framework.utils

import android.text.TextUtils

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication

import java.io.IOException
import java.util.Properties

abstract class PageIdHeaderUtils {
    companion object {
        /**
         * Exposed to Java as a static getter; it simply returns the result of pageIdentifier.
         */
        @JvmStatic
        val currentPageIdentifier: String
            get() = pageIdentifier

        /**
         * Keeps the text before the first dot, so "ui.HomeActivity" gives "ui" and a name with no
         * dot comes back whole; a null name gives an empty string.
         */
        private fun getClassName(name: String?): String {
            val list: List<String>? = name?.split(".")
            return list?.first() ?: ""
        }

        // First looking for Activity
        private val visibleActivityName: String?
            get() {
                // Returns null both when no activity is recorded and when its local class name is
                // empty, so callers only test for null.
                if (MelvivexPhoneApplication.getInstance().currentActivity != null) {
                    if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().currentActivity?.localClassName)) {
                        return MelvivexPhoneApplication.getInstance().currentActivity?.localClassName
                    }
                }
                return null
            }

        //Second looking for current Fragment
        private val visibleFragmentName: String?
            get() {
                // An empty or missing fragment name yields null, which leaves the activity-based
                // value in place.
                if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().currentVisibleFragmentClassName)) {
                    return MelvivexPhoneApplication.getInstance().currentVisibleFragmentClassName
                }
                return null
            }

        val pageIdentifier: String
            get() {
                // Stays empty if neither an activity nor a fragment name is available.
                var pageID = ""
                try {

                    if (visibleActivityName != null) {
                        pageID = getClassName(visibleActivityName)

                    }
                    // Checked after the activity, so a visible fragment's name replaces the
                    // activity's.
                    if (visibleFragmentName != null) {
                        pageID = getClassName(visibleFragmentName)
                    }
                    // Each branch compares the segment with a key's value from the file and, on
                    // the first match, swaps in the value of the matching page key. A key missing
                    // from the file gives null, which never equals pageID. An unmatched segment is
                    // returned as it stands.
                    if (pageID == properties.getProperty("KSS")) {
                        pageID = properties.getProperty("splash_page")
                    } else if (pageID == properties.getProperty("HF")) {
                        pageID = properties.getProperty("main_home_page")
                    } else if (pageID == properties.getProperty("PMF")) {
                        pageID = properties.getProperty("product_matrix")
                    } else if (pageID == properties.getProperty("PDD")) {
                        pageID = properties.getProperty("product_detail_page")
                    } else if (pageID == properties.getProperty("PDF")) {
                        pageID = properties.getProperty("product_detail_page")
                    } else if (pageID == properties.getProperty("PDF")) {
                        pageID = properties.getProperty("product_detail_page")
                    } else if (pageID == properties.getProperty("PDA")) {
                        pageID = properties.getProperty("product_detail_page")
                    } else if (pageID == properties.getProperty("QNADF")) {
                        pageID = properties.getProperty("qna_home_page")
                    } else if (pageID == properties.getProperty("QNAPF")) {
                        pageID = properties.getProperty("qna_answer_page")
                    } else if (pageID == properties.getProperty("PMPFA")) {
                        pageID = properties.getProperty("pmp_filter")
                    } else if (pageID == properties.getProperty("FPMF")) {
                        pageID = properties.getProperty("pmp_filter")
                    } else if (pageID == properties.getProperty("ATCF")) {
                        pageID = properties.getProperty("add_to_cart_confirmation")
                    } else if (pageID == properties.getProperty("AF")) {
                        pageID = properties.getProperty("login_page")
                    } else if (pageID == properties.getProperty("AUF")) {
                        pageID = properties.getProperty("my_account")
                    } else if (pageID == properties.getProperty("KLF")) {
                        pageID = properties.getProperty("melvivex_charge")
                    } else if (pageID == properties.getProperty("RMPF")) {
                        pageID = properties.getProperty("my_information")
                    } else if (pageID == properties.getProperty("SLF")) {
                        pageID = properties.getProperty("store_locator_to_set_store")
                    }
                } catch (e: Exception) {

                }
                // Any exception thrown above is swallowed, so this returns whatever pageID held at
                // that point.
                return pageID
            }

        val properties: Properties
            get() {
                // Builds a new Properties object on every access, so each properties.getProperty
                // call in pageIdentifier reloads the asset.
                var props_pageid_header = Properties()
                try {
                    val inputStream =
                        MelvivexPhoneApplication.getContext().assets.open("header_pageid.properties")
                    // use closes the stream even if load throws.
                    inputStream.use { props_pageid_header.load(it) }
                } catch (e: IOException) {
                    // A missing or unreadable asset is only logged, and the empty Properties
                    // returned makes every lookup give null.
                    e.printStackTrace()
                }
                return props_pageid_header
            }
    }
}
