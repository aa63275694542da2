package app.checkout.pfa

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts

/**
 * Notice on a cart item that cannot be delivered to the current shipping address (cart item error
 * ERR_CART_034), with a link to change the address.
 */
@Composable
fun PFAErrorContent(onPFAChangeAddress: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = Dimens.textPaddingStart())) {
        Text(
            text = stringResource(R.string.pfa_estimated_delivery_checkout_error_message),
            color = colorResource(R.color.upload_error),
            style = InterFonts.interTypography().caption
        )
        TextButton(onClick = onPFAChangeAddress) {
            Text(
                text = stringResource(R.string.acc_edit_address),
                style = InterFonts.interTypography().caption
            )
        }
    }
}
