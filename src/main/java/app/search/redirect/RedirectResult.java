/*
 * Holds the code launchTarget switches on and the extras copied onto the launched intent.
 */
package app.search.redirect;

import android.os.Bundle;

public class RedirectResult {
    public Bundle extras;
    public int resultCode;

    public RedirectResult(int resultCode, Bundle extras) {
        this.resultCode = resultCode;
        this.extras = extras;
    }
}
