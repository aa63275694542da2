/*
 * Shows the cart as one Compose view, built by ShowCartViewContent from about a dozen view models
 * and a set of navigation lambdas. onCreate starts loading cart items and card savings and
 * registers a local broadcast receiver for guest-session expiry. That receiver only raises a
 * dialog flag in CartViewModel; onResume later clears the flag, shows the expiry error and
 * reloads. The sign-in and coupon view models report bottom-nav and keyboard changes through
 * lambda fields that onCreateView assigns before composing. onPause and onDestroy clear transient
 * state and undo the receiver registration.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import analytics.apptentive.AnalyticsTracker
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.CartFlowViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.SephoraGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionsActivity
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.ApplyCouponsAndMelvivexCashActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.cart.ordersummary.OrderSummaryViewModel
import app.checkout.ui.OutOfStockCartItems
import app.cart.earnings.RewardsTrackerViewModel
import java.lang.ref.WeakReference

/**
 * The annotation lets Hilt supply the factories behind the viewModels() and activityViewModels()
 * delegates below.
 */
@AndroidEntryPoint
class CartFragment : Hilt_CartFragment() {
    /**
     * viewModels() scopes these instances to this fragment, so they are cleared when the fragment
     * is destroyed.
     */
    private val cartViewModel: CartViewModel by viewModels()
    private val secondaryViewModel: OrderSummaryViewModel by viewModels()
    private val birthdayViewModel: CartFlowViewModel by viewModels()
    private val auxViewModel: RewardsTrackerViewModel by viewModels()
    private val outOfStockViewModel: OutOfStockViewModel by viewModels()
    private val kcAndCouponsViewModel: KCAndCouponsViewModel by viewModels()
    /**
     * activityViewModels() shares one instance with every fragment of the host activity, so the
     * callbacks assigned in observeSignInState replace whatever another fragment set.
     */
    private val mainSignInViewModel: MainSignInViewModel by activityViewModels()
    private val babyRegistryViewModel: BabyRegistryViewModel by activityViewModels()
    private val kccmViewModel: KCCMViewModel by viewModels()
    private val itemsToShipViewModel: ItemsToShipViewModel by viewModels()
    private val sephoraGiftViewModel:SephoraGiftViewModel by viewModels()
    private val sendAsGiftViewModel: SendAsGiftViewModel by viewModels()
    private val createAccountViewModel: CreateAccountViewModel by viewModels()
    private val isFromCheckoutCreateAccount: Boolean = arguments?.getBoolean("GSI_IS_FROM_CHECKOUT_CONFIRMATION_CREATE_ACCOUNT", false) ?: false
    override fun onPrepareView() {
    }

    override fun onLoadData() {

    }

    override fun onErrorReceived(error: Any?) {
    }

    override fun onEventReceived(event: Any?) {
    }

    /**
     * Returns false for the base class's toolbar hook.
     */
    override fun shouldShowToolbar(): Boolean {
        return false
    }

    override fun onViewReady() {
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
    }

    /**
     * Names the same layout that onCreateView inflates itself.
     */
    override fun getLayoutResId(): Int {
        return R.layout.fragment_compose_ui
    }

    override fun onClick(v: View) {}


    /**
     * The sign-in callbacks, activity listener and coupon callback are all assigned before
     * setContent, so the composed content can use them as soon as it runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        observeSignInState()
        // Defaults to false when there are no arguments or the key is absent, and is passed
        // unchanged into the composed content.
        val isForgotPassword =
            arguments?.getBoolean("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD", false) ?: false
        // The activity keeps the listener after this fragment is gone, so the weak reference
        // avoids holding the fragment alive. The view check also drops coupon codes that arrive
        // while no view exists.
        val fragmentRef = WeakReference(this)
        (activity as HomeActivity?)?.setDataListener(object :
            HomeActivity.DataFromActivityToFragment {
            override fun sendData(data: String) {
                fragmentRef.get()?.takeIf { it.view != null }?.kcAndCouponsViewModel?.onCouponCodeChanged(data)
            }
        })
        // The coupon view model decides bottom-nav visibility, and the host activity applies it;
        // nothing happens if the activity is not a HomeActivity.
        kcAndCouponsViewModel.onBottomNavBarVisibilityChanged = {
            viewVisibility -> (activity as? HomeActivity)?.setBottomNavVisible(viewVisibility)
        }
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)

        view.findViewById<ComposeView>(R.id.compose_view).apply {

            setContent {
                // Arguments are positional: the lambdas run in order shipping options, checkout,
                // coupons, feedback, home, help, OTP, and then the account-page action.
                ShowCartViewContent(
                    cartViewModel, secondaryViewModel, birthdayViewModel, auxViewModel,
                    outOfStockViewModel, kcAndCouponsViewModel, mainSignInViewModel, createAccountViewModel,
                    sendAsGiftViewModel,
                    { openShippingAndPickupOptions() },
                    { navigateToCheckout() },
                    { openApplyCouponsAndMelvivexCash() },
                    { navigateToFeedback() },
                    { navigateToHome() },
                    { navigateToHelpAndContactUs() },
                    { email, phone -> navigateToOtp(email, phone) },
                    isForgotPassword,
                    {
                        // Clears the guest flag on the shared auth component before navigating to
                        // the account page.
                        MelvivexPhoneApplication.getInstance().authComponent.guestUser = false
                        findNavController().navigate(R.id.action_cartFragment2_to_myMelvivexPageFragment2)

                     },
                    kccmViewModel,
                    babyRegistryViewModel,
                    itemsToShipViewModel,
                    childFragmentManager,
                    sephoraGiftViewModel
                )
            }

        }
        return view
    }

    /**
     * With resize, the window shrinks so the content stays above the keyboard; otherwise the
     * window is left as it is.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        activity?.window?.setSoftInputMode(
            if (isVisible)
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    /**
     * Passes the flag straight through, so true shows the bottom nav and false hides it.
     */
    private fun onForgotPasswordStateChanged(isForgotPassword: Boolean) {
        (activity as? HomeActivity)?.setBottomNavVisible(isForgotPassword)
    }

    private fun openApplyCouponsAndMelvivexCash() {
        AnalyticsTracker.trackEvent("CartApplyCouponsandMelvivexCash")
        // The extras give the coupon screen the string resource id for its return button and the
        // page name "cart".
        startActivity(Intent(requireContext(), ApplyCouponsAndMelvivexCashActivity::class.java).putExtras(
            bundleOf(
                "bottom_return_to_text" to R.string.return_to_cart_text,
                "api_page_name" to "cart"
            )
        ))
    }

    private fun navigateToCheckout() {
        findNavController().navigate(R.id.action_cartFragment2_to_checkoutFragment)
    }

    private fun navigateToHome() {
        findNavController().navigate(R.id.action_cartFragment2_to_homeFragment)
    }

    private fun navigateToHelpAndContactUs() {
        findNavController().navigate(R.id.helpAndContactUsFragment)
    }

    private fun navigateToFeedback() {
        // The event is tracked before navigating, so it is recorded even if the navigation call
        // fails.
        AnalyticsTracker.trackEvent("CartShareFeedback")
        findNavController().navigate(R.id.action_cartFragment2_to_feedbackFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // stopObserving runs before the two loads so the new requests start without the previous
        // observation active.
        cartViewModel.stopObserving()
        cartViewModel.getCartItems()
        cartViewModel.getCardSavings()
        // Example: if the out-of-stock state holds two items when the fragment is created,
        // saveForLater is called once; with an empty list nothing is saved.
        if ((outOfStockViewModel.outOfStockState.value as OutOfStockCartItems).outOfStockItems.isNotEmpty()) {
            outOfStockViewModel.saveForLater()
        }

        val filter = IntentFilter("guest_session_expired")
        // With no attached activity the receiver is not registered; onDestroy makes the same check
        // before unregistering.
        activity?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(guestSessionReceiver, filter)
        }
    }

    override fun onResume() {
        super.onResume()
        // A null config or utils object counts as disabled, so coupons load only when the flag is
        // exactly true.
        if ((MelvivexPhoneApplication.getInstance().appUtils?.config?.featureNewCouponDesignEnabled == true)) {
            kcAndCouponsViewModel.loadCoupons("cart")
        }
        // The flag is cleared first so the message shows once. The cart and savings are then
        // fetched again for the new session.
        if (cartViewModel.getDialogVisibleState().value == true) {
            cartViewModel.getDialogVisibleState().value = false
            context?.let { cartViewModel.showError(it.getString(R.string.guest_session_has_expired)) }
            cartViewModel.getCartItems()
            cartViewModel.getCardSavings()
        }
    }

    private fun observeSignInState() {
        mainSignInViewModel.onBottomNavBarVisibilityChanged = {
            onForgotPasswordStateChanged(it)
        }
        mainSignInViewModel.onKeyboardChanged = {
            onKeyboardVisibilityChanged(it)
        }
        // A missing argument counts as false; onDestroy writes false back so a later view does not
        // repeat the reset-sent state.
        mainSignInViewModel.setPasswordResetSent(arguments?.getBoolean("GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL") ?: false)
    }

    private fun navigateToOtp(email: String, phone: String) {
        // The OTP screen receives the keys "email" and "phoneNumber", plus the navigation options
        // shared by the guided sign-in fragments.
        findNavController().navigate(
            R.id.action_cartFragment2_to_otp_fragment, bundleOf(
                "email" to email,
                "phoneNumber" to phone
            ), GuidedSignInBaseFragment.getNavOptions()
        )
    }

    // Marks the guest session as expired; the message is shown on the next resume.
    private val guestSessionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A null action makes equals return false, and the comparison ignores case, so only
            // the expiry action raises the flag.
            if (intent.action.equals("guest_session_expired", ignoreCase = true)) {
                cartViewModel.getDialogVisibleState().value = true
            }
        }
    }

    private fun openShippingAndPickupOptions(){
        activity?.let{
            val intent = Intent(it, ShippingAndPickupOptionsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the receiver lives for the
     * whole fragment lifetime, not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        val receiver = activity?.let { LocalBroadcastManager.getInstance(it) }
        receiver?.unregisterReceiver(guestSessionReceiver)
        arguments?.let {
            it.putBoolean(
                "GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL", false
            )
        }
    }

    /**
     * Leaving the screen clears baby-registry state, turns off the out-of-stock section preference
     * and resets the cart message, so none of them persists when the user returns.
     */
    override fun onPause() {
        super.onPause()
        babyRegistryViewModel.clearState()
        MelvivexPhoneApplication.getInstance().preferenceHelper.shouldShowOOSSection = false
        cartViewModel.resetMessage()
    }
}
