/*
 * Handles a cart update request coming through the bridge. It decodes the current cart from the
 * JSON string passed as cacheKey, maps the action and trigger strings onto enums, and hands them
 * to the registered cart updates handler. The serialized result is sent back through
 * bridge.evaluateCallback with the resolveCartUpdatePromise handler. Failures, including a missing
 * handler or undecodable JSON, are logged and reported through the same callback with isSuccess
 * false.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionTrigger
import com.google.cloud.ai.chat.messenger.commerceagent.CartActionType
import org.json.JSONObject

internal class CartUpdateHandler(
    private val bridge: CommerceAgentBridge,
    private val cacheKey: String,
    private val actionType: String,
    private val trigger: String,
    private val callbackId: String
) {

    suspend fun run() {
        try {
            val updateHandler = bridge.cartUpdatesHandler
                ?: throw IllegalStateException("CartUpdatesHandler is not registered")
            // A JSON null decodes to null here and is treated as an empty cart rather than an
            // error.
            val currentCart = bridge.cartItemsAdapter.fromJson(cacheKey) ?: emptyList()
            // Matching ignores case because the string is uppercased first; an unknown name such
            // as "merge" falls back to OTHERS instead of failing the whole update.
            val type = try {
                CartActionType.valueOf(actionType.uppercase())
            } catch (_: IllegalArgumentException) {
                CartActionType.OTHERS
            }
            // The trigger uses the same fallback, so an unrecognised trigger string still reaches
            // the handler as OTHERS.
            val actionTrigger = try {
                CartActionTrigger.valueOf(trigger.uppercase())
            } catch (_: IllegalArgumentException) {
                CartActionTrigger.OTHERS
            }
            val result = updateHandler.handleCartUpdate(
                cartItems = currentCart,
                actionType = type,
                trigger = actionTrigger
            )
            val resultJsonString = bridge.cartUpdateResultAdapter.toJson(result)
            bridge.evaluateCallback(
                callbackId,
                isSuccess = true,
                data = resultJsonString,
                callbackHandler = "resolveCartUpdatePromise"
            )
        } catch (e: Exception) {
            Log.e("CommerceAgent", "Failed to handle cart update", e)
            val errorJson = """{"error": ${JSONObject.quote(e.message.toString())}}"""
            bridge.evaluateCallback(
                callbackId,
                isSuccess = false,
                data = errorJson,
                callbackHandler = "resolveCartUpdatePromise"
            )
        }
    }
}
