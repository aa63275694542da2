/*
 * Holds composable lambdas for a wallet section: an expiry placeholder and the content for a
 * delete button. Each lambda delegates to a private composable in the same object, so callers
 * receive a ready-made slot rather than building the text themselves.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R

import colors.AppColors

import theme2.InterFonts

object WalletSectionHeader {


    /**
     * Fits any slot typed as a no-argument composable function.
     */
    val expiryPlaceholderLambda: @Composable () -> Unit = {
        ExpiryPlaceholderText()
    }

    // Content of the delete outlined button
    val deleteTextLambda: @Composable RowScope.() -> Unit = {
        DeleteButtonContent(this)
    }

    @Composable
    private fun DeleteButtonContent(scope: RowScope) {

        Text(
            text = stringResource(id = R.string.acc_delete_text),
            color = AppColors.textPrimary(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().body2
        )
    }

    @Composable
    private fun ExpiryPlaceholderText() {
        // Shows a fixed month/year pattern as hint text.
        Text(text = "MM/YY")
    }
}
