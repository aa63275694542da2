/*
 * Returns the user to a top-level screen chosen by the GO_TO_BACK_TO extra of the current
 * activity's intent, which SearchRedirectDispatcher sets on the non-home activities it starts.
 */
package app.search.redirect;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreModeActivity;

public abstract class NavigationHelper {

    public static boolean navigateBackToActivity(FragmentActivity activity) {
        if (activity.getIntent() == null || activity.getIntent().getExtras() == null)
            return false;
        Intent intent = new Intent();
        // Value 1 reopens HomeActivity and 5 StoreModeActivity; a missing key reads as 0 and, like
        // any other value, returns false without starting anything.
        switch (activity.getIntent().getExtras().getInt("GO_TO_BACK_TO")) {
            case 1:
                intent.setClass(activity, HomeActivity.class);
                break;
            case 5:
                intent.setClass(activity, StoreModeActivity.class);
                break;
            default:
                return false;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        return true;
    }
}
