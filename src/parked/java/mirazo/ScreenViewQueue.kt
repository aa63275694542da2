package mirazo

import appcontext.AppContextHolder

import java.util.concurrent.ConcurrentLinkedQueue

import screenview.ScreenView

/**
 * Holds screen views while tracking is enabled and hands the pending queue to the
 * registered listener once it has a current activity.
 */
internal object ScreenViewQueue {
    /**
     * ConcurrentLinkedQueue lets enqueueing and the listener's processing touch the queue
     * concurrently.
     */
    val pendingViews = ConcurrentLinkedQueue<ScreenView>()

    var queueListener: MotionListener? = null

    /**
     * Views are dropped when there is no app context instance or tracking is disabled.
     */
    fun enqueueScreenView(screenView: ScreenView) {
        AppContextHolder
                .getInstance()
                ?.getTrackingState()
                ?.let {
                    if (it.enabled) {
                        pendingViews.add(screenView)

                        // Without a listener or a live activity, views stay queued until a later
                        // enqueue finds both.
                        queueListener?.let { listener ->
                            listener.activityTracker.activityReference
                            .get()
                            ?.let {
                                listener.processQueue(pendingViews)
                            }
                        }
                    }
                }
    }
}
