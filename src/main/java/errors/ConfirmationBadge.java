package errors;

import android.app.Activity;

/**
 * The home shell loads this once its deferred components start, with no listener. Nothing in the
 * app reads anything it would load, so loading only tells the listener, when one is given.
 */
public final class ConfirmationBadge {

    private static final ConfirmationBadge INSTANCE = new ConfirmationBadge();

    private ConfirmationBadge() {
    }

    public static ConfirmationBadge getInstance() {
        return INSTANCE;
    }

    public void load(Activity activity, Runnable onLoaded) {
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
