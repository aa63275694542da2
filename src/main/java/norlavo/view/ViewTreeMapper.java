/*
 * Declares operations for inspecting Android views, Compose view trees included, and turning them
 * into node models, plus static helpers that fill in default arguments. Each helper throws if
 * given a non-null marker; otherwise it replaces the parameters flagged in an integer mask with
 * defaults and calls the matching interface method on the given mapper.
 */
package norlavo.view;

import android.graphics.Point;
import android.view.View;

import com.solraren.android.core.communication.norlavo.ViewLight;

import kotlin.jvm.functions.Function1;

public interface ViewTreeMapper {
    boolean isComposeView(View view);

    ViewNode getComposeScroller(View view, Point windowOffset);

    ComposeScrollNode processComposeTree(View view, boolean b, Function1 callback);

    void collect(View view, ViewLight light, boolean maskTextInputs);

    boolean shouldSkip(View view);

    com.solraren.android.core.communication.analytics.model.ViewNode toModel(View view,
            com.solraren.android.core.communication.analytics.model.ViewNode.ViewNodeFactory factory);

    com.solraren.android.core.communication.analytics.model.ViewNode toCompactModel(View view,
            com.solraren.android.core.communication.analytics.model.ViewNode.ViewNodeFactory factory);

    abstract class MapperDefaults {
        public static ViewNode getComposeScroller(
                ViewTreeMapper viewTreeMapper,
                View view,
                Point windowOffset,
                int mask,
                Object superCallMarker) {
            // A non-null marker is rejected outright, so callers must pass null to reach the
            // delegation.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getComposeScroller");
            }
            // Bit value 2 flags windowOffset as omitted; for example, mask 2 or 3 passes null as
            // the offset.
            if ((mask & 2) != 0) {
                windowOffset = null;
            }
            return viewTreeMapper.getComposeScroller(view, windowOffset);
        }

        public static ComposeScrollNode processComposeTree(
                ViewTreeMapper viewTreeMapper,
                View view,
                boolean b,
                Function1 callback,
                int mask,
                Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processComposeTree");
            }
            // Bit 2 defaults b to true and bit 4 defaults callback to null, so mask 6 replaces
            // both before the call.
            if ((mask & 2) != 0) {
                b = true;
            }
            if ((mask & 4) != 0) {
                callback = null;
            }
            return viewTreeMapper.processComposeTree(view, b, callback);
        }
    }
}
