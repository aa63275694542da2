/*
 * Holds one process-wide Context and derives app and device strings from it: the version name, a
 * combined version.build string, a release value read from an assets properties file, and a
 * User-Agent. initializeContext must be called before any other public method; otherwise reading
 * the lateinit context throws UninitializedPropertyAccessException.
 */
package com.melvivex.network

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.io.IOException
import java.util.Locale
import java.util.Properties

abstract class  Utils {

    companion object {
        private lateinit var context: Context

        private var separator = " "

        private fun getAndroidVersion(): String {
            return Build.VERSION.RELEASE
        }

        private fun getLangAndCountryAbbr(): String {
            // English in the US gives "en_US", and a locale with no country gives "en_".
            return Locale.getDefault().language + "_" + Locale.getDefault().country
        }

        /**
         * Returns null when the package lookup throws NameNotFoundException.
         */
        private fun getVersionName(): String? {
            var pckginfo: PackageInfo? = null
            var versionName: String? = null

            try {
                pckginfo = getContext().packageManager.getPackageInfo(
                    getContext()!!.getPackageName(),
                    0
                )
                versionName = pckginfo!!.versionName
            } catch (e: PackageManager.NameNotFoundException) {
            }

            return versionName
        }


        /**
         * Joins versionName and versionCode with a dot, so "2.4" and 117 give "2.4.117". Returns
         * null if the package lookup fails.
         */
        fun appFullVersionNumber(): String? {
            var packageInfo: PackageInfo? = null
            var full: String? = null
            try {
                packageInfo = getContext()!!.packageManager.getPackageInfo(getContext()!!.packageName, 0)
                val versionNumber = packageInfo!!.versionName
                val buildNumber = packageInfo.versionCode
                full = "$versionNumber.$buildNumber"
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return full
        }

        fun getContext(): Context {
            return context
        }

        fun initializeContext(context: Context) {
            Utils.context = context
        }
        fun getMspReleaseVersion(): String? {
            val prop = Properties()
            try {
                // Returns the msp_release property, which is null when the key is missing. Returns
                // an empty string when the asset cannot be opened or read.
                getContext()!!.getAssets().open("msp_config.properties").use { prop.load(it) }
                return prop.getProperty("msp_release")
            } catch (fe: IOException) {
            }
            return ""
        }

        fun getUserAgent(): String {
            return getUserAgent(getContext()!!.applicationInfo.loadLabel(getContext()!!.getPackageManager())?.toString(), "Android")
        }
        fun getUserAgent(appNameProvided: String?, channel: String): String {
            var appName: String? = appNameProvided
            // A single disallowed character replaces the whole name with "Retailer". A null name
            // stays null and is written out as "null".
            if (appNameProvided != null) {
                for (i in 0 until appNameProvided.length) {
                    val ch = appNameProvided[i]
                    // Control characters (except tab) and non-ASCII characters are not allowed in the header
                    if (ch.toInt() <= 31 && ch != '\t' || ch.toInt() >= 127) {
                        appName = "Retailer"
                        break
                    }
                }
            }

            // When the http.agent system property is set, the result is that agent followed by the
            // lowercased name and version. Otherwise a full string is built: name "Shop", version
            // "1.2", Android 13, en_US, model X1 and msp_release 5 give "shop/1.2 (Android 13;
            // en_US; X1; Build/5)".
            val agent = System.getProperty("http.agent")
            return if (agent != null) StringBuilder()
                .append(agent).append(" ")
                .append(appName?.lowercase(Locale.getDefault()))
                .append("/").append(getVersionName())
                .toString() else ("" + appName?.lowercase(Locale.getDefault())).toString() + "/" + getVersionName() + " (" + channel + " " + getAndroidVersion() + "; " + getLangAndCountryAbbr() + "; " + Build.MODEL + "; Build/" + getMspReleaseVersion() + ")"
        }
    }


}
