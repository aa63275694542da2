/*
 * Reads the cart from the bridge's registered cart provider, serializes it with the bridge's cart
 * adapter, and emits a ResolvePromise holding a success flag, the result JSON and the request id
 * onto the bridge's function-args flow. Any exception, including a missing provider, is logged and
 * emitted as a failed ResolvePromise with an error JSON, so each run tries to emit one result for
 * its request id.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import org.json.JSONObject

internal class CartDetailsFetcher(
    private val bridge: CommerceAgentBridge,
    private val requestId: String
) {

    suspend fun run() {
        try {
            val cartProvider = bridge.cartProvider
                ?: throw IllegalStateException("CartProvider is not registered")
            val cart = cartProvider.getCart()
            val resultJsonString = bridge.cartItemsAdapter.toJson(cart)
            bridge.functionArgsFlow.tryEmit(
                ResolvePromise(
                    JSONObject()
                        .put("success", true)
                        .put("resultJson", resultJsonString)
                        .put("requestId", requestId)
                )
            )
        } catch (e: Exception) {
            Log.e("CommerceAgent", "Failed to get cart details", e)
            // JSONObject.quote escapes the message into a valid JSON string literal; a null
            // message becomes the text null, giving {"error": "null"}.
            val errorJson = """{"error": ${JSONObject.quote(e.message.toString())}}"""
            bridge.functionArgsFlow.tryEmit(
                ResolvePromise(
                    JSONObject()
                        .put("success", false)
                        .put("resultJson", errorJson)
                        .put("requestId", requestId)
                )
            )
        }
    }
}
