/*
 * Connects the CommerceAgent chat SDK to the app's login state, token service and product screens.
 * initialize works out a user id on a background IO coroutine, then registers a session data
 * provider and a cart updates handler with CommerceAgent.init. Whenever the agent asks, the
 * provider fetches a fresh chat token, publishes it through sessionData, and returns an empty
 * SessionData on any failure. A cart update from the agent becomes a SKU search whose result is
 * cut down to one product, stored in ProductMatrixHolder and dispatched on HomeActivity.
 * isInitialized, isFromChatCart and _sessionData are shared state, and reinitializeChat clears
 * them before calling initialize again.
 */
package com.melvivex.mcommerce.opal.ai_chat.network

import android.content.Context
import android.os.Bundle
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionTrigger
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionType
import com.google.cloud.ai.chat.messenger.commerceagent.CartItem
import com.google.cloud.ai.chat.messenger.commerceagent.CartUpdateResult
import com.google.cloud.ai.chat.messenger.commerceagent.CartUpdatesHandler
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgent
import com.google.cloud.ai.chat.messenger.commerceagent.SessionData
import com.google.cloud.ai.chat.messenger.commerceagent.SessionDataProvider
import com.melvivex.mcommerce.opal.ai_chat.analytics.AiChatAnalytics
import com.melvivex.mcommerce.opal.ai_chat.data.ChatCustomPriceProvider
import com.melvivex.mcommerce.opal.ai_chat.network.model.ChatSessionData
import com.melvivex.mcommerce.opal.ai_chat.network.model.TokenRequest
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer
import com.melvivex.mcommerce.opal.search.SearchManager
import com.melvivex.mcommerce.opal.search.SearchParameters
import app.search.redirect.SearchRedirectDispatcher
import session.SessionManager
import productmatrix.ProductMatrixHolder
import java.util.Observable
import java.util.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Token service and preferences arrive as dagger.Lazy, so they are only built when get() runs
 * inside the initialization coroutine.
 */
class ChatManager(
    private val tokenService: dagger.Lazy<TokenService>,
    private val melvivexPref: dagger.Lazy<PreferenceHelper>,
    private val customPriceProvider: ChatCustomPriceProvider
) {

    companion object {
        private const val TAG = "ChatManager"
    }

    /**
     * Only the end of the launched initialization coroutine sets this to true, so it reads false
     * while init is running, and stays false after an empty user id or a thrown exception.
     */
    var isInitialized: Boolean = false
    /**
     * This class only ever assigns true here, just before showing product UI that a chat action
     * started.
     */
    var isFromChatCart: Boolean = false

    /**
     * The SupervisorJob keeps one failed child coroutine from cancelling its siblings, and the IO
     * dispatcher carries the blocking token request.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds the latest token and session pair. It is null until a token fetch succeeds, and
     * initialize, reinitializeChat and a failed init each reset it to null.
     */
    private val _sessionData = MutableStateFlow<ChatSessionData?>(null)
    val sessionData = _sessionData.asStateFlow()

    private fun createCartUpdatesHandler(): CartUpdatesHandler {
        return object : CartUpdatesHandler {

            override suspend fun handleCartUpdate(
                cartItems: List<CartItem>,
                actionType: CartActionType,
                trigger: CartActionTrigger
            ): CartUpdateResult {
                AppLogger.logDebug(
                    TAG,
                    "Cart update received - Items count: ${cartItems.size}, Action: $actionType, Trigger: $trigger"
                )

                // Analytics fires once per update, whatever the item count, even when no item
                // qualifies.
                AiChatAnalytics.trackViewDetailsAiChatAnalytics()

                // Items with an empty productId or a quantity of zero or less are skipped; for
                // example, a removal sent with quantity 0 opens nothing.
                cartItems.forEach { cartItem ->
                    if (cartItem.productId.isNotEmpty() && cartItem.quantity > 0) {

                        // The SKU comes from the metadata map, and an item without a skuId key is
                        // skipped. Every qualifying item starts its own search, so two items lead
                        // to two redirects.
                        val skuId = cartItem.metadata!!["skuId"]
                        if (skuId != null) {
                            openPdpBottomSheetBySkuId(skuId.toString(), cartItem.productId)
                        }

                    }
                }

                // The agent is always told the update succeeded, whether or not any search or
                // redirect took place.
                return CartUpdateResult(success = true)
            }
        }
    }

    private fun createSessionDataProvider(
        authUtils: SessionManager,
        prefs: PreferenceHelper,
        ts: TokenService
    ): SessionDataProvider {
        return object : SessionDataProvider {

            /**
             * A new token is requested on every call. The agent's sessionId argument is not used.
             */
            override suspend fun getSessionData(context: Context, sessionId: String?): SessionData {
                AppLogger.logDebug(TAG, "getSessionData called by agent, fetching new token...")

                try {
                    val isLoggedIn = authUtils.isLoggedIn()

                    // Resolves the user id the same way initialize does: the signed-in id, or else
                    // the visitor id, then the cookie id, then an empty string.
                    val userId = if (isLoggedIn) {
                        prefs.signedInUserId
                    } else {
                        prefs.visitorId ?: authUtils.getCookieId() ?: ""
                    }

                    // The request's session id is the cookie id, or an empty string when there is
                    // none.
                    val tokenRequest = TokenRequest(
                        sessionId = authUtils.getCookieId() ?: "",
                        userId = userId!!
                    )
                    val response = ts.getChatAccessToken(tokenRequest)

                    val tokenResponse = response.body()

                    // A usable answer needs both a successful status and a parsed body, and the
                    // nested check then demands both a token and a sessionId.
                    if (response.isSuccessful && tokenResponse != null) {
                        if (tokenResponse.token != null && tokenResponse.sessionId != null) {

                            // The pair is published before returning, so observers of sessionData
                            // see the same values the agent receives.
                            _sessionData.value = ChatSessionData(
                                token = tokenResponse.token,
                                sessionId = tokenResponse.sessionId
                            )

                            AppLogger.logDebug(
                                TAG,
                                "Chat token fetched successfully. SessionId: ${tokenResponse.sessionId}, Token length: ${tokenResponse.token.length}"
                            )

                            return SessionData(tokenResponse.sessionId, tokenResponse.token)
                        } else {
                            // Only whether the token is null is logged, never the token itself.
                            AppLogger.logError(
                                TAG,
                                "Invalid response: token or sessionId is null. Token: ${if (tokenResponse.token == null) "null" else "<redacted>"}, SessionId: ${tokenResponse.sessionId}"
                            )
                        }
                    } else {
                        val statusCode = response.code()
                        AppLogger.logError(
                            TAG,
                            "Failed to get chat token. Status: $statusCode, Message: ${response.message()}"
                        )

                        // Network error codes that indicate no internet
                        when (statusCode) {
                            0 -> AppLogger.logDebug(
                                TAG,
                                "Network error detected - likely no internet connection"
                            )

                            408, 499 -> AppLogger.logDebug(
                                TAG,
                                "Network error detected - likely no internet connection"
                            )

                            in 500..599 -> AppLogger.logError(
                                TAG,
                                "Server error detected ($statusCode) - chat service unavailable"
                            )
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logError(TAG, "Network exception when fetching chat token: ${e.message}")
                }

                // Every failure path reaches this line: a bad status, missing fields or a caught
                // exception all hand the agent an empty session id and token.
                return SessionData("", "")
            }
        }
    }

    /**
     * Opens the PDP (Product Details Page) bottom sheet for a specific product
     */
    private fun openPdpBottomSheet(productId: String) {
        try {
            AppLogger.logDebug(TAG, "Attempting to open PDP bottom sheet for product: '$productId'")

            // Validate productId
            if (productId.isBlank()) {
                AppLogger.logError(TAG, "Cannot open PDP: productId is blank")
                return
            }

            // Check if productId is numeric for debugging
            val isNumeric = productId.all { it.isDigit() }
            AppLogger.logDebug(
                TAG,
                "ProductId format check - isNumeric: $isNumeric, length: ${productId.length}"
            )

            // Get current activity
            val currentActivity = MelvivexPhoneApplication.instance.currentActivity

            // Only HomeActivity can host the sheet, so any other activity, or none, is just
            // logged.
            if (currentActivity is HomeActivity) {
                applicationScope.launch {
                    delay(500)
                    // Create bundle with product info
                    val bundle = Bundle().apply {
                        putString("key_category_id", productId)
                        putString("SOURCE", "CHAT_CART_UPDATE")
                    }

                    AppLogger.logDebug(TAG, "Creating PdpBottomSheetContainer with bundle: $bundle")
                    AppLogger.logDebug(
                        TAG,
                        "Bundle contents - Web ID: '${bundle.getString("key_category_id")}', Source: '${
                            bundle.getString(
                                "SOURCE"
                            )
                        }'"
                    )

                    // Create and show the PDP bottom sheet
                    try {
                        isFromChatCart = true
                        val pdpBottomSheet = PdpBottomSheetContainer(bundle)
                        // The productId also serves as the fragment tag.
                        pdpBottomSheet.show(currentActivity.supportFragmentManager, productId)
                        AppLogger.logDebug(
                            TAG,
                            "PDP bottom sheet show() called successfully"
                        )
                        AppLogger.logDebug(
                            TAG,
                            "NOTE: If PdpErrorLoading appears, the product ID '$productId' may not exist in the catalog or there may be API issues"
                        )
                    } catch (e: Exception) {
                        AppLogger.logError(TAG, "Error showing PDP bottom sheet: ${e.message}")
                    }
                }


            } else {
                AppLogger.logError(
                    TAG,
                    "Cannot open PDP: Current activity is null or not HomeActivity. Current: ${currentActivity?.javaClass?.simpleName}"
                )
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Error opening PDP bottom sheet: ${e.message}")
        }
    }

    /**
     * Returns at once, because the real work runs in a launched coroutine; until
     * CommerceAgent.init finishes, isInitialized still reads false.
     */
    fun initialize() {
        AppLogger.logDebug("AICHAT_DEBUG", "ChatManager.initialize() called, isInitialized=$isInitialized")

        // Check if already initialized
        if (isInitialized) {
            AppLogger.logDebug("AICHAT_DEBUG", "ChatManager already initialized, skipping")
            return
        }

        // Reset state before initialization
        isInitialized = false // Will be set to true only on success
        // Clears any earlier session pair before a new provider can publish one.
        _sessionData.value = null

        // Wrap entire initialization in a try-catch to prevent any crashes
        applicationScope.launch {
            try {
                // Get current auth state
                val authUtils = MelvivexPhoneApplication.instance.authComponent
                val prefs: PreferenceHelper = melvivexPref.get()
                val ts: TokenService = tokenService.get()
                val isLoggedIn = authUtils.isLoggedIn()

                val userId = if (isLoggedIn) {
                    prefs.signedInUserId
                } else {
                    prefs.visitorId ?: authUtils.getCookieId() ?: ""
                }

                // An empty user id ends init quietly and leaves isInitialized false, so a later
                // call tries again. Example: a logged-out user with no visitor id and no cookie id
                // resolves to "" and returns here.
                if (userId!!.isEmpty()) return@launch

                val sessionDataProvider = createSessionDataProvider(
                    authUtils,
                    prefs,
                    ts
                )

                val cartUpdatesHandler = createCartUpdatesHandler()

                // The new provider and handler, the custom price provider, and null for the third
                // argument are handed to the SDK.
                CommerceAgent.init(
                    sessionDataProvider,
                    cartUpdatesHandler,
                    null,
                    customPriceProvider
                )

                // Only mark as initialized if everything succeeded
                isInitialized = true

            } catch (e: Exception) {
                AppLogger.logError(TAG, "Chat initialization failed: ${e.message}")
                // Ensure states remain clean
                isInitialized = false
                _sessionData.value = null
            }
        }
    }

    /**
     * Searches for the SKU and shows the product matching productId through the normal search
     * redirect path on HomeActivity.
     */
    fun openPdpBottomSheetBySkuId(skuId: String, productId: String) {

        val parameter = SearchParameters()
        parameter.searchTerm = skuId
        parameter.searchMethod = 1
        parameter.searchInitiateScreen = 1
        parameter.inStoreMode = false
        parameter.isDefaultStore = true
        parameter.isFromChat = true

        // isDefaultStore stays true unless config exists and isFeatureDieEnabled is false.
        if (MelvivexPhoneApplication.instance.appUtils?.config != null) {
            if (!MelvivexPhoneApplication.instance.appUtils?.config?.isFeatureDieEnabled!!) {
                parameter.isDefaultStore = false
            }
        }

        val currentActivity = MelvivexPhoneApplication.instance.currentActivity

        // Outside HomeActivity no search starts at all. The activity captured here is the one used
        // later when the result arrives.
        if (currentActivity !is HomeActivity) {
            return
        }
        // A fresh SearchManager is made per call, and its observer removes itself on the first
        // notification, so it handles exactly one result.
        val searchManager = SearchManager()

        searchManager.addObserver(object : Observer {
            override fun update(observable: Observable?, data: Any?) {
                // Removing the observer first means a notification that is not a SearchResult also
                // ends the listening.
                searchManager.deleteObserver(this)
                if (data is SearchManager.SearchResult) {
                    val result = data
                    val body = result.productMatrix
                    if (body?.payload?.products != null && body.payload.products.isNotEmpty()) {
                        // Filter to only the product matching the chat's product ID
                        val filteredProduct = body.payload.products.find { it.webID == productId }
                        if (filteredProduct != null) {
                            body.payload.products = listOf(filteredProduct)
                            body.count = "1"
                            AppLogger.logDebug(TAG, "Filtered to product with webID=$productId")
                        } else {
                            body.payload.products = listOf(body.payload.products.first())
                            body.count = "1"
                            AppLogger.logDebug(TAG, "No product matched webID=$productId, using first result")
                        }
                        // The holder is filled before the dispatch, so the screen it redirects to
                        // can read the single-product matrix.
                        ProductMatrixHolder.getInstance().productMatrix = body

                        isFromChatCart = true

                        SearchRedirectDispatcher(currentActivity, parameter, body).dispatch()
                    } else {
                        // A null or empty product list dispatches nothing and leaves
                        // isFromChatCart as it was.
                        return
                    }
                }
            }
        })
        searchManager.search(parameter)
    }

    /**
     * Reinitialize chat when auth state changes
     */
    fun reinitializeChat() {
        // Clearing isInitialized first is what lets initialize run instead of returning early, so
        // a fresh token is fetched for the new auth state.
        AppLogger.logDebug(TAG, "Reinitializing chat due to auth state change")
        // Reset state
        isInitialized = false
        _sessionData.value = null
        // Initialize will get fresh token with new auth state
        initialize()
    }

}
