/*
 * Prepares view snapshots for collection. collectViews first rewrites four values on every node of
 * the ViewLight tree through deviceInfo.pxToDp. It then passes the root and timestamp to a
 * MutationDetector and returns that result. markMutationPending sets the detector's pending flag,
 * and clear and detach both recycle the detector's lastView while holding the detector's lock.
 */
package tracking.events

import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.core.system.DeviceInfo
import norlavo.api.ReplayComponent
import norlavo.api.ViewCollector
import norlavo.processing.MutationDetector

internal class ViewTreeSanitizer(
    private val deviceInfo: DeviceInfo,
) : ViewCollector,
    ReplayComponent {
    private val mutationDetector = MutationDetector()

    override fun markMutationPending() {
        mutationDetector.pending = true
    }

    override fun collectViews(
        root: ViewLight,
        timestamp: Long,
    ): ArrayList<Any> {
        sanitizeTree(root)
        return mutationDetector.collect(root, timestamp)
    }

    /**
     * Recursive and depth-first, so every descendant is converted in place before collection, and
     * the recursion goes as deep as the tree.
     */
    fun sanitizeTree(view: ViewLight) {
        view.o0(deviceInfo.pxToDp(view.v()))
        view.q0(deviceInfo.pxToDp(view.x()))
        view.B0(deviceInfo.pxToDp(view.F()))
        view.d0(deviceInfo.pxToDp(view.m()))
        val children = view.g()
        children.forEach { sanitizeTree(it) }
    }

    override fun clear() {
        synchronized(mutationDetector) {
            mutationDetector.lastView?.let { ViewLight.L.recycleRecursive(it) }
            mutationDetector.lastView = null
        }
    }

    override fun detach() {
        synchronized(mutationDetector) {
            mutationDetector.lastView?.let { ViewLight.L.recycleRecursive(it) }
            mutationDetector.lastView = null
        }
    }
}
