/*
 * Draws the wallet's empty gift card state: two centered caption texts taken from server messages,
 * followed by an add-gift-card icon button. noGiftCard passes its click callback unchanged to
 * addGiftCardButton, which invokes it from the IconButton's onClick, so the caller decides what
 * adding a card does. Both texts are read from ServerMessagesVO on each composition. The button's
 * modifier also carries a test tag and registers touch, keyboard and focus listeners for the
 * component state "addGiftCard".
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
import theme2.InterFonts
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

/**
 * Add giftcard button
 */
@Composable
fun addGiftCardButton(onAddGiftCardClick: () -> Unit) {
    Column(
        modifier = Modifier.Companion.fillMaxWidth().height(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        // The button is the column's only child, so weight(1f) gives it the full 40dp height; the
        // 5dp top and bottom padding leave 30dp for the button itself.
        val addGiftCardModifier =
            Modifier.Companion.weight(1f).fillMaxWidth().absolutePadding(0.dp, 5.dp, 0.dp, 5.dp)
                .testTag("addGiftCardTag")
                .registerListeners(
                    componentState = UIComponentState("addGiftCard"),
                    config = ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )


        IconButton(
            onClick = { onAddGiftCardClick() },
            modifier = addGiftCardModifier
        ) {
            AddGiftCardIcon.Content()
        }
    }
}

@Composable
fun noGiftCard(onAddGiftCardClick: () -> Unit) {
    // The box is fixed at 150dp tall and anchors the column to its top start corner.
    Box(
        modifier = Modifier.Companion.height(150.dp),
        contentAlignment = Alignment.Companion.TopStart
    ) {
        Column(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            // Only this first message is bold; both texts share the caption style, 10dp padding
            // and centered alignment.
            Text(
                text = ServerMessagesVO.getProperties().walletNoGiftCardMessage,
                modifier = Modifier.Companion.padding(10.dp).fillMaxWidth(),
                fontWeight = FontWeight.Companion.Bold,
                textAlign = TextAlign.Companion.Center,
                style = InterFonts.melvivexInterTypography().caption,
            )
            Text(
                text = ServerMessagesVO.getProperties().walletAddGiftCardMessage,
                modifier = Modifier.Companion.padding(10.dp).fillMaxWidth(),
                textAlign = TextAlign.Companion.Center,
                style = InterFonts.melvivexInterTypography().caption,
            )
            // The same click callback is passed through, so noGiftCard's caller defines the add
            // action.
            addGiftCardButton(onAddGiftCardClick)
        }
    }
}
