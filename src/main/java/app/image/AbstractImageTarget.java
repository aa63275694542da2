/*
 * Base class for image targets. It keeps animated drawables in step with a lifecycle owner. A new
 * drawable from start, success or error goes through applyDrawable. This stops the old drawable's
 * animation, hands the new drawable to the subclass, and then starts or stops it according to the
 * lifecycle. Lifecycle start and stop events flip the shared isStarted flag and apply it again to
 * whatever drawable is showing.
 */
package app.image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public abstract class AbstractImageTarget implements ViewTarget, coil.transition.TransitionTarget, DefaultLifecycleObserver {
    /**
     * Set true by lifecycle onStart and false by onStop. It decides whether a shown animatable
     * runs.
     */
    private boolean isStarted;

    protected final void applyDrawable(Drawable drawable) {
        // The old drawable is stopped before it is replaced, so its animation does not keep
        // running after it leaves the target.
        Drawable current = this.a();
        Animatable currentAnimatable = current instanceof Animatable ? (Animatable) current : null;
        if (currentAnimatable != null) {
            Animatable animatable = currentAnimatable;
            animatable.stop();
        }

        this.showDrawable(drawable);
        // Runs after showDrawable, so a() returns the new drawable. That drawable only starts if
        // the lifecycle is already started.
        this.updateAnimationState();
    }

    @Override
    public void onError(Drawable drawable) {
        this.applyDrawable(drawable);
    }

    @Override
    public void onStart(Drawable drawable) {
        this.applyDrawable(drawable);
    }

    @Override
    public void onSuccess(Drawable drawable) {
        this.applyDrawable(drawable);
    }

    protected final void updateAnimationState() {
        Drawable current = this.a();
        Animatable currentAnimatable = current instanceof Animatable ? (Animatable) current : null;
        if (currentAnimatable != null) {
            Animatable animatable = currentAnimatable;
            if (this.isStarted) {
                animatable.start();
            } else {
                animatable.stop();
            }

        }
    }

    // Drawable currently shown by the target.
    public abstract Drawable a();

    /**
     * Subclass hook that puts the drawable on screen. After it, a() must return this drawable.
     */
    public abstract void showDrawable(Drawable drawable);

    @Override
    public void onStart(LifecycleOwner owner) {
        this.isStarted = true;
        this.updateAnimationState();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        this.isStarted = false;
        this.updateAnimationState();
    }
}
