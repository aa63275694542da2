/*
 * Renders the empty-coupons state: a fixed 130dp box holding two centered server-supplied messages
 * and an add-coupon button. The caller's onAddCouponClick is passed unchanged through noCoupons
 * into addCouponButton, and the button invokes it on click. The button is tagged for UI tests and
 * registered for touch, keyboard and focus listeners under the component name addCoupons.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import theme2.InterFonts

@Composable
fun noCoupons(onAddCouponClick: () -> Unit) {
    Box(
        modifier = Modifier
            .height(130.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // absolutePadding keeps left and right fixed whatever the layout direction. Here it
            // only adds a 10dp gap above the text before the text fills the width.
            Text(
                text = ServerMessagesVO.getProperties().walletNoCouponMessage,
                modifier = Modifier
                    .absolutePadding(left = 0.dp, top = 10.dp, right = 0.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().caption
            )
            // fillMaxWidth comes before the padding, so the 15dp side insets are taken from inside
            // the full width, which makes the text area 30dp narrower than the row.
            Text(
                text = ServerMessagesVO.getProperties().walletAddCouponMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = 15.dp, top = 15.dp, right = 15.dp, bottom = 5.dp),
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().caption
            )
            addCouponButton(onAddCouponClick)
        }
    }
}

/**
 * This holds no state and only forwards the click to the callback it is given, so each call site
 * decides what adding a coupon does.
 */
@Composable
fun addCouponButton(onAddCouponClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) lets this only child take the whole 40dp column height. The 5dp top and
        // bottom padding then leave 30dp for the addCoupons content, because padding placed after
        // weight and fillMaxWidth shrinks the content rather than the slot.
        IconButton(onClick = { onAddCouponClick() },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .absolutePadding(left = 0.dp, top = 5.dp, right = 0.dp, bottom = 5.dp)
                .testTag("addCouponsTag")
                .registerListeners(
                    UIComponentState("addCoupons"),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
        ) {
            addCoupons()
        }
    }
}
