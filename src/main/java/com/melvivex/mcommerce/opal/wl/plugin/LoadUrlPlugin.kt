/*
 * Handles two actions from the web layer: "loadUrl" opens a PDF in an external app or shows other
 * content in-app, and "OPEN_QR_SDK" gathers an optional device location and then opens a JS
 * activity on a bundled asset page. performAction queues each action's work on the cordova thread
 * pool and returns at once, and outcomes are reported through sendSuccess or sendError. On the QR
 * path the request JSON is stored in mJSONObject before the location lookup starts, because the
 * listener or the fallback later reads it in prepareQRParamVO. mType is likewise set in
 * performAction and read by loadMyURL.
 */
package com.melvivex.mcommerce.opal.wl.plugin

import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation as GeoLocationListener
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper
import com.melvivex.mcommerce.opal.helper.rest.RestExecutor
import com.melvivex.mcommerce.opal.qr.framwork.JsActivity
import com.melvivex.mcommerce.opal.qr.framwork.JsUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LoadUrlPlugin : BasePlugin() {

    private val ACTION_LOAD_URL = "loadUrl"
    private var mType: String? = null
    private val OPEN_QR_SDK = "OPEN_QR_SDK"
    private var mJSONObject: JSONObject? = null

    /**
     * Returns false for unknown actions so the caller treats them as unhandled; true only means
     * the work was queued, not that it succeeded.
     */
    override fun performAction(action: String, args: JSONArray): Boolean {
        val cordovaThreadPool = cordova.threadPool
        if (OPEN_QR_SDK == action) {
            cordovaThreadPool.execute {
                try {
                    mJSONObject = args.getJSONObject(0)
                    callLocationServiceAPI()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendError("Message${e.message}", OPEN_QR_SDK)
                }

            }
            return true
        } else if (ACTION_LOAD_URL == action) {
            cordovaThreadPool.execute {
                try {
                    mType = args.getString(0)
                    var response: String? = null
                    val jObject = args.getJSONObject(1)
                    // A missing key falls back to an empty string instead of throwing.
                    val content = if (jObject.has("content")) jObject.getString("content") else ""
                    val header = if (jObject.has("header")) jObject.getString("header") else ""

                    // For any type other than "text" or "link", response stays null, so the else
                    // branch below reports an error.
                    if (mType == "text") {
                        response = loadMyURL(content, header, false)
                    } else if (mType == "link" ) {
                        if (jObject.has("overrideUserAgent"))
                            response = loadMyURL(content, header, jObject.getBoolean("overrideUserAgent"))
                        else
                            response = loadMyURL(content, header, false)
                    }

                    // loadMyURL returns either "success" or an error text, so success is decided
                    // by this exact string.
                    if (response == "success") {
                        sendSuccess(ACTION_LOAD_URL)
                    } else {
                        sendError("No Application available to handle download and view PDF", ACTION_LOAD_URL)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                    AppLogger.logError(TAG, e.message)
                    sendError("Message${e.message}", ACTION_LOAD_URL)
                }
            }
            return true
        }
        return false
    }

    /**
     * Only content ending in ".pdf" goes to an external viewer through ACTION_VIEW, and the check
     * is case-sensitive, so "a.PDF" goes to showContent instead. Non-PDF content always returns
     * "success".
     */
    private fun loadMyURL(content: String, header: String, overrideUserAgent: Boolean): String {
        if (content.endsWith(".pdf")) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(content))
            // Checking for a matching activity first means the intent is started only when
            // something can handle it; an empty list returns the error text.
            val resInfo = cordova.activity.packageManager.queryIntentActivities(browserIntent, 0)
            if (resInfo.size > 0) {
                cordova.activity.startActivity(browserIntent)
                return "success"
            } else {
                AppLogger.logError(TAG, "No Application available to handle download and view PDF")
                return "No Application available to handle download and view PDF"
            }

        }
        // "text" shows the content with the activity, while any other type uses the application
        // context and passes the user-agent flag.
        if (mType == "text") {
            UtilityMethods.showContent(cordova.activity, content, header)
        } else  {
            UtilityMethods.showContent(cordova.activity.applicationContext, content, header, overrideUserAgent)
        }
        return "success"
    }

    /**
     * Set only when location is supported and GPS is on; the listener dereferences it with !!.
     */
    internal var mGeoLocationHelper: GeoLocationHelper? = null

    fun callLocationServiceAPI() {
        // Without location support or GPS, the QR page opens with a null location.
        if (GeoLocationHelper.isSupported() && UtilityMethods.isGpsEnabled(cordova.activity)) {
            mGeoLocationHelper = GeoLocationHelper(mGeoLocationListener, true, cordova.activity)
            mGeoLocationHelper?.start()
        } else {
            prepareQRParamVO(null)
        }
    }

    private val mGeoLocationListener = object : GeoLocationListener {
        override fun onConnected(location: Location?) {
            // Updates are stopped only once a fix arrives, but a null location still goes on to
            // open the page.
            if (location != null) {
                mGeoLocationHelper?.stopLocationUpdates()
            }
            // Builds the location parameter and opens the page on a new thread; any exception
            // there is reported as an OPEN_QR_SDK error.
            val thread = Thread(Runnable {
                try {
                    val geoLoc: String? = mGeoLocationHelper!!.buildLocationParam(location)
                    prepareQRParamVO(geoLoc)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendError("Message${e.message}", OPEN_QR_SDK)
                }
            })
            thread.start()
        }

        // A failed lookup still opens the page, just without a location.
        override fun onConnectionFailed() {
            AppLogger.logError(TAG, "Location request failed")
            prepareQRParamVO(null)
        }
    }

    /**
     * Does nothing when no JSON has been stored; if the stored object has no "url" key, getString
     * throws JSONException.
     */
    internal fun prepareQRParamVO(geoLoc: String?) {
        val baseURL = mJSONObject?.getString("url")
        if (baseURL != null) {
            val newUrl = getResultUrl(baseURL)
            val qrParamsVO = JsUtils.setNativeKeyValue(mJSONObject, geoLoc)
            openJsActivity(newUrl, qrParamsVO)
        }
    }

    private fun openJsActivity(newUrl: String?, qrParams: JSONObject) {
        // Posted to the UI thread because callers run on pool or worker threads.
        RestExecutor.runOnUiThread(Runnable {
            if (cordova.activity != null) {
                if (!newUrl.isNullOrEmpty()) {
                    val intent = Intent()
                    intent.setClass(cordova.activity, JsActivity::class.java)
                    val paramBundle = Bundle()
                    paramBundle.putString("KEY_URL", newUrl)
                    paramBundle.putString("KEY_SCREENNAME", null)
                    paramBundle.putString("QR_DATA", qrParams.toString())
                    intent.putExtra("paramBundle", paramBundle)
                    AppLogger.logDebug(JsActivity::class.java.simpleName, newUrl)
                    // The result comes back under request code 111.
                    cordova.activity.startActivityForResult(intent, 111)
                }
            }
        })
    }

    private fun getResultUrl(baseURL: String): String {
        val stb = StringBuilder(baseURL)
        stb.append("?")
        return "file:///android_asset/www/qr-sdk/index.html$stb"
    }
}
