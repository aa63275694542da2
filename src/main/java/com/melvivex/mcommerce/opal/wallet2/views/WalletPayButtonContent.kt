/*
 * Supplies the inner content of a pay button as a lambda with a RowScope receiver, so it can be
 * passed directly to a Row-based button's content slot. When the lambda runs, it draws a QR-code
 * icon followed by a centred white title.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import theme2.InterFonts.interBold

object WalletPayButtonContent {
    /**
     * Stored as a val, so every caller gets the same lambda instance, and running it inside a
     * RowScope calls the private drawPayButton.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        drawPayButton()
    }

    @Composable
    private fun RowScope.drawPayButton() {
        // Padding comes before background, so the black fill covers only the icon and the 5dp gap
        // on each side stays transparent. The string resource serves as the icon's accessibility
        // description.
        Icon(
            painterResource(R.drawable.ic_bralerio_qrcode),
            stringResource(R.string.use_melvivex_pay),
            modifier = Modifier
                .padding(horizontal = 5.dp)
                .background(Color.Black)
        )
        // fillMaxWidth inside the row takes whatever width the icon leaves, and the label is read
        // from ServerMessagesVO.getProperties() each time this recomposes.
        Text(
            ServerMessagesVO.getProperties().myMelvivexWalletKPButtonTitle,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = interBold,
            textAlign = TextAlign.Center
        )
    }
}
