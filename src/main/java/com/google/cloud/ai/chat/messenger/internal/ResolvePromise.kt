/*
 * Carries a JSONObject payload, typed as a LogEvent, for resolving a page promise.
 */
package com.google.cloud.ai.chat.messenger.internal

import org.json.JSONObject

internal data class ResolvePromise(val data: JSONObject) : LogEvent
