package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.AccountUpdateResponse
import app.account.model.UserInfoResponse
import app.typeface.Base64Encoder
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountUpdateRepository
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.launch

/**
 * Confirms an account update with the password; email and names in the request come from
 * encryptionParams, not from any edited field.
 */
class ProfilePasswordConfirmationViewModel(private val accountUpdateRepository: AccountUpdateRepository) : ViewModel() {
    // user id needed to save a value edit
    private var userId = mutableStateOf(0L)

    // function provided by specific field depended on which piece of the page it's editing
    lateinit var onAccountChange: () -> Unit

    // encryption requirements
    @JvmField var password = mutableStateOf("")
    /**
     * Starts as an empty response; it must be filled through getEncryptionParams before
     * submitting, since the request copies its email and names.
     */
    var encryptionParams = mutableStateOf(UserInfoResponse())

    // error handlers
    @JvmField var passwordError = mutableStateOf(false)
    @JvmField var passwordErrorMessage = mutableStateOf("")

    // status indicators
    private var formComplete = mutableStateOf(false)
    private var loading = mutableStateOf(false)

    // helper that exposes encryption items
    val getEncryptionParams get() = encryptionParams

    /**
     * Checks only for zero length, so a password of just spaces counts as complete.
     */
    fun isFormComplete() {
        formComplete.value = !TextUtils.isEmpty(password.value)
    }

    // exposed params
    val isLoading get() = loading
    val getPassword get() = password
    val getPasswordError get() = passwordError
    val getPasswordErrorMessage get() = passwordErrorMessage
    val getUserId get() = userId
    val getFormComplete get() = formComplete

    // onAccount change check
    fun hasOnAccountChange(): Boolean {
        return ::onAccountChange.isInitialized
    }

    // submit the form and deal with response.
    fun submitAccountChange(onSuccess: (response: AccountUpdateResponse) -> Unit) {
        viewModelScope.launch {
            loading.value = true

            // The hook runs before onSuccess, then the flags reset; the typed password is kept.
            val onSubmitSuccess: (response: AccountUpdateResponse) -> Unit = {
                // if onAccountChange was set, call it
                if(hasOnAccountChange()) {
                    onAccountChange.invoke()
                }

                // call compose success parameter
                onSuccess(it)

                // reset form state for next use
                loading.value = false
                formComplete.value = false

                // reset error state for this screen
                passwordError.value = false
                passwordErrorMessage.value = ""
            }

            // return error
            val onSubmitError: (entity: ErrorEntity) -> Unit = {
                // present error to user
                passwordError.value = true
                passwordErrorMessage.value = it.message ?: "Password is not valid"

                // turn off loading
                loading.value = false
            }

            // compose request with all the required parameters
            val request = app.account.model.AccountUpdateRequest().apply {
                // The profile id comes with the email and names in encryptionParams.
                profileId = encryptionParams.value.profileId ?: userId.value.toString()
                email = encryptionParams.value.email
                firstName = encryptionParams.value.firstName
                lastName = encryptionParams.value.lastName

                // create encoded password
                val base64Pass = Base64Encoder.encode(this@ProfilePasswordConfirmationViewModel.password.value.toByteArray(), 0)
                // The password is sent Base64-encoded from its UTF-8 bytes, never as plain text.
                password = base64Pass
            }

            // call webservice
            accountUpdateRepository.updateAccount(request, {}, onSubmitSuccess, onSubmitError)
        }
    }
}
