/*
 * Hosts the OTP step of guided sign-in as a Compose screen and routes each UI callback either to
 * the activity-scoped MainSignInViewModel or to navigation. Creation arms the resend state. A
 * lookup OTP success clears the email-lookup OTP state and moves to the password step, while a
 * sign-in OTP success marks the flow as OTP-driven and starts sign-in. Once sign-in completes,
 * cart and nav titles are broadcast and the user is routed by the item_url and
 * GSI_INITIATION_PAGE_KEY arguments.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import apptentive.com.android.util.b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature

class MainSignInOTPFragment : GuidedSignInBaseFragment() {
    /**
     * Activity-scoped, so this fragment shares one view model and its OTP state with the other
     * sign-in fragments of the same activity across navigation.
     */
    private val viewModel: MainSignInViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on every creation, and again before returning to the email screen, so each new OTP
        // screen starts with resend armed.
        viewModel.setShouldStartResend(true)
        initNuData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Captured once here and reused by the callbacks below, which Compose invokes later.
        val navController = findNavController()

        return ComposeView(requireContext()).apply {
            setContent {
                MainSignInOTPViewContent(
                    mainSignInViewModel = viewModel,
                    onLookupOTPSuccess = {

                        viewModel.resetOtpState(OTPFeature.EMAIL_LOOKUP)
                        navController.navigate(
                            R.id.action_main_sign_in_otp_fragment_to_password_fragment,
                            null, navOptions
                        )
                    },
                    onSignInSuccess = {
                        viewModel.setFromOtp(true)
                        viewModel.signIn(AnalyticsSrc.MAIN_SIGN_IN)
                    },
                    onSignInSuccessAfterOtp = {
                        Utils.broadcastGetCart()
                        Utils.broadcastNavTitles()

                        if (arguments?.getString("item_url")
                                .b()
                        ) {
                            // Pass along the arguments of the entry currently shown in this view
                            navController.navigate(
                                R.id.webRegistryFragment, findNavController().currentBackStackEntry?.arguments
                            )
                        } else {
                            // Without item_url, the entry page decides where to return:
                            // MY_SAVED_LIST pops back to the lists screen, and any other value
                            // returns to the my-page screen; false keeps that destination on the
                            // stack.
                            if (arguments?.getString("GSI_INITIATION_PAGE_KEY") == "MY_SAVED_LIST") {
                                navController.popBackStack(R.id.listsFragment, false)
                            } else {
                                navController.popBackStack(
                                    R.id.myMelvivexPageFragment2, false
                                )
                            }
                        }
                    },
                    onUseDifferentEmailClick = {
                        viewModel.setShouldStartResend(true)
                        MainSignInAnalytics.trackMainSignInUseDifferentEmailAnalytics()
                        navController.navigate(R.id.main_sign_in_email_fragment, null,
                            NavOptions.Builder().setEnterAnim(
                                R.anim.slide_in_left
                            ).setExitAnim(R.anim.slide_out_right).setPopEnterAnim(
                                R.anim.slide_in_right
                            ).setPopExitAnim(R.anim.slide_out_left).setPopUpTo(
                                R.id.main_sign_in_email_fragment, true
                            ).build()
                        )
                    },
                    onDifferentEmail = {
                        navigateToAction(R.id.helpAndContactUsFragment)
                    },
                    onBack = {
                        navigateToDestination(R.id.feedbackFragment)
                    }
                ) {
                    // The trailing callback also pops back to the my-page screen and leaves it as
                    // the visible destination.
                    navController.popBackStack(R.id.myMelvivexPageFragment2, false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the forgot-password flag in this fragment's arguments to false when the fragment is
        // destroyed, so a later read of the same bundle sees false.
        arguments?.putBoolean("GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL", false)
    }
}
