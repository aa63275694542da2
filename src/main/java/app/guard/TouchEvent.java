package app.guard;

import android.view.MotionEvent;

class TouchEvent {
    TouchEvent(MotionEvent event, int pointerIndex, int actionIndex) {
        this.event = event;
        this.actionIndex = actionIndex;
        this.pointerIndex = pointerIndex;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public int getActionIndex() {
        return actionIndex;
    }

    public int getPointerIndex() {
        return pointerIndex;
    }

    private final MotionEvent event;
    private final int actionIndex;
    private final int pointerIndex;
}
