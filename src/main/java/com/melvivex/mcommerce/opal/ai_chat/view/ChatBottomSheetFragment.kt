/*
 * Shows the AI chat as a nearly full-screen bottom sheet that the user cannot drag, holding a chat
 * fragment from CommerceAgent. onViewCreated sizes the sheet, registers back handling, makes sure
 * the app's chatManager is initialized, then builds the agent and hands it to ChatViewModel. The
 * fragment then collects the view model's flows and turns their events into app actions: link
 * sheets, deep links, product pages, catalog searches, or closing the sheet. Initialization and
 * agent creation share one retry counter, and closing always goes through the guarded dismiss
 * override.
 */
package com.melvivex.mcommerce.opal.ai_chat.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgent
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ai_chat.analytics.AiChatAnalytics
import com.melvivex.mcommerce.opal.ai_chat.model.UriType
import com.melvivex.mcommerce.opal.ai_chat.viewmodel.ChatViewModel
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.search.SearchManager
import com.melvivex.mcommerce.opal.search.SearchParameters
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Observable
import java.util.Observer
import productmatrix.ProductMatrixHolder
import app.search.redirect.SearchRedirectDispatcher

@AndroidEntryPoint
class ChatBottomSheetFragment : Hilt_ChatBottomSheetFragment() {

    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * Set once by dismiss and never reset, so each instance runs its dismiss logic at most once
     * and later calls return immediately.
     */
    private var isDismissing = false
    /**
     * Shared by initializeCommerceAgent and createCommerceAgent. With maxRetries at 1, the first
     * failure sets it to 1 and retries after WAIT_DELAY_1S, and the next failure sees 1 < 1 is
     * false and dismisses.
     */
    private var retryCount = 0
    private val maxRetries = 1
    /**
     * Assigned only in createCommerceAgent, so it must not be read before that call succeeds.
     */
    private lateinit var commerceAgent: CommerceAgent

    companion object {
        private const val TAG = "ChatBottomSheet"
        /**
         * Passed to delay() in milliseconds before each retry.
         */
        private const val WAIT_DELAY_1S: Long = 1000 // 1 second
        private const val NON_PROD_SETTINGS_ID = "YOUR_NON_PROD_SETTINGS_ID"
        private const val PROD_SETTINGS_ID = "YOUR_PROD_SETTINGS_ID"

        fun newInstance(): ChatBottomSheetFragment {
            return ChatBottomSheetFragment()
        }
    }

    /**
     * Because every close path (back press, view model callback, conversation end, exhausted
     * retries) calls this, the guard keeps overlapping triggers from dismissing twice.
     */
    override fun dismiss() {
        if (isDismissing) return

        isDismissing = true
        try {
            val bottomSheet =
                dialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { view ->
                val behavior = BottomSheetBehavior.from(view)
                // Undoes the isHideable = false set in setupRatio before the dialog is closed; a
                // failure to find or change the sheet is ignored so the dismiss below still runs.
                behavior.isHideable = true
            }
        } catch (_: Exception) {
            // ignore
        }

        try {
            // The state-loss variant lets the sheet close even after the host's state has been
            // saved, for example when a retry or flow event arrives while the activity is
            // stopping.
            super.dismissAllowingStateLoss()
        } catch (e: Exception) {
            AppLogger.logError(
                TAG, "dismissAllowingStateLoss error: ${e.message}"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_chat_bottom_sheet, container, false)
        // Gives the view model a way to close this sheet; it calls the guarded dismiss, not the
        // dialog directly.
        chatViewModel.onDismissChat = {
            dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        val activity = activity
        if (activity != null) {
            // Registered with the activity as lifecycle owner, so it outlives this view. While
            // enabled it takes back presses and does nothing with them, and it is removed after
            // 5000 ms.
            val safetyAbsorber = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {}
            }
            activity.onBackPressedDispatcher.addCallback(activity, safetyAbsorber)
            Handler(Looper.getMainLooper()).postDelayed({ safetyAbsorber.remove() }, 5000)
        }
        // The callback is added before super.onDestroyView, at the point where the view-scoped
        // back callback from onViewCreated goes away.
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizing runs first so the sheet is set up before the agent's chat fragment is put into
        // it.
        setupRatio()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed, and
        // each back press while it is registered becomes a dismiss.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dismiss()
                }
            })

        initializeCommerceAgent()
        observeViewModel()
    }

    private fun setupRatio() {
        // Resizes the window when the soft keyboard opens, so the chat input is not hidden behind
        // it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val dialog = dialog
        val bottomSheet =
            dialog?.findViewById<View>(R.id.design_bottom_sheet)

        // If the dialog or its design_bottom_sheet view isn't found, nothing here changes.
        bottomSheet?.let {
            val screenHeight = resources.displayMetrics.heightPixels
            // On a screen 2000 px tall this gives 1840 px. Because maxHeight uses the same value,
            // the MATCH_PARENT height is capped there.
            val peekHeight = (screenHeight * 0.92).toInt()

            // Set height to take up screen space (minus small margin at top)
            val params = it.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT

            val behavior = BottomSheetBehavior.from(it)
            behavior.peekHeight = peekHeight
            behavior.maxHeight = peekHeight
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Not hideable and not draggable together mean the user cannot swipe the sheet away,
            // so it only closes through dismiss.
            behavior.isHideable = false
            behavior.isFitToContents = true
            behavior.isDraggable = false

        }
    }

    private fun initializeCommerceAgent() {
        try {
            AppLogger.logDebug(
                "AICHAT_DEBUG",
                "initializeCommerceAgent: isInitialized=${MelvivexPhoneApplication.getInstance().chatManager.isInitialized}"
            )
            // When not initialized, initialize() is called and the flag is read again inside a
            // coroutine on the view lifecycle scope. True creates the agent with the counter reset
            // to 0; false either schedules one delayed retry of this method or dismisses.
            if (!MelvivexPhoneApplication.getInstance().chatManager.isInitialized) {
                AppLogger.logDebug("AICHAT_DEBUG", "ChatManager not initialized, calling initialize()")
                MelvivexPhoneApplication.getInstance().chatManager.initialize()

                viewLifecycleOwner.lifecycleScope.launch {
                    val afterDelay = MelvivexPhoneApplication.getInstance().chatManager.isInitialized

                    AppLogger.logDebug("AICHAT_DEBUG", "After delay: isInitialized=$afterDelay")

                    if (afterDelay) {
                        AppLogger.logDebug("AICHAT_DEBUG", "ChatManager init succeeded, creating agent")
                        // A success resets the counter, so a later createCommerceAgent failure
                        // still gets its own retry.
                        retryCount = 0
                        createCommerceAgent()
                    } else {
                        AppLogger.logDebug("AICHAT_DEBUG", "ChatManager init FAILED - not initialized, retry=$retryCount/$maxRetries")


                        if (retryCount < maxRetries) {
                            retryCount++
                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(WAIT_DELAY_1S)
                                initializeCommerceAgent()
                            }
                        } else {
                            AppLogger.logDebug("AICHAT_DEBUG", "Max retries reached, dismissing")
                            dismiss()
                        }
                    }
                }
            } else {
                AppLogger.logDebug("AICHAT_DEBUG", "ChatManager already initialized, creating agent")
                // The count is kept: a failed createCommerceAgent retries through here, so after
                // its one retry a second failure dismisses the sheet.
                createCommerceAgent()
            }
        } catch (e: Exception) {
            AppLogger.logDebug("AICHAT_DEBUG", "Error in initializeCommerceAgent: ${e.message}")

            // Exceptions from the initialization check follow the same retry-or-dismiss rule as a
            // false flag.
            if (retryCount < maxRetries) {
                retryCount++
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(WAIT_DELAY_1S)
                    initializeCommerceAgent()
                }
            } else {
                AppLogger.logError(TAG, "Max retries reached, dismissing")
                dismiss()
            }
        }
    }

    private fun createCommerceAgent() {
        try {
            AppLogger.logDebug("AICHAT_DEBUG", "createCommerceAgent: settingsId=$PROD_SETTINGS_ID")
            // The agent is given a 10 second loading timeout.
            val settings = CommerceAgentSettings(PROD_SETTINGS_ID, loadingTimeout = 10.seconds)
            commerceAgent = CommerceAgent.create(requireContext(), settings)
            // Metadata is attached before the chat fragment is created from the agent.
            commerceAgent.setMetaData(createChatMetadata())

            AppLogger.logDebug("AICHAT_DEBUG", "Commerce Agent created, launching chat fragment")
            val agentFragment = commerceAgent.createChatFragment()

            // Using the child fragment manager keeps the agent's fragment in this sheet's
            // chat_container and ties its life to this fragment.
            childFragmentManager.beginTransaction()
                .replace(R.id.chat_container, agentFragment)
                .commit()

            // The view model collects the agent's events and exposes them as the flows read in
            // observeViewModel.
            chatViewModel.collectAgentEvents(commerceAgent)
        } catch (e: IllegalStateException) {
            AppLogger.logDebug("AICHAT_DEBUG", "IllegalStateException in createCommerceAgent: ${e.message}")
            if (retryCount < maxRetries) {
                retryCount++
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(WAIT_DELAY_1S)
                    initializeCommerceAgent()
                }
            } else {
                AppLogger.logError(TAG, "Max retries reached, dismissing")
                dismiss()
            }
        } catch (e: Exception) {
            AppLogger.logDebug("AICHAT_DEBUG", "Error creating CommerceAgent: ${e.message}")
            if (retryCount < maxRetries) {
                retryCount++
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(WAIT_DELAY_1S)
                    initializeCommerceAgent()
                }
            } else {
                AppLogger.logError(TAG, "Max retries reached, dismissing")
                dismiss()
            }
        }
    }

    /**
     * Starts seven collectors on the view lifecycle scope, so all of them stop when the view is
     * destroyed. Each one ignores null or empty values and calls the matching clear method on the
     * view model before acting on a value.
     */
    private fun observeViewModel() {
        // Observe agent initialization - log and track analytics
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.isAgentInitialized.collect { initialized ->
                if (initialized) {
                    AppLogger.logDebug(TAG, "Chat agent ready")
                    // Analytics is tracked on each true value the flow delivers while the view
                    // exists.
                    AiChatAnalytics.trackLoadAiChatAnalytics()
                }
            }
        }

        // Observe chat conversation end
        viewLifecycleOwner.lifecycleScope.launch {
            // A true value closes the sheet through the guarded dismiss.
            chatViewModel.shouldDismissChatWindow.collect { shouldClose ->
                if (shouldClose) {
                    AppLogger.logDebug(TAG, "Chat agent closed")
                    dismiss()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.uriEvent.collect { uriEvent ->
                if (uriEvent != null) {
                    val type = uriEvent.type
                    val uri = uriEvent.uri

                    AppLogger.logDebug(TAG, "Handling URI event: $type - $uri")
                    chatViewModel.clearUriEvent()

                    when (type) {
                        // These three types open a ChatLinkBottomSheetFragment on the activity's
                        // fragment manager, not this sheet's child manager. Any other type is only
                        // logged and cleared.
                        UriType.FEEDBACK, UriType.PRIVACY, UriType.LEGAL -> {
                            AppLogger.logDebug(
                                TAG, "Opening ChatLinkBottomSheetFragment for ${type}"
                            )
                            val chatLinkBottomSheetFragment =
                                ChatLinkBottomSheetFragment.newInstance(uriEvent)
                            chatLinkBottomSheetFragment.show(
                                requireActivity().supportFragmentManager,
                                ChatLinkBottomSheetFragment::class.java.simpleName
                            )
                        }
                    }

                }
            }
        }

        // Observe deep link clicks from chat
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.uriClicked.collect { deepLink ->
                if (!deepLink.isNullOrEmpty()) {
                    AppLogger.logDebug(TAG, "Opening deep link from chat: $deepLink")
                    chatViewModel.clearUriClicked()

                    // Skipped when the fragment is no longer attached to an activity.
                    activity?.let { activity ->
                        val data = DeepLinkData(Uri.parse(deepLink), null, null)

                        // The link is wrapped in DeepLinkData with two null arguments and passed
                        // to the activity's DeepLinkHandler with false.
                        DeepLinkHandler.getHandler(activity).handle(data, false)
                    }
                }
            }
        }

        // Observe product tile clicks from chat - open PDP bottom sheet
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.productTileClicked.collect { event -> val productId = event?.productId
                // Nothing opens unless the host is a HomeActivity. The product id is passed to
                // openPdpBottomSheet under the "key_category_id" extra.
                if (!productId.isNullOrEmpty()) {
                    AppLogger.logDebug(TAG, "Opening PDP bottom sheet for product: $productId")
                    chatViewModel.clearProductTileClicked()

                    (activity as? HomeActivity)?.let { act ->
                        val intent = Intent().apply {
                            putExtra("key_category_id", productId)
                        }
                        act.openPdpBottomSheet(intent)
                    }
                }
            }
        }

        // Observe SKU resolution from chat - launch direct catalog search
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.searchSkuEvent.collect { keyword ->
                if (!keyword.isNullOrEmpty()) {
                    AppLogger.logDebug(TAG, "Launching direct catalog search for SKU: $keyword")
                    chatViewModel.clearSearchSkuEvent()

                    activity?.let { act ->
                        val parameters = SearchParameters().apply {
                            this.searchTerm = keyword
                            searchMethod = 1
                            searchInitiateScreen = 1
                            this@apply.inStoreMode = false
                            this@apply.isDefaultStore = true
                            this@apply.isFromChat = true
                            // Fall back to the non-default store only when a config exists and the feature is off
                            if (MelvivexPhoneApplication.getInstance().appUtils?.getConfig() != null) {
                                val isFeatureDieEnabled =
                                    MelvivexPhoneApplication.getInstance().appUtils?.getConfig()?.isFeatureDieEnabled
                                if (!isFeatureDieEnabled!!) {
                                    this.isDefaultStore = false
                                }
                            }
                        }

                        val searchManager = SearchManager()
                        // The observer removes itself on its first update, so it handles one
                        // result per search. Because it is added before search() is called, an
                        // update fired during that call still reaches it.
                        searchManager.addObserver(object : Observer {
                            override fun update(observable: Observable?, data: Any?) {
                                searchManager.deleteObserver(this)
                                if (data is SearchManager.SearchResult) {
                                    val productMatrix = data.productMatrix
                                    // When the result has no product matrix, nothing happens after
                                    // the search.
                                    if (productMatrix != null) {
                                        // The matrix is stored in the shared ProductMatrixHolder,
                                        // and then the same matrix goes to
                                        // SearchRedirectDispatcher with the activity and the
                                        // search parameters.
                                        ProductMatrixHolder.getInstance().productMatrix = productMatrix
                                        SearchRedirectDispatcher(act, parameters, productMatrix).dispatch()
                                    }
                                }
                            }
                        })
                        searchManager.search(parameters)
                    }
                }
            }
        }

        // Observe errors
        viewLifecycleOwner.lifecycleScope.launch {
            // Errors are only logged and cleared; the user is shown nothing.
            chatViewModel.errorMessage.collect { error ->
                if (error != null) {
                    AppLogger.logError(TAG, "Chat error: $error")
                    chatViewModel.clearError()
                }
            }
        }
    }

    private fun createChatMetadata(): JSONObject {
        // User id comes from the session when logged in, else the stored visitor id; defaults are "".
        val session = MelvivexPhoneApplication.getInstance().getAuthComponent()
        val prefs = MelvivexPhoneApplication.getInstance().getPreferenceHelper()

        val user_id = if (session.isLoggedIn) {
            MelvivexPhoneApplication.getInstance().getAuthComponent().getVisitorId()
        } else {
            prefs.getVisitorId() ?: ""
        }

        // When no user store is saved, store_id is "".
        val storeId = prefs.userStore?.storeNum ?: ""

        // For example, a visitor id "v1" and store "1234" give {"user_id":"v1","store_id":"1234"}.
        // createCommerceAgent sends this object to the agent through setMetaData.
        return JSONObject(mapOf("user_id" to user_id, "store_id" to storeId))
    }
}
