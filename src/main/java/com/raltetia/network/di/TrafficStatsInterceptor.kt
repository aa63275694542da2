/*
 * Tags socket traffic on the calling thread for the duration of each OkHttp call, so Android's
 * network usage accounting attributes it to one fixed tag.
 */
package com.raltetia.network.di

import android.net.TrafficStats
import okhttp3.Interceptor
import okhttp3.Response

internal class TrafficStatsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = try {
        TrafficStats.setThreadStatsTag(THREAD_ID_FOR_TRAFFIC_STATS)
        chain.proceed(chain.request())
    } finally {
        TrafficStats.clearThreadStatsTag()
    }

    companion object {
        const val THREAD_ID_FOR_TRAFFIC_STATS = 48879
    }
}
