/*
 * Captures one snapshot of the view held by the glass pane and hands it on, reporting progress and
 * failures through the publisher's state flow. captureSnapshot wraps the view in a ui node, runs
 * UiNodeSnapshotProcessor for a capture and a preview bitmap, builds a Snapshot and passes it to
 * sendSnapshot. sendSnapshot either gives the snapshot to the screen graph callback or, when the
 * external views processor's e() returns true, routes it through that processor. Each method casts
 * glassPane to GlassPaneImpl.
 */
package app.capture

import app.config.CaptureConfig
import app.external.callback.ExternalViewCallback
import app.overlay.GlassPane
import app.overlay.GlassPaneImpl
import app.scroll.snapshot.UiNodeSnapshotProcessor
import app.scroll.snapshot.UiNodeSnapshotProcessorProvider
import app.snapshot.Snapshot
import com.solraren.android.analytics.internal.features.clientmode.screencapture.g
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.c_2
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.e
import com.solraren.android.core.features.logging.Logger
import kotlinx.coroutines.yield

internal class UnifiedSnapshotUseCase(
    private val glassPane: GlassPane,
    private val snapshotStatusPublisher: SnapshotStatusPublisher,
    private val uiNodeSnapshotProcessorProvider: UiNodeSnapshotProcessorProvider,
    private val externalViewsProcessor: com.solraren.android.analytics.internal.features.clientmode.screencapture.d,
    private val screenGraphCallback: c_2,
    private val uiNodeContext: com.solraren.android.analytics.internal.model.d.b_2
) {

    private val logger = Logger("UnifiedSnapshotRegularUseCase")

    /**
     * Throwables from the steps below end as a failure status on the flow instead of propagating.
     */
    suspend fun captureSnapshot(captureConfig: CaptureConfig) {
        try {
            // When the referenced view is gone, the method returns without emitting any status.
            val viewGroup = (glassPane as GlassPaneImpl).viewRef.get() ?: return
            logger.l("Starting unified snapshot: $captureConfig")
            val uiNode = com.solraren.android.analytics.internal.model.d(uiNodeContext, viewGroup)
            // Emitted before the processor runs, so collectors see it ahead of any later success
            // or failure status.
            snapshotStatusPublisher.snapshotStateFlow.emit(e.f)
            val processor = UiNodeSnapshotProcessor(uiNodeSnapshotProcessorProvider, captureConfig, uiNode)
            val screenCapture = processor.process() as g
            // error() throws IllegalStateException; its message lacks "hardware bitmap", so the
            // catch below reports kind e.b_2.e_2.
            val previewBitmap = processor.previewBitmap ?: error("No preview bitmap")
            val snapshot = buildSnapshot(screenCapture)
            // A null excludedView means nothing is excluded; this flag goes with the snapshot to
            // whichever receiver sendSnapshot picks.
            val hasNoExclusions = captureConfig.excludedView == null
            sendSnapshot(snapshot, previewBitmap, hasNoExclusions)
            logger.l("Done")
        } catch (throwable: Throwable) {
            // yield() throws if the coroutine has been cancelled, so a cancellation is not
            // reported as a capture failure.
            yield()
            val pageName = (glassPane as GlassPaneImpl).pageName.orEmpty()
            // OutOfMemoryError maps to e.b_2.f, a message containing "hardware bitmap" to
            // e.b_2.a_2, and anything else, including a null message, to e.b_2.e_2.
            val errorKind = when {
                throwable is OutOfMemoryError -> e.b_2.f
                throwable.message?.contains("hardware bitmap") == true -> e.b_2.a_2
                else -> e.b_2.e_2
            }
            snapshotStatusPublisher.logger.k(throwable, "Failed to capture screen: $errorKind")
            // The failure status carries the page name, which is empty when the pane has none.
            snapshotStatusPublisher.snapshotStateFlow.emit(e.a_2(errorKind, pageName))
        }
    }

    /**
     * Reads page info, name and custom variables from the pane at call time; the single capture
     * becomes the only node.
     */
    fun buildSnapshot(screenCapture: g): Snapshot {
        val snapshot = Snapshot()
        val pane = glassPane as GlassPaneImpl
        snapshot.pageInfo = pane.pageInfo
        snapshot.pageName = pane.pageName.orEmpty()
        snapshot.customVars = pane.customVars
        snapshot.nodes = listOf(screenCapture)
        return snapshot
    }

    suspend fun sendSnapshot(snapshot: Snapshot, screenBitmap: String, hasNoExclusions: Boolean) {
        // When e() is false, e.g is emitted and the snapshot goes straight to the screen graph
        // callback; otherwise the external views processor receives it along with the callback and
        // the state flow.
        if (!externalViewsProcessor.e()) {
            logger.l("Sending snapshot")
            snapshotStatusPublisher.snapshotStateFlow.emit(e.g)
            screenGraphCallback.a(snapshot, screenBitmap, hasNoExclusions)
        } else {
            (glassPane as GlassPaneImpl).viewRef.get()?.let { viewGroup ->
                externalViewsProcessor.a(
                    snapshot,
                    viewGroup,
                    hasNoExclusions,
                    uiNodeSnapshotProcessorProvider.externalViewConfig
                )
            }
            // If the view reference was cleared, the a() call above is skipped, but c() below
            // still runs.
            logger.l("Passing snapshot processing to external view")
            val externalViewCallback = ExternalViewCallback(
                ExternalViewCallback.DEFAULT,
                hasNoExclusions
            )
            externalViewsProcessor.c(
                snapshot,
                screenBitmap,
                externalViewCallback,
                screenGraphCallback,
                snapshotStatusPublisher.snapshotStateFlow
            )
        }
    }
}
