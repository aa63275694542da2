/*
 * Shows a full-height bottom sheet whose WebView loads one of three fixed pages, chosen from the
 * UriType of an optional UriEvent passed in the fragment arguments. newInstance stores the event.
 * onCreateView reads it back. onViewCreated then sizes the sheet, sets up the WebView and loads
 * the chosen URL. The WebView lives from onViewCreated until onDestroyView destroys it.
 */
package com.melvivex.mcommerce.opal.ai_chat.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import com.dynatrace.android.agent.t
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.ai_chat.model.UriEvent
import com.melvivex.mcommerce.opal.ai_chat.model.UriType
import com.melvivex.mcommerce.opal.common.util.AppLogger

class ChatLinkBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "ChatLinkBottomSheet"
        private const val PRIVACY_URL =
            "https://mapps.shop.example/api/browse/v1/browse/content/feature/privacy-policy.jsp?channel=nativeapp&environment=production&x_channel=android"
        private const val LEGAL_URL =
            "https://mapps.shop.example/api/browse/v1/browse/content/feature/legal-notices.jsp?channel=nativeapp&environment=production&x_channel=android"
        private const val FEEDBACK_URL =
            "https://survey.vovici.com/se/YOUR_SURVEY_ID?channel=nativeapp&environment=production&x_channel=android&solrarenReplayLink=https%3A%2F%2Fapp.solraren.com%2Fquick-playback%2Findex.html%3Fpid%3DYOUR_PROJECT_ID%26uu%3DYOUR_USER_ID%26sn%3D10%26recordingType%3Dcs%26vd%3Dol&melvivexLoyaltyID=%7BkohlsLoyaltyID%7D&customerID=%7BcustomerID%7D&isLoggedIn=%7BisLoggedIn%7D&evar86=%7Bevar86%7D"

        /**
         * A null event leaves the bundle empty, so the fragment later falls back to the feedback
         * page.
         */
        fun newInstance(uriEvent: UriEvent? = null) = ChatLinkBottomSheetFragment().apply {
            arguments = Bundle().apply {
                uriEvent?.let {
                    putSerializable("chat_click_event", it)
                }
            }
        }
    }

    /**
     * Null when no event was stored, or when the stored value has another type. It is read in
     * onCreateView, so it is set before onViewCreated picks the URL.
     */
    private var uriEvent: UriEvent? = null
    private lateinit var feedbackWebView: WebView
    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {
            // The safe cast gives null instead of throwing if the key holds something other than a
            // UriEvent.
            uriEvent = it.getSerializable("chat_click_event") as? UriEvent
        }
        return inflater.inflate(R.layout.fragment_feedback_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        // Destroys the WebView while its view still exists, before super tears down the view
        // hierarchy.
        feedbackWebView.destroy()
        super.onDestroyView()
    }


    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called from onViewCreated because the dialog and its sheet container already exist at
        // this point.
        setupRatio()

        view.findViewById<ImageButton>(R.id.btn_close_feedback).setOnClickListener {
            dismiss()
        }

        progressBar = view.findViewById(R.id.feedback_progress_bar)
        feedbackWebView = view.findViewById(R.id.feedback_webview)

        feedbackWebView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            overScrollMode = WebView.OVER_SCROLL_NEVER
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hides the spinner once any page finishes loading; nothing here shows it
                    // again.
                    progressBar.visibility = View.GONE
                }
            }
            webChromeClient = WebChromeClient()
            // Claims down and move touches so that swipes scroll the page instead of dragging the
            // sheet. Returning false lets the WebView still handle the event itself.
            setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                false
            }
        }

        // Example: a PRIVACY event loads PRIVACY_URL, while a missing event or a missing type
        // loads FEEDBACK_URL.
        val urlToLoad = uriEvent?.type?.let { getUrlForType(it) }
            ?: FEEDBACK_URL
        t.g(feedbackWebView);
        feedbackWebView.loadUrl(urlToLoad)

        AppLogger.logDebug(TAG, "Loading feedback page: $urlToLoad for type: ${uriEvent?.type}")
    }

    private fun getUrlForType(type: UriType): String {
        // This when is an expression with no else branch, so it must cover every UriType; adding a
        // new type needs a URL here before the code compiles.
        return when (type) {
            UriType.PRIVACY -> PRIVACY_URL
            UriType.LEGAL -> LEGAL_URL
            UriType.FEEDBACK -> FEEDBACK_URL
        }
    }

    private fun setupRatio() {
        val dialogWindow = dialog?.window
        // Lets the window resize when the keyboard opens, so inputs on the page stay visible.
        dialogWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val bottomSheet =
            dialog?.findViewById<View>(R.id.design_bottom_sheet)
        // Makes the sheet fill the screen height; the requestLayout call below applies the changed
        // params.
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        //Default background style to handle rounded corners
        bottomSheet?.setBackgroundResource(R.drawable.bottom_sheet_rounded_background)

        bottomSheet?.requestLayout()
        // Being hideable and draggable lets the user swipe down to dismiss. skipCollapsed makes
        // the sheet go straight from open to hidden without stopping at a collapsed height.
        bottomSheet?.let { sheet ->
            // configure the sheet's behavior: state 3 and three boolean flags
            BottomSheetBehavior.from(sheet).apply {
                setState(3)
                setHideable(true)
                setSkipCollapsed(true)
                setDraggable(true)
            }
        }
    }
}
