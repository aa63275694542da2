/*
 * Hosts the password step of guided sign-in as a Compose screen and turns the screen's callbacks
 * into navigation. The view model is shared at activity scope, so sign-in state outlives this
 * fragment, and onDestroy clears it unless the activity is only being recreated for a
 * configuration change. On success it broadcasts cart and nav-title refreshes, then either opens
 * the web registry or pops back to the lists or account page. Some sign-in errors route to the
 * lock-account or OTP screens. The other callbacks open help, feedback, the phone dialer, or the
 * forgot-password OTP step with email and phone hints.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import apptentive.com.android.util.StringUtilsKt
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.R
import com.solvolia.nudetect.NuDetectListener

class MainSignInPasswordFragment : GuidedSignInBaseFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity read and write the same
     * sign-in and OTP state as this one.
     */
    private val viewModel: MainSignInViewModel by activityViewModels()
    private val nuDetectListener = NuDetectListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNuData(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Looked up once while the view is created, so every callback below uses this same
        // controller.
        val localNavController = findNavController()
        arguments?.getBoolean("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD", false)
        MainSignInAnalytics.trackMainSignInPasswordAnalytics()

        return ComposeView(requireContext()).apply {
            setContent {
                MainSignInPwdViewContent(
                    mainSignInViewModel = viewModel,
                    onSignInSuccess = { handleBack(localNavController, this) },
                    onSignInFailure = { error -> handleSignInError(localNavController, error) },
                    onUseDifferentEmailClick = { navigateToDifferentEmail(localNavController) },
                    onHelpClick = { navigateToHelp() },
                    onFeedbackClick = { navigateToFeedback() },
                    onCallCustomerServiceClick = { dialSupport() },
                    onForgotPasswordRequiresOTP = { outputHint, phoneHint ->
                        navigateToForgotPasswordOtp(localNavController, outputHint, phoneHint)
                    },
                    navController = localNavController,
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isChangingConfigurations is true during a recreation such as rotation, when the shared
        // state must survive; any other destroy, including one with no activity attached, clears
        // it.
        if (activity?.isChangingConfigurations != true) viewModel.resetSignInState()
        arguments?.putBoolean("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD", false)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, whether or not the fragment is about to be destroyed.
        nuDetectListener.unregister()
    }

    // region Navigation

    private fun handleBack(localNavController: NavController, view: ComposeView) {
        Utils.broadcastGetCart()
        Utils.broadcastNavTitles()
        when {
            // When the item_url argument passes this check, the user goes to the web registry with
            // the current back stack entry's arguments instead of popping back.
            StringUtilsKt.b(arguments?.getString("item_url")) -> {
                val currentBackStackEntry = view.findNavController().currentBackStackEntry
                localNavController.navigate(
                    resId = R.id.webRegistryFragment,
                    args = currentBackStackEntry?.arguments,
                )
            }

            else -> {
                // Any value other than MY_SAVED_LIST, including a missing key, pops to the account
                // page; the false argument keeps the target destination itself on the stack.
                val initialPage = arguments?.getString("GSI_INITIATION_PAGE_KEY")
                if (initialPage == "MY_SAVED_LIST") {
                    localNavController.popBackStack(R.id.listsFragment, false)
                } else {
                    localNavController.popBackStack(R.id.myMelvivexPageFragment2, false)
                }
            }
        }
    }

    private fun navigateToLockAccount(navController: NavController) {
        // Clears the shared sign-in state before leaving; this fragment's own arguments are passed
        // on to the lock-account screen.
        viewModel.resetSignInState()
        navController.navigate(
            resId = R.id.action_main_sign_in_password_fragment_to_lock_account_fragment,
            args = arguments,
            navOptions = navOptions,
        )
    }

    private fun handleSignInError(navController: NavController, signInError: SignInError) {
        // Only PROF9100 and the three OTP codes navigate away; any other error causes no
        // navigation here.
        when (signInError) {
            SignInError.PROF9100 -> navigateToLockAccount(navController)

            SignInError.OTP1001,
            SignInError.OTP1002,
            SignInError.OTP1003,
            -> {
                // All three OTP codes share this path, resetting the login OTP state before the
                // OTP screen opens with no arguments.
                viewModel.resetOtpState(OTPFeature.LOGIN)
                navController.navigate(
                    resId = R.id.action_main_sign_in_password_fragment_to_otp_fragment,
                    args = null,
                    navOptions = navOptions,
                )
            }

            else -> {}
        }
    }

    private fun navigateToDifferentEmail(localNavController: NavController) {
        MainSignInAnalytics.trackMainSignInUseDifferentEmailAnalytics()
        // popUpTo with inclusive true removes the existing email screen and everything above it,
        // this password step included, so back from the new email screen skips this step.
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_left)
            .setExitAnim(R.anim.slide_out_right)
            .setPopEnterAnim(R.anim.slide_in_right)
            .setPopExitAnim(R.anim.slide_out_left)
            .setPopUpTo(R.id.main_sign_in_email_fragment, true)
            .build()
        localNavController.navigate(
            resId = R.id.main_sign_in_email_fragment,
            args = null,
            navOptions = navOptions,
        )
    }

    // Navigate to Help & Contact us fragment
    private fun navigateToHelp() {
        navigateToAction(
            navigationActionId = R.id.helpAndContactUsFragment,
        )
    }

    // Navigate to feedback fragment
    private fun navigateToFeedback() {
        navigateToDestination(
            navigationActionId = R.id.feedbackFragment,
        )
    }

    private fun dialSupport() {
        val callIntent = Intent(Intent.ACTION_DIAL)
        val dialNumber = "tel: 555-010-0100"
        // ACTION_DIAL opens the dialer with the number filled in and places no call; if no
        // activity is attached, nothing starts.
        callIntent.data = Uri.parse(dialNumber)
        activity?.startActivity(callIntent)
    }

    private fun navigateToForgotPasswordOtp(
        localNavController: NavController,
        outputHint: String,
        phoneHint: String,
    ) {
        // outputHint is stored under the "email" key and phoneHint under "phoneNumber", and these
        // keys are what the forgot-password OTP screen receives.
        localNavController.navigate(
            R.id.action_main_sign_in_password_fragment_to_forgot_password_otp_fragment,
            Bundle().apply {
                putString("email", outputHint)
                putString("phoneNumber", phoneHint)
            },
            navOptions,
        )
    }
    // endregion

}
