/*
 * Provides a FrameLayout container for Rokt placements, with the three standard view constructors
 * and an optional dimension callback.
 */
package com.mparticle.rokt

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A specialized FrameLayout for displaying Rokt placements.
 */
public class RoktEmbeddedView : FrameLayout {
    /**
     * Null until a caller assigns one.
     */
    public var dimensionCallBack: RoktLayoutDimensionCallBack? = null

    public constructor(context: Context) : super(context)
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
