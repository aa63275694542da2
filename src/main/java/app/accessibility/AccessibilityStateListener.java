/*
 * Listens for accessibility and touch-exploration state changes from the system
 * AccessibilityManager and forwards each change to an EventLogger as 1 or 0 under a key. The
 * static initializer builds the service name and event keys when the class loads, before any
 * instance exists. The constructor looks up the manager and registers this object for both kinds
 * of change, and removeStateChangeListener undoes both registrations.
 */
package app.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.IiikXx;

class AccessibilityStateListener implements
        AccessibilityManager.AccessibilityStateChangeListener,
        AccessibilityManager.TouchExplorationStateChangeListener {

    static String serviceName;
    public static int stateSeedA = 4778;
    public static int stateSeedB = 7849;

    private final EventLogger callback;
    private final AccessibilityManager accessibilityManager;
    static String stateChangeKey;
    static String touchChangeKey;
    static String accessibilityKey;
    static String touchExplorationKey;

    static {
        // Runs first because the constructor reads serviceName and the callbacks read the two
        // change keys.
        initKeys(false);
        accessibilityKey = stateChangeKey;
        touchExplorationKey = touchChangeKey;
    }

    AccessibilityStateListener(@NonNull Context context, @NonNull EventLogger callback) {
        Object systemServiceObject = context.getSystemService(serviceName.intern());

        // If the lookup returns null or anything other than an AccessibilityManager, the field
        // stays null and both registration and removal become no-ops.
        AccessibilityManager accessibilityManagerReal = null;
        if (systemServiceObject instanceof AccessibilityManager) {
            accessibilityManagerReal = ((AccessibilityManager) systemServiceObject);
        }

        accessibilityManager = accessibilityManagerReal;
        this.callback = callback;

        registerListeners();
    }

    private void registerListeners() {
        if (null != accessibilityManager) {
            accessibilityManager.addAccessibilityStateChangeListener(this);
            accessibilityManager.addTouchExplorationStateChangeListener(this);
        }
    }

    // Decodes the service name and the keys under which state changes are reported.
    static void initKeys(boolean unused) {
        serviceName = IiikXx.uwTqVV("", LandaLioCollector$1.RisLqw & 0xffff ^ 0xcaea);
        int seed = LandaLioCollector$1.nZAVfB;
        stateChangeKey = IiikXx.xXYjpf("", seed >>> 16 & 0xffff ^ 0x7b0b);
        touchChangeKey = IiikXx.TRcVXj("", 396);
    }

    @Override
    public void onAccessibilityStateChanged(boolean enabled) {
        if (null != callback) {
            // An enabled state is recorded as 1 and a disabled one as 0, so true becomes 1L.
            callback.recordEvent(stateChangeKey.intern(), enabled ? 1L : 0L);
        }
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        if (null != callback) {
            callback.recordEvent(touchChangeKey.intern(), enabled ? 1L : 0L);
        }
    }

    /**
     * Removes both listeners added in the constructor, and should be called once the owner stops
     * needing events.
     */
    void removeStateChangeListener() {
        if (null != accessibilityManager) {
            accessibilityManager.removeAccessibilityStateChangeListener(this);
            accessibilityManager.removeTouchExplorationStateChangeListener(this);
        }
    }

}
