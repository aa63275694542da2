/*
 * Checks WebView tag text against a byte-size limit and a control-character rule, logging and
 * sending telemetry for each failure, and deletes a cached tag file kept under the app's files
 * directory. The directory path is read once, when an instance is built.
 */
package app.webview

import appcontext.AppContextHolder
import com.solraren.android.core.features.http.HttpConnection
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.utils.BuildConfiguration
import com.solraren.android.internal.core.telemetry.Telemetry
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.plus

internal class WebViewTagDownloader {

    private val logger = Logger(TAG)

    private val httpConnection: HttpConnection = HttpConnection()

    private val buildConfig = BuildConfiguration()

    /**
     * Null when AppContextHolder has no instance or no context.
     */
    private val cacheDirPath = AppContextHolder.getInstance()?.getContext()?.filesDir?.path

    /**
     * Verify that the tag is at most [MAX_FILE_SIZE] bytes in UTF-8 and contains no control
     * characters other than tab, line feed and carriage return.
     */
    private fun isValidTag(tag: String): Boolean {
        // toByteArray uses UTF-8, so the limit counts bytes, not characters: 400,000 three-byte
        // characters make 1,200,000 bytes and fail.
        val tagBytes = tag.toByteArray()
        if (tagBytes.size > MAX_FILE_SIZE) {
            logger.warn("Attempting to download a WebView tag that is exceedingly large.")
            Telemetry.Companion.trackEvent(
                "webview_tag_sanitization_failed",
                mapOf(
                    "reason" to "size_exceeded",
                    "size_bytes" to tagBytes.size.toString()
                )
            )
            return false
        }
        tag.forEach {
            // Rejects characters below space (codes 0 to 31) other than tab, line feed and
            // carriage return, and stops at the first one; the size check runs before this loop.
            if (it < ' ' && it != '\t' && it != '\n' && it != '\r') {
                logger.warn("Attempting to download a WebView tag that contains control characters.")
                Telemetry.Companion.trackEvent(
                    "webview_tag_sanitization_failed",
                    mapOf(
                        "reason" to "control_characters"
                    )
                )
                return false
            }
        }
        return true
    }

    /**
     * Coroutine scope on the IO dispatcher, named with TAG.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO) + CoroutineName(TAG)

    fun deleteCachedTag() {
        // The file name is the same each time, so there is only one cached tag to delete.
        val localPath = cacheDirPath + File.separator + CACHED_TAG_FILE_NAME
        try {
            val file = File(localPath)
            if (file.exists()) {
                file.delete()
                logger.info("Deleted cached tag")
            }
        } catch (e: IOException) {
            logger.warn("Failed to delete tag data")
        }
    }

    private companion object {
        private const val TAG = "WebViewTagDownloader"
        private const val CACHED_TAG_FILE_NAME = "tag.js"
        private const val MAX_FILE_SIZE = 1_000_000
    }
}
