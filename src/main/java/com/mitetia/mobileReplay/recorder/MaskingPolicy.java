package com.mitetia.mobileReplay.recorder;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * Decides which views of a captured screen are hidden behind masks, and gives their areas.
 */
public interface MaskingPolicy {

    /** Looks at one view of the hierarchy and masks it when the policy says so; true if masked. */
    boolean inspectView(View view);

    void maskView(View view);

    void unmaskView(View view);

    void setMaskPadding(int padding);

    ArrayList<Rect> getNativeMaskRects(Paint maskPaint);

    ArrayList<Rect> getWebMaskRects(Paint maskPaint);

    void clear();
}
