/*
 * Provides a stateless composable lambda that draws the connect-my-card label as a centered
 * caption in weight 700, using the app's text color.
 */
package app.cart.earnings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import theme2.InterFonts

object ConnectMyCardComposables {

    /**
     * It has a RowScope receiver, so callers can pass it as a row-based content slot, such as a
     * button's. It reads only string resources and theme values.
     */
    val connectMyCardLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.connect_my_card),
            color = AppColors.textColor(),
            fontWeight = FontWeight.W700,
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().caption
        )
    }
}
