/*
 * Draws a full-width checkout error banner: a bordered box with an error background holds a row
 * with an error icon followed by the estimated-delivery error message in caption style. It takes
 * no parameters and keeps no state, so every call renders the same banner. Colors, spacing and
 * typography come from the shared AppColors, Dimens and InterFonts helpers.
 */
package app.checkout.pfa

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

@Composable
fun PFACheckoutErrorView() {
    // Padding comes before background and border in the modifier chain, so the vertical container
    // padding stays outside the colored, bordered area instead of inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.containerPadding())
            .background(color = AppColors.errorBackgroundColor())
            .border(
                width = 1.dp,
                color = AppColors.errorBorderColor(),
                shape = RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner content padding sits inside the border, which keeps the icon and text clear of
        // the 1 dp edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = Dimens.contentPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_error_icon_sfl),
                contentDescription = "ic_error_icon"
            )

            // The start padding puts an iconTextSpacing gap between the icon and the message. The
            // text and its color come from resources and the theme rather than from the caller.
            Text(
                text = stringResource(id = R.string.pfa_estimated_delivery_checkout_error_message),
                modifier = Modifier.padding(
                    start = Dimens.iconTextSpacing(),
                ),
                color = AppColors.errorTextColor(),
                style = InterFonts.interTypography().caption,
            )
        }
    }
}
