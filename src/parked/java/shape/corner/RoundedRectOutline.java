package shape.corner;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.DoNotInline;

/**
 * Clips a view to its shape through the view outline when the shape fits a single round rect, and
 * otherwise leaves the clipping to the canvas.
 */
class RoundedRectOutline extends OutlineHelper {

    // Whether the corners are clipped by the view outline.
    private boolean outlineApplied = false;

    // Radius for rect mask corner.
    private float cornerRadius = 0F;

    RoundedRectOutline(View currentView) {
        // Setup OutlineProvider to clip our own corners.
        setupOutlineProvider(currentView);
    }

    /**
     * Order matters here. The radius must be computed before insetOutlineRect runs, because that
     * method replaces cornerRadius for shapes with only two rounded corners.
     */
    @Override
    void updateOutline(View currentView) {
        // Initializes the corner radius for the view.
        cornerRadius = computeRadius();

        // Where possible, clip the corners with the outline.
        outlineApplied = isRectRounded() || insetOutlineRect();

        // Don't clip the canvas bounds if the corners can be and are clipped in the outline.
        currentView.setClipToOutline(!shouldClipToOutline());

        // A canvas clip takes effect only on the next draw. An outline clip needs
        // invalidateOutline so that getOutline runs again with the new bounds and radius.
        if (shouldClipToOutline()) {
            // The corners are clipped while drawing, so redraw the view.
            currentView.invalidate();
        } else {
            currentView.invalidateOutline();
        }
    }

    /** Computes the corner radius for the current properties of the view. */
    private float computeRadius() {
        // Without a shape or bounds the radius is 0, which gives square corners.
        if (shapeModel != null && maskBounds != null) {
            return shapeModel.cornerSize.getCornerSize(maskBounds);
        }
        return 0f;
    }

    @DoNotInline
    private void setupOutlineProvider(View currentView) {
        currentView.setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // With no shape or empty bounds, nothing is set on the outline. The int
                        // casts truncate the bounds, so 10.7 becomes 10.
                        if (shapeModel != null
                                && !maskBounds.isEmpty()) {
                            outline.setRoundRect(
                                    (int) maskBounds.left,
                                    (int) maskBounds.top,
                                    (int) maskBounds.right,
                                    (int) maskBounds.bottom,
                                    cornerRadius);
                        }
                    }
                });
    }

    /** If we find a bounds or corner configuration we can outline then we return true. */
    private boolean isRectRounded() {
        return !maskBounds.isEmpty()
                && shapeModel != null
                && shapeModel.isRoundRect(maskBounds);
    }

    /**
     * A round-rect outline needs four equal corners. When two adjacent corners are zero and the
     * other two are equal, the bounds are extended past the zero corners so that only the two
     * rounded corners stay visible, and the outline can clip them.
     */
    private boolean insetOutlineRect() {
        // Only shapes whose four corners are all RoundedCorner can be extended. Shapes that are
        // already a round rect are handled by isRectRounded.
        if (maskBounds.isEmpty()
                || shapeModel == null
                || !insetEnabled
                || shapeModel.isRoundRect(maskBounds)
                || !hasSupportedCorners(shapeModel)) {
            return false;
        }

        float radiusTopLeft = shapeModel.getTopLeftCornerSize().getCornerSize(maskBounds);
        float radiusTopRight = shapeModel.getTopRightCornerSize().getCornerSize(maskBounds);
        float radiusBottomLeft = shapeModel.getBottomLeftCornerSize().getCornerSize(maskBounds);
        float radiusBottomRight = shapeModel.getBottomRightCornerSize().getCornerSize(maskBounds);

        // For example, with bounds 0,0,100,50, right radii of 8 and left radii of 0, left becomes
        // -8. The left arcs then fall outside the view and only the right arcs show. maskBounds is
        // changed in place, and getOutline draws the shifted rect.
        if (radiusTopLeft == 0f && radiusBottomLeft == 0f && radiusTopRight == radiusBottomRight) {
            // Clip Right Corners
            maskBounds.set(maskBounds.left - radiusTopRight, maskBounds.top, maskBounds.right, maskBounds.bottom);
            // This replaces the radius set by computeRadius.
            cornerRadius = radiusTopRight;
        } else if (radiusTopLeft == 0f && radiusTopRight == 0f && radiusBottomLeft == radiusBottomRight) {
            // Clip Bottom Corners
            maskBounds.set(maskBounds.left, maskBounds.top - radiusBottomLeft, maskBounds.right, maskBounds.bottom);
            cornerRadius = radiusBottomLeft;
        } else if (radiusTopRight == 0f && radiusBottomRight == 0f && radiusTopLeft == radiusBottomLeft) {
            // Clip Left Corners
            maskBounds.set(maskBounds.left, maskBounds.top, maskBounds.right + radiusTopLeft, maskBounds.bottom);
            cornerRadius = radiusTopLeft;
        } else if (radiusBottomLeft == 0f && radiusBottomRight == 0f && radiusTopLeft == radiusTopRight) {
            // Clip Top Corners
            maskBounds.set(maskBounds.left, maskBounds.top, maskBounds.right, maskBounds.bottom + radiusTopLeft);
            cornerRadius = radiusTopLeft;
        } else {
            return false;
        }

        return true;
    }

    /** Check the corners to see if the shape were created with supported configuration. */
    private static boolean hasSupportedCorners(ShapeModel shapeAppearanceModel) {
        return shapeAppearanceModel.getTopLeftCorner() instanceof RoundedCorner
                && shapeAppearanceModel.getTopRightCorner() instanceof RoundedCorner
                && shapeAppearanceModel.getBottomLeftCorner() instanceof RoundedCorner
                && shapeAppearanceModel.getBottomRightCorner() instanceof RoundedCorner;
    }

    /** Returns true if the clip routed to onDraw bounds clipping. */
    @Override
    boolean shouldClipToOutline() {
        // This is true when the outline could not express the shape or when a canvas clip is
        // forced.
        return !outlineApplied || forceCanvasClip;
    }
}
