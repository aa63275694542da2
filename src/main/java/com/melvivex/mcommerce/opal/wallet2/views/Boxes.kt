/*
 * Stacks the first two children of its content at the top-left through OverlayMeasurePolicy,
 * taking its height from the first child.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

@Composable
fun Boxes(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = OverlayMeasurePolicy
    )
}
