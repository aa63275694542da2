package com.google.cloud.ai.chat.messenger.commerceagent

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.cloud.ai.chat.messenger.ChatMessenger
import com.google.cloud.ai.chat.messenger.internal.CommerceAgentImpl
import com.google.cloud.ai.chat.messenger.internal.SettingsRegistry
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Commerce Chat Messenger interface that extends the base ChatMessenger.
 * Provides Commerce-specific functionality like updating the cart.
 */

interface CommerceAgent : ChatMessenger {

    /**
     * Factory for creating CommerceAgent instances, each with a new random instance id.
     */
    companion object {
        /**
         * Each call overwrites all four registry values; any optional provider left out is reset
         * to null.
         */
        fun init(
            sessionDataProvider: SessionDataProvider,
            cartUpdatesHandler: CartUpdatesHandler? = null,
            cartProvider: CartProvider? = null,
            customPriceProvider: CustomPriceProvider? = null
        ) {
            SettingsRegistry.sessionDataProvider = sessionDataProvider
            SettingsRegistry.cartUpdatesHandler = cartUpdatesHandler
            SettingsRegistry.cartProvider = cartProvider
            SettingsRegistry.customPriceProvider = customPriceProvider
        }

        fun create(context: Context, settings: CommerceAgentSettings): CommerceAgent {
            // Each public create gets a new random id, so separately created instances do not
            // share one.
            val instanceId = UUID.randomUUID().toString()
            return CommerceAgentImpl(context, settings, instanceId)
        }

        /**
         * Internal factory method for creating instances with a given instance id.
         */
        internal fun create(
            context: Context,
            settings: CommerceAgentSettings,
            instanceId: String
        ): CommerceAgent {
            // Unlike the public overload, keeps the caller's id instead of generating one.
            return CommerceAgentImpl(context, settings, instanceId)
        }
    }

    /** The agent's chat events (never null). */
    override val events: kotlinx.coroutines.flow.Flow<Any>

    /**
     * Creates a fragment that displays the chat UI
     */
    fun createChatFragment(): Fragment

    /**
     * Updates the cart with the provided items
     * @param cartItems The current cart items
     */
    @Throws(JSONException::class)
    fun cartUpdated(cartItems: List<CartItem>)

    /**
     * Sets metadata for the conversation.
     * @param data JSON object containing metadata for the conversation.
     */
    fun setMetaData(data: JSONObject)
}
