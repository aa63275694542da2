/*
 * Declares one public, non-final static string field that any caller can read or reassign.
 */
package app.cart.ordersummary;

public abstract class ConfigKeys {
    public static String getConfigClassName = "yc.g";
}
