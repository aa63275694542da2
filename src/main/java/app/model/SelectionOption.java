/*
 * Holds a mutable option record with a code, label, value, position and numeric counters, read and
 * written through plain accessors.
 */
package app.model;

public class SelectionOption {
    private String code;
    private String label;
    private String value;
    private int index;
    private int count;
    private int quantity;
    /**
     * There is no setter: only the boolean constructor assigns this field, and the no-argument
     * constructor leaves it false.
     */
    private boolean enabled;
    private int limit;

    /**
     * Leaves every field at its default: null strings, zero numbers, disabled.
     */
    public SelectionOption() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * quantity, count and limit are independent, and no accessor checks one against another.
     */
    public int getQuantity() {
     return this.quantity;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLimit() {
        return this.limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public SelectionOption(boolean enabled) {
        this.enabled = enabled;
    }
}
