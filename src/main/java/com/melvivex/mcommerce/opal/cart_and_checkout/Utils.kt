/*
 * Collects cart and checkout helpers in one singleton object. It sends in-process broadcasts that
 * ask other screens to refresh the cart count, nav titles or the cart. It builds a store
 * descriptor from four store sources in a fixed priority. A cart value cached through
 * DBShoppingBagHelper feeds mergeCart, which reads it on a background coroutine once a session id
 * exists and, if non-empty, posts it to the merge endpoint together with session, profile and
 * store headers. mergeCartSafely turns a successful merge into a cart refresh broadcast, and guest
 * session expiry sends the user back to the cart or closes the current screen.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout

import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.StoreUtils
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper
import com.melvivex.mcommerce.opal.helper.db.persistencedb.entity.CnCCartCache
import com.melvivex.mcommerce.opal.helper.error.AppException
import app.msp.MspUrls as WebUrlConfig
import app.ui.dimens.DeviceIdentity
import botmanager.SensorDataProvider
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Utils {

    /**
     * Called when a merge succeeds; it only asks listeners to fetch the cart again.
     */
    private fun requestCartRefresh() {
        broadcastGetCart()
    }

    /**
     * Drops the exception so a failed merge changes nothing visible.
     */
    private fun ignoreError(e: Exception) {
        // Errors are ignored
    }

    @JvmStatic
    fun broadcastCartCount(count: Int) {
        // With no activity in front, nothing is sent. LocalBroadcastManager delivers only inside
        // this process.
        val currentActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity() ?: return
        val intent = Intent("update_bottom_nav_cart_count")
        // The action and the extra key are the same string, so receivers read the int count under
        // the action name.
        intent.putExtra("update_bottom_nav_cart_count", count)
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
    }

    @JvmStatic
    fun broadcastNavTitles() {
        // Carries no extras; receivers rebuild their titles from their own state.
        val currentActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity() ?: return
        val intent = Intent("update_bottom_nav_titles")
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
    }

    @JvmStatic
    /**
     * After an account is created from the checkout sign-in sheet the cart now belongs to the new
     * account, so the app is asked to fetch it again.
     */
    fun onCreateAccount() {
        broadcastGetCart()
    }

    /**
     * Both onCreateAccount and a successful mergeCartSafely end here.
     */
    fun broadcastGetCart() {
        val currentActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity() ?: return
        val intent = Intent("call_get_cart")
        LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
    }

    // Format: postalCode|storeNum|storeName; a missing leading part leaves the text "null"
    fun getAkamaiStoreInfo(): String? {
        // The builder stays null unless at least one part exists. With postal code 12345, number
        // 0101 and name Main it yields "12345|0101|Main". Without the postal code it yields
        // "null|0101|Main", and with only a name it yields "nullMain".
        var storeInfoBuilder: StringBuilder? = null
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().getAkamaiStore()?.let { storeLocation ->
            storeLocation.getAddress()?.getPostalCode()?.let { postalCode ->
                storeInfoBuilder = StringBuilder(postalCode).append("|")
            }
            storeLocation.getStoreNum()?.let { storeNum ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null|")).append(storeNum).append("|")
            }
            storeLocation.getStoreName()?.let { storeName ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null")).append(storeName)
            }
        }
        // Null when no stored store exists or it has none of the three parts.
        return storeInfoBuilder?.toString()
    }

    // Format: postalCode|storeNum|storeName; a missing leading part leaves the text "null"
    fun getStoreInfo(): String? {
        // This builds the same layout as getAkamaiStoreInfo, but from the store selected in
        // StoreUtils.
        var storeInfoBuilder: StringBuilder? = null
        StoreUtils.getInstance().getSelectedStore()?.let { store ->
            store.getAddress()?.getPostalCode()?.let { postalCode ->
                storeInfoBuilder = StringBuilder(postalCode).append("|")
            }
            store.getStoreNum()?.let { storeNum ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null|")).append(storeNum).append("|")
            }
            store.getStoreName()?.let { storeName ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null")).append(storeName)
            }
        }
        return storeInfoBuilder?.toString()
    }

    // Format: postalCode|storeNum|storeName; a missing leading part leaves the text "null"
    fun getCurrentStoreInfo(): String? {
        // This builds the same layout from the current store in preferences.
        var storeInfoBuilder: StringBuilder? = null
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().getCurrentStore()?.let { currentStore ->
            currentStore.getAddress()?.getPostalCode()?.let { postalCode ->
                storeInfoBuilder = StringBuilder(postalCode).append("|")
            }
            currentStore.getStoreNum()?.let { storeNum ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null|")).append(storeNum).append("|")
            }
            currentStore.getStoreName()?.let { storeName ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null")).append(storeName)
            }
        }
        return storeInfoBuilder?.toString()
    }

    // Format: postalCode|storeNum|storeName; a missing leading part leaves the text "null"
    fun getUserStoreInfo(): String? {
        // This builds the same layout from the user's store in preferences. It ranks first in
        // getBestStoreInfo and in the K_favstore header.
        var storeInfoBuilder: StringBuilder? = null
        MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore()?.let { userStore ->
            userStore.getAddress()?.getPostalCode()?.let { postalCode ->
                storeInfoBuilder = StringBuilder(postalCode).append("|")
            }
            userStore.getStoreNum()?.let { storeNum ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null|")).append(storeNum).append("|")
            }
            userStore.getStoreName()?.let { storeName ->
                storeInfoBuilder = (storeInfoBuilder ?: StringBuilder("null")).append(storeName)
            }
        }
        return storeInfoBuilder?.toString()
    }

    /**
     * Picks the first non-null descriptor in the order user, current, selected, then
     * getAkamaiStoreInfo. If all four are null, it returns "".
     */
    fun getBestStoreInfo(): String {
        val storeInfo = when {
            getUserStoreInfo() != null -> getUserStoreInfo()
            getCurrentStoreInfo() != null -> getCurrentStoreInfo()
            getStoreInfo() != null -> getStoreInfo()
            getAkamaiStoreInfo() != null -> getAkamaiStoreInfo()
            else -> ""
        }
        return storeInfo ?: ""
    }

    fun getStoreNum(): String {
        val finalStoreInfo = getBestStoreInfo()
        // Splitting "12345|0101|Main" gives index 1, "0101". A value without "|" such as
        // "nullMain" returns "".
        return if (finalStoreInfo!!.isNotEmpty() && finalStoreInfo.contains("|")) {
            finalStoreInfo.split("|").toTypedArray()[1]
        } else {
            ""
        }
    }

    fun getStoreName(): String {
        // This uses the same descriptor priority as getStoreNum.
        val finalStoreInfo = getBestStoreInfo()
        // Index 2 is the store name. For "12345|0101|Main" this returns "Main"; a value with fewer
        // parts (no store number or name) gives "".
        return if (finalStoreInfo!!.isNotEmpty() && finalStoreInfo.contains("|")) {
            finalStoreInfo.split("|").toTypedArray().getOrElse(2) { "" }
        } else {
            ""
        }
    }


    /**
     * Does nothing when no activity is in front. Otherwise, the broadcast at the end is sent
     * whether the activity navigates or finishes.
     */
    fun handleGuestSessionExpired() {
        val application = MelvivexPhoneApplication.getInstance()
        val currentActivity = application!!.getCurrentActivity()
        if (currentActivity != null) {
            if (currentActivity is HomeActivity) {
                // The controller comes from the R.id.content_detail host inside HomeActivity.
                val navController = Navigation.findNavController(
                    currentActivity,
                    R.id.content_detail
                )
                CoroutineScope(
                    Dispatchers.Main + SupervisorJob()
                ).launch {
                    // The cart screen opens first. popBackStack with inclusive false then clears
                    // everything above cartFragment2 while keeping it on top.
                    currentActivity.openCartScreen()
                    navController?.popBackStack(R.id.cartFragment2, false)
                }

            } else {
                // If not in HomeActivity context, finish the activity
                currentActivity.finish()
            }

            // Broadcast that guest session has expired
            val intent = Intent("guest_session_expired")
            LocalBroadcastManager.getInstance(currentActivity).sendBroadcast(intent)
        }
    }

    fun Fragment.getNavController(): NavController? {
        // findNavController needs an attached fragment, so a detached one gets null instead.
        // Because the extension sits inside Utils, callers must bring Utils into scope.
        return if (isAdded) findNavController() else null
    }

    fun saveCachedCart(cacheValue: String) {
        // Each call creates its own helper. The string is wrapped in a CnCCartCache entity before
        // saving.
        val dbShoppingBagHelper = DBShoppingBagHelper()
        dbShoppingBagHelper.saveCnCCache(CnCCartCache(cacheValue))
    }

    fun clearCachedCart() {
        val dbShoppingBagHelper = DBShoppingBagHelper()
        dbShoppingBagHelper.clearCnCCache()
    }

    /**
     * Runs synchronously. onSuccess receives null when no cache entry exists.
     */
    fun getCachedCart(
        onSuccess: (String?) -> Unit,
        onError: (String) -> Unit
    ) {
        val dbShoppingBagHelper = DBShoppingBagHelper()

        try {
            val cachedCartco = dbShoppingBagHelper.getCnCCache()?.cartCache
            onSuccess(cachedCartco)
        } catch (e: AppException) {
            onError("Error retrieving cart")
        }
    }

    fun mergeCartSafely() {
        // If no session exists, the cache is empty or the read fails, neither callback runs and no
        // refresh happens.
        mergeCart(
            onSuccess = { requestCartRefresh() },
            onError = { e -> ignoreError(e) }
        )
    }

    fun mergeCart(
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        val application = MelvivexPhoneApplication.getInstance()
        // Without a session id nothing is launched and neither callback is called.
        if (application.authComponent.sessionId == null) {
            return
        }

        CoroutineScope(Dispatchers.IO + SupervisorJob())
            .launch {
                getCachedCart(
                    onSuccess = { cachedCart ->
                        if (cachedCart != null && !TextUtils.isEmpty(cachedCart)) {
                            sendCachedCart(cachedCart, onSuccess, onError)
                        }
                    },
                    onError = { errorMessage ->
                        // A failed cache read is ignored
                    }
                )
            }
    }

    /**
     * Failures anywhere in building or sending the request go to onError. onSuccess and onError
     * run on an IO thread, not the main thread.
     */
    private fun sendCachedCart(
        cachedCart: String?,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
            .launch {
                try {
                    val baseUrl = WebUrlConfig.getBaseUrl()
                    val url = URL("$baseUrl/checkout/merge/cart.jsp")
                    val urlConnection = withContext(Dispatchers.IO) {
                        // openConnection does not connect yet. Every header below must be set
                        // before getInputStream, because setting one after connecting throws.
                        url.openConnection()
                    }

                    urlConnection.setRequestProperty("Accept", "application/json,text/*,*/*")
                    urlConnection.setRequestProperty("Accept-Charset", "utf-8,*")
                    urlConnection.setRequestProperty("User-Agent", "shopapp/8.0.9 (Android 11; en_US; moto g play (2021); Build/23_1)")
                    urlConnection.setRequestProperty("x-correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance()))
                    urlConnection.setRequestProperty("X-SESSIONID", MelvivexPhoneApplication.getInstance().authComponent.sessionId)
                    urlConnection.setRequestProperty("X-PROFILEID", MelvivexPhoneApplication.getInstance().authComponent.profileId)

                    // Store info handling
                    when {
                        // The priority is the same as in getBestStoreInfo. If all four sources are
                        // null, no K_favstore header is sent.
                        getUserStoreInfo() != null ->
                            urlConnection.setRequestProperty("K_favstore", getUserStoreInfo() ?: "")
                        getCurrentStoreInfo() != null ->
                            urlConnection.setRequestProperty("K_favstore", getCurrentStoreInfo() ?: "")
                        getStoreInfo() != null ->
                            urlConnection.setRequestProperty("K_favstore", getStoreInfo() ?: "")
                        getAkamaiStoreInfo() != null ->
                            urlConnection.setRequestProperty("K_favstore", getAkamaiStoreInfo() ?: "")
                    }

                    urlConnection.setRequestProperty("x-channel", "android")
                    // The cached cart travels as a header value, not as a request body.
                    urlConnection.setRequestProperty("melvivex_cart", cachedCart)

                    // Add geofence logic
                    val preferenceHelper = MelvivexPhoneApplication.getInstance().getPreferenceHelper()
                    if (preferenceHelper.isGeoFenceBroken()) {
                        // Only when the geofence flag is set and a store number is present. The
                        // header then reads, for example, "breached:true|storenum:0101".
                        if (preferenceHelper.getStoreNum() != null && !preferenceHelper.getStoreNum().isNullOrBlank()) {
                            urlConnection.setRequestProperty("x-storeinfo", "breached:true|storenum:${preferenceHelper.getStoreNum() ?: ""}")
                        }
                    }

                    // Add sensor data if available
                    if (SensorDataProvider.isAvailable()) {
                        urlConnection.setRequestProperty("X-acf-sensor-data", SensorDataProvider.getSensorData())
                    }

                    // Execute the request
                    val inputStream = withContext(Dispatchers.IO) {
                        // This call sends the request. For an HTTP connection, a status of 400 or
                        // above throws here and reaches onError.
                        urlConnection.getInputStream()
                    }

                    // The response body is not read; obtaining the stream counts as success
                    BufferedReader(InputStreamReader(inputStream)).use { bufferedReader ->
                        onSuccess() // Request succeeded
                    }

                } catch (exception: Exception) {
                    // Connection, header and stream errors all land here.
                    onError(exception)
                }
            }
    }
}
