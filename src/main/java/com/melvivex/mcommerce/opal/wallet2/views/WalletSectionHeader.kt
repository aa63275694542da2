package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme2.InterFonts

/**
 * The wallet's stacked section cards (Melvivex Cash, coupons, gift cards) with the loading
 * overlay drawn over them: children are laid on top of each other, first at the bottom.
 */
@Composable
fun StackedCardsLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        content()
    }
}

/**
 * One wallet section: a clickable header row (label in the section colour, combined balance or
 * count at the end, a small progress indicator while the section loads) on the section's card
 * colour, followed by the section's content, which decides itself what to show for the open or
 * closed state.
 */
@Composable
fun WalletSectionHeader(
    combinedBalance: String?,
    headerLabel: String,
    headerColor: Color,
    headerClicked: Boolean?,
    cardColor: Color,
    loadingState: Boolean,
    topPadding: Dp,
    description: String,
    onHeaderClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardColor)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onHeaderClicked() }
                .semantics { contentDescription = description }
                .padding(start = 20.dp, top = topPadding, end = 20.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = headerLabel,
                color = headerColor,
                fontSize = 16.sp,
                fontFamily = if (headerClicked == true) InterFonts.interBold() else InterFonts.interNormal()
            )
            if (loadingState) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = headerColor, strokeWidth = 2.dp)
            } else {
                Text(
                    text = combinedBalance.orEmpty(),
                    color = headerColor,
                    fontSize = 16.sp,
                    fontFamily = InterFonts.interBold()
                )
            }
        }
        content()
    }
}
