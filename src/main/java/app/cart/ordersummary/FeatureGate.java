/*
 * Reports a feature switch that is fixed on: isEnabled always returns true.
 */
package app.cart.ordersummary;

public abstract class FeatureGate {
    public static boolean isEnabled()
    {
        return true;
    }
}
