/*
 * Renders the shipment part of a purchase-details screen in Compose. ShipmentDetailsContentView
 * reads the shipment details from PurchaseDetailsViewModel and draws one card for each item-status
 * group through ShipmentBasedOnItemStatusView. Each card shows a product section unless the order
 * is canceled, then its line items, and then, for some statuses, a row to add or edit an alternate
 * pickup person. Tapping that row first loads the form into AlternatePickupPersonViewModel and
 * then calls the sheet-opening callback. View-model state is read through .value each time a
 * composable runs.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import apptentive.com.android.util.b

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.ItemStatusUIData
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.ItemStatus
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.OrderState
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel

import app.ui.dimens.Dimens

import colors.AppColors

import theme2.InterFonts

/**
 * Tappable row that starts adding an alternate pickup person. The padding comes before clickable,
 * so the padding sits outside the click target. The weighted label takes the leftover width, which
 * pushes the action text to the right edge.
 */
@Composable
private fun AddPickupPersonRow(onClick: () -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.horizontalPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.horizontalPadding(),
            bottom = Dimens.verticalPadding()
        )
        .clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        // The icon has a null content description, so screen readers rely on the two texts in the
        // row.
        var modifier = Modifier.padding(end = Dimens.iconEndPadding())
        Image(
            painter = painterResource(id = R.drawable.ic_person_add),
            contentDescription = null,
            modifier,
            contentScale = ContentScale.Fit
        )

        Text(
            text = stringResource(R.string.add_alternate_pickup_person_text),
            modifier = Modifier.weight(1f),
            style = InterFonts.interTypography().subtitle2,
            textAlign = TextAlign.Left
        )

        val accValue = stringResource(R.string.acc_add_text)

        Text(
            text = accValue,
            color = AppColors.actionTextColor(),
            style = InterFonts.interTypography().subtitle2,
            textAlign = TextAlign.Right
        )
    }
}

/**
 * Same padded, clickable layout as the add row. Here the weighted column stacks the title over the
 * name from data.getFullName(), and the trailing text is the edit string.
 */
@Composable
private fun EditPickupPersonRow(
    data: ItemStatusUIData,
    onClick: () -> Unit
) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.horizontalPadding(),
            top = Dimens.verticalPadding(),
            end = Dimens.horizontalPadding(),
            bottom = Dimens.verticalPadding()
        )
        .clickable(onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start) {
        Column(modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.add_alternate_pickup_person_text),
                style = InterFonts.interTypography().subtitle2,
                textAlign = TextAlign.Left
            )
            Text(
                text = data.getFullName(),
                style = InterFonts.interTypography().caption,
                textAlign = TextAlign.Left
            )
        }
        Text(
            text = stringResource(R.string.acc_edit_text),
            color = AppColors.actionTextColor(),
            style = InterFonts.interTypography().subtitle2,
            textAlign = TextAlign.Right
        )
    }
}

/**
 * Card for one item-status group. Its content is the product section, then the line items, then an
 * optional pickup-person row, so the order of the blocks below fixes the on-screen order.
 */
@Composable
fun ShipmentBasedOnItemStatusView(
    viewModel: PurchaseDetailsViewModel,
    itemStatusUIData: ItemStatusUIData,
    navController: NavController,
    alternatePickupPersonViewModel: AlternatePickupPersonViewModel,
    openAlternatePickupPersonSheet: () -> Unit
) {

    val orderSummary = viewModel.orderSummary.value

    // The order state comes from the order summary, not from this group, so every card on the
    // screen shares the same canceled check.
    val orderState = orderSummary.orderState

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.horizontalPadding(),
                top = Dimens.verticalPadding(),
                end = Dimens.horizontalPadding(),
                bottom = Dimens.verticalPadding()
            ),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 24.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For a canceled order the product section and its divider are skipped, but the line
            // items below still render.
            if (orderState != OrderState.CANCELED.state) {
                renderProductSection(viewModel, itemStatusUIData, navController)
                Divider(modifier = Modifier.fillMaxWidth())
            }
            // A null lineItems list draws nothing. Dividers go only between items: with 3 items,
            // dividers follow index 0 and 1 but not index 2.
            itemStatusUIData.lineItems?.let {
                it.forEachIndexed { index, lineItem ->
                    render(lineItem, viewModel, navController)
                    if (index < it.size - 1) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
            // Alternate pickup person logic
            if (itemStatusUIData.shouldShowAlternatePickupPersonOption){
                var altPuPersonExist:Boolean = false
                // Both first and last name must pass b() for a person to count as existing. If
                // only one passes, the add row is shown instead of the edit row.
                if (itemStatusUIData.altPickUpFirstName.b() && itemStatusUIData.altPickUpLastName.b())
                {
                    altPuPersonExist = true
                }else{
                    altPuPersonExist = false
                }

                // Both branches show a row only for READY_FOR_PICKUP or IN_FULFILLMENT. Any other
                // status shows no pickup-person row, even when
                // shouldShowAlternatePickupPersonOption is true.
                if (altPuPersonExist) {
                    if ((itemStatusUIData.status == ItemStatus.READY_FOR_PICKUP.status) ||
                        (itemStatusUIData.status == ItemStatus.IN_FULFILLMENT.status)
                    ) {
                        Divider(thickness = 0.5.dp)
                        EditPickupPersonRow(itemStatusUIData) {
                            //Open screen for Editing Alternate pickup person
                            editAlternatePickupPerson(alternatePickupPersonViewModel,itemStatusUIData,openAlternatePickupPersonSheet)
                        }
                    }
                }else{
                    if ((itemStatusUIData.status == ItemStatus.READY_FOR_PICKUP.status) ||
                        (itemStatusUIData.status == ItemStatus.IN_FULFILLMENT.status)
                    ) {
                        Divider(thickness = 0.5.dp)
                        AddPickupPersonRow() {
                            addAlternatePickupPerson(alternatePickupPersonViewModel,openAlternatePickupPersonSheet)
                        }
                    }
                }

            }


        }
    }
}

/**
 * Puts the form into edit mode with the stored names and email, turning nulls into empty strings.
 * It calls setFormFields before opening the sheet so that the sheet starts with these values.
 */
private fun editAlternatePickupPerson(
    alternatePickupPersonViewModel: AlternatePickupPersonViewModel,
    data: ItemStatusUIData,
    showAlternateShippingDialog: () -> Unit
){
    // Open edit Alternate Pickup dialog pre populated with associated Alternate Pickup Person
    alternatePickupPersonViewModel.setFormFields(
        sectionType = AlternatePickupPersonSectionType.EDIT_ALTERNATE_PICKUP_PERSON,
            firstName= data.altPickUpFirstName?:"",
            lastName= data.altPickUpLastName?:"",
            email= data.altPickUpEmail?:""

        )
        showAlternateShippingDialog()
}
/**
 * Puts the form into add mode, passing only the section type to setFormFields, then opens the
 * sheet.
 */
private fun addAlternatePickupPerson(
    alternatePickupPersonViewModel: AlternatePickupPersonViewModel,
    showAlternateShippingDialog: () -> Unit
){
    // Open  Alternate Pickup dialog
    alternatePickupPersonViewModel.setFormFields(
        sectionType = AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON,

    )
    showAlternateShippingDialog()
}

/**
 * Entry point for the shipment section. It only lays out the groups; all taps are sent to the view
 * model and the callback passed in.
 */
@Composable
fun ShipmentDetailsContentView(
    viewModel: PurchaseDetailsViewModel,
    navController: NavController,
    alternatePickupPersonViewModel: AlternatePickupPersonViewModel,
    openAlternatePickupPersonSheet: () -> Unit
) {
    val shipmentDetails = viewModel.shipmentDetails.value
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Draws one card for each item-status entry, in list order. An empty list leaves the
        // column empty.
        shipmentDetails.itemStatusUIData.forEach { itemStatusUIData ->

            ShipmentBasedOnItemStatusView(viewModel, itemStatusUIData, navController, alternatePickupPersonViewModel, openAlternatePickupPersonSheet)
        }
    }
}
