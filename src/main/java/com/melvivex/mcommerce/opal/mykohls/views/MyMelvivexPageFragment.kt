/*
 * Hosts the Compose account page and connects its UI callbacks to navigation, session and
 * analytics helpers. onCreateView turns the activity's launch extras into a
 * MyMelvivexBundleArgument and passes it, with the view models, to
 * MyMelvivexPageActivityComposeContent; each callback lambda forwards to a private helper.
 * onCreate registers a local broadcast receiver for "signin_page", which ignores repeated
 * notification IDs and may reload wallet data after a one-second delay; onDestroy cancels those
 * posts and unregisters it. onResume updates the sign-in tab title, sending signed-out users to
 * the sign-in graph, starts fraud checks and NuDetect listeners, and reloads store, wallet,
 * rewards and, for signed-in users, order data; onPause unregisters NuDetect.
 */
package com.melvivex.mcommerce.opal.mykohls.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import apptentive.com.android.util.StringUtilsKt
import app.velvilio.StoreNameViewModel
import analytics.OrderHistoryErrorTracker
import app.toast.ToastHelper
import app.typeface.ActivityChecks
import solraren.SolraRenManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexBundleArgument
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.wallet.util.Constants
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import com.solvolia.nudetect.NuDetectListener
import java.net.URL
import java.net.URLDecoder

/**
 * Hosts the MyMelvivexPage composable.
 */
class MyMelvivexPageFragment : Hilt_MyMelvivexPageFragment() {

    /**
     * Activity-scoped view models are shared with the hosting activity and its other fragments,
     * while those from viewModels() live only as long as this fragment. logOutAndReset clears the
     * activity's ViewModelStore, which drops the activity-scoped ones.
     */
    private val activityViewModel: StoreNameViewModel by activityViewModels()
    private val purchaseHistoryViewModel: PurchaseHistorySectionViewModel by viewModels()
    private val instoreOrdersViewModel: InstoreOrdersViewModel by activityViewModels()

    private val kccmViewModel: KCCMViewModel by viewModels()
    private val rewardsViewModel: RewardsViewModel by viewModels()
    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * Used as the tag for debug logs and also handed to NuDataManager.initializeNuDetect.
     */
    private val logTag = MyMelvivexPageFragment::class.java.name

    // NuDetect Listener
    private val nuDetectListener: NuDetectListener by lazy {
        // Built on first access in registerNuDetect or unregisterNuDetect, then reused for the
        // fragment's lifetime, so register and unregister act on the same listener instance.
        createNuDetectListener()
    }

    private var isCreating: Boolean = false
    /**
     * Bundle handed to the sign-in graph by updateSignInTitle; it is assigned only when the
     * item_url check passes, otherwise the value it already holds (null at first) is passed.
     */
    private var navigationBundle: Bundle? = null
    /**
     * Bound to the main looper so the delayed wallet work runs on the UI thread; onDestroy removes
     * every pending callback so no posted block runs after the fragment is destroyed.
     */
    private val walletHandler = Handler(Looper.getMainLooper())

    private val notificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val notID = intent.getStringExtra("notificationID")

            // Each notification ID is recorded in ActivityChecks.map before any other check, so a
            // second broadcast with the same ID returns here even if the first one did not meet
            // the wallet conditions. A missing ID is looked up and stored as a null key.
            if (ActivityChecks.map[notID] != null) return

            ActivityChecks.map[notID] = notID

            // All four conditions must hold: a non-empty createwallet extra equal to
            // "createwallet" ignoring case, a non-empty access token, and skipWalletNotification
            // being false.
            if (!TextUtils.isEmpty(intent.getStringExtra("createwallet")) &&
                intent.getStringExtra("createwallet").equals("createwallet", ignoreCase = true) &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.getAccessToken()) &&
                !ActivityChecks.skipWalletNotification
            ) {
                // A missing position yields -1, which the non-negative check rejects before the
                // comparison with Constants.WALLET_POSITION.
                val positionID: Int = intent.getIntExtra("position", -1)
                if (positionID >= 0 && positionID == Constants.WALLET_POSITION) {
                    // Handle the wallet item after a one second delay
                    walletHandler.postDelayed({
                        intent.putExtra(
                            "notification_item_id",
                            intent.getStringExtra("notification_item_id")
                        )
                        // The toast is shown only when the sender set this flag; a missing flag
                        // counts as false.
                        if (intent.getBooleanExtra("show_toast_adding_wallet_item", false)) {
                            ToastHelper.showToastAtActionBar(
                                getString(
                                    R.string.offerAddedInWallet
                                )
                            )
                        }
                        // Reloading from cache after the delay lets the wallet section show the
                        // item the notification refers to.
                        walletViewModel.loadWalletDataFromCache()
                    }, 1000)
                }
            }
        }
    }

    /**
     * The same layout is inflated directly in onCreateView, which builds the Compose content
     * itself.
     */
    override fun getLayoutResId(): Int =
        R.layout.fragment_compose_ui

    /**
     * These base-class hooks are left empty; UI setup happens in onCreateView and data loading in
     * onResume.
     */
    override fun onClick(v: View?) {

    }

    override fun onSetupViews() {

    }

    override fun onDataChanged(data: Any?) {

    }

    override fun onStateChanged(state: Any?) {

    }

    override fun onLoadData() {

    }

    override fun onUpdateUi() {

    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // Registered against the activity context and unregistered in onDestroy, so the
            // receiver is active for the fragment's whole lifetime rather than only while it is
            // resumed.
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(notificationReceiver, IntentFilter("signin_page"))
        }
        isCreating = true
        // Landing analytics are sent once per fragment creation, not on every resume.
        MyMelvivexAnalytics.sendMyMelvivexLandingPageAnalytics()
        SolraRenManager.maskComposeView()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Launch arguments come from the hosting activity's intent extras, not from the fragment's
        // own arguments.
        val launchArgs = parseLaunchArgs(activity?.intent?.extras)
        // findNavController needs the fragment to sit inside a NavHost; the controller is captured
        // once here and closed over by every navigation callback.
        val navController = findNavController()

        val view = inflater.inflate(R.layout.fragment_compose_ui, container, false)
        val composeView: ComposeView = view.findViewById(R.id.compose_view)

        composeView.setContent {
            renderContent(launchArgs, view, navController)
        }

        return view
    }

    @Composable
    private fun renderContent(
        launchArgs: MyMelvivexBundleArgument,
        view: View,
        navController: NavController
    ) {
        // Scrolling to the order card is driven by the fragment arguments; missing arguments or a
        // missing key give false.
        val shouldScrollToOrders = arguments?.getBoolean("should_scroll_to_order_section") ?: false

        // Each callback maps one UI event to a private helper; where `this` is passed, it is this
        // fragment, whose view models and activity the helper then reads.
        MyMelvivexPageActivityComposeContent(
            customerInfoViewModel = activityViewModel,
            walletViewModel = walletViewModel,
            bundleArgument = launchArgs,
            kccmViewModel = kccmViewModel,
            rewardsViewModel = rewardsViewModel,
            purchaseHistorySectionViewModel = purchaseHistoryViewModel,
            instoreRecentOrderViewModel = instoreOrdersViewModel,
            shouldScrollToOrderCard = shouldScrollToOrders,

            onShowIncomeUpdateDialog = {
                showIncomeDialog(view, this)
            },
            onError401 = {
                refreshPurchaseHistory(this)
            },
            onStoreAction = {
                openHomeScreen(this)
            },
            onSectionClick = {
                navigateToMyInfo(navController)
            },
            onMelvivexFindsClick = {
                navigateToSocialFeed(navController)
            },
            onHelpClick = {
                navigateToHelp(navController)
            },
            onFeedbackClick = {
                navigateToFeedback(navController)
            },
            onSignOutClick = {
                logOutAndReset(this)
            },
            onRewardsClick = {
                navigateToRewardsActivity(navController)
            },
            onDebugClick = {
                navigateToDebugCustomization(navController)
            },
            onListsClick = {
                navigateToLists(navController)
            },
            onInstoreToggle = { isOds ->
                navigateToPurchaseHistory(navController, isOds)
            },
            onOrderIdSelect = { purchaseId ->
                openPurchaseDetails(navController, purchaseId)
            },
            onOrderSelect = { order ->
                openInstoreOrderDetails(this, navController, order)
            },
            onPurchaseFooterClick = {
                navigateHome(navController)
            }
        )

    }

    /**
     * isRemedyWalletFlow starts from the activity's "isComingFromInStore" extra and is replaced by
     * "is remedy wallet flow" when the passed extras contain that key. For example,
     * isComingFromInStore=true together with is remedy wallet flow=false produces false.
     */
    private fun parseLaunchArgs(extras: Bundle?): MyMelvivexBundleArgument {
        var isRemedyWalletFlow: Boolean = activity?.intent?.extras?.getBoolean(
            "isComingFromInStore"
        ) ?: false

        // The starting card index is the "mykohls_item_pos" extra, falling back to 0 both when the
        // key is absent and when the intent has no extras at all.
        val defaultPageIndex = if (activity?.intent?.extras != null) {
            activity?.intent?.getIntExtra("mykohls_item_pos", 0)!!
        } else {
            0
        }

        var aboutToExpireId: String? = null
        var fromDeepLink: Boolean = false
        var scannedCodeForWallet: String? = null

        // Every field keeps its default unless its own key is present, so a partial bundle sets
        // only the values it carries.
        if (extras != null) {
            if (extras.containsKey("is remedy wallet flow")) {
                isRemedyWalletFlow = extras.getBoolean("is remedy wallet flow")
            }

            if (extras.containsKey("kc_about_to_expire_id")) {
                aboutToExpireId = extras.getString("kc_about_to_expire_id", null)
            }

            if (extras.containsKey("from_deeplink")) {
                fromDeepLink = extras.getBoolean("from_deeplink")
            }

            if (extras.containsKey("scanned_code_for_wallet")) {
                scannedCodeForWallet = extras.getString("scanned_code_for_wallet")
            }
        }

        // The query string of page_url is decoded into a map. For the query
        // "code=a%20b&correlation_id=7&flag", params ends up as code="a b" and correlation_id="7",
        // and "flag" is dropped.
        if (extras != null && extras.containsKey("page_url")) {
            val params = mutableMapOf<String, String>()
            val pageUrl = extras.getString("page_url")
            try {
                // Check whether the page is the card management page
                val isKCCM = WebURLParsingHelper.isPatternMatching(
                    pageUrl,
                    "\\/myaccount\\/mycard\\/manage\\.jsp"
                )

                // convert from string to a url
                val url = URL(pageUrl)

                // get Pairs of key = value by splitting by &
                val queryParams = url.query?.split("&")

                // parse key / value pairs from link
                queryParams?.forEach { pair ->
                    val index = pair.indexOf("=")
                    // Pairs without '=' are skipped. The split happens at the first '=', so
                    // "a=b=c" gives key "a" and value "b=c".
                    if (index < 0) return@forEach
                    val key =
                        URLDecoder.decode(pair.substring(0, index), "UTF-8")
                    val value = URLDecoder.decode(pair.substring(index + 1), "UTF-8")
                    // When a key repeats, the later pair overwrites the earlier one.
                    params[key] = value
                }

                // Hand the card management parameters to the KCCM view model
                if (isKCCM) {
                    // Values are forwarded only when the URL matched the card management pattern,
                    // and each key is forwarded only if present; otherwise the view model is left
                    // unchanged.
                    if (params.containsKey("code"))
                        kccmViewModel.setDueDateText(params["code"].toString())
                    if (params.containsKey("correlation_id"))
                        kccmViewModel.setCardNumber(params["correlation_id"].toString())
                }
            } catch (e: Exception) {
                // A null or malformed page_url, or a decoding error, ends parsing here, skipping
                // the forwarding step; the exception is only logged and the argument object below
                // is still built.
                AppLogger.logDebug(
                    logTag,
                    "URL parsing failure: $e"
                )
            }
        }

        // The raw extras are passed through as well, so the Compose content can read keys not
        // parsed here.
        return MyMelvivexBundleArgument(
            isRemedyWalletFlow = isRemedyWalletFlow,
            kcToExpireItemId = aboutToExpireId,
            mIsCommingFromDeelinkFlow = fromDeepLink,
            scannedCode = scannedCodeForWallet,
            cardScroll = defaultPageIndex,
            bundle = extras
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logDebug("WalletViewModel", "MyMelvivexPageFragment onDestroy-$this")
        // The null token removes every pending callback and message, including any wallet reload
        // still within its one-second delay.
        walletHandler.removeCallbacksAndMessages(null)
        context?.let {
            // Matches the registration in onCreate; if the context is already gone, unregistering
            // is skipped.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(notificationReceiver)
        }
    }

    /**
     * Shows the dialog explaining the income update
     *
     * @param view the hosting view
     * @param fragment the UI Fragment
     */
    private fun showIncomeDialog(
        view: View,
        fragment: MyMelvivexPageFragment,
    ) {
        // The body text is resolved through the view's context and the button label through the
        // fragment, and the dialog is attached to the fragment's activity.
        UtilityMethods.showAlertDialog(
            4001,
            null,
            "",
            view.context.getString(R.string.income_update_income_dialog_explanation_body),
            0,
            "",
            fragment.getString(R.string.ok),
            "",
            false,
            true,
            fragment.activity,
        )
    }

    /**
     * Resets the purchase history and updates the sign-in state
     *
     * @param fragment the UI Fragment
     */
    private fun refreshPurchaseHistory(fragment: MyMelvivexPageFragment) {
        // The steps run in order: reset the purchase history, clear the session, then
        // updateSignInTitle, which reads the sign-in state after clearing and navigates to the
        // sign-in graph if the user is no longer signed in.
        fragment.purchaseHistoryViewModel.reset()
        UtilityMethods.clearSession()
        fragment.updateSignInTitle()
    }

    /**
     * Shows the store bottom sheet of the HomeActivity
     *
     * @param fragment the UI Fragment
     */
    private fun openHomeScreen(fragment: MyMelvivexPageFragment) {
        (fragment.activity as? HomeActivity)?.showMyStoreBottomSheet()
    }

    /**
     * Navigates to the Rewards Activity
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToRewardsActivity(navController: NavController) {
        // When config is not loaded, the rewards screen receives an empty URL.
        val rewardsActivityURL =
            MelvivexPhoneApplication.getInstance().appUtils?.config?.rewardsActivityURL ?: ""
        // The rewards URL is passed under the "URL" key.
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_rewardsActivity,
            bundleOf("URL" to rewardsActivityURL)

        )
    }

    /**
     * Navigates to the Debug Screen for Application Customization
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToDebugCustomization(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_debugCustomizationFragment
        )
    }

    /**
     * Navigates to the List Features
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToLists(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_listsFragment
        )
    }

    /**
     * Clears the search bar, the view models, the card preferences and the chat state
     *
     * @param fragment the fragment UI
     */
    private fun logOutAndReset(fragment: MyMelvivexPageFragment) {
        (fragment.activity as? HomeActivity)?.clearSearchBar()

        (fragment.requireActivity()).viewModelStore.clear()

        // requireActivity above throws IllegalStateException when the fragment is detached, so
        // these preference deletions and the chat reinitialisation run only after the view model
        // store has been cleared.
        MelvivexPhoneApplication.getInstance().preferenceHelper.deletePref(
            "hasKCC"
        )
        MelvivexPhoneApplication.getInstance().preferenceHelper.deletePref(
            "isCardLinked"
        )
        MelvivexPhoneApplication.getInstance().chatManager.reinitializeChat()
    }

    /**
     * Navigates to the Social Feed Fragment
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToSocialFeed(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_socialFeedComposeFragment
        )
    }

    /**
     * Navigates to the Feedback Fragment for users to give feedback
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToFeedback(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_feedbackFragment,
            bundleOf(

            )
        )
    }

    /**
     * Navigates to the Help and Contact Us Fragment
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToHelp(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_helpAndContactUsFragment
        )
    }

    /**
     * Navigates to the MyInfo graph for updating user information
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToMyInfo(navController: NavController) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_myInfo_graph
        )
    }

    /**
     * Navigates to the Purchase History graph
     *
     * @param navController the Navigation Controller that backs the action
     */
    private fun navigateToPurchaseHistory(navController: NavController, isOds: Boolean) {
        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_purchaseHistory_graph
        )
    }

    /**
     * Goes straight to the home destination rather than through an action from this page.
     */
    private fun navigateHome(navController: NavController) {
        val options = navOptions {
            // With launchSingleTop, a home destination already at the top of the back stack is
            // reused instead of a second copy being pushed.
            launchSingleTop = true
        }

        navController.navigate(
            R.id.homeFragment,
            null,
            options
        )
    }

    /**
     * Navigates to the Online Purchase History Fragment for OrderDetails
     *
     * @param navController the Navigation Controller that backs the action
     * @param orderNumber the orderNumber that can be used to find the orders
     */
    private fun openPurchaseDetails(
        navController: NavController,
        orderNumber: String
    ) {
        // The analytics event is sent before navigating, so it is recorded even if navigation then
        // fails.
        OrderHistoryErrorTracker.trackViewDetails() // Analytics for view details

        navController.navigate(
            R.id.action_myMelvivexPageFragment2_to_purchaseDetailsFragment,
            bundleOf(
                "PURCHASE_ID_KEY" to orderNumber
            )
        )
    }

    /**
     * Navigates to the InStore Purchase History Fragment for OrderDetails
     *
     * @param fragment the UI Fragment
     * @param navController the Navigation Controller that backs the action
     * @param order the Order Object that should be encoded further on
     */
    private fun openInstoreOrderDetails(
        fragment: MyMelvivexPageFragment,
        navController: NavController,
        order: Order
    ) {
        OrderHistoryErrorTracker.trackInstoreViewDetails() // Analytics for view details of instore

        // The order travels as the string produced by instoreOrdersViewModel.encodeOrder under
        // "INSTORE_ORDER"; the details screen has to decode it in the same format.
        navController
            .navigate(
                R.id.action_myMelvivexPageFragment2_to_instorePurchaseDetailsFragment,
                bundleOf(
                    "INSTORE_ORDER" to fragment.instoreOrdersViewModel.encodeOrder(
                        order
                    )
                )
            )
    }


    override fun onSupportNavigateUp(): Boolean {
        // Returns true whether or not navigateUp actually popped a destination.
        findNavController().navigateUp()
        return true
    }

    private fun updateSignInTitle() {
        // With no bottom navigation view, both title updates are skipped, but the sign-in
        // navigation still happens.
        val bottomNav : BottomNavigationView? =  activity?.findViewById(R.id.bottomNavigationView)
        // Runs on every onResume, so each resume while signed out sends the user to the sign-in
        // graph and sets the tab title to "Sign In"; once signed in, the title is set back to "My
        // Kohl's".
        if (!MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
            // Pass the pending item URL on to the sign-in graph
            if (StringUtilsKt.b(findNavController().currentBackStackEntry?.arguments?.getString("item_url"))) {
                // The current back stack entry's item_url is copied into a new bundle and kept in
                // navigationBundle so the sign-in graph receives it.
                val bundle = Bundle()
                navigationBundle = bundle
                bundle.putString(
                    "item_url", findNavController().currentBackStackEntry?.arguments?.getString("item_url")
                )
            }
            // When the check above fails, navigationBundle may be null or may still hold a bundle
            // built on an earlier resume.
            findNavController().navigate(R.id.main_sign_in_graph, navigationBundle)
            bottomNav?.menu?.findItem(R.id.myMelvivexPageFragment2)?.title = "Sign In"
        } else {
            bottomNav?.menu?.findItem(R.id.myMelvivexPageFragment2)?.title = "My Kohl's"
        }
    }

    override fun onResume() {
        super.onResume()
        // The sign-in check runs first, so a signed-out user is redirected before the loads below
        // start.
        updateSignInTitle() // Sign In Updater Title
        // FraudID
        initWalletFraudCheck()
        // NuData Register hook
        registerNuDetect()

        // The store, wallet and rewards loads run on each resume regardless of sign-in state.
        activityViewModel.updateStoreName()
        activityViewModel.initUserStore()
        activityViewModel.refreshUserLocation()
        walletViewModel.loadWalletDataFromCache()
        rewardsViewModel.retrieveData()
        // Online and in-store orders are fetched only for signed-in users.
        if (MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
            purchaseHistoryViewModel.fetchPurchases()
            instoreOrdersViewModel.refreshOrders()
        }
        // Cleared after the first resume following onCreate, which had set it to true.
        isCreating = false
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registerNuDetect in onResume, so the listeners are active only while the
        // fragment is resumed.
        unregisterNuDetect()
    }

    /**
     * NuDetect is initialised only with config loaded, a signed-in user and device fingerprinting
     * enabled.
     */
    private fun initWalletFraudCheck() {
        // Both the loaded config and a signed-in user are required before the fingerprinting flag
        // is even checked; the placement type is read from that same config.
        if (MelvivexPhoneApplication.getInstance().appUtils?.config != null && MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()) {
            if (NuDataManager.isDeviceFingerPrintingEnabled()) {
                AppLogger.logDebug("NUDATA_INIT_TAG", "wallet init")
                NuDataManager.initializeNuDetect(
                    MelvivexPhoneApplication.getInstance().appUtils?.config?.nuDataWalletPlacementType,
                    logTag
                )
            }
        }
    }

    private fun createNuDetectListener() = NuDetectListener()

    /**
     * Registration needs device fingerprinting enabled plus a config with the remedy wallet
     * feature on; otherwise nothing is registered and the lazy listener is not created here.
     */
    private fun registerNuDetect() {
        val config = MelvivexPhoneApplication.getConfig()
        if (NuDataManager.isDeviceFingerPrintingEnabled())
            if (config != null && config.isFeatureRemedyWalletEnabled) {
                // Focus, keyboard and touch events are the three kinds the listener is registered
                // for on the hosting activity.
                val listeners = setOf(
                    NuDetectListener.ListenerType.NDS_LISTEN_FOCUS,
                    NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD,
                    NuDetectListener.ListenerType.NDS_LISTEN_TOUCH,
                )
                nuDetectListener.register(activity, listeners)
            }
    }

    /**
     * Uses the same guard as registerNuDetect, so unregister is attempted under the same
     * conditions that allowed registration.
     */
    private fun unregisterNuDetect() {
        val cfg = MelvivexPhoneApplication.getConfig()
        if (NuDataManager.isDeviceFingerPrintingEnabled())
            if (cfg != null && cfg.isFeatureRemedyWalletEnabled) {
                nuDetectListener.unregister()
            }
    }

    companion object
}
