/*
 * Draws a back-arrow icon and a localized back label side by side in one row, exposed as a single
 * shared composable lambda held in a singleton object for a top app bar navigation slot. The icon
 * gets horizontal padding from a dimension resource, and the label uses light black subtitle1 text
 * from the Inter typography.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography

object TopAppBarSingletons {
    val topAppBarLambda: @Composable () -> Unit = {
        NavigationIconContent()
    }

    @Composable
    private fun NavigationIconContent() {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_back_arrow_icon),
                contentDescription = "Back",
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.cnc_common_padding_4dp))
            )
            Text(
                text = stringResource(id = R.string.back),
                color = Color.Black,
                fontWeight = FontWeight.Light,
                style = kohlsInterTypography().subtitle1,
            )
        }
    }
}
