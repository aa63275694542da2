/*
 * Builds mutation records from view trees with a MutationDetector. When norlaVoBridge.b.r() is
 * true, only ViewEvent entries are returned, and a mark set through markMutationPending posts a
 * flush to mainHandler. Otherwise the detector's full output is returned unchanged. clear and
 * detach both recycle and drop the detector's last tree while holding the detector's lock.
 */
package tracking.events

import android.os.Handler
import com.solraren.android.core.communication.norlavo.ViewLight
import com.solraren.android.internal.features.initialize.i
import norlavo.api.ReplayComponent
import norlavo.api.ViewCollector
import norlavo.event.ViewEvent
import norlavo.processing.MutationDetector

internal class ReplayViewCollector(
    private val norlaVoBridge: i,
    private val mainHandler: Handler
) : ViewCollector, ReplayComponent {
    private val mutationDetector = MutationDetector()

    override fun markMutationPending() {
        mutationDetector.pending = true
    }

    override fun collectViews(root: ViewLight, timestamp: Long): ArrayList<Any> {
        val autocaptureEnabled = norlaVoBridge.b.r()
        return if (autocaptureEnabled) {
            // The mark is read before collect, so the flush decision reflects its state on entry,
            // whatever collect does to it.
            val oldPending = mutationDetector.pending
            val mutations = mutationDetector.collect(root, timestamp)

            val receiverMutations = mutations.filterIsInstanceTo<ViewEvent, ArrayList<Any>>(ArrayList())
            if (oldPending) scheduleFlush()
            receiverMutations
        } else {
            mutationDetector.collect(root, timestamp)
        }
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

    fun scheduleFlush() {
        // Posting defers flushPendingReplay to the handler's thread instead of running it inside
        // collectViews.
        mainHandler.post { flushPendingReplay() }
    }

    private fun flushPendingReplay() {
        norlaVoBridge.b.y()
    }
}
