/*
 * Supplies a static flag check that always reports enabled.
 */
package app.checkout.viewmodel;

public abstract class Flags {
    public static boolean isEnabled() {
        return true;
    }
}
