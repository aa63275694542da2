/*
 * Hosts a registry web page in a WebView and links it to native screens. initViews finds the views
 * and, unless opened from a PDP, registers a layout listener that hides HomeActivity's bottom nav
 * while the keyboard is up. It then passes the WebView, the item_url argument and this fragment,
 * which implements WebUrlActionsListener, to UtilityMethods.setUpWebView, and exposes
 * WebAppInterface to page scripts as AndroidHandler. Page events update the stored registry id,
 * the cart count and the sign-in state on the UI thread. actionToBePerformed opens native product
 * screens for target pages 12 and 13, while onResume and onPause switch the window's soft-input
 * mode.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.helper.WebURLParsingHelper
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.helper.rest.RestExecutor
import org.json.JSONObject

class WebRegistryFragment : BaseFragment(), WebURLParsingHelper.WebUrlActionsListener {

    /**
     * Argument key read in initViews and copied unchanged into the bundle given to setUpWebView.
     */
    private var comingFromPdpKey = "isComingFromPDP"
    private var isComingFromPdp = false
    /**
     * Set in onAttach; it is the Intent context for target 13 and is force-unwrapped for
     * findNavController on sign-out, so those paths rely on onAttach having run.
     */
    private var hostActivity: FragmentActivity? = null

    companion object {

        /**
         * Estimates the keyboard height as the root view height minus the bottom of the visible
         * window frame.
         */
        private fun handleKeyboardVisibility(context: WebRegistryFragment) {
            val r = Rect()
            context.constraintLayout.getWindowVisibleDisplayFrame(r)
            val screenHeight = context.constraintLayout.rootView.height
            val keypadHeight = screenHeight - r.bottom


            // Example: with a root height of 2000 px and a visible bottom of 1400, the height is
            // 600, which is above 300, so the nav is hidden; with a bottom of 1950 the height is
            // 50 and the nav is shown. If the activity is not a HomeActivity, nothing changes.
            if (keypadHeight > screenHeight * 0.15) {
                // Keyboard is opened (you can determine this however you want...)
                (context.activity as? HomeActivity)?.apply {
                    setBottomNavVisible(false)
                }
            } else {
                // Keyboard is closed
                (context.activity as? HomeActivity)?.apply {
                    setBottomNavVisible(true)
                }
            }
        }
    }


    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private lateinit var constraintLayout: ConstraintLayout
    /**
     * Kept so onDestroyView can pass it to removeOnGlobalLayoutListener and then drop the
     * reference.
     */
    private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun actionToBePerformed(
        targetPage: Int,
        isWebView: Boolean,
        bundle: Bundle
    ): Boolean {
        //Here Handling handle for all the Urls max two handles
        //PDP and the PMP
        when (targetPage) {
            // Acts only when the bundle holds key_category_id; it starts HomeActivity with
            // open_screen_key "openpdp" and that category id. Without the key, nothing happens.
            12 -> {
                val intent = Intent()
                if (bundle.containsKey("key_category_id")) {
                    val categoryId =
                        bundle.getString("key_category_id")
                    val intentPDP = Intent(context, HomeActivity::class.java)
                    intentPDP.putExtra("key_category_id", categoryId)
                    intentPDP.putExtra(
                        "open_screen_key",
                        "openpdp"
                    )
                    // The NEW_TASK and CLEAR_TASK flags start HomeActivity in a fresh task,
                    // clearing the existing back stack.
                    intentPDP.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    requireActivity().startActivity(intentPDP)
                }
            }

            // Inside HomeActivity, the product matrix fragment is attached over the fragment on
            // screen; otherwise a new HomeActivity is started with the bundle copied into its
            // extras.
            13 -> {
                val act = activity
                if (act is HomeActivity) {
                    act.attachProductMatrixFragment(act.getFragmentOnScreen(), bundle)
                } else {
                    val intent = Intent(hostActivity, HomeActivity::class.java)
                    intent.putExtra("open_screen_key", "open pmp")
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            else -> {}
        }
        // Returns false for every target page, including the ones handled above.
        return false
    }

    override fun onStartLoad() {

    }

    override fun onStopLoad() {

    }


    override fun getLayoutResId() = R.layout.web_registry_layout
    override fun initViews(savedInstanceState: Bundle?) {

        val bundleArguments = arguments

        webView = getFragmentView().findViewById(R.id.registryPage_webview)
        progressBar = getFragmentView().findViewById(R.id.registry_webview_progressBar)
        constraintLayout = getFragmentView().findViewById(R.id.web_registry_constraint_layout)

        // Without arguments, isComingFromPdp stays false, so the keyboard listener is registered.
        if (bundleArguments != null) {
            isComingFromPdp = bundleArguments.getBoolean(comingFromPdpKey, false)

        }
        //Here for pdp we are handling this addOnGlobalLayoutListener so
        // bottom Nav bar visibility hide/show not required.
        if (!isComingFromPdp) {
            // Global layout fires on every relayout, including the resize caused by the keyboard
            // opening or closing, so the nav visibility is recomputed each time.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                handleKeyboardVisibility(this@WebRegistryFragment)
            }
            keyboardLayoutListener = listener
            constraintLayout.viewTreeObserver
                .addOnGlobalLayoutListener(listener)
        }

        // item_url is copied as is, so it is null when the argument is absent.
        com.melvivex.mcommerce.opal.common.util.UtilityMethods.setUpWebView(
            webView,
            Bundle().apply {
                putString(
                    "item_url",
                    arguments?.getString("item_url")
                )
                putBoolean(comingFromPdpKey, isComingFromPdp)//This is type of pdp request
            },
            this@WebRegistryFragment,
            progressBar
        )
        // Page scripts reach WebAppInterface through the name AndroidHandler.
        webView.addJavascriptInterface(WebAppInterface(), "AndroidHandler")

    }

    inner class WebAppInterface {
        /**
         * JavascriptInterface methods are called off the main thread, so the work is posted
         * through RestExecutor.runOnUiThread before it touches the UI or preferences.
         */
        @JavascriptInterface
        fun handleShopNextEvent(eventDetail: String) {
            com.melvivex.mcommerce.opal.helper.rest.RestExecutor.runOnUiThread {
                updateUIForRegistryEvent(eventDetail)
            }
        }

        /**
         * Expects JSON like {"eventName":"CART_QUANTITY_FETCHED","data":{"quantity":"3"}}, which
         * leads to broadcastCartCount(3). Unknown event names are ignored. A missing key or a
         * non-numeric quantity throws, and the catch below drops the event.
         */
        private fun updateUIForRegistryEvent(eventDetails: String) {
            try {
                val eventJsonObject = JSONObject(eventDetails)
                val eventName = eventJsonObject.getString("eventName")
                when (eventName) {
                    "BABY_REGISTRY_UPDATED" -> {
                        val dataJsonObject = eventJsonObject.getJSONObject("data")
                        val status = dataJsonObject.getString("status")
                        val id = dataJsonObject.getString("id")
                        MelvivexPhoneApplication.getInstance().preferenceHelper.registryId = id
                        // Only the status ACTIVE keeps the id and sends the create-account
                        // analytics event; any other status resets registryId to an empty string.
                        if ("ACTIVE" == status) {
                            MelvivexPhoneApplication.getInstance().preferenceHelper.registryId = id
                            com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper.sendAnalyticsOnBabyRegistryCreateAccount(
                                id
                            )
                        } else
                            MelvivexPhoneApplication.getInstance().preferenceHelper.registryId = ""
                    }

                    "CART_QUANTITY_FETCHED" -> {
                        val dataJsonObject = eventJsonObject.getJSONObject("data")
                        val count = dataJsonObject.getString("quantity").toInt()
                        Utils.broadcastCartCount(count)
                        com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper.sendAnalyticsOnAddToCartFromRegistry(
                            MelvivexPhoneApplication.getInstance().preferenceHelper.registryId
                        )
                    }

                    "USER_SIGNIN_UPDATED" -> {
                        val dataJsonObject = eventJsonObject.getJSONObject("data")
                        val status = dataJsonObject.getString("status")
                        // Any status other than SIGNED_IN clears the sign-in data, rebroadcasts
                        // the nav titles and cart, and navigates from the registry to the home
                        // fragment.
                        if ("SIGNED_IN" != status) {
                            UtilityMethods.clearSignInData()
                            Utils.broadcastNavTitles()
                            Utils.broadcastGetCart()
                            androidx.navigation.Navigation.findNavController(
                                hostActivity!!, R.id.content_detail
                            )
                                .navigate(R.id.action_babyRegistry_to_homeFragment)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onSuccess(response: Any) {

    }

    override fun onFailure(error: Any) {
    }

    /**
     * Steps back only when the WebView has history; otherwise the call does nothing, even though
     * isBackHandled still reports true.
     */
    fun goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
    }

    override fun onClick(view: View) {}

    override fun onDestroyView() {
        keyboardLayoutListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
        }
        keyboardLayoutListener = null
        super.onDestroyView()
    }

    override fun onDetachCleanup() {

    }

    /**
     * While paused, the window stops resizing for the keyboard; onResume restores ADJUST_RESIZE.
     */
    override fun onPause() {
        super.onPause()
        val window = requireActivity().window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        }
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    /**
     * Always claims the back press for this fragment.
     */
    override fun isBackHandled() = true
}
