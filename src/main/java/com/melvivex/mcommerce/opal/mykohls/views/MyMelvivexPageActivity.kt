/*
 * Hosts a Compose screen fed by six view models and keeps their data fresh across the activity
 * lifecycle. onCreate registers a local "signin_page" receiver, builds a MyMelvivexBundleArgument
 * from the launch intent's extras, caps the font scale, sets the content, then sends landing
 * analytics and handles a deep link when flagged. skipResumeRefresh is set at the end of onCreate
 * and cleared at the end of onResume, so the wallet cache reload is skipped only on the first
 * resume after creation. NuDetect listening is started in onResume and stopped in onPause under
 * the same feature check. The receiver handles each notificationID once and reloads the wallet one
 * second later.
 */
package com.melvivex.mcommerce.opal.mykohls.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexBundleArgument
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.wallet.util.Constants
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import com.solvolia.nudetect.NuDetectListener
import solraren.SolraRenManager
import dagger.hilt.android.AndroidEntryPoint
import events.NewFilterEvent
import app.velvilio.StoreNameViewModel
import app.toast.ToastHelper
import app.typeface.ActivityChecks

@AndroidEntryPoint
class MyMelvivexPageActivity : Hilt_MyMelvivexPageActivity() {

    /**
     * True only between onCreate and the end of the next onResume, so that resume does not reload
     * the wallet that onCreate just set up.
     */
    private var skipResumeRefresh = false
    private val walletViewModel: WalletViewModel by viewModels()
    private val myMelvivexViewModel: StoreNameViewModel by viewModels()
    private val kccmViewModel: KCCMViewModel by viewModels()
    private val rewardsViewModel: RewardsViewModel by viewModels()
    private val purchaseHistoryViewModel: PurchaseHistorySectionViewModel by viewModels()
    private val instoreOrdersViewModel: InstoreOrdersViewModel by viewModels()
    /**
     * One instance is shared by registerNuDetect and unregisterNuDetect so the same listener that
     * was registered gets unregistered.
     */
    private val nuDetectListener: NuDetectListener = NuDetectListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the receiver lives for the whole activity,
        // including while paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(signInReceiver, IntentFilter("signin_page"))
        // The launch intent's extras are passed here, not savedInstanceState, so every "saved"
        // value read in buildViewArgs comes from the intent.
        val MyMelvivexViewArgs: MyMelvivexBundleArgument  = buildViewArgs(intent.extras)
        val config = resources.configuration
        // Runs before setContent so the first composition already sees the capped font scale.
        clampFontScale(config)
        setContent {
            // bundle holds the intent extras; a null bundle or missing key yields false.
            val shouldScrollToOrderSection = MyMelvivexViewArgs.bundle?.getBoolean("should_scroll_to_order_section") ?: false
            MyMelvivexPageActivityComposeContent (
                customerInfoViewModel = myMelvivexViewModel,
                walletViewModel = walletViewModel,
                bundleArgument = MyMelvivexViewArgs,
                kccmViewModel = kccmViewModel,
                rewardsViewModel = rewardsViewModel,
                purchaseHistorySectionViewModel = purchaseHistoryViewModel,
                instoreRecentOrderViewModel = instoreOrdersViewModel,
                shouldScrollToOrderCard = shouldScrollToOrderSection,
                onShowIncomeUpdateDialog = {}
            )
        }
        skipResumeRefresh = true
        MyMelvivexAnalytics.sendMyMelvivexLandingPageAnalytics()
        // True only when the extras carry "from_deeplink" set to true; otherwise no deep link
        // handling happens.
        if (MyMelvivexViewArgs.mIsCommingFromDeelinkFlow) {
            NewFilterEvent().handleDeepLink(MyMelvivexViewArgs.bundle, this)
        }

        SolraRenManager.maskComposeView()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(signInReceiver)
    }

    override fun onPause() {
        super.onPause()
        unregisterNuDetect()
    }

    override fun onResume() {
        super.onResume()
        registerNuDetect()
        myMelvivexViewModel.updateStoreName()
        myMelvivexViewModel.refreshUserLocation()

        // On later resumes, for example returning from another screen, the wallet is reloaded from
        // cache with isEncrypted set first.
        if(walletViewModel != null && !skipResumeRefresh) {
            walletViewModel.isEncrypted = true
            walletViewModel.loadWalletDataFromCache()
        }
        if (kccmViewModel.isFlagSet()) {
            kccmViewModel.setFlag(false)
        }
        // The request flag is cleared before retrieveData, so each request causes exactly one
        // reload on the next resume.
        if (rewardsViewModel.dataRequested) {
            rewardsViewModel.dataRequested = false
            rewardsViewModel.retrieveData()
        }
        skipResumeRefresh = false
    }

    private fun registerNuDetect() {
        val config = MelvivexPhoneApplication.getConfig()
        // Listening needs both device fingerprinting and a non-null config with the remedy wallet
        // feature on; unregisterNuDetect repeats this check so the calls stay paired.
        val isNuDataEnabled = NuDataManager.isDeviceFingerPrintingEnabled() && config != null && config.isFeatureRemedyWalletEnabled
        if (isNuDataEnabled) {
            val listenerTypes: Set<NuDetectListener.ListenerType> = setOf(
                NuDetectListener.ListenerType.NDS_LISTEN_FOCUS, NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD, NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
            nuDetectListener.register(this, listenerTypes)
        }
    }

    private fun unregisterNuDetect() {
        val config = MelvivexPhoneApplication.getConfig()
        val isNuDataEnabled = NuDataManager.isDeviceFingerPrintingEnabled() && config != null && config.isFeatureRemedyWalletEnabled
        if (isNuDataEnabled) {
            nuDetectListener.unregister()
        }
    }

    // Caps the font scale at 1.2 so large system font sizes do not break the layout
    private fun clampFontScale(config: Configuration) {
        try {
            // Example: a system scale of 1.3 becomes 1.2, and with density 2.0 the scaledDensity
            // becomes 2.4; scales at or below 1.2 leave the configuration untouched.
            if (config.fontScale > 1.2) {
                config.fontScale = 1.2f
                val metrics: DisplayMetrics = resources.displayMetrics
                val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.defaultDisplay.getMetrics(metrics)
                metrics.scaledDensity = config.fontScale * metrics.density
                baseContext.resources.updateConfiguration(config, metrics)
            }
        } catch (e: Exception) {
        }
    }

    private fun buildViewArgs(savedInstanceState: Bundle?): MyMelvivexBundleArgument {
        // A missing intent, extras or key all give false; this is the fallback when the extras
        // lack "is remedy wallet flow".
        val isRemedyFlow = intent?.extras?.getBoolean("isComingFromInStore") ?: false
        // Card scroll position defaults to 0 when there are no extras or no "mykohls_item_pos"
        // key.
        val position = if (intent != null && intent.extras != null) intent.getIntExtra("mykohls_item_pos", 0) else 0

        var isRemedyWalletFlow: Boolean
        var fromDeepLink: Boolean
        var expiringKCCMsgId: String? = null
        var code: String? = null

        if (savedInstanceState != null) {
            // An explicit "is remedy wallet flow" key wins over the "isComingFromInStore" fallback
            // read from the same intent.
            isRemedyWalletFlow = if (savedInstanceState.containsKey("is remedy wallet flow")) {
                savedInstanceState.getBoolean("is remedy wallet flow")
            } else {
                isRemedyFlow
            }

            expiringKCCMsgId = if (savedInstanceState.containsKey("kc_about_to_expire_id")) {
                savedInstanceState.getString("kc_about_to_expire_id", null)
            } else {
                null
            }

            fromDeepLink = if (savedInstanceState.containsKey("from_deeplink")) {
                savedInstanceState.getBoolean("from_deeplink")
            } else {
                false
            }

            code = if (savedInstanceState.containsKey("scanned_code_for_wallet")) {
                savedInstanceState.getString("scanned_code_for_wallet")
            } else {
                null
            }
        } else {
            // With no extras at all every field takes its default: the remedy flag from the intent
            // (false here), no deep link, no expiring id and no scanned code.
            isRemedyWalletFlow = isRemedyFlow
            fromDeepLink = false
            expiringKCCMsgId = null
            code = null
        }

        // The raw extras are kept as bundle so onCreate can read the scroll flag and pass them on
        // to deep link handling.
        return MyMelvivexBundleArgument(
            isRemedyWalletFlow = isRemedyWalletFlow,
            kcToExpireItemId = expiringKCCMsgId,
            mIsCommingFromDeelinkFlow = fromDeepLink,
            scannedCode = code,
            cardScroll = position,
            bundle = savedInstanceState
        )
    }

    private var signInReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val notificationID = intent.getStringExtra("notificationID")
            // Handle the wallet item addition only once per notification
            if (ActivityChecks.map[notificationID] == null) {
                ActivityChecks.map[notificationID] = notificationID
                // Acts only when the "createwallet" extra contains that word ignoring case, the
                // user has a non-empty access token, and wallet updates are not blocked.
                if (!TextUtils.isEmpty(intent.getStringExtra("createwallet"))
                    && intent.getStringExtra("createwallet")?.contains("createwallet", ignoreCase = true) == true
                    && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.accessToken)
                    && !ActivityChecks.walletUpdateBlocked) {
                    // The -1 default fails the non-negative check, so a broadcast without
                    // "position" never triggers the reload.
                    val position = intent.getIntExtra("position", -1) // Default to -1 if no value is found
                    if (position >= 0 && position == Constants.WALLET_POSITION) {
                        val activity = this@MyMelvivexPageActivity
                        // A no-argument Handler posts to the calling thread's looper;
                        // LocalBroadcastManager delivers on the main thread, so the block runs
                        // there one second later.
                        Handler().postDelayed({
                            // Copies the item id into the activity's own intent so later reads of
                            // the activity intent can find it.
                            activity.intent.putExtra("notification_item_id", intent.getStringExtra("notification_item_id"))
                            if (intent.getBooleanExtra("show_toast_adding_wallet_item", false)) {
                                ToastHelper.showToastAtActionBar(activity.getString(R.string.offerAddedInWallet))
                            }
                            // Unlike onResume, this reload does not set isEncrypted first.
                            activity.walletViewModel.loadWalletDataFromCache()
                        }, 1000L)
                    }
                }
            }
        }
    }
}
