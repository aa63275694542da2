/*
 * Wraps a WalletManager to run wallet jobs: fetching wallet data, looking up a scanned code,
 * deleting one item, and adding items through the public addItems. Fetch, delete and add each
 * first run a WalletManager task of the matching TaskType. The task's onSuccess hands back an
 * array whose first element must be WalletRequestData, which is then filled in and passed to a
 * second WalletManager call whose callback routes the response to a listener. Which constructor
 * was used decides which fields are set, and so which runOperation codes can work. Add responses
 * also pass through the analytics helper at the end of the class.
 */
package app.wallet

import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.wallet.manager.IWalletItemDeleteListener
import com.melvivex.mcommerce.opal.wallet.manager.IWalletRequestListener
import com.melvivex.mcommerce.opal.wallet.manager.IWalletTokenAndDataListener
import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.request.WalletRequest
import com.melvivex.wallet.model.request.WalletRequestData
import com.melvivex.wallet.model.request.WalletRequestGiftCardLookup
import com.melvivex.wallet.model.request.WalletRequestItemLookup
import com.melvivex.wallet.model.response.WalletResponse
import com.melvivex.wallet.model.response.WalletResponseUpdate
import com.melvivex.wallet.tasks.TaskType
import java.lang.ref.WeakReference
import app.typeface.FeatureFlags
import wallet2.WalletManager

/**
 * mFetchFromServer, mFetchDetails and mFetchHistory keep their initial values in every shown
 * method, so runOperation(0) always asks for server data without details or history.
 */
class WalletOperations {
    /**
     * Passed negated into fetchWalletItems, so true here puts false in that argument position.
     */
    private var mCacheEnabled: Boolean = false
    /**
     * Set only by the delete constructor; runOperation(2) reads it, and reading it before it is
     * set throws UninitializedPropertyAccessException.
     */
    private lateinit var response: WalletItem
    /**
     * Stays null under the delete constructor; every use goes through ?., so fetch and lookup
     * results are then dropped without any call.
     */
    private var mDataListener: IWalletTokenAndDataListener? = null
    /**
     * Set only by the delete constructor; elsewhere it is null and delete outcomes reach no one.
     */
    private var mDeleteListener: IWalletItemDeleteListener? = null
    private var mFetchFromServer = true
    private var mFetchDetails: Boolean = false
    private var mFetchHistory: Boolean = false
    private val mLogTag = WalletOperations::class.java.simpleName
    private var walletManager: WalletManager
    /**
     * Set only by the four-argument constructor; runOperation(1) reads it and throws
     * UninitializedPropertyAccessException under any other constructor.
     */
    private lateinit var mBarCodeString: Array<String>

    /**
     * @return the walletManager
     */
    fun getWalletManager(): WalletManager {
        return walletManager
    }

    /**
     * @param context             the WeakReference object
     * @param walletGetDatFromServerListener the IWalletTokenAndDataListener object
     * @param isCacheEnabled      the isCacheEnabled is for cache or not
     */
    constructor(
        context: WeakReference<*>, walletGetDatFromServerListener: IWalletTokenAndDataListener,
        isCacheEnabled: Boolean
    ) : this(context, isCacheEnabled) {
        // Delegation to the (context, isCacheEnabled) constructor has already built the
        // WalletManager and set mCacheEnabled to the same value.
        mDataListener = walletGetDatFromServerListener
        mCacheEnabled = isCacheEnabled
    }

    /**
     * @param walletManager       the walletManager object
     * @param walletGetDatFromServerListener the IWalletTokenAndDataListener object
     * @param isCacheEnabled      the isCacheEnabled is for cache or not
     */
    constructor(
        walletManager: WalletManager,
        walletGetDatFromServerListener: IWalletTokenAndDataListener,
        isCacheEnabled: Boolean
    ) {
        // Only constructor that reuses a given WalletManager instead of building one from a
        // context; it sets no delete item, so runOperation(2) cannot be used on such an instance.
        mDataListener = walletGetDatFromServerListener
        mCacheEnabled = isCacheEnabled
        this.walletManager = walletManager
    }

    /**
     * @param context             the WeakReference object
     * @param response            the offer item object
     * @param walletDeleteItemDeleteListener the IWalletItemDeleteListener object
     * @param isCacheEnabled      the isCacheEnabled is for cache or not
     */
    constructor(
        context: WeakReference<*>, response: WalletItem,
        walletDeleteItemDeleteListener: IWalletItemDeleteListener,
        isCacheEnabled: Boolean
    ) : this(context, isCacheEnabled) {
        // The item runOperation(2) will delete; mDataListener stays null, so this instance serves
        // only deletion.
        this.response = response
        mDeleteListener = walletDeleteItemDeleteListener
    }

    /**
     * @param context             the WeakReference object
     * @param isCacheEnabled      the isCacheEnabled is for cache or not
     */
    constructor(context: WeakReference<*>, isCacheEnabled: Boolean) {
        // Every other context-taking constructor delegates here, so each of them gets its own new
        // WalletManager built from the WeakReference.
        walletManager = WalletManager(context)
        mCacheEnabled = isCacheEnabled
    }

    /**
     * for add
     *
     * @param context       the WeakReference object
     * @param walletTokenAndDataListener the IWalletTokenAndDataListener object
     * @param barCodeString the Array of String object
     * @param isCacheEnabled        the  Boolean object
     */
    constructor(
        context: WeakReference<*>,
        walletTokenAndDataListener: IWalletTokenAndDataListener,
        barCodeString: Array<String>,
        isCacheEnabled: Boolean
    ) : this(context, isCacheEnabled) {
        mDataListener = walletTokenAndDataListener
        // Stored for runOperation(1); lookupBarCode uses the number of strings and the length of
        // the first to pick the lookup type.
        mBarCodeString = barCodeString
    }

    /**
     * @param operationName 0 fetches the wallet data, 1 looks up the bar code, 2 deletes the item
     */
    fun runOperation(operationName: Int) {
        // Codes other than 0, 1 and 2 match no branch and produce no listener call.
        when (operationName) {
            0 -> {
                getWalletData(mFetchFromServer, mFetchDetails, mFetchHistory)
                AppLogger.logDebug(mLogTag, "Get Operation")
            }
            1 -> {
                lookupBarCode(mBarCodeString)
                AppLogger.logDebug(mLogTag, "Add Operation")
            }
            2 -> {
                deleteItem(response)
                AppLogger.logDebug(mLogTag, "Delete Operation")
            }
        }
    }

    /**
     * Get Wallet data
     *
     * @param fetchOfferDetails   the fetchOfferDetails Boolean object
     * @param fetchHistory        the fetchHistory Boolean object
     * @param fromServer          the fromServer Server Boolean object
     */
    private fun getWalletData(
        fromServer: Boolean,
        fetchOfferDetails: Boolean,
        fetchHistory: Boolean
    ) {
        // Two steps: the GET_DATA_FROM_SERVER task first yields request data, and only then does
        // fetchWalletItems send the fetch with it.
        walletManager.executeTask(object : IWalletRequestListener {
            override fun onSuccess(params: Array<Any?>?) {
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onSuccess() START")
                // Null and empty params both end in onFailure(null); a first element of another
                // type is handed to onFailure as it is, so the listener may receive any object.
                if (params != null && params.isNotEmpty()) {
                    if (params[0] is WalletRequestData) {
                        // Positional arguments: fromServer, fetchOfferDetails, the negated cache
                        // flag and fetchHistory come from the caller, the remaining ones are
                        // fixed, and the task's request data goes last.
                        getWalletManager().fetchWalletItems({
                            request: WalletRequest?,
                            response: WalletResponse? ->
                            AppLogger.logDebug(
                                mLogTag,
                                "getWalletDataFromServer: onResponse() START"
                            )
                            // Any response that is not a WalletResponseUpdate, including null, is
                            // passed to onFailure.
                            if (response is WalletResponseUpdate) {
                                mDataListener?.onSuccess(response)
                            } else {
                                mDataListener?.onFailure(response)
                            }
                            AppLogger.logDebug(mLogTag, "getWalletDataFromServer: onResponse() END")
                        }, false, fromServer, fetchOfferDetails, !mCacheEnabled, null, false,
                            fetchHistory, params[0] as WalletRequestData
                        )
                    } else {
                        mDataListener?.onFailure(params[0])
                    }
                } else {
                    mDataListener?.onFailure(null)
                }
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onSuccess() END")
            }

            override fun onFailure() {
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onFailure() START")
                // Task failure carries no detail, so the listener gets null, the same as for empty
                // params.
                mDataListener?.onFailure(null)
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onFailure() END")
            }
        }, TaskType.GET_DATA_FROM_SERVER)
    }

    /**
     * Lookup Bar Code
     *
     * @param params the params Array of String Object
     */
    private fun lookupBarCode(params: Array<String>?) {
        // Null or empty params leave type null, and nothing is sent and no listener is called.
        // Otherwise item lookup is the default, and gift card lookup needs both a first string
        // longer than 15 characters and at least two strings. Example: ["1234567890123456",
        // "9876"] has length 16 and size 2, so gift card; ["1234567890123456"] alone stays item
        // lookup.
        var type: TaskType? = null
        if (!params.isNullOrEmpty()) {
            type = TaskType.ITEM_LOOKUP
            if (params[0].length > 15 && params.size > 1) {
                type = TaskType.GIFTCARD_LOOKUP
            }
        }
        // Identity comparison works here because each enum constant is a single instance.
        if (type === TaskType.ITEM_LOOKUP) {
            val requestItemLookup: WalletRequestItemLookup = WalletRequestItemLookup()
            // The !! cannot fail, since type is only set inside the non-empty check above.
            requestItemLookup.id = params!![0]
            walletManager.lookupItem(requestItemLookup) { request, response ->
                AppLogger.logDebug(
                    mLogTag,
                    "Offer lookup : onResponse() START"
                )
                // Only a WalletResponseUpdate reaches the listener; any other response, including
                // null, produces no listener call.
                if (response is WalletResponseUpdate) {
                    mDataListener?.onSuccess(response)
                }
                AppLogger.logDebug(mLogTag, "Offer lookup : onResponse() END")
            }
        } else if (type === TaskType.GIFTCARD_LOOKUP) {
            val requestGiftCardLookup: WalletRequestGiftCardLookup =
                WalletRequestGiftCardLookup()
            // The first string is the card id and the second the pin; the size check that chose
            // this branch guarantees params[1] exists.
            requestGiftCardLookup.setGiftCardId(params!![0])
            requestGiftCardLookup.setPin(params[1])
            walletManager.lookupGiftCard(requestGiftCardLookup
            ) { request, response ->
                AppLogger.logDebug(
                    mLogTag,
                    "Offer lookup : onResponse() START"
                )
                if (response is WalletResponseUpdate) {
                    mDataListener?.onSuccess(response)
                }
                AppLogger.logDebug(mLogTag, "Offer lookup : onResponse() END")
            }
        }
    }


    /**
     * Add Item
     *
     * @param walletTokenAndDataListener the IWalletTokenAndDataListener Object
     * @param walletItems    the walletItems Object
     * @param barcodeWallets the barcodeWallets Object
     */
    fun addItems(
        walletTokenAndDataListener: IWalletTokenAndDataListener,
        walletItems: List<WalletItem>?,
        barcodeWallets: List<WalletItem>?
    ) {
        AppLogger.logDebug(mLogTag, " add items")
        // Takes its listener per call and ignores mDataListener. On task success the request data
        // goes to onAddItemsSuccess with both mode flags false, so this call always takes the
        // general multi-item branch.
        walletManager.executeTask(object : IWalletRequestListener {
            override fun onSuccess(params: Array<Any?>) {
                onAddItemsSuccess(
                    params,
                    walletItems,
                    barcodeWallets,
                    walletTokenAndDataListener,
                    false,
                    false
                )
            }

            override fun onFailure() {
                onAddItemsFailure(walletTokenAndDataListener)
            }
        }, TaskType.ADD_ITEM)
    }

    /**
     * Task failure reports onFailure(null) to the per-call listener, not to mDataListener.
     */
    private fun onAddItemsFailure(listener: IWalletTokenAndDataListener) {
        AppLogger.logDebug(mLogTag, "IWalletRequestListener : addItem : onFailure() START")
        listener.onFailure(null)
        AppLogger.logDebug(mLogTag, "IWalletRequestListener : addItem : onFailure() END")
    }

    /**
     * Sends the add request built from the task result.
     *
     * @param isSingleItemAdd  adds only the first wallet item
     * @param isMarketingKcAdd adds the items as marketing Kohl's Cash when wallet V3 is enabled
     */
    private fun onAddItemsSuccess(
        params: Array<Any?>?,
        walletItems: List<WalletItem>?,
        barcodeWallets: List<WalletItem>?,
        listener: IWalletTokenAndDataListener,
        isSingleItemAdd: Boolean,
        isMarketingKcAdd: Boolean
    ) {
        // When params is null or empty, the listener gets onFailure(null), as in
        // getWalletData.
        if (params != null && params.isNotEmpty()) {
            // Modes are checked in order: marketing add (needs the V3 feature flag and
            // isMarketingKcAdd), then single-item add, then the general add.
            if (params[0] is WalletRequestData) {
                val itemsRequest: WalletRequestData =
                    params[0] as WalletRequestData
                if (FeatureFlags.isWalletV3Enabled() && isMarketingKcAdd) {
                    // Non-empty walletItems win over barcodeWallets. An empty or null walletItems
                    // falls back to barcodeWallets even when that list is empty, and
                    // onFailure(null) comes only when barcodeWallets is also null.
                    if (walletItems != null && walletItems.isNotEmpty()) {
                        itemsRequest.walletItems = walletItems
                    } else if (barcodeWallets != null) {
                        itemsRequest.walletItems = barcodeWallets
                    } else {
                        listener.onFailure(null)
                        return
                    }
                    // The wallet id is read from the application's auth component at the time of
                    // the call, not at construction.
                    itemsRequest.walletId =
                        MelvivexPhoneApplication.getInstance().authComponent.walletId
                    walletManager.addMarketingKc(itemsRequest)
                    { request: WalletRequest?, response: WalletResponse? ->
                        AppLogger.logDebug(
                            mLogTag,
                            "addItem : onResponse() START"
                        )
                        // Tracking runs before the listener for every response, including null,
                        // and the listener then gets the response whatever it holds.
                        trackMelvivexCashAdded(response)
                        listener.onSuccess(response)
                        AppLogger.logDebug(
                            mLogTag,
                            "addItem : onResponse() END"
                        )
                    }

                } else if (isSingleItemAdd) {
                    if (walletItems != null && walletItems.isNotEmpty()) {
                        // Only the first item is sent and the rest are ignored; setShareableAsNull
                        // is applied to the caller's own WalletItem object before sending.
                        val walletItem: WalletItem = walletItems[0]
                        walletItem.setShareableAsNull(null)
                        itemsRequest.setWalletItem(walletItem)
                        itemsRequest.walletId =
                            MelvivexPhoneApplication.getInstance().authComponent.walletId
                        walletManager.addItemsV3(itemsRequest) { request: WalletRequest?, response: WalletResponse? ->
                            AppLogger.logDebug(
                                mLogTag,
                                "addItem : onResponse() START"
                            )
                            trackMelvivexCashAdded(response)
                            listener.onSuccess(response)
                            AppLogger.logDebug(
                                mLogTag,
                                "addItem : onResponse() END"
                            )
                        }
                    } else {
                        listener.onFailure(null)
                    }
                } else {
                    if (walletItems != null && walletItems.isNotEmpty()) {
                        itemsRequest.walletItems = walletItems
                    } else if (barcodeWallets != null) {
                        itemsRequest.walletItems = barcodeWallets
                    } else {
                        listener.onFailure(null)
                        return
                    }
                    itemsRequest.walletId =
                        MelvivexPhoneApplication.getInstance().authComponent.walletId
                    // Starts a rewards-cash sync from a new RewardsCashSync(true) with every
                    // startSync argument false or null, before the add request is sent.
                    walletManager.RewardsCashSync(true).startSync(
                        false,
                        false,
                        null,
                        false,
                        false,
                        false,
                        false
                    )
                    walletManager.addItems(itemsRequest) { request: WalletRequest?, response: WalletResponse? ->
                        AppLogger.logDebug(
                            mLogTag,
                            "addItem : onResponse() START"
                        )
                        trackMelvivexCashAdded(response)
                        listener.onSuccess(response)
                        AppLogger.logDebug(
                            mLogTag,
                            "addItem : onResponse() END"
                        )
                    }
                }
            } else {
                // A first element that is not request data is passed to onFailure unchanged.
                listener.onFailure(params[0])
            }
        } else {
            listener.onFailure(null)
        }
    }


    /**
     * Delete Item
     *
     * @param walletItem the item to delete
     */
    private fun deleteItem(walletItem: WalletItem) {
        // Same two-step shape as the fetch: the DELETE_ITEM task yields request data, which is
        // filled in and sent through removeWalletItems.
        walletManager.executeTask(object : IWalletRequestListener {
            override fun onSuccess(params: Array<Any?>?) {
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onSuccess() START")
                // On an array this logs the type and identity hash, not the contents; a null
                // params logs "null".
                AppLogger.logDebug(mLogTag, params.toString())
                // When params is null or empty, or its first element is not request data, the
                // delete listener gets onFailure().
                if (params != null && params.isNotEmpty()) {
                    if (params[0] is WalletRequestData) {

                        val walletRequest: WalletRequestData =
                            params[0] as WalletRequestData
                        // The request gets the wallet id, the item id, and the item itself; an
                        // existing list from the task keeps its entries, so the item is appended
                        // after them.
                        walletRequest.walletId =
                            MelvivexPhoneApplication.getInstance().authComponent.walletId
                        walletRequest.itemId = walletItem.id
                        if (walletRequest.getWalletItems() != null) {
                            walletRequest.getWalletItems().add(walletItem)
                        } else {
                            // A null list is replaced by a new ArrayList first, so the add never
                            // runs on a null list.
                            walletRequest.setWalletItems(ArrayList())
                            walletRequest.getWalletItems().add(walletItem)
                        }
                        getWalletManager().removeWalletItems(walletRequest)
                        { request: WalletRequest?, response: WalletResponse? ->
                            AppLogger.logDebug(mLogTag, "Delete Item : onResponse() START")
                            // Success needs a non-null response whose isSuccess is true; the
                            // listener then gets the response together with the deleted item's id.
                            if (response != null && response.isSuccess) {
                                mDeleteListener?.let {
                                    it.onSuccess(
                                        response,
                                        walletItem.id
                                    )
                                }

                            } else {
                                mDeleteListener?.onFailure()
                            }
                        }
                    } else {
                        mDeleteListener?.onFailure()
                    }
                } else {
                    mDeleteListener?.onFailure()
                }
                AppLogger.logDebug(mLogTag, "IWalletRequestListener : onSuccess() END")
            }

            override fun onFailure() {
                // Delete failures carry no argument, unlike the fetch path, which passes null to
                // onFailure.
                mDeleteListener?.onFailure()
                AppLogger.logDebug(mLogTag, "onFailure")
            }
        }, TaskType.DELETE_ITEM)
    }

    private fun trackMelvivexCashAdded(response: WalletResponse?) {
        // Only a WalletResponseUpdate carries added items here; any other type becomes null, and
        // tracking is skipped.
        val walletResponse = if (response is WalletResponseUpdate) {
            response
        } else {
            null
        }
        if (walletResponse?.getAddedItems() != null && walletResponse.getAddedItems()
                .isNotEmpty()
        ) {
            // Only the first added item is checked: its type must match the cash type string
            // ignoring case, and its sub-type code must pass the UtilityMethods return-cash check.
            val walletItem = walletResponse.getAddedItems()[0]
            if (walletItem?.typeOfWalletItem.equals("kohlscash", true)
                && UtilityMethods.isReturnMelvivexCashAdded(walletItem.getSubTypeCodeId())
            ) {
                // Builds the analytics map for a single event with page, site-section and
                // action-counter entries.
                val trackingDataMap =
                    HashMap<String?, String?>()
                trackingDataMap["page.type"] =
                    ScreenNames.WALLET_KOHLSCASH_AND_REWARDS_VIEW_MORE_DETAILS.pageType
                trackingDataMap["page.siteSection"] = "my account|wallet"
                trackingDataMap["actions.merchInstance"] = "1"
                trackingDataMap["actions.walletAdd"] = "1"
                trackingDataMap["page.type"] = ScreenNames.WALLET_RETURN_KOHLSCASH_ADDED.pageType
                trackingDataMap["page.name"] = ScreenNames.WALLET_RETURN_KOHLSCASH_ADDED.getTrackState()
                // The same track state serves as the event name and as the page.name entry, and
                // the final true flag is passed unchanged to AnalyticsTracker.track.
                AnalyticsTracker.track(
                    ScreenNames.WALLET_RETURN_KOHLSCASH_ADDED.getTrackState(),
                    trackingDataMap,
                    true
                )
            }
        }
    }

}
