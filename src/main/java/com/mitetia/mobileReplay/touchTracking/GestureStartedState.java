/*
 * One state of the touch-gesture state machine, active while a gesture is in progress. For each
 * MotionEvent it records moves (throttled by the context's sampling interval), secondary pointers
 * going down or up, and the final lift through contextGesture.logTouch. On ACTION_UP it ends the
 * gesture and hands the context a fresh PendingGestureState, so later events go there.
 */
package com.mitetia.mobileReplay.touchTracking;

import android.view.MotionEvent;

import com.mitetia.sdk.Logging;

import java.util.Date;

public class GestureStartedState implements GestureState {
    /**
     * Wall-clock time in ms of the last logged move sample; it starts at 0, so the first move
     * after this state is created is always logged.
     */
    private long lastMotion;

    public void onTouch(MotionEvent ev, GestureStateContext contextGesture) {
        // raw action from the event object, including the pointer index bits
        final int pointerIndex = ev.getAction();
        float diffX = 0;
        float diffY = 0;

        final float diffs[] = {0, 0};
        // The offset between view-relative and screen coordinates, taken from the primary pointer;
        // subtracting it later turns view coordinates into screen coordinates. Example: getX 50,
        // getRawX 150 gives diffX -100, so a pointer at view x 70 is logged at 170.
        diffX = ev.getX() - ev.getRawX();
        diffY = ev.getY() - ev.getRawY();
        diffs[0] = diffX;
        diffs[1] = diffY;

        // get pointer ID
        final int pointerId;
        // get masked (not specific to a pointer) action
        final int maskedAction = pointerIndex & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_MOVE: { // a pointer was moved

                final long checkpoint = new Date().getTime();
                int pointerCnt = ev.getPointerCount();
                // Move sampling: with an interval of 100 and lastMotion 1000, a move at 1080 is
                // dropped, while one at 1101 is logged and becomes the new lastMotion. Each sample
                // logs every active pointer.
                if (checkpoint - lastMotion > contextGesture.getSamplingInterval()) {
                    lastMotion = checkpoint;
                    for (int i = 0; i < pointerCnt; ++i) {
                        int id = ev.getPointerId(i);
                        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("ACTION_MOVE (id=>%d): x=>%f y=>%f", id, ev.getX(i), ev.getY(i)));
                        // The raw action value is passed on, and TouchHandler.logTouch compares it
                        // against exact action constants.
                        contextGesture.logTouch(pointerIndex, ev.getPointerId(i), ev.getX(i) - diffs[0], ev.getY(i) - diffs[1]);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "ACTION_POINTER_UP");
                // extract the index of the pointer that left the touch sensor
                final int pointerIndexUp = (pointerIndex & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                pointerId = ev.getPointerId(pointerIndexUp);
                contextGesture.logTouch(MotionEvent.ACTION_POINTER_UP, pointerId, ev.getX(pointerIndexUp) - diffs[0], ev.getY(pointerIndexUp) - diffs[1]);
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "ACTION_POINTER_DOWN");
                final int pointerIndexDown = (pointerIndex & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                pointerId = ev.getPointerId(pointerIndexDown);
                contextGesture.logTouch(MotionEvent.ACTION_POINTER_DOWN, pointerId, ev.getX(pointerIndexDown) - diffs[0], ev.getY(pointerIndexDown) - diffs[1]);
                break;
            }

            case MotionEvent.ACTION_UP: {
                Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "ACTION_UP");
                // By ACTION_UP only one pointer is left, so index 0 is the one that lifted.
                pointerId = ev.getPointerId(0);
                contextGesture.logTouch(pointerIndex, pointerId, ev.getX(0) - diffs[0], ev.getY(0) - diffs[1]); //  add the difference allow for the negative status bar offset.
                // The gesture is closed before the state switch, so the end log still uses the
                // current gesture id.
                contextGesture.endGesture();

                GestureState state = new PendingGestureState();

                contextGesture.setState(state);

                break;
            }

            // ACTION_DOWN, ACTION_CANCEL and other actions are ignored while in this state.
            default: {
                break;
            }
        }
    }
}
