/*
 * Hosts a Compose SocialFeed and connects the web content's file-upload requests to the system
 * picker. When the feed asks for files, onShowFileChooser answers any earlier callback with null,
 * stores the new callback, sets the pending flag and the shared isFileChoosing state, and starts
 * the chooser through the launcher registered in onCreate. The result reaches onFileChooserResult,
 * which clears that state, converts the result with collectUris and answers the stored callback
 * once. isFileChoosing and the launcher are created in onCreate, so they must exist before
 * initializeViews composes the feed or a chooser starts.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.melvivex.mcommerce.opal.R

class SocialFeedComposeFragment : BaseFragment() {

    // File chooser state
    private var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * True from launching the picker until its result arrives; onPause skips its reset while this
     * is set, because opening the picker pauses the fragment.
     */
    private var fileChooserPending = false
    private lateinit var fileChooserLauncher: ActivityResultLauncher<Intent>
    /**
     * Passed to the feed as showLoading, so the feed shows loading while the picker is open.
     */
    private lateinit var isFileChoosing: MutableState<Boolean>

    @Composable
    private fun composeFeed() {
        // The WebChromeClient callback arrives untyped and is cast to the URI-array form before it
        // is handled.
        SocialFeed(
            fileChooser = { callback: ValueCallback<*>, params: WebChromeClient.FileChooserParams ->
                onShowFileChooser(callback as ValueCallback<Array<Uri>>, params)
            },
            showLoading = isFileChoosing
        )
    }

    private fun onShowFileChooser(
        callback: ValueCallback<Array<Uri>>,
        params: WebChromeClient.FileChooserParams?
    ) {
        // Only one callback can be outstanding, so an earlier one is answered with null before the
        // new request replaces it.
        if (fileCallback != null) {
            try { fileCallback?.onReceiveValue(null) } catch (_: Exception) {}
            fileCallback = null
        }
        if (fileChooserPending) {
            fileChooserPending = false
        }
        // Without chooser params no intent can be built, so the request is declined at once.
        if (fileChooserPending || params == null) {
            callback.onReceiveValue(null); return
        }
        try {
            val intent = params.createIntent().apply {
                flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            }
            fileCallback = callback
            fileChooserPending = true
            isFileChoosing.value = true
            fileChooserLauncher.launch(intent)
        } catch (e: Exception) {
            callback.onReceiveValue(null)
            fileCallback = null
            fileChooserPending = false
            isFileChoosing.value = false
        }
    }

    override fun onPreInit() {}
    override fun onPostInit() {}

    override fun initializeViews(savedInstanceState: Bundle?) {
        val container = getFragmentView().findViewById<ViewGroup>(R.id.compose_container)
        container.removeAllViews()
        val compose = ComposeView(requireContext()).apply {
            setContent { composeFeed() }
        }
        container.addView(compose)
    }

    override fun getLayoutResId(): Int = R.layout.compose_fragment_layout

    override fun onClick(view: View) {}

    override fun isNavigationVisible(): Boolean = false

    override fun onRelease() {}
    override fun onDataLoaded(`object`: Any?) {}
    override fun onDataError(`object`: Any?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFileChoosing = mutableStateOf(false)
        // The launcher is registered here because ActivityResult launchers must be registered
        // before the fragment is started.
        fileChooserLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onFileChooserResult(result)
        }
    }

    private fun onFileChooserResult(result: ActivityResult) {
        fileChooserPending = false
        isFileChoosing.value = false
        try {
            // If URI collection throws, uris is null and the callback gets an empty array instead.
            val uris = try { collectUris(result) } catch (_: Exception) { null }
            if (uris != null) {
                val cb = fileCallback ?: return
                try { cb.onReceiveValue(uris) } catch (e: Exception) {
                    try { cb.onReceiveValue(emptyArray()) } catch (_: Exception) {}
                }
                return
            }
            try { fileCallback?.onReceiveValue(emptyArray()) } catch (_: Exception) {}
        } finally { fileCallback = null }
    }

    private fun collectUris(result: ActivityResult): Array<Uri> {
        // A cancelled or failed pick returns an empty array, not null.
        if (result.resultCode != android.app.Activity.RESULT_OK) return emptyArray()
        val data = result.data ?: return emptyArray()
        // clipData carries multi-select results and is checked first. For example, picking three
        // files yields three URIs, and a single pick may come only in data.
        val uris = when {
            data.clipData != null -> Array(data.clipData!!.itemCount) { idx -> data.clipData!!.getItemAt(idx).uri }
            data.data != null -> arrayOf(data.data!!)
            else -> emptyArray()
        }
        uris.forEach { uri ->
            try {
                // Any failure to take a persistable read grant is ignored, so the URI is still
                // returned.
                requireActivity().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (_: Exception) {}
        }
        return uris.filter { it != Uri.EMPTY }.toTypedArray()
    }

    override fun onDestroy() {
        super.onDestroy()
        resetFileChooser()
    }

    override fun onPause() {
        super.onPause()
        if (!fileChooserPending) resetFileChooser()
    }

    private fun resetFileChooser() {
        // Only acts when a picker is in flight with a stored callback, which gets null so the web
        // content's upload request is ended.
        if (fileChooserPending && fileCallback != null) {
            try { fileCallback?.onReceiveValue(null) } catch (_: Exception) {} finally {
                fileCallback = null
                fileChooserPending = false
                isFileChoosing.value = false
            }
        }
    }
}
