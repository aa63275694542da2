/*
 * A ViewNode that reports its depth, z-index, class name and clip bounds, and walks a visitor
 * through a Continuation-taking call.
 */
package norlavo.view;

import android.graphics.Rect;

import kotlin.jvm.functions.Function2;

public interface FrameSource extends ViewNode {
    Object traverse(Function2 visitor, kotlin.coroutines.Continuation continuation);

    int getDepth();

    int getZIndex();

    String getClassName();

    Rect getClipBounds();
}
