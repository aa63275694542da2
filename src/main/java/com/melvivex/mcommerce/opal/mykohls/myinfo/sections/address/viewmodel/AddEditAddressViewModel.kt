/*
 * Holds the state for an add or edit address form and sends its saves and deletes through
 * AddressRepository. The UI writes fields through the exposed MutableState values and change
 * lambdas, calls isFormComplete to refresh validity and error text, and calls onSaveClick, which
 * chooses add or edit from addressSectionType. Each request runs in a coroutine on Dispatchers.IO.
 * Repository callbacks drive the loading flag, the three close-sheet flags and the error string.
 * When the server rejects an address, the request is stored in invalidAddress so that
 * saveSuggestionOrInvalidAddress or confirmInvalidAddress can resend it later.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import adapter.AddressLookupPresenter
import address.AddAddressRequest
import address.AddressSuggestion
import address.DeleteAddressRequest
import address.EditAddressRequest
import address2.InvalidAddressRequestData
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.IAddressLookupHandler
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AddressRepository
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view.AddressSectionType
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Form state lives in Compose MutableState fields, and the UI reads and writes them directly. Each
 * field pairs a private backing state with a public alias that points at the same object, so
 * writes through either one are visible to the other. The class also implements
 * IAddressLookupHandler, which lets a lookup presenter push address suggestions and retrieved
 * addresses into the form.
 */
class AddEditAddressViewModel(
    private val repository: AddressRepository
) : ViewModel(), IAddressLookupHandler {


    /**
     * A pending address-search task; onCleared cancels it together with both timers.
     */
    var addressSearchTask: TimerTask? = null
    /**
     * The helper and the controller are injected from outside after construction.
     * processSelectedAddress uses the controller only when it is non-null.
     */
    var addressVerificationHelper: AddressValidationViewHelper? = null
    var addressVerificationController: AddressLookupPresenter? = null
    /**
     * Both timers start their worker threads when the ViewModel is constructed, and onCleared
     * cancels them. A cancelled java.util.Timer cannot schedule again, so the same instance cannot
     * be reused afterwards.
     */
    val addressSearchTimer = Timer()
    val errorTimer = Timer()

    // Basic UI State
    private val _isLoading = mutableStateOf(false)
    /**
     * Set to true and false through the repository's onLoading callback. Add, edit and delete all
     * share this one flag.
     */
    val isLoading: MutableState<Boolean> = _isLoading

    /**
     * Decides which request onSaveClick sends and, in buildAddAddressRequest, which type string
     * goes with it. loadAddress sets it. The repository callbacks also read it to decide whether a
     * follow-up billing edit is needed.
     */
    private val _addressSectionType =
        mutableStateOf(AddressSectionType.ADD_SHIPPING_ADDRESS)
    val addressSectionType: MutableState<AddressSectionType> =
        _addressSectionType

    /**
     * Set to true by setRetrievedAddress and never set back to false in this class.
     */
    private val _isAddressRetrieved = mutableStateOf(false)
    val isAddressRetrieved: MutableState<Boolean> =
        _isAddressRetrieved

    private val _findAddressesLoading = mutableStateOf(false)
    val findAddressesLoading: MutableState<Boolean> =
        _findAddressesLoading

    private val _isSavedAddress = mutableStateOf(false)
    val isSavedAddress: MutableState<Boolean> = _isSavedAddress

    // True while the sheet holds an add form; set by the sheet openers, cleared on close.
    val showBottomSheet = mutableStateOf(false)
    // Set by the Add button before the add sheet opens (the edit path leaves it as it is).
    val addButtonClicked = mutableStateOf(false)

    private val _addressFieldOne = mutableStateOf("")
    val addressFieldOne: MutableState<String> =
        _addressFieldOne

    private val _addressFieldTwo = mutableStateOf("")
    val addressFieldTwo: MutableState<String> =
        _addressFieldTwo

    private val _addressFieldThree = mutableStateOf("")
    val addressFieldThree: MutableState<String> =
        _addressFieldThree

    /**
     * The billing address id that the combined flows switch to for their second edit. Nothing in
     * this class assigns it, so the caller must set it through the public state before saving.
     */
    private val _billingAddressId = mutableStateOf("")
    val billingAddressId: MutableState<String> =
        _billingAddressId

    /**
     * The id sent in edit and delete requests. The follow-up billing edits overwrite it with
     * billingAddressId before building their request.
     */
    private val _addressId = mutableStateOf("")
    val addressId: MutableState<String> = _addressId

    /**
     * Selects which set of address fields the request builders, validation and setRetrievedAddress
     * read and write: the military set or the civilian set.
     */
    private val _isMilitary = mutableStateOf(false)
    val isMilitary: MutableState<Boolean> = _isMilitary

    /**
     * Unlike the other fields, firstName has no private backing state; the UI writes this public
     * state directly.
     */
    val firstName = mutableStateOf("")

    private val _lastName = mutableStateOf("")
    val lastName: MutableState<String> = _lastName

    private val _selectedCivilianStreetAddress = mutableStateOf("")
    val selectedCivilianStreetAddress: MutableState<String> =
        _selectedCivilianStreetAddress

    private val _selectedCivilianAptUnitSuite = mutableStateOf("")
    val selectedCivilianAptUnitSuite: MutableState<String> =
        _selectedCivilianAptUnitSuite

    private val _selectedCivilianZipCode = mutableStateOf("")
    val selectedCivilianZipcode: MutableState<String> =
        _selectedCivilianZipCode
    /**
     * Inputs of up to 9 characters pass through UtilityMethods.formatZipCode, and a null result
     * becomes an empty string. Longer input is stored unchanged. For example, "123456789" is
     * formatted, while "12345-6789", which has 10 characters, is kept as typed.
     */
    val civilianZipCodeChange: (String) -> Unit = {
        if (it.length <= 9) {
            _selectedCivilianZipCode.value = UtilityMethods.formatZipCode(it) ?: ""
        } else {
            _selectedCivilianZipCode.value = it
        }
    }

    private val _selectedCivilianCity = mutableStateOf("")
    val selectedCivilianCity: MutableState<String> =
        _selectedCivilianCity


    private val _selectedCivilianState = mutableStateOf("")
    val selectedCivilianState: MutableState<String> =
        _selectedCivilianState

    //Retrieve field
    private val _retrievedCivilianLine1 = mutableStateOf("")
    private val _retrievedCivilianLine2 = mutableStateOf("")
    private val _retrievedCivilianZip = mutableStateOf("")
    private val _retrievedCivilianCity = mutableStateOf("")
    private val _retrievedCivilianState = mutableStateOf("")


    private val _retrievedMilitaryLine1 = mutableStateOf("")
    private val _retrievedMilitaryZip = mutableStateOf("")
    private val _retrievedMilitaryCity = mutableStateOf("")
    private val _retrievedMilitaryState = mutableStateOf("")

    private val _selectedMilitaryStreetAddress = mutableStateOf("")
    val selectedMilitaryStreetAddress: MutableState<String> =
        _selectedMilitaryStreetAddress

    private val _selectedMilitaryZipCode = mutableStateOf("")
    val selectedMilitaryZipcode: MutableState<String> =
        _selectedMilitaryZipCode
    /**
     * Applies the same length rule as civilianZipCodeChange, but to the military zip field.
     */
    val militaryZipCodeChange: (String) -> Unit = {
        if (it.length <= 9) {
            _selectedMilitaryZipCode.value = UtilityMethods.formatZipCode(it) ?: ""
        } else {
            _selectedMilitaryZipCode.value = it
        }
    }
    private val _selectedMilitaryCity = mutableStateOf("")
    val selectedMilitaryCity: MutableState<String> =
        _selectedMilitaryCity

    private val _selectedMilitaryState = mutableStateOf("")
    val selectedMilitaryState: MutableState<String> =
        _selectedMilitaryState

    /**
     * Holds the raw phone text. Validation and selectedPhone treat exactly 10 characters as
     * complete.
     */
    private val _phoneNumber = mutableStateOf("")

    // Field: Errors
    private val _firstNameError = mutableStateOf(false)
    val firstNameError: MutableState<Boolean> = _firstNameError

    private val _firstNameErrorMsg = mutableStateOf("")
    val firstNameErrorMsg: MutableState<String> = _firstNameErrorMsg

    private val _lastNameError = mutableStateOf(false)
    val lastNameError: MutableState<Boolean> = _lastNameError

    private val _lastNameErrorMsg = mutableStateOf("")
    val lastNameErrorMsg: MutableState<String> = _lastNameErrorMsg

    /**
     * This flag is only ever cleared in this class, when the phone reaches 10 characters. Nothing
     * here sets it to true.
     */
    private val _phoneNumberError = mutableStateOf(false)
    val phoneNumberError: MutableState<Boolean> = _phoneNumberError

    // Civilian address fields
    private val _streetAddressError = mutableStateOf(false)
    val streetAddressError: MutableState<Boolean> = _streetAddressError

    private val _streetAddressErrorMsg = mutableStateOf("")
    val streetAddressErrorMsg: MutableState<String> = _streetAddressErrorMsg

    private val _zipCodeError = mutableStateOf(false)
    val zipCodeError: MutableState<Boolean> =
        _zipCodeError

    /**
     * The civilian and military branches of errorMessages both write this one message.
     */
    private val _zipCodeErrorMsg = mutableStateOf("")
    val zipCodeErrorMsg = _zipCodeErrorMsg

    private val _cityError = mutableStateOf(false)
    val cityError: MutableState<Boolean> = _cityError

    private val _cityErrorMsg = mutableStateOf("")
    val cityErrorMsg: MutableState<String> = _cityErrorMsg

    private val _stateError = mutableStateOf(false)
    val stateError: MutableState<Boolean> =
        _stateError

    private val _stateErrorMsg = mutableStateOf("")
    val stateErrorMsg: MutableState<String> = _stateErrorMsg


    // Military address fields
    private val _militaryZipCodeError = mutableStateOf(false)
    val militaryZipCodeError: MutableState<Boolean> =
        _militaryZipCodeError

    private val _militaryStreetAddressError = mutableStateOf(false)
    val militaryStreetAddressError: MutableState<Boolean> =
        _militaryStreetAddressError

    private val _militaryStateErrorMsg = mutableStateOf("")
    val militaryStateErrorMsg: MutableState<String> = _militaryStateErrorMsg
    private val _militaryCityErrorMsg = mutableStateOf("")
    val militaryCityErrorMsg: MutableState<String> = _militaryCityErrorMsg
    private val _militaryAddressErrorMsg = mutableStateOf("")
    val militaryAddressErrorMsg: MutableState<String> = _militaryAddressErrorMsg

    /**
     * Suggestions pushed in by setFindAddressesVOList. Being a snapshot state list, it lets the
     * dropdown recompose when the list is replaced.
     */
    private val _findAddressesVOList =
        mutableStateListOf<FindAddressesVO.Item>()
    val findAddressesVOList =
        _findAddressesVOList

    /**
     * Written only by isFormComplete, and reset to false by loadAddress.
     */
    private val _isFormValidated = mutableStateOf(false)
    val isFormValidated: MutableState<Boolean> = _isFormValidated

    private val _showAddressDropDown = mutableStateOf(false)
    val showAddressDropDown: MutableState<Boolean> =
        _showAddressDropDown

    private val _showStateDropDown = mutableStateOf(false)
    val showStateDropDown: MutableState<Boolean> = _showStateDropDown

    private val _showCityDropDown = mutableStateOf(false)
    val showCityDropDown: MutableState<Boolean> = _showCityDropDown

    // Text Change function
    val phoneNumberValueChange: (String) -> Unit = {
        _phoneNumber.value = it
    }

    private val _isDefaultShippingAddress = mutableStateOf(false)
    val isDefaultShippingAddress: MutableState<Boolean> =
        _isDefaultShippingAddress

    private val _isShippingAddressSameAsBillingAddress =
        mutableStateOf(false)
    val isShippingAddressSameAsBillingAddress: MutableState<Boolean> =
        _isShippingAddressSameAsBillingAddress

    /**
     * These three flags signal outcomes to the UI: a full success, an ADDRESS1006 error that came
     * with a suggestion, and a VALID9284 error. They are set to true here and never cleared within
     * this class.
     */
    private val _closeBottomSheetOnSuccess = mutableStateOf(false)
    val closeBottomSheetOnSuccess: MutableState<Boolean> =
        _closeBottomSheetOnSuccess

    private val _closeBottomSheetOnPartialSuccess =
        mutableStateOf(false)
    val closeBottomSheetOnPartialSuccess: MutableState<Boolean> =
        _closeBottomSheetOnPartialSuccess

    private val _closeBottomSheetOnAddressNotFound =
        mutableStateOf(false)
    val closeBottomSheetOnAddressNotFound: MutableState<Boolean> =
        _closeBottomSheetOnAddressNotFound

    /**
     * The server's suggested address from an ADDRESS1006 error. saveSuggestionOrInvalidAddress
     * uses it when the user picks the suggestion option.
     */
    private val _addressSuggestion = mutableStateOf(AddressSuggestion())
    val addressSuggestion: MutableState<AddressSuggestion> =
        _addressSuggestion

    /**
     * A snapshot of the rejected request. The edit path fills addressId and the add path fills
     * type, and the resend methods choose edit or add by whether addressId is non-empty.
     */
    private val _invalidAddress =
        mutableStateOf(InvalidAddressRequestData())
    val invalidAddress: MutableState<InvalidAddressRequestData> =
        _invalidAddress


    private val _currentFocus = mutableStateOf("")
    val currentFocus: MutableState<String> = _currentFocus

    /**
     * Holds the latest user-facing error text, written through setError.
     */
    private val _error = mutableStateOf("")
    val error: MutableState<String> = _error

    private val _selectedSuggestionOption = mutableStateOf("")
    val selectedSuggestionOption: MutableState<String> =
        _selectedSuggestionOption

    /**
     * Stores the option key that the user picked. Only the value "usps_recommended" switches the
     * resend to the suggested address.
     */
    val onOptionSelected: (String) -> Unit = {
        _selectedSuggestionOption.value = it
    }


    /**
     * This returns false for any character other than a letter, a space, a hyphen or an apostrophe.
     * An empty name returns true, so the length checks must reject it.
     */
    private fun isValid(name: String): Boolean {
        for (i in name.indices) {
            val c = name[i]
            if (!Character.isLetter(c) && c != ' ' && c != '-' && c != '\'') return false
        }
        return true
    }

    /**
     * Rebuilds every field message from the current values, using an empty string when the field
     * is fine. Only the branch for the current mode runs, so messages for the other mode keep
     * whatever values they had before.
     */
    private fun errorMessages() {
        // For first name, the character check comes first. For example, "A1" reports "Only
        // letters" rather than a length error.
        _firstNameErrorMsg.value = if (!isValid(firstName.value)) "Only letters are allowed."
        else if (firstName.value.length < 2) "First name must be at least 2 characters."
        else if (firstName.value.length > 40) "First name can\u2019t be longer than 42 characters."
        else ""

        // Last name checks length first and characters second. For example, "1" reports the length
        // error, while "J0" reports "Only letters".
        _lastNameErrorMsg.value = if (lastName.value.length < 2) "Last name must be at least 2 characters."
        else if (lastName.value.length > 40) "Last name can\u2019t be longer than 42 characters."
        else if (!isValid(lastName.value)) "Only letters are allowed."
        else ""

        // The zip check uses UtilityMethods.isValidZipCode on the field for the current mode. Any
        // non-empty street, city or state passes the emptiness checks.
        if (isMilitary.value) {
            _militaryAddressErrorMsg.value =
                if (selectedMilitaryStreetAddress.value.isEmpty()) "Address cannot be empty." else ""

            _militaryStateErrorMsg.value =
                if (selectedMilitaryState.value.isEmpty()) "Please select one." else ""

            _militaryCityErrorMsg.value =
                if (selectedMilitaryCity.value.isEmpty()) "Please select one." else ""

            _zipCodeErrorMsg.value =
                if (!UtilityMethods.isValidZipCode(selectedMilitaryZipcode.value))
                    "Please enter a valid zipcode." else ""
        } else {
            _streetAddressErrorMsg.value =
                if (selectedCivilianStreetAddress.value.isEmpty()) "Street address cannot be empty." else ""

            _cityErrorMsg.value =
                if (selectedCivilianCity.value.isEmpty()) "City cannot be empty." else ""

            _stateErrorMsg.value =
                if (selectedCivilianState.value.isEmpty()) "State cannot be empty." else ""

            _zipCodeErrorMsg.value =
                if (!UtilityMethods.isValidZipCode(selectedCivilianZipcode.value))
                    "Please enter a valid zipcode." else ""
        }
    }


    // Highlights the fields named in the server message; shows the message itself when none match
    private fun handleSaveAddressErrors(errorMessage: String?) {
        // Matches each keyword as a substring of the lower-cased message, so one message can flag
        // several fields. For example, "Invalid firstName and zipCode" becomes "invalid firstname
        // and zipcode", which sets the first-name flag and the zip flag (civilian or military,
        // depending on mode) and shows no text. A null message matches nothing, and nothing is
        // displayed.
        var isHighLightError = false
        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("firstname") == true
        ) {
            isHighLightError = true
            _firstNameError.value = true
        } // First Name

        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("lastname") == true
        ) {
            isHighLightError =
                true
            _lastNameError.value =
                true
        } // Last Name
        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("zipcode") == true
        ) {
            isHighLightError = true
            if (isMilitary.value) {
                _militaryZipCodeError.value = true
            } else {
                _zipCodeError.value =
                    true
            }

            // Zip code
        }
        // The city and state matches set the civilian flags even when the military form is active,
        // because no military city or state flag exists.
        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("city") == true
        ) {
            isHighLightError =
                true
            _cityError.value = true
        }
        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("state") == true
        ) {
            isHighLightError =
                true
            _stateError.value =
                true
        }
        if (errorMessage?.lowercase(Locale.ROOT)
                ?.contains("address1") == true
        ) {
            isHighLightError =
                true
            if (isMilitary.value) {
                _militaryStreetAddressError.value = true
            } else {
                _streetAddressError.value = true
            }
        }
        // The raw message goes to setError only when no keyword matched.
        if (!isHighLightError) {
            errorMessage?.let { setError(it) }
        }

    }

    // Api Methods

    private fun addAddress(addAddressRequest: AddAddressRequest) {
        // Runs on Dispatchers.IO. The repository reports progress and results through the
        // onLoading, onSuccess and onError callbacks, and each one writes Compose state.
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            repository.addAddress(
                addAddressRequest = addAddressRequest,
                onLoading = { _isLoading.value = it },
                onSuccess = { response ->
                    if (_addressSectionType.value == AddressSectionType.ADD_SHIPPING_EDIT_BILLING_ADDRESS) {
                        // In the add-shipping and edit-billing flow, a successful add triggers a
                        // second request. addressId is repointed to billingAddressId first, so the
                        // edit built from the same form fields targets the billing record.
                        _addressId.value = _billingAddressId.value
                        editAddress(buildEditAddressRequest())
                    }
                    if (response?.message == "Address successfully added.") {
                        _closeBottomSheetOnSuccess.value = true
                    }

                },
                onError = { errorResponse ->
                    if (errorResponse.code == "ADDRESS1006" && errorResponse.suggestion != null) {
                        // A suggestion is present here. The request is kept in invalidAddress,
                        // with the preferred flag converted back from the "true" string, so the
                        // user can resend either the suggestion or their own entry.
                        _closeBottomSheetOnPartialSuccess.value =
                            true
                        _invalidAddress.value =
                            InvalidAddressRequestData(
                                type = addAddressRequest.type,
                                firstName = addAddressRequest.firstName,
                                lastName = addAddressRequest.lastName,
                                address1 = addAddressRequest.address1,
                                address2 = addAddressRequest.address2,
                                city = addAddressRequest.city,
                                state = addAddressRequest.state,
                                zipCode = addAddressRequest.zipCode,
                                phone = addAddressRequest.phone,
                                isPreferredAddress = addAddressRequest.preferredAddress == "true"
                            )
                        _addressSuggestion.value =
                            errorResponse.suggestion!!
                    } else if (errorResponse.code == "VALID9284") {
                        // No suggestion comes with this code. The entered request is still stored
                        // so that confirmInvalidAddress can resend it as-is.
                        _closeBottomSheetOnAddressNotFound.value = true
                        _invalidAddress.value =
                            InvalidAddressRequestData(
                                type = addAddressRequest.type,
                                firstName = addAddressRequest.firstName,
                                lastName = addAddressRequest.lastName,
                                address1 = addAddressRequest.address1,
                                address2 = addAddressRequest.address2,
                                city = addAddressRequest.city,
                                state = addAddressRequest.state,
                                zipCode = addAddressRequest.zipCode,
                                phone = addAddressRequest.phone,
                                isPreferredAddress = addAddressRequest.preferredAddress == "true"
                            )

                    } else if (errorResponse.code == "VALID1002") {
                        // This code is handled as field-level validation, so the message is used
                        // to highlight the matching inputs.
                        handleSaveAddressErrors(errorResponse.message)
                    } else {
                        // A null message shows nothing. An empty message is replaced by the
                        // generic retry text.
                        errorResponse.message?.let {
                            if (it.isNotEmpty()) setError(it) else setError(
                                "We were unable to process this request. Try again later."
                            )
                        }
                    }

                }
            )
        }

    }
    private fun editAddress(editAddressRequest: EditAddressRequest) {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            repository.editAddress(
                editAddressRequest = editAddressRequest,
                onLoading = { _isLoading.value = it },
                onSuccess = { response ->

                    if (response == null) return@editAddress
                    if (response.message == "Address successfully updated.") {
                        _closeBottomSheetOnSuccess.value = true
                    }
                    if (_addressSectionType.value == AddressSectionType.EDIT_SHIPPING_AND_BILLING_ADDRESS) {
                        if (_billingAddressId.value != _addressId.value) {
                            _addressId.value = _billingAddressId.value
                            editAddress(buildEditAddressRequest())
                        }
                    }

                },
                onError = { errorResponse ->
                    if (errorResponse.code == "ADDRESS1006" && errorResponse.suggestion != null) {
                        // For edits, the snapshot carries addressId, so the resend methods choose
                        // edit again. type is set to an empty string because the edit request has
                        // no type.
                        _closeBottomSheetOnPartialSuccess.value =
                            true
                        _invalidAddress.value =
                            InvalidAddressRequestData(
                                type = "",
                                firstName = editAddressRequest.firstName,
                                lastName = editAddressRequest.lastName,
                                address1 = editAddressRequest.address1,
                                address2 = editAddressRequest.address2,
                                city = editAddressRequest.city,
                                state = editAddressRequest.state,
                                zipCode = editAddressRequest.zipCode,
                                phone = editAddressRequest.phone,
                                isPreferredAddress = editAddressRequest.preferredAddress == "true",
                                addressId = editAddressRequest.addressId
                            )

                        _addressSuggestion.value =
                            errorResponse.suggestion!!
                    } else if (errorResponse.code == "VALID9284") {
                        // The same snapshot as above, except that type keeps the data class
                        // default.
                        _closeBottomSheetOnAddressNotFound.value =
                            true
                        _invalidAddress.value =
                            InvalidAddressRequestData(
                                firstName = editAddressRequest.firstName,
                                lastName = editAddressRequest.lastName,
                                address1 = editAddressRequest.address1,
                                address2 = editAddressRequest.address2,
                                city = editAddressRequest.city,
                                state = editAddressRequest.state,
                                zipCode = editAddressRequest.zipCode,
                                phone = editAddressRequest.phone,
                                isPreferredAddress = editAddressRequest.preferredAddress == "true",
                                addressId = editAddressRequest.addressId
                            )


                    } else if (errorResponse.code == "VALID1002") {
                        handleSaveAddressErrors(errorResponse.message)
                    } else {
                        errorResponse.message?.let {
                            if (it.isNotEmpty()) setError(it) else setError(
                                "We were unable to process this request. Try again later."
                            )
                        }
                    }

                }
            )
        }

    }

    /**
     * Resets the form for a new add or edit session. The supplied address goes into the fields for
     * the chosen mode, and the other mode's fields are cleared. The retrieved snapshot, the error
     * flags, the validity flag and the suggestion choice are reset. Error messages, the close
     * flags, billingAddressId and the suggestion list are not touched here.
     */
    fun loadAddress(
        sectionType: AddressSectionType = AddressSectionType.ADD_SHIPPING_ADDRESS,
        isMilitary: Boolean = false,
        addressId: String = "",
        firstName: String = "",
        lastName: String = "",
        address: String = "",
        aptUnitOrSuite: String = "",
        zipCode: String = "",
        city: String = "",
        state: String = "",
        phoneNumber: String = "",
        isDefaultShippingAddress: Boolean = false,
        isAlsoBillingAddress: Boolean = false
    ) {
        _addressSectionType.value =
            sectionType
        this._isMilitary.value = isMilitary
        _addressId.value = addressId
        this.firstName.value = firstName
        _lastName.value = lastName

        if (isMilitary) {
            setMilitaryAddressField(
                address = address,
                city = city,
                state = state,
                zipCode = zipCode
            )
            // Clears the civilian fields so that a later toggle does not start with leftover text.
            setCivilianAddressField()
        } else {
            setCivilianAddressField(
                address = address,
                aptUnitOrSuite = aptUnitOrSuite,
                zipCode = zipCode,
                city = city,
                state = state
            )
            setMilitaryAddressField()
        }

        // After this reset, isUnchanged reports true only while every field of the current mode is
        // still empty.
        resetRetrievedCivilianAddressField()
        resetRetrievedMilitaryAddressField()

        resetErrorFields()
        _phoneNumber.value = phoneNumber
        _isDefaultShippingAddress.value = isDefaultShippingAddress
        _isFormValidated.value =
            false
        _selectedSuggestionOption.value =
            ""

        _isShippingAddressSameAsBillingAddress.value =
            isAlsoBillingAddress

    }

    private fun resetErrorFields() {
        _firstNameError.value = false
        _lastNameError.value = false
        _phoneNumberError.value = false

        _cityError.value = false
        _stateError.value = false
        _zipCodeError.value = false
        _militaryZipCodeError.value = false
        _streetAddressError.value = false
        _militaryStreetAddressError.value = false
    }

    private fun resetRetrievedCivilianAddressField() {
        _retrievedCivilianLine1.value = ""
        _retrievedCivilianLine2.value = ""
        _retrievedCivilianCity.value = ""
        _retrievedCivilianState.value = ""
        _retrievedCivilianZip.value = ""
    }
    private fun resetRetrievedMilitaryAddressField() {
        _retrievedMilitaryLine1.value = ""
        _retrievedMilitaryCity.value = ""
        _retrievedMilitaryState.value = ""
        _retrievedMilitaryZip.value = ""
    }

    /**
     * Writes the civilian form fields directly, bypassing civilianZipCodeChange, so zipCode is
     * stored unformatted.
     */
    private fun setCivilianAddressField(
        address: String = "",
        aptUnitOrSuite: String = "",
        city: String = "",
        state: String = "",
        zipCode: String = ""
    ) {
        _selectedCivilianStreetAddress.value =
            address
        _selectedCivilianAptUnitSuite.value =
            aptUnitOrSuite
        _selectedCivilianCity.value = city
        _selectedCivilianState.value =
            state
        _selectedCivilianZipCode.value =
            zipCode
    }

    /**
     * Military addresses have no apartment line, so address2 is always sent empty for them.
     */
    private fun setMilitaryAddressField(
        address: String = "",
        city: String = "",
        state: String = "",
        zipCode: String = ""
    ) {
        _selectedMilitaryStreetAddress.value =
            address
        _selectedMilitaryCity.value =
            city
        _selectedMilitaryState.value =
            state
        _selectedMilitaryZipCode.value =
            zipCode
    }

    /**
     * Maps the section type to a request type. ADD_SHIPPING_AND_BILLING_ADDRESS becomes
     * "SHIPPING_AND_BILLING". ADD_SHIPPING_EDIT_BILLING_ADDRESS and ADD_SHIPPING_ADDRESS become
     * "SHIPPING". Any other value, including the edit types, becomes "BILLING". Only the civilian
     * state is upper-cased before sending.
     */
    private fun buildAddAddressRequest(): AddAddressRequest {
        return AddAddressRequest(
            type = when (_addressSectionType.value) {
                AddressSectionType.ADD_SHIPPING_AND_BILLING_ADDRESS -> "SHIPPING_AND_BILLING"
                AddressSectionType.ADD_SHIPPING_EDIT_BILLING_ADDRESS -> "SHIPPING"
                AddressSectionType.ADD_SHIPPING_ADDRESS -> "SHIPPING"
                else -> "BILLING"
            },
            firstName = firstName.value,
            lastName = lastName.value,
            address1 = if (isMilitary.value) selectedMilitaryStreetAddress.value
            else selectedCivilianStreetAddress.value,
            address2 = if (isMilitary.value) "" else selectedCivilianAptUnitSuite.value,
            city = if (isMilitary.value) selectedMilitaryCity.value
            else selectedCivilianCity.value,
            state = if (isMilitary.value) selectedMilitaryState.value
            else selectedCivilianState.value.uppercase(),
            zipCode = if (isMilitary.value) selectedMilitaryZipcode.value
            else selectedCivilianZipcode.value,
            phone = _phoneNumber.value,
            typeAheadSelected = isUnchanged(),
            isDPV = false,
            isUSPSSelected = false,
            preferredAddress = if (_isDefaultShippingAddress.value) "true" else ""
        )
    }

    /**
     * Uses the same field mapping as buildAddAddressRequest, plus addressId and no type. It reads
     * addressId at call time, which is why the follow-up edits set it first.
     */
    private fun buildEditAddressRequest(): EditAddressRequest {
        return EditAddressRequest(

            addressId = _addressId.value,
            firstName = firstName.value,
            lastName = lastName.value,
            address1 = if (isMilitary.value) selectedMilitaryStreetAddress.value
            else selectedCivilianStreetAddress.value,
            address2 = if (isMilitary.value) "" else selectedCivilianAptUnitSuite.value,
            city = if (isMilitary.value) selectedMilitaryCity.value
            else selectedCivilianCity.value,
            state = if (isMilitary.value) selectedMilitaryState.value
            else selectedCivilianState.value.uppercase(),
            zipCode = if (isMilitary.value) selectedMilitaryZipcode.value
            else selectedCivilianZipcode.value,
            phone = _phoneNumber.value,
            typeAheadSelected = isUnchanged(),
            isDPV = false,
            isUSPSSelected = false,
            preferredAddress = if (_isDefaultShippingAddress.value) "true" else ""
        )
    }

    // True when the entered address still matches the one retrieved from the lookup
    private fun isUnchanged(): Boolean {
        return if (isMilitary.value) {
            _retrievedMilitaryLine1.value == _selectedMilitaryStreetAddress.value && _retrievedMilitaryCity.value == _selectedMilitaryCity.value &&
                    _retrievedMilitaryState.value == _selectedMilitaryState.value && _retrievedMilitaryZip.value == _selectedMilitaryZipCode.value
        } else {
            _retrievedCivilianLine1.value == _selectedCivilianStreetAddress.value && _retrievedCivilianLine2.value == _selectedCivilianAptUnitSuite.value &&
                    _retrievedCivilianCity.value == _selectedCivilianCity.value && _retrievedCivilianState.value == _selectedCivilianState.value &&
                    _retrievedCivilianZip.value == _selectedCivilianZipCode.value
        }

    }

    /**
     * Deletes the record at the current addressId. Errors follow the same rule as save: a null
     * message is ignored, and an empty one gets the generic text.
     */
    fun onDeleteClick() {
        viewModelScope.launch(
            Dispatchers.IO
        ) {
            repository.deleteAddress(
                deleteAddressRequest = DeleteAddressRequest(_addressId.value),
                onLoading = { _isLoading.value = it },
                onSuccess = { response ->
                    if (response?.message == "Address successfully deleted.") {
                        _closeBottomSheetOnSuccess.value = true
                    }
                },
                onError = { errorResponse ->
                    errorResponse.message?.let {
                        if (it.isNotEmpty()) setError(it) else setError(
                            "We were unable to process this request. Try again later."
                        )
                    }
                }
            )
        }

    }

    /**
     * Sends an add or an edit depending on addressSectionType, using the current form fields.
     */
    fun onSaveClick() {
        when (_addressSectionType.value) {
            AddressSectionType.ADD_SHIPPING_ADDRESS -> {
                addAddress(buildAddAddressRequest())
            }

            AddressSectionType.ADD_SHIPPING_AND_BILLING_ADDRESS  -> {
                addAddress(buildAddAddressRequest())
            }

            AddressSectionType.EDIT_SHIPPING_AND_BILLING_ADDRESS -> {
                editAddress(buildEditAddressRequest())
            }

            // These edit types send nothing when addressId is empty.
            AddressSectionType.EDIT_SHIPPING_ADDRESS,
            AddressSectionType.EDIT_BILLING_ADDRESS -> {
                if (_addressId.value.isNotEmpty()) {
                    editAddress(buildEditAddressRequest())
                }
            }

            AddressSectionType.ADD_SHIPPING_EDIT_BILLING_ADDRESS -> {
                addAddress(buildAddAddressRequest())
            }

            AddressSectionType.ADD_BILLING_ADDRESS -> {
                addAddress(buildAddAddressRequest())
            }


            // Launches an edit and an add back to back as separate IO coroutines, both built from
            // the same form fields. Their completion order is not fixed by this code, and both
            // write the same loading and close flags.
            AddressSectionType.EDIT_SHIPPING_ADD_BILLING_ADDRESS -> {
                editAddress(buildEditAddressRequest())
                addAddress(buildAddAddressRequest())
            }

        }

    }

    /**
     * Despite the name, this returns nothing. It stores the result in isFormValidated and
     * refreshes the error messages. A name must be 2 to 40 characters and pass isValid, and the
     * phone must be exactly 10 characters. For example, "Al" passes the length check, while a
     * 9-digit phone fails the whole form.
     */
    fun isFormComplete() {
        val addressComplete = if (isMilitary.value) {
            selectedMilitaryStreetAddress.value.isNotEmpty() &&
                    selectedMilitaryState.value.isNotEmpty() &&
                    selectedMilitaryCity.value.isNotEmpty() &&
                    UtilityMethods.isValidZipCode(selectedMilitaryZipcode.value)
        } else {
            selectedCivilianStreetAddress.value.isNotEmpty() &&
                    selectedCivilianCity.value.isNotEmpty() &&
                    selectedCivilianState.value.isNotEmpty() &&
                    UtilityMethods.isValidZipCode(selectedCivilianZipcode.value)
        }

        _isFormValidated.value =
            firstName.value.length in 2..40 && isValid(
                firstName.value
            ) &&
                    lastName.value.length in 2..40 && isValid(
                lastName.value
            ) &&
                    addressComplete &&
                    _phoneNumber.value.length == 10

        // Only clears the phone error. It is never set to true here.
        if (_phoneNumber.value.length == 10) {
            _phoneNumberError.value = false
        }
        errorMessages()

    }

    /**
     * When the phone has exactly 10 characters, returns a new state holding the formatted number,
     * such as the value for "1234567890". Writes to that copy do not reach _phoneNumber. With any
     * other length, the backing state itself is returned.
     */
    val selectedPhone: MutableState<String>
        get() {
            return if (_phoneNumber.value.length == 10) {
                mutableStateOf(
                    UtilityMethods.formatPhoneNumber(_phoneNumber.value) ?: ""
                )
            } else {
                (_phoneNumber)
            }
        }

    fun setError(error: String) {
        _error.value = error
    }

    /**
     * Replaces the whole suggestion list, even with an empty one, and opens the dropdown in both
     * cases.
     */
    override fun setFindAddressesVOList(findAddressesVOList: List<FindAddressesVO.Item>) {
        _findAddressesVOList.clear()
        _findAddressesVOList.addAll(findAddressesVOList.toMutableStateList())
        _showAddressDropDown.value =
            true
    }

    override fun setErrors(errors: List<AddressValidationVO.Error>) {
        TODO("Not yet implemented")
    }

    override fun setUSPSSuggestions(matches: AddressValidationVO.Matches) {
        TODO("Not yet implemented")
    }

    /**
     * Copies each non-empty field of the retrieved address into both the form and the retrieved
     * snapshot. Null or empty values leave the current field unchanged. Afterwards, isUnchanged
     * stays true until the user edits a field.
     */
    override fun setRetrievedAddress(item: RetrieveAddressesVO.Item) {
        _isAddressRetrieved.value = true
        if (isMilitary.value) {
            if (!item.line1.isNullOrEmpty()) {
                _selectedMilitaryStreetAddress.value =
                    item.line1
                _retrievedMilitaryLine1.value =
                    item.line1
            }
            if (!item.city.isNullOrEmpty()) {
                // In military mode, only these city values and, below, these state codes are
                // accepted. Any other value leaves the field as it was.
                if (item.city == "APO" || item.city == "FPO" || item.city == "DPO") {
                    _selectedMilitaryCity.value =
                        item.city
                    _retrievedMilitaryCity.value =
                        item.city
                }
            }
            if (!item.province.isNullOrEmpty()) {
                if (item.province == "AA" || item.province == "AE" || item.province == "AP") {
                    _selectedMilitaryState.value =
                        item.province
                    _retrievedMilitaryState.value =
                        item.province
                }
            }
            if (!item.postalCode.isNullOrEmpty()) {
                _selectedMilitaryZipCode.value =
                    item.postalCode
                _retrievedMilitaryZip.value =
                    item.postalCode
            }
        } else {
            if (!item.line1.isNullOrEmpty()) {
                _selectedCivilianStreetAddress.value =
                    item.line1
                _retrievedCivilianLine1.value =
                    item.line1
            }
            if (!item.line2.isNullOrEmpty()) {
                _selectedCivilianAptUnitSuite.value =
                    item.line2
                _retrievedCivilianLine2.value =
                    item.line2
            }
            if (!item.city.isNullOrEmpty()) {
                _selectedCivilianCity.value =
                    item.city

                _retrievedCivilianCity.value =
                    item.city
            }
            if (!item.province.isNullOrEmpty()) {
                _selectedCivilianState.value =
                    item.province
                _retrievedCivilianState.value =
                    item.province
            }
            if (!item.postalCode.isNullOrEmpty()) {
                _selectedCivilianZipCode.value =
                    item.postalCode
                _retrievedCivilianZip.value =
                    item.postalCode
            }
        }

        // Validity is recomputed right away so the form reflects the filled fields.
        isFormComplete()
    }

    /**
     * Only items whose type is "Address", ignoring case, start a retrieve. Other items do nothing,
     * and so does a null controller.
     */
    fun processSelectedAddress(selectedAddress: FindAddressesVO.Item) {

        if (!TextUtils.isEmpty(selectedAddress.type)
            && selectedAddress.type.equals(
                "Address",
                ignoreCase = true
            )
        ) {
            addressVerificationController?.retrieveAddress(selectedAddress.id)
        }
    }

    override fun notifyUpdate() {
        TODO("Not yet implemented")
    }
    /**
     * Resends the stored rejected request. Address lines, city, state and zip come from the server
     * suggestion when the "usps_recommended" option is selected, and from the user's own entry
     * otherwise. Names, phone, preference and id always come from the snapshot. isDPV is the
     * inverse of the USPS choice. A non-empty addressId sends an edit, and an empty one sends an
     * add with the stored type.
     */
    fun saveSuggestionOrInvalidAddress() {
        val type: String = _invalidAddress.value.type
        val firstName: String =
            _invalidAddress.value.firstName
        val lastName: String =
            _invalidAddress.value.lastName
        val isUSPS = _selectedSuggestionOption.value == "usps_recommended"
        val address1 = if (isUSPS) _addressSuggestion.value.address1
        else _invalidAddress.value.address1
        val address2 = if (isUSPS) _addressSuggestion.value.address2
        else _invalidAddress.value.address2
        val city = if (isUSPS) _addressSuggestion.value.city
        else _invalidAddress.value.city
        val state = if (isUSPS) _addressSuggestion.value.state
        else _invalidAddress.value.state
        val zipCode =
            if (isUSPS) _addressSuggestion.value.zipCode else _invalidAddress.value.zipCode
        val phone: String =
            _invalidAddress.value.phone
        val isDPV = !isUSPS
        val addressId: String = _invalidAddress.value.addressId
        val preferred =
            if (_invalidAddress.value.isPreferredAddress) "true" else ""

        if (addressId.isNotEmpty()) {
            //call edit
            editAddress(
                EditAddressRequest(
                    addressId = addressId,
                    firstName = firstName,
                    lastName = lastName,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    state = state,
                    zipCode = zipCode,
                    phone = phone,
                    typeAheadSelected = false,
                    isDPV = isDPV,
                    isUSPSSelected = isUSPS,
                    preferredAddress = preferred
                )
            )
        } else {
            // call add
            addAddress(
                AddAddressRequest(
                    type = type,
                    firstName = firstName,
                    lastName = lastName,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    state = state,
                    zipCode = zipCode,
                    phone = phone,
                    typeAheadSelected = false,
                    isDPV = isDPV,
                    isUSPSSelected = isUSPS,
                    preferredAddress = preferred
                )
            )
        }
    }

    /**
     * Resends the stored request exactly as the user entered it, with isDPV set to true. The add
     * or edit choice depends on addressId, as in saveSuggestionOrInvalidAddress.
     */
    fun confirmInvalidAddress() {
        val type: String = _invalidAddress.value.type
        val firstName: String =
            _invalidAddress.value.firstName
        val lastName: String =
            _invalidAddress.value.lastName
        val address1: String = _invalidAddress.value.address1
        val address2: String? = _invalidAddress.value.address2
        val city: String = _invalidAddress.value.city
        val state: String = _invalidAddress.value.state
        val zipCode: String = _invalidAddress.value.zipCode
        val phone: String =
            _invalidAddress.value.phone
        val addressId: String = _invalidAddress.value.addressId

        val preferred =
            if (_invalidAddress.value.isPreferredAddress) "true" else ""

        if (addressId.isNotEmpty()) {
            //call edit
            editAddress(
                EditAddressRequest(
                    addressId = addressId,
                    firstName = firstName,
                    lastName = lastName,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    state = state,
                    zipCode = zipCode,
                    phone = phone,
                    isDPV = true,
                    typeAheadSelected = false,
                    isUSPSSelected = false,
                    preferredAddress = preferred
                )
            )
        } else {
            // call add
            addAddress(
                AddAddressRequest(
                    type = type,
                    firstName = firstName,
                    lastName = lastName,
                    address1 = address1,
                    address2 = address2,
                    city = city,
                    state = state,
                    zipCode = zipCode,
                    phone = phone,
                    isDPV = true,
                    typeAheadSelected = false,
                    isUSPSSelected = false,
                    preferredAddress = preferred
                )
            )
        }
    }

    /**
     * Keeps the values of both modes. Only the active set changes, and validity and messages are
     * recomputed for it.
     */
    fun toggleMilitaryCivilianAddress() {
        _isMilitary.value =
            !_isMilitary.value
        isFormComplete()
    }

    /**
     * Stops the search task and both timers when the ViewModel is cleared. Coroutines in
     * viewModelScope are cancelled by the framework.
     */
    override fun onCleared() {
        super.onCleared()
        addressSearchTask?.cancel()
        addressSearchTimer.cancel()
        errorTimer.cancel()
    }

    companion object
}
