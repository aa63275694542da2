/*
 * Backs a create-account form: Compose MutableState fields hold the password, names and validation
 * flags, while a StateFlow of MainCreateAccountUiData mirrors every entered value plus the request
 * status and error. Setters write the entered text, the update methods recompute one flag each
 * from the private text states, and updateFormValid combines flags that must already be current,
 * so callers run the password updates before it. createAccount reads the flow, gets a recaptcha
 * token on the IO dispatcher and calls the repository, whose callbacks move the status to LOADING,
 * then SUCCESS or ERROR. resetValidation and resetForm return the status to INITIAL.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel

import account.CreateAccountRequest
import account.MainCreateAccountUiData
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.typeface.Base64Encoder
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.fraud.GoogleRecaptchaHelper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.AfterCheckoutCreateAccountSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainCreateAccountAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository.GuidedSignInRepository
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CreateAccountViewModel(
                        private val repository: GuidedSignInRepository
                        ) : ViewModel() {
    /**
     * Each State alias below refers to the same object as its Value field, not a copy, so writes
     * through either are seen by both.
     */
    private val passwordValue = mutableStateOf("")
    private val passwordState: MutableState<String> = passwordValue
    private val firstNameValue = mutableStateOf("")
    private val firstNameState: MutableState<String> = firstNameValue
    private val lastNameValue = mutableStateOf("")
    private val lastNameState: MutableState<String> = lastNameValue

    /**
     * Depends only on the four password flags; name validity is tracked separately and does not
     * feed into it.
     */
    private var formValid = mutableStateOf(false)
    val formValidState: MutableState<Boolean>
        get() = formValid

    /**
     * Name flags start true, unlike the password flags, so an untouched name counts as valid until
     * its update method runs.
     */
    var firstNameValid = mutableStateOf(true)
    val firstNameValidState: MutableState<Boolean>
        get() = firstNameValid

    var lastNameValid = mutableStateOf(true)
    val lastNameValidState: MutableState<Boolean>
        get() = lastNameValid

    private val passwordLengthValid = mutableStateOf(false)
    val passwordLengthValidState: MutableState<Boolean>
        get() = passwordLengthValid

    private val passwordHasDigit = mutableStateOf(false)
    val passwordHasDigitState: MutableState<Boolean>
        get() = passwordHasDigit

    private val passwordHasUpper = mutableStateOf(false)
    val passwordHasUpperState: MutableState<Boolean>
        get() = passwordHasUpper

    private val passwordHasLower = mutableStateOf(false)
    val passwordHasLowerState: MutableState<Boolean>
        get() = passwordHasLower

    /**
     * The single source createAccount reads from, so every field sent in the request must first
     * pass through a setter here.
     */
    private val uiState: MutableStateFlow<MainCreateAccountUiData> = MutableStateFlow(MainCreateAccountUiData())

    val uiStateFlow: StateFlow<MainCreateAccountUiData> = uiState.asStateFlow()

    /**
     * The numeric code is stored as a string and a null message becomes an empty string; the
     * status stays ERROR until a later call or reset changes it.
     */
    private fun setErrorState(errorEntity: ErrorEntity){
        uiState.update { currentState ->
            currentState.copy(
                createAccountStatus = Status.ERROR,
                createAccountErrorCode = errorEntity.code.toString(),
                createAccountErrorMessage = errorEntity.message ?: ""
            )
        }

        AppLogger.logDebug("GSI_TAG","create account onErrorCode: ${errorEntity.code}")
        AppLogger.logDebug("GSI_TAG","create account onErrorMessage: ${errorEntity.message}")
        AppLogger.logDebug("GSI_TAG","create account getCodeInErrorResponseBody: ${errorEntity.codeInErrorResponseBody}")



    }

    /**
     * An empty error marks a successful creation; the after-checkout source goes to its own
     * tracker, every other source to the main one.
     */
    private fun trackSignInAnalytics(analyticsSrc: AnalyticsSrc, error: String = "") {
        if(analyticsSrc == AnalyticsSrc.AFTER_CHECKOUT_CREATE_ACCOUNT){
            AfterCheckoutCreateAccountSignInAnalytics.trackMainCreateAccountAfterCheckoutCreateAccountAnalytics(AnalyticsSrc.AFTER_CHECKOUT_CREATE_ACCOUNT,error)
        }else{
            MainCreateAccountAnalytics.trackMainCreateAccountCreateAccountAnalytics( error)
        }
    }

    fun updatePasswordHasDigit() {
        // matches needs the whole string to fit, so the surrounding .* lets a digit appear
        // anywhere, e.g. "abc1x" gives true.
        passwordHasDigit.value = passwordValue.value.matches(".*\\d+.*".toRegex())
    }

    fun updatePasswordHasUpper() {
        passwordHasUpper.value = passwordValue.value.matches(".*[A-Z]+.*".toRegex())
    }

    fun updateFirstNameValid() {
        // Trimming makes a name of only spaces invalid.
        firstNameValid.value = firstNameValue.value.trim().isNotEmpty()
    }

    fun updateLastNameValid() {
        lastNameValid.value = lastNameValue.value.trim().isNotEmpty()
    }

    fun updateFormValid() {
        formValid.value = passwordLengthValid.value
        && passwordHasDigit.value && passwordHasUpper.value && passwordHasLower.value
    }

    fun updatePasswordLength() {
        // Counts UTF-16 chars, so "Abcdefg1" (8) passes and "Abcdef1" (7) fails.
        passwordLengthValid.value = passwordValue.value.length >= 8
    }

    fun createAccount(
        analyticsSrc: AnalyticsSrc
    ) {

        var birthdayMonth = ""
        var birthdays = ""

        // The first two characters become the month and the rest the day, e.g. "0315" gives "03"
        // and "15"; a value shorter than 4 sends both as empty strings.
        if(uiStateFlow.value.birthday.isNotEmpty() && (uiStateFlow.value.birthday.length >= 4)){
            birthdayMonth = uiStateFlow.value.birthday.substring(0,2)
            birthdays = uiStateFlow.value.birthday.substring(2)
        }

        // The token is fetched before the request is built, because the request carries its token,
        // timing and any error message.
        viewModelScope.launch(Dispatchers.IO) {
                //get recaptcha token
                val recaptchaResponse = GoogleRecaptchaHelper.executeCreateAccountAction()

            with(repository) {
                // onLoading acts only on true; a false value is ignored, so the status leaves
                // LOADING only through onSuccess or onError. On success the response's loyalty and
                // profile ids may be null and are passed on as is. The password is sent
                // Base64-encoded with NO_WRAP, so no line breaks appear in it.
                createAccount(
                    onLoading = { isLoading ->
                        if (isLoading) {

                            uiState.update { currentState ->
                                currentState.copy(
                                    createAccountStatus = Status.LOADING
                                )
                            }
                        }

                    },
                    onSuccess = {
                        MelvivexPhoneApplication.getInstance().getAuthComponent().setUserEmail(uiState.value.email)
                        MelvivexPhoneApplication.getInstance().getAuthComponent().setAccountCreated(true)



                        MelvivexPhoneApplication.getInstance().getAuthComponent().saveUserDetails(
                            uiState.value.firstName,
                            uiState.value.lastName,
                            uiState.value.email,
                            it?.loyaltyId,
                            it?.profileId,
                            ""
                        )

                        uiState.update { currentState ->
                            currentState.copy(
                                createAccountStatus = Status.SUCCESS
                            )
                        }

                       trackSignInAnalytics(analyticsSrc)
                    },
                    onError = { errorEntity ->
                        setErrorState(errorEntity)
                        trackSignInAnalytics(analyticsSrc, errorEntity.codeInErrorResponseBody)
                    },
                    createAccountRequest = CreateAccountRequest(
                        uiState.value.firstName,
                        uiState.value.lastName,
                        uiState.value.email,
                        Base64Encoder.encodeToString(
                            uiState.value.password.toByteArray(),
                            Base64.NO_WRAP
                        ),
                        uiState.value.phone,
                        birthdayMonth,
                        birthdays,
                        true,
                        MelvivexPhoneApplication.getInstance().getString(R.string.recaptcha_sitekey),
                        recaptchaResponse.recaptchaToken,
                        "ACCOUNTCREATE",
                        recaptchaResponse.recaptchaExecuteMs,
                        recaptchaResponse.recaptchaExecuteErrorMessage
                    )
                )
            }
        }
    }

    /**
     * Writes both the text the validators read and the flow the request reads; no validator is
     * rerun here.
     */
    fun setPassword(password: String){
        passwordValue.value = password
        uiState.update { currentState ->
            currentState.copy(
                password = password
            )
        }

    }

   /**
    * Same dual write as setPassword, feeding updateFirstNameValid and the request.
    */
   fun setFirstName(firstName: String){

        firstNameValue.value = firstName
        uiState.update { currentState ->
            currentState.copy(
                firstName = firstName
            )
        }

    }

    /**
     * Same dual write, feeding updateLastNameValid and the request.
     */
    fun setLastName(lastName: String){
        lastNameValue.value = lastName
        uiState.update { currentState ->
            currentState.copy(
                lastName = lastName
            )
        }

    }

    /**
     * Clears only the password in the flow and the password-based flags; names, email, phone,
     * birthday and any stored error code and message are kept.
     */
    fun resetValidation(){

        uiState.update { currentState ->
            currentState.copy(
                password = "",
                createAccountStatus = Status.INITIAL
            )
        }

        formValid.value = false
        passwordLengthValid.value = false
        passwordHasDigit.value = false
        passwordHasUpper.value = false
        passwordHasLower.value = false
    }

    /**
     * Clears every entered field, the error details and the password flags, putting the status
     * back to INITIAL.
     */
    fun resetForm() {
        //reset form

        uiState.update { currentState ->
            currentState.copy(
                email = "",
                password = "",
                phone = "",
                firstName = "",
                lastName = "",
                birthday ="",
                createAccountStatus = Status.INITIAL,
                createAccountErrorCode = "",
                createAccountErrorMessage = ""
            )
        }

        passwordValue.value = ""
        formValid.value = false
        passwordLengthValid.value = false
        passwordHasDigit.value = false
        passwordHasUpper.value = false
        passwordHasLower.value = false
    }

    /**
     * Email is kept only in the flow; nothing here validates it.
     */
    fun setEmail(email: String){
        uiState.update { currentState ->
            currentState.copy(
                email = email
            )
        }

    }

    /**
     * Phone is stored as given and sent unchanged in the request.
     */
    fun setPhone(phone: String){

        uiState.update { currentState ->
            currentState.copy(
                phone = phone
            )
        }

    }

    /**
     * Stored as given; createAccount later splits it by position, not by a date parser.
     */
    fun setBirthday(birthday: String){

        uiState.update { currentState ->
            currentState.copy(
                birthday = birthday
            )
        }

    }

    fun updatePasswordHasLower() {
        // The class covers ASCII a to z only, so a password whose only lowercase letters are
        // accented gives false.
        passwordHasLower.value = passwordValue.value.matches(".*[a-z]+.*".toRegex())
    }
}
