/*
 * Hosts the Compose screen shown when sign-in leads to a locked account, and maps each user action
 * on it to a navigation step. The view model is scoped to the activity, so this screen shares
 * sign-in state with the other guided sign-in fragments. onCreateView looks up the NavController
 * once and passes it to content, whose callbacks route to the private navigation helpers. A flag
 * in the argument bundle is cleared when the fragment is destroyed.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainCreateAccountAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

class MainSignInLockAccountFragment : GuidedSignInBaseFragment() {

    /**
     * Scoped to the activity, not this fragment, so values set on earlier sign-in screens are
     * still visible here.
     */
    private val viewModel: MainSignInViewModel by activityViewModels()

    @Composable
    private fun content(
        fragment: MainSignInLockAccountFragment,
        controller: NavController
    ) {
        val model = fragment.viewModel
        // Sign-in failure and a finished forgot-password call both open the password screen with
        // the lock-account reset flag set.
        MainSignInLockAccountViewContent(
            mainSignInViewModel = model,
            onSignInSuccess = { fragment.popBackToInitiationPage(fragment, controller) },
            onSignInFailure = { fragment.navigateToResetPasswordFallback(controller) },
            onForgotPasswordCallDone = { fragment.navigateToResetPassword(controller) },
            onUseDifferentEmailClick = { fragment.navigateToSignInEmail(controller) },
            onPanelFirstClick = { fragment.openHelpAndContactUs(fragment) },
            onPanelSecondClick = { fragment.openFeedback(fragment) },
        )
    }

    // Returns to the saved list when sign-in was started there, otherwise to My Kohl's.
    private fun popBackToInitiationPage(
        fragment: MainSignInLockAccountFragment,
        controller: NavController
    ) {
        val arguments = fragment.arguments
        // Bundle.getString with a default yields "" when the key is missing, and the outer branch
        // yields "" when arguments is null. So with no arguments, the check compares against ""
        // and pops to myMelvivexPageFragment2.
        if ("MY_SAVED_LIST" == if (arguments?.getString(
                "GSI_INITIATION_PAGE_KEY",
                ""
            ) != null
        ) {
            arguments.getString(
                "GSI_INITIATION_PAGE_KEY",
                ""
            )
        } else {
            ""
        }
        ) {
            // inclusive false leaves the target destination on top instead of removing it too.
            controller.popBackStack(R.id.listsFragment, false)
        } else {
            controller.popBackStack(R.id.myMelvivexPageFragment2, false)
        }
    }

    private fun navigateToResetPassword(controller: NavController) {
        // The action id only resolves from this fragment's destination. If the controller is
        // elsewhere, navigate throws IllegalArgumentException and the catch goes to the password
        // screen by destination id, without navOptions.
        try {
            controller.navigate(
                R.id.action_main_sign_in_lock_account_fragment_to_password_fragment,
                bundleOf("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD" to true),
                navOptions
            )
        } catch (e: IllegalArgumentException) {
            controller.navigate(
                R.id.main_sign_in_password_fragment,
                bundleOf("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD" to true)
            )
        }
    }

    /**
     * Same navigation and fallback as navigateToResetPassword, reached from the sign-in failure
     * callback.
     */
    private fun navigateToResetPasswordFallback(controller: NavController) {
        try {
            controller.navigate(
                R.id.action_main_sign_in_lock_account_fragment_to_password_fragment,
                bundleOf("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD" to true),
                navOptions
            )
        } catch (e: IllegalArgumentException) {
            controller.navigate(
                R.id.main_sign_in_password_fragment,
                bundleOf("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD" to true)
            )
        }
    }

    private fun navigateToSignInEmail(controller: NavController) {
        // Analytics is recorded before navigating, so the event is logged even if navigate throws.
        MainCreateAccountAnalytics.trackMainSignInUseDifferentEmailAnalytics()
        controller.navigate(
            R.id.main_sign_in_email_fragment,
            null,
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_left)
                .setExitAnim(R.anim.slide_out_right)
                .setPopEnterAnim(R.anim.slide_in_right)
                .setPopExitAnim(R.anim.slide_out_left)
                .setPopUpTo(
                    R.id.main_sign_in_email_fragment,
                    inclusive = true
                ).build()
        )
    }

    private fun openHelpAndContactUs(fragment: MainSignInLockAccountFragment) {
        fragment.navigateToAction(R.id.helpAndContactUsFragment)
    }

    private fun openFeedback(fragment: MainSignInLockAccountFragment) {
        fragment.navigateToDestination(R.id.feedbackFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNuData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Captured once here and reused by every callback built during composition.
        val controller: NavController = findNavController()
        return ComposeView(requireContext()).apply {
            setContent {
                content(this@MainSignInLockAccountFragment, controller)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Writes false into this fragment's own argument bundle, so a later read of the key from
        // that bundle does not see an earlier true. Nothing happens when arguments is null.
        arguments?.putBoolean(
            "GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL",
            false
        )
    }
}
