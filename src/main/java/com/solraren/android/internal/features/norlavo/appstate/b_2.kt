package com.solraren.android.internal.features.norlavo.appstate

/**
 * The app state a session replay app-state change moves to. AppStateChangeEvent maps it by
 * ordinal (0 background, 1 foreground), so the order of the constants matters.
 */
enum class b_2 {
    /** The app went to the background. */
    BACKGROUND,

    /** The app came to the foreground. */
    FOREGROUND
}
