/*
 * Draws a stack of overlapping Material cards in one Box, each shifted by a multiple of a fixed
 * gap so the edges of the cards behind stay visible. CardStack checks the gap, picks the Box
 * alignment and emits one card per index. ShowCard turns each index into an offset and a draw
 * order.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Gap between successive cards; checkPadding rejects 0 or less.
 */
private val DefaultPadding = 8.dp
private val DefaultElevation = 1.dp

@Composable
fun CardStack(
    cardContent: @Composable (index: Int) -> Unit,
    count: Int,
    elevation: Dp = DefaultElevation,
    padding: Dp = DefaultPadding,
    shape: Shape = MaterialTheme.shapes.medium,
    border: BorderStroke? = null,
    onCardClick: ((Int) -> Unit)? = null,
    alignment: AlignmentOption = AlignmentOption.Vertical()
) {
    // Throws IllegalArgumentException before layout when padding is 0 or negative.
    checkPadding(padding)
    Box(contentAlignment = alignmentFor(alignment)) {
        repeat(count) { index ->
            ShowCard(
                index = index,
                padding = padding,
                alignment = alignment,
                elevation = elevation,
                shape = shape,
                border = border,
                onCardClick = onCardClick
            ) {
                cardContent(index)
            }
        }
    }

}


@Composable
private fun ShowCard(
    index: Int,
    padding: Dp,
    alignment: AlignmentOption,
    elevation: Dp,
    shape: Shape,
    border: BorderStroke?,
    onCardClick: ((Int) -> Unit)? = null,
    content: @Composable (index: Int) -> Unit
) {
    // Largest width (vertical stacks) or height measured for this card so far.
    var maxSize = 0
    // With 8dp padding, card 2 sits 16dp from the anchored edge.
    val offset = padding * index
    // Top padding pushes later cards down for TopToBottom and bottom padding pushes them up for
    // BottomToTop; any other case indents the end edge.
    val paddingValues = when {
        alignment is AlignmentOption.Vertical && alignment.alignment == VerticalAlignment.TopToBottom ->
            PaddingValues(top = offset)
        alignment is AlignmentOption.Vertical && alignment.alignment == VerticalAlignment.BottomToTop ->
            PaddingValues(bottom = offset)
        else -> PaddingValues(end = offset)
    }
    // A zIndex of minus the offset keeps index 0 in front: card 2 gets -16 and is drawn behind
    // card 1 at -8.
    val modifier = Modifier.padding(paddingValues)
        .zIndex(-offset.value)
        .onSizeChanged { maxSize = if (alignment is AlignmentOption.Vertical) maxOf(maxSize, it.width) else maxOf(maxSize, it.height) }
    // The click handler is attached only when one is given, and it reports this card's index.
    Card(
        modifier = if (onCardClick != null) modifier.clickable { onCardClick(index) } else modifier,
        shape = shape,
        border = border,
        elevation = elevation,
        content = { content(index) }
    )
}

private fun checkPadding(padding: Dp) {
    require(padding > 0.dp) {
        "Can't use 0 or less for padding between cards."
    }
}

private fun alignmentFor(alignment: AlignmentOption) =
    when (alignment) {
        is AlignmentOption.Vertical -> when (alignment.alignment) {
            // Anchors the Box on the same edge that the padding grows from.
            VerticalAlignment.TopToBottom -> Alignment.TopCenter
            else -> Alignment.BottomCenter
        }
    }
