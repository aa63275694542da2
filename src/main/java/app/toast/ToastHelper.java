/*
 * Configures the single shared ToastView and shows it. Each call sets a green background, centered
 * text, the message, the position and the duration. Because the view is shared, every call
 * overwrites the settings of the previous one. The plain variants show the toast only when
 * isAppResumed returns false. The force variants show it without that check.
 */
package app.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public abstract class ToastHelper {

    public static void cancelFreeShippingToast() {
        InstoreFreeShippingToast.cancelInstance();
    }

    /**
     * resId is used as the vertical offset from the top edge, not as a resource id.
     */
    public static void showToast(int resId, String text) {
        ToastView toast = ToastView.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext());

        toast.setBackground(ToastView.greenBackground);
        toast.setTextGravity(Gravity.CENTER);
        toast.setMessage(text);
        toast.setPosition(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, resId);

        int duration = 3500;
        toast.setDuration(duration);

        // The toast is shown only when isAppResumed() returns false.
        if (!MelvivexPhoneApplication.getInstance().isAppResumed()) {
            toast.show();
        }
    }

    public static void showToastAtOffset(int yPos, String msg) {
        ToastView toast = ToastView.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext());

        toast.setBackground(ToastView.greenBackground);
        toast.setTextGravity(Gravity.CENTER);
        toast.setMessage(msg);
        toast.setPosition(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, yPos);

        int duration = 3500;
        toast.setDuration(duration);

        if (!MelvivexPhoneApplication.getInstance().isAppResumed()) {
            toast.show();
        }
    }

    /**
     * getDimension returns a pixel value as a float, and the cast truncates it; for example, 56.7
     * becomes an offset of 56.
     */
    public static void showToastAtActionBar(String msg) {
        Resources res = MelvivexPhoneApplication.getContext().getResources();
        int actionBarHeight = (int) res.getDimension(R.dimen.actionbar_height);
        showToastAtOffset(actionBarHeight, msg);
    }

    /**
     * Shows the toast at the bottom with no offset for a duration of 2000.
     */
    public static void showBottomToast(String msg) {
        ToastView toast = ToastView.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext());

        toast.setBackground(ToastView.greenBackground);
        toast.setTextGravity(Gravity.CENTER);
        toast.setMessage(msg);

        toast.setPosition(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);

        toast.setDuration(2000);
        if (!MelvivexPhoneApplication.getInstance().isAppResumed()) {
            toast.show();
        }
    }

    /**
     * Returns silently when there is no application context. Otherwise it always shows, whatever
     * isAppResumed returns.
     */
    public static void forceShowToast(int resId, String text) {
        Context context = MelvivexPhoneApplication.getInstance().getApplicationContext();
        if (context == null) return;

        ToastView toast = ToastView.getInstance(context);

        toast.setBackground(ToastView.greenBackground);
        toast.setTextGravity(Gravity.CENTER);
        toast.setMessage(text);
        toast.setPosition(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, resId);

        int duration = 3500;
        toast.setDuration(duration);

        toast.show();
    }

    public static void forceShowToastAtActionBar(String msg) {
        Resources res = MelvivexPhoneApplication.getContext().getResources();
        int actionBarHeight = (int) res.getDimension(R.dimen.actionbar_height);
        forceShowToast(actionBarHeight, msg);
    }
}
