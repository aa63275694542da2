package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import theme2.InterFonts

/**
 * The delivery notice the server configures for checkout (server message deliveryPageBannerText),
 * shown full width above the shipments. The caller shows it only when the text is not blank.
 */
@Composable
fun DeliveryPageBanner() {
    Text(
        text = ServerMessagesVO.getProperties().deliveryPageBannerText.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.lightBackground())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        textAlign = TextAlign.Center,
        style = InterFonts.melvivexInterTypography().body2
    )
}
