/*
 * Passes an InternalCsqTag down the composition so nested composables can read which tagged layout
 * encloses them.
 */
@file:JvmName("InternalCsqTagKt")

package com.solraren.android.compose.analytics.tag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * Reads null outside any InternalCsqTag call.
 */
internal val LocalCsqTag = compositionLocalOf<InternalCsqTag?> { null }

/**
 * Provides [tag] through [LocalCsqTag] to [content].
 */
@Composable
internal fun InternalCsqTag(tag: InternalCsqTag, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalCsqTag provides tag) {
        content()
    }
}
