/*
 * Builds the view animations for an in-store offer card, each lasting DURATION_MS (300 ms).
 * getAnimation picks the kind by type: EXPAND and COLLAPSE change the card's layout height frame
 * by frame through heightAnimation, SCALEDOWN shrinks it about its centre, and anything else
 * slides it up by its own height. An optional end listener is wired to the animation's end
 * callback. The returned animation is not started here.
 */
package com.melvivex.mcommerce.opal.helper.instore;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import com.melvivex.mcommerce.opal.framework.listener.InStoreAnimationEndListener;

/**
 * The animations of an in-store offer card: its details open (EXPAND) or close (COLLAPSE), and
 * once the offer is added the card shrinks to 30 % (SCALEDOWN) and moves up out of its place
 * (MOVEUP). The caller starts the animation; the listener, if any, hears when it ends.
 */
public class InStoreAnimationHeler {

    public enum InStoreAnimationType {
        EXPAND, COLLAPSE, SCALEDOWN, MOVEUP
    }

    private static final long DURATION_MS = 300;
    private static final float SCALED_DOWN = 0.3f;

    /**
     * Same as the three-argument form with no end listener attached.
     */
    public Animation getAnimation(InStoreAnimationType type, View view) {
        return getAnimation(type, view, null);
    }

    public Animation getAnimation(InStoreAnimationType type, View view, final InStoreAnimationEndListener listener) {
        Animation animation;
        switch (type) {
            case EXPAND:
                animation = heightAnimation(view, true);
                break;
            case COLLAPSE:
                animation = heightAnimation(view, false);
                break;
            case SCALEDOWN:
                // Scales both axes from full size down to SCALED_DOWN about the view's own centre
                // (pivot 0.5, 0.5), so a 200 px wide card ends 60 px wide and stays centred where
                // it was.
                animation = new ScaleAnimation(1f, SCALED_DOWN, 1f, SCALED_DOWN,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                break;
            // Every type not matched above, which is MOVEUP, lands here: X stays put and Y moves
            // by minus one own height, so a 120 px tall card ends 120 px higher.
            default:
                animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                break;
        }
        animation.setDuration(DURATION_MS);
        // Only the end callback is forwarded to the listener; start and repeat are ignored, and
        // with no listener no AnimationListener is set at all.
        if (listener != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        return animation;
    }

    /** Grows the view from no height to its own, or shrinks it away and then hides it. */
    private static Animation heightAnimation(final View view, final boolean expand) {
        final int fullHeight;
        if (expand) {
            // For expand, the view is measured before it shows so its target height is known. The
            // parent's width is used as an exact width when the parent is a laid-out View;
            // otherwise the width is left unconstrained. The height is always unconstrained.
            int width = view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : 0;
            view.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fullHeight = view.getMeasuredHeight();
            // Height goes to 0 before the view is made visible, so the first frame does not flash
            // the full content.
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
        } else {
            // Collapse starts from the height the view has on screen at the moment the animation
            // is built.
            fullHeight = view.getHeight();
        }
        return new Animation() {
            @Override
            protected void applyTransformation(float time, Transformation t) {
                // On the last frame the height goes back to WRAP_CONTENT, so an expanded view
                // follows later content changes. A collapsed view is also set GONE so that it
                // keeps no space once the wrap height returns.
                if (time >= 1f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!expand) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    // Between frames the height moves in proportion to the interpolated time. With
                    // fullHeight 200 and time 0.25, shown is 50, giving 50 px when expanding and
                    // 150 px when collapsing.
                    int shown = (int) (fullHeight * time);
                    view.getLayoutParams().height = expand ? shown : fullHeight - shown;
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
    }
}
