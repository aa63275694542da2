/*
 * Shows a fixed apology message inside a tinted, bordered box when a product cannot be loaded. It
 * takes no parameters and reads no state, so the caller decides when it appears. Its colours and
 * typography come from the shared AppColors and InterFonts helpers.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import colors.AppColors
import theme2.InterFonts

@Composable
fun PdpErrorLoading() {
    Column(
        modifier = Modifier.padding(start = 10.dp, end = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Background and border come before padding in the chain, so the tint and border cover the
        // whole box and the 10dp horizontal padding falls inside them. The Text then adds 10dp
        // more on every side.
        Box(
            modifier = Modifier
                .background(AppColors.errorBackground())
                .border(
                    width = 1.dp,
                    color = AppColors.errorBorder()
                )
                .padding(start = 10.dp, end = 10.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "We're sorry, we couldn't load this product right now. Please close the page and try again",
                modifier = Modifier.padding(10.dp),
                color = AppColors.primaryText(),
                fontWeight = FontWeight.W400,
                style = InterFonts.interTypography().body2
            )
        }
    }

}
