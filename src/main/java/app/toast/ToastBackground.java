/*
 * Maps a number to a toast background drawable: 1 gives green, and any other value gives black.
 */
package app.toast;

import com.melvivex.mcommerce.opal.R;

public abstract class ToastBackground {

    public static int backgroundFor(int backgroundNumber) {
        switch (backgroundNumber) {
            case 1:
                return R.drawable.toast_background_green;
        }

        return R.drawable.toast_background_black;
    }
}
