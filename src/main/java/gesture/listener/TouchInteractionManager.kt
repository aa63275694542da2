/*
 * Forwards touch events and view releases from the touch listener interface to a touch handler
 * obtained once from the factory.
 */
package gesture.listener

import android.view.MotionEvent
import android.view.View
import com.dynatrace.agent.userinteraction.handler.TouchUserInteractionHandler
import com.dynatrace.agent.userinteraction.handler.UserInteractionHandler
import com.dynatrace.agent.userinteraction.handler.UserInteractionHandlerFactory

/**
 * Manager for touch interactions.
 */
internal class TouchInteractionManager(
    userInteractionHandlerFactory: UserInteractionHandlerFactory,
) : TouchListener {
    /**
     * The cast throws at construction if the factory returns a handler that is not a
     * TouchUserInteractionHandler for the TOUCH type.
     */
    private val touchHandler =
        userInteractionHandlerFactory.getHandler(UserInteractionHandler.Type.TOUCH)
            as TouchUserInteractionHandler

    override fun onTouch(
        rootView: View,
        event: MotionEvent,
    ) {
        touchHandler.onTouchEvent(rootView, event)
    }

    override fun onRelease(
        view: View,
    ) {
        touchHandler.reportViewInteraction(view)
    }
}
