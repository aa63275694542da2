/*
 * Supplies a composable button-content lambda that draws the pre-approved banner label as bold
 * text in the shared typography's button style.
 */
package app.cart.earnings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

object CardSavingsButtonComposables {
    /**
     * It has a RowScope receiver, so it fits a button's content slot as it is.
     */
    val preApprovedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.carding_savings_banner_pre_approved_button_text),
            fontWeight = FontWeight.Bold,
            style = InterFonts.melvivexInterTypography().button
        )
    }
}
