// Stand-in for the Mobile Vision barcode (com.google.android.gms.vision.barcode.Barcode; play-services-vision is not served by any registry here): the value a scanner read.
package com.google.android.gms.vision.barcode;

public class Barcode {
    /** The barcode's value as read. */
    public String rawValue;
    /** The value in a form to show the user. */
    public String displayValue;

    public Barcode() { }

    public Barcode(String rawValue, String displayValue) {
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
