/*
 * Runs the checkout screen. A fragment hands its view models to Compose content and turns their
 * callbacks into navigation, an external coupons activity, or PayPal and Venmo payment flows. Each
 * payment flow has two steps: a tap launches an auth request and stores the pending request, then
 * onResume gives that request and the activity intent back to the launcher, tokenizes the result
 * and passes the nonce to CheckoutViewModel. The payment clients exist only after the client-token
 * fetch in initPayPal succeeds. Fraud profiling and a guest-session-expired broadcast are started
 * and stopped in the lifecycle callbacks.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import analytics.apptentive.AnalyticsTracker as EventAnalytics
import app.checkout.viewmodel.BillToViewModel
import app.cart.earnings.RewardsTrackerViewModel
import app.cart.ordersummary.OrderSummaryViewModel
import receipt.CheckoutReceiptViewModel
import adapter.AddressLookupPresenter
import com.braintreepayments.api.datacollector.DataCollector
import app.collector.DataCollectorRequest
import com.braintreepayments.api.datacollector.DataCollectorResult
import com.braintreepayments.api.paypal.PayPalClient
import com.braintreepayments.api.paypal.PayPalLauncher
import com.braintreepayments.api.paypal.PayPalPaymentAuthRequest
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import com.braintreepayments.api.paypal.PayPalResult
import com.braintreepayments.api.paypal.PayPalVaultRequest
import com.braintreepayments.api.venmo.VenmoClient
import com.braintreepayments.api.venmo.VenmoLauncher
import com.braintreepayments.api.venmo.VenmoPaymentAuthRequest
import com.braintreepayments.api.venmo.VenmoPaymentAuthResult
import com.braintreepayments.api.venmo.VenmoPaymentMethodUsage
import com.braintreepayments.api.venmo.VenmoPendingRequest
import com.braintreepayments.api.venmo.VenmoRequest
import com.braintreepayments.api.venmo.VenmoResult
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModelGuest
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayPalVenmoTokenFetcher as PayPalVenmoClientTokenProvider
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.ApplyCouponsAndMelvivexCashActivity
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.AddressValidationViewHelper
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.fraud.TmxManager
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.lexisnexisrisk.threatmetrix.TMXProfiling
import com.lexisnexisrisk.threatmetrix.android.compose.TMXPage
import com.solvolia.nudetect.NuDetectListener
import dagger.hilt.android.AndroidEntryPoint
import app.userinfo.known.KnownUserInfoViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Hilt injects the fields in onAttach, so payPalVenmoClientTokenProvider is set before initPayPal
 * runs from onViewCreated.
 */
@AndroidEntryPoint
class CheckoutFragment : Hilt_CheckoutFragment() {
    /**
     * viewModels() scopes each of these to this fragment, so they are cleared with it; only
     * mainSignInViewModel below uses activityViewModels.
     */
    private val checkoutViewModel: CheckoutViewModel by viewModels()
    private val billToViewModel: BillToViewModel by viewModels()
    private val giftCardsViewModel: GiftCardsViewModel by viewModels()
    private val itemsToShipViewModel: ItemsToShipViewModel by viewModels()
    private val dataCollectorViewModel: KnownUserInfoViewModel by viewModels()
    private val unknownUserInfoViewModel: UnknownUserInfoViewModel by viewModels()
    private val payViewModelOrigin: RewardsTrackerViewModel by viewModels()
    private val checkoutReceiptViewModel: CheckoutReceiptViewModel by viewModels()
    private val orderSummaryViewModel: OrderSummaryViewModel by viewModels()
    private val payWithViewModel: PayWithViewModel by viewModels()
    private val payWithViewModelGuest: PayWithViewModelGuest by viewModels()
    private val itemsToPickupViewModel: ItemsToPickupViewModel by viewModels()
    private val kcAndCouponsViewModel: KCAndCouponsViewModel by viewModels()
    private val kccmViewModel: KCCMViewModel by viewModels()
    /**
     * Activity-scoped, so any other fragment of the same activity that asks for
     * MainSignInViewModel gets this same instance and its state.
     */
    private val mainSignInViewModel: MainSignInViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by viewModels()
    private val editAddressViewModel: EditAddressViewModel by viewModels()
    private val outOfStockViewModel: OutOfStockViewModel by viewModels()
    private val createAccountViewModel: CreateAccountViewModel by viewModels()

    @Inject
    lateinit var payPalVenmoClientTokenProvider: PayPalVenmoClientTokenProvider

    /**
     * One instance is registered in onResume and unregistered in onPause, both under the same
     * feature checks.
     */
    private val nuDetectListener = NuDetectListener()

    /**
     * Set by the receiver and consumed in onResume, so the pop back to the cart happens when the
     * fragment is next resumed rather than inside onReceive.
     */
    private var guestSessionExpired = false
    private val guestSessionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The match ignores case, and a null action compares as not equal, so it leaves the
            // flag unchanged.
            if (intent.action.equals("guest_session_expired", true)) {
                guestSessionExpired = true
            }
        }
    }

    /**
     * Stays null until the client-token fetch in initPayPal succeeds; the tap handlers check for
     * null and start that fetch again.
     */
    private var payPalClient: PayPalClient? = null
    private var venmoClient: VenmoClient? = null
    /**
     * Assigned only after a successful token fetch, and read only by collectDeviceData, which is
     * called right after that assignment.
     */
    private lateinit var dataCollector: DataCollector
    /**
     * Both launchers are assigned synchronously at the start of initPayPal, so they exist even
     * when the token fetch later fails.
     */
    private lateinit var payPalLauncher: PayPalLauncher
    private lateinit var venmoLauncher: VenmoLauncher
    /**
     * Non-null only between a Started launch and the next onResume that handles the return, so
     * each external flow is finished at most once.
     */
    private var payPalPendingRequest: PayPalPendingRequest.Started? = null
    private var venmoPendingRequest: VenmoPendingRequest.Started? = null

    /**
     * onCreateView below inflates this same layout itself.
     */
    override fun getLayoutId(): Int = R.layout.fragment_compose_ui

    override fun loadData() {}

    override fun initControllers() {
        // The presenter gets this fragment only through a WeakReference, so it does not keep a
        // destroyed fragment alive.
        editAddressViewModel.addressVerificationController = AddressLookupPresenter(WeakReference(this))
        editAddressViewModel.addressVerificationHelper = AddressValidationViewHelper()
    }

    override fun initListeners() {}

    override fun initViews(savedInstanceState: Bundle?) {}

    override fun handleBackPressed(): Boolean {
        findNavController().navigateUp()
        return true
    }

    /**
     * Only the two address lookup result types are handled; any other value is ignored.
     */
    override fun updateUI(value: Any?) {
        when (value) {
            is FindAddressesVO -> {
                editAddressViewModel.addressVerificationHelper?.handleFindAddressesResult(
                    value,
                    editAddressViewModel
                )
            }

            is RetrieveAddressesVO -> {
                // A null or empty list leaves the earlier selection and the view model unchanged;
                // with three items, only items[0] is passed on.
                if (value.items != null && value.items.size > 0) {
                    selectedAddressId = "1"
                    hasSelectedAddress = true
                    val selectedItem = value.items[0]
                    editAddressViewModel.setRetrievedAddress(selectedItem)
                }
            }
        }
    }

    /**
     * Only Error values reach the address view model; other values are dropped.
     */
    override fun updateErrorUI(value: Any?) {
        when (value) {
            is Error -> {
                editAddressViewModel.setError(value.message)
            }
        }
    }

    /**
     * Written only by updateUI when a retrieved address list is not empty.
     */
    private var selectedAddressId: String? = null
    private var hasSelectedAddress: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cart is reloaded before the checkout items are requested.
        checkoutViewModel.reloadCart()
        checkoutViewModel.getCheckoutItems()
        initFraudProfiling()
        // The action here is the same string the receiver checks, so only that broadcast reaches
        // it.
        val filter = IntentFilter("guest_session_expired")
        // Registration is skipped when no activity is attached; onDestroy unregisters under the
        // same condition.
        activity?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(guestSessionReceiver, filter)
        }
        // Collected in the fragment's own lifecycleScope, not the view's, so it runs until
        // onDestroy; every emission navigates up, whatever its value.
        lifecycleScope.launch {
            checkoutViewModel.navigationEventsFlow.collect {
                handleBackPressed()
            }
        }
    }

    /**
     * Runs again each time the view is recreated, so every callback below is reassigned to the
     * current fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        observeViewModels()
        startTmxProfiling()

        // A missing arguments bundle or a missing key both give false.
        val isFromGsi = arguments?.getBoolean("GSI_IS_FROM_LOCK_ACCOUNT_RESET_PASSWORD", false) ?: false

        // The callback launches in a new scope with a SupervisorJob that is not tied to this
        // fragment's lifecycle, restarting profiling before the lambda runs.
        checkoutViewModel.onOrderConfirmationNavigate = {
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                startTmxProfiling()
                // The new coroutine scope is passed as the invoke argument.
                CheckoutFragmentOnCreateViewLambda(this@CheckoutFragment).invoke(this)
            }
        }
        // The eight card fields are forwarded in the same order to navigateToEditCard.
        payWithViewModel.onEditCardNavigate = { paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv ->
            navigateToEditCard(paymentId, nameOnCard, cardNum, type, subType, expMonth, expYear, cvv)
        }
        giftCardsViewModel.onAddNewGiftCard = { findNavController().navigate(R.id.giftCardAddNewFragment) }

        val activity = activity as HomeActivity?
        val fragmentRef = WeakReference(this)
        // The activity holds this listener; the WeakReference keeps it from holding the fragment
        // itself.
        activity?.setDataListener(object : HomeActivity.DataFromActivityToFragment {
            override fun sendData(data: String) {
                // Data is dropped when the fragment is gone or its view is destroyed, so coupon
                // codes reach only a live screen.
                fragmentRef.get()?.takeIf { it.view != null }?.kcAndCouponsViewModel?.onCouponCodeChanged(data)
            }
        })

        kcAndCouponsViewModel.onBottomNavBarVisibilityChanged = { isVisible ->
            setHomeActivityFlag(isVisible)
        }

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        view.findViewById<ComposeView>(R.id.compose_view).setContent {
            // The page name here is the same one set on the profiling support in onResume.
            TMXPage("checkout") {
                // The Compose content reaches navigation and the payment flows only through the
                // lambdas passed here.
                CheckoutViewContent(
                    checkoutViewModel,
                    billToViewModel,
                    itemsToShipViewModel,
                    giftCardsViewModel,
                    dataCollectorViewModel,
                    unknownUserInfoViewModel,
                    itemsToPickupViewModel,
                    payViewModelOrigin,
                    orderSummaryViewModel,
                    checkoutReceiptViewModel,
                    payWithViewModel,
                    payWithViewModelGuest,
                    kcAndCouponsViewModel,
                    mainSignInViewModel,
                    createAccountViewModel,
                    outOfStockViewModel,
                    onApplyCouponCardClick = { navigateToApplyCoupons() },
                    onShareFeedbackClick = { navigateToFeedback() },
                    onAddCardClick = { navigateToAddCard() },
                    onPayPalClick = { startPayPalVault() },
                    onVenmoClick = { launchVenmoPayment() },
                    onCloseClick = { navigateToHelp() },
                    onCartSignInForgotPasswordRequiresOTP = { email, phoneNumber -> navigateToOtp(email, phoneNumber) },
                    showSignInSheetBoolean = isFromGsi,
                    kccmViewModel = kccmViewModel,
                    cartViewModel = cartViewModel,
                    editAddressViewModel = editAddressViewModel,
                    onBackPressed = { handleBackPressed() },
                    fragmentManager = childFragmentManager
                )
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here, not in onCreate, because initPayPal launches in viewLifecycleOwner's scope,
        // which needs the view to exist.
        initPayPal()
    }

    override fun onClick(v: View?) {}

    override fun onResume() {
        super.onResume()
        // Listener registration, then both payment returns, then profiling page name, then the
        // guest-session check, in that order.
        registerNuDetectListener()
        handlePayPalReturn()
        handleVenmoReturn()
        if (TmxManager.isLexisNexisEnabled()) {
            activity?.let {
                TMXProfiling.getInstance().getJetpackComposeSupport()
                    .setPageName(it, "checkout")
            }
        }
        if (guestSessionExpired) {
            guestSessionExpired = false
            // popBackStack with inclusive false keeps the cart destination on top; nothing happens
            // when Utils returns no controller.
            with(Utils) { getNavController() }?.popBackStack(R.id.cartFragment2, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Checkout is refreshed each time the fragment leaves the foreground, including when a
        // PayPal or Venmo flow opens.
        checkoutViewModel.refreshCheckout()
        unregisterNuDetectListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            // Matches the registration in onCreate.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(guestSessionReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (TmxManager.isLexisNexisEnabled()) {
            activity?.let {
                // Clears the profiling registrations for the activity when the view goes away.
                TMXProfiling.getInstance().getJetpackComposeSupport().clearRegistrations(it)
            }
        }
    }

    private fun navigateToFeedback() {
        EventAnalytics.trackEventDelayed("CheckoutShareFeedback")
        findNavController().navigate(R.id.action_checkoutFragment_to_feedbackFragment)
    }

    /**
     * While venmoClient is null, that is before initPayPal's token fetch finishes or after it
     * failed, a tap fetches the token again instead.
     */
    private fun launchVenmoPayment() {
        // initPayPal returns Unit, so this both fetches the token again and ends the call; the
        // user must tap again once the client exists.
        if (venmoClient == null) return initPayPal()
        venmoClient?.let { client ->
            context?.let { ctx ->
                val request = VenmoRequest(VenmoPaymentMethodUsage.MULTI_USE).apply {
                    s(false)
                }
                // The callback runs asynchronously; only a ReadyToLaunch result opens Venmo.
                client.createPaymentAuthRequest(ctx, request) { authRequestResult ->
                    when (authRequestResult) {
                        is VenmoPaymentAuthRequest.ReadyToLaunch -> {
                            val pendingRequest = venmoLauncher.launch(
                                requireActivity(),
                                authRequestResult
                            )
                            // Only a Started pending request is stored; any other outcome stores
                            // nothing and leaves payment saving unstarted.
                            if (pendingRequest is VenmoPendingRequest.Started) {
                                venmoPendingRequest = pendingRequest
                                // Each startPaymentSaving is later matched by saveVenmo or
                                // stopPaymentSaving in handleVenmoReturn.
                                checkoutViewModel.startPaymentSaving()
                                AnalyticsTracker.trackEvent("Venmo Click - To External Site", hashMapOf<String, Any>())
                            }
                        }

                        is VenmoPaymentAuthRequest.Failure -> {
                            // Ends the saving state when the auth request cannot be built.
                            checkoutViewModel.stopPaymentSaving()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on every onResume; does nothing while no Venmo flow is pending.
     */
    private fun handleVenmoReturn() {
        venmoPendingRequest?.let { pending ->
            val result = venmoLauncher.handleReturnToApp(pending, requireActivity().intent)
            when (result) {
                is VenmoPaymentAuthResult.Success -> {
                    // Tokenizing is asynchronous; only a success hands its nonce to saveVenmo, and
                    // failure or cancel end the saving state.
                    venmoClient?.tokenize(result) { tokenizeResult ->
                        when (tokenizeResult) {
                            is VenmoResult.Success -> {
                                checkoutViewModel.saveVenmo(tokenizeResult.nonce)
                            }

                            is VenmoResult.Failure -> {
                                checkoutViewModel.stopPaymentSaving()
                            }

                            is VenmoResult.Cancel -> {
                                checkoutViewModel.stopPaymentSaving()
                            }
                        }
                    }
                    // Cleared right away, before the tokenize callback runs, so a later onResume
                    // does not handle the same return again.
                    venmoPendingRequest = null
                }

                is VenmoPaymentAuthResult.Failure -> {
                    checkoutViewModel.stopPaymentSaving()
                    venmoPendingRequest = null
                }

                is VenmoPaymentAuthResult.NoResult -> {
                    // A return without a result also ends the saving state.
                    checkoutViewModel.stopPaymentSaving()
                    venmoPendingRequest = null
                }
            }
        }
    }

    private fun startPayPalVault() {
        // Fetches the token again while payPalClient is null, for the same reason as
        // launchVenmoPayment.
        val client = payPalClient ?: return initPayPal()

        val vaultRequest = PayPalVaultRequest(true)
        // Same flow as Venmo: only ReadyToLaunch opens PayPal, and only a Started pending request
        // is stored.
        client.createPaymentAuthRequest(requireContext(), vaultRequest) { authRequestResult ->
            when (authRequestResult) {
                is PayPalPaymentAuthRequest.ReadyToLaunch -> {
                    val pendingRequest =
                        payPalLauncher.launch(requireActivity(), authRequestResult)
                    if (pendingRequest is PayPalPendingRequest.Started) {
                        payPalPendingRequest = pendingRequest
                        // Matched later by savePayPal or stopPaymentSaving in handlePayPalReturn.
                        checkoutViewModel.startPaymentSaving()
                        AnalyticsTracker.trackEvent("Paypal Click - To External Site", hashMapOf<String, Any>())
                    }
                }

                is PayPalPaymentAuthRequest.Failure -> {
                    // Ends the saving state when the auth request cannot be built.
                    checkoutViewModel.stopPaymentSaving()
                }
            }
        }
    }

    private fun handlePayPalReturn() {
        // The property is a var, so it cannot be smart-cast; the !! below rests on this check,
        // with both reads made in the same call.
        payPalPendingRequest ?: return
        // Every branch below clears the pending request, so each return is handled once.
        val payPalResult = payPalLauncher.handleReturnToApp(
            payPalPendingRequest!!, requireActivity().intent
        )
        when (payPalResult) {
            is PayPalPaymentAuthResult.Success -> {
                // Asynchronous; only a success passes its nonce to savePayPal.
                payPalClient?.tokenize(payPalResult) { tokenizeResult ->
                    when (tokenizeResult) {
                        is PayPalResult.Success -> {
                            checkoutViewModel.savePayPal(tokenizeResult.nonce)
                        }

                        is PayPalResult.Failure -> {
                            checkoutViewModel.stopPaymentSaving()
                        }

                        is PayPalResult.Cancel -> {
                            checkoutViewModel.stopPaymentSaving()
                        }
                    }
                }
                payPalPendingRequest = null
            }

            is PayPalPaymentAuthResult.Failure -> {
                checkoutViewModel.stopPaymentSaving()
                payPalPendingRequest = null
            }

            is PayPalPaymentAuthResult.NoResult -> {
                // Returning without a result ends the saving state just like a failure.
                checkoutViewModel.stopPaymentSaving()
                payPalPendingRequest = null
            }
        }
    }

    /**
     * Skipped entirely without config. The placement type is passed as read and may be null.
     */
    private fun initFraudProfiling() {
        // Both the config and the fingerprinting flag must be present before the NuDetect setup
        // runs.
        if (MelvivexPhoneApplication.getInstance().appUtils?.config != null &&
            NuDataManager.isDeviceFingerPrintingEnabled()
        ) {
            NuDataManager.initializeNuDetect(
                MelvivexPhoneApplication.getInstance().appUtils?.config?.nuDataNativeCheckoutPlacementType,
                "CheckoutFragment"
            )
        }
    }

    private fun registerNuDetectListener() {
        val config = MelvivexPhoneApplication.getConfig()
        // The same checks as in unregisterNuDetectListener, so register and unregister happen in
        // matching pairs.
        if (NuDataManager.isDeviceFingerPrintingEnabled() &&
            config != null && config.isFeatureRemedyWalletEnabled
        ) {
            val listeners = setOf(
                NuDetectListener.ListenerType.NDS_LISTEN_FOCUS,
                NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD,
                NuDetectListener.ListenerType.NDS_LISTEN_TOUCH
            )
            // activity may be null here and is passed as read.
            nuDetectListener.register(activity, listeners)
        }
    }

    private fun unregisterNuDetectListener() {
        val config = MelvivexPhoneApplication.getConfig()
        if (NuDataManager.isDeviceFingerPrintingEnabled() &&
            config != null && config.isFeatureRemedyWalletEnabled
        ) {
            nuDetectListener.unregister()
        }
    }

    private fun initPayPal() {
        // Each call replaces both launchers, including the calls made again from a tap.
        payPalLauncher = PayPalLauncher()
        venmoLauncher = VenmoLauncher()

        // Runs in the view's lifecycle scope, so the fetch is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val clientToken = payPalVenmoClientTokenProvider.fetchClientToken()
                val returnUrl = Uri.parse("https://store.example/braintree-payments")

                // PayPal and Venmo share one client token, return URL and scheme string.
                payPalClient = PayPalClient(
                    requireContext(),
                    clientToken,
                    returnUrl,
                    "com.melvivex.mcommerce.opal.braintree"
                )

                venmoClient = VenmoClient(
                    requireContext(),
                    clientToken,
                    returnUrl,
                    "com.melvivex.mcommerce.opal.braintree"
                )

                // Created from the same token before device data is collected.
                dataCollector = DataCollector(
                    requireContext(),
                    clientToken,
                )

                // Runs only after the token fetch succeeds, so dataCollector is always assigned by
                // the time it is used.
                collectDeviceData()
            } catch (e: Exception) {
                // Payment clients stay unset when the client token cannot be fetched
                AppLogger.logDebug("CheckoutFragment", "Client token fetch failed: " + e.message)
            }
        }
    }

    private fun observeViewModels() {
        // Both callbacks forward sign-in UI changes to the host activity's bottom bar and window.
        mainSignInViewModel.onBottomNavBarVisibilityChanged = { isVisible ->
            setHomeActivityFlag(isVisible)
        }
        mainSignInViewModel.onKeyboardChanged = { isOpened ->
            setSoftInputMode(isOpened)
        }
        // A missing arguments bundle gives false.
        val isFromReset = arguments?.getBoolean("GSI_FORGOT_PASSWORD_LINK_SUCCESSFUL") ?: false
        mainSignInViewModel.setPasswordResetSent(isFromReset)
    }

    private fun navigateToEditCard(paymentId: String, nameOnCard: String, cardNum: String, type: String, subType: String, expMonth: String, expYear: String, cvv: String
    ) {
        // All eight values are passed under string keys; nameOnCard goes under CARD_NAME and
        // cardNum under CARD_NUM.
        val args = bundleOf(
            "PAYMENT_ID" to paymentId,
            "CARD_NUM" to cardNum,
            "CARD_NAME" to nameOnCard,
            "TYPE" to type,
            "SUBTYPE" to subType,
            "EXP_MONTH" to expMonth,
            "EXP_YEAR" to expYear,
            "CVV" to cvv,
        )
        findNavController().navigate(R.id.editCardFragment, args)
    }

    private fun navigateToHelp() {
        findNavController().navigate(R.id.helpAndContactUsFragment)
    }

    private fun navigateToApplyCoupons() {
        EventAnalytics.trackEventDelayed("CheckoutApplyCouponsandKohl'sCash")
        // Passes a string resource id for the return label and a page name for the coupons screen.
        val bundle = bundleOf(
            "bottom_return_to_text" to R.string.return_to_checkout_text,
            "api_page_name" to "newCheckout"
        )
        // Coupons open in a separate activity rather than a navigation destination.
        startActivity(Intent(requireContext(), ApplyCouponsAndMelvivexCashActivity::class.java).putExtras(bundle))
    }

    private fun navigateToAddCard() {
        findNavController().navigate(R.id.action_checkoutFragment_to_addCardFragment)
    }

    private fun setSoftInputMode(isOpened: Boolean) {
        // ADJUST_RESIZE while the keyboard is open, so content resizes above it, and
        // ADJUST_NOTHING otherwise.
        activity?.window?.setSoftInputMode(
            if (isOpened) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )
    }

    private fun setHomeActivityFlag(isVisible: Boolean) {
        // The safe cast makes this a no-op when the host is not a HomeActivity.
        val activity = activity as? HomeActivity
        activity?.setBottomNavVisible(isVisible)
    }

    private fun navigateToOtp(email: String, phoneNumber: String) {
        val bundle = bundleOf(
            "email" to email,
            "phoneNumber" to phoneNumber
        )
        // The destination is reached through the cart action id, with nav options from
        // GuidedSignInBaseFragment.
        findNavController().navigate(
            R.id.action_cartFragment2_to_otp_fragment,
            bundle,
            GuidedSignInBaseFragment.getNavOptions()
        )
    }

    private fun collectDeviceData() {
        val dataCollectorRequest = DataCollectorRequest(
            true
        )
        // Asynchronous; only a success stores device data on CheckoutViewModel, and a failure
        // leaves it unset.
        dataCollector.collectDeviceData(
            requireContext(),
            dataCollectorRequest
        ) { result ->
            when (result) {
                is DataCollectorResult.Success -> {
                    checkoutViewModel.setDeviceData(result.deviceData)
                }

                is DataCollectorResult.Failure -> {
                }
            }
        }
    }

    private fun startTmxProfiling() {
        val profilingHandle = TmxManager.profilingHandle
        // For example, a non-null handle with a non-zero last time that has not expired skips
        // profiling; a zero last time always profiles again.
        val throttle = TmxManager.ProfileThrottle
        // Profile again only without a handle, without an earlier profile, or once it has expired
        if (profilingHandle == null || throttle.lastProfileTime.get() == 0L || throttle.isProfileExpired()) {
            // The callback only logs the session ID; the result is not used here.
            TmxManager.startProfiling(
                requireActivity(),
                listOf("screen=checkout")
            ) { sessionID, result ->
                AppLogger.logDebug(
                    "LexisNexis.TMX",
                    "Starting profiling on checkout with session ID: " + sessionID
                )
            }
        }
    }

    /**
     * Lets code outside the fragment start the checkout profiling, which is private, on a given
     * instance.
     */
    companion object {
        /** Starts fraud profiling for the checkout again, as after a failed order attempt. */
        fun startFraudCheck(fragment: CheckoutFragment) = fragment.startTmxProfiling()
    }
}
