/*
 * Chooses a capture strategy by SDK level when constructed. On Q and above, PixelCopy copies the
 * view's window into a scaled bitmap on a dedicated handler thread. The bitmap is written into the
 * shared result only if the capture id still matches, and a latch is returned. Below Q, the view
 * is drawn into the result during the call, and null is returned.
 */
package norlavo.multiwindow

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import drarazo.BitmapCapturer
import drarazo.ScreenCapture
import com.solraren.android.core.features.logging.Logger
import curtains.phoneWindow
import norlavo.logging.TreeLogger
import norlavo.masking.NorlaVoMaskingConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger

internal class MultiWindowCapturer(
    private val norlaVoConfiguration: NorlaVoMaskingConfig,
    private val treeLogger: TreeLogger,
) {

    private val logger = Logger("MultiWindowCapturer")

    private val screenCaptureHolder = BitmapCapturer()
    private val screenCaptureResult = ScreenCapture.ScreenCaptureResult()
    /**
     * Compared against expectedId in the PixelCopy callback; once the counter moves past it, late
     * results are dropped.
     */
    private val captureId: AtomicInteger = AtomicInteger(0)

    // Select capture strategy based on SDK version
    private val strategy: CaptureStrategy =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PixelCopyCapturer()
        } else {
            LegacyCapturer()
        }

    /**
     * A returned latch means the result arrives asynchronously; null means nothing is pending.
     */
    interface CaptureStrategy {
        fun capture(
            screenCaptureResult: ScreenCapture.ScreenCaptureResult,
            view: View,
            x: Int,
            y: Int,
            scale: Float,
            captureId: AtomicInteger,
            expectedId: Int
        ): CountDownLatch?

        fun stop()
    }

    // Modern API (Android 10+)
    private class PixelCopyCapturer : CaptureStrategy {
        /**
         * Started at construction and used until stop(); PixelCopy callbacks run on its looper.
         */
        private val handlerThread =
            HandlerThread("HardwareRenderer").apply { start() }

        @RequiresApi(Build.VERSION_CODES.Q)
        override fun capture(
            screenCaptureResult: ScreenCapture.ScreenCaptureResult,
            view: View,
            x: Int,
            y: Int,
            scale: Float,
            captureId: AtomicInteger,
            expectedId: Int,
        ): CountDownLatch? {
            val handler = Handler(handlerThread.looper)
            (view.phoneWindow)?.let { window ->

                val latch = CountDownLatch(1)
                // The bitmap is the view size divided by scale and truncated: width 1080 at scale
                // 2 gives 540.
                val bitmap = Bitmap.createBitmap(
                    (view.width / scale).toInt(),
                    (view.height / scale).toInt(),
                    Bitmap.Config.ARGB_8888
                )
                PixelCopy.request(window, bitmap, { result ->
                    if (result == PixelCopy.SUCCESS && captureId.get() == expectedId) {
                        // Offsets are scaled the same way, so x = 301 at scale 2 gives 150.
                        screenCaptureResult.bitmapCapturer.writeBitmap(
                            bitmap,
                            (x / scale).toInt(),
                            (y / scale).toInt(),
                        )
                    }

                    // Counted down whether or not the copy succeeded, so a waiter is released even
                    // on failure.
                    latch.countDown()
                }, handler)
                return latch
            }

            // Reached when the view has no phone window; no copy is requested.
            return null
        }

        override fun stop() {
            // Ends the thread once messages already due have been handled.
            handlerThread.quitSafely()
        }
    }

    // Legacy API (Android 9 and below)
    private class LegacyCapturer : CaptureStrategy {
        /**
         * Draws synchronously at the unscaled x and y, then discards the result, so there is
         * nothing to await.
         */
        override fun capture(
            screenCaptureResult: ScreenCapture.ScreenCaptureResult,
            view: View,
            x: Int,
            y: Int,
            scale: Float,
            captureId: AtomicInteger,
            expectedId: Int
        ): CountDownLatch? =
            screenCaptureResult.bitmapCapturer.captureView(
                view,
                screenCaptureResult.viewTree,
                x,
                y,
            ).let { null }

        override fun stop() = Unit
    }
}
