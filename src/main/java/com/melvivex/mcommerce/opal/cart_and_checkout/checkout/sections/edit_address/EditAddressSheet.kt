/*
 * Renders the checkout address form as a column of single-line fields bound to the view model's
 * mutable states, and reacts to the view model's save-outcome flags. Each keystroke goes through
 * AddressField, which either writes the text directly or hands it to a view-model formatter, then
 * asks the view model to recheck completeness. The military flag chooses which of two field sets
 * is shown. A keyed effect watches the outcome flags and calls back into the host.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R

/**
 * The checkout's add/edit address form in the bottom sheet. Every field writes straight into
 * [EditAddressViewModel]'s state (zip and phone through its formatting callbacks) and re-runs its
 * completeness check; Save sends the address, and the view model's outcome flags decide what
 * happens next: closed on success, the suggestion sheet when the address service suggests another
 * address, the not-found sheet when it finds none. [scrollToTop] resets the sheet's scroll after
 * each outcome. Shown inline in the page (no sheet to close, no own scroll) the sheet-only
 * arguments are null.
 */
@Composable
fun EditAddressSheet(
    addressSectionType: AddressSectionType?,
    editAddressViewModel: EditAddressViewModel,
    onCloseBottomSheetClick: (() -> Unit)?,
    hideBottomSheetOnSuccess: (() -> Unit)?,
    openSuggestionBottomSheet: () -> Unit,
    openAddressNotFoundBottomSheet: () -> Unit,
    scrollToTop: (() -> Unit)?,
    scrollState: ScrollState?
) {
    // The three outcome flags are read during composition, so a change in any of them recomposes
    // the sheet and restarts the effect below.
    val onSuccess = editAddressViewModel.closeBottomSheetOnSuccess.value
    val onPartialSuccess = editAddressViewModel.closeBottomSheetOnPartialSuccess.value
    val onNotFound = editAddressViewModel.closeBottomSheetOnAddressNotFound.value
    // Keyed on all three flags, the block runs again only when one of them changes, so a flag that
    // stays true does not fire twice. The when takes the first true flag: success wins over a
    // suggestion, which wins over not-found. With all three false, as on first composition,
    // nothing happens.
    LaunchedEffect(onSuccess, onPartialSuccess, onNotFound) {
        when {
            onSuccess -> { hideBottomSheetOnSuccess?.invoke(); scrollToTop?.invoke() }
            onPartialSuccess -> { openSuggestionBottomSheet(); scrollToTop?.invoke() }
            onNotFound -> { openAddressNotFoundBottomSheet(); scrollToTop?.invoke() }
        }
    }
    val isMilitary = editAddressViewModel.isMilitary.value
    // Only the sheet passes a ScrollState. Shown inline, the column gets no scroll modifier and
    // the enclosing page does the scrolling.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .then(if (scrollState != null) Modifier.verticalScroll(scrollState) else Modifier)
    ) {
        AddressField(stringResource(R.string.cnc_items_to_pickup_alternate_person_first_name_header), editAddressViewModel.firstName, editAddressViewModel)
        AddressField(stringResource(R.string.cnc_items_to_pickup_alternate_person_last_name_header), editAddressViewModel.lastName, editAddressViewModel)
        // Military and civilian entries read separate view-model states, and the military set has
        // no apartment line.
        if (isMilitary) {
            AddressField("Street address", editAddressViewModel.selectedMilitaryStreetAddress, editAddressViewModel)
            // The zip text goes through the view model's military zip handler instead of being
            // written straight into the state.
            AddressField("Zip code", editAddressViewModel.selectedMilitaryZipcode, editAddressViewModel, editAddressViewModel.militaryZipCodeChange)
            AddressField("City", editAddressViewModel.selectedMilitaryCity, editAddressViewModel)
            AddressField("State", editAddressViewModel.selectedMilitaryState, editAddressViewModel)
        } else {
            AddressField("Street address", editAddressViewModel.selectedCivilianStreetAddress, editAddressViewModel)
            AddressField("Apt, unit, suite", editAddressViewModel.selectedCivilianAptUnitSuite, editAddressViewModel)
            AddressField("Zip code", editAddressViewModel.selectedCivilianZipcode, editAddressViewModel, editAddressViewModel.civilianZipCodeChange)
            AddressField("City", editAddressViewModel.selectedCivilianCity, editAddressViewModel)
            AddressField("State", editAddressViewModel.selectedCivilianState, editAddressViewModel)
        }
        AddressField(stringResource(R.string.mobile_phone_number), editAddressViewModel.selectedPhone, editAddressViewModel, editAddressViewModel.phoneNumberValueChange)
        TextButton(onClick = { editAddressViewModel.toggleMilitaryCivilianAddress() }) {
            Text(if (isMilitary) "Use a street address" else "Use a military address")
        }
        // The billing checkbox appears only for the two shipping section types, so a billing type
        // or a null type hides it.
        if (addressSectionType == AddressSectionType.ADD_SHIPPING_ADDRESS || addressSectionType == AddressSectionType.EDIT_SHIPPING_ADDRESS) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = editAddressViewModel.isShippingAddressSameAsBillingAddress.value,
                    onCheckedChange = { editAddressViewModel.isShippingAddressSameAsBillingAddress.value = it }
                )
                Text("Use as billing address")
            }
        }
        val error = editAddressViewModel.error.value
        // An empty error string shows no message and takes no space.
        if (error.isNotEmpty()) Text(text = error)
        // Save stays disabled until the view model's validation flag is true, and its result
        // arrives later through the flags watched above.
        Button(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            enabled = editAddressViewModel.isFormValidated.value,
            onClick = { editAddressViewModel.onSaveClick() }
        ) {
            Text(stringResource(R.string.acc_save_text))
        }
        // Cancel appears only when the host supplies a close callback.
        if (onCloseBottomSheetClick != null) {
            TextButton(modifier = Modifier.fillMaxWidth(), onClick = onCloseBottomSheetClick) {
                Text(stringResource(R.string.cancel))
            }
        }
    }
}

/**
 * Every entry shares this text field. By default the new text is written straight into the state,
 * unless the caller passes a formatter. The completeness check runs after that write, so it sees
 * the value just typed rather than the previous one.
 */
@Composable
private fun AddressField(
    label: String,
    state: MutableState<String>,
    editAddressViewModel: EditAddressViewModel,
    onValueChange: (String) -> Unit = { state.value = it }
) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        value = state.value,
        onValueChange = {
            onValueChange(it)
            editAddressViewModel.isFormComplete()
        },
        label = { Text(label) },
        singleLine = true
    )
}
