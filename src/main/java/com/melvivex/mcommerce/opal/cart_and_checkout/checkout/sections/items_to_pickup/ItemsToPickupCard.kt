/*
 * Draws a Compose card for one pickup store: the store's items and info section first, then an
 * alternate pickup contact section. ItemsToPickupContent reads cart state from
 * ItemsToPickupViewModel and looks up the store by storeId. If alternate contact data is present,
 * it shows a name row, a phone row or both. Otherwise it shows a single row for adding a contact.
 * Every one of these rows, when tapped, calls populateFromCart on the view model and then invokes
 * the navigation callback with the screen id "EditContactPoint" and the store id.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens

import colors.AppShapes

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

import theme2.InterFonts.interTypography

/**
 * Fallback row shown when no alternate contact row was rendered. It has a label on the left and an
 * arrow on the right, and tapping anywhere on the full-width row triggers the same edit navigation
 * as a contact row.
 */
@Composable
fun AddANewContactPointRow(
    storeId: String,
    onEditPickupLocationContactPointClick: (screenId: String, storeId: String) -> Unit,
    itemsToPickupViewModel: ItemsToPickupViewModel
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = Dimens.addContactPointTopPadding(),
                bottom = Dimens.contactPointSpacing()
            ).clickable {
                // The view model is asked to populate from the cart before the callback fires, so
                // this happens before the edit screen is requested.
                itemsToPickupViewModel.populateFromCart()
                onEditPickupLocationContactPointClick("EditContactPoint", storeId)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        Text(
            text = stringResource(id = R.string.cnc_items_to_pickup_add_alternate_contact_information_label),
            fontWeight = FontWeight.Medium,
            style = interTypography().subtitle2
        )
        // Coming after the Text, this fillMaxWidth column takes the rest of the row's width, and
        // End alignment pushes the arrow to the right edge.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = ""
            )
        }
    }
}


/**
 * Full-width 1dp light gray separator with top spacing. It is emitted once above each contact row,
 * so two rows get two dividers.
 */
@Composable
fun AddDivider() {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.contactPointSpacing()),
        color = colorResource(id = R.color.light_gray),
        thickness = 1.dp
    )
}

/**
 * Tappable two-line row: the contact value over a caption naming its kind, with an edit icon at
 * the far end. It uses the same populate-then-navigate click order as the add row.
 */
@Composable
fun ContactPointRow(
    storeId: String,
    contactPoint: String,
    action: String,
    onEditPickupLocationContactPointClick: (screenId: String, storeId: String) -> Unit,
    itemsToPickupViewModel: ItemsToPickupViewModel
) {
    Row(
        modifier = Modifier
            .padding(top = Dimens.topPadding())
            .fillMaxWidth()
            .clickable {
                itemsToPickupViewModel.populateFromCart()
                onEditPickupLocationContactPointClick("EditContactPoint", storeId)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = contactPoint,
                fontWeight = FontWeight.Medium,
                style = interTypography().subtitle2
            )
            Text(
                text = action,
                style = interTypography().caption
            )
        }
        // The weighted spacer absorbs all leftover width, so the icon column is pushed to the
        // row's end however short the text is.
        Spacer(
            modifier = Modifier
                .weight(1f)
        )
        // This overrides the row's Top alignment for the icon only, so it stays vertically centred
        // against the two lines of text.
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = stringResource(R.string.cnc_items_to_pickup_alternate_person_edit_button_content_description),
                alignment = Alignment.CenterEnd,
            )
        }

    }
}


/**
 * The callback's second parameter is named productId here, but the store id is what gets passed
 * into it.
 */
@Composable
fun ItemsToPickupContent(
    storeId: String,
    itemsToPickupViewModel: ItemsToPickupViewModel,
    onEditPickupLocationContactPointClick: (screenId: String, productId: String) -> Unit
){
    // Reading the collected state here means this card recomposes whenever cartState emits a new
    // value.
    val cartState = itemsToPickupViewModel.cartState.collectValueAsStateLifecycleAware()
    val storePickupUiData = cartState.value
    // If the map has no entry for storeId, the let block is skipped and nothing at all is
    // rendered, not even an empty card.
    storePickupUiData.pickupStoresMap[storeId]?.let {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.startPadding(),
                    top = Dimens.topPadding(),
                    end = Dimens.endPadding(),
                    bottom = Dimens.bottomPadding()
                ),
            shape = AppShapes.shapes().medium,
            elevation = Dimens.cardElevation()
        ) {
            Column(
                modifier = Modifier.padding(
                    start = Dimens.startPadding(),
                    top = Dimens.topPadding(),
                    end = Dimens.endPadding(),
                    bottom = Dimens.bottomPadding()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The items and store info section is drawn above the contact section, inside the
                // same padded column.
                renderPickupItemsAndStoreInfoSection(storeId = storeId, itemsToPickupViewModel = itemsToPickupViewModel)

                //////Contact Point//////
                var hasSet = false
                // The name row needs both first and last names to be non-null and non-empty. For
                // example, first "Ana" with last "" shows no name row, and hasSet stays false
                // unless the phone row sets it.
                storePickupUiData.alternatePickupPersonFirstName?.let { firstName ->
                    if (firstName.isNotEmpty()) {
                        storePickupUiData.alternatePickupPersonLastName?.let { lastName ->
                            if (lastName.isNotEmpty()) {
                                hasSet = true
                                AddDivider()
                                ContactPointRow(
                                    storeId = storeId,
                                    contactPoint = "${storePickupUiData.alternatePickupPersonFirstName} ${storePickupUiData.alternatePickupPersonLastName}",
                                    action = stringResource(id = R.string.cnc_items_to_pickup_alternate_person_suffix),
                                    onEditPickupLocationContactPointClick = onEditPickupLocationContactPointClick,
                                    itemsToPickupViewModel = itemsToPickupViewModel
                                )
                            }
                        }
                    }
                }
                // The phone row appears only when the string has exactly 10 characters, so 9 or 11
                // characters skip it. If formatPhoneNumber returns null, the row still shows but
                // with empty contact text.
                storePickupUiData.alternatePickupPersonPhoneNumber?.let { phoneNum ->
                    if (phoneNum.count() == 10) {
                        hasSet = true
                        AddDivider()
                        ContactPointRow(
                            storeId = storeId,
                            contactPoint = UtilityMethods.formatPhoneNumber(phoneNum) ?: "",
                            action = stringResource(id = R.string.cnc_items_to_pickup_alternate_phone_suffix),
                            onEditPickupLocationContactPointClick = onEditPickupLocationContactPointClick,
                            itemsToPickupViewModel = itemsToPickupViewModel
                        )
                    }
                }
                // hasSet is true if either the name or the phone row was drawn. Only when neither
                // appeared does a plain divider with 13dp top padding and the add-contact row take
                // their place.
                if (!hasSet) {
                    Divider(
                        modifier = Modifier
                            .padding(top = 13.dp)
                    )
                    AddANewContactPointRow(
                        storeId = storeId,
                        onEditPickupLocationContactPointClick = onEditPickupLocationContactPointClick,
                        itemsToPickupViewModel = itemsToPickupViewModel
                    )
                }
            }
        }
    }

}
