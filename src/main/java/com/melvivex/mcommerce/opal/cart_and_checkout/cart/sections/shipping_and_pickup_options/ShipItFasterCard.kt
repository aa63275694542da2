/*
 * Builds the cart card that offers faster shipping methods: a header row with an icon and a title,
 * then one radio-button row per entry in the supplied map. ShipItFasterCard wraps the content in a
 * padded Card, the content stacks the header above the option list, and each option row shows
 * product thumbnails, a delivery date, a zip-code line and a price. The selected method is kept as
 * local Compose state seeded from the enabled method code. Each tap updates that state and also
 * calls viewModel.shipItFaster with the tapped method code.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.view.CartImagesInGrid
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipItFasterItem

import app.ui.dimens.Dimens

import colors.AppShapes

import theme2.InterFonts

/**
 * Public entry point for the card; all four parameters are passed unchanged to the content
 * composable.
 */
@Composable
fun ShipItFasterCard(
    viewModel: ShippingAndPickupOptionViewModel,
    shipItemFasterMap: MutableMap<String, ShipItFasterItem>,
    shipItFasterEnabledMethodCode: String,
    shippingZipCode: String,
) {
    // The card is inset on all four sides by the Dimens paddings, and its corners use the medium
    // shape from AppShapes.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), Dimens.bottomPadding()),
        shape = AppShapes.shapes().medium,
        elevation = Dimens.cardElevation()
    ) {
        ShipItFasterCardContent(
            viewModel,
            shipItemFasterMap,
            shipItFasterEnabledMethodCode,
            shippingZipCode
        )
    }
}

@Composable
private fun ShipItFasterCardContent(
    viewModel: ShippingAndPickupOptionViewModel,
    shipItemFasterMap: MutableMap<String, ShipItFasterItem>,
    shipItFasterEnabledMethodCode: String,
    shippingZipCode: String,
) {
    Column(
        modifier = Modifier
            .padding(top = Dimens.verticalPadding(), bottom = Dimens.verticalPadding()),
        Arrangement.Top,
        Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(start = Dimens.startPadding(), end = Dimens.endPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_icon_ship_it_faster),
                contentDescription = stringResource(R.string.cart_and_checkout_shipping_pickup_ic_store_content_description)
            )

            Text(
                text = stringResource(R.string.ship_it_faster_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = Dimens.smallPadding()),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )
        }
        // The options column sits below the header row inside the same vertically padded Column,
        // so the header and the options scroll and pad as one block.
        ShowRadioButtonOptions(viewModel, shipItemFasterMap, shipItFasterEnabledMethodCode, shippingZipCode)
    }
}

@Composable
private fun ShowRadioButtonOptions(
    viewModel: ShippingAndPickupOptionViewModel,
    shipItemFasterMap: MutableMap<String, ShipItFasterItem>,
    shipItFasterEnabledMethodCode: String,
    shippingZipCode: String,
) {
    // Selection restarts from the enabled method code whenever that code changes
    val (selectedOption, onOptionSelected) =
        remember(shipItFasterEnabledMethodCode) {
            // The remembered state is destructured into a getter (selectedOption) and a setter
            // (onOptionSelected); writing through the setter triggers recomposition, which moves
            // the selected dot.
            mutableStateOf(shipItFasterEnabledMethodCode)
        }
    Column(
        modifier = Modifier
            .padding(start = Dimens.smallPadding(), end = Dimens.endPadding()),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // Map keys act as method codes, and a row counts as selected only when its key equals
        // selectedOption. If the enabled code matches no key, no row starts selected. An empty map
        // leaves only the header visible, and rows appear in the map's iteration order.
        shipItemFasterMap.forEach { (shipMethodCode, shipItFasterItem) ->
            Row(
                Modifier
                    .selectable(
                        selected = (shipMethodCode == selectedOption),
                        onClick = {
                            onOptionSelected(shipMethodCode)
                            viewModel.shipItFaster(shipMethodCode)
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The button repeats the row's onClick, so tapping the dot or anywhere else on the
                // row has the same effect; both handlers must be changed together.
                RadioButton(
                    selected = (shipMethodCode == selectedOption),
                    onClick = {
                        onOptionSelected(shipMethodCode)
                        viewModel.shipItFaster(shipMethodCode)
                    },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = Color.Black,
                    )
                )
                ShowShipItFasterRadioButtonContent(shipItFasterItem, shippingZipCode)
            }
        }
    }
}

@Composable
private fun ShowShipItFasterRadioButtonContent(
    shipItFasterItem: ShipItFasterItem,
    shippingZipCode: String,
) {
    Column(
        modifier = Modifier
            .padding(top = Dimens.verticalPadding()),
        Arrangement.Top,
        Alignment.Start,
    ) {
        // Only non-null image URLs are kept, so three product images with one null URL yield two
        // thumbnails.
        val imageUrlList = mutableListOf<String>()
        shipItFasterItem.productImages.forEach {
            if (it.url != null) {
                imageUrlList.add(it.url!!)
            }
        }
        // The filtered URL list is passed with Dimens.imageSize() for both size arguments.
        CartImagesInGrid(imageUrlList, Dimens.imageSize(), Dimens.imageSize())

        // A null date text renders as an empty line rather than being omitted.
        Text(
            text = shipItFasterItem.shipMethodDateTxt ?: "",
            fontWeight = FontWeight.Medium,
            style = InterFonts.interTypography().subtitle2
        )

        // The zip code is inserted as given, so an empty zip leaves the sentence ending after
        // "to".
        Text(
            text = "Estimated Delivery to $shippingZipCode",
            style = InterFonts.interTypography().caption
        )

        // A null price renders as empty text, and its top padding keeps it visually apart from the
        // delivery lines above.
        Text(
            text = shipItFasterItem.shipMethodPrice ?: "",
            modifier = Modifier
                .padding(top = Dimens.smallPadding()),
            fontWeight = FontWeight.Medium,
            style = InterFonts.interTypography().subtitle2
        )
    }
}
