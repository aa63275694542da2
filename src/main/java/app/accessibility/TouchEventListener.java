package app.accessibility;

import android.view.View;
import android.view.ViewGroup;

public interface TouchEventListener
        extends ViewGroup.OnHierarchyChangeListener, View.OnFocusChangeListener {

    EventHolder.TimedEvent getDownEvent();

    EventHolder.TimedEvent peekDownEvent();

    int getDownEventCount();

    void addTargetEvent(EventHolder.TimedEvent timedEvent, InputEvents.KeyAction action, int keycode);

    void addTargetEvent(long eventTime, InputEvents.KeyAction action, int keycode, double pressure);
}
