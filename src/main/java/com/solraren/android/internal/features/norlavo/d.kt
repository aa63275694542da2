package com.solraren.android.internal.features.norlavo

/**
 * The session-replay feature switches, under the obfuscated names the recorder imports.
 */
class d {
    /** A switch that the replay buffers keep in their set of enabled flags. */
    enum class b_2 {
        ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS,
    }
}
