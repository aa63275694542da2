/*
 * Builds the add-gift-card row: a blue plus icon and the gift-card string, packed from the start
 * edge and centered vertically. The content sits in a private composable that is wrapped once in a
 * stored lambda, and callers use that lambda as a composable slot.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.melvivexInterTypography

/**
 * Suppresses wildcard types in the Java signatures of this object's members.
 */
@JvmSuppressWildcards
internal object ComposableSingletonsNoGiftCard {

    // Plus icon followed by the "add gift card" label.
    val addGiftCardLambda: @Composable () -> Unit =
        { addGiftCardContent() }

    /**
     * Calls painterResource and stringResource, so it must run during composition; only the stored
     * lambda calls it.
     */
    @Composable
    private fun addGiftCardContent() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Padding of 5dp on each horizontal side also spaces the icon 5dp from the label.
            Image(
                painter = painterResource(R.drawable.ic_plus_blue),
                contentDescription = "ic_add_card",
                modifier = Modifier.padding(horizontal = 5.dp)
            )

            // Passing fontWeight directly replaces the caption style's weight with Medium.
            Text(
                text = stringResource(R.string.add_gift_card),
                color = AppColors.addActionColor(),
                fontWeight = FontWeight.Medium,
                style = melvivexInterTypography().caption
            )
        }
    }
}
