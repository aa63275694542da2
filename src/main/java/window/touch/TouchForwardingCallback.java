/*
 * A Window.Callback decorator installed by WindowInstaller. Each touch event first goes to every
 * listener in its DispatchState, in list order, and then to the wrapped callback, whose result is
 * returned. Key events consult the pending-event list before delegating. Every other method passes
 * straight to the wrapped callback, so apart from listener side effects the window behaves as
 * before.
 */
package window.touch;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.Iterator;
import java.util.List;

/**
 * A wrapper for Window.Callback, supports on_touch events tracking
 */
public class TouchForwardingCallback implements Window.Callback {
    /**
     * The callback the window had before installation, or an EmptyWindowCallback when it had none;
     * every returned value comes from it.
     */
    private final Window.Callback wrapped;
    /**
     * The listener and pending-event lists built at installation time and shared read-only.
     */
    private final DispatchState dispatcher;
    public TouchForwardingCallback(Window.Callback callback, DispatchState dispatchState) {
        this.wrapped = callback;
        this.dispatcher = dispatchState;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent) {
        // Generic motion, trackball and shortcut events bypass the touch listeners entirely.
        return this.wrapped.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        Iterator iterator = this.dispatcher.getPendingEvents().iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw null;
        }
        // With an empty pending list, as WindowInstaller creates it, key events go straight to the
        // wrapped callback.
        return this.wrapped.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        return this.wrapped.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        return this.wrapped.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Listeners run first, so they see every touch, including ones the wrapped callback later
        // consumes; a listener that throws stops the event from reaching the wrapped callback.
        Iterator iterator = this.dispatcher.getTouchListeners().iterator();
        while (iterator.hasNext()) {
            ((TouchListener) iterator.next()).onTouch(motionEvent);
        }
        // Only the wrapped callback decides the result, because onTouch returns nothing and so no
        // listener can mark an event as handled.
        return this.wrapped.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent motionEvent) {
        return this.wrapped.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        this.wrapped.onActionModeFinished(actionMode);
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        this.wrapped.onActionModeStarted(actionMode);
    }

    /**
     * From here on, the lifecycle, menu, panel and focus methods are pure pass-throughs with no
     * listener involvement.
     */
    @Override
    public void onAttachedToWindow() {
        this.wrapped.onAttachedToWindow();
    }

    @Override
    public void onContentChanged() {
        this.wrapped.onContentChanged();
    }

    @Override
    public boolean onCreatePanelMenu(int i, Menu menu) {
        return this.wrapped.onCreatePanelMenu(i, menu);
    }

    @Override
    public View onCreatePanelView(int i) {
        return this.wrapped.onCreatePanelView(i);
    }

    @Override
    public void onDetachedFromWindow() {
        this.wrapped.onDetachedFromWindow();
    }

    @Override
    public boolean onMenuItemSelected(int i, MenuItem menuItem) {
        return this.wrapped.onMenuItemSelected(i, menuItem);
    }

    @Override
    public boolean onMenuOpened(int i, Menu menu) {
        return this.wrapped.onMenuOpened(i, menu);
    }

    @Override
    public void onPanelClosed(int i, Menu menu) {
        this.wrapped.onPanelClosed(i, menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        this.wrapped.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public boolean onPreparePanel(int i, View view, Menu menu) {
        return this.wrapped.onPreparePanel(i, view, menu);
    }

    @Override
    public void onProvideKeyboardShortcuts(List list, Menu menu, int i) {
        this.wrapped.onProvideKeyboardShortcuts(list, menu, i);
    }

    @Override
    public boolean onSearchRequested() {
        return this.wrapped.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams layoutParams) {
        this.wrapped.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.wrapped.onWindowFocusChanged(hasFocus);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return this.wrapped.onWindowStartingActionMode(callback);
    }

    /**
     * Forwarding this overload as well as the no-argument form keeps both search entry points
     * behaving like the wrapped callback; the same holds for the two onWindowStartingActionMode
     * forms.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return this.wrapped.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int i) {
        return this.wrapped.onWindowStartingActionMode(callback, i);
    }
}
