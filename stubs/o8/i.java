// Stand-in for the Gimbal location SDK's place manager (not served by any registry here; the name is the one the app imports): keeps listeners and the monitoring flag, detects no place.
package o8;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class i {
    private static final i INSTANCE = new i();

    private final List<h> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean monitoring;

    private i() {}

    /** The one place manager. */
    public static i c() { return INSTANCE; }

    /** Adds a place event listener. */
    public void b(h listener) { if (listener != null) listeners.add(listener); }

    /** Removes a place event listener. */
    public void e(h listener) { listeners.remove(listener); }

    /** Whether monitoring runs. */
    public boolean d() { return monitoring; }

    /** Starts monitoring. */
    public void f() { monitoring = true; }

    /** Stops monitoring. */
    public void g() { monitoring = false; }
}
