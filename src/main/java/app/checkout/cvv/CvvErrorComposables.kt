/*
 * Provides three composable lambdas for the CVV error UI, and each one renders a single Text whose
 * content comes from a string resource. The receiver types control where they can be invoked: the
 * info message only inside an AnimatedVisibilityScope, the call to action only inside a RowScope,
 * and the hint anywhere.
 */
package app.checkout.cvv

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object CvvErrorComposables {

    /**
     * Because the receiver is AnimatedVisibilityScope, this lambda can only run as the content of
     * an AnimatedVisibility block, and the 5dp top padding spaces it from the content above it.
     */
    val infoMessageLambda: (@Composable AnimatedVisibilityScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.cnc_checkout_payment_show_cvv_error_message_info_click_message),
            modifier = Modifier
                .padding(top = 5.dp),
            color = AppColors.hintTextColor(),
            style = InterFonts
                .interTypography().caption
        )
    }
    /**
     * It has no receiver and no modifier, so it fits any plain composable slot, and it shares the
     * hint color with the info message but uses body2 rather than caption.
     */
    val hintLambda: (@Composable () -> Unit) = {
        Text(
            text = stringResource(
                id = R.string.cnc_checkout_payment_show_cvv_error_message_textfield_hint
            ),
            color = AppColors.hintTextColor(),
            style = InterFonts.interTypography().body2
        )
    }
    /**
     * Only the color is set here, so font and size come from whatever text style is current in the
     * enclosing row.
     */
    val callToActionLambda: (@Composable RowScope.() -> Unit) = {
        Text(
            text = stringResource(
                id = R.string.cnc_checkout_payment_show_cvv_error_message_call_to_action
            ),
            color = colorResource(id = R.color.white),
        )
    }

}
