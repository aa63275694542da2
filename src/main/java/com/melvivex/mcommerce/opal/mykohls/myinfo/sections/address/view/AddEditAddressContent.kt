/*
 * The form is built from two private helpers, AddressField and LabeledCheckbox, and each is bound
 * to a MutableState owned by the view model. Every edit in either helper first writes its value
 * and then calls vm.isFormComplete(), and Save's enabled state is read from vm.isFormValidated.
 * The military and civilian field sets write to separate view-model states, and vm.isMilitary
 * picks which set is composed. addressSectionType picks the title, whether Delete shows and
 * whether the default-shipping checkbox shows.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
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
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel

/**
 * The account's add/edit address form in the bottom sheet. Every field writes straight into
 * [AddEditAddressViewModel]'s state (zip and phone through its formatting callbacks) and re-runs
 * its completeness check; Save sends the address, Delete (edit forms only) removes it. The view
 * model's outcome flags decide what happens next: [hideBottomSheetOnSuccess] on success, the
 * suggestion sheet when the address service proposes another address, the not-found sheet when it
 * finds none; each flag is cleared once handled and [scrollToTop] resets the sheet's scroll.
 */
@Composable
fun AddEditAddressContent(
    addEditAddressViewModel: AddEditAddressViewModel,
    onCloseBottomSheetClick: () -> Unit,
    hideBottomSheetOnSuccess: () -> Unit,
    openSuggestionBottomSheet: () -> Unit,
    openAddressNotFoundBottomSheet: () -> Unit,
    scrollToTop: () -> Unit
) {
    val vm = addEditAddressViewModel
    // The progress dialog is composed alongside the form, not instead of it, for as long as
    // isLoading holds.
    if (vm.isLoading.value) {
        ShowProgressDialog()
    }
    val onSuccess = vm.closeBottomSheetOnSuccess.value
    val onPartialSuccess = vm.closeBottomSheetOnPartialSuccess.value
    val onNotFound = vm.closeBottomSheetOnAddressNotFound.value
    // The three flags are read during composition and used as effect keys, so a change to any of
    // them relaunches the effect. The branch that runs resets its own flag, which relaunches the
    // effect once more. With all three flags false, that relaunch matches no branch.
    LaunchedEffect(onSuccess, onPartialSuccess, onNotFound) {
        // The first true flag wins. For keys (true, true, false), the success branch clears
        // success, and the relaunch with (false, true, false) then opens the suggestion sheet, so
        // both flags are handled in turn.
        when {
            onSuccess -> { vm.closeBottomSheetOnSuccess.value = false; hideBottomSheetOnSuccess(); scrollToTop() }
            onPartialSuccess -> { vm.closeBottomSheetOnPartialSuccess.value = false; openSuggestionBottomSheet(); scrollToTop() }
            onNotFound -> { vm.closeBottomSheetOnAddressNotFound.value = false; openAddressNotFoundBottomSheet(); scrollToTop() }
        }
    }
    val sectionType = vm.addressSectionType.value
    // Only the four EDIT_ kinds count as edits; every other kind gets the add title and no Delete
    // button.
    val isEdit = sectionType == AddressSectionType.EDIT_SHIPPING_ADDRESS ||
            sectionType == AddressSectionType.EDIT_BILLING_ADDRESS ||
            sectionType == AddressSectionType.EDIT_SHIPPING_AND_BILLING_ADDRESS ||
            sectionType == AddressSectionType.EDIT_SHIPPING_ADD_BILLING_ADDRESS
    val isMilitary = vm.isMilitary.value
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(stringResource(if (isEdit) R.string.acc_edit_address else R.string.acc_add_address))
        AddressField("First name", vm.firstName, vm, vm.firstNameError.value, vm.firstNameErrorMsg.value)
        AddressField("Last name", vm.lastName, vm, vm.lastNameError.value, vm.lastNameErrorMsg.value)
        if (isMilitary) {
            AddressField("Street address", vm.selectedMilitaryStreetAddress, vm, vm.militaryStreetAddressError.value, vm.militaryAddressErrorMsg.value)
            AddressField("Zip code", vm.selectedMilitaryZipcode, vm, vm.militaryZipCodeError.value, vm.zipCodeErrorMsg.value, vm.militaryZipCodeChange)
            // Military city and state pass isError false, so their error messages can never show;
            // AddressField prints a message only when isError is set.
            AddressField("City", vm.selectedMilitaryCity, vm, false, vm.militaryCityErrorMsg.value)
            AddressField("State", vm.selectedMilitaryState, vm, false, vm.militaryStateErrorMsg.value)
        } else {
            AddressField("Street address", vm.selectedCivilianStreetAddress, vm, vm.streetAddressError.value, vm.streetAddressErrorMsg.value)
            // The apartment field has no error flag or message and uses the default writer.
            AddressField("Apt, unit, suite", vm.selectedCivilianAptUnitSuite, vm)
            AddressField("Zip code", vm.selectedCivilianZipcode, vm, vm.zipCodeError.value, vm.zipCodeErrorMsg.value, vm.civilianZipCodeChange)
            AddressField("City", vm.selectedCivilianCity, vm, vm.cityError.value, vm.cityErrorMsg.value)
            AddressField("State", vm.selectedCivilianState, vm, vm.stateError.value, vm.stateErrorMsg.value)
        }
        // The phone field passes an empty message, so when phoneNumberError is set it shows only
        // the field's error styling and no text.
        AddressField(stringResource(R.string.mobile_phone_number), vm.selectedPhone, vm, vm.phoneNumberError.value, "", vm.phoneNumberValueChange)
        TextButton(onClick = { vm.toggleMilitaryCivilianAddress() }) {
            Text(if (isMilitary) "Use a street address" else "Use a military address")
        }
        // The combined shipping-and-billing kinds and the billing kinds do not get the
        // default-shipping checkbox.
        if (sectionType == AddressSectionType.ADD_SHIPPING_ADDRESS || sectionType == AddressSectionType.EDIT_SHIPPING_ADDRESS) {
            LabeledCheckbox("Set as default shipping address", vm.isDefaultShippingAddress, vm)
        }
        val error = vm.error.value
        if (error.isNotEmpty()) Text(text = error)
        Button(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            enabled = vm.isFormValidated.value,
            onClick = { vm.onSaveClick() }
        ) {
            Text(stringResource(R.string.acc_save_text))
        }
        if (isEdit) {
            TextButton(modifier = Modifier.fillMaxWidth(), onClick = { vm.onDeleteClick() }) {
                Text(stringResource(R.string.acc_delete_text))
            }
        }
        // Cancel calls onCloseBottomSheetClick directly and does not touch any view-model state
        // here.
        TextButton(modifier = Modifier.fillMaxWidth(), onClick = onCloseBottomSheetClick) {
            Text(stringResource(R.string.cancel))
        }
    }
}

@Composable
private fun LabeledCheckbox(label: String, state: MutableState<Boolean>, vm: AddEditAddressViewModel) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Like the text fields, the checkbox writes its state before calling isFormComplete.
        Checkbox(checked = state.value, onCheckedChange = { state.value = it; vm.isFormComplete() })
        Text(label)
    }
}

/**
 * When no onValueChange is given, the raw text is written straight to state. A caller that passes
 * its own callback takes over writing the value.
 */
@Composable
private fun AddressField(
    label: String,
    state: MutableState<String>,
    vm: AddEditAddressViewModel,
    isError: Boolean = false,
    errorMessage: String = "",
    onValueChange: (String) -> Unit = { state.value = it }
) {
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        value = state.value,
        onValueChange = {
            onValueChange(it)
            vm.isFormComplete()
        },
        label = { Text(label) },
        isError = isError,
        singleLine = true
    )
    // An error message needs both isError and non-empty text. For example, the phone field with
    // its error set shows no message.
    if (isError && errorMessage.isNotEmpty()) Text(errorMessage)
}
