/*
 * Connects a WebView page to host-app commerce services. JavaScript calls the exposed methods:
 * quick queries return JSON or booleans directly, while slower requests return at once and answer
 * later. Each asynchronous request carries a requestId and runs in a coroutine on the supplied
 * lifecycle scope. It calls the matching provider or handler, then reports through
 * evaluateCallback, which builds a guarded call to a per-operation window function and hands it to
 * jsExecutor. Moshi adapters built from one instance serialize settings, cart items, results and
 * prices.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.content.Context
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionTrigger
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionType
import com.google.cloud.ai.chat.messenger.commerceagent.CartItem
import com.google.cloud.ai.chat.messenger.commerceagent.CartProvider
import com.google.cloud.ai.chat.messenger.commerceagent.CartUpdateResult
import com.google.cloud.ai.chat.messenger.commerceagent.CartUpdatesHandler
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import com.google.cloud.ai.chat.messenger.commerceagent.CustomPriceProvider
import com.google.cloud.ai.chat.messenger.commerceagent.SessionDataProvider
import com.google.cloud.ai.chat.messenger.commerceagent.YourPriceConfig
import com.google.cloud.ai.chat.messenger.commerceagent.YourPriceProductRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi as JsonAdapters
import com.squareup.moshi.Moshi.Builder as JsonAdaptersBuilder
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * A [JavascriptInterface] implementation for handling Commerce Agent JavaScript->Native
 * communication.
 *
 * This bridge provides methods for the JavaScript to retrieve commerce agent settings and session
 * data, and to request cart updates, the cart contents and custom prices.
 */
internal class CommerceAgentBridge(
    val context: Context,
    private val commerceAgentSettings: CommerceAgentSettings,
    val commonBridgeComponent: CommonBridgeComponent,
    private val scope: LifecycleCoroutineScope,
    private val jsExecutor: (js: String) -> Unit,
    val sessionDataProvider: SessionDataProvider,
    val cartUpdatesHandler: CartUpdatesHandler?,
    val cartProvider: CartProvider?,
    val customPriceProvider: CustomPriceProvider?,
    val functionArgsFlow: MutableSharedFlow<Any>,
) {
  /**
   * Shared Moshi instance for every adapter in this class; the Duration adapter is registered
   * because the settings object carries a Duration value.
   */
  private val jsonAdapters: JsonAdapters = run {
    val builder = JsonAdaptersBuilder()
    // Adds the adapter for Duration values.
    builder.add(Duration::class.java, DurationAdapter())
    builder.build()
  }

  private val settingsAdapter: JsonAdapter<CommerceAgentSettings> =
      jsonAdapters.adapter(CommerceAgentSettings::class.java, JsonUtil.NO_ANNOTATIONS, null)

  @JavascriptInterface
  fun postEvent(type: String, data: String) {
    commonBridgeComponent.dispatchEvent(type, data)
  }

  @JavascriptInterface
  fun getCommerceAgentSettings(): String {
    // Synchronous: the JSON string goes straight back to the calling script, unlike the
    // callback-based requests below.
    return settingsAdapter.toJson(commerceAgentSettings)
  }

  @JavascriptInterface
  fun getSessionData(requestId: String, sessionDataId: String?) {
    // The call returns to JavaScript right away; the answer comes later through
    // nativeSessionDataHandler, matched by requestId, as either a JSON object of sessionId and
    // token or the error message.
    scope.launch {
      try {
        val sessionData = sessionDataProvider.getSessionData(context, sessionDataId)
        evaluateCallback(requestId, true, JSONObject().put("sessionId", sessionData.sessionId).put("token", sessionData.token).toString(), "nativeSessionDataHandler")
      } catch (e: Exception) {
        // A null exception message is sent as an empty string, so the failure callback always
        // receives a string argument.
        evaluateCallback(requestId, false, e.message.orEmpty(), "nativeSessionDataHandler")
      }
    }
  }

  @JavascriptInterface
  fun isCartUpdatesHandlerAvailable(): Boolean {
    // Lets the page check for a handler first; calling handleCartUpdate without one fails inside
    // checkNotNull and reaches the page as a failure callback.
    return cartUpdatesHandler != null
  }

  @JavascriptInterface
  fun isCustomPriceProviderAvailable(): Boolean {
    return customPriceProvider != null
  }

  @JavascriptInterface
  fun isGetCartSupported(): Boolean {
    return cartProvider != null
  }

  @JavascriptInterface
  fun handleCartUpdate(
      requestId: String,
      cartItemsJson: String,
      actionType: String,
      trigger: String,
  ) {
    scope.launch {
      try {
        // A JSON literal null parses to null and becomes an empty list, so the handler still runs.
        val cartItems = cartItemsAdapter.fromJson(cartItemsJson).orEmpty()
        // Action and trigger names are upper-cased before lookup, so their case does not matter; a
        // name with no matching constant becomes OTHERS rather than an error. A missing handler
        // throws here and is reported as a failure.
        val result = checkNotNull(cartUpdatesHandler).handleCartUpdate(cartItems, runCatching { CartActionType.valueOf(actionType.uppercase()) }.getOrDefault(CartActionType.OTHERS), runCatching { CartActionTrigger.valueOf(trigger.uppercase()) }.getOrDefault(CartActionTrigger.OTHERS))
        evaluateCallback(
            requestId,
            true,
            cartUpdateResultAdapter.toJson(result),
            "nativeCartUpdateHandler",
        )
      } catch (e: Exception) {
        evaluateCallback(requestId, false, e.message.orEmpty(), "nativeCartUpdateHandler")
      }
    }
  }

  @JavascriptInterface
  fun handleGetCart(requestId: String) {
    scope.launch {
      try {
        // Throws IllegalStateException when no cart provider was given; the catch below turns that
        // into a failure callback.
        val cartItems = checkNotNull(cartProvider).getCart()
        evaluateCallback(requestId, true, cartItemsAdapter.toJson(cartItems), "nativeGetCartHandler")
      } catch (e: Exception) {
        evaluateCallback(requestId, false, e.message.orEmpty(), "nativeGetCartHandler")
      }
    }
  }

  @JavascriptInterface
  fun handleGetCustomPrices(requestId: String, productsJson: String) {
    scope.launch {
      try {
        val products = productRequestAdapter.fromJson(productsJson).orEmpty()
        val priceConfigs = checkNotNull(customPriceProvider).getCustomPrices(products)
        evaluateCallback(
            requestId,
            true,
            priceConfigAdapter.toJson(priceConfigs),
            "nativeCustomPricesHandler",
        )
      } catch (e: Exception) {
        evaluateCallback(requestId, false, e.message.orEmpty(), "nativeCustomPricesHandler")
      }
    }
  }

  /**
   * Evaluates a callback function with the provided request ID, status, and data.
   *
   * Evaluation takes a string in the format
   *
   * ```
   * if (window.a) {
   *  window.a(b, c, d);
   * }
   * ```
   *
   * Where:
   *
   * a = callbackHandler
   * b = requestId, as a quoted and escaped string literal
   * c = isSuccess
   * d = data, as a quoted and escaped string literal
   */
  fun evaluateCallback(
      requestId: String,
      isSuccess: Boolean,
      data: String,
      callbackHandler: String,
  ) {
    // Both requestId and data go through JSONObject.quote, which wraps and escapes them, so a
    // value like a"b is emitted as "a\"b" and cannot end the literal early. The window check makes
    // the call a no-op when the page has not defined the handler.
    val js =
        "if (window.$callbackHandler) " +
            "{ window.$callbackHandler(${JSONObject.quote(requestId)}, $isSuccess, ${JSONObject.quote(data)}); }"

    jsExecutor(js)
  }

  /**
   * Initialized at construction after jsonAdapters, even though it is declared below the methods.
   * The parameterized List type keeps the element type that erasure would drop. Used both to parse
   * incoming cart updates and to serialize getCart results.
   */
  val cartItemsAdapter: JsonAdapter<List<CartItem>> =
      jsonAdapters.adapter(
          Types.newParameterizedType(List::class.java, CartItem::class.java),
          JsonUtil.NO_ANNOTATIONS,
          null,
      )

  val cartUpdateResultAdapter: JsonAdapter<CartUpdateResult> =
      jsonAdapters.adapter(CartUpdateResult::class.java, JsonUtil.NO_ANNOTATIONS, null)

  val productRequestAdapter: JsonAdapter<List<YourPriceProductRequest>> =
      jsonAdapters.adapter(
          Types.newParameterizedType(List::class.java, YourPriceProductRequest::class.java),
          JsonUtil.NO_ANNOTATIONS,
          null,
      )

  val priceConfigAdapter: JsonAdapter<List<YourPriceConfig>> =
      jsonAdapters.adapter(
          Types.newParameterizedType(List::class.java, YourPriceConfig::class.java),
          JsonUtil.NO_ANNOTATIONS,
          null,
      )
}
