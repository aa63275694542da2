package z0;

import android.content.Context;

import com.solraren.android.api.model.CustomVar;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the bundled session-analytics SDK under the name the app imports. It keeps the
 * user's opt-in choice, whether tracking runs, the view classes to mask or unmask and the last
 * screen sent; nothing is recorded or sent anywhere.
 */
public final class m {

    private static volatile boolean optedIn;
    private static volatile boolean started;
    private static volatile boolean debug;
    private static volatile String lastScreen;
    private static final Set<Class<?>> unmasked = new CopyOnWriteArraySet<>();

    private m() {}

    /** The user opted in. */
    public static void q(Context context) { optedIn = true; }

    /** The user did not opt in: tracking stops. */
    public static void s(Context context) {
        optedIn = false;
        started = false;
    }

    /** Starts tracking; only an opted-in user is tracked. */
    public static void y(Context context) { started = optedIn; }

    /** Debug logging on or off. */
    public static void x(boolean enabled) { debug = enabled; }

    /** Views of this class are shown unmasked. */
    public static void A(Class<?> viewClass) { unmasked.add(viewClass); }

    /** Views of this class are masked again. */
    public static void o(Class<?> viewClass) { unmasked.remove(viewClass); }

    /** A screen view with its custom variables. */
    public static void w(String screenName, CustomVar[] customVars) {
        if (started) {
            lastScreen = screenName;
        }
    }

    /** Stops tracking. */
    public static void z() { started = false; }
}
