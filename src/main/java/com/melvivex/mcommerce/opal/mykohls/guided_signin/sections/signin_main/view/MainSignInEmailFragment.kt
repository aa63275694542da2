/*
 * Collects an email for guided sign-in in a Compose screen and moves the user to the next screen
 * based on the result of the email lookup. The two view models are scoped to the activity, so both
 * the form state and the email copied into them stay alive across the sign-in fragments.
 * onCreateView wires the lookup callbacks to navigation helpers. onViewCreated can skip this
 * screen entirely when the arguments carry a checkout-confirmation or forgot-password flag.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import apptentive.com.android.util.b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainCreateAccountAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.solvolia.nudetect.NuDetectListener
import account.MainSignInUiData

/**
 * MainSignInEmailFragment
 *
 * This fragment is responsible for taking email input from the user and handling various flows based on
 * the result of an email lookup. It also integrates with the MainSignInViewModel to manage data and state.
 *
 * Features:
 * - Handles different lookup error scenarios (account lockout, OTP, account creation).
 * - Manages navigation to other flows (e.g., password entry, OTP, account creation).
 * - Unregisters a NuDetect listener when the fragment is paused.
 */
class MainSignInEmailFragment : MainSignInEmailFragmentBase() {

    /**
     * Scoped to the activity, so the same instance is shared with any other fragment of that
     * activity that asks for it.
     */
    private val mainSignInViewModel: MainSignInViewModel by activityViewModels()
    private val createAccountViewModel: CreateAccountViewModel by activityViewModels()
    /**
     * A new listener is made for each fragment instance and is only ever unregistered here.
     */
    private val nuDetectListener = NuDetectListener()

    private fun navigateToFeedback() {
        navigateToDestination(R.id.feedbackFragment)
    }

    private fun navigateToHelp() {
        navigateToAction(R.id.helpAndContactUsFragment)
    }

    /**
     * Maps a lookup error code to its screen. Any code not matched below is ignored, so the user
     * stays on the email form.
     */
    private fun handleLookupError(navController: NavController, lookupError: LookupError) {
        when (lookupError) {
            // The lock screen gets null arguments, while the OTP and create-account routes below
            // forward this fragment's own arguments.
            LookupError.PROF9100 -> navController.navigate(
                R.id.action_main_sign_in_email_fragment_to_lock_account_fragment, null,
                GuidedSignInBaseFragment.navOptions
            )

            LookupError.OTP1001, LookupError.OTP1002, LookupError.OTP1003 -> {
                // OTP state is reset for the email-lookup feature before leaving, so the OTP
                // screen starts fresh.
                mainSignInViewModel.resetOtpState(OTPFeature.EMAIL_LOOKUP)
                navController.navigate(
                    R.id.action_main_sign_in_email_fragment_to_otp_fragment, arguments,
                    GuidedSignInBaseFragment.navOptions
                )
            }

            LookupError.ACCOUNT1008 -> {
                MainCreateAccountAnalytics.trackMainCreateAccountSignInAnalytics("ACCOUNT1008")
                // Assumes the current UI state is MainSignInUiData. The cast throws a
                // ClassCastException for any other state type.
                createAccountViewModel.setEmail((mainSignInViewModel.uiStateFlow.value as MainSignInUiData).email)
                navController.navigate(
                    R.id.action_main_sign_in_email_fragment_to_create_account_password_fragment,
                    arguments,
                    GuidedSignInBaseFragment.navOptions
                )
            }

            else -> {}
        }
    }

    private fun navigateToPassword(navController: NavController) {
        navController.navigate(
            R.id.action_main_sign_in_email_fragment_to_password_fragment, arguments,
            GuidedSignInBaseFragment.navOptions
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNuData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Captured once here and reused by every callback in the composition.
        val navController = findNavController()
        // Runs each time the view is created, so the form is cleared when the user comes back to
        // this screen.
        mainSignInViewModel.clearFormState()
        return ComposeView(requireContext()).apply {
            setContent {
                MainSignInEmailViewContent(
                    mainSignInViewModel = mainSignInViewModel,
                    onLookupSuccess = { navigateToPassword(navController) },
                    onLookupFailure = { lookupError ->
                        handleLookupError(
                            navController,
                            lookupError
                        )
                    },
                    onHelpClick = { navigateToHelp() },
                    onFeedbackClick = { navigateToFeedback() }
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        nuDetectListener.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean is only reached when arguments exist; otherwise the value is null. That is
        // why both checks below compare with true, and a missing bundle skips both redirects.
        val isFromCheckoutConfirmationCreateAccount: Boolean? =
            arguments?.getBoolean("GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT", false)
        val isFromForgotPasswordSMSOTPFragment =
            arguments?.getBoolean("GSI_IS_FROM_FORGOT_PASSWORD_SMS_OTP", false)
        val email = arguments?.getString("GSI_FORGOT_PASSWORD_SMS_OTP_EMAIL", "")
        AppLogger.logDebug("GSI_TAG", "isFromCheckoutConfirmationCreateAccount: $isFromCheckoutConfirmationCreateAccount")
        AppLogger.logDebug("GSI_TAG", "isFromForgotPasswordSMSOTPFragment: $isFromForgotPasswordSMSOTPFragment")
        if (isFromCheckoutConfirmationCreateAccount == true) {
            // Passes on only the checkout flag, not the rest of this fragment's arguments.
            findNavController().navigate(
                R.id.action_main_sign_in_email_fragment_to_create_account_password_fragment,
                bundleOf("GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT" to isFromCheckoutConfirmationCreateAccount),
                GuidedSignInBaseFragment.navOptions
            )
        }

        // If both flags are true, both navigations run in order and the password screen ends up on
        // top.
        if (isFromForgotPasswordSMSOTPFragment == true) {
            // The email is copied into the shared view model only when b accepts it. Navigation to
            // the password screen happens either way, with null arguments.
            if (b(email)) {
                mainSignInViewModel.setEmail(email)
            }
            findNavController().navigate(
                R.id.action_main_sign_in_email_fragment_to_password_fragment, null,
                GuidedSignInBaseFragment.navOptions
            )
        }
    }
}
