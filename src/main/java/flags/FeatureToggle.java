/*
 * Feature check whose isEnabled returns true with no condition.
 */
package flags;

public abstract class FeatureToggle {
    public static boolean isEnabled(){
        return true;
    }
}
