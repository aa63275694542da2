/*
 * Wraps a MutableStateFlow of e, so any holder can set the current e and others can observe it.
 */
package app.capture

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.e
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow

internal class SnapshotStatusPublisher(
    val snapshotStateFlow: MutableStateFlow<e>
) {
    /**
     * Each instance creates its own Logger with the tag SnapshotStatus.
     */
    val logger = Logger("SnapshotStatus")
}
