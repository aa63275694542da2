/*
 * Touch listener that feeds every MotionEvent to registered listeners and then to the current
 * GestureState, which may replace itself through setState. States call back into logTouch,
 * beginGesture and endGesture. logTouch maps the action to a TouchEventData type and publishes it
 * with the gesture id to EventStorage under the current session group and session ids.
 */
package com.mitetia.mobileReplay.touchTracking;

import android.view.MotionEvent;
import android.view.View;

import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.mobileReplay.domain.TouchEventData;
import com.mitetia.sdk.Logging;
import com.mitetia.sdk.instrumentation.BroadcastTouchListener;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;

public class TouchHandler implements View.OnTouchListener, GestureStateContext {
    private String sessionGroupId;
    private String sessionId;
    /**
     * Every handler starts waiting for a gesture; the states swap this field as touches arrive.
     */
    private GestureState state = new PendingGestureState();
    private BroadcastTouchListener broadcastTouchListener;
    private EventStorage storage;
    private int samplingInterval;
    /**
     * Set by beginGesture; logTouch and endGesture read it, so a gesture must be begun before
     * either runs.
     */
    private UUID gestureId;

    public TouchHandler(String sessionGroupId, String sessionId, int samplingInterval, EventStorage storage) {
        broadcastTouchListener = new BroadcastTouchListener();
        this.samplingInterval = samplingInterval;
        this.storage = storage;
        this.sessionGroupId = sessionGroupId;
        this.sessionId = sessionId;
    }

    public void addTouchListener(View.OnTouchListener listener) {
        // The listener is wrapped in a WeakReference, so this handler does not keep it reachable;
        // the caller has to hold its own reference.
        broadcastTouchListener.addOnTouchListener(new WeakReference<>(listener));
    }

    public void removeTouchListener(View.OnTouchListener listener) {
        broadcastTouchListener.removeOnTouchListener(listener);
    }

    /**
     * Only events published after this call go to the new ids; an in-progress gesture keeps its
     * gesture id.
     */
    public void updateSessionIDs(String sessionGroupId, String sessionId) {
        this.sessionGroupId = sessionGroupId;
        this.sessionId = sessionId;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Other listeners see the event before gesture tracking runs. Returning false leaves the
        // event unconsumed, so the view's own handling still happens.
        broadcastTouchListener.onTouch(view, event);
        state.onTouch(event, this);
        return false;
    }


    public void setState(GestureState value) {
        state = value;
    }

    public int getSamplingInterval() {
        return samplingInterval;
    }

    public void beginGesture() {
        gestureId = UUID.randomUUID();
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Starting gesture (%s)", gestureId.toString()));
    }

    public void endGesture() {
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Ending gesture (%s)", gestureId.toString()));
    }

    public void logTouch(int action, int id, float x, float y) {
        // note x and y are relative the specific view, not screen coordinates
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Touch event (%s) (id=>%d): x=>%f y=>%f", getActionName(action), id, x, y));
        // Initial value only; every switch branch below sets the type again.
        TouchEventData.Type touchEventType = TouchEventData.Type.TOUCH_DOWN;


        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                touchEventType = TouchEventData.Type.TOUCH_DOWN;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                touchEventType = TouchEventData.Type.MOVE;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                touchEventType = TouchEventData.Type.TOUCH_UP;
                break;
            }
            default: {
                Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Unhandled action %s", getActionName(action)));
                // Actions without a mapping are still published, typed UNDEFINED.
                touchEventType = TouchEventData.Type.UNDEFINED;
                break;
            }
        }

        // Coordinates are truncated toward zero by the int cast, e.g. 12.9 becomes 12 and -0.5
        // becomes 0. The pointer id is stored as text.
        TouchEventData touch = new TouchEventData((int) x, (int) y, Integer.toString(id), touchEventType, gestureId.toString());
        // Timestamped when logged, not with the MotionEvent's own time.
        SessionEvent<TouchEventData> event = new SessionEvent<TouchEventData>(touch, new Date().getTime());
        storage.publishSessionEvent(sessionGroupId, sessionId, event);
    }

    public void logMaskedTouch() {
        // A masked touch has zero coordinates and empty pointer and gesture ids, so no position or
        // gesture is recorded.
        TouchEventData touch = new TouchEventData(0, 0, "", TouchEventData.Type.TOUCH_MASKED, "");
        SessionEvent<TouchEventData> event = new SessionEvent<TouchEventData>(touch, new Date().getTime());
        storage.publishSessionEvent(sessionGroupId, sessionId, event);
    }

    private String getActionName(int action) {
        switch (action){
            case MotionEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case MotionEvent.ACTION_UP:
                return "ACTION_UP";
            case MotionEvent.ACTION_MOVE:
                return "ACTION_MOVE";
            case MotionEvent.ACTION_POINTER_UP:
                return "ACTION_POINTER_UP";
            case MotionEvent.ACTION_POINTER_DOWN:
                return "ACTION_POINTER_DOWN";
            // Unnamed actions are shown by number, e.g. ACTION_CANCEL prints "3".
            default:
                return Integer.toString(action);
        }
    }
}
