/*
 * Shows a centered promotional block made of a server-supplied heading, a pill-shaped pay-card
 * button and a server-supplied message. The Context is resolved when the composable is composed.
 * openPayCard receives it on click, and only a FragmentActivity leads to the launch and then the
 * analytics event.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import app.devicetag.BraleRioUtils
import colors.AppColors
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletAnalytics
import theme2.InterFonts
import utils.ContextHelper

@Composable
fun braleRio() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This is resolved during composition and captured by the onClick lambda below, so the
        // click uses the Context from the composition that built the button.
        val context = ContextHelper.resolveContext(LocalContext.current)
        Text(
            text = ServerMessagesVO.getProperties().myMelvivexWalletKPShoppingText,
            modifier = Modifier
                .padding(bottom = 20.dp)
                .fillMaxWidth(),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = InterFonts.interBold(),
            textAlign = TextAlign.Center
        )
        // RoundedCornerShape(50) is a percentage, so on this 48dp-tall button each corner gets a
        // 24dp radius and both ends become full semicircles.
        Button(
            onClick = { openPayCard(context) },
            modifier = Modifier
                .padding(bottom = 20.dp)
                .width(205.dp)
                .height(48.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White
            ),
            content = PayButtonContent.buttonContent
        )
        // Unlike the heading, this text sets no color, so it uses the Text default.
        Text(
            text = ServerMessagesVO.getProperties().myMelvivexWalletKPMessage,
            modifier = Modifier
                .fillMaxWidth(),
            fontSize = 14.sp,
            fontFamily = InterFonts.interNormal(),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * This acts only when the given Context is a FragmentActivity. For any other Context type the
 * click does nothing, and the analytics event is skipped as well.
 */
private fun openPayCard(context: Context) {
    if (context is FragmentActivity) {
        // The launch call runs before the analytics event is recorded.
        BraleRioUtils.launchBraleRioOrLogin(context)
        WalletAnalytics.clickBraleRioCardEvent()
    }
}
