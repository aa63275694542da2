package com.google.cloud.ai.chat.messenger.internal

/**
 * A call of the page's function [functionName] with [data] (null for none), handed to the page
 * as a function message once it has loaded.
 */
internal data class FunctionCall(val functionName: String, val data: Any?) : LogEvent
