/*
 * Fetches custom prices for a list of product ids through the bridge's registered provider and
 * reports the outcome as a ResolvePromise on the bridge's flow, tagged with requestId. Both the
 * success path and the failure path emit one response, so the request gets an answer either way.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import org.json.JSONObject

internal class CustomPriceResolver(
  private val bridge: CommerceAgentBridge,
  private val productIdsKey: String,
  private val requestId: String,
) {
  suspend fun resolve() {
    try {
      // A missing provider is thrown here and reported through the failure response.
      val provider =
        bridge.customPriceProvider
          ?: throw IllegalStateException("CustomPriceProvider is not registered")
      val productIds =
        bridge.productRequestAdapter.fromJson(productIdsKey) ?: emptyList()
      val prices = provider.getCustomPrices(productIds)
      val resultJson = bridge.priceConfigAdapter.toJson(prices)
      val responseJson =
        JSONObject()
          .put("success", true)
          .put("resultJson", resultJson)
          .put("requestId", requestId)
      // resultJson is stored as a string inside the response, not as a nested object.
      bridge.functionArgsFlow.tryEmit(ResolvePromise(responseJson))
    } catch (e: Exception) {
      Log.e("CommerceAgent", "Failed to fetch custom prices", e)
      // An exception with a null message yields "{}", since put drops null values.
      val errorJson = JSONObject().put("error", e.message).toString()
      val responseJson =
        JSONObject()
          .put("success", false)
          .put("resultJson", errorJson)
          .put("requestId", requestId)
      bridge.functionArgsFlow.tryEmit(ResolvePromise(responseJson))
    }
  }
}
