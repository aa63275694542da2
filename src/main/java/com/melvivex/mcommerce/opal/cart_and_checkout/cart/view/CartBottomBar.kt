/*
 * Draws the cart's bottom bar: a full-width white column holding one black, pill-shaped button
 * whose tap runs the callback the caller passes in. The button's modifier also attaches touch,
 * keyboard and focus listeners from the nudetect library under a fixed component name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import app.ui.dimens.Dimens

/**
 * Keeps no state: onCartBottomBarClick goes straight to the button's onClick, so the caller
 * decides what proceeding to checkout does.
 */
@Composable
fun CartBottomBar(onCartBottomBarClick: () -> Unit) {
    // Side padding is three times the shared Dimens start and end values, while top and bottom use
    // them once.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .padding(
                start = Dimens.start * 3,
                top = Dimens.top,
                end = Dimens.end * 3,
                bottom = Dimens.bottom
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This padding adds to the column's own, so the button sits Dimens.top plus Dimens.top
        // below the bar's top edge.
        val clickableModifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.top, bottom = Dimens.bottom)
            .registerListeners(
                UIComponentState("proceedToCheckoutButton"),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            )
        val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Color.Black, contentColor = Color.White)
        // RoundedCornerShape(50) is a percentage, so each corner's radius is half the button
        // height.
        Button(
            onClick = onCartBottomBarClick,
            modifier = clickableModifier,
            shape = RoundedCornerShape(50),
            colors = buttonColors
        ) {
            Text(text = stringResource(id = R.string.proceed_to_checkout))
        }
    }
}
