/*
 * Gives the three cart states, each of which toString turns into a lowercase label, e.g.
 * REINSTATED_CHANGED becomes "reinstated changed".
 */
package com.melvivex.analytics.objects.datatypes;

public enum CartStatus {

    ORIGINAL("original"), REINSTATED("reinstated"), REINSTATED_CHANGED("reinstated changed");
    private String stringValue;
    CartStatus(String value) {
        stringValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
