/*
 * Renders the same error banner as PFACheckoutErrorView, with an error icon beside the
 * estimated-delivery error message inside a bordered, error-colored box. It differs in two ways:
 * outer padding is applied only on the start, top and end, and the message is wrapped in a Column.
 * It holds no state, and the caller supplies the onChangeAddressClick callback.
 */
package app.checkout.pfa

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
fun PFAErrorView(
    onChangeAddressClick: () -> Unit
) {
    // There is no bottom padding, so the banner sits directly against whatever follows it. The
    // padding precedes background and border in the chain, so it lies outside the colored,
    // bordered area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.containerPadding(),
                top = Dimens.containerPadding(),
                end = Dimens.containerPadding()
            )
            .background(color = AppColors.errorBackgroundColor())
            .border(
                width = 1.dp,
                color = AppColors.errorBorderColor(),
                shape = RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The inner content padding keeps the icon and the Column clear of the 1 dp border on all
        // four sides.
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

            // The Column stacks its children from the top-left and carries the icon-to-text gap as
            // its start padding. Any line added to it therefore lines up with the message.
            Column(
                modifier = Modifier.padding(
                    start = Dimens.iconTextSpacing(),
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The modifier is left empty because the enclosing Column already supplies the
                // spacing from the icon.
                Text(
                    text = stringResource(id = R.string.pfa_estimated_delivery_checkout_error_message),
                    modifier = Modifier,
                    color = AppColors.errorTextColor(),
                    style = InterFonts.interTypography().caption,
                )
            }
        }

    }
}
