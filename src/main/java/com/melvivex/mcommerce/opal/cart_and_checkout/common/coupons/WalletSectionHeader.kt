/*
 * Holds four composable lambdas, each rendering one subtitle2 Text from a string resource for the
 * wallet section. The two RowScope ones only run inside a Row; the other two fit any composable
 * slot.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts.interTypography

internal object WalletSectionHeader {
    val signInLambda: @Composable RowScope.() -> Unit = {

        Text(
            text = stringResource(R.string.sign_in_to_view_wallet),
            color = AppColors.signInTextColor(),
            style = interTypography().subtitle2,
        )
    }

    /**
     * No color is passed, so Text takes the surrounding content colour, such as a button's.
     */
    val addTextButton: @Composable RowScope.() -> Unit = {

        Text(
            text = stringResource(R.string.acc_add_text),
            style = interTypography().subtitle2,
        )
    }

    /**
     * Same hint colour and style as walletHintPin; only the string resource differs.
     */
    val scanOrEnterText = @Composable {

        Text(
            text = stringResource(R.string.scan_or_manually_enter_text),
            color = AppColors.hintTextColor(),
            style = interTypography().subtitle2,
        )
    }

    val walletHintPin = @Composable {
        Text(
            text = stringResource(R.string.wallet_hint_pin),
            color = AppColors.hintTextColor(),
            style = interTypography().subtitle2,
        )
    }
}
