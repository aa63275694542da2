/*
 * Holds a composable lambda that draws a plus icon next to a caption label in the action text
 * color; because it is a value, it can be passed directly wherever a composable slot is expected.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.Image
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

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

object NoCashComposables {
    /**
     * The row centers the icon and label vertically; its Modifier is the empty one, so the row
     * only wraps its children.
     */
    val addCardLambda: @Composable (() -> Unit) = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
        ) {
            // Five dp of padding on each horizontal side separates the icon from the row edge and
            // from the label.
            Image(
                painter = painterResource(id = R.drawable.ic_plus_blue),
                contentDescription = "ic_add_card",
                modifier = Modifier
                    .padding(
                        horizontal = 5.dp
                    )
            )
            Text(
                text = stringResource(
                    id = R.string.add_melvivex_cash
                ),
                color = AppColors.actionTextColor(),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().caption,
            )
        }
    }
}
