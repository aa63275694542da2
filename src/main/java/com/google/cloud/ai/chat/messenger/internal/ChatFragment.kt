/*
 * Hosts a chat agent web page in a WebView and switches between a Compose loading bar, the page
 * and an error screen. onViewCreated reads the chat type and instance id from the arguments,
 * attaches a JavaScript bridge chosen by chat type, loads that type's URL, starts initial content
 * through InstanceRegistry and starts a timeout that shows the error screen. onAgentLoaded reveals
 * the page, which also stops the timeout, and emits the measured load time on the instance's flow.
 * File picks come back through fileChooserLauncher and are handed to the pending filePathCallback.
 * Messages to the page are posted only to the current page's origin.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.google.cloud.ai.chat.messenger.ChatInterfaceConfig
import com.google.cloud.ai.chat.messenger.ChatMessengerConfig
import com.google.cloud.ai.chat.messenger.ChatStylesConfig
import com.google.cloud.ai.chat.messenger.R
import com.google.cloud.ai.chat.messenger.commerceagent.CommerceAgentSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID
import kotlin.time.Duration.Companion.seconds

internal class ChatFragment : Fragment() {

  companion object {
    private const val TAG = "ChatFragment"
    /**
     * If the agent has not reported loading within 30 seconds of the page load starting, the
     * timeout job shows the error screen.
     */
    internal val LOAD_TIMEOUT = 30.seconds
  }

  /**
   * Both views are assigned in onViewCreated, so calling any show method earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var webView: WebView
  lateinit var statusComposeView: ComposeView
  /**
   * Holds the pending timeout. Each show method cancels it, so whichever state is reached first
   * stops the timer.
   */
  var loadJob: Job? = null
  /**
   * Key for this fragment's flow in InstanceRegistry. It is removed again when the view is
   * destroyed.
   */
  var instanceId: String? = null
  var commerceSettings: CommerceAgentSettings? = null
  /**
   * Set from elapsedRealtime in showLoadingState and subtracted in onAgentLoaded to get the load
   * time.
   */
  var loadStartTime: Long = 0L
  /**
   * Receives exactly one value in onFileChooserResult and is then cleared.
   */
  var filePathCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Used as the result only when an OK result carries neither clip data nor a data string.
   */
  var cameraImageUri: Uri? = null

  /**
   * A function value wrapping postMessageToOrigin. postFunctionMessage sends its messages through
   * it.
   */
  val postMessageInvoker =
    invoke@{ webView: WebView, message: WebMessageCompat, targetOrigin: Uri ->
      postMessageToOrigin(webView, message, targetOrigin)
    }

  /**
   * registerForActivityResult must run before the fragment is created, which initializing it as a
   * property ensures.
   */
  val fileChooserLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      onFileChooserResult(result)
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflater.inflate(R.layout.chat_main_layout, container, false)

  override fun onDestroyView() {
    super.onDestroyView()
    // Removes the flow so the registry does not keep one for a view that no longer exists. Nothing
    // happens if no id was ever set.
    instanceId?.let { InstanceRegistry.flowsByInstanceId.remove(it) }
  }

  fun showLoadingState() {
    // Cancels any earlier timeout so that an old timer cannot later replace this loading state.
    loadJob?.cancel()
    statusComposeView.visibility = View.VISIBLE
    webView.visibility = View.GONE
    statusComposeView.setContent { AgenticLoadingBar() }
    loadStartTime = SystemClock.elapsedRealtime()
  }

  fun showWebContent() {
    // Reached from onAgentLoaded. Cancelling here keeps the timeout from covering a loaded page
    // with the error screen.
    loadJob?.cancel()
    statusComposeView.visibility = View.GONE
    webView.visibility = View.VISIBLE
  }

  fun showErrorState() {
    loadJob?.cancel()
    webView.stopLoading()
    statusComposeView.visibility = View.VISIBLE
    webView.visibility = View.GONE
    statusComposeView.setContent { ErrorScreenContent(fragment = this).showErrorContent() }
  }

  /**
   * Any result code other than RESULT_OK passes null to the callback, which WebView treats as a
   * cancelled chooser.
   */
  fun onFileChooserResult(result: ActivityResult) {
    val callback = filePathCallback
    // With no pending callback there is nobody to deliver to, so the result is dropped.
    if (callback == null) {
      return
    }

    val results: Array<Uri>? =
      when (result.resultCode) {
        Activity.RESULT_OK -> {
          // Prefer multiple selected items, then a single data URI, then the camera capture URI
          val dataString = result.data?.dataString
          val clipData = result.data?.clipData
          if (clipData != null) {
            // For example, picking three items yields an array of three URIs.
            Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
          } else if (dataString != null) {
            arrayOf(Uri.parse(dataString))
          } else {
            // If cameraImageUri is also null, the callback receives null.
            cameraImageUri?.let { arrayOf(it) }
          }
        }
        else -> null
      }

    callback.onReceiveValue(results)
    // Clearing ensures that a second result without a new request returns early instead of
    // invoking a used callback.
    filePathCallback = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    webView = view.findViewById(R.id.web_view)
    statusComposeView = view.findViewById(R.id.statusComposeView)
    // Disposes the composition together with the fragment's view tree rather than with the
    // fragment itself.
    statusComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

    // The loading bar is shown before the WebView is configured, so the page stays hidden until
    // onAgentLoaded.
    showLoadingState()

    // Pads the root view by the system bars, display cutout and keyboard. Returning CONSUMED stops
    // child views from applying the same insets again.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
      val insets =
        windowInsets.getInsets(
          WindowInsetsCompat.Type.systemBars() or
            WindowInsetsCompat.Type.displayCutout() or
            WindowInsetsCompat.Type.ime()
        )
      v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
      WindowInsetsCompat.CONSUMED
    }

    // Without arguments nothing is loaded and no timeout starts, so the loading bar stays visible.
    arguments?.let { args ->
      val chatType =
        try {
          // A missing chatType defaults to CHAT_MESSENGER. An unknown name makes valueOf throw
          // IllegalArgumentException, which falls back to the same default.
          ChatType.valueOf(args.getString("chatType") ?: "CHAT_MESSENGER")
        } catch (e: IllegalArgumentException) {
          ChatType.CHAT_MESSENGER
        }
      webView.settings.javaScriptEnabled = true
      webView.settings.domStorageEnabled = true
      webView.webChromeClient = ChatWebChromeClient(fragment = this)
      // Without a supplied id a random UUID is used, so this instance still gets its own flow.
      val id = args.getString("instanceId") ?: UUID.randomUUID().toString()
      instanceId = id
      // When configureWebView returns false, no URL is loaded and no timeout starts, leaving the
      // loading bar on screen.
      if (configureWebView(chatType, webView, args, id)) {
        val originalUserAgent = webView.settings.userAgentString
        // Appends the OS release and SDK version to the stock user agent, keeping the original
        // string first.
        val customUserAgent =
          "$originalUserAgent GoogleChatMessenger/platforms/Android/" +
            "os_version/${Build.VERSION.RELEASE}/sdk_version/0.3.1"
        webView.settings.userAgentString = customUserAgent
        val targetUrl = chatType.url
        webView.loadUrl(targetUrl)
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
          InstanceRegistry.loadInitialContent(id, this@ChatFragment, chatType)
        }

        // Shows the error screen if the agent has not loaded in time
        loadJob =
          lifecycleScope.launch {
            delay(LOAD_TIMEOUT)
            showErrorState()
          }
      }
    }
  }

  /**
   * Switches views through runOnUiThread so the view changes happen on the main thread; with no
   * activity attached, the page is not revealed. Example: loading started at 10,000 ms and this
   * runs at 12,500 ms, so 2,500 ms is logged and emitted as SendLoadedLog.
   */
  fun onAgentLoaded() {
    activity?.runOnUiThread { showWebContent() }
    val load_time = SystemClock.elapsedRealtime() - loadStartTime
    if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, "onAgentLoaded: Agent loaded in $load_time ms")
    instanceId?.let { id -> InstanceRegistry.getFlow(id).tryEmit(SendLoadedLog(load_time)) }
  }

  /**
   * Returns false when a required parcelable is missing. Both branches register their bridge under
   * the same name, "AndroidSdk". CHAT_MESSENGER needs three configs, checked in order, and stops
   * at the first missing one. Every other type needs CommerceAgentSettings plus an initialized
   * session data provider; a missing provider throws IllegalStateException instead of returning
   * false.
   */
  fun configureWebView(
    chatType: ChatType,
    view: WebView,
    bundle: Bundle,
    instanceId: String,
  ): Boolean {
    when (chatType) {
      ChatType.CHAT_MESSENGER -> {
        val config = bundle.getParcelable<ChatMessengerConfig>("messengerConfig")
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Received ${ChatMessengerConfig::class.simpleName}: $config")
        }
        if (config == null) {
          Log.e(TAG, "${ChatMessengerConfig::class.simpleName} not provided.")
          return false
        }

        val chatInterfaceConfig = bundle.getParcelable<ChatInterfaceConfig>("chatConfig")
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Received ${ChatInterfaceConfig::class.simpleName}: $chatInterfaceConfig")
        }
        if (chatInterfaceConfig == null) {
          Log.e(TAG, "${ChatInterfaceConfig::class.simpleName} not provided.")
          return false
        }

        val chatStylesConfig = bundle.getParcelable<ChatStylesConfig>("cssConfig")
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Received ${ChatStylesConfig::class.simpleName}: $chatStylesConfig")
        }
        if (chatStylesConfig == null) {
          Log.e(TAG, "${ChatStylesConfig::class.simpleName} not provided.")
          return false
        }

        val callback = ButtonStyles()
        val bridgeComponent = CommonBridgeComponent(callback)
        view.addJavascriptInterface(
          ConfigBridge(bridgeComponent, config, chatInterfaceConfig, chatStylesConfig),
          "AndroidSdk",
        )
      }
      else -> {
        val settings =
          bundle.getParcelable<CommerceAgentSettings>("commerceAgentSettings")
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Received ${CommerceAgentSettings::class.simpleName}: $settings")
        }
        if (settings == null) {
          Log.e(TAG, "${CommerceAgentSettings::class.simpleName} not provided.")
          return false
        }

        commerceSettings = settings

        val sessionDataProvider = SettingsRegistry.sessionDataProvider
        checkNotNull(sessionDataProvider) {
          "SessionDataProvider is not initialized. Please call CommerceAgent.init in " +
            "Application.onCreate() method."
        }

        val commerceAgentEventCallback = ChatEventHandler(fragment = this, settings)

        val bridgeComponent =
          CommonBridgeComponent(eventCallback = commerceAgentEventCallback)
        val localContext = requireContext()
        // JavaScript interface methods run on a background thread, so scripts are posted to the
        // WebView's queue before they are evaluated.
        val scriptEvaluator = postScriptEvaluator@{ script: String ->
          evaluateScriptAsync(webView = view, script = script)
        }
        view.addJavascriptInterface(
          CommerceAgentBridge(
            context = localContext,
            commerceAgentSettings = settings,
            commonBridgeComponent = bridgeComponent,
            scope = lifecycleScope,
            jsExecutor = scriptEvaluator,
            sessionDataProvider = sessionDataProvider,
            cartUpdatesHandler = SettingsRegistry.cartUpdatesHandler,
            cartProvider = SettingsRegistry.cartProvider,
            customPriceProvider = SettingsRegistry.customPriceProvider,
            functionArgsFlow = InstanceRegistry.getFlow(instanceId),
          ),
          "AndroidSdk",
        )

        // Only the non-messenger branch installs a custom WebViewClient.
        val client = ChatWebViewClient(fragment = this, settings)
        view.webViewClient = client
      }
    }
    return true
  }

  fun evaluateScript(webView: WebView, script: String) {
    // No result callback is passed, so any value the script returns is discarded.
    webView.evaluateJavascript(script, null)
  }

  fun postFunctionMessage(
    webView: WebView,
    instanceId: String,
    functionName: String,
    data: Any?,
  ) {
    val messageJson =
      JSONObject()
        .put("type", "function")
        .put("functionName", functionName)
        .put("data", data)
        .toString()

    val webMessage = WebMessageCompat(messageJson)

    val pageUri = Uri.parse(webView.url ?: "")
    postMessageInvoker(webView, webMessage, Uri.parse("${pageUri.scheme}://${pageUri.authority}"))
  }

  fun evaluateScriptAsync(webView: WebView, script: String) {
    // Defers evaluation to the WebView's UI thread, so this is safe to call from bridge threads.
    webView.post { evaluateScript(webView, script) }
  }

  fun postMessageToOrigin(
    webView: WebView,
    message: WebMessageCompat,
    targetOrigin: Uri,
  ) {
    // The message is delivered only if the page's current origin matches targetOrigin.
    WebViewCompat.postWebMessage(webView, message, targetOrigin)
  }
}
