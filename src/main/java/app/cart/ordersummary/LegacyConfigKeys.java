/*
 * Declares one public, non-final static string holding the same text as
 * ConfigKeys.getConfigClassName.
 */
package app.cart.ordersummary;

public abstract class LegacyConfigKeys {
    public static String getConfigClassName = "yc.g";
}
