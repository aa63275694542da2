/*
 * Holds the wallet screen's state as Compose states and fills it from wallet responses. A load
 * goes through loadWalletData, which asks the helper to fetch from the network, or shows a toast
 * and reads the cache when offline. It then registers a single observer on the helper's live data.
 * While the load tracker is enabled, each response that observer receives is kept as the last
 * update, summed by updateTotals into the balance, offer count and secondary balance texts, and
 * split by categorizeItems into coupon, gift card and cash lists, which removeItem and
 * refreshGiftCards later edit. Each selection change made by selectCategory leaves one of the
 * three selection flags set and the other two cleared.
 */
package com.melvivex.mcommerce.opal.wallet2.viewmodels

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository.GuidedSignInRepository
import com.melvivex.mcommerce.opal.wallet.util.Constants
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletItemType
import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponseUpdate
import app.toast.ToastHelper
import wallet2.WalletLoadTracker
import walletconfig.WalletConfig
import walletdata.WalletHelper
import walletdata.CouponItemsMapper
import walletdata.GiftCardItemsMapper
import walletdata.KohlsCashItemsMapper
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletViewModel(
    private val repository: GuidedSignInRepository,
) : ViewModel() {

    private val tag = "WalletViewModel"

    /**
     * Copied from each observed response. selectCategory honours cash and gift card selections
     * only while it is true, and it decides which loading flags the observer clears.
     */
    var isPlain = false

    private var isProcessed: Boolean = false

    /**
     * Copied from each observed response. Together with isPlain, it makes the observer clear
     * giftCardState.
     */
    var isGcBalanceAvailable = false

    /**
     * The most recent response the observer received. refreshGiftCards rebuilds the gift card list
     * from it, and it stays null until the first response.
     */
    private var lastUpdate: WalletResponseUpdate? = null

    /**
     * The observer registered by the last loadWalletData call, kept so the next call can remove it
     * before adding its own.
     */
    private var walletObserver: Observer<WalletResponseUpdate>? = null

    val loadingState: MutableState<Boolean> = mutableStateOf(false)

    val walletLoadingState: MutableState<Boolean> = mutableStateOf(false)

    val contentState: MutableState<Boolean> = mutableStateOf(false)

    val giftCardState: MutableState<Boolean> = mutableStateOf(false)

    val visibilityState: MutableState<Boolean> = mutableStateOf(true)

    /**
     * These are the texts shown before the first response. updateTotals overwrites them only when
     * it is given a non-null context.
     */
    val offerCountState: MutableState<String?> = mutableStateOf("0")

    val balanceState: MutableState<String?> = mutableStateOf("$0")

    val secondaryBalanceState: MutableState<String?> = mutableStateOf("0")

    val couponsSelectedState: MutableState<Boolean?> = mutableStateOf(false)

    val melvivexCashSelectedState: MutableState<Boolean?> = mutableStateOf(false)

    val giftCardSelectedState: MutableState<Boolean?> = mutableStateOf(false)

    /**
     * The category last picked. categorizeItems reapplies it after each response, and
     * resetSelection returns it to NONE.
     */
    var selectedType: WalletItemType = WalletItemType.NONE

    /**
     * categorizeItems replaces all three lists with new lists, and refreshGiftCards replaces the
     * gift card list, so a reference taken earlier keeps the old contents.
     */
    var couponItems: MutableList<WalletItem> = ArrayList()
        private set

    var giftCardItems: MutableList<WalletItem> = ArrayList()
        private set

    var melvivexCashItems: MutableList<WalletItem> = ArrayList()
        private set

    private val helperLazy: Lazy<WalletHelper> = lazy { WalletHelper() }

    /**
     * Both flags are read once when the view model is built, and fetchConfiguration reads them
     * again. When both are true, the secondary balance shows the gift card count instead of a sum.
     */
    private var giftCardCountOnly = WalletConfig.isGiftCardItemsCountOnly()

    private var giftCardCountEnabled = WalletConfig.isGiftCardItemsCountEnabled()

    /**
     * Helper to access wallet API related actions.
     */

    val helper: WalletHelper
        get() {
            return helperLazy.value
        }

    /**
     * Wallet response observable.
     */

    val helperLiveData: LiveData<WalletResponseUpdate>
        get() {
            return helper.walletLiveData()
        }

    /**
     * Walks the response items once and tallies them by type. Offers count when their status
     * contains ACTIVE or AVAILABLE in any letter case. Item types that match none of the branches
     * are ignored.
     */
    private fun updateTotals(walletResponse: WalletResponseUpdate?, context: FragmentActivity?) {
        var offerCount = 0

        var giftCardTotal = 0f
        var melvivexCashTotal = 0f

        var giftCardCount = 0

        if (walletResponse?.currentItems != null && walletResponse.currentItems.size > 0) {
            for (item in walletResponse.currentItems) {
                if (item.typeOfWalletItem == "offer") {
                    if (!TextUtils.isEmpty(item.status) && (item.status
                            .contains("ACTIVE", ignoreCase = true) || item.status
                            .contains("AVAILABLE", ignoreCase = true))
                    ) {
                        offerCount++
                    }
                } else if (item.typeOfWalletItem == "kohlscash" || item.typeOfWalletItem == "loyalty" || item.typeOfWalletItem == "rewardkohlscash") {
                    if (!TextUtils.isEmpty(item.status) && item.status.contains(
                            "AVAILABLE", ignoreCase = true
                        ) && item.value != null
                    ) {
                        // The status must contain AVAILABLE to get here, but only an exact
                        // "AVAILABLE" adds the value. For example, status "available" with value
                        // "12.50" adds 0, while "AVAILABLE" adds 12.5; an unparsable value also
                        // adds 0.
                        val itemValue = try {
                            if (item.status == "AVAILABLE") java.lang.Float.parseFloat(item.value) else 0f
                        } catch (ignored: NumberFormatException) {
                            0f
                        }

                        melvivexCashTotal += itemValue
                    }
                } else if (item.typeOfWalletItem.contains(
                        "giftcard", ignoreCase = true
                    ) || item.typeOfWalletItem.contains(
                        "kmrc", ignoreCase = true
                    )
                ) {
                    // Every gift card or kmrc item is counted, but only values above zero add to
                    // the total and mark the item available. For example, values "25", "0" and
                    // null give a count of 3 and a total of 25.
                    giftCardCount++
                    if (item.value != null) {
                        if ((try { java.lang.Float.parseFloat(item.value) } catch (ignored: NumberFormatException) { 0f }) > 0.0F) {
                            item.couponState = Constants.AVAILABLE.toInt()
                            var itemValue = 0f
                            try {
                                itemValue = java.lang.Float.parseFloat(item.value)
                            } catch (ignored: NumberFormatException) {
                            }

                            giftCardTotal += itemValue
                        }
                    }
                }
            }
        } else {
            AppLogger.logDebug(tag, "wallet current items size " + 0)
        }

        // Without a context the totals are still computed, but no state changes, so the screen
        // keeps its previous texts.
        if (context != null) {
            if (melvivexCashTotal > 0) {
                // Formatted as US currency, so a sum of 12.5 shows "$12.50". A zero or negative
                // sum shows "$0".
                this.balanceState.value = (
                    NumberFormat.getCurrencyInstance(
                        Locale.US
                    ).format(melvivexCashTotal.toDouble())
                )
            } else {
                this.balanceState.value = ("$0")
            }
            this.offerCountState.value = (offerCount.toString())
            // Count-only mode needs both configuration flags. In that mode a response with three
            // gift cards shows "3" rather than a currency amount.
            if (giftCardCountEnabled && giftCardCountOnly) {
                this.secondaryBalanceState.value = (giftCardCount.toString())
            } else {
                if (giftCardTotal > 0) {
                    this.secondaryBalanceState.value = (
                        NumberFormat.getCurrencyInstance(
                            Locale.US
                        ).format(giftCardTotal.toDouble())
                    )
                } else {
                    this.secondaryBalanceState.value = ("$0")
                }
            }
        }
    }

    /**
     * Loads wallet data (from the network, or from the cache when offline) and observes the wallet response.
     */

    suspend fun loadWalletData(
        isRemedyWalletFlow: Boolean,
        isDecryptDataCall: Boolean,
        walletItemType: WalletItemType?,
        context: FragmentActivity?
    ) {
        // Online, the fetch is left to the helper, and this view model reacts to the helper's
        // results through the live data observed below.
        if (UtilityMethods.isNetworkAvailable(context)) {
            helper.fetchWalletData(isRemedyWalletFlow, isDecryptDataCall, walletItemType, context)
        } else {
            // Offline, the toast and the cache load run on the main thread. All three loading
            // flags are then cleared here.
            withContext(Dispatchers.Main) {
                ToastHelper.showBottomToast(context!!.getString(R.string.no_internet_access_error_message))
                loadWalletDataFromCache()
            }
            loadingState.value = false
            giftCardState.value = false
            walletLoadingState.value = false
        }
        withContext(Dispatchers.Main) {
            // Requires context to be a LifecycleOwner. Each call replaces the observer registered
            // by the previous call, so only one is active on the LiveData.
            walletObserver?.let { helperLiveData.removeObserver(it) }
            val observer = Observer<WalletResponseUpdate> {
                // While the load tracker is disabled, a response only stops the main loading
                // indicator and leaves totals, lists and the other flags untouched.
                if (WalletLoadTracker.getInstance().isEnabled) {
                    lastUpdate = it
                    isProcessed = false
                    // The flags are copied before categorizeItems runs, because it calls
                    // selectCategory, which reads isPlain.
                    isPlain = it.getisPlain()
                    isGcBalanceAvailable = it.getmGCBalanceAvailable()
                    updateTotals(it, context)
                    categorizeItems(it)
                    // A plain response clears the wallet loading flag. It clears the gift card
                    // flag only when a gift card balance is available, so otherwise a gift card
                    // indicator set by proceedWhenDataIsEncryptedGiftCard stays on.
                    if (isPlain && isGcBalanceAvailable) {
                        giftCardState.value = false
                        walletLoadingState.value = false
                    } else if (isPlain) {
                        walletLoadingState.value = false
                    }
                    loadingState.value = false
                } else if (!WalletLoadTracker.getInstance().isEnabled) {
                    loadingState.value = false
                }
            }
            walletObserver = observer
            helperLiveData.observe(context as LifecycleOwner, observer)
        }
    }

    /**
     * Does nothing while the load tracker is disabled. Otherwise it turns the loading flag on and
     * asks the helper for cached data on the IO dispatcher.
     */
    fun loadWalletDataFromCache() {
        if (WalletLoadTracker.getInstance().isEnabled) {
            viewModelScope.launch(Dispatchers.IO) {
                loadingState.value = true
                helper.loadFromCache(true)
            }
        }
    }

    /**
     * Only a successful response with at least one item rebuilds the lists; anything else leaves
     * the previous lists and selection in place. The previous selection is reapplied only if its
     * category still has items. NONE always ends up selecting coupons through selectCategory's
     * default branch.
     */
    fun categorizeItems(walletResponse: WalletResponseUpdate?) {
        if (walletResponse != null && walletResponse.isSuccess && walletResponse.currentItems != null && walletResponse.currentItems.size > 0) {
            couponItems = CouponItemsMapper().map(walletResponse)
            giftCardItems = GiftCardItemsMapper().map(walletResponse)
            melvivexCashItems = KohlsCashItemsMapper().map(walletResponse)
            when (selectedType) {
                WalletItemType.MELVIVEX_CASH -> if (melvivexCashItems.isNotEmpty()) selectCategory(
                    selectedType
                )

                WalletItemType.GIFT_CARD -> if (giftCardItems.isNotEmpty()) selectCategory(
                    selectedType
                )

                WalletItemType.NONE -> selectCategory(selectedType)
                WalletItemType.COUPONS -> if (couponItems.isNotEmpty()) selectCategory(
                    selectedType
                )
            }
        }
    }

    /**
     * Re-reads the wallet configuration flags (gift card count display) before a load, so a
     * configuration refreshed since this view model was created applies. The access token is the
     * signed-in user's, when the screen was given one.
     */
    fun fetchConfiguration(accessToken: String?) {
        giftCardCountOnly = WalletConfig.isGiftCardItemsCountOnly()
        giftCardCountEnabled = WalletConfig.isGiftCardItemsCountEnabled()
    }

    fun resetSelection() {
        couponsSelectedState.value = false
        giftCardSelectedState.value = false
        melvivexCashSelectedState.value = false
        selectedType = WalletItemType.NONE
    }

    /**
     * Searches gift cards, then cash, then coupons, and removes only the first item with a
     * matching id. Returning right after the removal ends the loop before it iterates over the
     * changed list. An unknown id changes nothing.
     */
    fun removeItem(id: String) {
        for (item in giftCardItems) {
            if (item.id == id) {
                giftCardItems.remove(item)
                return
            }
        }
        for (item in melvivexCashItems) {
            if (item.id == id) {
                melvivexCashItems.remove(item)
                return
            }
        }
        for (item in couponItems) {
            if (item.id == id) {
                couponItems.remove(item)
                return
            }
        }
    }

    /**
     * Cash and gift card selections apply only while isPlain is true; otherwise the call leaves
     * all three flags unchanged. NONE and COUPONS both select coupons.
     */
    fun selectCategory(itemType: WalletItemType) {
        when (itemType) {
            WalletItemType.MELVIVEX_CASH -> if (isPlain) {
                couponsSelectedState.value = false
                giftCardSelectedState.value = false
                melvivexCashSelectedState.value = true
            }

            WalletItemType.GIFT_CARD -> if (isPlain) {
                couponsSelectedState.value = false
                melvivexCashSelectedState.value = false
                giftCardSelectedState.value = true
            }

            else -> {
                giftCardSelectedState.value = false
                melvivexCashSelectedState.value = false
                couponsSelectedState.value = true
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Forgets the whole-wallet load in the load tracker when this view model is discarded.
        WalletLoadTracker.getInstance().reset("allwallet")
    }

    /**
     * Runs the account session request on the IO dispatcher and saves the segments passed to its
     * callback in the application's preferences.
     */
    fun fetchCustomerSegments() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.getAccountSession {
                MelvivexPhoneApplication.getInstance().preferenceHelper.saveCustomerSegments(it)
            }
        }
    }

    /**
     * Rebuilds the gift card list from the last response, keeping only items whose type is exactly
     * "giftcard", so kmrc items counted by updateTotals are left out. Before any response it
     * returns an empty list.
     */
    fun refreshGiftCards(): MutableList<WalletItem> {
        giftCardItems = ArrayList()
        if (lastUpdate != null) {
            var walletItems = lastUpdate?.currentItems

            walletItems?.forEach {
                if (it.typeOfWalletItem == "giftcard") {
                    giftCardItems.add(it)
                }
            }
        }
        return giftCardItems
    }

    var isEncrypted = false

    /**
     * Starts the remedy flow for cash with the decrypt flag set. walletLoadingState is turned on
     * first so the observer can clear it once a plain response arrives.
     */
    suspend fun proceedWhenDataIsEncryptedMelvivexCash(context: FragmentActivity) {
        walletLoadingState.value = true
        loadWalletData(true, true, WalletItemType.MELVIVEX_CASH, context)
    }

    /**
     * Runs the same remedy flow for gift cards, without the decrypt flag. giftCardState stays true
     * until an offline load, or a plain response with a gift card balance, clears it.
     */
    suspend fun proceedWhenDataIsEncryptedGiftCard(context: FragmentActivity) {
        giftCardState.value = true
        loadWalletData(true, false, WalletItemType.GIFT_CARD, context)
    }
}
