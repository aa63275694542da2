/*
 * Hosts CreateAccountWelcomeViewContent in a ComposeView and gives it the activity-scoped
 * CreateAccountViewModel and three navigation callbacks. Each time the view is created, the
 * fragment reads its arguments to pick an analytics event. The continue callback reads them again
 * to choose between popping back to the lists destination and moving forward to
 * myMelvivexPageFragment2.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.AfterCheckoutCreateAccountSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainCreateAccountAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.R

class CreateAccountWelcomeFragment : CreateAccountWelcomeFragmentBase() {

    /**
     * Scoped to the host activity, so other fragments in the same activity get this same instance.
     */
    private val viewModel: CreateAccountViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNuData(pageNumber = 1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The controller is looked up once here and captured by the composable, so the continue
        // callback uses it without another lookup.
        val navController = findNavController()
        // A null arguments bundle or a missing key both give false here, so the default analytics
        // branch runs.
        if (arguments?.getBoolean(
                "GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT",
                false
            ) == true
        ) {
            AfterCheckoutCreateAccountSignInAnalytics.trackMainCreateAccountAfterCheckoutWelcomeToMelvivexAnalytics(
                AnalyticsSrc.AFTER_CHECKOUT_CREATE_ACCOUNT
            )
        } else {
            MainCreateAccountAnalytics.trackMainCreateAccountWelcomeToMelvivexAnalytics()
        }
        // The analytics call above runs on every onCreateView, including when the fragment returns
        // from the back stack.
        return ComposeView(requireContext()).apply {
            setContent {
                Content(navController)
            }
        }
    }

    @Composable
    private fun Content(navController: NavController) {
        // Callback order is continue, help, then feedback; only the continue callback needs the
        // captured controller.
        CreateAccountWelcomeViewContent(
            viewModel,
            { navigateAfterWelcome(navController) },
            ::navigateToHelp,
            ::navigateToFeedback,
        )
    }

    private fun navigateToFeedback() =
        navigateToDestination(R.id.feedbackFragment)

    private fun navigateToHelp() =
        navigateToAction(R.id.helpAndContactUsFragment)

    private fun navigateAfterWelcome(navController: NavController) {
        // Go back to the lists screen when the flow was started from a saved list
        if ("MY_SAVED_LIST" == arguments?.getString(
                "GSI_INITIATION_PAGE_KEY",
                ""
            )
        ) {
            // With inclusive false, the lists destination stays and becomes the top of the stack;
            // every screen above it is removed.
            navController.popBackStack(
                destinationId = R.id.listsFragment,
                inclusive = false
            )
        } else {
            // The same arguments bundle is forwarded. The inclusive pop-up-to on the target
            // destination removes any existing copy of it first, so the stack keeps at most one
            // instance.
            navController.navigate(
                resId = R.id.myMelvivexPageFragment2,
                args = arguments,
                navOptions = NavOptions.Builder()
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .setPopUpTo(
                        destinationId = R.id.myMelvivexPageFragment2,
                        inclusive = true
                    ).build())
        }
    }

}
