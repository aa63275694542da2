package com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder

/**
 * Status of a snapshot capture, published through SnapshotStatusPublisher.snapshotStateFlow.
 */
sealed class e {
    /** A capture has started. */
    object f : e()

    /** The capture is done and the snapshot is being sent. */
    object g : e()

    /** The capture failed with the given kind on the named page. */
    data class a_2(val a: b_2, val b: String) : e()

    /** Kinds of capture failure. */
    enum class b_2 {
        /** The screen held a hardware bitmap that could not be read. */
        a_2,
        /** Any other failure. */
        e_2,
        /** Out of memory. */
        f
    }
}
