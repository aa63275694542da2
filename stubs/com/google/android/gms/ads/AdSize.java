// Stand-in for the Google Mobile Ads SDK's AdSize (com.google.android.gms.ads; the ads API classes are not served by any registry here): a width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** A standard banner, 320x50 (the name is the one the app uses). */
    public static final AdSize p = new AdSize(320, 50);
    /** A medium rectangle, 300x250 (the name is the one the app uses). */
    public static final AdSize i = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    @Override
    public String toString() { return width + "x" + height; }
}
