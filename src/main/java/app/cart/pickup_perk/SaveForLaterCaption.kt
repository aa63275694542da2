package app.cart.pickup_perk

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * The "save for later" caption of the pickup-perk list: caption color and caption style, every
 * other text argument at its default. Called from PickupPerkComposables (Java cannot reach
 * Text's mangled JVM name).
 */
@Composable
fun SaveForLaterCaption() {
    Text(
        text = stringResource(R.string.save_for_later),
        color = AppColors.getCaptionTextColor(),
        style = InterFonts.typography().caption
    )
}
