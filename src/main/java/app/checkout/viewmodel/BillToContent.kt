/*
 * Renders the checkout "bill to" card from the cart state that BillToViewModel exposes.
 * BillToContent collects cartState in a lifecycle-aware way and rebuilds whenever it changes. The
 * incompleteInformationForCheckout flag drives both the error border and the error banner. Whether
 * the billing address has an id decides which section appears: KnownBillToAddressSection, which
 * shows the formatted address, or AddBillingAddressSection, which shows an add prompt. The click
 * callbacks are passed down unchanged, so the caller decides what adding or editing an address
 * does.
 */
package app.checkout.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke

import com.solraren.android.compose.norlavo.masking.applyMasking as b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.BillingAddress
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose as ErrorBanner

import app.ui.dimens.Dimens

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import colors.AppShapes

import theme2.InterFonts

/**
 * Row of an add icon, an add label and a required tag, shown when no usable billing address
 * exists. The whole row is clickable, so tapping the icon, the label or the tag calls
 * onAddBillingAddressClick.
 */
@Composable
fun AddBillingAddressSection(onAddBillingAddressClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = Dimens.addRowSpacing())
            .clickable { onAddBillingAddressClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Resolved once and used twice, as the visible label and as the icon's content
        // description, so both always match.
        val addBillingAddressText = stringResource(id = R.string.cnc_add_billing_address)

        //Add billing address icon
        Image(
            painter = painterResource(id = R.drawable.ic_add_circle_18),
            contentDescription = addBillingAddressText,
            colorFilter = ColorFilter.tint(color = AppColors.actionColor())
        )

        //Add billing address text
        Text(
            text = addBillingAddressText,
            modifier = Modifier
                .weight(0.75f)
                .padding(start = Dimens.addRowSpacing()),
            style = InterFonts.interTypography().subtitle2,
            color = AppColors.actionColor()
        )

        //Required text
        Text(
            text = stringResource(id = R.string.cnc_required),
            modifier = Modifier
                .background(color = AppColors.requiredTagBackground())
                .padding(start = Dimens.tagHorizontalPadding(), end = Dimens.tagHorizontalPadding()),
            fontWeight = FontWeight.SemiBold,
            color = AppColors.requiredTagText(),
            style = InterFonts.interTypography().overline
        )

    }
}

/**
 * Reads the cart state through collectValueAsStateLifecycleAware, so each emission of
 * billToViewModel.cartState recomposes the card. The two callbacks are only forwarded to the child
 * sections.
 */
@Composable
fun BillToContent(
    billToViewModel: BillToViewModel,
    onAddBillingAddressClick: () -> Unit,
    onEditBillingAddressClick: (BillingAddress) -> Unit
) {
    // State for billing address details
    val cartState = collectValueAsStateLifecycleAware(flow = billToViewModel.cartState)


    Card(
        modifier = Modifier.b(true)
            .fillMaxWidth().padding(
                start = Dimens.startPadding(),
                top = Dimens.cardTopPadding(),
                end = Dimens.endPadding(),
                bottom = Dimens.bottomPadding()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        border = if (cartState.value.incompleteInformationForCheckout) {
            // A 2 dp error border marks the card while checkout information is incomplete.
            BorderStroke(2.dp,AppColors.errorBorder())
        } else {
            // A zero-width transparent stroke is used in place of null, so the card draws no
            // visible border in the normal state.
            BorderStroke(0.dp, Color.Transparent)
        },
        elevation = Dimens.cardElevation()
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart)
        {
            Column(modifier = Modifier
                .padding(
                    start = Dimens.startPadding(),
                    top = Dimens.verticalPadding(),
                    end = Dimens.endPadding(),
                    bottom = Dimens.verticalPadding()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // This is the same flag that chose the border above, so the banner and the red
                // border always appear and disappear together.
                if (cartState.value.incompleteInformationForCheckout) {
                    ErrorBanner(
                        stringResource(id = R.string.cnc_checkout_place_order_error_no_billing_address),
                        Modifier.padding(bottom = Dimens.bottomPadding())
                    )
                }

                // A null address, a null id and an empty id all lead to the add branch. Only an
                // address with a non-empty id is shown as known.
                if (!cartState.value.billingAddress?.id.isNullOrEmpty()) {
                    Text(
                        text = stringResource(id = R.string.cnc_bill_to_known_address_header),
                        style = InterFonts.interTypography().subtitle1
                    )
                    // Reaching this branch means billingAddress had a non-null id, so the address
                    // itself was non-null when the condition was checked.
                    KnownBillToAddressSection(cartState.value.billingAddress!!,onEditBillingAddressClick)
                } else {
                    Text(
                        text = stringResource(id = R.string.cnc_bill_to_known_address_header),
                        style = InterFonts.interTypography().subtitle1
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    AddBillingAddressSection(onAddBillingAddressClick = onAddBillingAddressClick)
                }
            }



    }
    }
}

/**
 * Formats the address into a name line and a two-line address block, with an edit icon that passes
 * this same address object back to the caller.
 */
@Composable
fun KnownBillToAddressSection(billingAddress: BillingAddress, onEditBillingAddressClick: (address : BillingAddress) -> Unit) {
    // Both names are needed. If either one is null, the name line is blank rather than showing
    // "null" or a single name.
    val fullName =
        if (billingAddress.firstName != null && billingAddress.lastName != null) {
            "${billingAddress.firstName} ${billingAddress.lastName}"
        } else {
            ""
        }

    // addr2 is added only when addr1 exists. For example, addr1 "a1" with addr2 "a2" gives "a1
    // a2", addr1 "a1" with addr2 null gives "a1", and a null addr1 gives "" even if addr2 is set.
    val address1 = if (billingAddress.addr1 != null) {
        billingAddress.addr1 + if (billingAddress.addr2 != null) {
            " ${billingAddress.addr2}"
        } else {
            ""
        }
    } else {
        ""
    }

    // City, state and postal code must all be present. For example, "C", "S", "P" with
    // postalCodeExt "E" gives "C, S P-E", and with a null or empty postalCodeExt it gives "C, S
    // P". If any of the first three is missing, the result is "".
    val cityStateZip =
        if (billingAddress.city != null && billingAddress.state != null && billingAddress.postalCode != null) {
            "${billingAddress.city}, ${billingAddress.state} ${billingAddress.postalCode}" +
                    "${if (billingAddress.postalCodeExt.isNullOrEmpty()) "" else "-${billingAddress.postalCodeExt}"}"
        } else {
            ""
        }


    //Name, Address, City, State, Zip
    Column(modifier = Modifier.padding(bottom = Dimens.bottomPadding()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = fullName, modifier = Modifier.padding(top=11.dp), style = InterFonts.interTypography().subtitle2)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Both address lines go into one Text joined by a newline, so the text still takes two
            // lines when either part is empty.
            Text(
                text = "$address1\n$cityStateZip", style = InterFonts.interTypography().body2
            )

            // The weighted spacer takes up the free width and pushes the edit icon to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))

            // Tapping the icon calls onEditBillingAddressClick with the billingAddress this
            // section was composed with.
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = "",
                alignment = Alignment.CenterEnd,
                modifier = Modifier.clickable(
                    onClick = {
                        onEditBillingAddressClick(billingAddress)
                    }
                )
            )
        }
    }
}
