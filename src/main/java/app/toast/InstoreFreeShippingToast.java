/*
 * Builds one custom toast from a layout whose third text view is set to italic. The toast is
 * placed at the bottom with zero offsets and uses Toast.LENGTH_LONG. cancel hides this toast. The
 * static cancelInstance instead calls cancel on the application's data helper.
 */
package app.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;

public class InstoreFreeShippingToast {

    private final int gravity = Gravity.BOTTOM;
    private final int displayMillis = 1500;
    Context context;
    Toast toast;

    public InstoreFreeShippingToast(Context context) {
        // A context is needed both for the inflater and for the Toast, so a null context fails
        // right away.
        if (context == null)
            throw new IllegalArgumentException("InstoreFreeShippingToastContext is null");

        this.context = context;

        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.instore_freeshipping_toast_layout, null);

        TextView text3View = (TextView) toastView.findViewById(R.id.id_instore_freeshipping_toast_tv3);
        // Keeps the view's current typeface family and changes only its style to italic.
        text3View.setTypeface(text3View.getTypeface(), Typeface.ITALIC);

        toast = new Toast(this.context);
        toast.setView(toastView);

        final int xOffset = 0;
        final int yOffset = 0;
        toast.setGravity(gravity, xOffset, yOffset);

        final int duration = Toast.LENGTH_LONG;
        toast.setDuration(duration);
    }

    public static void cancelInstance() {
        MelvivexPhoneApplication.getInstance().getDataHelper().cancel();
    }

    public void cancel() {
        toast.cancel();
    }

}
