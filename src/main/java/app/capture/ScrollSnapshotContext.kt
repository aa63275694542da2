/*
 * Bundles a j and a SnapshotPausingController into one read-only object passed as a unit.
 */
package app.capture

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.j

class ScrollSnapshotContext(
    val scrollRecorder: j,
    val snapshotPausingController: SnapshotPausingController
)
