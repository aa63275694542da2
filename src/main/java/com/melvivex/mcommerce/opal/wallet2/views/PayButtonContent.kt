package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import theme2.InterFonts

/** Label of the wallet's pay-card button, taken from the server messages' KP button title. */
object PayButtonContent {
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = ServerMessagesVO.getProperties().myMelvivexWalletKPButtonTitle ?: "",
            fontSize = 16.sp,
            fontFamily = InterFonts.interBold()
        )
    }
}
