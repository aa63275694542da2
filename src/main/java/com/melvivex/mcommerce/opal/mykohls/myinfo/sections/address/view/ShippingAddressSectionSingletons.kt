/*
 * Supplies the label content for an add-address button as one shared composable lambda, drawn as
 * white body2 text.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object ShippingAddressSectionSingletons {
    /**
     * The RowScope receiver lets it fill a Row-based button content slot, and the fontWeight
     * argument overrides the weight set by the body2 style, giving semi-bold text.
     */
    val addAddressLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.acc_add_address),
            color = colorResource(R.color.white),
            style = InterFonts.melvivexInterTypography().body2,
            fontWeight = FontWeight.SemiBold
        )
    }
}
