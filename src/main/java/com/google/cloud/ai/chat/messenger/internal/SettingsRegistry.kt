package com.google.cloud.ai.chat.messenger.internal

import com.google.cloud.ai.chat.messenger.commerceagent.CartProvider
import com.google.cloud.ai.chat.messenger.commerceagent.CartUpdatesHandler
import com.google.cloud.ai.chat.messenger.commerceagent.CustomPriceProvider
import com.google.cloud.ai.chat.messenger.commerceagent.SessionDataProvider
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Registry for storing settings and SharedFlows.
 *
 * This registry holds the [SessionDataProvider], [CartUpdatesHandler], [CartProvider], and
 * [CustomPriceProvider], and a SharedFlow for each settings ID.
 */
internal object SettingsRegistry {
  /** Map of settings IDs to their respective SharedFlows of function arguments. */
  val flowsBySettingsId = mutableMapOf<String, MutableSharedFlow<Any>>()

  /**
   * The first request for an ID creates the flow, and later calls share that same instance. It has
   * no replay, so values emitted while nothing collects are dropped. While collectors exist, 20
   * extra slots let emits buffer before suspending.
   */
  fun getFlow(settingsId: String): MutableSharedFlow<Any> {
    return flowsBySettingsId.getOrPut(settingsId) {
      MutableSharedFlow<Any>(extraBufferCapacity = 20)
    }
  }

  /** Provider for giving the web app access to additional data from the host app. */
  var sessionDataProvider: SessionDataProvider? = null

  /** Handler for processing cart updates from the web app. */
  var cartUpdatesHandler: CartUpdatesHandler? = null

  /** Provider for providing access to the current cart contents to the web app. */
  var cartProvider: CartProvider? = null

  /** Provider for calculating custom prices for products in the web app. */
  var customPriceProvider: CustomPriceProvider? = null
}
