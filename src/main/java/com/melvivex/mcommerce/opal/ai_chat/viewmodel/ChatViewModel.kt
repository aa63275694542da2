/*
 * Turns the events a commerce agent emits into observable state for a chat screen.
 * collectAgentEvents starts a coroutine that collects the agent's event flow and, for each event
 * type, either updates a StateFlow or calls ChatManager. The UI observes the read-only flows and
 * resets a value through its clear method once it has acted on it. URI clicks are sorted by
 * keyword into bottom-sheet events or plain links, and failures while collecting end up in
 * errorMessage.
 */
package com.melvivex.mcommerce.opal.ai_chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.cloud.ai.chat.messenger.CommerceAgentClosedEvent
import com.google.cloud.ai.chat.messenger.CommerceAgentLoadedEvent
import com.google.cloud.ai.chat.messenger.ProductTileClickedEvent
import com.google.cloud.ai.chat.messenger.UriClickedEvent
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgent
import com.melvivex.mcommerce.opal.ai_chat.analytics.AiChatAnalytics
import com.melvivex.mcommerce.opal.ai_chat.model.UriEvent
import com.melvivex.mcommerce.opal.ai_chat.model.UriType
import com.melvivex.mcommerce.opal.ai_chat.network.ChatManager
import com.melvivex.mcommerce.opal.common.util.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for handling AI Chat interactions
 * 
 * Features:
 * - Agent initialization and lifecycle management
 * - Event processing and state management
 * - User interaction tracking
 * - Error handling
 * 
 * @param application Application context
 */
class ChatViewModel(
    private val application: Application,
    internal val chatManager: ChatManager
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ChatViewModel"
    }

    // Dismiss callback for chat window
    lateinit var onDismissChat: () -> Unit

    // UI State
    internal val _isAgentInitialized = MutableStateFlow(false)
    /**
     * Becomes true only on CommerceAgentLoadedEvent, and nothing in this class sets it back to
     * false.
     */
    val isAgentInitialized: StateFlow<Boolean> = _isAgentInitialized.asStateFlow()

    /**
     * Set to true on CommerceAgentClosedEvent, and this class has no method that resets it.
     */
    internal val _shouldDismissChatWindow = MutableStateFlow(false)
    val shouldDismissChatWindow: StateFlow<Boolean> = _shouldDismissChatWindow.asStateFlow()

    /**
     * Written by a failed event collection or by showError, and reset to null by clearError.
     */
    internal val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    /**
     * Holds links that createUriEventFromUrl did not classify, so the UI can open them directly.
     */
    internal val _uriClicked = MutableStateFlow<String?>(null)
    val uriClicked: StateFlow<String?> = _uriClicked.asStateFlow()

    /**
     * Holds only privacy, legal or feedback links, which are meant for a bottom sheet.
     */
    internal val _uriEvent = MutableStateFlow<UriEvent?>(null)
    val uriEvent: StateFlow<UriEvent?> = _uriEvent.asStateFlow()

    private val _productTileClicked = MutableStateFlow<ProductTileClickedEvent?>(null)
    val productTileClicked: StateFlow<ProductTileClickedEvent?> = _productTileClicked.asStateFlow()

    private val _searchSkuEvent = MutableStateFlow<String?>(null)
    val searchSkuEvent: StateFlow<String?> = _searchSkuEvent.asStateFlow()

    internal fun createUriEventFromUrl(url: String): UriEvent? {
        val uriType = when {
            url.contains("privacy", ignoreCase = true) -> {
                AppLogger.logDebug(TAG, "Privacy URI detected")
                UriType.PRIVACY
            }
            url.contains("legal", ignoreCase = true) ||
            url.contains("terms", ignoreCase = true) ||
            url.contains("condition", ignoreCase = true) -> {
                AppLogger.logDebug(TAG, "Legal URI detected")
                UriType.LEGAL
            }
            url.contains("feedback", ignoreCase = true) ||
            url.contains("survey", ignoreCase = true) -> {
                AppLogger.logDebug(TAG, "Feedback URI detected")
                UriType.FEEDBACK
            }
            else -> {
                AppLogger.logDebug(TAG, "General URI detected - not opening bottom sheet")
                // This return leaves the function, so no UriEvent is built for unmatched links.
                return null // Don't open bottom sheet for general links
            }
        }
        return UriEvent(type = uriType, uri = url)
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun clearProductTileClicked() {
        _productTileClicked.value = null
    }

    fun clearSearchSkuEvent() {
        _searchSkuEvent.value = null
    }

    /**
     * A StateFlow ignores an assignment equal to its current value, so the same link clicked twice
     * is delivered again only if this is called in between.
     */
    fun clearUriClicked() {
        _uriClicked.value = null
    }

    fun clearUriEvent() {
        _uriEvent.value = null
    }

    fun collectAgentEvents(commerceAgent:CommerceAgent)
    {
        AppLogger.logDebug(TAG, "collectAgentEvents")
        // The collector runs in viewModelScope and stops when the ViewModel is cleared. Each call
        // starts one more collector, so call it once per agent to handle each event once.
        viewModelScope.launch {
            try {
                // Subscribe to commerce agent events
                commerceAgent.events.collect { event ->
                    AppLogger.logDebug(TAG, "Event received: ${event::class.simpleName}")
                    when (event) {
                        is CommerceAgentLoadedEvent -> {
                            AppLogger.logDebug(TAG, "Chat agent loaded successfully")
                            _isAgentInitialized.value = true
                        }
                        is CommerceAgentClosedEvent -> {
                            AppLogger.logDebug(TAG, "Chat agent closed")
                            _shouldDismissChatWindow.value = true
                        }
                        is ProductTileClickedEvent -> {
                            // A null skuId is passed on as an empty string, while productId is
                            // passed unchanged.
                            val skuId = event.skuId ?: ""
                            AppLogger.logDebug(TAG, "Product clicked: ${event.productId}, skuId: $skuId")
                            chatManager.openPdpBottomSheetBySkuId(
                                skuId = skuId,
                                productId = event.productId
                            )
                            // If the ChatManager call throws, this line is skipped and the catch
                            // below ends collection for good.
                            AiChatAnalytics.trackCardSelectedAiChatAnalytics()
                        }
                        is UriClickedEvent -> {
                            AppLogger.logDebug(TAG, "URI clicked: ${event.uri}")

                            // Only create UriEvent for non-empty URIs
                            if (event.uri.isNotEmpty()) {
                                val uriEventObj = createUriEventFromUrl(event.uri)

                                // Only set uriEvent for specific privacy/legal/feedback URIs that should open bottom sheet
                                if(uriEventObj != null) {
                                    _uriEvent.value = uriEventObj
                                } else {
                                    // For general links, just open the URI directly
                                    _uriClicked.value = event.uri
                                }
                            }
                        }
                        else -> {
                            AppLogger.logDebug(TAG, "Unhandled event: ${event::class.simpleName ?: "Unknown"}")
                        }
                    }
                }
            } catch (e: Exception) {
                // This catches exceptions from the flow and from every branch above. Once it runs,
                // the coroutine is over and no later events are handled, yet the message still
                // says initialization failed.
                AppLogger.logError(TAG, "Error initializing Commerce Agent: ${e.message}")
                _errorMessage.value = "Failed to initialize chat: ${e.message}"
            }
        }
    }

    /**
     * Repeating the same SKU emits nothing new unless clearSearchSkuEvent ran first.
     */
    fun searchBySku(skuId: String) {
        AppLogger.logDebug(TAG, "searchBySku: $skuId")
        _searchSkuEvent.value = skuId
    }

    fun showError(message: String) {
        _errorMessage.value = message
    }

    /**
     * Only logs here, because the event collector stops when viewModelScope is cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        AppLogger.logDebug(TAG, "ChatViewModel cleared")
    }
}
