/*
 * Holds a composable lambda so that it can be invoked later as a composable object.
 */
package com.solraren.android.compose.analytics.gestures

import androidx.compose.runtime.Composable

internal class InternalCsqIgnoreContent(
    private val content: @Composable () -> Unit,
) {
    @Composable operator fun invoke() {
        content()
    }
}
