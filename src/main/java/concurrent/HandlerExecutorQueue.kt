/*
 * Runs tasks on an Android Handler, either on a HandlerThread it creates and starts itself or on a
 * Looper the caller supplies. Tasks with a positive delay are posted delayed and the rest are
 * posted at once. Both paths wrap the task so that an exception is logged instead of being thrown
 * on the looper thread.
 */
package concurrent

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import apptentive.com.android.concurrent.ExecutorQueue
import apptentive.com.android.core.q
import apptentive.com.android.util.d
import apptentive.com.android.util.f

class HandlerExecutorQueue : ExecutorQueue {
    /**
     * Null when the queue was built on a caller's Looper, so only the name-only constructor owns a
     * thread.
     */
    private val handlerThread: HandlerThread?
    private val handler: Handler

    constructor(name: String) : super(name) {
        handlerThread = HandlerThread(name)
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    constructor(looper: Looper, name: String) : super(name) {
        handlerThread = null
        handler = Handler(looper)
    }

    override fun c(delay: Double, task: () -> Unit) {
        // A delay of zero or less skips postDelayed and is queued immediately.
        if (delay > 0f) {
            val delayMillis = q.f(delay)
            handler.postDelayed({ runTaskOnHandlerDelayed(task) }, delayMillis)
        } else {
            handler.post { runTaskOnHandler(task) }
        }
    }

    private fun runTaskOnHandler(task: () -> Unit){
        try {
            task()
        } catch (e: Exception) {
            d.e(f.a.d(), "Exception while dispatching task", e)
        }
    }

    private fun runTaskOnHandlerDelayed(task: () -> Unit) {
        try {
            task()
        } catch (e: Exception) {
            d.e(f.a.d(), "Exception while dispatching task", e)
        }
    }
}
