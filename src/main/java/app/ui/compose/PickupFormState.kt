/*
 * Holds one Compose mutable state per pickup form field, so composables that read a field
 * recompose when it changes; resetState puts every field back to its starting value.
 */
package app.ui.compose

import androidx.compose.runtime.mutableStateOf

class PickupFormState {
    val firstName = mutableStateOf("")
    val lastName = mutableStateOf("")
    val emailState = mutableStateOf("")
    private val additionalInfo = mutableStateOf("")
    val isSubmitting = mutableStateOf(false)
    val isAgreed = mutableStateOf(false)
    val firstNameState = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    
    /**
     * Resets all eight fields, including the private additionalInfo that only this method touches.
     */
    fun resetState() {
        firstName.value = ""
        lastName.value = ""
        emailState.value = ""
        additionalInfo.value = ""
        isSubmitting.value = false
        isAgreed.value = false
        firstNameState.value = ""
        phoneNumber.value = ""
    }
}
