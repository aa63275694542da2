/*
 * Owns a background coroutine context for overlay work and tears overlay capture state down when
 * stopped. A single StopObserver bound to this instance is handed out so that a lifecycle can
 * trigger stop(). stop() cancels the context and clears the scroll view capture's capturing flag
 * and current capture. It then restores scroll on the main thread and sets the shared snapshot
 * state flow back to Idle.
 */
package clientmode.overlay

import android.os.Build
import app.capture.RegularRecorderProvider
import app.capture.ScrollSnapshotContext
import app.capture.SnapshotPausingController
import app.capture.UnifiedSnapshotUseCase
import capture.VerticalComposeLazyUseCase
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.SnapshotState
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.ConfirmationBadge
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.DeviceTagCreator
import com.solraren.android.core.features.logging.Logger
import config.SnapshotConfigCreator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigation.Navigator
import walletadd.GlassPane

class OverlayViewModel(
    private val regularSnapshotCaptureUseCase: RegularRecorderProvider,
    private val scrollViewCaptureUseCase: DeviceTagCreator,
    private val recyclerViewCaptureUseCase: ConfirmationBadge,
    private val composeScrollUseCase: ScrollSnapshotContext<*>,
    private val verticalComposeLazyUseCase: VerticalComposeLazyUseCase,
    private val unifiedSnapshotUseCase: UnifiedSnapshotUseCase,
    private val glassPane: GlassPane,
    private val snapshotConfigCreator: SnapshotConfigCreator,
    private val navigator: Navigator,
    private val snapshotStateFlow: MutableStateFlow<SnapshotState>,
    private val snapshotPausingController: SnapshotPausingController,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and cancelling this
     * context in stop() cancels all of them.
     */
    private val coroutineContext: CoroutineContext =
        SupervisorJob() + Dispatchers.Default

    private val logger = Logger("OverlayViewModel")

    private val sdkVersion = Build.VERSION.SDK_INT
    /**
     * Created once, so getStopObserver returns the same instance each time and the lifecycle can
     * later remove that exact observer.
     */
    private val stopObserver = StopObserver(this)

    fun stop() {
        coroutineContext.cancel()

        // Reset the scroll view capture and finish its cleanup on the main thread
        scrollViewCaptureUseCase.state.isCapturing.set(false)
        scrollViewCaptureUseCase.currentCapture = null
        // This uses a fresh scope rather than the cancelled context, so the restore still runs
        // after stop(), and it runs on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            scrollViewCaptureUseCase.restoreScroll()
        }

        // Because the restore is launched asynchronously, Idle may be published before the scroll
        // has been restored.
        snapshotStateFlow.value = SnapshotState.Idle
    }

    fun getStopObserver(): StopObserver = stopObserver
}
