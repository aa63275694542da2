/*
 * Renders the checkout card that lists the cart packages to ship, with a shipping-address picker
 * below them. ItemsToShipContent collects cart packages, shipping info and an error message from
 * ItemsToShipViewModel and draws one ItemsToShipForEachPackage block per package. Below the
 * packages it shows either the inline add-address form or a radio list of preferred, registry and
 * other addresses, built from AddressAndNameRow. The selected address id is kept in remembered
 * composable state, and each selection is sent to the view model through
 * updateSelectedShippingAddress. A remembered expanded flag controls whether the non-preferred
 * addresses are visible, and ShowFullAddress and AddNewAddressRow are small helpers for address
 * text and the add-address link.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import apptentive.com.android.util.b
import app.checkout.ui.ItemsToShipUIData
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressSheet as editAddressContent
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutImagesInGrid
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose as ErrorBanner
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import dimens.cardBottomPadding
import dimens.cardElevation
import dimens.cardEndPadding
import dimens.cardStartPadding
import dimens.cardTopPadding
import dimens.columnPadding
import dimens.contentIndent
import dimens.sectionSpacing
import app.ext.collectValueAsStateLifecycleAware
import app.checkout.pfa.PFACheckoutErrorView
import theme2.InterFonts

@Composable
fun ItemsToShipContent(
    itemsToShipViewModel: ItemsToShipViewModel,
    cartViewModel: CartViewModel,
    editAddressViewModel: EditAddressViewModel,
    onAddShippingAddressClick: () -> Unit,
    onEditShippingAddressClick: (editAddress: ShippingAddress) -> Unit,
    openSuggestionBottomSheet: () -> Unit,
    openAddressNotFoundBottomSheet: () -> Unit,
) {
    val validItemsToShip: List<ItemsToShipUIData> =
        itemsToShipViewModel.getCartFlow().collectValueAsStateLifecycleAware().value
    // With no packages the function returns before the shipping and error flows are collected or
    // any state is remembered, so no part of the card is composed.
    if (validItemsToShip.isEmpty()) return
    val shippingAddressUIData =
        itemsToShipViewModel.getShippingInfoFlow().collectValueAsStateLifecycleAware()
    val errorMessage =
        itemsToShipViewModel.getErrorMessageFlow().collectValueAsStateLifecycleAware().value
    // expanded starts false, so non-preferred addresses stay hidden until the toggle row is
    // tapped; selecting any address also forces it back to false.
    var expanded by remember { mutableStateOf(false) }
    val toggleExpanded = { expanded = !expanded }
    // A preferred address counts as present only when its first name has at least one character; a
    // null address, a null name or an empty name all give length 0 and so false.
    val isPreferredAddressAvailable = (shippingAddressUIData.value.preferredAddress?.firstName?.length ?: 0) > 0
    // True only when the non-preferred list has at least one entry whose id differs from the
    // preferred id; a null list yields null, which the == true check turns into false. For
    // example, a list holding only the preferred address gives false, so no show-more row appears.
    val otherAddressAvailable = shippingAddressUIData.value.nonPreferredAddressList?.any {
        it.id != shippingAddressUIData.value.preferredAddress?.id
    } == true
    // True only when the registry list is non-null and has at least one entry.
    val isRegistryAddressAvailable = shippingAddressUIData.value.registryAddressList.isNullOrEmpty().not()

    // The card holds the header, the package blocks, the error banner and the address area in one
    // padded column.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = cardStartPadding(),
                top = cardTopPadding(),
                end = cardEndPadding(),
                bottom = cardBottomPadding(),
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        border = if (shippingAddressUIData.value.incompleteInformationForCheckout) {
            // A 2 dp highlight border marks the card when checkout lacks required shipping
            // information; otherwise a zero-width transparent border leaves the card unmarked.
            BorderStroke(2.dp, AppColors.selectedBorderColor())
        } else {
            BorderStroke(0.dp, Color.Transparent)
        },
        elevation = cardElevation()
    ) {
        Column(
            modifier = Modifier
                .padding(
                    horizontal = columnPadding(),
                    vertical = columnPadding()
                )
        ) {
            // The same incomplete-information flag also puts the no-shipping-address error banner
            // at the top of the card.
            if (shippingAddressUIData.value.incompleteInformationForCheckout) {
                ErrorBanner(stringResource(R.string.cnc_checkout_place_order_error_no_shipping_address))
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.baby_address_items_to_ship_title),
                    modifier = Modifier
                        .padding(
                            bottom = sectionSpacing()
                        ),
                    fontWeight = FontWeight.Medium,
                    style = InterFonts.interTypography().subtitle1
                )
                // The weighted spacer pushes the shipping icon to the far end of the header row.
                Spacer(modifier = Modifier.weight(1F))
                Icon(
                    imageVector = Icons.Outlined.LocalShipping,
                    contentDescription = "",
                    tint = AppColors.textColor(),
                )
            }
            // Each package's cart items are reduced to their non-null itemProperties; items
            // without properties are left out, so the count and the image grid reflect only the
            // items that have them.
            validItemsToShip.forEach { items ->
                val itemsProperties = ArrayList<ItemProperties>()
                items.packageCartItems.forEach {
                    it.itemProperties?.let { itemProp ->
                        itemsProperties.add(itemProp)
                    }
                }
                // The remove callback is remembered per cartViewModel and package, so the same
                // lambda instance is passed across recompositions while both stay equal.
                ItemsToShipForEachPackage(
                    itemsProperties,
                    items.isPackagePFA,
                    items.calculatedShippingDate,
                    remember(cartViewModel, items) {
                        {
                            // Only the package's first cart item is passed for removal, and the
                            // last argument is true only when the package holds exactly one item.
                            // With three items it passes the item at index 0 together with false.
                            cartViewModel.removeCartItem(
                                "newCheckout",
                                items.packageCartItems[0],
                                items.storeId,
                                items.cartId,
                                items.packageCartItems.size == 1
                            )
                        }
                    }
                )
            }

            Divider(
                modifier = Modifier.padding(
                    vertical = sectionSpacing()
                ),
                color = AppColors.dividerColor()
            )

            // The view model's error message is shown as a banner above the address area whenever
            // it is not empty.
            if (errorMessage.isNotEmpty()) {
                ErrorBanner(
                    errorMessage = errorMessage,
                    modifier = Modifier.padding(
                        bottom = 12.dp
                    )
                )
            }

            // The inline add-address form replaces the address list only when there is neither a
            // preferred nor a registry address and the edit view model is in ADD_SHIPPING_ADDRESS
            // mode. In every other case the radio list below is drawn, even if it ends up empty.
            if (!isPreferredAddressAvailable && !isRegistryAddressAvailable && editAddressViewModel.addressSectionType.value == AddressSectionType.ADD_SHIPPING_ADDRESS) {
                editAddressContent(
                    AddressSectionType.ADD_SHIPPING_ADDRESS,
                    editAddressViewModel,
                    null,
                    null,
                    openSuggestionBottomSheet,
                    openAddressNotFoundBottomSheet,
                    null,
                    null
                )

            } else {
                // region Shipping Address

                Text(
                    text = stringResource(R.string.baby_ship_to_address_title),
                    color = AppColors.textColor(),
                    style = InterFonts.interTypography().subtitle2
                )

                // The initial selection is the preferred address id, else the first registry id,
                // else an empty string. Because remember has no keys, this is computed once, and
                // later changes to the shipping info do not reset it; only onSelectedAddress
                // changes it afterwards.
                var selectedId by remember {
                    mutableStateOf(
                        if (isPreferredAddressAvailable) {
                            shippingAddressUIData.value.preferredAddress?.id ?: ""
                        } else if (isRegistryAddressAvailable) {
                            shippingAddressUIData.value.registryAddressList?.get(0)?.id ?: ""
                        } else {
                            ""
                        }
                    )
                }

                // This is rebuilt on each recomposition, so it always compares against the current
                // selectedId.
                val isSelectedAddress = { id: String -> id == selectedId }
                // Keyed only on the view model, this lambda survives recompositions and writes
                // through the delegated expanded and selectedId states. It collapses the
                // other-address list, marks the row selected locally, and then asks the view model
                // to update the shipping address with the "shipping" type.
                val onSelectedAddress: (String) -> Unit = remember(itemsToShipViewModel) {
                    { addressId: String ->
                        if (expanded) {
                            expanded = false
                        }
                        selectedId = addressId
                        itemsToShipViewModel.updateSelectedShippingAddress(
                            addressId,
                            "shipping"
                        )
                    }
                }

                // region Preferred Address
                val shipAddressRegistryAddress: Boolean? = shippingAddressUIData.value.registryAddressList?.map { it.id }?.contains(shippingAddressUIData.value.preferredAddress?.id)
                // isSelected = true makes this row always show its edit icon.
                shippingAddressUIData.value.preferredAddress?.let { preferredAddress ->
                AddressAndNameRow(
                    preferredAddress,
                    shipAddressRegistryAddress == true,
                    itemsToShipViewModel,
                    isSelectedAddress = isSelectedAddress,
                    onSelectedAddress = onSelectedAddress,
                    isSelected = true,
                    editShippingAddressButtonClick = onEditShippingAddressClick

                )
                }
                // endregion
                // region Registry Addresses
                shippingAddressUIData.value.registryAddressList?.forEach { registryAddr_item ->
                    if(shippingAddressUIData.value.preferredAddress?.id != registryAddr_item.id) {
                        // Each registry entry is copied into a fresh ShippingAddress that carries
                        // only the id, city, state, postal code and names, which covers every
                        // field the registry branch of AddressAndNameRow reads. The entry matching
                        // the preferred id is skipped because it already has its own row above.
                        val shipAddress = ShippingAddress()
                        shipAddress.id = registryAddr_item.id
                        shipAddress.city = registryAddr_item.city
                        shipAddress.state = registryAddr_item.state
                        shipAddress.postalCode = registryAddr_item.postalCode
                        shipAddress.firstName = registryAddr_item.firstName
                        shipAddress.lastName = registryAddr_item.lastName

                        // Passed as a registry row, so it shows only city and state and never gets
                        // the edit icon.
                        AddressAndNameRow(
                            shipAddress,
                            true,
                            itemsToShipViewModel,
                            isSelectedAddress = isSelectedAddress,
                            onSelectedAddress = onSelectedAddress,
                            editShippingAddressButtonClick = onEditShippingAddressClick
                        )
                    }
                }
                // endregion
                if (otherAddressAvailable) {
                    // The toggle section appears only when at least one address other than the
                    // preferred one exists.
                    Divider(
                        modifier = Modifier.padding(top = sectionSpacing())
                    )
                    // Both the whole row and the arrow image call toggleExpanded, so a tap on
                    // either flips the list.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(top = sectionSpacing())
                            .clickable {
                                toggleExpanded()
                            }
                    )
                    {
                        // The arrow points up while expanded and down while collapsed, matching
                        // the fewer/more label beside it.
                        Image(
                            painter = painterResource(
                                id = if (expanded) R.drawable.ic_expand_circle_up else R.drawable.ic_expand_circle_down
                            ),
                            contentDescription = "",
                            modifier = Modifier
                                .width(18.dp)
                                .height(18.dp)
                                .clickable { toggleExpanded() },
                        )
                        Text(
                            text = stringResource(if (expanded) R.string.baby_show_fewer_addresses else R.string.baby_show_more_addresses),
                            modifier = Modifier.padding(start = contentIndent()),
                            style = InterFonts.interTypography().subtitle2
                        )

                        Spacer(modifier = Modifier.weight(1F))
                        // A small spinner sits at the end of the toggle row while the view model's
                        // updatingState is true.
                        if (itemsToShipViewModel.updatingState.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = AppColors.textColor()
                            )
                        }
                    }
                }

                // This block is hidden while the edit view model is loading. Otherwise it is shown
                // when expanded, or always when there are no other addresses, since then no toggle
                // exists and the add-address link must stay visible.
                AnimatedVisibility(!editAddressViewModel.isLoading.value && (expanded || !otherAddressAvailable)) {
                    Column {
                        // The non-preferred list is drawn only when expanded; when the block is
                        // visible only because no other addresses exist, just the divider and the
                        // add link appear.
                        if (expanded) {
                            // region Other Addresses
                            shippingAddressUIData.value.nonPreferredAddressList?.forEach {
                                // isEditHidden = true satisfies the edit-icon condition in
                                // AddressAndNameRow, so each of these rows shows the edit icon.
                                AddressAndNameRow(
                                    it,
                                    false,
                                    itemsToShipViewModel,
                                    isSelectedAddress,
                                    onSelectedAddress,
                                    isEditHidden = true,
                                    editShippingAddressButtonClick = onEditShippingAddressClick
                                )
                            }
                            // endregion
                        }
                        Divider(
                            modifier = Modifier.padding(
                                vertical = sectionSpacing()
                            )
                        )

                        // false selects the regular add-address wording rather than the military
                        // one.
                        AddNewAddressRow(false, onAddShippingAddressClick)
                    }
                }

                // endregion Shipping Address
            }
        }
    }
}

/**
 * Draws one package in one of two layouts. The PFA layout shows a bordered image grid with a
 * remove link that runs onClick; the plain layout shows an item count, the image grid and an
 * optional shipping date.
 */
@Composable
fun ItemsToShipForEachPackage(
    itemList: MutableList<ItemProperties>,
    isPackagePFA: Boolean = false,
    calculatedShippingDate: String = "",
    onClick: () -> Unit = {}
) {
    // The flag is read from the application's config on every composition; a null app utils or
    // config gives null, which fails the == true check below.
    val featurePFAEnabled = MelvivexPhoneApplication.getInstance().appUtils?.config?.featurePFAEnabled
    // The PFA layout needs all three conditions: the feature flag on, the package marked PFA, and
    // at least one item. Otherwise the plain layout is used, even for a PFA package.
    if (featurePFAEnabled == true && isPackagePFA && itemList.isNotEmpty()) {
        PFACheckoutErrorView()
        Row(
            modifier = Modifier.border(
                width = 1.dp,
                color = AppColors.pfaBorderColor(),
                shape = RoundedCornerShape(
                    2.dp
                )
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the image grid take the leftover width, which keeps the remove text at
            // the end of the row.
            Column(modifier = Modifier
                .weight(1F)
                .padding(start = contentIndent())) {
                CheckoutImagesInGrid(itemList)
            }
            // This text is the only place onClick is wired, so removal is offered only in the PFA
            // layout.
            Text(
                text = stringResource(R.string.pfa_estimated_delivery_checkout_remove_text),
                modifier = Modifier
                    .padding(horizontal = contentIndent())
                    .clickable(onClick = onClick),
                color = AppColors.accentColor(),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().overline,
            )
        }
    } else {
        // The quantity string is formatted with itemList.size, which counts only items that had
        // properties.
        Text(
            text = stringResource(
                id = R.string.pfa_estimated_delivery_checkout_items_quantity_title,
                itemList.size
            ),
            modifier = Modifier.padding(top = contentIndent()),
            color = AppColors.textColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().caption,
        )
        CheckoutImagesInGrid(itemList)
        if (calculatedShippingDate.b()) {
            Text(
                text = calculatedShippingDate,
                modifier = Modifier.padding(top = contentIndent()),
                color = AppColors.captionColor(),
                style = InterFonts.interTypography().caption,
            )
        }
    }
}

/**
 * Prints the street lines, then a city, state and postal line, for a non-registry address.
 */
@Composable
fun ShowFullAddress(shippingAddress: ShippingAddress) {
    Text(
        text = shippingAddress.addr1.toString(),
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2
    )
    // The second street line is drawn only when addr2 is non-null and non-empty.
    if (shippingAddress.addr2.isNullOrEmpty().not()) {
        Text(
            text = shippingAddress.addr2.toString(),
            color = AppColors.textColor(),
            style = InterFonts.interTypography().body2
        )
    }
    // Builds "City, ST 12345" and appends "-" plus the extension only when one exists. For
    // example, postal code 12345 with extension 6789 gives "City, ST 12345-6789".
    val cityStateZipString = "${shippingAddress.city}, ${shippingAddress.state} " +
            shippingAddress.postalCode +
            if (shippingAddress.postalCodeExt.isNullOrEmpty()
                    .not()
            ) "-" + shippingAddress.postalCodeExt else ""
    Text(
        text = cityStateZipString,
        color = AppColors.textColor(),
        style = InterFonts.interTypography().body2
    )
}

/**
 * The add-address link is an accent-tinted plus icon with a label, and the whole row is clickable.
 */
@Composable
fun AddNewAddressRow(
    isMilitary: Boolean,
    addShippingAddressButtonClick: () -> Unit
) {
    // isMilitary switches to the military wording; this file always passes false.
    val addNewAddressText =
        if (isMilitary) stringResource(R.string.cnc_enter_a_new_address_military)
        else stringResource(R.string.baby_add_shipping_address_title)

    Row(
        modifier = Modifier.clickable { addShippingAddressButtonClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text doubles as the image's content description, so the icon is announced with
        // the same words as the link.
        Image(
            painter = painterResource(id = R.drawable.ic_add_circle_18),
            contentDescription = addNewAddressText,
            colorFilter = ColorFilter.tint(AppColors.accentColor()),
        )
        Text(
            text = addNewAddressText,
            color = AppColors.accentColor(),
            fontWeight = FontWeight.Medium,
            modifier = Modifier
                .padding(start = contentIndent()),
            style = InterFonts.interTypography().subtitle2
        )
    }
}

/**
 * Draws one selectable address row: a radio button, then either a full address or a registry
 * summary, and for non-registry addresses an optional edit icon. Selection is read and written
 * only through the caller's callbacks, so the row holds no selection state of its own.
 */
@Composable
fun AddressAndNameRow(
    address: ShippingAddress = ShippingAddress(),
    isRegistryAddress: Boolean = false,
    itemsToShipViewModel: ItemsToShipViewModel,
    isSelectedAddress: (String) -> Boolean,
    onSelectedAddress: (String) -> Unit,
    isSelected: Boolean = false,
    isEditHidden: Boolean = false,
    editShippingAddressButtonClick: (ShippingAddress) -> Unit
) {
    // Each row collects the updating flow itself and shows a progress dialog while it is true, so
    // every row on screen composes its own dialog.
    if(itemsToShipViewModel.getUpdatingFlow().collectValueAsStateLifecycleAware().value) {
        ShowProgressDialog()
    }
    // Clicking anywhere on the row selects its address and is announced with the radio-button
    // role; the radio button below calls the same callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = cardTopPadding())
            .clickable(
                role = Role.RadioButton,
                onClick = remember(onSelectedAddress, address) {
                    { onSelectedAddress(address.id!!) }
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The checked state comes from isSelectedAddress for this row's id.
        RadioButton(
            selected = address.id?.let { isSelectedAddress(it) } == true,
            onClick = remember(onSelectedAddress, address) {
                { onSelectedAddress(address.id!!) }
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = AppColors.textColor()
            )
        )
        // This column holds the name and address text and sits between the radio button and the
        // optional edit icon.
        Column(
            modifier = Modifier.padding(vertical = contentIndent())
        ) {
            if (!isRegistryAddress) {
                // Name and full shipping address
                Text(
                    text = address.firstName + " " + address.lastName,
                    color = AppColors.textColor(),
                    style = InterFonts.interTypography().subtitle2
                )
                ShowFullAddress(address)
            } else {
                // Registry address: title, name, privacy label and only city and state
                Text(
                    text = stringResource(R.string.baby_address_title),
                    color = AppColors.highlightColor(),
                    style = InterFonts.interTypography().subtitle2
                )
                Text(
                    text = address.firstName + " " + address.lastName,
                    color = AppColors.textColor(),
                    style = InterFonts.interTypography().subtitle2
                )
                Text(
                    text = stringResource(id = R.string.baby_address_hidden_privacy_label),
                    color = AppColors.privacyLabelColor(),
                    style = InterFonts.interTypography().caption
                )
                Text(
                    text = address.city + ", " + address.state,
                    color = AppColors.textColor(),
                    style = InterFonts.interTypography().body2
                )
            }
        }

        // Registry rows never get an edit icon, whatever the other flags say.
        if (!isRegistryAddress) {
            // The edit icon shows when isEditHidden is true, when isSelected is true, or when this
            // row's id is the current selection. For example, a row in the expanded other-address
            // list passes isEditHidden = true and so always shows it.
            if (isEditHidden || isSelected || isSelectedAddress(address.id!!)) {
                Spacer(modifier = Modifier.weight(1F))
                // The spacer before this column pushes it to the far end, and tapping it passes
                // this row's whole ShippingAddress to the edit callback.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable(
                            onClick = remember(editShippingAddressButtonClick, address) {
                                { editShippingAddressButtonClick(address) }
                            }
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_edit),
                        contentDescription = "",
                        alignment = Alignment.CenterEnd
                    )
                }
            }
        }
    }
}
