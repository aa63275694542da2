package com.solraren.android.internal.features.norlavo.preferences.samplingmode

/**
 * The session-replay sampling mode, as its obfuscated name stands; the stamp parameter `rt`
 * tells the two modes apart by their order only.
 */
enum class a_2 {
    FIRST,
    SECOND,
}
