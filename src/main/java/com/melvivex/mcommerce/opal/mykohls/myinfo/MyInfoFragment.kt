/*
 * Hosts the My Info Compose screen inside a fragment and wires its view models together.
 * Activity-scoped address and payment models start loading in onCreate. The fragment-scoped
 * profile models are refilled from freshly loaded user info on every resume and whenever the name
 * or account callbacks fire. onCreateView inflates a layout holding a ComposeView and hands every
 * model plus the nav controller to MyInfoViewContent. Address lookup results arrive through
 * handleResult and handleError and are forwarded into the add/edit address model, whose presenter
 * is created in initAddressVerification and released in onDestroy.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.account.model.UserInfoResponse
import adapter.AddressLookupPresenter
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddressViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.viewmodel.AccountPaymentViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileEditNameViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileFormViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfilePasswordConfirmationViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModel
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileViewModelBase
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

@AndroidEntryPoint
class MyInfoFragment : Hilt_MyInfoFragment() {
    /**
     * Set to "1" once a retrieve-address result with at least one item arrives in handleResult.
     */
    private var addressRetrieved: String? = null

    // ViewModels shared with the activity
    private val addressViewModel: AddressViewModel by activityViewModels()
    private val accountPaymentViewModel: AccountPaymentViewModel by activityViewModels()

    // ========== MyInfo ViewModels ==========
    private val profileViewModel: ProfileViewModel by viewModels()
    private val addEditAddressViewModel: AddEditAddressViewModel by viewModels()
    private val profileEditNameViewModel: ProfileEditNameViewModel by viewModels()
    private val contactViewModel: ProfileFormViewModel by viewModels()
    private val passwordConfirmationViewModel: ProfilePasswordConfirmationViewModel by viewModels()
    /**
     * Declared with the base profile type and passed to the screen as its code-confirmation model.
     */
    private val settingsViewModel: ProfileViewModelBase by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load address data (shared ViewModel)
        addressViewModel.getAddresses()

        // Load payment data (shared ViewModel)
        accountPaymentViewModel.getAllPayments()

        // Set up data refresh callbacks (cross-ViewModel communication)
        profileEditNameViewModel.onNameChange = {
            // Refresh profileViewModel data
            profileViewModel.loadUserInfo { userInfo -> populateUserInfo(userInfo) }
        }

        // Edits the email on the object currently held by encryptionParams in place; the next
        // populateUserInfo call replaces that whole object.
        contactViewModel.onEmailChange = { newEmail ->
            // Update passwordConfirmationViewModel's encryption params
            passwordConfirmationViewModel.encryptionParams.value.email = newEmail
        }

        passwordConfirmationViewModel.onAccountChange = {
            // Refresh profileViewModel data
            profileViewModel.loadUserInfo { userInfo -> populateUserInfo(userInfo) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Assigned on every view creation so the callback targets the current activity; if the
        // host is not a HomeActivity, the safe cast makes this a no-op.
        addressViewModel.onBottomNavBarVisibilityChanged = { visible ->
            (activity as? HomeActivity)?.setBottomNavVisible(visible)
        }

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_compose_ui, container, false).apply {
            val composeView = findViewById<ComposeView>(R.id.compose_view)
            composeView.setContent {
                MyInfoViewContent(
                    addressViewModel = addressViewModel,
                    accountPaymentViewModel = accountPaymentViewModel,
                    profileViewModel = profileViewModel,
                    profileEditNameViewModel = profileEditNameViewModel,
                    profileEditEmailViewModel = contactViewModel,
                    profilePasswordConfirmationViewModel = passwordConfirmationViewModel,
                    profileCodeConfirmationViewModel = settingsViewModel,
                    addEditAddressViewModel = addEditAddressViewModel,
                    navController = findNavController(),
                    onBackPressed = { navigateUp() }
                )
            }
        }
    }

    /**
     * Reloading on each resume picks up profile changes made while the screen was in the
     * background.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.logDebug("KAPP-1607", "onResume()")
        // Load user info for profile screen
        profileViewModel.loadUserInfo { userInfo ->
            populateUserInfo(userInfo)
        }
    }

    /**
     * Left empty; the screen's content is built in onCreateView.
     */
    override fun onContentCreated(savedInstanceState: Bundle?) {
    }

    override fun setupContent() {
    }

    override fun onContentReady() {
    }

    override fun onClick(v: View) {
    }

    /**
     * Returns true even when the nav controller has no destination to pop back to.
     */
    override fun navigateUp(): Boolean {
        findNavController().navigateUp()
        return true
    }

    override fun onDestroy() {
        // Released before super.onDestroy; the safe call skips this when initAddressVerification
        // never ran.
        addEditAddressViewModel.addressVerificationController?.release()
        super.onDestroy()
    }

    override fun initAddressVerification() {
        // Initialize address verification for add/edit address
        addEditAddressViewModel.addressVerificationController = AddressLookupPresenter(WeakReference(this))
        addEditAddressViewModel.addressVerificationHelper = AddressValidationViewHelper()
    }

    override fun handleError(obj: Any?) {
        // Only Error objects are surfaced; any other error payload is ignored.
        if (obj is Error) {
            addEditAddressViewModel.error.value = (obj as Error).getMessage()
        }
    }

    override fun handleResult(obj: Any?) {

        // Find results go to the helper, which updates the add/edit model; if
        // initAddressVerification has not run, the helper is null and the result is dropped.
        if (obj is FindAddressesVO) {
            val addressVerificationHelper = addEditAddressViewModel.addressVerificationHelper
            if (addressVerificationHelper != null) {
                addressVerificationHelper.handleFindAddressesResult(obj, addEditAddressViewModel)
            }
        } else if (obj is RetrieveAddressesVO) {
            val listResult = obj.items
            // Only the first item is used, e.g. a result with three addresses sets items[0]; a
            // null or empty list changes nothing.
            if (listResult != null && listResult.size > 0) {
                addressRetrieved = "1"
                addEditAddressViewModel.setRetrievedAddress(listResult.get(0))
            }
        }
    }

    /**
     * A null userInfo resets the forms: both ids become 0L, the text fields become empty, and
     * encryptionParams becomes a fresh UserInfoResponse.
     */
    private fun populateUserInfo(userInfo: UserInfoResponse?) {
        // Populate profileEditNameViewModel
        profileEditNameViewModel.userId.value = userInfo?.profileId?.toLong() ?: 0L
        profileEditNameViewModel.firstName.value = userInfo?.firstName ?: ""
        profileEditNameViewModel.lastName.value = userInfo?.lastName ?: ""

        // Populate contactViewModel
        contactViewModel.customerId.value = userInfo?.profileId?.toLong() ?: 0L
        contactViewModel.emailText.value = userInfo?.email ?: ""

        // Populate passwordConfirmationViewModel
        passwordConfirmationViewModel.encryptionParams.value = userInfo
            ?: UserInfoResponse()
    }

    /**
     * Matches the layout inflated in onCreateView, which must contain the compose_view
     * ComposeView.
     */
    override fun getLayoutResId(): Int = R.layout.fragment_compose_ui
}
