// Stand-in for the Apptentive Kit's string helpers (apptentive-kit-android is not served by any registry here).
package apptentive.com.android.util;

public final class StringUtilsKt {
    private StringUtilsKt() {}

    /** True when the value holds at least one character. */
    public static boolean b(String value) { return value != null && !value.isEmpty(); }
}
