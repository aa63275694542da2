/*
 * Draws the address part of the account info screen: a shipping row and a billing row split by a
 * divider, or only a progress indicator while loading. AddressSections reads the loading flag, the
 * shipping list and the billing details from AddressViewModel. For each row it picks either an add
 * prompt or a filled card. The shipping card opens the address screen through the NavController.
 * The billing card stores its id in AddEditAddressViewModel and reports taps to the caller. Both
 * filled cards build their address text with AddressFormatter.formatAddress, so any change to it
 * shows in both rows.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import address.AccountShippingAddress
import address.BillingAddressResponse
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowCircularProgressIndicator
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel
import theme2.InterFonts

/**
 * Composable function to display address sections, including no shipping address, shipping address,
 * no billing address, and available billing address views.
 * @param addressViewModel The AddressViewModel instance.
 * @param addEditAddressViewModel The AddEditAddressViewModel instance.
 * @param onAddShippingAddressClick Callback for clicking on add shipping address.
 * @param onAddBillingAddressClick Callback for clicking on add billing address.
 * @param onEditBillingAddressClick Callback for editing a billing address.
 */
@Composable
fun AddressSections(
    addressViewModel: AddressViewModel,
    addEditAddressViewModel: AddEditAddressViewModel,
    onAddShippingAddressClick: () -> Unit,
    onAddBillingAddressClick: () -> Unit,
    onEditBillingAddressClick: () -> Unit,
    navController: NavController
) {
    val isLoading = addressViewModel.isLoading.value
    val addressItems = addressViewModel.addressItems
    val addresses: State<BillingAddressResponse> = addressViewModel.addressDetails

    // While loading, only the progress indicator is drawn, so neither row nor the divider appears
    // until loading ends.
    if (isLoading) {
        ShowCircularProgressIndicator()
    } else {
        // An empty shipping list gets the add prompt; this check is also what makes the
        // addressItems[0] access below in range.
        if (addressItems.isEmpty()){
            NoShippingAddressView(onAddShippingAddressClick = onAddShippingAddressClick)
        }else {
            // The filter keeps every default entry, and the first in list order is shown. For
            // example, with [A, B(default), C(default)] B is shown, and with no defaults the first
            // item A is shown.
            val defaultAddress = addressItems.filter { it.isDefault }
            if (defaultAddress.isNotEmpty()){
                AvailableShippingAddressView(address = defaultAddress[0], navController, addEditAddressViewModel)
            }else{
                AvailableShippingAddressView( address = addressItems[0], navController, addEditAddressViewModel)
            }
        }

        // The divider is drawn whenever loading is done, whichever shipping and billing views were
        // picked.
        Divider(modifier = Modifier
            .fillMaxWidth())

        // A billing response whose addressId is empty counts as no billing address, so the add
        // prompt is shown even if its other fields hold data.
        if (addresses.value.addressId.isEmpty()) {
            NoBillingAddressView(onAddBillingAddressClick = onAddBillingAddressClick)
        } else {
            // This writes the current billing id into the shared AddEditAddressViewModel on every
            // composition of this branch, before the card is drawn. The edit callback takes no
            // arguments, so this field is the only way the id leaves this function.
            addEditAddressViewModel.billingAddressId.value = addresses.value.addressId
            AvailableBillingAddressView(address = addresses.value, addEditAddressViewModel, onEditBillingAddressClick = onEditBillingAddressClick)
        }

    }
}

/**
 * Composable function to display the available billing address view.
 * @param address The billing address details.
 * @param addEditAddressViewModel The AddEditAddressViewModel instance.
 * @param onEditBillingAddressClick Callback for editing a billing address.
 */
@Composable
fun AvailableBillingAddressView(
    address: BillingAddressResponse,
    addEditAddressViewModel: AddEditAddressViewModel,
    onEditBillingAddressClick: () -> Unit
) {
    // The whole padded row is the tap target for editing, and the Edit label inside it has no
    // click handler of its own.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.startPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.endPadding(),
            bottom = Dimens.verticalPadding()
        )
        .clickable { onEditBillingAddressClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The title sits above a row that holds the name and address column beside the Edit label.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.acc_billing_address_title),
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().subtitle1,
                modifier = Modifier
                    .fillMaxWidth()
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) gives this column all the width the Edit label does not use, so long
                // address text wraps here rather than pushing the label off the row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = Dimens.titleTopPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // First and last name are joined with one space. If either one is empty, the
                    // text has a leading or trailing space.
                    Text(
                        text = address.firstName + " " + address.lastName,
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Bold,
                        style = InterFonts.melvivexInterTypography().body2,
                    )
                    // Street lines, city, state and zip are combined by
                    // AddressFormatter.formatAddress, the same call the shipping card makes.
                    Text(
                        text = AddressFormatter.formatAddress(
                            street1 = address.address1,
                            street2 = address.address2,
                            city = address.city,
                            state = address.state,
                            zipcode = address.zipCode
                        ),
                        color = AppColors.textColor(),
                        style = InterFonts.melvivexInterTypography().body2,
                    )
                }
                // The label is centered vertically against the name and address column, however
                // many lines that column wraps to.
                Text(
                    text = stringResource(R.string.acc_edit_text),
                    color = AppColors.linkColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.melvivexInterTypography().body2,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * Composable function to display the available shipping address view.
 * @param address The shipping address details.
 * @param navController The NavController for navigation.
 * @param addEditAddressViewModel The AddEditAddressViewModel instance.
 */
@Composable
fun AvailableShippingAddressView(
    address: AccountShippingAddress,
    navController: NavController,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    // Unlike the billing card, this outer row is not clickable. Tapping the title does nothing,
    // and only the inner row below navigates.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.startPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.endPadding(),
            bottom = Dimens.verticalPadding()
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title uses the same subtitle1 style as the billing card, so the two rows look
            // alike.
            Text(
                text = stringResource(id = R.string.acc_shipping_address_title),
                color = AppColors.textColor(),
                style = InterFonts.melvivexInterTypography().subtitle1,
                modifier = Modifier
                    .fillMaxWidth()
            )

            // The inner row holding the name, address and arrow is the tap target for opening the
            // address screen.
            Row(modifier = Modifier
                .fillMaxWidth().clickable {
                    // This navigates by an action id. The Navigation library throws
                    // IllegalArgumentException if the current destination has no action with this
                    // id, so this card only works on a screen that defines it.
                    navController.navigate(R.id.action_myInfoFragment_to_addressFragment)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // weight(1f) leaves the arrow its own width at the end of the row, while the text
                // takes the rest.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = Dimens.titleTopPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The name is built the same way as on the billing card, so an empty first or
                    // last name leaves a stray space.
                    Text(
                        text = address.firstName + " " + address.lastName,
                        color = AppColors.textColor(),
                        fontWeight = FontWeight.Bold,
                        style = InterFonts.melvivexInterTypography().body2,
                    )
                    Text(
                        text = AddressFormatter.formatAddress(
                            street1 = address.address1,
                            street2 = address.address2,
                            city = address.city,
                            state = address.state,
                            zipcode = address.zipCode
                        ),
                        color = AppColors.textColor(),
                        style = InterFonts.melvivexInterTypography().body2,
                    )
                }
                // The arrow is centered vertically against the text column beside it.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,  // Decorative image
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * Composable function to display the no billing address view.
 * @param onAddBillingAddressClick Callback for clicking on add billing address.
 */
@Composable
fun NoBillingAddressView(onAddBillingAddressClick: () -> Unit) {
    // The whole row is the tap target and calls the add callback. It uses the larger vertical
    // padding, while the filled cards use the regular padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.verticalPaddingLarge(),
                end = Dimens.endPadding(),
                bottom = Dimens.verticalPaddingLarge()
            )
            .clickable { onAddBillingAddressClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The title is weighted to fill the row, which pushes the Add label to the end.
        Text(
            text = stringResource(id = R.string.acc_billing_address_title),
            color = AppColors.textColor(),
            style = InterFonts.melvivexInterTypography().subtitle1,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // The Add label uses link color but has no click handler; taps on it reach the row's
        // clickable.
        Text(
            text = stringResource(id = R.string.acc_add_text),
            color = AppColors.linkColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.melvivexInterTypography().body2,
        )
    }
}

/**
 * Composable function to display the no shipping address view.
 * @param onAddShippingAddressClick Callback for clicking on add shipping address.
 */
@Composable
fun NoShippingAddressView(onAddShippingAddressClick: () -> Unit) {
    // This has the same layout as the billing add prompt. Only the title text and the callback
    // differ.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.verticalPaddingLarge(),
                end = Dimens.endPadding(),
                bottom = Dimens.verticalPaddingLarge()
            )
            .clickable {

                // The caller's callback alone decides what adding a shipping address does, since
                // this view holds no navigation or view model.
                onAddShippingAddressClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The title is weighted to fill the row, leaving the Add label at the end.
        Text(
            text = stringResource(id = R.string.acc_shipping_address_title),
            color = AppColors.textColor(),
            style = InterFonts.melvivexInterTypography().subtitle1,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )

        // Like the billing prompt, this label has no click handler of its own, and the row handles
        // the tap.
        Text(
            text = stringResource(id = R.string.acc_add_text),
            color = AppColors.linkColor(),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.melvivexInterTypography().body2,
        )
    }
}
