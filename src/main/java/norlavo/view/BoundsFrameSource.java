/*
 * A ViewNode that exposes its bounds Rect and captures a frame through a Continuation-taking
 * callback.
 */
package norlavo.view;

import android.graphics.Rect;

import function.SixArgCallback;

public interface BoundsFrameSource extends ViewNode {
    Rect getBounds();

    Object captureFrame(SixArgCallback callback, kotlin.coroutines.Continuation continuation);
}
