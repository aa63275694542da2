/*
 * Turns the intent that launched the host activity into a deep-link request for DeepLinkHandler.
 * startDeepLinking is the entry point. A push link in the key_url_ua_deeplink extra goes straight
 * to the handler. Any other intent takes the external path: chat links and onelink links are
 * handled first, then, if the deeplinking feature flag is on, the intent data is unwrapped,
 * cleaned and forwarded with a referrer host. Every method reads the activity's current intent
 * rather than a stored copy.
 */
package com.melvivex.mcommerce.opal.deeplink.model

import android.content.Intent
import android.net.ParseException
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.google.firebase.appindexing.AndroidAppUri
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity

import app.url.UrlUtils

import search.thing.Action

class DeepLinksHandler(var activity: FragmentActivity) {
    private val TAG: String = "DeepLinksHandler"
    private val GOOGLE_SEARCH_TERM: String = "utm_term"
    private val SLASH_STRING: String = "/"
    /**
     * Prefix for the view id built in getAction; the incoming link, minus its scheme and slashes,
     * is appended after its trailing slash.
     */
    private val BASE_APP_URI: Uri = Uri.parse("android-app://com.melvivex.mcommerce.opal/http/")

    private fun deepLinkExternalUrl() {

        AppLogger.logDebug(TAG, "deepLinkExternalUrl: intent.data=${activity.intent.data}")
        // A link containing aichat opens the chat sheet instead of navigating, and clearing
        // intent.data keeps later reads of the intent from seeing the same link again.
        activity.intent?.data?.let {
            if (it.toString().contains("aichat")) {
                AppLogger.logDebug(TAG, "deepLinkExternalUrl: aichat detected, showing chat")
                (activity as? HomeActivity)?.showChatBottomSheet()
                activity.intent.data = null
                return
            }
        }

        if (activity.intent?.data?.toString()?.contains("melvivex.onelink.me") == true) {
            // If the application lifecycle is not active, the whole method stops here, so the
            // feature-gated navigation below is skipped as well; when it is active, execution
            // continues to that check.
            if(!MelvivexPhoneApplication.instance.isLifecycleActive())
                return
            MelvivexPhoneApplication.instance.handleDeepLinkIntent(activity.intent)
        }

        // Navigation happens only when appUtils, its config and the deeplinking feature flag are
        // all present and enabled.
        if (MelvivexPhoneApplication.instance.appUtils != null && MelvivexPhoneApplication.instance.appUtils!!.config != null
            && MelvivexPhoneApplication.instance.appUtils!!.config.isFeatureDeeplinkingEnabled
        ) {
            activity.intent.data?.let { navigateToDeepLinkPage(it) }
        }
    }

    private fun deepLinkUAPushUrl(url: String) {
        val uri = Uri.parse(url)
        AppLogger.logDebug(TAG, "Deep linking UA push url: $url")
        // Push links carry no referrer and pass false, while the external path passes true.
        DeepLinkHandler.getHandler(activity).handle(DeepLinkData(uri, null, activity.intent), false)
    }

    private fun fetchTargetEmailId(startUrl: Uri?) {
        if (startUrl == null || TextUtils.isEmpty(startUrl.toString())) {
            return
        }
        if (startUrl.toString().contains("&")) {
            val splitUrl = startUrl.toString().split("&")
            if (splitUrl.isNotEmpty()) {
                for (x in splitUrl) {
                    if (x.contains("om_etid=")) {
                        val targetEmailId = x.substring(8)
                    }
                }
            }
        }

    }

    /**
     * Unwraps a link embedded in an intent-style URI by splitting it on ';'. A segment whose key
     * equals S.Melvivex_deeplink_url, ignoring case, replaces the result, and limit 2 keeps a
     * value such as a=b whole. If several segments match, the last one wins; with no ';' or no
     * match, the input is returned unchanged.
     */
    private fun getDeepLinkUri(input: Uri): Uri {
        var deeplinkUri: Uri = input
        if (!TextUtils.isEmpty(input.toString())) {
            val uri = input.toString()
            if (uri.contains(";")) {
                val splitData = uri.toString().split(";")
                if (splitData.isNotEmpty()) {
                    for (x in splitData) {
                        val split = x.split("=", limit = 2)
                        if (split.size > 1 && split[0].equals("S.Melvivex_deeplink_url", true)) {
                            deeplinkUri = Uri.parse(split[1])
                        }
                    }
                }
            }
        }
        return deeplinkUri
    }

    /**
     * Returns the host of a web referrer. For an android-app referrer it returns the host of the
     * embedded deep link only when the referring package is the Google search app. Every other
     * case yields null.
     */
    private fun getReferrerURLStr(): String? {
        var referrerURLStr: String? = null
        val referrer = getReferrerUri()
        if (referrer == null || TextUtils.isEmpty(referrer.scheme)) {
            // No usable referrer was specified.
        } else if (referrer.scheme == "http" || referrer.scheme == "https") {
            // A web referrer: use its host.
            return referrer.host
        } else if (referrer.scheme == "android-app") {
            // The referral was from an android app. We extract the referrer's package name and,
            // only for the Google app, the host of the deep link URI contained in the
            // android-app URL. Otherwise referrerURLStr stays null.
            val referrerAndroidAppUri = AndroidAppUri.newAndroidAppUri(referrer)
            val referrerPackageName = referrerAndroidAppUri.packageName
            if ("com.google.android.googlequicksearchbox" == referrerPackageName) {
                val referrerDeepLinkUri = referrerAndroidAppUri.deepLinkUri
                if (referrerDeepLinkUri != null && !TextUtils.isEmpty(referrerDeepLinkUri.getHost())) {
                    referrerURLStr = referrerAndroidAppUri.deepLinkUri.getHost()
                }
            } else {
                if ("com.google.appcrawler" == referrerPackageName) {
                    referrerURLStr = null
                }
            }
        }
        return referrerURLStr
    }

    private fun getReferrerUri(): Uri? {
        val intent = activity.intent
        // Try the typed Uri extra EXTRA_REFERRER first, then fall back to the
        // String extra EXTRA_REFERRER_NAME.
        val proposedReferringUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)
        if (proposedReferringUri != null) {
            return proposedReferringUri
        }
        val proposedReferringUriString = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
        if (proposedReferringUriString != null) {
            try {
                return Uri.parse(proposedReferringUriString)
            } catch (e: ParseException) {
                // The extra doesn't represent a well-formed Uri.
            }
        }
        return null
    }

    private fun navigateToDeepLinkPage(uri: Uri) {
        fetchTargetEmailId(uri)
        val deepLinkUri: Uri = getDeepLinkUri(uri)
        // Links containing braintree are dropped before any logging or handling.
        if (deepLinkUri.toString().contains("braintree")) return
        AppLogger.logDebug("DEEPLINKING_OPEN", "$deepLinkUri   is the uri for deep link")
        AppLogger.logDebug(TAG, "Deep linking external url: $deepLinkUri")
        // An app-scheme link with the question-mark token goes through toMobileUri and then has
        // its question mark restored. A link with only the token just has the question mark
        // restored. Any other link is forwarded unchanged.
        if (UrlUtils.isAppSchemeLink(deepLinkUri.toString()) &&
            UrlUtils.hasQuestionMarkToken(deepLinkUri.toString())
        ) {
            val mobileUri: Uri = UrlUtils.toMobileUri(deepLinkUri)
            val fixedUri: String = UrlUtils.restoreQuestionMark(mobileUri.toString())
            val referrer = getReferrerURLStr()
            DeepLinkHandler.getHandler(activity).handle(
                DeepLinkData(
                    Uri.parse(fixedUri),
                    referrer,
                    activity.intent
                ), true
            )
        } else if (UrlUtils.hasQuestionMarkToken(deepLinkUri.toString())) {
            val fixedUri: String = UrlUtils.restoreQuestionMark(deepLinkUri.toString())
            val referrer = getReferrerURLStr()
            DeepLinkHandler.getHandler(activity).handle(
                DeepLinkData(
                    Uri.parse(fixedUri),
                    referrer,
                    activity.intent
                ), true
            )
        } else {
            val referrer = getReferrerURLStr()
            DeepLinkHandler.getHandler(activity).handle(
                DeepLinkData(
                    deepLinkUri,
                    referrer,
                    activity.intent
                ), true
            )
        }
    }

    /**
     * Returns null unless the intent data is hierarchical and has a non-empty utm_term, which
     * becomes the action's query.
     */
    fun getAction(): Action? {
        val intent: Intent? = activity.intent
        if (intent != null) {
            val data: Uri? = intent.data
            if (data == null || !data.isHierarchical || TextUtils.isEmpty(
                    data.getQueryParameter(
                        GOOGLE_SEARCH_TERM
                    )
                )
            ) {
                return null
            }

            val urlLink = activity.intent.data.toString()
            val urlToDeepLinkIndex = urlLink.indexOf(SLASH_STRING) + 2
            val query = data.getQueryParameter(GOOGLE_SEARCH_TERM)!!
            val viewId = Uri.parse(BASE_APP_URI.toString() + urlLink.substring(urlToDeepLinkIndex))
            return Action.createSimple("http://schema.org/ViewAction", query, viewId)
        }
        return null
    }

    fun startDeepLinking(intent: Intent?) {
        if (intent != null && intent.hasExtra("key_url_ua_deeplink")) {
            // Getting the deep link url
            var url: String? = intent.getStringExtra("key_url_ua_deeplink")
            if (!TextUtils.isEmpty(url)) {

                // Remove first and last character(")
                if (url!!.length >= 2 && url[0] == '\"' && url[url.length - 1] == '\"') {
                    url = url.substring(1, url.length - 1)
                }

                // Deep link UA push
                deepLinkUAPushUrl(url)
            }
        } else {
            deepLinkExternalUrl()
        }
    }
}
