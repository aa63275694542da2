/*
 * Adapts InteractionListener callbacks to a TouchListener by passing each touch and release call
 * straight through with the same arguments; it keeps no state of its own.
 */
package gesture.listener

import android.view.MotionEvent
import android.view.View
import interaction.InteractionListener

/**
 * Forwards user interaction events to a [TouchListener].
 */
internal class UserInteractionDelegate(
    private val oneAgentUserInteractionManager: TouchListener,
) : InteractionListener {
    override fun onTouch(rootView: View, event: MotionEvent) {
        oneAgentUserInteractionManager.onTouch(rootView, event)
    }

    override fun onRelease(view: View) {
        oneAgentUserInteractionManager.onRelease(view)
    }
}
