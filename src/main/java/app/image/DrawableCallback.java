/*
 * Image-load callbacks for start, success and error; each one does nothing by default.
 */
package app.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {
    default void onSuccess(Drawable result) {
    }

    default void onError(Drawable error) {
    }

    default void onStart(Drawable placeholder) {
    }
}
