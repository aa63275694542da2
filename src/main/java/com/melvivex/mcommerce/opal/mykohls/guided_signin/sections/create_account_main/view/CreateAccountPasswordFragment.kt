/*
 * Shows a two-phase Compose screen driven by a saveable integer state. At 0 it shows a top bar and
 * the create-account card, and pressing create sets the state to 1, which swaps in the password
 * content. From the password content, create goes forward to the account info step, while the
 * different-email action goes back to the sign-in email screen. Before composing, onCreateView
 * logs an analytics event chosen by the checkout flag and calls resetValidation on the
 * activity-scoped view model that the steps share.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.AfterCheckoutCreateAccountSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainCreateAccountAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view.GuidedSignInTopAppBar
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.onboarding.views.CreateAccountCard
import colors.AppColors

class CreateAccountPasswordFragment : CreateAccountPasswordFragmentBase() {

    /**
     * This is the same instance the info step reads, because it is scoped to the activity rather
     * than to this fragment.
     */
    private val viewModel: CreateAccountViewModel by activityViewModels()

    /**
     * These thin wrappers over intValue hold the phase: 0 is the initial card and markDone sets it
     * to 1, and no other value is written here.
     */
    private fun createCounterState(): MutableIntState = mutableIntStateOf(0)
    private fun MutableIntState.getCounter(): Int = intValue
    private fun MutableIntState.setCounter(value: Int) {
        intValue = value
    }
    private fun MutableIntState.markDone() = setCounter(1)

    /**
     * This only delegates, so the have-account action also records the different-email analytics
     * event that navigateToSignInEmail logs.
     */
    private fun CreateAccountPasswordFragment.navigateBackToSignInEmail(appNavController: NavController) {
        navigateToSignInEmail(appNavController)
    }

    /**
     * Forwarding arguments carries the checkout flag to the info step, which uses it to choose its
     * analytics source.
     */
    private fun CreateAccountPasswordFragment.navigateToAccountInfo(navController: NavController) {
        navController.navigate(
            R.id.action_create_account_pwd_fragment_to_create_account_info_fragment,
            arguments,
            GuidedSignInBaseFragment.navOptions
        )
    }

    private fun navigateToSignInEmail(navController: NavController) {
        MainCreateAccountAnalytics.trackMainSignInUseDifferentEmailAnalytics("")
        // With popUpTo on the email destination and inclusive set to true, the existing email
        // entry and everything above it, including this step, are removed before a new email entry
        // is pushed. The slide animations run leftward on enter and reverse on pop.
        navController.navigate(
            R.id.main_sign_in_email_fragment,
            arguments,
            NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_left)
                .setExitAnim(R.anim.slide_out_right)
                .setPopEnterAnim(R.anim.slide_in_right)
                .setPopExitAnim(R.anim.slide_out_left)
                .setPopUpTo(R.id.main_sign_in_email_fragment, true)
                .build()
        )
    }

    @Composable
    private fun CreateAccountPasswordFragment.composeScreen(
        appNavController: NavController
    ) {
        // 0 shows the create-account card; once submitted, the password content is shown
        val counter = rememberSaveable { createCounterState() }
        // Reading intValue during composition subscribes this screen, so markDone triggers a
        // recomposition into the else branch.
        if (counter.getCounter() == 0) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.screenBackground())
                    .padding(
                        start = Dimens.screenPadding(),
                        top = 0.dp,
                        end = Dimens.screenPadding(),
                        bottom = Dimens.screenPadding()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GuidedSignInTopAppBar()
                CreateAccountCard(
                    createAccountViewModel = viewModel,
                    onCreateClick = { counter.markDone() },
                    onHaveAccountClick = { navigateBackToSignInEmail(appNavController) }
                )
            }
        } else {
            // In this phase the view model stays shared, so anything entered on the card remains
            // available to the password content.
            CreateAccountPwdViewContent(
                createAccountViewModel = viewModel,
                onCreateAccountClick = { navigateToAccountInfo(appNavController) },
                onDiffEmailClick = { navigateToSignInEmail(appNavController) }
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called after super.onCreate, once for each creation of the fragment.
        initNuData(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appNavController = findNavController()
        // This uses the same null-safe lookup as the info step, and a missing bundle counts as the
        // main flow.
        val isFromCheckout = arguments?.getBoolean("GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT", false) ?: false
        if (isFromCheckout) {
            AfterCheckoutCreateAccountSignInAnalytics.trackMainCreateAccountAfterCheckoutPasswordAnalytics(AnalyticsSrc.AFTER_CHECKOUT_CREATE_ACCOUNT)
        } else {
            MainCreateAccountAnalytics.trackMainCreateAccountCreatePasswordAnalytics()
        }
        // This runs on every view creation, including a return through the back stack, and always
        // before the content is composed.
        viewModel.resetValidation()

        return ComposeView(requireContext()).apply {
            setContent {
                // composeScreen is an extension on this fragment, so it is called with the
                // fragment as its implicit receiver.
                composeScreen(appNavController)
            }
        }
    }
}
