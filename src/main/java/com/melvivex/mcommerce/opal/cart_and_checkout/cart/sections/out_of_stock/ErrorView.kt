/*
 * Draws the out-of-stock notice box in the cart: an alert icon beside either a save-for-later
 * failure message or a warning title and message that use the item count. Which text appears
 * depends on the view model's failure flag. That flag is read during composition, so the box
 * redraws when it changes.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

@Composable
fun ShowError(outOfStockItemSize: Int, outOfStockViewModel: OutOfStockViewModel) {
    // Reading this Compose state here subscribes the composable, so when the view model sets the
    // flag the text is swapped on the next recomposition. The flag starts false, so the warning
    // lines show first.
    val hasError = outOfStockViewModel.saveFailureState.value

    // Modifiers apply in order: the top padding sits outside the filled background, and the border
    // is drawn over the filled area.
    Box(modifier = Modifier
        .padding(top = Dimens.topPadding())
        .fillMaxWidth()
        .background(AppColors.errorBackground())
        .border(width = 1.dp,
            color = AppColors.errorBorder(),
            shape = RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.TopStart) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.horizontalPadding()),
            verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.ic_alert),
                contentDescription = "ic_error_icon",
                modifier = Modifier.padding(end = Dimens.endPadding())
            )
            Column(horizontalAlignment = Alignment.Start) {
                // On failure a single caption replaces both warning lines, and the item count is
                // not shown.
                if (hasError) {
                    Text(
                        text = stringResource(id = R.string.out_of_stock_save_for_later_failure_message),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().caption,
                        textAlign = TextAlign.Left
                    )
                } else {
                    // The count is passed as the format argument of the title string resource. For
                    // example, with 3 out-of-stock items the title is formatted with 3.
                    Text(
                        text = stringResource(id = R.string.out_of_stock_warning_title, outOfStockItemSize),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().subtitle2,
                        textAlign = TextAlign.Left
                    )
                    Text(
                        text = stringResource(id = R.string.out_of_stock_warning_message),
                        color = AppColors.textColor(),
                        style = InterFonts.interTypography().caption,
                        textAlign = TextAlign.Left
                    )
                }
            }
        }
    }
}
