/*
 * Installs itself as an Android Window's callback, keeps the callback it displaced, and forwards
 * each overridden Window.Callback method to it so the window keeps behaving as before. Touch
 * events and focus changes are also reported to an ActivityLifecycleBridge. The synchronized set
 * and clear methods share window and wrappedCallback: set swaps this wrapper in for an activity's
 * window, and clear puts the saved callback back. While nothing is wrapped, boolean methods return
 * false, object-returning methods return null and void methods do nothing.
 */
package app.accessibility;

import android.app.Activity;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

class WindowCallbackWrapper implements Window.Callback {

    /**
     * Receives touch and focus notifications; assigned once in the constructor and never
     * reassigned here.
     */
    ActivityLifecycleBridge touchListener;
    /**
     * The window whose callback is currently this wrapper, or null before the first set and after
     * clear.
     */
    Window window;
    /**
     * The callback the window had before set replaced it; every forwarding method checks it for
     * null first.
     */
    Window.Callback wrappedCallback;

    WindowCallbackWrapper(@NonNull ActivityLifecycleBridge touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Gives the saved callback back to the window, then nulls both fields so later dispatches fall
     * through to their false, null or no-op defaults.
     */
    synchronized void clear() {
        if (window != null) {
            window.setCallback(wrappedCallback);
        }
        wrappedCallback = null;
        window = null;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchPopulateAccessibilityEvent(event);
    }

    /**
     * Touch events reach the bridge only while a callback is wrapped, unlike focus changes below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        if (wrappedCallback != null) {
            // The bridge sees the event before the wrapped callback handles it, and sees it
            // whether or not that callback consumes it.
            touchListener.dispatchTouchEvent(event);
            result = wrappedCallback.dispatchTouchEvent(event);
        }
        return result;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return wrappedCallback != null && wrappedCallback.dispatchTrackballEvent(event);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeFinished(mode);
        }
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (wrappedCallback != null) {
            wrappedCallback.onActionModeStarted(mode);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onAttachedToWindow();
        }
    }

    @Override
    public void onContentChanged() {
        if (wrappedCallback != null) {
            wrappedCallback.onContentChanged();
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, @NonNull Menu menu) {
        return wrappedCallback != null && wrappedCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    @Nullable
    public View onCreatePanelView(int featureId) {
        // Returns null when nothing is wrapped.
        return wrappedCallback != null ? wrappedCallback.onCreatePanelView(featureId) : null;
    }

    @Override
    public void onDetachedFromWindow() {
        if (wrappedCallback != null) {
            wrappedCallback.onDetachedFromWindow();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, @NonNull MenuItem item) {
        return wrappedCallback != null && wrappedCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, @NonNull Menu menu) {
        return wrappedCallback != null && wrappedCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPanelClosed(int featureId, @NonNull Menu menu) {
        if (wrappedCallback != null) {
            wrappedCallback.onPanelClosed(featureId, menu);
        }
    }

    @Override
    public boolean onPreparePanel(int featureId, @Nullable View v, @NonNull Menu menu) {
        return wrappedCallback != null && wrappedCallback.onPreparePanel(featureId, v, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return wrappedCallback != null && wrappedCallback.onSearchRequested();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        if (wrappedCallback != null) {
            wrappedCallback.onWindowAttributesChanged(attrs);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The bridge is told of focus changes even when no callback is wrapped.
        touchListener.onWindowFocusChanged(hasFocus);
        if (wrappedCallback != null) {
            wrappedCallback.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Returns null when nothing is wrapped.
        return wrappedCallback != null ? wrappedCallback.onWindowStartingActionMode(callback) : null;
    }

    /**
     * Wraps the activity's window, first unwrapping any other window held from an earlier call.
     */
    synchronized void set(@NonNull Activity activity) {
        Window windowToWrap = activity.getWindow();
        // Calling again with the window already wrapped changes nothing.
        if (window == windowToWrap) {
            return;
        }
        // Restores the previous window's own callback before the fields are overwritten.
        clear();
        window = windowToWrap;
        // Must run before setCallback(this): reversed, wrappedCallback would be this wrapper and
        // every forwarded call would recurse into itself.
        wrappedCallback = windowToWrap.getCallback();
        windowToWrap.setCallback(this);
    }

    /**
     * API 23 overload, forwarded with the same null check as the one-argument form.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return wrappedCallback != null && wrappedCallback.onSearchRequested(searchEvent);
    }

    /**
     * API 23 overload carrying the action mode type; returns null when nothing is wrapped.
     */
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return wrappedCallback != null ? wrappedCallback.onWindowStartingActionMode(callback, type) : null;
    }

}
