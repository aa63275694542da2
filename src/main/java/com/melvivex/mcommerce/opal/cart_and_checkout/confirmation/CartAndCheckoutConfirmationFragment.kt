/*
 * Shows the order confirmation after checkout as Compose content inside an inflated ComposeView,
 * and turns the user's actions on it into navigation. When the view is created, it first clears
 * the cart cache through a fragment-scoped view model, then picks one of two composables based on
 * a config flag. The variant with the flag on also gets the activity-scoped sign-in and
 * create-account view models, plus callbacks for feedback, the order section and My Melvivex,
 * including the case of an account lookup error. A page-load analytics event is sent once the view
 * exists, and navigating up logs a non-fatal report before leaving.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import analytics.apptentive.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import dagger.hilt.android.AndroidEntryPoint

@Suppress("ClickableViewAccessibility", "unused")
@AndroidEntryPoint
class CartAndCheckoutConfirmationFragment: Hilt_CartAndCheckoutConfirmationFragment() {
    /**
     * Scoped to this fragment, unlike the two sign-in view models below, which come from
     * activityViewModels() and so are shared with other fragments of the host activity.
     */
    private val cartViewModel: CartAndCheckoutConfirmationViewModel by viewModels()
    private val createAccountViewModel: CreateAccountViewModel by activityViewModels()
    private val mainSignInViewModel: MainSignInViewModel by activityViewModels()
    
    /*...................Navigations...................*/

    private fun navigateToMyMelvivexPage(args: Bundle? = null) {
        // Pops everything above cartFragment2 but keeps it, so going back from My Melvivex lands on
        // the cart rather than on this confirmation.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.cartFragment2, inclusive = false).build()
        findNavController().navigate(R.id.action_confirmationFragment_to_myMelvivexPageFragment2, args, navOptions)
    }
    
    /**
     * The destination reads should_scroll_to_order_section from these arguments; the key must
     * match what that fragment expects.
     */
    private fun navigateToOrderSection() {
        val args = Bundle()
        args.putBoolean("should_scroll_to_order_section", true)
        // No NavOptions are passed here, unlike navigateToMyMelvivexPage, so the back stack is left
        // as the action itself defines it.
        findNavController().navigate(R.id.action_confirmationFragment_to_myMelvivexPageFragment2, args)
    }
    
    private fun navigateToFeedback() {
        findNavController().navigate(R.id.action_confirmationFragment_to_feedbackFragment)
    }
    //endregion
    
    /*...................Base...................*/
    
    override fun getLayoutResId(): Int = R.layout.fragment_compose_ui
    /**
     * The screen is built in onCreateView through Compose, so these base hooks have nothing to set
     * up.
     */
    override fun setupViews() {}
    override fun setupListeners() {}
    override fun restoreState(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on every onCreateView, including when the view is recreated after coming back from
        // the back stack, and before any content is composed.
        cartViewModel.clearCartCache()
        // Inflates the same layout that getLayoutResId returns, but directly, so the ComposeView
        // can be looked up below.
        val rootView = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        // Get reference to ComposeView
        val composeView = rootView.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            // Read during composition; a null appUtils or config makes the check false, which
            // selects the plain ConfirmationViewContent.
            if(MelvivexPhoneApplication.getInstance().appUtils?.config?.featureConfirmationAdEnabled == true){
                confirmationWithAdViewContent(
                    cartViewModel = cartViewModel,
                    mainSignInViewModel = mainSignInViewModel,
                    createAccountViewModel = createAccountViewModel,
                    onFeedbackClickAction = { navigateToFeedback() },
                    onOrderSectionClickAction = { navigateToOrderSection() },
                    onDefaultNavigateAction = { navigateToMyMelvivexPage() },
                    onAccountAlreadyExistsNavigateAction = { lookupError: LookupError ->
                        when (lookupError) {
                            // Only ACCOUNT1008 passes the create-account flag; every other lookup
                            // error opens My Melvivex with no arguments.
                            LookupError.ACCOUNT1008 -> {
                                // The receiving page checks this key, so renaming it on either
                                // side silently drops the create-account path.
                                navigateToMyMelvivexPage(bundleOf("GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT" to true))
                            }
                            else -> {
                                navigateToMyMelvivexPage()
                            }
                        }
                    }
                )
            }else{
                // This variant only wires feedback navigation, so it has no route to My Melvivex
                // or the order section.
                ConfirmationViewContent(
                    cartAndCheckoutConfirmationViewModel = cartViewModel,
                    onShareFeedbackClick = { navigateToFeedback() }
                )
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Track Analytics Event
        AnalyticsTracker.trackEventDelayed("OrderConfirmationPageLoad")
    }
    
    override fun onDataLoaded() {}
    
    /**
     * Records a non-fatal exception on each up press, then returns true to mark the event as
     * handled.
     */
    override fun onNavigateUp(): Boolean {
        FirebaseCrashlytics.getInstance().recordException(RuntimeException("Leaving Checkout Confirmation"))
        findNavController().navigateUp()
        return true
    }
    
    override fun onSuccess(response: Any?) {}
    override fun onError(error: Any?) {}
    
    override fun onClick(v: View?) {
    }
    //endregion
}
