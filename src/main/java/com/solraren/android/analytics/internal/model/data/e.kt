package com.solraren.android.analytics.internal.model.data

/**
 * A custom error the app reported to the SDK, under the obfuscated names its callers read: [n]
 * its name, [o] its message, [p] when it happened, [q] its attributes; [j] is when the SDK
 * recorded it (epoch milliseconds).
 */
class e(
    @JvmField val n: String?,
    @JvmField val o: String?,
    @JvmField val p: Long?,
    @JvmField val q: Map<String, String>?,
    private val recordedAt: Long,
) {
    fun j(): Long = recordedAt
}
