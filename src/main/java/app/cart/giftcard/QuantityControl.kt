/*
 * Draws a bordered row with a minus icon, a middle text and a plus icon, and passes taps on the
 * icons to the caller's callbacks. The caller owns the count: this composable only reads quantity,
 * showQuantity and maxQuantity, so the display changes only after the caller recomposes it with
 * new values. When showQuantity is false, the middle text becomes a "max allowed" message and the
 * plus icon turns grey with no click handler.
 */
package app.cart.giftcard

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.dimens.Dimens

import colors.AppColors

import com.melvivex.mcommerce.opal.R

import theme2.InterFonts

@Composable
fun ShowQuantityControl(
    quantity: Int, onClickDecrement: () -> Unit,  onClickIncrement: () -> Unit, showQuantity: Boolean,
    maxQuantity: Int = 0
) {
    // The outer clickable has enabled = false, an empty onClick and a null indication, so the box
    // draws no ripple and runs no action of its own.
    Box(modifier = Modifier.border(1.dp, AppColors.border(), RoundedCornerShape(8.dp))
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, enabled = false, onClick = {}), Alignment.TopStart) {

        Row (modifier = Modifier.padding(Dimens.paddingMedium()), Arrangement.Start, Alignment.CenterVertically){

            // Only a quantity of exactly 1 disables the minus icon, so the control never asks to
            // go below one from there. Any other value, including 0 or a negative number, gets the
            // active decrement icon.
            if(quantity == 1) {
                Icon(
                    painter = painterResource(R.drawable.baseline_remove_circle_24),
                    contentDescription = "remove",
                    modifier = Modifier.size(15.dp).clickable(onClick = {} ),
                    tint = AppColors.iconDisabled()
                )

            } else {
                // For example, at quantity 3 a tap calls onClickDecrement. The number shown stays
                // 3 until the caller passes 2.
                Icon(
                    painter = painterResource(R.drawable.baseline_remove_circle_24),
                    contentDescription = "decrement by one",
                    modifier = Modifier.size(15.dp).clickable(onClick = { onClickDecrement() } ),
                    tint = AppColors.iconEnabled()

                )

            }
            // showQuantity chooses between the count with a working plus icon and the limit
            // message with an inert plus icon.
            if (showQuantity){
                Text(
                    text = quantity.toString(),
                    modifier = Modifier.padding(horizontal =  Dimens.paddingSmall(), vertical = 0.dp),
                    style = InterFonts.interTypography().subtitle2
                )
                Icon(
                    painter = painterResource(R.drawable.baseline_add_circle_24),
                    contentDescription = "increment by one",
                    modifier = Modifier.size(15.dp).clickable(onClick = { onClickIncrement() } ),
                    tint = AppColors.iconEnabled()
                )
            } else {
                // maxQuantity is read only in this branch. If the caller leaves the default, the
                // message ends in "0".
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.quantity_control_max_allowed_text))
                        // For example, maxQuantity 5 appends "5" in 14sp semibold after the
                        // localized prefix, while the prefix keeps the caption style.
                        withStyle(SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)) {
                            append(maxQuantity.toString())
                        }
                    },
                    modifier = Modifier.padding( horizontal =  Dimens.paddingMedium(), vertical = 0.dp),
                    style = InterFonts.interTypography().caption
                )
                // This icon has no clickable modifier, so onClickIncrement cannot be reached while
                // the limit message is shown.
                Icon(
                    painter = painterResource(R.drawable.baseline_add_circle_24),
                    contentDescription = "increment disabled",
                    modifier = Modifier.size(15.dp),
                    tint = AppColors.iconDisabled()
                )

            }

        }

    }

}
