package drarazo

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.internal.features.norlavo.a_2

internal class BitmapCapturer {
    private val logger = Logger("BitmapCapturer")

    private var bitmapCount = 0

    fun capture(root: ViewLight) {
        try {
            // The count is reset on each pass so the logged value covers only this capture.
            bitmapCount = 0
            val begin = System.currentTimeMillis()
            drawRecursive(root)
            val duration = System.currentTimeMillis() - begin
            logger.h("CreateBitmap Stats: t=$duration c=$bitmapCount")
        } catch (es: Throwable) {
            logger.k(es, "Bitmap creation fails")
        }
    }

    private fun drawRecursive(view: ViewLight) {
        // Each view has its own try, so a failure on one view still lets its children be visited
        // below.
        try {
            if (!view.P() && view.C() > 0f && view.O() && !view.N()) {
                view.A()?.d()
                bitmapCount++
            }
        } catch (e: Throwable) {
            a_2.a(logger, "Fatal error drawing: $view", e)
        }
        for (child in view.g()) {
            drawRecursive(child)
        }
    }
}
