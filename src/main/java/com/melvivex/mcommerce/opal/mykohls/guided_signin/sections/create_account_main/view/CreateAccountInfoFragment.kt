/*
 * Hosts a Compose screen for the account info step and shares the activity-scoped
 * CreateAccountViewModel with the other create-account steps. On view creation it reads the
 * checkout flag from the arguments to choose the analytics source. It then passes the view model,
 * the navigation callbacks and that source to CreateAccountInfoViewContent. A successful creation
 * resets the form and then moves on to the welcome screen.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

class CreateAccountInfoFragment : CreateAccountInfoFragmentBase() {

    /**
     * Scoped to the activity, so this step sees the same view model instance that the password
     * step filled in.
     */
    private val viewModel: CreateAccountViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {

        val appNavController = findNavController()
        // Arguments can be null, and the elvis operator then falls back to false, so the main
        // create-account source is used.
        val isFromCheckout = arguments?.getBoolean(
            "GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT",
            false
        ) ?: false
        val source = if (isFromCheckout)
            AnalyticsSrc.AFTER_CHECKOUT_CREATE_ACCOUNT
        else
            AnalyticsSrc.MAIN_CREATE_ACCOUNT

        setContent {
            // On success the form is reset before navigating, and the same arguments bundle is
            // forwarded so the checkout flag reaches the welcome step.
            CreateAccountInfoViewContent(
                createAccountViewModel = viewModel,
                onCreateAccountSuccess = {
                    viewModel.resetForm()
                    appNavController.navigate(
                        R.id.action_create_account_info_fragment_to_create_account_welcome_fragment,
                        arguments,
                        GuidedSignInBaseFragment.navOptions
                    )
                },
                onSecondCallback = { noOpAction() },
                onHelp = { navigateToAction(R.id.helpAndContactUsFragment) },
                onFeedback = { navigateToDestination(R.id.feedbackFragment) },
                controller = appNavController,
                src = source
            )
        }
    }

    /**
     * Returns Unit, so the second callback does nothing when invoked.
     */
    private fun noOpAction() = Unit

}
