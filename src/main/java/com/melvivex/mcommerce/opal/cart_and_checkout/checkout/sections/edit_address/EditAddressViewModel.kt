/*
 * Backs a checkout address form with Compose state for two address kinds, civilian and military,
 * and saves the result through AddressRepository. Type-ahead lookup goes through
 * AddressLookupPresenter: matches arrive in setFindAddressesVOList, and a chosen match comes back
 * as a RetrieveAddressesVO item in setRetrievedAddress, which fills the fields. populateData seeds
 * every field and should run before editing; isFormComplete then recomputes validity and messages
 * after changes. A save picks its repository call by sign-in state, section type and the
 * same-as-billing flag. The response raises one of three close flags, and the partial and
 * not-found outcomes store the sent address so confirmInvalidAddress or
 * saveSuggestionOrInvalidAddress can resubmit it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import android.text.TextUtils

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import adapter.AddressLookupPresenter

import address2.InvalidAddressRequestData

import apptentive.com.android.util.b

import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestBillingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.GuestBillingAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemoveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SaveAddressRequest
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SuggestedAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.AddressRepository
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO

import java.io.Serializable
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each field pairs a private mutable state with a public getter that returns that same state
 * object, so callers can read it and, for most fields, write through it. The validation and save
 * methods read only the private side. Implementing IAddressLookupHandler lets the lookup presenter
 * call back into this class.
 */
class EditAddressViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val addressRepository: AddressRepository
) : ViewModel(), IAddressLookupHandler, Serializable {

    /**
     * Starts true. Each repository call drives it through its onLoading callback and sets it false
     * again on success or error. getAllAddresses turns it off at once for guests or when no fetch
     * is needed.
     */
    private var _isLoading = mutableStateOf(true)
    val isLoading get() = _isLoading
    /**
     * Set from outside. processSelectedAddress reaches it through a safe call, so while it is null
     * a chosen match is ignored.
     */
    var addressVerificationController: AddressLookupPresenter? = null
    var addressVerificationHelper: AddressValidationViewHelper? = null
    /**
     * Both timers are created with the ViewModel and cancelled in onCleared, together with any
     * pending addressSearchTask. A cancelled Timer cannot schedule again, so neither is usable
     * after clearing.
     */
    val addressSearchTimer = Timer()
    val errorTimer = Timer()
    var addressSearchTask: TimerTask? = null
    /**
     * Together with the same-as-billing flag, this chooses which request a save sends and its
     * addressType. For example, EDIT_BILLING_ADDRESS always sends "billing" and forces the
     * same-as-billing value to false on signed-in saves.
     */
    private var _addressSectionType = mutableStateOf(AddressSectionType.ADD_SHIPPING_ADDRESS)
    val addressSectionType get() = _addressSectionType
    /**
     * Set to true whenever setRetrievedAddress fills the form from a lookup result.
     */
    private var _typeAheadSelected = mutableStateOf(false)
    val typeAheadSelected get() = _typeAheadSelected
    private val _billingAddressId = mutableStateOf("")
    val billingAddressId get() = _billingAddressId
    /**
     * Key of the address being edited. It is passed as addressKey on signed-in saves, copied into
     * the partial-success snapshot, and used as the id in onDeleteClick. populateData defaults it
     * to an empty string.
     */
    private val _addressId = mutableStateOf("")
    val addressId get() = _addressId
    /**
     * Selects which field set validation, error messages and save requests read. populateData
     * blanks the other set, but toggling keeps both sets as they are.
     */
    private var _isMilitary = mutableStateOf(false)
    val isMilitary get() = _isMilitary

    private var _firstName = mutableStateOf("")
    val firstName get() = _firstName
    private val _lastName = mutableStateOf("")
    val lastName get() = _lastName

    private var _selectedCivilianStreetAddress = mutableStateOf("")
    val selectedCivilianStreetAddress get() = _selectedCivilianStreetAddress
    private var _selectedCivilianAptUnitSuite = mutableStateOf("")
    val selectedCivilianAptUnitSuite get() = _selectedCivilianAptUnitSuite
    private var _selectedCivilianZipcode = mutableStateOf("")
    val selectedCivilianZipcode get() = _selectedCivilianZipcode
    private var _selectedCivilianCity = mutableStateOf("")
    val selectedCivilianCity get() = _selectedCivilianCity
    private var _selectedCivilianState = mutableStateOf("")
    val selectedCivilianState get() = _selectedCivilianState

    /**
     * Mirror what the last lookup wrote, kept separate from the selected values the user can go on
     * editing. populateData clears them through the reset helpers.
     */
    private var _retrievedCivilianStreetAddress = mutableStateOf("")
    private var _retrievedCivilianAptUnitSuite = mutableStateOf("")
    private var _retrievedCivilianZipcode = mutableStateOf("")
    private var _retrievedCivilianCity = mutableStateOf("")
    private var _retrievedCivilianState = mutableStateOf("")

    private var _retrievedMilitaryStreetAddress = mutableStateOf("")
    private var _retrievedMilitaryZipcode = mutableStateOf("")
    private var _retrievedMilitaryCity = mutableStateOf("")
    private var _retrievedMilitaryState = mutableStateOf("")

    private var _selectedMilitaryStreetAddress = mutableStateOf("")
    val selectedMilitaryStreetAddress get() = _selectedMilitaryStreetAddress
    private var _selectedMilitaryZipcode = mutableStateOf("")
    val selectedMilitaryZipcode get() = _selectedMilitaryZipcode
    private var _selectedMilitaryCity = mutableStateOf("")
    val selectedMilitaryCity get() = _selectedMilitaryCity
    private var _selectedMilitaryState = mutableStateOf("")
    val selectedMilitaryState get() = _selectedMilitaryState

    private var _selectedPhone = mutableStateOf("")
    /**
     * Returns the stored state unchanged unless it holds exactly MAX_LENGTH_PHONE_NUMBER (10)
     * characters. In that case it returns a new state holding the formatPhoneNumber result, or an
     * empty string if that result is null. Writes into that new state do not reach _selectedPhone;
     * input goes through phoneNumberValueChange, and validation and save requests read the
     * unformatted value.
     */
    val selectedPhone get() = run {
        if (_selectedPhone.value.length == MAX_LENGTH_PHONE_NUMBER) {
            mutableStateOf(UtilityMethods.formatPhoneNumber(_selectedPhone.value) ?: "")
        } else
            _selectedPhone
    }

    /**
     * The boolean ...Error flags are raised only by handleSaveAddressErrors from server messages
     * and are cleared by populateData. The matching ...ErrorMsg strings are computed separately by
     * errorMessages from local rules.
     */
    private var _firstNameError = mutableStateOf(false)
    val firstNameError get() = _firstNameError
    private var _firstNameErrorMsg = mutableStateOf("")
    val firstNameErrorMsg get() = _firstNameErrorMsg
    private val _lastNameError = mutableStateOf(false)
    val lastNameError get() = _lastNameError
    private var _lastNameErrorMsg = mutableStateOf("")
    val lastNameErrorMsg get() = _lastNameErrorMsg
    /**
     * Cleared by populateData, and by isFormComplete once the phone has exactly 10 characters.
     */
    private val _phoneNumberError = mutableStateOf(false)
    val phoneNumberError get() = _phoneNumberError

    private val _streetAddressError = mutableStateOf(false)
    val streetAddressError get() = _streetAddressError
    private var _streetAddressErrorMsg = mutableStateOf("")
    val streetAddressErrorMsg get() = _streetAddressErrorMsg

    private val _zipCodeError = mutableStateOf(false)
    val zipCodeError get() = _zipCodeError
    private var _zipCodeErrorMsg = mutableStateOf("")
    val zipCodeErrorMsg get() = _zipCodeErrorMsg

    private val _cityError = mutableStateOf(false)
    val cityError get() = _cityError
    private var _cityErrorMsg = mutableStateOf("")
    val cityErrorMsg get() = _cityErrorMsg

    private val _stateError = mutableStateOf(false)
    val stateError get() = _stateError
    private var _stateErrorMsg = mutableStateOf("")
    val stateErrorMsg get() = _stateErrorMsg

    /**
     * Raised instead of _zipCodeError when a server message mentions a postal code or zip while
     * the military form is active.
     */
    private val _militaryZipCodeError = mutableStateOf(false)
    val militaryZipCodeError get() = _militaryZipCodeError

    private val _militaryStreetAddressError = mutableStateOf(false)
    val militaryStreetAddressError get() = _militaryStreetAddressError

    /**
     * Military street, state and city messages have their own states, but a military zip message
     * is written to the shared _zipCodeErrorMsg.
     */
    private var _militaryStateErrorMsg = mutableStateOf("")
    val militaryStateErrorMsg get() = _militaryStateErrorMsg
    val militaryStreetAddressErrorMsg get() = _militaryStreetAddressErrorMsg
    private var _militaryCityErrorMsg = mutableStateOf("")
    val militaryCityErrorMsg get() = _militaryCityErrorMsg

    /**
     * Backing state for militaryStreetAddressErrorMsg above. That getter reads it only when called
     * after construction, so this later declaration is still initialised in time.
     */
    private var _militaryStreetAddressErrorMsg = mutableStateOf("")

    /**
     * Replaced wholesale by setFindAddressesVOList and emptied by clearFilledInAddress.
     */
    private var _findAddressesVOList = mutableStateListOf<FindAddressesVO.Item>()
    val findAddressesVOList get() = _findAddressesVOList

    /**
     * Recomputed only by isFormComplete and forced to false by populateData. Editing a field
     * through its public state does not change it until isFormComplete runs.
     */
    private var _isFormValidated = mutableStateOf(false)
    val isFormValidated get() = _isFormValidated
    private var _showAddressDropDown = mutableStateOf(false)
    val showAddressDropDown get() = _showAddressDropDown
    private var _showStateDropDown = mutableStateOf(false)
    val showStateDropDown get() = _showStateDropDown
    private var _showCityDropDown = mutableStateOf(false)
    val showCityDropDown get() = _showCityDropDown

    /**
     * Stores the input unchanged; formatting happens only when selectedPhone is read.
     */
    var phoneNumberValueChange: (phoneNumber: String) -> Unit = { phoneNumber ->
        _selectedPhone.value = phoneNumber
    }
    /**
     * Input of up to MAX_LENGTH_ZIP_CODE (9) characters goes through formatZipCode, and a null
     * result is stored as an empty string. Longer input, such as the 10-character "12345-6789", is
     * stored unchanged.
     */
    var civilianZipCodeChange: (zipCode: String) -> Unit = { zipCode ->
        run {
            if (zipCode.length <= MAX_LENGTH_ZIP_CODE) {
                _selectedCivilianZipcode.value = UtilityMethods.formatZipCode(zipCode) ?: ""
            } else {
                _selectedCivilianZipcode.value = zipCode
            }
        }
    }
    /**
     * Same rule as civilianZipCodeChange, applied to the military zip.
     */
    var militaryZipCodeChange: (zipCode: String) -> Unit = { zipCode ->
        run {
            if (zipCode.length <= MAX_LENGTH_ZIP_CODE) {
                _selectedMilitaryZipcode.value = UtilityMethods.formatZipCode(zipCode) ?: ""
            } else {
                _selectedMilitaryZipcode.value = zipCode
            }
        }
    }
    private var _isDefaultShippingAddress = mutableStateOf(false)
    val isDefaultShippingAddress get() = _isDefaultShippingAddress
    /**
     * Every save path reads this to choose between a guest billing request and a shipping request.
     * For ADD_BILLING_ADDRESS it also decides whether addressType is "shipping" or "billing".
     */
    private var _isShippingAddressSameAsBillingAddress = mutableStateOf(false)
    val isShippingAddressSameAsBillingAddress get() = _isShippingAddressSameAsBillingAddress
    /**
     * Three outcome flags set by the save callbacks: full success, success with a suggested
     * correction, and address not found by error code. populateData leaves all three as they are.
     */
    private var _closeBottomSheetOnSuccess = mutableStateOf(false)
    val closeBottomSheetOnSuccess get() = _closeBottomSheetOnSuccess
    private var _closeBottomSheetOnPartialSuccess = mutableStateOf(false)
    val closeBottomSheetOnPartialSuccess get() = _closeBottomSheetOnPartialSuccess
    private var _closeBottomSheetOnAddressNotFound = mutableStateOf(false)
    val closeBottomSheetOnAddressNotFound get() = _closeBottomSheetOnAddressNotFound
    /**
     * Filled from the save response when it carries a suggestion. saveSuggestionOrInvalidAddress
     * reads it when the chosen option is "usps_recommended".
     */
    private var _uspsSuggestedAddress = mutableStateOf(
        SuggestedAddress()
    )
    val uspsSuggestedAddress get() = _uspsSuggestedAddress
    /**
     * Snapshot of the last request that ended in a suggestion or address-not-found. Its zipCode is
     * one string, either "code" or "code-extension", and is split again on '-' when resubmitted.
     */
    private var _invalidAddressObject = mutableStateOf(
        InvalidAddressRequestData()
    )
    val invalidAddress get() = _invalidAddressObject
    private var _currentFocus = mutableStateOf("")
    val currentFocus get() = _currentFocus
    /**
     * Holds the raw server or fallback message passed to setError.
     */
    private var _error = mutableStateOf("")
    val error get() = _error

    /**
     * Read-only view of the use case's giftCardState. getAllAddresses() resets it to false, and a
     * signed-in shipping save or a delete sets it to true.
     */
    val getAllAddresses = cartAndCheckoutUseCase.giftCardState.asStateFlow()
    /**
     * Compared against "usps_recommended" when resubmitting. Any other value, including the one
     * populateData leaves, resubmits the address as entered.
     */
    private val _selectedSuggestionOption = mutableStateOf("")
    val selectedSuggestionOption get() = _selectedSuggestionOption
    val onOptionSelected: (String) -> Unit = { _selectedSuggestionOption.value = it }


    /**
     * Only matches whose type begins with "Address", ignoring case, are retrieved; empty or other
     * types do nothing here.
     */
    fun processSelectedAddress(selectedAddress: FindAddressesVO.Item) {
        if (!TextUtils.isEmpty(selectedAddress.type) && selectedAddress.type.startsWith(
                "Address",
                ignoreCase = true
            )
        ) addressVerificationController?.retrieveAddress(selectedAddress.id)
    }

    /**
     * Copies each non-empty field of the retrieved item into both the selected and the retrieved
     * state for the active address kind. An empty field leaves the previous value in place. It
     * ends with isFormComplete so validity and messages reflect the filled form.
     */
    override fun setRetrievedAddress(item: RetrieveAddressesVO.Item) {
        _typeAheadSelected.value = true
        if (_isMilitary.value) {
            if (!TextUtils.isEmpty(item.line1)) {
                _selectedMilitaryStreetAddress.value = item.line1
                _retrievedMilitaryStreetAddress.value = item.line1
            }
            // The military city is taken only when it is exactly APO, FPO or DPO in upper case.
            // Any other city, for example "Springfield", keeps the current value.
            if (!TextUtils.isEmpty(item.city) && (item.city == "APO" || item.city == "FPO" || item.city == "DPO")) {
                _selectedMilitaryCity.value = item.city
                _retrievedMilitaryCity.value = item.city
            }
            // Likewise, the military state is taken only when it is AA, AE or AP.
            if (!TextUtils.isEmpty(item.province) && (item.province == "AA" || item.province == "AE" || item.province == "AP"
                        )
            ) {
                _selectedMilitaryState.value = item.province
                _retrievedMilitaryState.value = item.province
            }
            if (!TextUtils.isEmpty(item.postalCode)) {
                _selectedMilitaryZipcode.value = item.postalCode
                _retrievedMilitaryZipcode.value = item.postalCode
            }
        } else {
            // Civilian fields take any non-empty value, including line2 for apartment or suite;
            // the military field set has no line2.
            if (!TextUtils.isEmpty(item.line1)) {
                _selectedCivilianStreetAddress.value = item.line1
                _retrievedCivilianStreetAddress.value = item.line1
            }
            if (!TextUtils.isEmpty(item.line2)) {
                _selectedCivilianAptUnitSuite.value = item.line2
                _retrievedCivilianAptUnitSuite.value = item.line2
            }
            if (!TextUtils.isEmpty(item.city)) {
                _selectedCivilianCity.value = item.city
                _retrievedCivilianCity.value = item.city
            }
            if (!TextUtils.isEmpty(item.province)) {
                _selectedCivilianState.value = item.province
                _retrievedCivilianState.value = item.province
            }
            if (!TextUtils.isEmpty(item.postalCode)) {
                _selectedCivilianZipcode.value = item.postalCode
                _retrievedCivilianZipcode.value = item.postalCode
            }
        }
        isFormComplete()
    }

    override fun setErrors(errors: List<AddressValidationVO.Error>) {

    }

    /**
     * Clearing first keeps results from an earlier query out of the list. The dropdown opens even
     * when the new list is empty.
     */
    override fun setFindAddressesVOList(findAddressesVOList: List<FindAddressesVO.Item>) {
        _findAddressesVOList.clear()
        this._findAddressesVOList.addAll(findAddressesVOList.toMutableStateList())
        _showAddressDropDown.value = true
    }

    override fun setUSPSSuggestions(matches: AddressValidationVO.Matches) {

    }

    override fun notifyUpdate() {

    }

    /**
     * Cancels the pending search task and both timers, so no scheduled task runs after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        super.onCleared()
        addressSearchTask?.cancel()
        addressSearchTimer.cancel()
        errorTimer.cancel()
    }

    /**
     * Revalidates because isFormComplete checks a different field set for each kind. Values typed
     * into the other kind are kept, not cleared.
     */
    fun toggleMilitaryCivilianAddress() {
        _isMilitary.value = !_isMilitary.value
        isFormComplete()
    }

    /**
     * Resets only the civilian street, city, state and zip, plus the lookup list. Apartment or
     * suite, the retrieved copies and every military field keep their values, and isFormComplete
     * is not rerun.
     */
    fun clearFilledInAddress() {
        _findAddressesVOList.clear()
        _showAddressDropDown.value = false
        _selectedCivilianStreetAddress.value = ""
        _selectedCivilianCity.value = ""
        _selectedCivilianState.value = ""
        _selectedCivilianZipcode.value = ""
    }

    /**
     * Accepts only letters, spaces and apostrophes, so digits and other punctuation fail. An empty
     * name passes here and is rejected by the length checks instead.
     */
    private fun isValid(name: String): Boolean {
        // Example: "O'Neil" and "Mary Ann" pass, while "R2" and "Smith-Jones" fail at the digit or
        // the hyphen.
        for (i in name.indices) {
            if (!Character.isLetter(name[i]) && !Character.isWhitespace(name[i]) && name[i] != '\'') return false
        }
        return true
    }

    /**
     * Plain setter used by handleSaveAddressErrors and onDeleteClick; it does not touch the field
     * flags.
     */
    fun setError(error: String) {
        _error.value = error
    }

    /**
     * Seeds the form for a new session. The address values go to the field set of the chosen kind,
     * and the other kind's fields are blanked. Retrieved copies and boolean error flags are reset,
     * and validity starts false. The ...ErrorMsg strings are not touched, so they keep their last
     * text until errorMessages runs.
     */
    fun populateData(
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
        _addressSectionType.value = sectionType
        _isMilitary.value = isMilitary
        _addressId.value = addressId
        _firstName.value = firstName
        _lastName.value = lastName
        if (_isMilitary.value) {
            setMilitaryAddressField(
                address = address, city = city, state = state, zipCode = zipCode
            )
            setCivilianAddressField(
                address = "", aptUnitOrSuite = "", city = "", state = "", zipCode = ""
            )
        } else {
            setCivilianAddressField(
                address = address,
                aptUnitOrSuite = aptUnitOrSuite,
                city = city,
                state = state,
                zipCode = zipCode
            )
            setMilitaryAddressField(
                address = "", city = "", zipCode = "", state = ""
            )
        }
        resetRetrievedCivilianAddressField()
        resetRetrievedMilitaryAddressField()
        resetErrorFields()
        _selectedPhone.value = phoneNumber
        _isDefaultShippingAddress.value = isDefaultShippingAddress
        // Stays false even for a complete address until isFormComplete is called.
        _isFormValidated.value = false
        _selectedSuggestionOption.value = ""
        _isShippingAddressSameAsBillingAddress.value = isAlsoBillingAddress
    }

    /**
     * Covers all nine flags, including both zip and both street flags, so a flag set under one
     * address kind does not survive a reseed.
     */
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
        _retrievedCivilianStreetAddress.value = ""
        _retrievedCivilianAptUnitSuite.value = ""
        _retrievedCivilianCity.value = ""
        _retrievedCivilianState.value = ""
        _retrievedCivilianZipcode.value = ""
    }

    private fun resetRetrievedMilitaryAddressField() {
        _retrievedMilitaryStreetAddress.value = ""
        _retrievedMilitaryCity.value = ""
        _retrievedMilitaryState.value = ""
        _retrievedMilitaryZipcode.value = ""
    }

    private fun setCivilianAddressField(
        address: String,
        aptUnitOrSuite: String,
        city: String,
        state: String,
        zipCode: String
    ) {
        _selectedCivilianStreetAddress.value = address
        _selectedCivilianAptUnitSuite.value = aptUnitOrSuite
        _selectedCivilianCity.value = city
        _selectedCivilianState.value = state
        _selectedCivilianZipcode.value = zipCode
    }

    private fun setMilitaryAddressField(
        address: String,
        city: String,
        zipCode: String,
        state: String
    ) {
        _selectedMilitaryStreetAddress.value = address
        _selectedMilitaryCity.value = city
        _selectedMilitaryState.value = state
        _selectedMilitaryZipcode.value = zipCode
    }

    /**
     * Valid means all of the following: first and last name each 2 to 40 letters, spaces or
     * apostrophes; street, city and state non-empty; a zip accepted by isValidZipCode for the
     * active kind; and a phone of exactly 10 characters. Example: first "Jo", last "Li", phone
     * "5551234567" and a full civilian address give true, while a 9-character phone gives false.
     * Apartment or suite is not required.
     */
    fun isFormComplete() {
        // Holds the address check for whichever kind is active, civilian as well as military.
        val isMilitaryAddressValid =
            if (_isMilitary.value) _selectedMilitaryStreetAddress.value.isNotEmpty() && _selectedMilitaryState.value
                .isNotEmpty() && _selectedMilitaryCity.value.isNotEmpty() && UtilityMethods.isValidZipCode(
                _selectedMilitaryZipcode.value
            )
            else _selectedCivilianStreetAddress.value
                .isNotEmpty() && _selectedCivilianCity.value
                .isNotEmpty() && _selectedCivilianState.value
                .isNotEmpty() && UtilityMethods.isValidZipCode(_selectedCivilianZipcode.value)
        _isFormValidated.value = (_firstName.value.length in MIN_LENGTH_FIRST_NAME..MAX_LENGTH_FIRST_NAME
                && isValid(_firstName.value)
                && _lastName.value.length in MIN_LENGTH_LAST_NAME..MAX_LENGTH_LAST_NAME
                && isValid(_lastName.value) && isMilitaryAddressValid && _selectedPhone.value.length == MAX_LENGTH_PHONE_NUMBER)

        // Only clears the flag. A phone shorter than 10 characters leaves the flag as it was.
        if (_selectedPhone.value.length == MAX_LENGTH_PHONE_NUMBER)
            _phoneNumberError.value = false

        // Messages are recomputed on every call, even when the form is valid, so fields that are
        // now correct lose their text.
        errorMessages()

    }

    /**
     * Empty names skip their block entirely, so a name cleared after an error keeps its old
     * message. Address fields, by contrast, get their message set or cleared on every run.
     */
    private fun errorMessages() {
        if (_firstName.value.isNotEmpty()) {
            var error = false
            // Checks run in order, and a later failure overwrites an earlier message. Example:
            // "J1" sets the letters message, passes both length checks and keeps it because error
            // is true. "J" passes the letters check and ends with the at-least-2 message.
            if (!isValid(_firstName.value)) {
                _firstNameErrorMsg.value = ONLY_LETTERS_ARE_ALLOWED
                error = true
            }
            if (_firstName.value.length < MIN_LENGTH_FIRST_NAME) {
                _firstNameErrorMsg.value =
                    "First name must be at least " + MIN_LENGTH_FIRST_NAME + " characters."
                error = true
            }
            // A name over 40 characters always shows the length message, even if it also has
            // invalid characters.
            if (_firstName.value.length > MAX_LENGTH_FIRST_NAME) {
                _firstNameErrorMsg.value =
                    "First name can\u2019t be longer than " + MAX_LENGTH_FIRST_NAME + " characters."
            } else {
                if (!error) _firstNameErrorMsg.value = ""
            }
        }
        if (_lastName.value.isNotEmpty()) {
            var error = false
            // Last name uses the opposite order: length checks first, then the letters check
            // overwrites them. Example: "O3" is long enough but ends with the letters message, and
            // "O" ends with the at-least-2 message.
            if (_lastName.value.length < MIN_LENGTH_LAST_NAME) {
                _lastNameErrorMsg.value =
                    "Last name must be at least " + MIN_LENGTH_LAST_NAME + " characters."
                error = true
            }
            if (_lastName.value.length > MAX_LENGTH_LAST_NAME) {
                _lastNameErrorMsg.value =
                    "Last name can\u2019t be longer than " + MAX_LENGTH_LAST_NAME + " characters."
                error = true
            }
            if (!isValid(_lastName.value)) {
                _lastNameErrorMsg.value = ONLY_LETTERS_ARE_ALLOWED
            } else {
                if (!error) _lastNameErrorMsg.value = ""
            }
        }
        if (_isMilitary.value) {
            if (_selectedMilitaryStreetAddress.value.isEmpty()) {
                _militaryStreetAddressErrorMsg.value = "Address cannot be empty."
            } else {
                _militaryStreetAddressErrorMsg.value = ""
            }
            if (_selectedMilitaryState.value.isEmpty()) {
                _militaryStateErrorMsg.value = PLEASE_SELECT_ONE
            } else {
                _militaryStateErrorMsg.value = ""
            }
            if (_selectedMilitaryCity.value.isEmpty()) {
                _militaryCityErrorMsg.value = PLEASE_SELECT_ONE
            } else {
                _militaryCityErrorMsg.value = ""
            }
            // The military zip message goes to the shared _zipCodeErrorMsg, the same state the
            // civilian branch writes.
            if (!UtilityMethods.isValidZipCode(_selectedMilitaryZipcode.value)) {
                _zipCodeErrorMsg.value = PLEASE_ENTER_A_VALID_ZIPCODE
            } else {
                _zipCodeErrorMsg.value = ""
            }
        } else {
            if (_selectedCivilianStreetAddress.value.isEmpty()) {
                _streetAddressErrorMsg.value = "Street address cannot be empty."
            } else {
                _streetAddressErrorMsg.value = ""
            }
            if (_selectedCivilianCity.value.isEmpty()) {
                _cityErrorMsg.value = "City cannot be empty."
            } else {
                _cityErrorMsg.value = ""
            }
            if (_selectedCivilianState.value.isEmpty()) {
                _stateErrorMsg.value = "State cannot be empty."
            } else {
                _stateErrorMsg.value = ""
            }
            if (!UtilityMethods.isValidZipCode(_selectedCivilianZipcode.value)) {
                _zipCodeErrorMsg.value = PLEASE_ENTER_A_VALID_ZIPCODE
            } else {
                _zipCodeErrorMsg.value = ""
            }
        }
    }

    /**
     * Maps a server message to field flags by case-insensitive substring. Each matching key raises
     * its flag, so one message can raise several; for example, "Invalid city and state" raises
     * both the city and the state flag. The full message is always passed to setError, and a null
     * message does nothing.
     */
    private fun handleSaveAddressErrors(errorMessage: String?) {
        errorMessage?.apply {
            if (this.lowercase(Locale.ROOT).contains("firstname")) {
                _firstNameError.value = true
            }
            if (this.lowercase(Locale.ROOT).contains("lastname")) {
                _lastNameError.value = true
            }
            if (this.lowercase(Locale.ROOT)
                    .contains("postalcode") || this.lowercase(Locale.ROOT).contains("zip")
            ) {
                // Which zip flag is raised depends on the kind that is active when the error
                // arrives.
                if (_isMilitary.value)
                    _militaryZipCodeError.value = true
                else
                    _zipCodeError.value = true
            }
            if (this.lowercase(Locale.ROOT).contains("city")) {
                _cityError.value = true
            }
            if (this.lowercase(Locale.ROOT).contains("state")) {
                _stateError.value = true
            }
            // Only this exact sentence, in any case, marks the street field.
            if (this.lowercase(Locale.ROOT)
                    .contains("we could not verify your address, do you still want to save it?")
            ) {
                _streetAddressError.value = true
            }
            setError(this)
        }
    }

    /**
     * Resubmits the stored snapshot unchanged after the user confirms an address the server could
     * not verify. Signed-in users save through onSignedInUseAddressClick. Guests go to the guest
     * billing call when the section is a billing one not shared with shipping, and to
     * updateSelectedShippingAddress otherwise.
     */
    fun confirmInvalidAddress() {
        val firstName = _invalidAddressObject.value.firstName
        val lastName = _invalidAddressObject.value.lastName
        val addressLine1 = _invalidAddressObject.value.address1
        val addressLine2 = _invalidAddressObject.value.address2
        val city = _invalidAddressObject.value.city
        val state = _invalidAddressObject.value.state
        // Stored zip code is "code-extension"; split it back into its two parts
        val zipCode = _invalidAddressObject.value.zipCode.substringBefore("-")
        // Example: "12345-6789" gives zip "12345" and extension "6789". "12345" gives "12345" and
        // an empty extension, because substringBefore returns the whole string when '-' is absent.
        val zipCodeExt = _invalidAddressObject.value.zipCode.substringAfter("-", "")
        val phone = _invalidAddressObject.value.phone

        // An edited billing address is never sent as matching shipping; other sections pass the
        // stored flag.
        val isShippingAddressSame = if (_addressSectionType.value == AddressSectionType.EDIT_BILLING_ADDRESS) {
            false
        } else {
            _isShippingAddressSameAsBillingAddress.value
        }
        // ADD_BILLING_ADDRESS with the same-as-billing flag set is saved as "shipping". Every
        // other section except EDIT_BILLING_ADDRESS is "shipping" as well.
        val addressType = when (_addressSectionType.value) {
            AddressSectionType.EDIT_BILLING_ADDRESS -> "billing"
            AddressSectionType.ADD_BILLING_ADDRESS -> if (_isShippingAddressSameAsBillingAddress.value) "shipping" else "billing"
            else -> "shipping"
        }

        // Sign-in state is read at call time from the application-wide auth component.
        if (MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
            onSignedInUseAddressClick(
                saveAddressRequest = SaveAddressRequest(
                    isShippingAddressSame,
                    firstName,
                    lastName,
                    addressLine1,
                    addressLine2 ?: "",
                    zipCode,
                    city,
                    state,
                    phone,
                    zipCodeExt,
                    addressType,
                    false,
                    "Addressy",
                    country = "US",
                    isMilitary = _isMilitary.value
                )
            )
        } else {
            if ((_addressSectionType.value == AddressSectionType.EDIT_BILLING_ADDRESS || _addressSectionType.value == AddressSectionType.ADD_BILLING_ADDRESS) && !_isShippingAddressSameAsBillingAddress.value) {
                onGuestUseAddressClick(
                    GuestBillingAddress(
                        firstName,
                        lastName,
                        addressLine1,
                        addressLine2,
                        zipCode,
                        city,
                        state,
                        phone,
                        zipCodeExt,
                        _isMilitary.value,
                        country = "US",
                        addressType = "billing"
                    )
                )
            } else {
                updateSelectedShippingAddress(
                    saveAddressRequest = SaveAddressRequest(
                        _isShippingAddressSameAsBillingAddress.value,
                        firstName,
                        lastName,
                        addressLine1,
                        addressLine2 ?: "",
                        zipCode,
                        city,
                        state,
                        phone,
                        zipCodeExt,
                        "shipping",
                        false,
                        "Addressy",
                        country = "US",
                        isMilitary = _isMilitary.value
                    )
                )
                // Runs right after the save is launched, not after it finishes. For a guest it
                // only resets giftCardState and turns loading off.
                getAllAddresses()
            }
        }
    }

    /**
     * Builds the request from the suggestion when the option is "usps_recommended" and from the
     * snapshot otherwise; name and phone always come from the snapshot. The suggestion getters may
     * return null, so each value in the SaveAddressRequest builds falls back to an empty string.
     */
    fun saveSuggestionOrInvalidAddress() {
        val firstName = _invalidAddressObject.value.firstName
        val lastName = _invalidAddressObject.value.lastName
        val addressLine1 = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getAddr1()
        } else {
            _invalidAddressObject.value.address1
        }
        val addressLine2 = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getAddr2()
        } else {
            _invalidAddressObject.value.address2
        }
        val city = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getCity()
        } else {
            _invalidAddressObject.value.city
        }
        val state = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getState()
        } else {
            _invalidAddressObject.value.state
        }
        // Snapshot zips are split on '-' as in confirmInvalidAddress, while the suggestion's zip
        // and extension arrive already separate.
        val zipCode = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getPostalCode()
        } else {
            _invalidAddressObject.value.zipCode.substringBefore("-")
        }
        val zipCodeExt = if (_selectedSuggestionOption.value == "usps_recommended") {
            _uspsSuggestedAddress.value.getPostalCodeExt()
        } else {
            _invalidAddressObject.value.zipCode.substringAfter("-", "")
        }
        val phone = _invalidAddressObject.value.phone

        val isShippingAddressSame = if (_addressSectionType.value == AddressSectionType.EDIT_BILLING_ADDRESS) {
            false
        } else {
            _isShippingAddressSameAsBillingAddress.value
        }
        val addressType = when (_addressSectionType.value) {
            AddressSectionType.EDIT_BILLING_ADDRESS -> "billing"
            AddressSectionType.ADD_BILLING_ADDRESS -> if (_isShippingAddressSameAsBillingAddress.value) "shipping" else "billing"
            else -> "shipping"
        }

        if (MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
            onSignedInUseAddressClick(
                saveAddressRequest = SaveAddressRequest(
                    isShippingAddressSame,
                    firstName,
                    lastName,
                    addressLine1 ?: "",
                    addressLine2 ?: "",
                    zipCode ?: "",
                    city ?: "",
                    state ?: "",
                    phone,
                    zipCodeExt ?: "",
                    addressType,
                    false,
                    "Addressy",
                    country = "US",
                    isMilitary = _isMilitary.value
                )
            )
        } else {
            if ((_addressSectionType.value == AddressSectionType.EDIT_BILLING_ADDRESS || _addressSectionType.value == AddressSectionType.ADD_BILLING_ADDRESS) && !_isShippingAddressSameAsBillingAddress.value) {
                onGuestUseAddressClick(
                    GuestBillingAddress(
                        firstName = firstName,
                        lastName = lastName,
                        addr1 = addressLine1,
                        addr2 = addressLine2,
                        city = city,
                        state = state,
                        postalCode = zipCode,
                        postalCodeExt = zipCodeExt,
                        phoneNumber = phone,
                        country = "US",
                        addressType = "billing"
                    )
                )
            } else {
                // Unlike confirmInvalidAddress, the guest shipping case here goes through
                // saveShippingAddressGuest rather than updateSelectedShippingAddress.
                onGuestUseAddressClick(
                    saveAddressRequest = SaveAddressRequest(
                        _isShippingAddressSameAsBillingAddress.value,
                        firstName,
                        lastName,
                        addressLine1 ?: "",
                        addressLine2 ?: "",
                        zipCode ?: "",
                        city ?: "",
                        state ?: "",
                        phone,
                        zipCodeExt ?: "",
                        "shipping",
                        false,
                        "Addressy",
                        country = "US",
                        isMilitary = _isMilitary.value
                    )
                )
            }
        }
    }

    /**
     * Refreshes saved addresses for signed-in users only. It fetches only when the use case's
     * non-preferred list is present and empty. A null or non-empty list ends with loading off and
     * no request.
     */
    fun getAllAddresses() {
        // Reset on every call, including the guest early return.
        cartAndCheckoutUseCase.giftCardState.value = false

        if (!MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
            _isLoading.value = false
            return
        }
        cartAndCheckoutUseCase.let {
            if (it.shippingState.value.nonPreferredAddressList?.isEmpty() == true) {
                viewModelScope.launch(Dispatchers.IO) {

                    addressRepository.getAllAddresses(
                        onLoading = { loading -> _isLoading.value = loading },
                        onSuccess = { response ->
                            _isLoading.value = false
                            cartAndCheckoutUseCase.filterShippingAddresses(response?.addresses?.filter {
                                it.id != cartAndCheckoutUseCase.shippingState.value.preferredAddress?.id
                            }!!.toMutableList())
                        },
                        onError = {
                            _isLoading.value = false
                        })
                }
            } else {
                _isLoading.value = false
            }
        }
    }

    /**
     * Guest shipping selection. On success, the cart state from the response is passed to the use
     * case and the sheet-close flag is raised. Errors are mapped to field flags, and this path has
     * no suggestion or not-found handling.
     */
    fun updateSelectedShippingAddress(saveAddressRequest: SaveAddressRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            addressRepository.setSelectedAddressForGuest(
                saveAddressRequest = saveAddressRequest,
                onLoading = { isSaveAddressLoading ->
                    _isLoading.value = isSaveAddressLoading
                },
                onSuccess = { response ->
                    cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
                    closeBottomSheetOnSuccess.value = true
                    _isLoading.value = false
                },
                onError = { error ->
                    _isLoading.value = false
                    handleSaveAddressErrors(error.message)
                }
            )
        }
    }

    /**
     * Saves for a signed-in user, rechecking sign-in inside the coroutine so nothing is sent if
     * the session has ended. addressKey carries the edited address id. On success, a suggestion
     * whose first line is non-null and passes the b() check takes the partial-success path; any
     * other response updates the cart and closes the sheet.
     */
    fun onSignedInUseAddressClick(saveAddressRequest: SaveAddressRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            if (MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
                addressRepository.saveAddressRegisteredUser(
                    addressRequest = saveAddressRequest,
                    addressKey = _addressId.value,
                    onLoading = { isSaveAddressLoading ->
                        _isLoading.value = isSaveAddressLoading
                    },
                    onSuccess = { saveAddressResponse ->
                        _isLoading.value = false
                        val suggestedAddressData = saveAddressResponse?.suggestedAddress
                        if (suggestedAddressData != null && suggestedAddressData.getAddr1() != null && suggestedAddressData.getAddr1().b()) {
                            _uspsSuggestedAddress.value = suggestedAddressData
                            _closeBottomSheetOnPartialSuccess.value = true
                            // Snapshot for resubmission. The zip is joined as
                            // postalCode-postalCodeExt when the extension passes the b() check, so
                            // "12345" and "6789" become "12345-6789". The edited address id is
                            // stored as the last value.
                            _invalidAddressObject.value = InvalidAddressRequestData(
                                "",
                                saveAddressRequest.firstName ?: "",
                                saveAddressRequest.lastName ?: "",
                                saveAddressRequest.addr1 ?: "",
                                saveAddressRequest.addr2 ?: "",
                                saveAddressRequest.city ?: "",
                                saveAddressRequest.state ?: "",
                                "${saveAddressRequest.postalCode}${if (saveAddressRequest.postalCodeExt.b()) "-${saveAddressRequest.postalCodeExt}" else ""}",
                                saveAddressRequest.phoneNumber ?: "",
                                true,
                                _addressId.value
                            )
                        } else {
                            cartAndCheckoutUseCase.updateCartState(saveAddressResponse?.cartJsonData)
                            // Only shipping saves set giftCardState, which is the value the
                            // getAllAddresses flow exposes.
                            if (saveAddressRequest.addressType == ADDRESS_TYPE_SHIPPING)
                                cartAndCheckoutUseCase.giftCardState.value = true
                            _closeBottomSheetOnSuccess.value = true
                        }
                    },
                    onError = { error ->
                        _isLoading.value = false
                        if (error.codeInErrorResponseBody.contains(ADDRESS_NOT_FOUND_ERROR_CODE)) {
                            _closeBottomSheetOnAddressNotFound.value = true
                            _invalidAddressObject.value = InvalidAddressRequestData(
                                saveAddressRequest.addressType,
                                saveAddressRequest.firstName,
                                saveAddressRequest.lastName,
                                saveAddressRequest.addr1,
                                saveAddressRequest.addr2,
                                saveAddressRequest.city,
                                saveAddressRequest.state,
                                saveAddressRequest.postalCode,
                                saveAddressRequest.phoneNumber,
                                true
                            )
                        } else {
                            handleSaveAddressErrors(error.message)
                        }
                    }
                )
            }
        }
    }

    /**
     * Guest shipping save through saveShippingAddressGuest. It handles suggestions and not-found
     * the same way as the signed-in path, but sends no address key and leaves giftCardState alone.
     */
    fun onGuestUseAddressClick(saveAddressRequest: SaveAddressRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            addressRepository.saveShippingAddressGuest(
                addressRequest = saveAddressRequest,
                onLoading = { isSaveAddressLoading ->
                    _isLoading.value = isSaveAddressLoading
                },
                onSuccess = { saveAddressResponse ->
                    _isLoading.value = false
                    val suggestedAddressData = saveAddressResponse?.suggestedAddress
                    if (suggestedAddressData != null && suggestedAddressData.getAddr1() != null && suggestedAddressData.getAddr1().b()) {
                        _uspsSuggestedAddress.value = suggestedAddressData
                        _closeBottomSheetOnPartialSuccess.value = true
                        _invalidAddressObject.value = InvalidAddressRequestData(
                            "",
                            saveAddressRequest.firstName ?: "",
                            saveAddressRequest.lastName ?: "",
                            saveAddressRequest.addr1 ?: "",
                            saveAddressRequest.addr2 ?: "",
                            saveAddressRequest.city ?: "",
                            saveAddressRequest.state ?: "",
                            "${saveAddressRequest.postalCode}${if (saveAddressRequest.postalCodeExt.b()) "-${saveAddressRequest.postalCodeExt}" else ""}",
                            saveAddressRequest.phoneNumber ?: "",
                            true,
                            _addressId.value
                        )
                    } else {
                        cartAndCheckoutUseCase.updateCartState(saveAddressResponse?.cartJsonData)
                        _closeBottomSheetOnSuccess.value = true
                    }

                },
                onError = { error ->
                    _isLoading.value = false
                    if (error.codeInErrorResponseBody.contains(ADDRESS_NOT_FOUND_ERROR_CODE)) {
                        _closeBottomSheetOnAddressNotFound.value = true
                        _invalidAddressObject.value = InvalidAddressRequestData(
                            saveAddressRequest.addressType,
                            saveAddressRequest.firstName,
                            saveAddressRequest.lastName,
                            saveAddressRequest.addr1,
                            saveAddressRequest.addr2,
                            saveAddressRequest.city,
                            saveAddressRequest.state,
                            saveAddressRequest.postalCode,
                            saveAddressRequest.phoneNumber,
                            true
                        )
                    } else {
                        handleSaveAddressErrors(error.message)
                    }
                }
            )
        }
    }


    /**
     * Overload for guest billing, which wraps the address in GuestBillingAddressRequest. A
     * suggestion triggers the same partial-success snapshot, but there is no not-found branch, so
     * every error goes to handleSaveAddressErrors.
     */
    fun onGuestUseAddressClick(saveGuestBillingAddress: GuestBillingAddress) {
        val guestBillingAddress = GuestBillingAddressRequest(
            address = saveGuestBillingAddress
        )

        viewModelScope.launch(Dispatchers.IO) {
            addressRepository.saveBillingAddressGuest(
                addressRequest = guestBillingAddress,
                onLoading = { isSaveAddressLoading ->
                    _isLoading.value = isSaveAddressLoading
                },
                onSuccess = { response ->
                    _isLoading.value = false
                    val suggestedAddressData = response?.suggestedAddress
                    if (suggestedAddressData != null && suggestedAddressData.getAddr1() != null && suggestedAddressData.getAddr1().b()) {
                        _uspsSuggestedAddress.value = suggestedAddressData
                        _closeBottomSheetOnPartialSuccess.value = true
                        _invalidAddressObject.value = InvalidAddressRequestData(
                            "",
                            saveGuestBillingAddress.firstName ?: "",
                            saveGuestBillingAddress.lastName ?: "",
                            saveGuestBillingAddress.addr1 ?: "",
                            saveGuestBillingAddress.addr2 ?: "",
                            saveGuestBillingAddress.city ?: "",
                            saveGuestBillingAddress.state ?: "",
                            "${saveGuestBillingAddress.postalCode}${if (saveGuestBillingAddress.postalCodeExt.b()) "-${saveGuestBillingAddress.postalCodeExt}" else ""}",
                            saveGuestBillingAddress.phoneNumber ?: "",
                            true,
                            _addressId.value
                        )
                    } else {
                        cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
                        _closeBottomSheetOnSuccess.value = true
                    }
                },
                onError = { error ->
                    _isLoading.value = false
                    handleSaveAddressErrors(error.message)
                }
            )
        }

    }

    /**
     * Saves the form as entered. Signed-in saves build the request inline with the section's
     * addressType. Guests get a billing-only request for a billing section not shared with
     * shipping, and a shipping request from createSaveAddressRequest otherwise. Every
     * SaveAddressRequest here sets isDefaultShippingAddress to true and uses "US" as the country.
     */
    fun onSaveClick() {
        val addressType = when (_addressSectionType.value) {
            AddressSectionType.EDIT_BILLING_ADDRESS -> "billing"
            AddressSectionType.ADD_BILLING_ADDRESS -> if (_isShippingAddressSameAsBillingAddress.value) "shipping" else "billing"
            else -> "shipping"
        }

        if (MelvivexPhoneApplication.instance.authComponent.isSignedIn()) {
            // Zip "12345-6789" is sent as postalCode "12345" and postalCodeExt "6789". The
            // civilian state is upper-cased, so "ny" becomes "NY", while the military state goes
            // as selected and a military addr2 is always empty.
            onSignedInUseAddressClick(
                saveAddressRequest = SaveAddressRequest(
                    isShippingAddressSameAsBillingAddress = if (_addressSectionType.value == AddressSectionType.EDIT_BILLING_ADDRESS) false else _isShippingAddressSameAsBillingAddress.value,
                    firstName = _firstName.value,
                    lastName = _lastName.value,
                    addr1 = if (_isMilitary.value) _selectedMilitaryStreetAddress.value else _selectedCivilianStreetAddress.value,
                    addr2 = if (_isMilitary.value) "" else _selectedCivilianAptUnitSuite.value,
                    postalCode = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringBefore(
                        "-"
                    ) else _selectedCivilianZipcode.value.substringBefore("-"),
                    city = if (_isMilitary.value) _selectedMilitaryCity.value else _selectedCivilianCity.value,
                    state = if (_isMilitary.value) _selectedMilitaryState.value else _selectedCivilianState.value.uppercase(
                        Locale.ROOT
                    ),
                    phoneNumber = _selectedPhone.value,
                    postalCodeExt = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringAfter(
                        "-",
                        ""
                    ) else _selectedCivilianZipcode.value.substringAfter("-", ""),
                    addressType = addressType,
                    isDefaultShippingAddress = true,
                    source = "Addressy",
                    country = "US",
                    isMilitary = _isMilitary.value
                )
            )
        } else if (listOf(
                AddressSectionType.EDIT_BILLING_ADDRESS,
                AddressSectionType.ADD_BILLING_ADDRESS
            ).contains(_addressSectionType.value)
            && !_isShippingAddressSameAsBillingAddress.value
        ) {
            onGuestUseAddressClick(createGuestBillingAddress())

        } else {
            onGuestUseAddressClick(createSaveAddressRequest())

        }
    }

    /**
     * Removes the edited address, always with addressType "billing". On success the cart is
     * updated, the sheet closes and giftCardState is set to true. On error, a non-empty message is
     * shown as is, an empty one is replaced by a fixed text, and a null message sets nothing.
     */
    fun onDeleteClick() {
        viewModelScope.launch(Dispatchers.IO) {
            val removeAddressRequest = RemoveAddressRequest(
                addressType = "billing",
                addressId = _addressId.value
            )
            addressRepository.removeAddress(
                addressRequest = removeAddressRequest,
                onLoading = { _isLoading.value = it },
                onSuccess = { response ->
                    cartAndCheckoutUseCase.updateCartState(response?.cartJsonData)
                    _closeBottomSheetOnSuccess.value = true
                    cartAndCheckoutUseCase.giftCardState.value = true

                    _isLoading.value = false
                },
                onError = { error ->
                    _isLoading.value = false
                    error.message?.let {
                        if (it.isNotEmpty()) {
                            setError(it)
                        } else {
                            setError("We were unable to process this request. Try again later.")
                        }
                    }
                }
            )
        }
    }

    /**
     * Guest shipping request from the current form. Its addressType is always shipping, and
     * same-as-billing comes straight from the stored flag, with no special case for billing
     * sections.
     */
    private fun createSaveAddressRequest() = run {
        SaveAddressRequest(
            isShippingAddressSameAsBillingAddress = _isShippingAddressSameAsBillingAddress.value,
            firstName = _firstName.value,
            lastName = _lastName.value,
            addr1 = if (_isMilitary.value) _selectedMilitaryStreetAddress.value else _selectedCivilianStreetAddress.value,
            addr2 = if (_isMilitary.value) "" else _selectedCivilianAptUnitSuite.value,
            postalCode = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringBefore("-") else _selectedCivilianZipcode.value.substringBefore(
                "-"
            ),
            city = if (_isMilitary.value) _selectedMilitaryCity.value else _selectedCivilianCity.value,
            state = if (_isMilitary.value) _selectedMilitaryState.value else _selectedCivilianState.value.uppercase(
                Locale.ROOT
            ),
            phoneNumber = _selectedPhone.value,
            postalCodeExt = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringAfter(
                "-",
                ""
            ) else _selectedCivilianZipcode.value.substringAfter("-", ""),
            addressType = ADDRESS_TYPE_SHIPPING,
            isDefaultShippingAddress = true,
            source = "Addressy",
            country = "US",
            isMilitary = _isMilitary.value
        )

    }

    /**
     * Guest billing address from the current form, with zip split and state cased the same way as
     * the save request. It carries no same-as-billing or default flag.
     */
    private fun createGuestBillingAddress() = run {
        GuestBillingAddress(
            firstName = _firstName.value,
            lastName = _lastName.value,
            addr1 = if (_isMilitary.value) _selectedMilitaryStreetAddress.value else _selectedCivilianStreetAddress.value,
            addr2 = if (_isMilitary.value) "" else _selectedCivilianAptUnitSuite.value,
            postalCode = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringBefore("-") else _selectedCivilianZipcode.value.substringBefore(
                "-"
            ),
            city = if (_isMilitary.value) _selectedMilitaryCity.value else _selectedCivilianCity.value,
            state = if (_isMilitary.value) _selectedMilitaryState.value else _selectedCivilianState.value.uppercase(
                Locale.ROOT
            ),
            phoneNumber = _selectedPhone.value,
            postalCodeExt = if (_isMilitary.value) _selectedMilitaryZipcode.value.substringAfter(
                "-",
                ""
            ) else _selectedCivilianZipcode.value.substringAfter("-", ""),
            country = "US",
            addressType = "billing"
        )

    }

    companion object {
        /**
         * The zip change handlers reformat input up to this many characters and store longer input
         * as typed.
         */
        const val MAX_LENGTH_ZIP_CODE = 9
        /**
         * Exact phone length required for a valid form and for formatting on read.
         */
        const val MAX_LENGTH_PHONE_NUMBER = 10
        /**
         * Name limits are inclusive, so names of 2 and of 40 characters both pass.
         */
        const val MIN_LENGTH_FIRST_NAME = 2
        const val MAX_LENGTH_FIRST_NAME = 40
        const val MIN_LENGTH_LAST_NAME = 2
        const val MAX_LENGTH_LAST_NAME = 40
        const val MAX_PHONE_LENGTH = 14
        const val MAX_ZIPCODE_LENGTH = 10
        const val ONLY_LETTERS_ARE_ALLOWED = "Only letters are allowed."
        const val PLEASE_ENTER_A_VALID_ZIPCODE = "Please enter a valid zipcode."
        const val PLEASE_SELECT_ONE = "Please select one."
        const val ADDRESS_TYPE_SHIPPING = "shipping"
        /**
         * Matched with contains against codeInErrorResponseBody in both shipping save callbacks.
         */
        const val ADDRESS_NOT_FOUND_ERROR_CODE="ERR_CART_087"
    }
}
