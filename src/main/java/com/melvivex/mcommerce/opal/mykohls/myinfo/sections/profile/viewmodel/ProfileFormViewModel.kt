/*
 * Holds the Compose state for a profile form: customer id, email text, validity flags, error text
 * and a loading flag, which callers read and write directly. isFormComplete turns the current
 * email text into the isFormValidated flag.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class ProfileFormViewModel : ViewModel() {
    @JvmField var customerId = mutableStateOf(0L)

    @JvmField var emailText = mutableStateOf("")
    val emailValid = mutableStateOf(false)
    val isFormValidated = mutableStateOf(false)
    val errorMessage = mutableStateOf("")
    val isLoading = mutableStateOf(false)

    /**
     * Only emptiness is checked, so " " counts as complete and "" does not.
     */
    fun isFormComplete() {
        val form =   !TextUtils.isEmpty(emailText.value)
        isFormValidated.value = form
    }

    lateinit var onEmailChange: (String) -> Unit

    /**
     * True once onEmailChange has been assigned. Reading the callback before that throws
     * UninitializedPropertyAccessException.
     */
    val isCustomerInit: Boolean
        get() {
            return ::onEmailChange.isInitialized
        }

    fun getEmailText(): MutableState<String> {
        return emailText
    }

    fun getCustomerId(): MutableState<Long> {
        return customerId
    }
}
