/*
 * Holds a named, coded group of offer entries as a plain mutable bean. The entries field is a raw
 * list with no fixed element type, so readers must cast each element.
 */
package app.productsearch;

import java.util.ArrayList;

public class OfferGroup {
    private String name;
    private String code;
    private ArrayList entries;

    public String getCode() {
        return code;
    }

    public ArrayList getEntries() {
        return entries;
    }

    public String getName() {
        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public void setName(String name) {
        this.name = name;
    }
}
