/*
 * Wraps a composable lambda so that invoking the instance composes that content unchanged.
 */
package com.solraren.android.compose.norlavo.masking

import androidx.compose.runtime.Composable

class InternalCsqMaskContent(
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun invoke() {
        content()
    }
}
