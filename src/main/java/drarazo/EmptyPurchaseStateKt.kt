package drarazo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.solraren.android.core.features.logging.Logger
import java.lang.ref.WeakReference
import strategy.DirtyStrategy

/**
 * One cached snapshot of a view in PreDrawTracker: when it was made, whether the view was masked
 * ([flagged]), whether the view has been redrawn since ([dirty]), and the snapshot itself, taken
 * the first time it is read. [mode] and [ttl] decide when PreDrawTracker takes a new one.
 */
internal class EmptyPurchaseStateKt(
    val viewRef: WeakReference<View>,
    private val logger: Logger,
    val flagged: Boolean,
    val mode: DirtyStrategy = DirtyStrategy.DIRTY_STRATEGY_ANY,
    val ttl: Long = DEFAULT_TTL_MS,
) {
    val timestamp: Long = System.currentTimeMillis()

    /** Set by the view's pre-draw listener once the view is redrawn. */
    @Volatile
    var dirty: Boolean = false

    val snapshot: Snapshot by lazy { Snapshot(take()) }

    /** A taken snapshot; toBitmap gives null when the view was gone or had no size. */
    class Snapshot(private val bitmap: Bitmap?) {
        fun toBitmap(): Bitmap? = bitmap
    }

    private fun take(): Bitmap? {
        val view = viewRef.get() ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            if (flagged) {
                // A masked view is recorded as a plain block, without its content.
                bitmap.eraseColor(MASK_COLOR)
            } else {
                val canvas = Canvas(bitmap)
                canvas.translate(-view.scrollX.toFloat(), -view.scrollY.toFloat())
                view.draw(canvas)
            }
            bitmap
        } catch (e: Throwable) {
            logger.k(e, "Snapshot of $view failed")
            null
        }
    }

    private companion object {
        const val DEFAULT_TTL_MS = 500L
        val MASK_COLOR = Color.GRAY
    }
}
