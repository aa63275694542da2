/*
 * DebugUtils implementation that adds no network interceptors and returns an empty list.
 */
package com.raltetia.network

import okhttp3.Interceptor

internal class DebugUtilsImpl : DebugUtils {
    override fun getNetworkInterceptors(): List<Interceptor> = emptyList()
}
