/*
 * Wraps one View as a ReplayBitmapSource: backgroundColor reports a ColorDrawable background only
 * when the view is a ViewGroup. captureBitmap fetches a snapshot from the PreDrawTracker, keyed by
 * the ViewLight id and its mask flag. The bitmap property returns that stored result and stays
 * null until a capture succeeds.
 */
package drarazo

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.solraren.android.core.communication.norlavo.ReplayBitmapSource
import com.solraren.android.core.communication.norlavo.ViewLight

internal class ViewSnapshotRecorder(
  private val view: View,
  private val viewLight: ViewLight,
  private val viewCache: PreDrawTracker,
) : ReplayBitmapSource {

  override val backgroundColor
    get() = (view as? ViewGroup)?.background?.let { it as? ColorDrawable }?.color

  override val bitmap: Bitmap?
    get() = capturedBitmap

  override fun isCapturable() = true
  override fun isPlaceholder() = false

  override fun captureBitmap() {
    // Compose host views are not captured here; the previous bitmap is kept
    if (!view.javaClass.name.contains("AndroidComposeView")) {
      capturedBitmap =
        viewCache.obtain(view, viewLight.id, viewLight.isMasked == true).snapshot.toBitmap()
    }
  }

  /**
   * Overwritten on each non-Compose capture; otherwise keeps its last value.
   */
  private var capturedBitmap: Bitmap? = null
}
