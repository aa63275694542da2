package com.mitetia.mobileReplay.imageDiff;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.mitetia.sdk.Logging;

/**
 * Picks the diff region size from the default display's area and uses a fixed tolerance of zero.
 */
public class DefaultDiffingParamStrategy implements DiffingParamStrategy {

    /**
     * Integer.MIN_VALUE means the size has not been computed yet.
     */
    private int regionSize = Integer.MIN_VALUE;
    private WindowManager windowManager;

    public DefaultDiffingParamStrategy(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    protected int determineRegionSize()
    {
        Display display = windowManager.getDefaultDisplay();
        int pixels;
        int w;
        int h;
        // Point-based getSize needs API 13. Older devices use the separate width and height
        // getters.
        if (Build.VERSION.SDK_INT >= 13) {
            Point screenSize = new Point();
            display.getSize(screenSize);
            w = screenSize.x;
            h = screenSize.y;
        } else {
            //Deprecated in API 13, but we do have to maintain compatibility
            w = display.getWidth();
            h = display.getHeight();
        }
        pixels = w*h;
        //Here is our simple strategy. The region size will just be ~1% of the screen surface area.
        //It will be a square, so if the screen is 1000 px X 2000 px, the region will be 141px * 141px (rounded)
        int regionSize = (int) Math.round(Math.sqrt(pixels * .01f));
        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_CAPTURE", String.format("Calculating diff region size " +
                "for %d x %d => %d", w, h, regionSize));
        return regionSize;
    }

    @Override
    public int getDiffRegionSize() {
        // Computed on first call and cached, so later display changes do not alter the size.
        if(this.regionSize == Integer.MIN_VALUE) {
            this.regionSize = determineRegionSize();
        }
        return this.regionSize;
    }

    @Override
    public int getTolerance() {
        // Tolerance is always zero here.
        return 0;
    }

}
