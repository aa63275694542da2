/*
 * Drawable callback target that also exposes the View it draws into.
 */
package app.image;

import android.view.View;

public interface ViewTarget extends DrawableCallback {
    View getView();
}
