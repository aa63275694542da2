/*
 * Immutable pair of an on/off flag and a text label, both fixed at construction and exposed
 * through read-only getters.
 */
package app.productsearch;

public class LabeledFlag {
    private final boolean enabled;
    private final String label;

    public LabeledFlag(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }
	
}
