package com.mitetia.mobileReplay.imageDiff;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares two screen images of the same size region by region (squares of regionSize pixels,
 * smaller at the right and bottom edges). A region differs when a pixel's colour channel differs by
 * more than the tolerance.
 */
public class ImageDiffer {

    private final int tolerance;
    private final int regionSize;

    public ImageDiffer(int tolerance, int regionSize) {
        this.tolerance = tolerance;
        this.regionSize = Math.max(1, regionSize);
    }

    /** The regions of the comparand that differ from the base; all of it when the sizes differ. */
    public Rect[] diff(Bitmap base, Bitmap comparand) {
        int width = comparand.getWidth();
        int height = comparand.getHeight();
        if (base.getWidth() != width || base.getHeight() != height) {
            return new Rect[]{new Rect(0, 0, width, height)};
        }
        List<Rect> regions = new ArrayList<Rect>();
        for (int top = 0; top < height; top += regionSize) {
            for (int left = 0; left < width; left += regionSize) {
                Rect region = new Rect(left, top, Math.min(left + regionSize, width), Math.min(top + regionSize, height));
                if (differs(base, comparand, region)) {
                    regions.add(region);
                }
            }
        }
        return regions.toArray(new Rect[0]);
    }

    private boolean differs(Bitmap base, Bitmap comparand, Rect region) {
        for (int y = region.top; y < region.bottom; y++) {
            for (int x = region.left; x < region.right; x++) {
                int a = base.getPixel(x, y);
                int b = comparand.getPixel(x, y);
                if (a == b) {
                    continue;
                }
                for (int shift = 0; shift <= 24; shift += 8) {
                    if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > tolerance) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
