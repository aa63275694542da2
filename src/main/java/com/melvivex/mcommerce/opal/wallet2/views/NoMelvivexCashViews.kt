/*
 * Lays out a wallet panel with two server-supplied messages above a full-width add button.
 * noKohlscash stacks the texts and then calls addMelvivexCashButton, handing its click callback
 * through unchanged, so the caller's lambda runs on each tap of the IconButton. The button's look
 * comes from ButtonStyles.Button.MyStoreComposables.iconContent(). The button also carries a test
 * tag and NuDetect listener registration.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import theme2.InterFonts.melvivexInterTypography

/**
 * Wraps the IconButton in a fixed 40dp, full-width column and calls onAddMelvivexCashClick on each
 * click.
 */
@Composable
fun addMelvivexCashButton(onAddMelvivexCashClick: () -> Unit){
    // A Column is needed because Modifier.weight on the button exists only inside a ColumnScope or
    // RowScope.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the button the column's full 40dp, and the 5dp top and bottom padding
        // leaves 30dp for its content. Touch, keyboard and focus listeners are registered under
        // the "addMelvivexCash" component state.
        IconButton(onClick =  { onAddMelvivexCashClick() },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .absolutePadding(left = 0.dp, right = 0.dp, bottom = 5.dp, top = 5.dp)
                .testTag("addMelvivexCashTag").registerListeners(
                    UIComponentState("addMelvivexCash"),
                    ListenerConfiguration.Builder().add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build(),
                ),
            content = ButtonStyles.Button.MyStoreComposables.iconContent()
        )
    }
}

/**
 * Never invokes onAddMelvivexCashClick itself; it only forwards it to the button.
 */
@Composable
fun noKohlscash(onAddMelvivexCashClick: () -> Unit) {

    // The height is fixed at 150dp, and the inner column is measured within it and placed at the
    // top start.
    Box(
        modifier = Modifier.height(150.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Children start at the left edge, but each text fills the width and centers its own lines
        // through TextAlign.Center.
        Column(
            verticalArrangement = Arrangement.Center,
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start

        ) {
            // The message is read from ServerMessagesVO.getProperties() each time this composes.
            // Padding is applied before fillMaxWidth, so on a 360dp column the text lays out in
            // 340dp.
            Text(
                text = ServerMessagesVO.getProperties().walletNoMelvivexMessage,
                modifier = Modifier.padding(10.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                style = melvivexInterTypography().caption,

                )

            // The second message keeps the same padding and centering, with Medium weight instead
            // of Bold.
            Text(
                text = ServerMessagesVO.getProperties().walletAddMelvivexCashMessage,
                modifier = Modifier.padding(10.dp).fillMaxWidth(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Medium,
                style = melvivexInterTypography().caption,
            )

            // Placed last, so the button sits below both messages.
            addMelvivexCashButton(onAddMelvivexCashClick)
        }
    }
}
