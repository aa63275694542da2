/*
 * Draws a bordered, full-width error banner with one row holding an error icon, a message and a
 * small dismiss icon. Tapping the dismiss icon calls the caller's callback. The banner keeps no
 * state, so the caller decides whether it stays on screen.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

@Composable
fun SFLErrorView(onDismissSFLErrorViewClick: () -> Unit) {
    // Padding comes before background and border, so the medium spacing on start, top and end
    // stays outside the surface color and the 1dp border. Bottom padding is zero, so the banner
    // sits directly on what follows it.
    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.mediumSpacing(),
            top = Dimens.mediumSpacing(), end = Dimens.mediumSpacing(), bottom = 0.dp
        )
        .background(
            color = AppColors.surface()
        )
        .border(1.dp, AppColors.border(), RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.TopStart) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.smallSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_error_icon_sfl),
                contentDescription = "ic_error_icon"
            )
            // weight(1f) gives the message all the width the two icons leave, so long text wraps
            // instead of pushing the dismiss icon out of the row.
            Text(
                text = stringResource(id = R.string.save_for_later_error_message) , modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimens.extraSmallSpacing()), color = AppColors.textPrimary()
                , style = InterFonts.interTypography().caption)

            // clickable wraps the 12dp size, so the tap area is the same 12dp square as the drawn
            // icon.
            Image(
                painter = painterResource(id = R.drawable.ic_dismiss),
                contentDescription = "ic_error_icon", modifier = Modifier
                    .clickable(onClick = onDismissSFLErrorViewClick)
                    .size(12.dp)
            )

        }


    }

}
