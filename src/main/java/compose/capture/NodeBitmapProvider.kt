package compose.capture

import android.graphics.Bitmap
import com.solraren.android.core.communication.norlavo.c_2

class NodeBitmapProvider(
    private val data: CompositionData,
    private val nodeCache: BitmapCache
) : c_2 {
    /**
     * Stays null until d() runs with a sized composition, so b() returns null before then.
     */
    private var cachedBitmap: RenderedComposition? = null
    override fun a(): Boolean {
        return false
    }

    override fun b(): Bitmap? {
        return cachedBitmap?.render()
    }

    override fun c(): Boolean {
        return true
    }

    override fun d() {
        // A zero-size composition leaves any earlier cached render in place rather than clearing
        // it.
        if (data.width > 0 && data.height > 0) { // only render once the composition has a size
            cachedBitmap = nodeCache.getOrRender(data)
        }
    }

    override fun getBackgroundColor(): Int? {
        return null
    }
}
