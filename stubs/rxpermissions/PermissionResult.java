// Stand-in for the RxPermissions library's per-permission result (JitPack library, not served by any registry here; the name is the one the app imports).
package rxpermissions;

/** One permission's outcome: its name and whether the user granted it. */
public class PermissionResult {

    public final String name;
    public final boolean granted;

    public PermissionResult(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override
    public String toString() {
        return "PermissionResult{name='" + name + "', granted=" + granted + "}";
    }
}
