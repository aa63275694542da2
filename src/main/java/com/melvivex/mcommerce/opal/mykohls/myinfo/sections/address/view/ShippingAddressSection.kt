/*
 * Shows the account's shipping addresses and hosts one modal bottom sheet for the add/edit form,
 * the USPS suggestion and the address-not-found flows. ShippingAddressSection creates the shared
 * state: two scroll states, a coroutine scope, the sheet state and a string key `openedSheet`. It
 * wraps the private helpers below into lambdas that it passes down to the sheet and the page. The
 * bottom-bar button sets the key and launches the add action. Each list row's click passes the key
 * to the edit action. bottomSheetContent then picks what to render from that key, and on success
 * the sheet is hidden and the addresses are requested again.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import address.AccountShippingAddress
import address.BillingAddressResponse
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.onCloseBottomSheetClick as closeBottomSheetAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.openSuggestionSheet as openSuggestionBottomSheetAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.openAddressNotFoundBottomSheet as openAddressNotFoundBottomSheetAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.openEditAddressBottomSheet as openEditAddressBottomSheetAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.addShippingAddress as openAddAddressBottomSheetAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.editShippingAddress as addressItemClickAction
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressFormatter.formatAddress
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddEditAddressContent as AddEditAddress
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel
import app.ui.dimens.Dimens
import colors.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme2.InterFonts.interTypography

/**
 * Lets non-suspending click callbacks close the sheet by launching the close action in the
 * screen's coroutine scope. It passes the sheet's own scroll state so that action can work on the
 * sheet content's scroll position as well as the sheet.
 */
private fun closeBottomSheet(
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    scope.launch {
        closeBottomSheetAction(addressViewModel, sheetState, scrollState, addEditAddressViewModel)
    }
}

/**
 * Runs after a successful save. The four-argument hideBottomSheetOnSuccess called inside the
 * launch is a different overload, not this function calling itself.
 */
private fun hideBottomSheetOnSuccess(
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState,
    scrollState: ScrollState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    scope.launch {
        hideBottomSheetOnSuccess(
            addressViewModel,
            sheetState,
            scrollState,
            addEditAddressViewModel
        )
    }
    // Runs right after the launch is queued, so the address refresh starts without waiting for the
    // sheet to finish hiding.
    addressViewModel.getAddresses()
}

private fun openUspsSuggestionSheet(
    openedSheet: MutableState<String>,
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState
) {
    // The key is set before the sheet action is launched, so bottomSheetContent already renders
    // the suggestion content when the sheet shows.
    openedSheet.value = "OpenUSPSSuggestion"
    scope.launch {
        openSuggestionBottomSheetAction(
            addressViewModel,
            sheetState
        )
    }
}

private fun openAddressNotFoundSheet(
    openedSheet: MutableState<String>,
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState
) {
    // Same ordering as the USPS case: switch the content key first, then launch the action that
    // shows the sheet.
    openedSheet.value = "OpenAddressNotFound"
    scope.launch {
        openAddressNotFoundBottomSheetAction(
            addressViewModel,
            sheetState
        )
    }
}

private fun openEditAddressSheet(
    openedSheet: MutableState<String>,
    scope: CoroutineScope,
    addEditAddressViewModel: AddEditAddressViewModel,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState
) {
    // Reuses the "AddEditAddress" key, so from the not-found sheet the user goes back to the same
    // form content that add and edit use.
    openedSheet.value = "AddEditAddress"
    scope.launch {
        openEditAddressBottomSheetAction(
            addEditAddressViewModel,
            addressViewModel,
            sheetState
        )
    }
}

/**
 * Non-suspending wrapper. The two-argument scrollToTop inside the launch is a separate overload,
 * and it gets the sheet's scroll state, not the page's.
 */
private fun scrollToTop(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    scrollState: ScrollState
) {
    scope.launch {
        scrollToTop(sheetState, scrollState)
    }
}


/**
 * Renders the sheet body: a handle bar, then the content chosen by `openedSheet`. A key that
 * matches none of the three branches renders only the handle. The callbacks are handed to the
 * chosen content unchanged, so the content decides when to close, succeed or switch to another
 * sheet.
 */
@Composable
private fun ColumnScope.bottomSheetContent(
    openedSheet: MutableState<String>,
    addEditAddressViewModel: AddEditAddressViewModel,
    onCloseSheet: () -> Unit,
    onSuccess: () -> Unit,
    onOpenUsps: () -> Unit,
    onOpenNotFound: () -> Unit,
    onScrollToTop: () -> Unit,
    onOpenEdit: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = Dimens.rowVerticalPadding(), bottom = Dimens.rowVerticalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // A 36dp by 5dp bar centred in a full-width row, drawn as the sheet's handle graphic.
            Divider(
                modifier = Modifier
                    .width(36.dp),
                color = AppColors.sheetHandleColor(),
                thickness = 5.dp
            )
        }
        // The sheet shows whichever content was opened last
        when (openedSheet.value) {
            "AddEditAddress" -> {
                // The form gets every navigation callback, so it can close the sheet, finish or
                // move to the USPS suggestion or not-found content.
                AddEditAddress (
                    addEditAddressViewModel,
                    onCloseSheet,
                    onSuccess,
                    onOpenUsps,
                    onOpenNotFound,
                    onScrollToTop
                )
                // Adds 250dp of blank space below the form. Only the add/edit branch has this
                // extra space.
                Spacer(modifier = Modifier.padding(bottom = 250.dp))
            }
            "OpenUSPSSuggestion" -> {
                // The suggestion content gets only close and success; it cannot open the form
                // again.
                SuggestionAddressContent(addEditAddressViewModel, onCloseSheet, onSuccess)
            }
            "OpenAddressNotFound" -> {
                // Only the not-found content gets onOpenEdit, which sets the key back to
                // "AddEditAddress".
                AddressNotFoundContent(addEditAddressViewModel, onCloseSheet, onSuccess, onOpenEdit)
            }
        }
    }
}

@Composable
private fun scaffoldContent(
    scaffoldState: ScaffoldState,
    onBack: () -> Unit,
    addEditAddressViewModel: AddEditAddressViewModel,
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState,
    openedSheet: MutableState<String>,
    scrollState: ScrollState
) {
    // The Scaffold passes its bar insets to the list as paddingValues, so the list content is not
    // drawn under the top bar or the add-address bottom bar.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            topBarContent(onBack)
        },
        bottomBar = {
            bottomBarContent(addEditAddressViewModel, scope, addressViewModel, sheetState, openedSheet)
        },
        content = { paddingValues ->
            addressListContent(
                scrollState,
                addressViewModel,
                addEditAddressViewModel,
                scope,
                sheetState,
                openedSheet,
                paddingValues
            )
        })
}


@Composable
private fun topBarContent(onBack: () -> Unit) {
    // Back navigation is handed straight to the caller's onBack.
    TopAppBarWithTitle(onBack = onBack)
}

@Composable
private fun bottomBarContent(
    addEditAddressViewModel: AddEditAddressViewModel,
    scope: CoroutineScope,
    addressViewModel: AddressViewModel,
    sheetState: ModalBottomSheetState,
    openedSheet: MutableState<String>
) {
    // The trailing lambda runs only after BottomAppBarSection has set `addButtonClicked` to true.
    // Then the key is switched to the form and the add action is launched to open the sheet.
    BottomAppBarSection(addEditAddressViewModel) {
        openedSheet.value = "AddEditAddress"
        scope.launch {
            openAddAddressBottomSheetAction(
                addEditAddressViewModel,
                addressViewModel,
                sheetState
            )
        }
    }
}

@Composable
private fun addressListContent(
    scrollState: ScrollState,
    addressViewModel: AddressViewModel,
    addEditAddressViewModel: AddEditAddressViewModel,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    openedSheet: MutableState<String>,
    paddingValues: PaddingValues
) {
    // The modifier order matters. The background fills the whole area, verticalScroll uses the
    // page scroll state, and the Scaffold padding is applied inside the scrollable content, so the
    // padding scrolls with it.
    Column(
        modifier = Modifier
            .background(AppColors.screenBackgroundColor())
            .verticalScroll(scrollState)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.acc_shipping_addresses_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.screenStartPadding(),
                    top = Dimens.titleTopPadding(),
                    end = Dimens.screenEndPadding()
                ),
            color = AppColors.primaryTextColor(),
            style = interTypography.subtitle1
        )
        // Emits one row and one divider per address, in the view model's order. With no items,
        // only the title is shown.
        addressViewModel.addressItems.forEach { item ->
            ShippingAddressInfoRow(addEditAddressViewModel, item) {
                // Each row's click captures its own `item`, so the edit action receives the
                // address that was tapped.
                onAddressItemClick(
                    scope,
                    item,
                    addressViewModel,
                    openedSheet,
                    sheetState,
                    addEditAddressViewModel
                )
            }
            Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.dividerColor(), thickness = 1.dp)
        }
    }
}

/**
 * Launches the edit action for a tapped row. It passes `openedSheet` along, so that action can
 * choose the sheet content before showing the sheet.
 */
private fun onAddressItemClick(
    scope: CoroutineScope,
    item: AccountShippingAddress,
    addressViewModel: AddressViewModel,
    openedSheet: MutableState<String>,
    sheetState: ModalBottomSheetState,
    addEditAddressViewModel: AddEditAddressViewModel
) {
    scope.launch {
        addressItemClickAction(
            item,
            addressViewModel,
            openedSheet,
            sheetState,
            addEditAddressViewModel
        )
    }
}


/**
 * Draws a small rounded chip with the given text; here it is used for the default-address label.
 * The clip comes before background so the background takes the 8dp rounded shape.
 */
@Composable
fun ShowLabel(labelText: String) {
    Box(
        modifier = Modifier
            .padding(top = Dimens.labelPadding(), end = Dimens.labelPadding())
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.labelBackgroundColor()),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = labelText,
            modifier = Modifier.padding(
                start = Dimens.labelHorizontalPadding(),
                top = Dimens.labelPadding(),
                end = Dimens.labelHorizontalPadding(),
                bottom = Dimens.labelPadding()
            ),
            color = AppColors.labelTextColor(),
            fontWeight = FontWeight.SemiBold,
            style = interTypography.body2
        )
    }
}

/**
 * The flag is set before the callback runs, so code triggered by the callback already sees
 * `addButtonClicked` as true.
 */
private fun onAddAddressClick(
    addEditAddressViewModel: AddEditAddressViewModel,
    addAddressButtonClick: () -> Unit
) {
    addEditAddressViewModel.addButtonClicked.value = true
    addAddressButtonClick()
}

/**
 * Fixed bottom bar with one full-width, pill-shaped black button. The caller's
 * addAddressButtonClick only runs through onAddAddressClick.
 */
@Composable
fun BottomAppBarSection(
    addEditAddressViewModel: AddEditAddressViewModel,
    addAddressButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.white))
            .padding(
                start = Dimens.screenStartPadding(),
                top = Dimens.bottomBarTopPadding(),
                end = Dimens.screenEndPadding(),
                bottom = Dimens.bottomBarBottomPadding()
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape(50) means 50 percent corners, so the button ends are fully rounded
        // whatever its height.
        Button(
            onClick = { onAddAddressClick(addEditAddressViewModel, addAddressButtonClick) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.bottomBarTopPadding(),
                    bottom = Dimens.bottomBarBottomPadding()
                ),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White
            ),
            content = {
                Text(text = stringResource(id = R.string.acc_add_address_text))
            }
        )
    }
}


/**
 * One address row: the name, the formatted address, the phone number and an optional default label
 * on the left, and an "Edit" text on the right. The whole row is clickable, so tapping "Edit" or
 * anywhere else fires the same onClick.
 */
@Composable
fun ShippingAddressInfoRow(
    addEditAddressViewModel: AddEditAddressViewModel,
    shippingAddress: AccountShippingAddress,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.screenStartPadding(),
                top = Dimens.rowVerticalPadding(),
                end = Dimens.screenEndPadding(),
                bottom = Dimens.rowVerticalPadding()
            )
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width the "Edit" text does not use, so long
        // addresses wrap instead of pushing "Edit" off screen.
        Column(
            modifier = Modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = shippingAddress.firstName + " " + shippingAddress.lastName,
                color = AppColors.primaryTextColor(),
                fontWeight = FontWeight.SemiBold,
                style = interTypography.body1
            )
            // The five address parts are combined by formatAddress into a single text line.
            Text(
                text = formatAddress(
                    shippingAddress.address1,
                    shippingAddress.address2,
                    shippingAddress.city,
                    shippingAddress.state,
                    shippingAddress.zipCode
                ),
                color = AppColors.secondaryTextColor(),
                style = interTypography.body1
            )

            // When formatPhoneNumber returns null, the line is still laid out, with empty text.
            Text(
                text = UtilityMethods.formatPhoneNumber(shippingAddress.phone)?:"",
                color = AppColors.secondaryTextColor(),
                style = interTypography.body1
            )
            // When the default row first composes or its address changes, its name and phone are
            // copied into the add/edit form state. If several rows are default, the last one wins.
            if (shippingAddress.isDefault) {
                LaunchedEffect(shippingAddress) {
                    addEditAddressViewModel.firstName.value = shippingAddress.firstName?.toString() ?: ""
                    addEditAddressViewModel.lastName.value = shippingAddress.lastName?.toString() ?: ""
                    // The phone goes through phoneNumberValueChange instead of a direct
                    // assignment, so the view model's own handling of phone input is applied.
                    addEditAddressViewModel.phoneNumberValueChange(shippingAddress.phone?.toString() ?: "")
                }
                // The default label is drawn only on rows whose `isDefault` is true.
                ShowLabel(stringResource(id = R.string.acc_default_text))
            }
        }
        // Vertically centred against the taller text column. It is not a separate button; the
        // row's click handles it.
        Text(
            text = stringResource(id = R.string.acc_edit_text),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = AppColors.linkTextColor(),
            fontWeight = FontWeight.SemiBold,
            style = interTypography.body2
        )
    }
}


/**
 * Screen entry point. It wires both view models into the scaffolded list and the modal sheet, and
 * returns to the caller through onBackPressed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShippingAddressSection(
    addressViewModel: AddressViewModel,
    addEditAddressViewModel: AddEditAddressViewModel,
    onBackPressed: () -> Unit
) {
    val address = addressViewModel.addressDetails.value as BillingAddressResponse
    // Copies the billing address id into the add/edit state. This line runs on every recomposition
    // of the section, not just once.
    addEditAddressViewModel.billingAddressId.value = address.addressId

    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The sheet starts hidden. skipHalfExpanded means it moves straight between hidden and fully
    // expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The key is remembered, so which content the sheet shows survives recomposition. Its initial
    // value matches none of the keys in bottomSheetContent.
    val openedSheet = remember { mutableStateOf("") }

    // The sheet content has its own scroll state, separate from the page list. The close, success
    // and scroll-to-top helpers all receive this one.
    val sheetScrollState = rememberScrollState()

    // These lambdas are rebuilt on each recomposition, but they capture the same remembered scope,
    // sheet state and scroll states, so each one acts on the same sheet.
    val onCloseBottomSheetClick = {
        closeBottomSheet(
            scope,
            addressViewModel,
            sheetState,
            sheetScrollState,
            addEditAddressViewModel
        )
    }
    val onHideBottomSheetOnSuccess = {
        hideBottomSheetOnSuccess(
            scope,
            addressViewModel,
            sheetState,
            sheetScrollState,
            addEditAddressViewModel
        )
    }
    val onOpenUspsSuggestion = {
        openUspsSuggestionSheet(openedSheet, scope, addressViewModel, sheetState)
    }

    val onOpenAddressNotFound = {
        openAddressNotFoundSheet(openedSheet, scope, addressViewModel, sheetState)
    }

    val onOpenEditAddress = {
        openEditAddressSheet(
            openedSheet,
            scope,
            addEditAddressViewModel,
            addressViewModel,
            sheetState
        )
    }

    val onScrollToTop = {
        scrollToTop(scope, sheetState, sheetScrollState)
    }

    // Only the top corners are rounded, by 10dp; the bottom corners keep the default of zero.
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp, 10.dp)

    // With sheetGesturesEnabled set to false, the sheet cannot be swiped. Showing, hiding and
    // switching content go through the callbacks passed to bottomSheetContent and the list.
    ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent(
                openedSheet = openedSheet,
                addEditAddressViewModel = addEditAddressViewModel,
                onCloseSheet = onCloseBottomSheetClick,
                onSuccess = onHideBottomSheetOnSuccess,
                onOpenUsps = onOpenUspsSuggestion,
                onOpenNotFound = onOpenAddressNotFound,
                onScrollToTop = onScrollToTop,
                onOpenEdit = onOpenEditAddress,
            )
        },
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        sheetShape = shape,
        content = {
            scaffoldContent(
                scaffoldState = scaffoldState,
                onBack = onBackPressed,
                addEditAddressViewModel = addEditAddressViewModel,
                scope = scope,
                addressViewModel = addressViewModel,
                sheetState = sheetState,
                openedSheet = openedSheet,
                scrollState = scrollState
            )
        }
    )

}
