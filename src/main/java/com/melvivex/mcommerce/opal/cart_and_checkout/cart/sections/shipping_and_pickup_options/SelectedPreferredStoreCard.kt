/*
 * Draws a full-width card that shows a fixed preferred-store label, then the given store name, and
 * lets the user ask to change that store. The store name and a pencil icon both call
 * onChangeStoreClick, so the caller decides what a change does. The card holds no state of its own
 * and only displays preferredStore as it is passed in. The icon also registers touch, keyboard and
 * focus listeners under one fixed component key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import theme2.InterFonts

@Composable
fun SelectedPreferredStoreCard(
    preferredStore: String,
    onChangeStoreClick: () -> Unit
) {
    // Outer margins and elevation come from dimension resources, while the inner Box adds a fixed
    // 15 dp on every side around the content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.cnc_card_padding_start),
                top = dimensionResource(id = R.dimen.cnc_card_padding_start),
                end = dimensionResource(id = R.dimen.cnc_card_padding_end),
                bottom = dimensionResource(id = R.dimen.cnc_card_padding_bottom)
            ),
        shape = AppShapes.shapes().medium,
        elevation = dimensionResource(id = R.dimen.cnc_card_elevation)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Label, store name and icon sit left to right and are top-aligned, so a store name
            // that wraps onto several lines keeps the label and icon level with its first line.
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                text = stringResource(id = R.string.cart_and_checkout_shipping_pickup_preferred_store_label),
                style = InterFonts.interTypography().body2)

                // The underlined store name is itself a tap target. Its 5 dp end padding comes
                // before clickable, so that gap is outside the tap area and only separates the
                // name from the pencil icon.
                Text(
                    text = preferredStore,
                    Modifier
                        .padding(end = 5.dp)
                        .clickable(onClick = { onChangeStoreClick() }),
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline,
                    style = InterFonts.interTypography().subtitle2)

                // The pencil icon runs the same callback as the store name, so tapping either one
                // starts a store change. The listener configuration is rebuilt each time this
                // composable runs.
                Image(
                    painter = painterResource(id = R.drawable.ic_pencil),
                    contentDescription = stringResource(
                    id = R.string.cart_and_checkout_shipping_pickup_preferred_store_edit_icon_content_description),
                    Modifier
                        .clickable(onClick = { onChangeStoreClick() })
                        .registerListeners(
                            UIComponentState("preferredPickUpStoreLabel"),
                            ListenerConfiguration.Builder()
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                .build()
                        )
                )
            }
        }
    }
}
