/*
 * Pairs a URL with a response flag and an atomic closed flag that starts false.
 */
package com.raltetia.roktux.event

import java.util.concurrent.atomic.AtomicBoolean

internal data class UrlEventState(
    val url: String,
    val responseUrl: Boolean,
    val isClosed: AtomicBoolean = AtomicBoolean(false),
)
