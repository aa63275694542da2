/*
 * Holds the Compose state for the delete-account flow and sends the deletion request through the
 * repository. Each state is a private mutableStateOf exposed through a getter that returns the
 * same MutableState object, so composables can read and write it directly. deleteMelvivexAccount
 * marks the flow busy and then calls the repository on the main dispatcher. The repository's
 * callbacks update the error fields and clear submitting. Navigation to the privacy policy goes
 * through onNavigateToPrivacyPolicy, which the hosting fragment must assign first.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount

import app.network.error.DeleteMelvivexAccountRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.mykohls.myinfo.datamodel.deleteaccount.DeleteAccountScreen
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.DeleteMelvivexAccountRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DeleteAccountViewModel @Inject constructor(
    private val deleteMelvivexAccountRepository: DeleteMelvivexAccountRepository
) : ViewModel() {
    /**
     * Invoking this before it is assigned throws UninitializedPropertyAccessException;
     * DeleteAccountFragment assigns it in onCreateView.
     */
    lateinit var onNavigateToPrivacyPolicy: ((String) -> Unit)

    private var loadingState = mutableStateOf(false)
    val loading: MutableState<Boolean> get() = loadingState

    private var passwordState = mutableStateOf("")
    val password: MutableState<String> get() = passwordState

    var screenState = mutableStateOf(DeleteAccountScreen.ENTER_PASSWORD)
    val screen: MutableState<DeleteAccountScreen> get() = screenState

    private val submittingState = mutableStateOf(false)
    val submitting: MutableState<Boolean> get() = submittingState

    private val errorVisibleState = mutableStateOf(false)
    val errorVisible: MutableState<Boolean> get() = errorVisibleState

    private val errorMessageState = mutableStateOf("")
    val errorMessage: MutableState<String> get() = errorMessageState

    fun deleteMelvivexAccount(password: String) {
        submitting.value = true
        loading.value = true
        // Because the coroutine runs on Dispatchers.Main, the repository callbacks write Compose
        // state on the main thread; viewModelScope cancels the coroutine when the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.Main) {
            deleteMelvivexAccountRepository.deleteMelvivexAccount(
                onLoading = {
                },
                onSuccess = { apiError ->
                    errorVisibleState.value = false
                    val ret = apiError?.message
                    if (!ret.isNullOrEmpty()) {
                        passwordState.value = ret.toString()
                    }
                    submitting.value = false
                },
                onError = { errorEntity ->
                    errorVisibleState.value = true
                    errorMessageState.value = errorEntity.message.toString()
                    submitting.value = false
                },
                deleteMelvivexAccountRequest = DeleteMelvivexAccountRequest(password))
        }
    }
}
