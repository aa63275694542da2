/*
 * Gets a touch-type handler from the factory once and forwards each touch and release callback to
 * it with the same arguments.
 */
package gesture.listener

import android.view.MotionEvent
import android.view.View
import com.dynatrace.agent.userinteraction.handler.TouchUserInteractionHandler
import com.dynatrace.agent.userinteraction.handler.UserInteractionHandler
import com.dynatrace.agent.userinteraction.handler.a_2

/**
 * Manager for touch interactions.
 */
internal class TouchInteractionManager(
    userInteractionHandlerFactory: a_2,
) : TouchListener {
    /**
     * Because of this cast, construction throws ClassCastException if the factory returns any
     * other handler type for TOUCH.
     */
    private val touchHandler =
        userInteractionHandlerFactory.a(UserInteractionHandler.Type.TOUCH)
            as TouchUserInteractionHandler

    override fun onTouch(
        rootView: View,
        event: MotionEvent,
    ) {
        touchHandler.c(rootView, event)
    }

    override fun onRelease(
        view: View,
    ) {
        touchHandler.e(view)
    }
}
