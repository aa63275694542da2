package drarazo

import android.util.LruCache
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.solraren.android.core.features.logging.Logger
import strategy.DirtyStrategy
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class PreDrawTracker {

    internal val logger = Logger("BitmapCapturer")

    /**
     * Holds at most 250 entries. newValue is null on eviction or removal but not on replacement by
     * put, so only then is the id's pre-draw listener dropped as well.
     */
    internal inner class PreDrawListenerCache : LruCache<Long, EmptyPurchaseStateKt>(250) {
        override fun entryRemoved(
            evicted: Boolean,
            key: Long,
            oldValue: EmptyPurchaseStateKt,
            newValue: EmptyPurchaseStateKt?,
        ) {
            if (newValue == null) {
                try {
                    listeners.remove(key)?.let { listener ->
                        oldValue.viewRef.get()?.apply {
                            viewTreeObserver?.removeOnPreDrawListener(
                                listener,
                            )
                            logger.h("View listener replaced")
                        }
                    }
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * Removes the pre-draw listener of a view once the view is detached from its window.
     */
    class AttachStateListener(
        private val boundView: View,
        private val tracker: PreDrawTracker,
        private val id: Long,
        private val attachedView: View,
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            // Unregisters itself so it runs once per binding.
            boundView.removeOnAttachStateChangeListener(this)
            tracker.listeners.remove(id)?.let { listener ->
                attachedView.viewTreeObserver?.removeOnPreDrawListener(listener)
                tracker.logger.h("View $id listener removed")
            }
        }
    }

    internal fun obtain(view: View, id: Long, isLastScreen: Boolean): EmptyPurchaseStateKt {
        register(view, id)
        val cached = cache[id]
        // A missing entry or a change of isLastScreen always forces a new entry. Otherwise, with
        // REFRESH or NEVER, an entry older than 1000 ms is rebuilt: made at t=0, it is still
        // returned at t=900 and replaced at t=1200.
        val isDirty = cached?.run {
            var dirty = false
            if (isLastScreen != flagged) {
                dirty = true
            } else {
                when (mode) {
                    DirtyStrategy.DIRTY_STRATEGY_ANY -> {
                        dirty = this.dirty
                    }

                    DirtyStrategy.DIRTY_STRATEGY_ALL -> {
                        dirty = this.dirty && System.currentTimeMillis() - timestamp > ttl
                    }

                    DirtyStrategy.DIRTY_STRATEGY_REFRESH,
                    DirtyStrategy.DIRTY_STRATEGY_NEVER -> {
                        dirty = System.currentTimeMillis() - this.timestamp > 1000L
                    }
                }
            }
            return@run dirty
        } ?: true

        // cached is non-null here, since a missing entry yields true.
        if (!isDirty) return cached!!

        val entry = EmptyPurchaseStateKt(WeakReference(view), logger, isLastScreen)
        cache.put(id, entry)
        return entry
    }

    fun clear() {
        listeners.clear()
        cache.evictAll()
    }

    private fun register(view: View, id: Long) {
        // One listener per id, so repeated obtain calls never stack listeners.
        if (listeners.containsKey(id)) return
        val viewWeak = WeakReference(view)
        ViewTreeObserver.OnPreDrawListener { markDirty(viewWeak, this, id) }
            .apply {
                view.viewTreeObserver?.addOnPreDrawListener(this)
                if (ViewCompat.isAttachedToWindow(view)) {
                    view.addOnAttachStateChangeListener(AttachStateListener(view, this@PreDrawTracker, id, view))
                } else {
                    listeners.remove(id)?.let { listener ->
                        view.viewTreeObserver?.removeOnPreDrawListener(listener)
                        logger.h("View $id listener removed")
                    }
                }
            }
            .let { listeners.put(id, it) }
    }

    private val listeners = ConcurrentHashMap<Long, ViewTreeObserver.OnPreDrawListener>()
    private val cache = PreDrawListenerCache()

    companion object {
        // Always returns true so drawing goes ahead; the entry is only marked when the view is
        // still reachable and isDirty.
        private fun markDirty(viewRef: WeakReference<View>, tracker: PreDrawTracker, id: Long): Boolean {
            viewRef.get()?.takeIf { v -> v.isDirty }?.apply {
                tracker.cache[id]?.run { dirty = true }
            }
            return true
        }
    }
}
