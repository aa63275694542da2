/*
 * Holds Compose state for editing a user's first and last name and sends the change through the
 * account update repository. The UI writes the name fields and error flags, then calls
 * isFormComplete to recompute formValidated. submitNameChange sets loading and builds a request
 * from userId and both names. On success it runs the optional onNameChange callback, then the
 * caller's onSuccess, then clears loading, validation and error state. On failure it flags the
 * first-name field with the server message or a default text.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.model.AccountUpdateResponse
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.AccountUpdateRepository
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.launch

class ProfileEditNameViewModel(private val accountUpdateRepository: AccountUpdateRepository) : ViewModel()  {
    var userId = mutableStateOf(0L)
    @JvmField var firstName = mutableStateOf("")
    fun getFirstName() = firstName
    @JvmField var lastName = mutableStateOf("")
    fun getLastName() = lastName
    @JvmField var firstNameError = mutableStateOf(false)
    fun getFirstNameError() = firstNameError
    @JvmField var lastNameError = mutableStateOf(false)
    fun getLastNameError() = lastNameError
    @JvmField var nameErrorMessage = mutableStateOf("")
    /**
     * Only ever cleared on success; failures write their message to nameErrorMessage instead.
     */
    @JvmField var lastNameErrorMessage = mutableStateOf("")
    private var formValidated = mutableStateOf(false)
    private var loading = mutableStateOf(false)
    /**
     * Left unset unless assigned; it is only read after hasOnNameChange returns true.
     */
    lateinit var onNameChange: () -> Unit

    /**
     * Must be called after every edit, because formValidated does not track the fields itself; for
     * example "Ann" with an empty last name gives false.
     */
    fun isFormComplete() {
        formValidated.value = (
                !TextUtils.isEmpty(firstName.value) &&
                        !TextUtils.isEmpty(lastName.value) &&
                        !firstNameError.value &&
                        !lastNameError.value
                        )
    }

    val isFormValidated get() = formValidated
    val isLoading get() = loading
    val getNameErrorMessage get() = nameErrorMessage
    val getLastNameErrorMessage get() = lastNameErrorMessage

    // helper getter for UserId
    val getUserId get() = userId

    fun hasOnNameChange(): Boolean {
        // Lets callers skip the callback without reading an uninitialized lateinit property, which
        // would throw.
        return ::onNameChange.isInitialized
    }

    fun submitNameChange(onSuccess: (response: AccountUpdateResponse) -> Unit) {
        viewModelScope.launch {
            loading.value = true

            // build the update request
            val request = app.account.model.AccountUpdateRequest().apply {
                // If userId was never set, the default 0L is sent as "0".
                profileId = userId.value.toString()
                // The qualified this is needed because inside apply, firstName names the request's
                // own property.
                firstName = this@ProfileEditNameViewModel.firstName.value
                lastName = this@ProfileEditNameViewModel.lastName.value
            }

            // post success
            val onSubmitSuccess: (response: AccountUpdateResponse) -> Unit = { response ->
                if(hasOnNameChange()) {
                    // Runs before the caller's onSuccess and before loading is reset.
                    onNameChange.invoke()
                }

                // call compose success method
                onSuccess(response)

                // reset the form state
                loading.value = false
                formValidated.value = false

                firstNameError.value = false
                nameErrorMessage.value = ""

                lastNameError.value = false
                lastNameErrorMessage.value = ""
            }

            // post failure
            val onSubmitFailure: (entity: ErrorEntity) -> Unit = {
                loading.value = false
                firstNameError.value = true

                // display error messages
                // display it in the firstName field
                nameErrorMessage.value = it.message ?: "There was an error saving name"
            }

            // submit request
            accountUpdateRepository.updateAccount(request, {}, onSubmitSuccess, onSubmitFailure)
        }
    }
}
