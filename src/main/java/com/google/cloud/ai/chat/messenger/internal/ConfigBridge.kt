/*
 * Exposes three fixed configuration objects to page JavaScript as JSON strings, and forwards page
 * events to the shared CommonBridgeComponent. Each getter serializes with an adapter created once
 * at construction from one plain Moshi instance. Repeated calls therefore return the current
 * contents of the same config objects.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.webkit.JavascriptInterface
import com.google.cloud.ai.chat.messenger.ChatInterfaceConfig
import com.google.cloud.ai.chat.messenger.ChatMessengerConfig
import com.google.cloud.ai.chat.messenger.ChatStylesConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi as JsonAdapters
import com.squareup.moshi.Moshi.Builder as JsonAdaptersBuilder
import com.squareup.moshi.internal.Util as JsonUtil

/** A [JavascriptInterface] implementation for providing config to the client-side. */
internal class ConfigBridge(
    private val commonBridgeComponent: CommonBridgeComponent,
    private val messengerConfig: ChatMessengerConfig,
    private val interfaceConfig: ChatInterfaceConfig,
    private val stylesConfig: ChatStylesConfig,
) {

    /**
     * Plain instance with no added adapters; all three config adapters below come from it.
     */
    private val jsonAdapters: JsonAdapters = JsonAdaptersBuilder().build()

    private val messengerConfigAdapter: JsonAdapter<ChatMessengerConfig> =
        jsonAdapters.adapter(
                ChatMessengerConfig::class.java,
                JsonUtil.NO_ANNOTATIONS,
                null,
            )

    private val interfaceConfigAdapter: JsonAdapter<ChatInterfaceConfig> =
        jsonAdapters.adapter(
                ChatInterfaceConfig::class.java,
                JsonUtil.NO_ANNOTATIONS,
                null,
            )

    private val stylesConfigAdapter: JsonAdapter<ChatStylesConfig> =
        jsonAdapters.adapter(
                ChatStylesConfig::class.java,
                JsonUtil.NO_ANNOTATIONS,
                null,
            )

    /**
     * Same event path as the commerce bridge: type and data pass unchanged to dispatchEvent.
     */
    @JavascriptInterface fun postEvent(type: String, data: String) {
        commonBridgeComponent.dispatchEvent(type, data)
    }

    /**
     * Serialized on every call, so the page sees the object's state at call time.
     */
    @JavascriptInterface fun getChatMessengerConfig(): String {
        return messengerConfigAdapter.toJson(messengerConfig)
    }

    @JavascriptInterface fun getChatInterfaceConfig(): String {
        return interfaceConfigAdapter.toJson(interfaceConfig)
    }

    @JavascriptInterface fun getChatStylesConfig(): String {
        return stylesConfigAdapter.toJson(stylesConfig)
    }
}
