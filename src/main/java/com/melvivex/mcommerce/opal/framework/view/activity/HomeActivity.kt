/*
 * Runs the app's main screen as one activity: a Navigation Component host in content_detail shows
 * the destinations behind a bottom navigation bar, under a toolbar that holds the search bar and,
 * when lists are enabled, a store header. onCreate sets up view models, the NavController, the
 * toolbar, the destination listener and the tab listeners, then initLayout picks the first screen
 * from the launch intent's extras. onNewIntent and onResume pass deep links to DeepLinksHandler,
 * and onActivityResult sends results from other activities to the attach and open helpers. Shared
 * fields such as currentFragmentOnScreen, previousFragmentOnScreen, returnToHome, returnToCategory
 * and currentTab record where back and tab presses lead, so any method that changes screens
 * updates them.
 */
package com.melvivex.mcommerce.opal.framework.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import com.talmetec.utils.enums.BazarvoiceAction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationBarItemView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ai_chat.analytics.AiChatAnalytics
import com.melvivex.mcommerce.opal.ai_chat.view.ChatBottomSheetFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.view.CartFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardAddNewFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckoutFragment
import com.melvivex.mcommerce.opal.cart_and_checkout.confirmation.CartAndCheckoutConfirmationFragment
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.MenuCategory
import com.melvivex.mcommerce.opal.common.po.QnAAskAQuestionPO
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.AppUtils
import com.melvivex.mcommerce.opal.common.util.BottomNavAnalytics
import com.melvivex.mcommerce.opal.common.util.toTitleCase
import com.melvivex.mcommerce.opal.common.util.StoreUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.common.util.upgrade.AppUpgrade
import com.melvivex.mcommerce.opal.common.util.upgrade.IUpgradeListener
import com.melvivex.mcommerce.opal.common.values.ConstantValues
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinksHandler
import com.melvivex.mcommerce.opal.deeplink.model.IDeeplinkActions
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation
import com.melvivex.mcommerce.opal.framework.listener.ActivityListener
import com.melvivex.mcommerce.opal.framework.parcelable.RatingReviewDetailsData
import com.melvivex.mcommerce.opal.framework.view.activity.helper.ActivityResultRouter
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper
import com.melvivex.mcommerce.opal.framework.view.fragment.CategoryFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentHelper
import com.melvivex.mcommerce.opal.framework.view.fragment.HomeFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.StoreLocatorFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.WebPdpFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.WebRegistryFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.Yes2YouRewardsFragment
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen
import com.melvivex.mcommerce.opal.framework.view.listner.PMPListner
import com.melvivex.mcommerce.opal.framework.view.viewmodel.HomeViewModel
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsPMPData
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper
import com.melvivex.mcommerce.opal.helper.testandtarget.ConfigurationManager
import com.melvivex.mcommerce.opal.loyalty.LoyaltyEnrollmentActivity
import com.melvivex.mcommerce.opal.modules.lnr.framework.listener.ActivityResultCallback
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageFragment
import com.melvivex.mcommerce.opal.mylists.viewmodel.MySavedListsViewModel
import com.melvivex.mcommerce.opal.mystore.views.MyStoreLocatorBottomSheetFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetContainer
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment.PDP_PAGE
import com.melvivex.mcommerce.opal.permissions.PermissionRequester
import com.melvivex.mcommerce.opal.privacy.ui.PreferenceCenterUIActivity
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundBottomSheet
import com.melvivex.mcommerce.opal.scanner.bottomsheet.BarcodeNotFoundManualEntryBottomSheet
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScanHelpBottomSheet
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerBottomSheetContainer
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerPinEntryBottomSheet
import com.melvivex.mcommerce.opal.scanner.bottomsheet.WalletAddedConfirmationBottomSheet
import com.melvivex.mcommerce.opal.search.SearchParameters
import com.melvivex.mcommerce.opal.search.component.SearchBarComponent
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetContainer
import com.melvivex.mcommerce.opal.wallet.util.Dialog
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletItemType
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import dagger.hilt.android.AndroidEntryPoint
import errors.ConfirmationBadge
import app.geofence.GimbalGeofenceManager
import app.geofence.StoreGeofenceController
import app.devicetag.BraleRioUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.navigation.FragmentNavigator2
import onboarding.utils.OnboardingUtils
import analytics.apptentive.AnalyticsTracker
import app.msp.MspUrls
import java.lang.ref.WeakReference
import java.util.Observer

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), PMPListner, IUpgradeListener,
    ActivityListener, IDeeplinkActions {

    /**
     * ActivityListener requires this method, and its body is empty here, so callers get no action
     * from it.
     */
    public override fun attachActionItemListener() {
    }

    /**
     * Shows help and contact through FragmentHelper and records the screen change in the
     * activity's own screen tracking, which sits beside the NavController's back stack.
     */
    public override fun attachHelpAndContactUsFragment(bundle: Bundle) {
        AppLogger.logDebug(TAG, "attachHelpAndContactUsFragment() START")
        // Saves the screen being left before the switch, because popBackStackIfHome and
        // navigateUpFromSearch restore currentFragmentOnScreen from this value.
        previousFragmentOnScreen = currentFragmentOnScreen
        FragmentHelper.showHelpAndContactUs(this, bundle)
        currentFragmentOnScreen = FragmentOnScreen.HELP_AND_CONTACT_US
        AppLogger.logDebug(TAG, "attachHelpAndContactUsFragment() END")
    }

    /**
     * Returns to the home destination, clearing the shared PMP analytics holder first. A null
     * controller, as before onCreate has found the NavHost, makes the call log and return.
     * Navigation errors are logged, never thrown to the caller.
     */
    public override fun attachHomeFragment(bundle: Bundle?, replaceOnBackPress: Boolean) {
        try {
            // Runs before navigation, so any caller that reaches home through here starts from a
            // cleared PMP analytics holder.
            AnalyticsPMPData.getInstance().clear()
            // Check if navController is initialized before using it
            val controller = navController
            // navController stays null when onCreate could not find the NavHostFragment. This
            // guard turns the call into a logged no-op in that case.
            if (controller == null) {
                AppLogger.logDebug(TAG, "NavController not ready in attachHomeFragment - skipping navigation")
                return
            }
            // With setPopUpTo(homeFragment, false), every entry above the nearest homeFragment
            // entry is popped before the new home entry is pushed, so the screens opened since
            // home are dropped from the stack. When no home entry is on the stack, nothing is
            // popped.
            controller.navigate(
                R.id.homeFragment,
                bundle,
                NavOptions.Builder().setPopUpTo(R.id.homeFragment, false).build(),
            )
        } catch (e: IllegalArgumentException) {
            // NavController throws IllegalArgumentException for a destination id it cannot reach
            // from the current graph. The exception is logged and the method returns without
            // navigating.
            AppLogger.logThrowable(TAG, "Navigation failed in attachHomeFragment", e)
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "Unexpected navigation error in attachHomeFragment", e)
        }
    }

    /**
     * Pushes the card guest destination with the caller's bundle and marks KCCM_ACCOUNT.
     * onBackPressed checks that mark and sends back to the account destination.
     */
    public override fun attachMelvivexChargeFragment(bundle: Bundle) {
        AppLogger.logDebug(TAG, "attachMelvivexChargeFragment() START")
        previousFragmentOnScreen = currentFragmentOnScreen
        // With no controller the navigation is skipped, but the screen marker below is still set
        // to KCCM_ACCOUNT.
        navController?.navigate(
            R.id.kccmGuestFragment,
            bundle,
        )
        currentFragmentOnScreen = FragmentOnScreen.KCCM_ACCOUNT
        AppLogger.logDebug(TAG, "attachMelvivexChargeFragment() END")
    }

    /**
     * Leads to the account tab destination through openMyMelvivexPageTab. The bundle passes
     * through unchanged, and with no bundle the destination opens without arguments.
     */
    public override fun attachMyMelvivexWalletScreen(bundle: Bundle?) {
        AppLogger.logDebug(TAG, "opneMyMelvivexWalletPage() START")
        openMyMelvivexPageTab(bundle)
    }

    /**
     * Opens the product list in several steps. It leaves search first, copies search and banner
     * extras onto the activity intent, and consumes any deeplink URL into the bundle. It then pops
     * a home entry, sets the return flags for back handling, and navigates to pmpFragment. The
     * step order matters, because each later step reads state that an earlier one may have
     * changed.
     */
    public override fun attachProductMatrixFragment(
        prevFragmentOnScreen: FragmentOnScreen?,
        bundle: Bundle,
    ) {
        AppLogger.logDebug(TAG, "attachProductMatrixFragment() START")
        // Must run before the navigation below. When search is the tracked screen, navigateUp
        // removes it, so the product list does not land on top of the search destination.
        navigateUpFromSearch()
        val searchKey = bundle.getString("search_key")
        // Writes the search key onto the activity's own intent, so later code that reads intent
        // extras sees the same key. A null or empty key is not written and leaves any earlier
        // value in place.
        intent?.let { launchIntent ->
            if (!TextUtils.isEmpty(searchKey)) launchIntent.putExtra("search_key", searchKey)
        }

        // Copies the early-bird flag only when the bundle carries it. A false value is copied as
        // well, which replaces any earlier true on the intent.
        if (bundle.containsKey("originated_from_earlybird_banner")) {
            val load = bundle.getBoolean("originated_from_earlybird_banner")
            intent?.putExtra("originated_from_earlybird_banner", load)
        }
        // Moves the deeplink URL rather than copying it. Removing it from the intent keeps a later
        // call from applying the same link to another product list.
        if (intent != null && intent.extras != null && intent.extras!!.getString("deeplink_url") != null) {
            bundle.putString("deeplink_url", intent.extras!!.getString("deeplink_url"))
            intent.removeExtra("deeplink_url")
            // currentTab is compared ignoring case. A deeplinked product list opened from any tab
            // other than home or categories selects the home tab first.
            if (!currentTab.equals("tab_home", true) && !currentTab.equals("tab_categories", true)) {
                openHomeScreen()
            }
        }
        // When HOME is the tracked screen, pops the top entry of the activity's fragment back
        // stack and restores the previous screen marker before the list is pushed.
        popBackStackIfHome()
        // These flags tell navigateBackToHome where back from the list leads. A list opened from
        // another list sets returnToCategory, and one opened from home or an unknown origin sets
        // returnToHome. Other origins leave both flags as they were. navigateBackToHome checks
        // returnToHome first, so it wins when both are set.
        when (prevFragmentOnScreen) {
            FragmentOnScreen.PRODUCT_MATRIX -> returnToCategory = true
            FragmentOnScreen.HOME, null -> returnToHome = true
            else -> {}
        }
        navController?.navigate(
            R.id.pmpFragment,
            bundle,
        )
        // The marker is set even when navController is null and nothing was shown, so it can
        // differ from the real screen in that case.
        currentFragmentOnScreen = FragmentOnScreen.PRODUCT_MATRIX
        AppLogger.logDebug(TAG, "attachProductMatrixFragment() END")
    }

    /**
     * Puts the URL under WEB_URL and pushes webviewFragmentOriginal. A caller's bundle is changed
     * in place. With a null bundle and url "x", the arguments are {WEB_URL: "x"}.
     */
    public override fun attachWebProductModulesFragment(
        bundle: Bundle?,
        url: String?,
        screenTitle: String?
    ) {
        val args = bundle?.apply { putString("WEB_URL", url) }
            ?: bundleOf("WEB_URL" to url)
        navController?.navigate(R.id.webviewFragmentOriginal, args)
    }

    /**
     * A fragment registers this callback through setDataListener. onActivityResult calls it with
     * the barcode string from a scan whose scan_request is 1002.
     */
    interface DataFromActivityToFragment {
        fun sendData(data: String)
    }

    /**
     * IDeeplinkActions requires this method. The body is empty, so the flag passed in has no
     * effect here.
     */
    public override fun clickedOnGooglePlayLink(isClickedOnGooglePlay: Boolean) {
    }

    /**
     * Returns the map that setActiveDimension last built. The value is null until the first call,
     * and again after a call with a null list.
     */
    public override fun getActiveDimension(): HashMap<String, String>? {
        return activeDimensions
    }

    /**
     * Gives the activity's own screen marker, not the NavController's current destination, and the
     * two can differ.
     */
    public override fun getFragmentOnScreen(): FragmentOnScreen? {
        return currentFragmentOnScreen
    }

    /**
     * Handles results from activities started for a result. The checks run in sequence and several
     * can act on one result: the scan data first, then request codes 119, 126, 120/121, 117, 125,
     * 101/124 and 333, then result code 7005, then the when over request codes, and 127 last. An
     * early return ends the chain, so moving a block changes which handlers see a result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // While FragmentNavigator2 reports navigation as blocked, only the framework's default
        // handling runs and none of the routing below.
        if (FragmentNavigator2.isNavigationBlocked(WeakReference(this))) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (data != null) {
            // A successful scan result with scan_request 1002 and a non-empty barcode goes only to
            // dataListener and ends handling. Other successful scan results skip the default
            // handling and fall through to the request-code checks.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("SCAN_DATA")) {
                if (data.hasExtra("scan_request") && data.getIntExtra(
                        "scan_request",
                        0
                    ) == 1002
                ) {
                    val barcode = data.getStringExtra("SCAN_DATA")
                    // The method returns even when no dataListener is registered, so the barcode
                    // is dropped in that case. A null or empty barcode continues to the
                    // request-code checks instead.
                    if (barcode != null && barcode.isNotEmpty()) {
                        dataListener?.sendData(barcode)
                        return
                    }
                }
            } else {
                // Results without successful scan data get the framework's handling first. A
                // resultCode of 2 is treated as a scan failure, which shows the retry dialog and
                // sends failure analytics. Handling then continues with the request-code checks.
                super.onActivityResult(requestCode, resultCode, data)
                if (resultCode == 2) {
                    showScanErrorDialog(getString(R.string.scan_errors))
                    AnalyticsHelper.sendAnalyticsOnScanFail()
                }
            }
        }
        // For 119, the fragment tagged TAG_PMP receives the result unless pmpResumePending is set.
        // When the flag is set and saved PMP arguments exist, the list is rebuilt from them.
        // Otherwise the back-to-home logic runs, and attachHomeFragment is called only if
        // navigateBackToHome reports false.
        if (requestCode == 119) {
            val pmpFragment = supportFragmentManager.findFragmentByTag("TAG_PMP")
            if (pmpFragment != null && !pmpResumePending) {
                pmpFragment.onActivityResult(requestCode, resultCode, data)
            } else if (AnalyticsPMPData.getInstance()
                    .getPreviousPMPArguments() != null && pmpResumePending) {
                attachProductMatrixFragment(
                    FragmentOnScreen.PRODUCT_MATRIX,
                    AnalyticsPMPData.getInstance().getPreviousPMPArguments()!!
                )
            } else {
                if (!navigateBackToHome())
                    attachHomeFragment(null, true)
            }
        }
        // For 126, the store is the current in-store store, or else the user's saved store. When
        // that store gives a non-empty short address, the camera permission and scan flow starts,
        // but only while the activity in activeActivity is not finishing.
        if (requestCode == 126) {
            val store = InStoreHelper.getInstance().getCurrentStore()
                ?: MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
            val storeHeader: String? =
                InStoreHelper.getInstance().generateStoreShortAddress(store)
            if (storeHeader != null && !TextUtils.isEmpty(storeHeader)) {
                activeActivity?.let { instance ->
                    if (!instance.isFinishing) {
                        requestCameraPermissionAndScan()
                    }
                }
            }
        }
        // Code 120 reopens the last product list when its arguments were saved and returns.
        // Without them it goes home and continues to the later checks. Code 121 goes home and ends
        // handling.
        if (requestCode == 120) {
            if (AnalyticsPMPData.getInstance()
                    .getPreviousPMPArguments() != null) {
                attachProductMatrixFragment(
                    FragmentOnScreen.PRODUCT_MATRIX,
                    AnalyticsPMPData.getInstance().getPreviousPMPArguments()!!
                )
                return
            }
            attachHomeFragment(null, true)
        } else if (requestCode == 121) {
            attachHomeFragment(null, true)
            return
        }
        // A successful 117 needs no more work. Returning here keeps it away from the general
        // routing at the end of the when.
        if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            return
        }
        // A successful 125 applies the selected store through UtilityMethods.handleStoreSelected
        // and ends handling.
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            UtilityMethods.handleStoreSelected(this)
            return
        }
        // openFilterActivity uses 101, so a successful filter result reopens the product list with
        // the returned extras. This requires the filter activity to return data with extras. There
        // is no return here, so the result also reaches the general routing in the when below.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            attachProductMatrixFragment(FragmentOnScreen.PRODUCT_MATRIX, data!!.extras!!)
        } else if (requestCode == 124 && resultCode == Activity.RESULT_OK) {
            return
        }
        // openSalesAlert starts its activity with 333. Success goes home, and any outcome ends the
        // chain here.
        if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                attachHomeFragment(null, true)
            }
            return
        }

        // Result code 7005 from any request launches sign-in and ends handling, so none of the
        // request-code branches below run for it.
        if (resultCode == 7005) {
            UtilityMethods.launchSignIn(
                this,
                true,
                true
            )
            return
        }
        if (resultCode == 7005) {
            Dialog.showDialog(
                "Northwind",
                resources.getString(R.string.invalid_item),
                this,
                "OK",
                null,
                false,
                false
            )
            return
        }
        // Request codes without a branch of their own fall to the else branch, which serves the
        // loyalty, gift-card, registry and router paths.
        when (requestCode) {
            // Code 112 only shows a short toast. No navigation follows.
            112 -> {
                Toast.makeText(this, "WCS handle REQUEST_CODE_CLOSE_ACCOUNT", Toast.LENGTH_SHORT)
                    .show()
            }

            // Code 111: if the EULA is still not accepted, the activity finishes. A PDP launch
            // (from_pdp with a non-empty key_category_id) opens the product sheet, and any other
            // launch loads the default content. In each of the three cases the deferred deeplink
            // runs when its config flag is on.
            111 -> {
                if (!MelvivexPhoneApplication.getInstance().preferenceHelper.isEulaAccepted) {
                    finish()
                } else if (intent.getBooleanExtra("from_pdp", false) && !TextUtils.isEmpty(
                        intent.getStringExtra("key_category_id")
                    )
                ) {
                    // A new Intent carries only the category id and deeplink URL.
                    // openPdpBottomSheet uses its extras as the sheet arguments and the category
                    // id as the fragment tag.
                    val pdpIntent = Intent(this@HomeActivity, HomeActivity::class.java)
                    pdpIntent.putExtra(
                        "key_category_id",
                        intent.getStringExtra("key_category_id")
                    )
                    pdpIntent.putExtra(
                        "deeplink_url",
                        intent.getStringExtra("deeplink_url")
                    )
                    openPdpBottomSheet(pdpIntent)
                } else {
                    attachDefaultContent()
                }
                // Each link of appUtils and config is checked before the flag is read, so a
                // missing config skips the deferred deeplink.
                if (MelvivexPhoneApplication.getInstance().appUtils != null
                    && MelvivexPhoneApplication.getInstance().appUtils!!.config != null
                    && MelvivexPhoneApplication.getInstance().appUtils!!.config
                        .isFeatureAppsFlyerEnabled
                ) {
                    handleDeferredDeeplink()
                }
            }

            // Code 122 always returns to the home destination, whatever the result code.
            122 -> attachHomeFragment(null, true)

            // Code 7001 with show_manage_account_screen_from_cnc set to true ends handling on
            // cancel. Other result codes leave the when and reach the 127 check. Without that
            // flag, the tab titles are refreshed, then cancel goes home and any other result
            // selects the account tab, and handling ends.
            7001 -> {
                if (data != null && data.hasExtra("show_manage_account_screen_from_cnc")
                    && data.getBooleanExtra(
                        "show_manage_account_screen_from_cnc",
                        false
                    )
                ) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return
                    }
                } else {
                    setMenuNames()
                    if (resultCode == Activity.RESULT_CANCELED) {
                        openHomeScreen()
                    } else {
                        selectMyMelvivexTab()
                    }
                    return
                }
            }

            // These codes are passed on only when the current fragment is a Yes2YouRewardsFragment
            // tagged tag-fragment-loyalty (tag compared ignoring case). Otherwise they get no
            // handling in this branch.
            64207, 64208, 64210, 64211 -> {
                val currentFragment = FragmentNavigator2.findCurrentFragment(WeakReference(this))
                if (currentFragment != null && currentFragment.tag.equals("tag-fragment-loyalty", true)
                    && currentFragment is Yes2YouRewardsFragment
                ) {
                    currentFragment.onActivityResult(requestCode, resultCode, data)
                }
            }

            // Code 64213 with RESULT_OK and a non-empty profile id opens the wallet with the
            // returned extras plus the remedy-wallet flag. Any other outcome gets the default
            // handling and goes home.
            64213 -> if (resultCode == Activity.RESULT_OK &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().authComponent.getProfileId())
            ) {
                // The returned extras are reused when present, so the flag is added to that
                // bundle. A result without data starts from an empty Bundle.
                val bundleAddedNewCardReplaceCard: Bundle = data?.extras ?: Bundle()
                bundleAddedNewCardReplaceCard.putBoolean(
                    "is remedy wallet flow",
                    isRemedyWalletFlow
                )
                // Resetting the flag right after copying it limits it to this one wallet opening.
                isRemedyWalletFlow = false
                attachMyMelvivexWalletScreen(bundleAddedNewCardReplaceCard)
            } else {
                super.onActivityResult(requestCode, resultCode, data)
                attachHomeFragment(null, true)
            }

            else -> {
                // The order of the checks decides the owner of a result. The loyalty enrollment
                // fragment (request code 2) comes first, then the gift-card add screen, then
                // registry scans, and the general ActivityResultRouter last.
                val currentFragment = FragmentNavigator2.findCurrentFragment(WeakReference(this))
                if (requestCode == 2 && currentFragment != null
                    && currentFragment.tag.equals("loyalty_enrollment_frag", true)
                    && currentFragment is LoyaltyEnrollmentActivity
                ) {
                    currentFragment.onActivityResult(requestCode, resultCode, data)
                    return
                }

                // When the gift-card add destination is current, the scan data goes as a fragment
                // result under GIFTCARD_SCAN_DATA to the NavHost's primary navigation fragment. A
                // missing host, data, extras or scan value ends handling without notice.
                if (GiftCardAddNewFragment::class.java.name.endsWith(getCurrentDestinationClassName(), true)) {
                    val contentDetail = supportFragmentManager.findFragmentById(R.id.content_detail)
                    if (contentDetail == null || data == null) return

                    val extras = data.extras ?: return
                    val scanData = extras.getSerializable("SCAN_DATA") ?: return

                    val giftCardFragment = contentDetail.childFragmentManager
                        .primaryNavigationFragment

                    giftCardFragment?.setFragmentResult(
                        "GIFTCARD_SCAN_DATA",
                        bundleOf("SCAN_DATA" to scanData)
                    )
                    return
                }

                // A scan map with a non-empty SCAN_FIND_REGISTRY_ID goes to
                // activityResultCallback. Every other result with data clears scanInProgress and
                // goes through activityResultRouter, which only initLayout creates, so this path
                // needs initLayout to have run. Results with no data get nothing here.
                if (data != null && data.extras != null) {
                    @Suppress("UNCHECKED_CAST")
                    val scannedBundle = data.extras!!.getSerializable("SCAN_DATA") as HashMap<String, String>?
                    if (scannedBundle != null && scannedBundle.containsKey("SCAN_FIND_REGISTRY_ID")
                        && scannedBundle["SCAN_FIND_REGISTRY_ID"] != null
                        && "" != scannedBundle["SCAN_FIND_REGISTRY_ID"]) {
                        activityResultCallback?.onActivityResultCallback(requestCode, resultCode, data)
                    } else {
                        if (scanInProgress) {
                            scanInProgress = false
                        }
                        activityResultRouter!!.routeResult(requestCode, resultCode, data, this)
                    }
                } else if (data != null) {
                    if (scanInProgress) {
                        scanInProgress = false
                    }
                    activityResultRouter!!.routeResult(requestCode, resultCode, data, this)
                }
            }
        }
        // Runs after the when unless an earlier step returned. Clears the search bar when the
        // result sets CLEAR_SEARCH_BAR_SEARCH_TERM, which needs searchBarComponent to be assigned
        // already.
        if (requestCode == 127) {
            if (data != null) {
                val b = data.extras
                if (b != null && b.getBoolean("CLEAR_SEARCH_BAR_SEARCH_TERM", false)) {
                    searchBarComponent.clearSearchTerm()
                }
            }
        }
    }

    /**
     * The default back handling runs first, then the bottom bar is shown again and the search term
     * reset. The rest adds navigation based on the activity's screen tracking and the NavHost's
     * first child. Each branch that acts returns, so the order of the checks decides which one
     * wins.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        setBottomNavVisible(true)
        searchBarComponent.setInitialSearchTerm("")

        if (navController == null) {
            return
        }
        // From the card account screen, back also opens the account destination with the launch
        // arguments kept in fragmentArguments.
        if (currentFragmentOnScreen != null && currentFragmentOnScreen == FragmentOnScreen.KCCM_ACCOUNT) {
            navController?.navigate(
                R.id.myMelvivexPageFragment2,
                fragmentArguments
            )
            return
        }
        // Only the NavHost's first child fragment is checked. A web product page goes back to the
        // saved product list when its arguments exist, or else lets the loop continue. A registry
        // web page handles back itself.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is NavHostFragment) {
                if (fragment.childFragmentManager.fragments.isNotEmpty()) {
                    if (fragment.childFragmentManager.fragments[0] is WebPdpFragment) {
                        if (AnalyticsPMPData.getInstance().getPreviousPMPArguments() != null) {
                            attachProductMatrixFragment(
                                FragmentOnScreen.PRODUCT_MATRIX,
                                AnalyticsPMPData.getInstance().getPreviousPMPArguments()!!
                            )
                            return
                        }
                        continue
                    }
                    val firstChild = fragment.childFragmentManager.fragments[0]
                    if (firstChild is WebRegistryFragment) {
                        firstChild.handleBackPress()
                        return
                    }
                }
            }
        }
        // From a tracked product list, home is pushed and execution continues. NavController
        // updates its current destination at once, so the checks below see home as current.
        if (getFragmentOnScreen() == FragmentOnScreen.PRODUCT_MATRIX) {
            navController?.navigate(R.id.homeFragment)
        }
        // Store locator and account destinations get no extra handling beyond the default back
        // handling above.
        if (!StoreLocatorFragment::class.java.name.contains(getCurrentDestinationClassName())
            && !MyMelvivexPageFragment::class.java.name.contains(getCurrentDestinationClassName())
        ) {
            // When the activity manager's second fragment is tagged TAG_PMP or web_view_frag
            // (ignoring case), back from home or categories goes through navigateBackToHome and
            // returns.
            if (supportFragmentManager.fragments.size > 1 && (supportFragmentManager.fragments[1].tag
                    .equals("TAG_PMP", true)
                        || supportFragmentManager.fragments[1].tag.equals("web_view_frag", true))
            ) {
                if (HomeFragment::class.java.name.contains(getCurrentDestinationClassName())) {
                    navigateBackToHome()
                    return
                }
                if (CategoryFragment::class.java.name.contains(getCurrentDestinationClassName())) {
                    navigateBackToHome()
                    return
                }
            }
            // Otherwise one entry is popped when one exists below the current destination. Only a
            // successful pop ends the method here.
            if (navController?.previousBackStackEntry != null) {
                if (navController?.navigateUp() == true) {
                    return
                }
            }
            // With nothing to pop on home, navigateBackToHome clears the return flags and
            // navigates to home.
            if (HomeFragment::class.java.name.contains(getCurrentDestinationClassName())) {
                navigateBackToHome()
            }
        }
    }

    /**
     * The setup order matters. View models and data loads come first, then the NavController
     * lookup. If the NavHost is missing, setup stops there, leaving the toolbar, tab listeners,
     * receiver, upgrade helper and first screen unset, and methods that check navController become
     * no-ops.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the first launch as done once this activity is created, whatever happens later in
        // setup.
        MelvivexPhoneApplication.getInstance().preferenceHelper.setIsFirstTimeLaunch(false)
        // activeActivity points at this activity. openOrderStatus, openWallet and openCartScreen
        // act only when it is set, and the 126 result path checks isFinishing on it.
        activeActivity = this
        OnboardingUtils.sendPermissionAnalytics(this)
        // Get the ViewModel.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        // Once the HomeViewModel exists, the session data is cleared and the initial cart
        // requested. ViewModelProvider keeps the same instance across configuration changes.
        homeViewModel?.let { viewModel ->
            val authManager = MelvivexPhoneApplication.getInstance().authComponent
            authManager.setSessionData(null)
            viewModel.getInitialCartDetails()
        }

        mainSignInViewModel = ViewModelProvider(this)[MainSignInViewModel::class.java]

        mySavedListsViewModel = ViewModelProvider(this)[MySavedListsViewModel::class.java]
        // Saved lists and customer segments load only for a signed-in user. A guest gets them only
        // from later calls elsewhere.
        if (MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()) {
            mySavedListsViewModel?.loadMySavedLists()
            mainSignInViewModel?.getCustomerSegments()
        }

        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // Loads wallet coupons on the IO dispatcher inside lifecycleScope, so the work is
        // cancelled when the activity is destroyed. The activity is captured before the call so
        // that a null activeActivity skips it.
        lifecycleScope.launch(Dispatchers.IO) {
            val activity = activeActivity
            if (activity != null) {
                walletViewModel?.loadWalletData(false, false, WalletItemType.COUPONS, activity)
            }
        }

        // Initialize Navigation Component
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.content_detail) as NavHostFragment?
        navController = navHostFragment?.navController
        if (navController == null) {
            AppLogger.logError(TAG, "Failed to initialize navController - NavHostFragment not found")
            return
        }
        // featureMyLists chooses both the bottom menu resource and the fourth top-level
        // destination (lists or store locator). A missing config counts as disabled.
        val config = MelvivexPhoneApplication.getInstance().appUtils
        val areListsEnabled = config?.config?.featureMyLists == true

        bottomNavigation = findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        if (areListsEnabled) {
            menuInflater.inflate(
                R.menu.bottom_nav_lists_menu,
                bottomNavigation?.menu
            )
        } else {
            menuInflater.inflate(
                R.menu.bottom_nav_menu,
                bottomNavigation?.menu
            )
        }

        // Must come after the menu inflation, because it looks up the view of menu item 0.
        styleBottomNavItems()

        // The header toolbar becomes the support action bar, which setupActionBarWithNavController
        // below needs.
        toolbar = findViewById<Toolbar>(R.id.melvivex_header)!!
        setSupportActionBar(toolbar)

        // AppBarConfiguration treats the destinations in this set as roots, so the action bar
        // shows no Up arrow on them. The fourth root follows the same lists flag as the menu
        // choice.
        val topLevelDestinations = setOf(
            R.id.homeFragment,
            R.id.categoryFragment,
            if (areListsEnabled) R.id.listsFragment else R.id.storeLocatorFragment,
            R.id.myMelvivexPageFragment2,
            R.id.cartFragment2
        )
        appBarConfiguration = AppBarConfiguration(topLevelDestinations)
        navController?.let { nav ->
            setupActionBarWithNavController(nav, appBarConfiguration)
        }
        // Runs on every destination change. It sets toolbar visibility, reassigns
        // searchBarComponent and the title, and, when lists are enabled, updates the store header
        // and the content's top margin.
        navController?.addOnDestinationChangedListener { _, dest, _ ->
            val isMyInfoGraph = dest.parent?.id == R.id.myinfo_graph
            // The sign-in graph and this list of account, order, card and checkout destinations
            // hide the wrapper toolbar, like the info graph.
            val isSignInGraph =
                dest.parent?.id == R.id.main_sign_in_graph ||
                    dest.id == R.id.purchaseHistoryFragment ||
                    dest.id == R.id.purchaseDetailsFragment ||
                    dest.id == R.id.instorePurchaseDetailsFragment ||
                    dest.id == R.id.webViewFragment ||
                    dest.id == R.id.returnInStoreFragment ||
                    dest.id == R.id.shipmentTrackingFragment ||
                    dest.id == R.id.kccmMultiAccountCardFragment ||
                    dest.id == R.id.kccmCardFragment ||
                    dest.id == R.id.checkoutFragment ||
                    dest.id == R.id.returnByMailFragment

            // These destinations manage their own title area, so the wrapper Toolbar is hidden.
            if (isMyInfoGraph || isSignInGraph) {
                toolbar.visibility = View.GONE
            } else {
                toolbar.visibility = View.VISIBLE

                // searchBarComponent is assigned only here, when a destination with a visible
                // toolbar is shown. onBackPressed, onSupportNavigateUp, tab selection and result
                // 127 use it, so they assume this has run at least once.
                searchBarComponent = toolbar.findViewById(R.id.search_bar_component)!!

                // Only the social feed compose destination shows a title in the action bar. Every
                // other toolbar destination hides it in favour of the search bar.
                if (dest.id == R.id.socialFeedComposeFragment) {
                    supportActionBar?.setDisplayShowTitleEnabled(true)
                } else {
                    supportActionBar?.setDisplayShowTitleEnabled(false)
                }

                if (areListsEnabled) {
                    // The header views are looked up once, on the first toolbar destination with
                    // lists enabled. The click handler and accessibility delegate are attached at
                    // that time.
                    if (myStoreHeader == null) {
                        myStoreHeader = findViewById<LinearLayout>(R.id.my_store_header)
                        contentContainer = findViewById<FragmentContainerView>(R.id.content_detail)
                        myStoreLocationText = findViewById<TextView>(R.id.my_store_header_location)
                        myStoreChangeButton = findViewById<TextView>(R.id.my_store_header_change_store)
                        myStoreChangeButton?.setOnClickListener {
                            showMyStoreBottomSheet()
                        }
                        myStoreChangeButton?.accessibilityDelegate = ChangeStoreAccessibilityDelegate()
                    }

                    val selectedStore = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
                    // The store name falls back from the user's saved store, used as saved, to
                    // StoreUtils' selected store, which is title-cased, and then to an empty
                    // label.
                    val storeName = selectedStore?.storeName
                        ?: StoreUtils.getInstance().getSelectedStore()?.storeName?.let { it.toTitleCase() }
                        ?: ""
                    myStoreLocationText?.text = storeName

                    val isListsDestination = dest.id == R.id.listsFragment
                    val isLoggedIn = MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()
                    // The header shows on home and product list destinations. On the lists
                    // destination it shows only for a signed-in user.
                    val shouldShow = (dest.id in storeHeaderDestinations) || (isListsDestination && isLoggedIn)
                    myStoreHeader?.visibility = if (shouldShow) View.VISIBLE else View.GONE

                    // While the header shows, the content container's top margin is set to the
                    // header's height plus its own top margin, and to 0 otherwise, so content sits
                    // below the header. For example, a height of 48 px and a margin of 8 px give
                    // 56 px. The height is the last laid-out value, which is 0 before the header's
                    // first layout.
                    val storeHeaderHeightAdjustment = contentContainer?.layoutParams as? ViewGroup.MarginLayoutParams
                    if (storeHeaderHeightAdjustment != null) {
                        val topInset = if (shouldShow) {
                            val headerHeight = myStoreHeader?.height ?: 0
                            val headerTopMargin =
                                (myStoreHeader?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                            headerHeight + headerTopMargin
                        } else {
                            0
                        }
                        storeHeaderHeightAdjustment.topMargin = topInset
                        contentContainer?.layoutParams = storeHeaderHeightAdjustment
                    }
                }
            }
        }

        // setupWithNavController runs first, then its item-selected listener is replaced by the
        // custom one below. Selection therefore follows the custom navigation, while NavigationUI
        // still updates the checked item on destination changes.
        bottomNavigation?.let { bottomNav ->
            navController?.let { nav ->
                NavigationUI.setupWithNavController(
                    bottomNav,
                    nav
                )
            }
            // Each tab press refreshes the account tab title and clears the search term. Tab
            // analytics receive the tab being left, because currentTab is read before it is
            // updated. Returning true marks the item as selected, and false for an unknown item
            // leaves the selection unchanged.
            bottomNav.setOnItemSelectedListener { item ->
                setMenuNames()
                searchBarComponent.clearSearchTerm()
                when (item.itemId) {
                    R.id.cartFragment2 -> {
                        BottomNavAnalytics.sendBottomNavCartAnalytics(currentTab!!)
                        currentTab = "tab_cart"
                        // Going to the cart hides a fragment tagged TAG_PMP in the activity's
                        // manager. Going home shows it again, so it stays attached in between.
                        val pmpFragment = supportFragmentManager.findFragmentByTag("TAG_PMP")
                        if (pmpFragment != null) {
                            val pmpTransaction = supportFragmentManager.beginTransaction()
                            pmpTransaction.hide(pmpFragment)
                            pmpTransaction.commit()
                        }

                        navController?.navigate(R.id.cartFragment2)
                        AnalyticsTracker.trackEventDelayed("Cart")
                        true
                    }

                    R.id.categoryFragment -> {
                        BottomNavAnalytics.sendBottomNavCategoriesAnalytics(currentTab!!)
                        currentTab = "tab_categories"
                        navController?.navigate(R.id.categoryFragment)
                        true
                    }

                    R.id.homeFragment -> {
                        BottomNavAnalytics.sendBottomNavHomeAnalytics(currentTab!!)
                        currentTab = "tab_home"
                        val pmpFragment = supportFragmentManager.findFragmentByTag("TAG_PMP")
                        if (pmpFragment != null) {
                            val pmpTransaction = supportFragmentManager.beginTransaction()
                            pmpTransaction.show(pmpFragment)
                            pmpTransaction.commit()
                        }

                        // Home uses NavigationUI.onNavDestinationSelected, which applies the
                        // standard tab navigation for the menu item. Plain navigate is the
                        // fallback when that returns false.
                        val controller = navController
                        if (controller != null) {
                            if (!NavigationUI.onNavDestinationSelected(item, controller)) {
                                controller.navigate(R.id.homeFragment)
                            }
                        }
                        true
                    }

                    R.id.listsFragment -> {
                        BottomNavAnalytics.sendBottomNavListsAnalytics(currentTab!!)
                        currentTab = "tab_lists"
                        navController?.navigate(R.id.listsFragment)
                        true
                    }

                    R.id.myMelvivexPageFragment2 -> {
                        BottomNavAnalytics.sendBottomNavMyMelvivexAnalytics(currentTab!!)
                        currentTab = "tab_mykohls"
                        navController?.navigate(R.id.myMelvivexPageFragment2)
                        true
                    }

                    R.id.storeLocatorFragment -> {
                        BottomNavAnalytics.sendBottomNavStoreAnalytics(currentTab!!)
                        currentTab = "tab_storelocator"
                        navController?.navigate(R.id.storeLocatorFragment)
                        true
                    }

                    else -> false
                }
            }

            // Re-tapping the current tab sends the same analytics. Cart navigates again unless
            // checkout or its confirmation is showing, and in that case it goes up one level.
            // Categories returns from a product list to the category screen with
            // currentMenuCategory. The other tabs navigate to their root destination again.
            bottomNav.setOnItemReselectedListener { item ->
                when (item.itemId) {
                    R.id.cartFragment2 -> {
                        BottomNavAnalytics.sendBottomNavCartAnalytics(currentTab!!)
                        if (!CheckoutFragment::class.java.name.contains(getCurrentDestinationClassName()) &&
                            !CartAndCheckoutConfirmationFragment::class.java.name.contains(getCurrentDestinationClassName())
                        ) {
                            navController?.navigate(R.id.cartFragment2)
                        } else {
                            navController?.navigateUp()
                        }
                    }

                    R.id.categoryFragment -> {
                        BottomNavAnalytics.sendBottomNavCategoriesAnalytics(currentTab!!)
                        // endsWith, ignoring case, on the destination class name detects the
                        // product list. Only from there is the category action taken with the
                        // current category.
                        if (ProductMatrixFragment::class.java.name.endsWith(
                                getCurrentDestinationClassName(), true)
                        ) {
                            val b = Bundle()
                            b.putSerializable("key_menucategory", currentMenuCategory)
                            navController?.navigate(R.id.action_pmpFragment_to_categoryFragment, b)
                        }
                    }

                    R.id.homeFragment -> {
                        BottomNavAnalytics.sendBottomNavHomeAnalytics(currentTab!!)
                        navController?.navigate(R.id.homeFragment)
                    }

                    R.id.listsFragment -> {
                        BottomNavAnalytics.sendBottomNavListsAnalytics(currentTab!!)
                        navController?.navigate(R.id.listsFragment)
                    }

                    R.id.myMelvivexPageFragment2 -> {
                        BottomNavAnalytics.sendBottomNavMyMelvivexAnalytics(currentTab!!)
                        navController?.navigate(R.id.myMelvivexPageFragment2)
                    }

                    R.id.storeLocatorFragment -> {
                        BottomNavAnalytics.sendBottomNavStoreAnalytics(currentTab!!)
                        navController?.navigate(R.id.storeLocatorFragment)
                    }
                }
            }
        }
        AppLogger.logDebug(TAG, "onCreate()")
        MelvivexPhoneApplication.getInstance().appUtils!!.config
        MelvivexPhoneApplication.getInstance().logAuthInit()
        // Must run before onStart, which calls checkUpgradeRequired on the AppUpgrade created
        // here.
        initAppUpgrade()
        // The launch extras become fragmentArguments. They are reused as arguments for the account
        // destination on back, for the category screen in navigateBackToHome and for the web PDP.
        fragmentArguments = intent.extras
        if (fragmentArguments != null) {
            originOfFragment = fragmentArguments!!.getString("origin_of_fragment")
        }
        // locationPromptShown lives in the companion object, so it is shared by every instance.
        // Resetting it here and in onDestroy lets each new activity prompt once.
        locationPromptShown = false
        MelvivexPhoneApplication.getInstance().preferenceHelper.setFlagForOmnitureListLanding(false)
        // When the action bar helper offers a back button, pressing it runs the same onBackPressed
        // handling as the system back key.
        actionBarHelper?.backButtonView?.setOnClickListener { onBackPressed() }

        // One receiver handles four local broadcast actions. onDestroy unregisters it, matching
        // this registration.
        val filterNavigation = IntentFilter("update_bottom_nav_cart_count").apply {
            addAction("update_bottom_nav_titles")
            addAction("call_get_cart")
            addAction("guest_session_expired")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filterNavigation)
        // initLayout runs after the receiver is registered and depends on the navController found
        // above.
        initLayout()
        // The idle handler runs initDeferredHomeComponents once the main thread's message queue is
        // idle. Returning false removes the handler after that one run.
        Looper.myQueue().addIdleHandler {
            initDeferredHomeComponents()
            false
        }
    }

    /**
     * Passed to GeoLocationHelper. A failed connection shows the default location-settings dialog,
     * and a location received here is not used.
     */
    private val geoLocationListener: IGeoLocation =
        object : IGeoLocation {
            override fun onConnected(location: Location) {
            }

            override fun onConnectionFailed() {
                GeoLocationHelper.createDefaultLocationSettingsDialog(this@HomeActivity)
            }
        }

    /**
     * Works only with native onboarding enabled. With location services on, it starts a
     * GeoLocationHelper and keeps it in geoLocationHelper. With them off, granted location
     * permission and no prompt shown yet, it shows the settings prompt once.
     */
    private fun initGeolocation() {
        val config = MelvivexPhoneApplication.getInstance().appUtils

        if (config!!.config.featureEnableNativeOnboarding) {
            if (GeoLocationHelper.isLocationServiceEnabled()) {
                val helper = GeoLocationHelper(geoLocationListener, false, this)
                geoLocationHelper = helper
                helper.start()
            } else if (!locationPromptShown && PermissionRequester.isLocationPermissionGranted()) {
                locationPromptShown = true
                showLocationSettingsPrompt()
            }
        }
    }

    /**
     * Resets the shared prompt flag and unregisters the receiver that onCreate registered.
     */
    override fun onDestroy() {
        AppLogger.logDebug(TAG, "onDestroy()")
        locationPromptShown = false
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
    }

    /**
     * Handles an intent delivered to the running activity. It resets the store-locator guard, then
     * handles the intent in order: URIs containing "braintree" are stored and left alone, chat
     * URIs open the chat sheet, other URIs go to DeepLinksHandler, and an intent without a URI
     * loads the default content and landing extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.logDebug(
            "AICHAT_DEBUG",
            "onNewIntent(): data=${intent.data?.toString()}, action=${intent.action}, extras=${
                intent.extras?.keySet()?.joinToString()
            }"
        )
        if (intent.data == null) {
            AppLogger.logDebug("AICHAT_DEBUG", "onNewIntent: NULL data")
        }
        // Clearing the guard lets a new intent open the store locator even within one second of
        // the last opening.
        storeLocatorOpened = false
        storeLocatorOpenedAt = 0L
        if (intent.data != null && intent.data.toString().contains("braintree")) {
            setIntent(intent)
            return
        }

        val dataStr = intent.data?.toString()
        // The data URI is cleared after setIntent. onResume passes getIntent() to
        // DeepLinksHandler, so clearing it there keeps the chat link from being handled a second
        // time.
        if (dataStr?.contains("www.northwind.example/aichat") == true || dataStr?.contains("aichat") == true) {
            setIntent(intent)
            intent.setData(null)
            setIntent(intent)
            showChatBottomSheet()
            return
        }

        setIntent(intent)
        // If the cart tab is current and the new intent carries SearchParameters, home is selected
        // before the deep link is handled.
        handleCartSearchParameters()
        val scheme = intent.data
        if (scheme != null) {
            val schemeStr = scheme.toString()

            // Dismiss chat drawer for cart deeplinks
            if ((schemeStr.contains("shopping_cart")) || schemeStr.contains("cart")) {
                dismissChatForCart()
            }

            // The URI is consumed. After the handler runs, the data is cleared and the intent
            // stored again, so onResume's call finds no data URI to handle.
            deepLinksHandler.startDeepLinking(intent)
            intent.setData(null)
            setIntent(intent)

            // Links other than cart or chat dismiss every bottom sheet fragment held directly by
            // the activity's manager, such as a product or scanner sheet.
            if (!schemeStr.contains("shopping_cart") && !schemeStr.contains("cart") && !schemeStr.contains("aichat")) {
                val fragments = supportFragmentManager.fragments
                for (fragment in fragments) {
                    if (fragment is BottomSheetDialogFragment) {
                        fragment.dismiss()
                    }
                }
            }

            // Links to the card account page refresh the customer segments.
            if (schemeStr.contains("myaccount/mycard"))
                mainSignInViewModel?.getCustomerSegments()
        } else {
            attachDefaultContent()
            handleLandingIntent()
        }
    }

    /**
     * Records whether location was usable at pause. onResume compares against it so that
     * geofencing is turned on only when location became available while paused.
     */
    override fun onPause() {
        super.onPause()
        wasLocationEnabledOnPause = GeoLocationHelper.isLocationServiceEnabled() && GeoLocationHelper.hasFineLocationPermission(this)
    }

    /**
     * requestCameraPermissionAndScan requests permission with 1015. When it is granted, the
     * scanner launches with request 1001, and denial shows a toast. An empty grantResults, as when
     * the request is cancelled, counts as denied.
     */
    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1015) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UtilityMethods.launchScanner(
                    this,
                    1001,
                    null,
                    true,
                    false,
                    false,
                    null,
                )
            } else {
                Toast.makeText(
                    this,
                    applicationContext.resources.getString(R.string.scan_permission),
                    Toast.LENGTH_LONG,
                ).show()
            }
        }
    }

    /**
     * Every resume posts the bottom nav setup again, refreshes the tab titles and passes the
     * current intent to DeepLinksHandler. Intents whose data was cleared in onNewIntent reach it
     * without a URI.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.logDebug(
            TAG,
            "onResume() : EULA ACCEPTED: " + MelvivexPhoneApplication.getInstance().preferenceHelper.isEulaAccepted,
        )
        // Turns geofencing on only when location is usable now but was not at the last pause.
        if (GeoLocationHelper.isLocationServiceEnabled() && GeoLocationHelper.hasFineLocationPermission(this) && !wasLocationEnabledOnPause) {
            GimbalGeofenceManager.getInstance().enableGimbal()
        }
        AppUtils.showWelcomeOverlayIfNeeded()
        initBottomNavPressListener()
        setMenuNames()
        val appLinkIntent = intent
        deepLinksHandler.startDeepLinking(appLinkIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Skips the default state saving
    }

    /**
     * When location services are off or fine permission is missing, it prompts once, except while
     * the store locator is tracked, and reports an exit from the current place if a broken
     * geofence is flagged. Then it checks for upgrades, sends analytics, applies configuration and
     * registers a config observer, which onStop removes.
     */
    override fun onStart() {
        super.onStart()
        if (fragmentArguments == null) fragmentArguments = intent.extras
        if (!GeoLocationHelper.isLocationServiceEnabled() || !GeoLocationHelper.hasFineLocationPermission(this)) {
            if (!locationPromptShown &&
                PermissionRequester.isLocationPermissionGranted()) {
                if (currentFragmentOnScreen != FragmentOnScreen.STORE_LOCATOR) {
                    locationPromptShown = true
                    showLocationSettingsPrompt()
                }
            }
            if (MelvivexPhoneApplication.getInstance() != null) {
                val preferenceHelper =
                    MelvivexPhoneApplication.getInstance().preferenceHelper
                if (preferenceHelper != null && preferenceHelper.isGeoFenceBroken) {
                    StoreGeofenceController.create(this).onExitPlace(null, null)
                }
            }
        }
        appUpgrade?.checkUpgradeRequired()
        AnalyticsTracker.trackEventDelayed("homepage")
        UtilityMethods.applyConfiguration(this)
        // The observer reacts only to the app-config type, compared by identity. It checks for
        // upgrades again, reapplies configuration and checks the EULA. A new observer is made on
        // each start, and onStop deletes the one stored here.
        configObserver = Observer { _, o: Any? ->
            if (o != null && o ===
                ConstantValues.CONFIG_TYPE.CONFIG_APP
            ) {
                val appUtils = MelvivexPhoneApplication.getInstance().appUtils
                val appConfig = appUtils!!.config
                AppLogger.logDebug(TAG, "onConfigUpdate " + appConfig.appAndroidVersion)
                appUpgrade?.checkUpgradeRequired()
                UtilityMethods.applyConfiguration(this)
                UtilityMethods.checkEula(this)
            }
        }
        ConfigurationManager.getInstance().addObserver(configObserver)
    }

    override fun onStop() {
        AppLogger.logDebug(TAG, "onStop()")
        super.onStop()
        configObserver?.let {
            ConfigurationManager.getInstance().deleteObserver(it)
        }
    }

    /**
     * Clears the search term, then lets NavController go up. The default handling runs only when
     * there was nothing to go up to.
     */
    override fun onSupportNavigateUp(): Boolean {
        searchBarComponent.setInitialSearchTerm("")
        return navController?.navigateUp() == true ||
            super.onSupportNavigateUp()
    }

    /**
     * The filter result comes back to onActivityResult under 101, where a successful result
     * reopens the product list with the returned extras.
     */
    public override fun openFilterActivity(bundle: Bundle) {
        val filterIntent = Intent(this, PMPFilterActivity::class.java)
        filterIntent.putExtras(bundle)
        startActivityForResult(filterIntent, 101)
    }

    /**
     * Sets returnToHome before the store picker opens, so a later navigateBackToHome goes to home.
     */
    public override fun openFindAStore() {
        returnToHome = true
        openStoreLocatorTab()
    }

    /**
     * Opens purchase history only for a user who is both signed in and authenticated, and only
     * while activeActivity is set. Otherwise nothing happens.
     */
    public override fun openOrderStatus(bundle: Bundle) {
        if (activeActivity != null) {
            val authManager = MelvivexPhoneApplication.getInstance().authComponent
            if (authManager.isLoggedIn() && authManager.isAuthenticated()) {
                openPurchaseHistoryScreen()
            }
        }
    }

    /**
     * Needs a non-null key_category_id, and does nothing without one. An id not starting with "c"
     * adds from=Home: "123" adds it, while "c45" does not. intent_flag is added as intent flags,
     * and all bundle extras are copied before the sheet opens.
     */
    public override fun openPDP(bundle: Bundle?) {
        val intent = Intent()
        if (bundle != null && bundle.containsKey("key_category_id") && bundle.getString("key_category_id") != null) {
            val categoryId = bundle.getString("key_category_id")!!
            if (!categoryId.startsWith("c")) {
                intent.putExtra("from", "Home")
            }
            if (bundle.containsKey("intent_flag")) {
                val intentFlag = bundle.getInt("intent_flag")
                intent.addFlags(intentFlag)
            }
            intent.putExtras(bundle)
            openPdpBottomSheet(intent)
        }
    }

    /**
     * The sheet's tag is its category id, or PdpBottomSheet when there is none. The show and
     * refresh helpers below look the sheet up by the web id passed to them, so they reach it only
     * when that id equals this tag.
     */
    public fun openPdpBottomSheet(intent: Intent) {
        PdpBottomSheetContainer(intent.extras ?: Bundle()).show(
            supportFragmentManager,
            intent.extras?.getString("key_category_id") ?: "PdpBottomSheet"
        )
    }

    /**
     * Does nothing when no fragment has this tag or when that fragment is not a
     * PdpBottomSheetContainer.
     */
    public fun showAskQuestionPage(webId: String) {
        val fragment = supportFragmentManager.findFragmentByTag(webId)
        if (fragment != null) (fragment as? PdpBottomSheetContainer)?.navigateToPdpPage(
            PDP_PAGE.QUESTIONS_AND_ANSWERS_ASK_QUESTION, webId,
        )
    }

    /**
     * Passes the question flag to the preview confirmation page under the extras key "confirmation
     * flow".
     */
    public fun showQuestionPreviewConfirmation(webId: String, question: Boolean) {
        val fragment = supportFragmentManager.findFragmentByTag(webId)
        if (fragment != null) (fragment as? PdpBottomSheetContainer)?.navigateToPdpPage(
            PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW_CONFIRMATION, webId, extras = bundleOf("confirmation flow" to question),
        )
    }

    public fun showQuestionPreview(webId: String, qnAAskAQuestionPO: QnAAskAQuestionPO) {
        val fragment = supportFragmentManager.findFragmentByTag(webId)
        if (fragment != null) (fragment as? PdpBottomSheetContainer)?.navigateToPdpPage(
            PDP_PAGE.QUESTIONS_AND_ANSWERS_PREVIEW_QUESTION, webId,
            qnAAskAQuestionPO = qnAAskAQuestionPO,
        )
    }

    /**
     * An empty web id or a missing sheet shows an unavailable toast instead of navigating. A null
     * product title is passed as an empty string.
     */
    public fun showRatingsAndReviews(
        webId: String,
        ratingReviewDetailsData: RatingReviewDetailsData?,
        productTitle: String?,
        productSalePrice: String?,
        productRegularPrice: String?,
        salePriceTextColor: Int?,
        isComingFromInStore: Boolean,
    ) {
        if (webId.isEmpty()) {
            Toast.makeText(activeActivity, "Sorry, opening this review's details are currently unavailable.", Toast.LENGTH_LONG).show()
            return
        }
        val container = supportFragmentManager.findFragmentByTag(webId) as? PdpBottomSheetContainer
        if (container != null) {
            container.navigateToPdpPage(
                PDP_PAGE.DETAILS_RATINGS_AND_REVIEWS, webId, "", ratingReviewDetailsData,
                isComingFromInStore, productTitle ?: "", productSalePrice,
                productRegularPrice, salePriceTextColor)
        } else {
            Toast.makeText(activeActivity, "Sorry, opening this review's details are currently unavailable.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * When no sheet has this tag, a toast says that leaving a review is unavailable.
     */
    public fun showWriteReview(webId: String, isComingFromInStore: Boolean, productTitle: String) {
        val container = supportFragmentManager.findFragmentByTag(webId) as? PdpBottomSheetContainer
        if (container != null) {
            container.navigateToPdpPage(
                PDP_PAGE.WRITE_RATINGS_AND_REVIEWS, webId, "", null,
                isComingFromInStore, productTitle)
        } else {
            Toast.makeText(activeActivity, "Sorry, leaving a review is currently unavailable.", Toast.LENGTH_LONG).show()
        }
    }

    public fun refreshPdpBottomSheet(webId: String) {
        val fragment = supportFragmentManager.findFragmentByTag(webId)
        if (fragment != null) (fragment as? PdpBottomSheetContainer)?.refreshProduct(webId)
    }

    /**
     * Forwards the title, action, web id and collection id to the sheet's review display, and only
     * when the tagged sheet is a PdpBottomSheetContainer.
     */
    public fun openBazaarvoiceAction(
        webId: String,
        collectionId: String,
        title: String?,
        kBazarVoice: BazarvoiceAction?,
    ) {
        val fragment = supportFragmentManager.findFragmentByTag(webId)
        if (fragment != null) (fragment as? PdpBottomSheetContainer)?.showReviews(title, kBazarVoice, webId, collectionId)
    }

    /**
     * The scanner sheet gets the scan reason and two in-store flags as arguments. Its tag,
     * ScannerBottomSheet, is the one dismissScannerSheets looks up.
     */
    public fun openScanner(scanReason: Int, inStoreMode: Boolean, isUserInStore: Boolean) {
        val args = Bundle()
        args.putInt("scan_request", scanReason)
        args.putBoolean("LAUNCHED_FROM_TOOLS", inStoreMode)
        args.putBoolean("Scan home instore", isUserInStore)
        ScannerBottomSheetContainer.newInstance(args).show(supportFragmentManager, "ScannerBottomSheet")
    }

    public fun showScanHelp() {
        ScanHelpBottomSheet().show(supportFragmentManager, "")
    }

    /**
     * The card's last four digits and its type go to the PIN sheet under last4 and cardType.
     */
    public fun showScannerPinEntry(last4Digits: String, cardType: String) {
        val scannerPinEntryBottomSheet = ScannerPinEntryBottomSheet()
        val args = Bundle()
        args.putString("last4", last4Digits)
        args.putString("cardType", cardType)
        scannerPinEntryBottomSheet.arguments = args
        scannerPinEntryBottomSheet.show(supportFragmentManager, "PinEntry")
    }

    /**
     * The dismiss callback is set before any show path, so it is in place whichever way the sheet
     * appears. On a finishing or destroyed activity the sheet is never shown.
     */
    public fun openScanBarcodeNotFoundBottomSheet(barcodeNotFoundResult: (com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerSheetState) -> Unit) {
        val scanBarcodeNotFoundBottomSheet = BarcodeNotFoundBottomSheet()
        scanBarcodeNotFoundBottomSheet.setDismissCallback(barcodeNotFoundResult)

        if (!isFinishing && !isDestroyed) {
            // After the state is saved, the sheet waits until the activity is resumed. A shown flag
            // stops the block, which re-runs on every later resume, from showing it more than once.
            if (!supportFragmentManager.isStateSaved) {
                scanBarcodeNotFoundBottomSheet.show(
                    supportFragmentManager,
                    "BarcodeNotFoundBottomSheet",
                )
            } else {
                // State already saved: show the sheet once the activity is resumed again
                var sheetShown = false
                lifecycleScope.launch {
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        if (!sheetShown && !scanBarcodeNotFoundBottomSheet.isAdded) {
                            sheetShown = true
                            scanBarcodeNotFoundBottomSheet.show(
                                supportFragmentManager,
                                "BarcodeNotFoundBottomSheet",
                            )
                        }
                    }
                }
            }
        }
    }

    public fun showManualEntrySheet() {
        BarcodeNotFoundManualEntryBottomSheet().show(
            supportFragmentManager,
            "BarcodeNotFoundManualEntryBottomSheet",
        )
    }

    /**
     * The dismiss callback forwards the sheet's result to onSignInResult. The flow string travels
     * in SIGN_IN_BOTTOM_SHEET_FLOW_KEY, and the SignInBottomSheet tag is what dismissSignInSheet
     * looks up.
     */
    fun showSignInBottomSheet(signInFlow: String?, onSignInResult: Function1<Any?, Unit?>) {
        val signInBottomSheet = SignInBottomSheetContainer()
        signInBottomSheet.setDismissCallback { onSignInResult(it) }
        val bundle = Bundle()
        bundle.putString(
            "SIGN_IN_BOTTOM_SHEET_FLOW_KEY",
            signInFlow,
        )
        signInBottomSheet.arguments = bundle

        signInBottomSheet.show(
            supportFragmentManager,
            "SignInBottomSheet",
        )
    }

    /**
     * Opens the list as if coming from the previously tracked screen, or from home when none is
     * recorded, then seeds the search bar with the SearchParameters term. A term such as "shoes"
     * sets the bar, a zero-length term leaves it unchanged, and missing parameters pass null.
     */
    private fun openProductMatrixScreen(bundle: Bundle) {
        val previous = previousFragmentOnScreen
        if (previous != null) {
            attachProductMatrixFragment(previous, bundle)
        } else {
            attachProductMatrixFragment(FragmentOnScreen.HOME, bundle)
        }
        // From API 33 on, the typed getSerializable overload is used. Older versions use the
        // deprecated untyped call with an as? cast, which yields null for any other type.
        val searchParameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable("SearchParameters", SearchParameters::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable("SearchParameters") as? SearchParameters
        }
        val keyword = searchParameters?.searchTerm
        if (keyword != null && keyword.length == 0) {
            return
        }
        searchBarComponent.setInitialSearchTerm(keyword)
    }

    /**
     * A null bundle is ignored. The origin is always given as HOME, so back from this list sets
     * returnToHome.
     */
    public override fun openPMP(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        attachProductMatrixFragment(FragmentOnScreen.HOME, bundle)
    }

    public fun openRegistryScreen(bundle: Bundle?) {
        navController?.navigate(R.id.webRegistryFragment, bundle)
    }

    public override fun openPhoneApp(itemUrl: String) {
        UtilityMethods.openPhoneDialer(itemUrl, this)
    }

    /**
     * Only an authenticated user gets the preference center. Others see no response.
     */
    public override fun openPrivacyCenter() {
        if (MelvivexPhoneApplication.getInstance().authComponent.isAuthenticated()) {
            val intent = Intent(this@HomeActivity, PreferenceCenterUIActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * A signed-in user goes to the info screen. A guest gets the sales alert sign-up activity
     * started for result 333, and a successful result comes back as a return to home.
     */
    public override fun openSalesAlert() {
        if (MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()) {
            openMyInfoScreen()
        } else {
            val salesAlertsIntent = Intent(activeActivity, SalesAlertsActivity::class.java).apply {
                putExtra(
                    "screenToLoad",
                    FragmentOnScreen.SALES_ALERT_SIGNUP,
                )
            }
            activeActivity!!.startActivityForResult(
                salesAlertsIntent,
                333,
            )
        }
    }

    public override fun openTodaysDealsPage(itemURL: String) {
        attachWebProductModulesFragment(null, itemURL, "Deals and Coupns")
    }

    /**
     * A signed-in user opens the wallet screen. A guest is sent to the account destination with
     * the same bundle. Nothing happens while activeActivity is unset.
     */
    public override fun openWallet(bundle: Bundle) {
        if (activeActivity != null) {
            if (MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()) {
                (activeActivity as HomeActivity).attachMyMelvivexWalletScreen(bundle)
            } else {
                val walletIntent = Intent(activeActivity, HomeActivity::class.java).apply {
                    putExtra("NavigateToWalletSignedInUserActivity", true)
                    putExtra("open_screen_key", "open_wallet_guest_fragment")
                }
                navController?.navigate(
                    R.id.myMelvivexPageFragment2,
                    bundle
                )
            }
        }
    }

    public override fun openWebPage(itemURL: String) {
        attachWebProductModulesFragment(null, itemURL, null)
    }

    /**
     * Needs navController and only logs when called earlier. It creates activityResultRouter,
     * which the last branch of onActivityResult relies on, then shows the default content and
     * handles the landing extras.
     */
    public override fun initLayout() {
        if (navController == null) {
            AppLogger.logDebug(TAG, "initContent() called before navController initialized - deferring")
            return
        }
        activityResultRouter = ActivityResultRouter(this)
        attachDefaultContent()
        handleLandingIntent()
    }

    /**
     * Hides the back button on root screens: home (unless a return to home or categories is
     * pending), store locator, account and cart. Every other destination shows it.
     */
    public override fun loadContent() {
        if (HomeFragment::class.java.name.contains(getCurrentDestinationClassName()) && (!returnToCategory && !returnToHome)) {
            actionBarHelper?.removeBackButton()
        } else if (StoreLocatorFragment::class.java.name.contains(getCurrentDestinationClassName())) {
            actionBarHelper?.removeBackButton()
        } else if (MyMelvivexPageFragment::class.java.name.contains(getCurrentDestinationClassName())) {
            actionBarHelper?.removeBackButton()
        } else if (CartFragment::class.java.name.contains(getCurrentDestinationClassName())) {
            actionBarHelper?.removeBackButton()
        } else {
            actionBarHelper?.setBackButton()
        }
    }

    /**
     * Builds a map keyed "<value name>_<dimension name>" whose values are dimension names. A
     * dimension Color with values Red and Blue gives {Red_Color: Color, Blue_Color: Color}.
     * Entries with an empty value or dimension name are skipped, null values are ignored, and an
     * empty list gives an empty map.
     */
    override fun setActiveDimension(activeDimension: List<ProductMatrixVO.Payload.ActiveDimension>?) {
        var dimension: String?
        var activeDimValue: String?
        var activeValue: String?
        var activeValuesList: List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue?>?

        if (activeDimension != null) {
            val updatedActiveDimensionMap =
                HashMap<String, String>()
            @Suppress("UNCHECKED_CAST")
            for (activeDimensionItem in activeDimension as List<ProductMatrixVO.Payload.ActiveDimension>) {
                activeValuesList =
                    activeDimensionItem.activeDimensionValues
                if (activeValuesList != null && activeValuesList
                        .size > 0
                ) {
                    for (item in activeValuesList) {
                        if (item != null) {
                            dimension = item.name
                            activeDimValue = activeDimensionItem.name
                            if (TextUtils.isEmpty(activeDimValue) || TextUtils.isEmpty(dimension)) {
                                continue
                            }
                            activeValue = "${dimension}_$activeDimValue"
                            updatedActiveDimensionMap.put(activeValue, activeDimValue!!)
                        }
                    }
                }
            }
            // The map is replaced on each call, not merged, so only the latest dimensions remain.
            activeDimensions = updatedActiveDimensionMap
        } else {
            activeDimensions = null
        }
    }

    /**
     * A force upgrade always shows its dialog. An optional upgrade shows only when the seconds
     * since the stored alert time exceed the configured interval. For example, an interval of
     * 86400 with stored time 1000 and now 90000 gives 89000 > 86400, so the dialog shows. Without
     * an AppUpgrade or with an empty type nothing happens, and other types are ignored.
     */
    override fun upgrade(upgradeType: String) {
        if (appUpgrade == null || TextUtils.isEmpty(upgradeType)) {
            return
        }
        if (upgradeType == "optional-upgrade") {
            try {
                AppLogger.logDebug(TAG, "Upgrade ")
                val mAppPreferenceHelper = MelvivexPhoneApplication.getInstance().preferenceHelper
                val upgradeAlertInterval =
                    MelvivexPhoneApplication.getInstance()
                        .appUtils!!
                        .config
                        .alertUpgradeInterval
                // Any exception in this block, including a missing config, is logged, and no
                // dialog is shown.
                val upgradeAlertTime = upgradeAlertInterval.toLong()
                val lastUpgradeAlertTime = mAppPreferenceHelper.currentTimeForUpgradeAlertInterval
                // The current time is turned into seconds, so the stored alert time and the
                // interval are compared in seconds as well.
                val differenceInAlertTIme =
                    System.currentTimeMillis() / 1000 - lastUpgradeAlertTime
                if (differenceInAlertTIme > upgradeAlertTime) {
                    appUpgrade!!.showOptionalUpgradeDialog()
                }
            } catch (e: Exception) {
                AppLogger.logError("TAG", " Exception is $e")
            }
        } else if (upgradeType == "force-upgrade") {
            appUpgrade!!.showForceUpgradeDialog()
        }
    }

    /**
     * Dispatches on open_screen_key from the current intent. handleLandingIntent calls this only
     * when the key exists, so the extras are non-null here. Unknown keys do nothing.
     */
    private fun openScreenFromKey() {
        val args = intent.extras
        when (args!!.getString("open_screen_key")) {
            "open_home_screen" -> openHomeScreen()
            "open_payment_fragmeent" -> {
                openMyInfoPaymentDetail()
                return
            }

            "open_cart_fragment" -> {
                openCartScreen()
                return
            }

            "open_store_locator" -> {
                // Prevent duplicate store locator openings
                val currentTime = System.currentTimeMillis()

                // Skips the opening when attachDefaultContent opened the store locator less than
                // 1000 ms ago. Both run from initLayout for the same intent, so this keeps one
                // intent from opening it twice. This branch does not set the flag.
                if (storeLocatorOpened && (currentTime - storeLocatorOpenedAt) < 1000) {
                    AppLogger.logDebug(TAG, "openScreen: *** DUPLICATE STORE LOCATOR DETECTED IN openScreen - SKIPPING (flag=${storeLocatorOpened}, timeDiff=${currentTime - storeLocatorOpenedAt}ms) ***")
                    return
                }

                AppLogger.logDebug(TAG, "openScreen: Calling openStoreTab() for OPEN_STORE_LOCATOR")
                openStoreLocatorTab()
                return
            }

            "open_help_contact_us" -> {
                openHelpAndContactUs()
                return
            }

            "open_purchase_history_fragment" -> {
                openPurchaseHistoryScreen()
                return
            }

            "open_my_info_fragmeent" -> {
                openMyInfoScreen()
                return
            }
        }
    }

    /**
     * Guests are sent to sign-in. Signed-in users get the account tab first, and help is attached
     * on a later main-loop turn through mainHandler, after that tab navigation. The intent extras
     * are read at that later time.
     */
    private fun openHelpAndContactUs() {
        if (!MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()) {
            UtilityMethods.launchSignIn(MelvivexPhoneApplication.getInstance().currentActivity, true, false)
            return
        }
        // Select the account tab first so back returns properly
        selectMyMelvivexTab()
        mainHandler.post {
            val intent = intent
            val args = intent.extras
            attachHelpAndContactUsFragment(args!!)
        }
    }

    /**
     * Chooses the first screen from the launch intent. The EULA check comes first, and nothing
     * else is shown until it is accepted. Next, kc_about_to_expire_id opens the wallet. Then
     * open_screen_key picks the screen, and a missing key or the home key shows home.
     */
    private fun attachDefaultContent() {
        if (!MelvivexPhoneApplication.getInstance().preferenceHelper.isEulaAccepted) {
            UtilityMethods.checkEula(this)
            return
        }
        val intent = intent
        if (intent.extras != null && intent.extras!!.containsKey("kc_about_to_expire_id")) {
            openMyMelvivexWalletScreen(intent.extras!!)
            return
        }
        val openScreenKey = intent.getStringExtra("open_screen_key")
        if (TextUtils.isEmpty(openScreenKey) || openScreenKey == "open_home_screen") {
            attachHomeFragment(null, false)
            return
        }
        // Keys not listed here show nothing in this method. openScreenFromKey may still act on
        // them afterwards.
        when (openScreenKey) {
            "open_store_locator" -> {
                val currentTime = System.currentTimeMillis()

                // Skip a second opening within one second
                if (storeLocatorOpened && (currentTime - storeLocatorOpenedAt) < 1000) return

                AppLogger.logDebug(TAG, "attachDefaultContent: Processing STORE LOCATOR in attachDefaultContent - setting flag and timestamp")
                // Recording the time arms the one-second guard used here and in openScreenFromKey.
                storeLocatorOpened = true
                storeLocatorOpenedAt = currentTime
                openStoreLocatorTab()
            }

            "openpdp" -> openPdpBottomSheet(intent)

            "open_product_matrix" -> openProductMatrixScreen(intent.extras!!)

            "open_baby_registry" -> {
                // Signed-in users get the registry destination. Guests are sent to the account
                // destination with only item_url.
                val authManager = MelvivexPhoneApplication.getInstance().authComponent
                if (authManager.isLoggedIn()) {
                    openRegistryScreen(intent.extras)
                } else {
                    val bundle = Bundle()
                    bundle.putString("item_url", if (intent.extras != null) intent.extras!!.getString("item_url") else null)
                    navController?.navigate(R.id.myMelvivexPageFragment2, bundle)
                }
            }

            "open_account" -> {
                val authManager = MelvivexPhoneApplication.getInstance().authComponent
                if (authManager.isLoggedIn() && authManager.isAuthenticated()) {
                    openMyInfoScreen()
                } else {
                    UtilityMethods.launchSignIn(this, true, true)
                }
            }

            "open_my_wallet" -> openMyMelvivexWalletScreen(intent.extras!!)

            "open pmp" -> attachProductMatrixFragment(null, intent.extras!!)

            "deeplink_wallet" -> {
                // Screen tracking is updated after the wallet navigation, so
                // previousFragmentOnScreen keeps the screen shown before it.
                attachMyMelvivexWalletScreen(null)
                previousFragmentOnScreen = currentFragmentOnScreen
                currentFragmentOnScreen = FragmentOnScreen.WALLET_DEEPLINK
            }

            "open_web_view" -> {
                // An empty or missing URL falls back to home instead of opening an empty web view.
                val url = intent.getStringExtra("key_web_view_url")
                if (!TextUtils.isEmpty(url)) {
                    attachWebProductModulesFragment(
                        intent.extras!!, url!!, null,
                    )
                    return
                }
                attachHomeFragment(null, false)
            }

            "open_wallet_guest_fragment" -> redirectGuestToSignIn(intent.extras!!)

            "oprn_order_status_screen" -> {
                val authManager = MelvivexPhoneApplication.getInstance().authComponent
                if (authManager.isLoggedIn() && authManager.isAuthenticated()) {
                    openPurchaseHistoryScreen()
                }
            }

            "open_shopping_bag_screen" -> openCartScreen()

            "open_add_to_cart_screen" -> openCartScreen()

            "open_lists_favorites" -> openListsScreen(intent.extras)
            "open_pdp" -> openPDP(intent.extras)
        }
    }

    /**
     * Only one branch runs, in priority order: category code, then deeplink code, then
     * open_screen_key. When landing_page_cat_code is present, open_screen_key is not dispatched
     * here. A deeplink code with item_url opens that URL in the web view, rewritten by
     * MspUrls.buildMspUrl when MspUrls marks it external.
     */
    private fun handleLandingIntent() {
        if (intent != null && intent.hasExtra(
                "landing_page_cat_code",
            )
        ) {
            intent.getIntExtra("landing_page_cat_code", -1)
        } else if (intent != null && intent.hasExtra(
                "landing_page_wcs_deeplink_code",
            )
        ) {
            if (intent.hasExtra("item_url")) {
                var siteURl = intent.extras!!["item_url"].toString()
                val host = Uri.parse(siteURl).host
                if (!TextUtils.isEmpty(siteURl) && MspUrls.isExternalUrl(siteURl, false)) {
                    siteURl = MspUrls.buildMspUrl(siteURl, false)
                }
                attachWebProductModulesFragment(
                    null,
                    siteURl,
                    null,
                )
            }
        } else if (intent != null && intent.hasExtra(
                "open_screen_key",
            )
        ) {
            openScreenFromKey()
        }
    }

    /**
     * The launched preference flag is set before the stored link is handled, and it is also set
     * when the feature is off, so later calls never handle a deferred link. A non-empty visitor id
     * becomes the customer id first.
     */
    private fun handleDeferredDeeplink() {
        if (MelvivexPhoneApplication.getInstance().appUtils != null &&
            MelvivexPhoneApplication.getInstance().appUtils!!.config != null
        ) {
            val visitorId = MelvivexPhoneApplication.getInstance().preferenceHelper.visitorId

            if (!TextUtils.isEmpty(visitorId))
                MelvivexPhoneApplication.getInstance().setCustomerId(visitorId!!)

            if (MelvivexPhoneApplication.getInstance().appUtils!!.config.isFeatureAppsFlyerEnabled &&
                !MelvivexPhoneApplication.getInstance().preferenceHelper.isDeferDeeplinkLaunched
            ) {
                MelvivexPhoneApplication.getInstance().preferenceHelper.setIsDeferDeeplinkLaunched()
                val deeplink = MelvivexPhoneApplication.getInstance().preferenceHelper.defferedDeeplink

                // Handles the stored link as a DeepLinkData with only a URI. An empty stored link
                // still leaves the flag set.
                if (!TextUtils.isEmpty(deeplink)) {
                    val deepLinkData = DeepLinkData(Uri.parse(deeplink), null, null)
                    DeepLinkHandler.getHandler(this)
                        .handle(deepLinkData, true)
                }
            } else {
                MelvivexPhoneApplication.getInstance().preferenceHelper.setIsDeferDeeplinkLaunched()
            }
        }
    }

    /**
     * Holds non-urgent startup work run from the idle handler. Device provisioning runs on IO, and
     * the badge load and geolocation run on the main thread. Each has its own try, so one failure
     * does not stop the others.
     */
    private fun initDeferredHomeComponents() {
        lifecycleScope.launch(Dispatchers.IO) {
        }
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                BraleRioUtils.autoProvisionBraleRio(this@HomeActivity)
            } catch (e: Exception) {
                AppLogger.logThrowable(TAG, "NorthwindPay provision error", e)
            }
        }
        try {
            ConfirmationBadge.getInstance().load(this, null)
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "NorthwindError load error", e)
        }
        try {
            initGeolocation()
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "Geolocation tracking error", e)
        }
    }

    /**
     * Resizes the icon area of the first menu item only: 61 dp square with a 5 dp bottom margin
     * and a 1 dp left margin, converted to pixels. At density 2.0 that gives 122 px, 10 px and 2
     * px. It needs the menu to be inflated first.
     */
    private fun styleBottomNavItems() {
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!
        val menu = bottomNavigationView.menu
        val menuView = bottomNavigationView.findViewById<View>(menu.getItem(0).itemId)!! as NavigationBarItemView
        val iconView = menuView.findViewById<View>(R.id.navigation_bar_item_icon_view)!!
        val layoutParams = iconView.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 61f,
            resources.displayMetrics,
        ).toInt()
        layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 61f,
            resources.displayMetrics,
        ).toInt()
        layoutParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f,
            resources.displayMetrics,
        ).toInt()
        layoutParams.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f,
            resources.displayMetrics,
        ).toInt()
        iconView.layoutParams = layoutParams
    }

    /**
     * Opens the wallet only when the user is signed in and has a non-empty access token. Otherwise
     * the call goes to redirectGuestToSignIn, which launches sign-in only for a user who is not
     * logged in. The launch intent must carry extras.
     */
    private fun openMyMelvivexWalletScreen(arguments: Bundle) {
        val authManager = MelvivexPhoneApplication.getInstance().authComponent
        if (authManager.isLoggedIn() && !TextUtils.isEmpty(authManager.getAccessToken())) {
            attachMyMelvivexWalletScreen(arguments)
        } else {
            redirectGuestToSignIn(intent.extras!!)
        }
    }

    /**
     * When a new intent with SearchParameters arrives while the cart tab is current, home is
     * selected first.
     */
    private fun handleCartSearchParameters() {
        if (currentTab == "tab_cart") {
            val args = intent.extras
            if (args?.containsKey("SearchParameters") == true) {
                openHomeScreen()
            }
        }
    }

    /**
     * Holds the last settings prompt, so a call made while it is still showing returns without
     * stacking another dialog.
     */
    private var locationDialog: AlertDialog? = null
    /**
     * The positive button opens the system location settings, and any other button only dismisses.
     * It acts only with native onboarding enabled.
     */
    private fun showLocationSettingsPrompt() {
        if (MelvivexPhoneApplication.getInstance().appUtils!!.config.featureEnableNativeOnboarding) {
            val title = getString(R.string.open_location_setting_message)
            if (locationDialog != null && locationDialog!!.isShowing) return
            locationDialog = UtilityMethods.getAlertDialog(
                this,
                title,
                getString(R.string.OPEN_LOCATION_SETTINGS),
                getString(R.string.cancel),
            ) { dialog: DialogInterface, which: Int ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else {
                    dialog.dismiss()
                }
            }.show()
        }
    }

    /**
     * Posts the bottom nav setup task on each resume through UtilityMethods.postTask.
     */
    private fun initBottomNavPressListener() {
        val bottomNavigationView = findViewById<BottomNavigationView?>(R.id.bottomNavigationView)
        UtilityMethods.postTask(BottomNavSetup(bottomNavigationView, this))
    }

    /**
     * Passes this activity twice. It implements IUpgradeListener, whose upgrade() method appears
     * further down. Creating the AppUpgrade here makes it available to onStart's checks.
     */
    private fun initAppUpgrade() {
        appUpgrade = AppUpgrade(this, this)
        AppLogger.logDebug(
            TAG,
            "APP Version " +
                MelvivexPhoneApplication.getInstance()
                    .appUtils!!
                    .config
                    .appAndroidVersion,
        )
    }

    /**
     * Returns the fully qualified class of the current fragment destination. It returns an empty
     * string when there is no controller or when the current destination is not a fragment
     * destination, such as a dialog, activity or graph. Callers compare the result with contains
     * or endsWith.
     */
    public fun getCurrentDestinationClassName(): String {
        return (navController?.currentDestination as? FragmentNavigator.Destination)
            ?.className
            ?: ""
    }

    /**
     * Dismisses the AI Chat bottom sheet fragment if it is currently shown.
     */
    private fun dismissChatForCart() {
        try {
            // The tag is the simple class name, the same one showChatBottomSheet uses, so this
            // finds that instance. Errors are logged, not thrown.
            val tag = ChatBottomSheetFragment::class.java.simpleName
            val existingFragment = supportFragmentManager.findFragmentByTag(tag)
            (existingFragment as? ChatBottomSheetFragment)?.dismiss()
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Error dismissing chat for cart: ${e.message}")
        }
    }

    /**
     * In every branch it clears both return flags, marks HOME and returns true. returnToHome is
     * checked before returnToCategory. The category branch selects the categories tab, then
     * replaces content_detail with a new CategoryFragment that gets currentMenuCategory through
     * fragmentArguments.
     */
    private fun navigateBackToHome(): Boolean {
        if (returnToHome) {
            currentFragmentOnScreen = FragmentOnScreen.HOME
            returnToCategory = false
            returnToHome = false
            navController?.navigate(R.id.homeFragment)
            return true
        }
        if (returnToCategory) {
            currentFragmentOnScreen = FragmentOnScreen.HOME
            returnToCategory = false
            returnToHome = false
            selectCategoryTab()
            val transaction = supportFragmentManager.beginTransaction()
            val fragment: Fragment = CategoryFragment()
            if (fragmentArguments == null) {
                fragmentArguments = Bundle()
            }
            currentMenuCategory?.let { category ->
                fragmentArguments?.putSerializable("key_menucategory", category)
            }
            fragment.arguments = fragmentArguments
            // The fragment goes into content_detail with tag "1" through the activity's manager,
            // not the NavController. commitNowAllowingStateLoss applies it at once, even after
            // state was saved.
            transaction.replace(findViewById<View>(R.id.content_detail)!!.id, fragment, "1")
            transaction.commitNowAllowingStateLoss()
            return true
        }
        currentFragmentOnScreen = FragmentOnScreen.HOME
        returnToCategory = false
        returnToHome = false
        navController?.navigate(R.id.homeFragment)
        return true
    }

    /**
     * locationPromptShown is shared by every HomeActivity instance in the process.
     * storeHeaderDestinations lists the destinations that always show the store header.
     */
    companion object {
        private const val TAG = "HomeActivity"

        private var locationPromptShown = false
        private val storeHeaderDestinations = setOf(
            R.id.homeFragment,
            R.id.pmpFragment,
        )
    }

    /**
     * Set by setDataListener. onActivityResult gives it barcodes from scans with scan_request
     * 1002.
     */
    private var dataListener: DataFromActivityToFragment? = null
    private var geoLocationHelper: GeoLocationHelper? = null
    private var appUpgrade: AppUpgrade? = null
    private var configObserver: Observer? = null
    private var fragmentArguments: Bundle? = null
    private var activeActivity: FragmentActivity? = null
    private var activeDimensions: HashMap<String, String>? = null
    /**
     * onActivityResult gives it scans that carry a non-empty registry id. With no callback set,
     * the call is skipped.
     */
    private var activityResultCallback: ActivityResultCallback? = null
    private var currentMenuCategory: MenuCategory? = null
    /**
     * Cleared before a result is routed through activityResultRouter.
     */
    private var scanInProgress = false
    private var wasLocationEnabledOnPause: Boolean = false
    /**
     * Posts work to the next main-loop turn, as openHelpAndContactUs does after it selects a tab.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Added to the wallet bundle for result 64213, then reset, so it applies to one result.
     */
    private var isRemedyWalletFlow = false
    /**
     * attachProductMatrixFragment sets these flags. navigateBackToHome and loadContent read them,
     * and navigateBackToHome clears them.
     */
    private var returnToCategory = false
    private var returnToHome = false
    /**
     * For result 119, this flag decides between giving the result to the existing TAG_PMP fragment
     * and rebuilding the list from saved arguments.
     */
    private var pmpResumePending = false
    /**
     * The activity's own record of the shown screen, kept beside the NavController. Methods that
     * switch screens copy it to previousFragmentOnScreen first.
     */
    private var currentFragmentOnScreen: FragmentOnScreen? = null
    private var previousFragmentOnScreen: FragmentOnScreen? = null
    private var activityResultRouter: ActivityResultRouter? = null
    /**
     * Epoch milliseconds until which showChatBottomSheet does nothing. 0 puts no limit on it.
     */
    private var chatSuppressedUntil: Long = 0
    /**
     * Together with storeLocatorOpenedAt, forms the one-second guard against opening the store
     * locator twice. onNewIntent resets both.
     */
    private var storeLocatorOpened = false
    private var storeLocatorOpenedAt: Long = 0

    /**
     * Null until onCreate finds the NavHostFragment. Most callers use ?., so they do nothing
     * before then.
     */
    private var navController: NavController? = null
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var toolbar: Toolbar
    /**
     * Assigned in the destination listener. Reading it before the first toolbar destination
     * appears throws UninitializedPropertyAccessException.
     */
    private lateinit var searchBarComponent: SearchBarComponent

    /**
     * The header views are looked up once by the destination listener when lists are enabled, and
     * stay null otherwise.
     */
    private var myStoreHeader: LinearLayout? = null
    private var myStoreLocationText: TextView? = null
    private var myStoreChangeButton: TextView? = null
    private var contentContainer: FragmentContainerView? = null

    /**
     * The selected tab as a string such as "tab_home" or "tab_cart". Tab analytics receive the old
     * value before it changes, and attachProductMatrixFragment and handleCartSearchParameters read
     * it. The tab handlers unwrap it with !!, so it must never be set to null.
     */
    private var currentTab: String? = "tab_home"
    private var bottomNavigation: BottomNavigationView? = null

    private var homeViewModel: HomeViewModel? = null
    private var walletViewModel: WalletViewModel? = null
    private var mySavedListsViewModel: MySavedListsViewModel? = null
    private var mainSignInViewModel: MainSignInViewModel? = null
    private var originOfFragment: String? = ""

    /**
     * Created with this activity. onResume and onNewIntent pass intents to it.
     */
    private val deepLinksHandler: DeepLinksHandler = DeepLinksHandler(this)

    /**
     * Handles the four actions registered in onCreate, compared ignoring case: the cart badge
     * count, tab titles, a cart reload and guest session expiry.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context?,
            intent: Intent,
        ) {
            if (intent.action.equals("update_bottom_nav_cart_count", ignoreCase = true)) {
                // Only a broadcast carrying the count extra updates the badge. A missing extra
                // leaves the badge unchanged.
                if (intent.hasExtra("update_bottom_nav_cart_count")) {
                    val count = intent.getIntExtra("update_bottom_nav_cart_count", 0)
                    setMenuCartCount(count)
                }
            } else if (intent.action.equals("update_bottom_nav_titles", ignoreCase = true)) {
                setMenuNames()
            } else if (intent.action.equals("call_get_cart", ignoreCase = true)) {
                homeViewModel?.getCart()
            } else if (intent.action.equals("guest_session_expired", ignoreCase = true)) {
                // Skip when the current destination is CartFragment or CheckoutFragment
                if (!CartFragment::class.java.name.contains(getCurrentDestinationClassName()) &&
                    !CheckoutFragment::class.java.name.contains(getCurrentDestinationClassName())) {
                    // guestSessionExpiredFlow runs in a new main-dispatcher scope not tied to the
                    // activity lifecycle, and the cart is then reloaded.
                    context?.let {
                        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                            guestSessionExpiredFlow(this@HomeActivity, it)
                        }
                    }
                    homeViewModel?.getCart()
                }
            }
        }
    }

    /**
     * A positive count shows the cart badge with that number, and zero or a negative count hides
     * it. The badge is created on the calling thread, and the change is applied in a
     * main-dispatcher coroutine.
     */
    fun setMenuCartCount(cartCount: Int) {
        val badge = findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.getOrCreateBadge(R.id.cartFragment2)
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            if (cartCount > 0) {
                badge.setVisible(true)
                badge.number = cartCount
            } else {
                badge.setVisible(false)
            }
        }
    }

    /**
     * A user who is not logged in sees "Sign In" on the account tab, and a signed-in user sees the
     * account title. The title is set in a main-dispatcher coroutine.
     */
    fun setMenuNames() {
        val scopeForMenuUpdate = CoroutineScope(Dispatchers.Main + SupervisorJob())
        val sessionExpired: Boolean = !MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()
        if (sessionExpired) {
            scopeForMenuUpdate.launch {
                bottomNavigation!!.menu.findItem(R.id.myMelvivexPageFragment2).setTitle("Sign In")
            }
        } else {
            scopeForMenuUpdate.launch {
                bottomNavigation!!.menu.findItem(R.id.myMelvivexPageFragment2).setTitle("My Northwind")
            }
        }
    }

    fun setDataListener(listener: DataFromActivityToFragment) {
        dataListener = listener
    }

    /**
     * Stores the category used by getCategoriesBrowsed, getSelectedCategory, category reselection
     * and navigateBackToHome.
     */
    public fun setCurrentMenuCategory(current: MenuCategory) {
        this.currentMenuCategory = current
    }

    /** The names of the menu categories browsed to the current one, from the top level down. */
    fun getCategoriesBrowsed(): ArrayList<String> {
        val names = ArrayList<String>()
        // Walks the parentCat links upward and inserts each name at index 0, so the list reads
        // from top to bottom. Nameless categories are skipped. Shoes under Women gives [Women,
        // Shoes].
        var category = currentMenuCategory
        while (category != null) {
            category.name?.let { names.add(0, it) }
            category = category.parentCat
        }
        return names
    }

    /** The name of the current menu category, or null when none was chosen. */
    fun getSelectedCategory(): String? = currentMenuCategory?.name

    /**
     * Analytics are sent even when an instance is already showing. An exception is logged and sent
     * to analytics with its message, which is empty when absent.
     */
    fun showChatBottomSheet() {
        try {
            // Skip while the chat is suppressed
            if (System.currentTimeMillis() < chatSuppressedUntil) {
                AppLogger.logDebug("AICHAT_DEBUG", "showChatBottomSheet suppressed")
                return
            }

            // Prevent multiple instances
            val tag = ChatBottomSheetFragment::class.java.simpleName
            if (supportFragmentManager.findFragmentByTag(tag) == null) {
                ChatBottomSheetFragment.newInstance()
                    .show(supportFragmentManager, tag)
                AppLogger.logDebug("AICHAT_DEBUG", "showChatBottomSheet: fragment shown")
            }

            AiChatAnalytics.trackGetStartedNowAiChatAnalytics()
        } catch (e: Exception) {
            AppLogger.logError(TAG, "Error showing ChatBottomSheetFragment: ${e.message}")
            AiChatAnalytics.trackGetStartedNowAiChatAnalytics(e.message ?: "")
        }
    }

    /**
     * Navigates to the account destination with the bundle. A missing controller or an invalid
     * navigation falls back to selecting the tab through the menu, and any other error is only
     * logged.
     */
    public fun openMyMelvivexPageTab(bundle: Bundle?) {
        try {
            val controller = navController
            if (controller == null) {
                AppLogger.logDebug(TAG, "NavController not ready in navigateMyMelvivexPageTab - using fallback")
                selectMyMelvivexTab()
                return
            }
            controller.navigate(
                R.id.myMelvivexPageFragment2,
                bundle,
            )
        } catch (e: IllegalArgumentException) {
            AppLogger.logThrowable(TAG, "Navigation failed in navigateMyMelvivexPageTab", e)
            selectMyMelvivexTab()
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "Unexpected navigation error in navigateMyMelvivexPageTab", e)
        }
    }

    /**
     * Selects the lists tab for signed-in users and home for guests, then sets currentTab to
     * tab_home either way. A bundle with item_url goes to listsFragment, and any other bundle goes
     * to mySavedListFragment.
     */
    public fun openListsScreen(bundle: Bundle? = null) {
        val isLoggedIn: Boolean = MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()
        bottomNavigation?.selectedItemId = if (isLoggedIn) R.id.listsFragment else R.id.homeFragment
        currentTab = "tab_home"

        if (bundle?.getString("item_url") != null) {
            navController?.navigate(R.id.listsFragment, bundle)
        } else {
            navController?.navigate(R.id.mySavedListFragment, bundle)
        }
    }

    /**
     * Selects the account tab first. The nested info graph opens only if that made
     * myMelvivexPageFragment2 current, and otherwise the skip is logged.
     */
    public fun openMyInfoScreen() {
        try {
            selectMyMelvivexTab()
            val nav = navController
            if (nav != null) {
                val currentDestination = nav.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.myMelvivexPageFragment2) {
                    nav.navigate(R.id.action_myMelvivexPageFragment2_to_myInfo_graph)
                    return
                }
            }
            AppLogger.logDebug(TAG, "NavController not ready or not on My Northwind page - skipping myInfo navigation")
        } catch (e: IllegalArgumentException) {
            AppLogger.logThrowable(TAG, "Navigation failed: Invalid navigation action or destination in openMyInfoScreen", e)
            selectMyMelvivexTab()
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "Unexpected navigation error in openMyInfoScreen", e)
        }
    }

    /**
     * NavigationUI.onNavDestinationSelected applies the standard tab navigation for this menu
     * item. currentTab is updated whether or not that navigation succeeded.
     */
    public fun selectMyMelvivexTab() {
        val myMelvivexItem = bottomNavigation?.menu?.findItem(R.id.myMelvivexPageFragment2)
        if (myMelvivexItem != null) {
            navController?.let { nav ->
                NavigationUI.onNavDestinationSelected(myMelvivexItem, nav)
                currentTab = "tab_mykohls"
            }
        }
    }

    public fun selectCategoryTab() {
        val categoryItem = bottomNavigation?.menu?.findItem(R.id.categoryFragment)
        if (categoryItem != null) {
            navController?.let { nav ->
                NavigationUI.onNavDestinationSelected(categoryItem, nav)
                currentTab = "tab_categories"
            }
        }
    }

    /**
     * Selects home through the menu item so the tab and the destination stay in step. currentTab
     * is set to tab_home.
     */
    public fun openHomeScreen() {
        val homeItem = bottomNavigation?.menu?.findItem(R.id.homeFragment)
        if (homeItem != null) {
            navController?.let { nav ->
                NavigationUI.onNavDestinationSelected(homeItem, nav)
                currentTab = "tab_home"
            }
        }
    }

    /**
     * The chat sheet is dismissed first so the cart is visible. Navigation happens only while
     * activeActivity is set and the menu has a cart item.
     */
    public fun openCartScreen() {
        dismissChatForCart()
        if (activeActivity != null) {
            val cartItem = bottomNavigation?.menu?.findItem(R.id.cartFragment2)
            if (cartItem != null) {
                navController?.navigate(R.id.cartFragment2)
                currentTab = "tab_cart"
            }
        }
    }

    /**
     * The two actions run in sequence. The second starts from the info graph, so the first must
     * have made it current. The controller is looked up from content_detail each time rather than
     * taken from the field.
     */
    private fun openMyInfoPaymentDetail() {
        selectMyMelvivexTab()
        Navigation.findNavController(this, R.id.content_detail)
            .navigate(R.id.action_myMelvivexPageFragment2_to_myInfo_graph)
        Navigation.findNavController(this, R.id.content_detail)
            .navigate(R.id.action_myInfoFragment_to_paymentDetailFragment)
    }

    /**
     * Follows the same pattern as openMyInfoScreen. The purchase history graph opens only when
     * selecting the account tab made its destination current.
     */
    private fun openPurchaseHistoryScreen() {
        try {
            selectMyMelvivexTab()
            val nav = navController
            if (nav != null) {
                val currentDestination = nav.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.myMelvivexPageFragment2) {
                    nav.navigate(R.id.action_myMelvivexPageFragment2_to_purchaseHistory_graph)
                    return
                }
            }
            AppLogger.logDebug(TAG, "NavController not ready or not on My Northwind page - skipping purchaseHistory navigation")
        } catch (e: IllegalArgumentException) {
            AppLogger.logThrowable(TAG, "Navigation failed: Invalid navigation action or destination in openPurchaseHistoryScreen", e)
            selectMyMelvivexTab()
        } catch (e: Exception) {
            AppLogger.logThrowable(TAG, "Unexpected navigation error in openPurchaseHistoryScreen", e)
        }
    }

    /**
     * "Scan again" relaunches the scanner with request 1003. Cancel only closes the dialog.
     */
    private fun showScanErrorDialog(errorMessage: String) {
        val builder = UtilityMethods.getAlertDialog(
            this,
            errorMessage,
            getString(R.string.scan_again),
            getString(R.string.cancel)
        ) { _, id ->
            if (id == DialogInterface.BUTTON_POSITIVE) {
                UtilityMethods.launchScanner(
                    this,
                    1003,
                    null,
                    false,
                    false,
                    false,
                    null,
                )
            }
        }
        builder.show()
    }

    /**
     * Its tag, MyStoreBottomSheetFragment, is what dismissMyStoreSheet looks up.
     */
    public fun showMyStoreBottomSheet() {
        MyStoreLocatorBottomSheetFragment().show(
            supportFragmentManager,
            "MyStoreBottomSheetFragment",
        )
    }

    /**
     * The store locator opens as the store picker sheet rather than as a tab destination.
     */
    fun openStoreLocatorTab() {
        showMyStoreBottomSheet()
    }

    public fun dismissMyStoreSheet() {
        val fragment = supportFragmentManager.findFragmentByTag("MyStoreBottomSheetFragment") as? MyStoreLocatorBottomSheetFragment
        fragment?.dismiss()
    }

    /**
     * Puts WEB_ID into the shared fragmentArguments, creating the bundle if needed. Later
     * navigations that reuse fragmentArguments carry this id too.
     */
    public fun openWebPdp(webId: String) {
        if (fragmentArguments == null) {
            fragmentArguments = Bundle()
        }
        fragmentArguments?.putString("WEB_ID", webId)
        navController?.navigate(
            R.id.webPdpFragment,
            fragmentArguments,
        )
    }

    /**
     * Uses the same name fallback as the destination listener. Without the header view, nothing is
     * changed.
     */
    fun updateStoreHeaderText() {
        val headerText = findViewById<TextView?>(R.id.my_store_header_location)
        val store = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
        val storeName = store?.storeName
            ?: StoreUtils.getInstance().getSelectedStore()?.storeName?.let { it.toTitleCase() }
            ?: ""
        headerText?.text = storeName
    }

    /**
     * A missing camera permission is requested with 1015, and onRequestPermissionsResult launches
     * the scanner once it is granted. An existing grant launches the scanner at once with request
     * 1001.
     */
    public fun requestCameraPermissionAndScan() {
        if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                arrayOf("android.permission.CAMERA"),
                1015,
            )
        } else {
            UtilityMethods.launchScanner(
                this,
                1001,
                null,
                true,
                false,
                false,
                null,
            )
        }
    }

    /**
     * The success text reaches the sheet through its arguments under
     * wallet_confirmation_title_text_key.
     */
    public fun showWalletAddedConfirmation(walletConfirmationSuccessString: String) {
        val walletConfirmationDialog = WalletAddedConfirmationBottomSheet()
        val walletAddedConfirmationDialogBundle = Bundle()
        walletAddedConfirmationDialogBundle.putString(
            "wallet_confirmation_title_text_key",
            walletConfirmationSuccessString,
        )
        walletConfirmationDialog.arguments = walletAddedConfirmationDialogBundle
        walletConfirmationDialog.show(
            supportFragmentManager,
            "WalletAddedConfirmationBottomSheet",
        )
    }

    /**
     * Returns true when sign-in was launched because the user is not logged in, and false for a
     * signed-in user.
     */
    public fun redirectGuestToSignIn(bundle: Bundle): Boolean {
        if (!MelvivexPhoneApplication.getInstance().authComponent.isLoggedIn()) {
            UtilityMethods.launchSignIn(
                MelvivexPhoneApplication.getInstance().currentActivity,
                true,
                false,
            )
            return true
        }
        return false
    }

    /**
     * Looks the sheet up in activeActivity's manager by the tag that showSignInBottomSheet used. A
     * sheet not found is ignored.
     */
    public fun dismissSignInSheet() {
        val signInSheet = activeActivity?.supportFragmentManager?.findFragmentByTag(
            "SignInBottomSheet") as? BottomSheetDialogFragment?
        signInSheet?.dismiss()
    }

    /**
     * These two tags match openScanner and showManualScanSheet, so both scanner sheets close.
     */
    public fun dismissScannerSheets() {
        val bottomSheet = activeActivity?.supportFragmentManager?.findFragmentByTag(
            "ScannerBottomSheet") as? BottomSheetDialogFragment?
        bottomSheet?.dismiss()

        val manualScanSheet = activeActivity?.supportFragmentManager?.findFragmentByTag(
            "ManualScanBottomSheet") as? BottomSheetDialogFragment?
        manualScanSheet?.dismiss()
    }

    /**
     * Shows enrollment through FragmentHelper and records ENROLL_REWARDS, saving the earlier
     * screen as previous.
     */
    public fun openEnrollRewards(bundle: Bundle?) {
        previousFragmentOnScreen = currentFragmentOnScreen
        FragmentHelper.showEnrollRewards(this, bundle)
        currentFragmentOnScreen = FragmentOnScreen.ENROLL_REWARDS
    }

    /**
     * Opens the scanner container in manual entry mode on the given tab. Its tag is one that
     * dismissScannerSheets closes.
     */
    fun showManualScanSheet(initialTab: Int) {
        val bundle = Bundle()
        bundle.putBoolean("SHOW_MANUAL_ENTER_BOTTOM_SHEET_FRAGMENT_KEY", true)
        bundle.putInt("MANUAL_ENTER_BOTTOM_SHEET_INITIAL_TAB_KEY", initialTab)
        ScannerBottomSheetContainer.newInstance(
            bundle
        ).show(supportFragmentManager, "ManualScanBottomSheet")
    }

    /**
     * Acts only while HOME is tracked and the manager can still change state. It pops the activity
     * manager's top back stack entry at once and restores the previous screen marker.
     */
    public fun popBackStackIfHome() {
        if ((currentFragmentOnScreen == FragmentOnScreen.HOME) && !isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStackImmediate()
            currentFragmentOnScreen = previousFragmentOnScreen
        }
    }

    /**
     * Acts only while SEARCH is tracked. It goes up one destination and restores the earlier
     * marker, then clears previous.
     */
    public fun navigateUpFromSearch() {
        if (currentFragmentOnScreen == FragmentOnScreen.SEARCH) {
            navController?.navigateUp()
            currentFragmentOnScreen = previousFragmentOnScreen
            previousFragmentOnScreen = null
        }
    }

    public fun getCurrentFragmentOnScreen(): FragmentOnScreen? {
        return currentFragmentOnScreen
    }

    /**
     * Replaces content_detail in the given activity's manager, with slide animations on enter and
     * exit only, adds it to the back stack and commits allowing state loss. The arguments are set
     * only when datas is non-null, and a null or empty fragTag adds the fragment untagged. Nothing
     * happens for a null or finishing activity.
     */
    public fun attachFragmentToContainer(
        fragment: Fragment,
        datas: Bundle?,
        fragTag: String?,
        shouldAdd: Boolean,
        activity: FragmentActivity?,
    ) {
        if (currentTab == null) currentTab = "tab_home"
        if (activity != null && !activity.isFinishing) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            datas?.let { fragment.setArguments(it) }
            transaction.setCustomAnimations(
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_left_exit,
                0,
                0,
            )

            if (fragTag == null || fragTag.isEmpty()) {
                transaction.replace(
                    activity.findViewById<View>(R.id.content_detail)!!.id,
                    fragment,
                )
            } else {
                transaction.replace(
                    activity.findViewById<View>(R.id.content_detail)!!.id,
                    fragment,
                    fragTag,
                )
            }
            transaction.addToBackStack(null).commitAllowingStateLoss()
        }
    }

    /**
     * Resets the search bar component assigned by the destination listener, which must have run.
     */
    public fun clearSearchBar() {
        searchBarComponent.reset()
    }

    /**
     * GONE removes the bar from layout, so the content can take its space.
     */
    public fun setBottomNavVisible(shouldShow: Boolean) {
        bottomNavigation?.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    // Accessibility delegate for the Change Store button
    private class ChangeStoreAccessibilityDelegate : View.AccessibilityDelegate() {
        /**
         * Reports the view as a Button and appends the current store to its text, for example
         * "Change Store, store name is Downtown". A host that is not a TextView keeps the default
         * information.
         */
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            val text = (host as? TextView)?.text
            if (text != null) {
                info.className = Button::class.java.name
                info.text = "$text, $currentStoreLabel"
            }
        }

        /**
         * Read on every accessibility query, so it reflects the store saved at that moment.
         * Without a saved store name it reports that the location is not set.
         */
        private val currentStoreLabel: String
            get() {
                val storeName = MelvivexPhoneApplication.getInstance().preferenceHelper.userStore?.storeName
                return when {
                    storeName != null -> "store name is $storeName"
                    else -> "Location Is Not Set"
                }
            }
    }
}
