package com.mparticle.rokt

/**
 * Told by a [RoktEmbeddedView] when the placement it shows changes its height or its margins
 * (in pixels), so the host can resize the space it gave the view.
 */
public interface RoktLayoutDimensionCallBack {
    public fun onHeightChanged(height: Int)

    public fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
