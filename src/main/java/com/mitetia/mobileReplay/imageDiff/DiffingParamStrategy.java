package com.mitetia.mobileReplay.imageDiff;

/**
 * Parameters of the screen image diff: the side of a diff region in pixels, and the tolerance.
 */
public interface DiffingParamStrategy {
    int getDiffRegionSize();

    int getTolerance();
}
