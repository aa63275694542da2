package cvvinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Body of the checkout sheet that explains the card security code (CVV), opened from the info
 * icon next to a card's CVV field.
 */
@Composable
fun CvvInfoBottomSheet() {
    Text(
        text = stringResource(R.string.cnc_checkout_payment_cvv_info),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        style = InterFonts.melvivexInterTypography().body2
    )
}
