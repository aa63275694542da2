/*
 * Holds the composable label lambdas for the positive and negative buttons. Each draws
 * single-line, centred, semi-bold text in the app's Inter button style. Both are RowScope
 * extensions, so they fit a Row-based button's content slot and centre themselves vertically in
 * that row. Because they are defined once as object properties, every caller shares the same
 * lambda instance.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Shared button contents for the wallet confirmation bottom sheet.
 */
object WalletAddedComposableSingletons {

    /**
     * The colour is read from AppColors.positiveButtonText at composition. A label that is longer
     * than one line is cut off with an ellipsis.
     */
    val positiveButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.scan_wallet_button_positive_title),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = AppColors.positiveButtonText(),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = InterFonts.melvivexInterTypography().button
        )
    }

    /**
     * Differs from the positive label only in its string resource and its fixed white colour,
     * which does not follow AppColors.
     */
    val negativeButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.scan_wallet_button_negative_title),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = InterFonts.melvivexInterTypography().button
        )
    }
}
