/*
 * Renders one cart item as a card: a header with the product image, title, optional baby-registry
 * tag and quantity, then a divider, then a radio list of fulfillment methods.
 * ShowRadioButtonOptions builds that list from the FulfillmentItem in a fixed order, filling gaps
 * with default MethodObjects. It treats the first method flagged isSelected as current. A row
 * click only forwards the item and the chosen method to the view model's updateCartItem. The shown
 * radio only moves when a later composition yields a different selected method. Methods coded
 * BOPUS or BOSS render store-pickup details; every other code renders shipping details.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.FulfillmentItem
import com.melvivex.mcommerce.opal.cart_and_checkout.data.MethodObject
import com.melvivex.mcommerce.opal.cart_and_checkout.data.StoreAddress
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * Public entry point; viewModel, shippingZipCode and showSearchMethod are not used here but passed
 * straight to the option list, and shippingZipCode only feeds the shipping label text.
 */
@Composable
fun ShippingAndPickupItemCard(
    viewModel: ShippingAndPickupOptionViewModel,
    cartItem: FulfillmentItem,
    shippingZipCode: String,
    showSearchMethod: Boolean,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.cardStartPadding(),
                top = Dimens.cardTopPadding(),
                end = Dimens.cardEndPadding(),
                bottom = Dimens.cardBottomPadding(),
            ),
        shape = AppShapes.shapes().medium,
        elevation = Dimens.cardElevation(),

        ) {
        Column(
            modifier = Modifier
                .padding(
                    bottom = Dimens.cardBottomPadding(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShowHeaderItem(cartItem)
            ShowDividerRow()
            ShowRadioButtonOptions(
                item = cartItem,
                model = viewModel,
                shippingZipCode = shippingZipCode,
                showSearchMethod = showSearchMethod
            )
        }
    }
}

@Composable
private fun ShowDividerRow() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .width(1.dp),
            color = colorResource(id = R.color.swatch_divider_color)
        )
    }
}

@Composable
private fun ShowHeaderItem(item: FulfillmentItem) {
    Row(
        modifier = Modifier.padding(
            start = Dimens.cardStartPadding(),
            top = Dimens.headerVerticalPadding(),
            end = Dimens.cardEndPadding(),
            bottom = Dimens.headerVerticalPadding(),
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Coil shows the same coming-soon drawable while loading, when loading fails, and when
        // productImage is null, so the header never has an empty image slot.
        AsyncImage(
            model = item.productImage,
            contentDescription = item.productTitle,
            modifier = Modifier.size(Dimens.productImageSize()),
            placeholder = painterResource(id = R.drawable.image_coming_soon),
            error = painterResource(id = R.drawable.image_coming_soon),
            fallback = painterResource(id = R.drawable.image_coming_soon)
        )
        Column(
            modifier = Modifier
                .padding(
                    start = Dimens.productDetailsStartPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null title renders as an empty line rather than being omitted, keeping the header
            // layout the same height.
            Text(
                text = item.productTitle.orEmpty(),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().subtitle2
            )

            if (item.isBabyRegistryItem) {
                Text(
                    text = stringResource(R.string.baby_item_indicator_text),
                    color = AppColors.babyItemIndicatorColor(),
                    style = InterFonts.interTypography().overline
                )
            }

            // A null quantity is formatted as 0 in the label instead of hiding the line.
            Text(
                text = stringResource(
                    R.string.cart_and_checkout_shipping_pickup_quantity_label,
                    item.productQuantity ?: 0,
                ),
                style = InterFonts.interTypography().caption,
            )
        }
    }
}

@Composable
private fun ShowRadioButtonOptions(
    item: FulfillmentItem,
    model: ShippingAndPickupOptionViewModel,
    shippingZipCode: String,
    showSearchMethod: Boolean,
) {
    // The order of adds sets the on-screen order: optional search result, pickup, standard
    // shipping, optional expedited shipping, so the list holds two to four rows.
    val fulfillmentMethods = arrayListOf<MethodObject>()

    // When the item has no search data, the placeholder is a BOPUS method whose storeName comes
    // from storeIdState, so it renders with store-pickup content.
    if (showSearchMethod) {
        fulfillmentMethods.add(
            item.methodSearchData ?: MethodObject(
                methodCode = "BOPUS",
                storeDetails = StoreAddress(
                    storeName = model.storeIdState.value,
                )
            )
        )
    }
    // Pickup always gets a row; without methodPickup a BOPUS placeholder is built with the store
    // name taken from selectedItemState.
    fulfillmentMethods.add(
        item.methodPickup ?: MethodObject(
            methodCode = "BOPUS",
            storeDetails = StoreAddress(
                storeName = model.selectedItemState.value,
            )
        )
    )
    // Standard shipping always gets a row; the fallback carries only the SHP code, so it takes the
    // shipping branch below.
    fulfillmentMethods.add(
        item.methodShip ?: MethodObject(
            methodCode = "SHP"
        )
    )

    // Expedited shipping has no fallback and is shown only when the item supplies it.
    item.expeditedShipData?.let {
        fulfillmentMethods.add(it)
    }

    // If several methods are flagged selected, only the first in list order is treated as current;
    // for example, with pickup and shipping both flagged, pickup wins because it was added
    // earlier.
    val selectedMethods = fulfillmentMethods.filter { it.isSelected }

    // With nothing selected, a fresh MethodObject stands in, so currentMethod is never null and
    // the comparisons below need no null handling.
    val selectedMethod = if (selectedMethods.isNotEmpty()) selectedMethods[0] else MethodObject()

    // Keyed on selectedMethod, so the remembered state is rebuilt whenever the item's selection
    // changes; it is never written here, so clicks alone don't move the radio.
    val currentMethod by remember(selectedMethod) {
        mutableStateOf(selectedMethod)
    }

    // Selection changes go through the view model; the card shows the new choice only after it is
    // recomposed with an item whose isSelected flags reflect it.
    val onChange = { selected: MethodObject ->
        model.updateCartItem(item, selected)
    }

    Column(
        modifier =
        Modifier
            .padding(
                top = 5.dp,
                bottom = 10.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is decided with ==, that is MethodObject.equals, against currentMethod, and
        // the RadioButton below repeats the same comparison.
        fulfillmentMethods.forEach() { methodChild ->
            val isSelected = (methodChild == currentMethod)

            // The whole row is the click target with radio-button semantics; when showAvailability
            // is false the row is disabled, so an unavailable method can't be sent to
            // updateCartItem.
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        enabled = methodChild.showAvailability,
                        role = Role.RadioButton,
                        onClick = { onChange(methodChild) }
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // onClick is null so the button adds no second click target; clicks and
                // accessibility come from the row's selectable modifier.
                RadioButton(
                    selected = methodChild == currentMethod,
                    onClick = null,
                    enabled = methodChild.showAvailability,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(id = R.color.black),
                        disabledColor = colorResource(id = R.color.color_disable_radio_button)
                    )
                )
                // Only BOPUS and BOSS count as store methods; SHP, expedited shipping and any
                // other or null code fall to the shipping content.
                if (methodChild.methodCode == "BOPUS" || methodChild.methodCode == "BOSS") {
                    ShowStorePickupRadioButtonContent(methodChild)
                } else {
                    ShowShippingRadioButtonContent(methodChild, shippingZipCode)
                }
            }
        }
    }
}

@Composable
private fun ShowShippingRadioButtonContent(
    method: MethodObject,
    shippingZipCode: String,
) {
    // The truck icon switches to its disabled drawable when the method isn't available, matching
    // the disabled radio colour.
    Image(
        painter = painterResource(
            id = if (method.showAvailability) R.drawable.ic_deliverytruck else R.drawable.ic_deliverytruck_disabled
        ),
        contentDescription = stringResource(id = R.string.cart_and_checkout_shipping_pickup_ic_truck_content_description),
        modifier = Modifier
            .padding(start = 15.dp)
    )

    // Available shipping shows the method's date text plus the zip line; the zip is inserted
    // verbatim, so an empty zip leaves the label ending in "to ".
    if (method.showAvailability) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = method.dateText.orEmpty(),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().subtitle2
            )

            Text(
                text = "Estimated Delivery to $shippingZipCode",
                modifier = Modifier.padding(top = 5.dp),
                style = InterFonts.interTypography().caption
            )
        }
    } else {
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Not available to ship",
                color = colorResource(id = R.color.melvivex_unslect_color),
                style = InterFonts.interTypography().body2
            )
        }
    }
}

@Composable
private fun ShowStorePickupRadioButtonContent(method: MethodObject) {
    Image(
        painter = painterResource(
            id = if (method.showAvailability) R.drawable.ic_store_dark else R.drawable.ic_store_light
        ),
        contentDescription = stringResource(id = R.string.cart_and_checkout_shipping_pickup_ic_store_content_description),
        modifier = Modifier
            .padding(start = 15.dp)
    )

    if (method.showAvailability) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.pickupDetailsStartPadding(), top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A non-blank server-wide holiday closure message replaces the method's own date text
            // for every pickup row; when it is blank the dateText is used, which may be null,
            // hence the fallback to an empty string below.
            val holidayStoreClosedMessageCart = ServerMessagesVO.getProperties().holidayStoreClosedMessageCart.ifBlank { method.dateText }

            Text(
                text = (holidayStoreClosedMessageCart ?: ""),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().subtitle2
            )

            Row(
                modifier = Modifier.padding(top = 5.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // A missing store name becomes an empty string, so the formatted label and the
                // span indices below still work on plain strings.
                val storeName = method.storeDetails?.storeName.orEmpty()
                val qualifiedString = stringResource(
                    id = R.string.cart_and_checkout_shipping_pickup_pickup_location_label,
                    storeName
                )
                // The span bolds the first place the store name appears in the localized label,
                // wherever the translation puts it; with storeName "Oak" found at index 10, the
                // span covers 10 to 13, and an empty name gives a zero-length span at 0.
                val startIndex = qualifiedString.indexOf(storeName)
                val endIndex = startIndex + storeName.length
                val text = AnnotatedString(
                    qualifiedString,
                    listOf(
                        AnnotatedString.Range(
                            SpanStyle(
                                fontWeight = FontWeight.Bold,
                                fontFamily = InterFonts.interBold(),
                            ), startIndex, endIndex
                        )
                    )
                )
                Text(
                    text = text,
                    style = InterFonts.interTypography().body2,
                )
            }


            // The address line is "name, state"; with no storeDetails it is empty, and null fields
            // become empty strings, so a store with only a name shows "Oak, ".
            val pickupDetailsAddress = if (method.storeDetails != null) {
                val storeName = method.storeDetails?.storeName.orEmpty()
                val state = method.storeDetails?.state.orEmpty()
                "$storeName, $state"
            } else {
                ""
            }
            Text(
                text = pickupDetailsAddress,
                modifier = Modifier.padding(top = 5.dp),
                fontWeight = FontWeight.Light,
                style = InterFonts.interTypography().caption
            )
        }
    } else {
        // Unavailable pickup shows greyed text and no date or address details, only the store it
        // was checked against.
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Not available for pickup",
                color = colorResource(R.color.melvivex_unslect_color),
                style = InterFonts.interTypography().body2
            )

            // With no store details the second line reads just "near ".
            val storeDetails = method.storeDetails?.storeName.orEmpty()
            Text(
                text = "near $storeDetails",
                color = colorResource(R.color.melvivex_unslect_color),
                style = InterFonts.interTypography().body2
            )
        }
    }
}
