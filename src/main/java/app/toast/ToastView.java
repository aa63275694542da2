/*
 * Wraps one inflated toast layout in a process-wide singleton. The context from the first
 * getInstance call is kept, and later contexts are ignored. Setters change the background and text
 * on the shared view directly and store the gravity, offsets and duration. show builds a new Toast
 * on each call from those stored values and the same view.
 */
package app.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;

public class ToastView {

    private final View toastView;
    private final TextView messageText;
    private final LinearLayout rootLayout;
    private final Context context;

    /**
     * backgroundFor returns black for any value other than 1, so 0 selects black here.
     */
    public final static int blackBackground = ToastBackground.backgroundFor(0);

    public final static int greenBackground = ToastBackground.backgroundFor(1);
    private static ToastView Instance = null;
    /**
     * These stay 0 until setPosition or setDuration is called.
     */
    private int gravity, xOffset, yOffset;
    private int duration;

    public static ToastView getInstance(Context context){
        if(Instance == null){
            Instance = new ToastView(context);
        }
        return Instance;
    }

    private ToastView(Context context) {
        // Inflating the layout and building the Toast later both need this context.
        if (context==null ) {
            throw new IllegalArgumentException("CommonToastContext is null");
        }
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        toastView = layoutInflater.inflate(R.layout.melvivex_toast_layout, null);
        rootLayout = (LinearLayout) toastView.findViewById(R.id.root_layout);
        messageText = (TextView) toastView.findViewById(R.id.message_textview);
    }

    public void setBackground(int backgroundId){
        rootLayout.setBackgroundResource(backgroundId);
    }

    public void setDuration(int _duration){
        duration = _duration;
    }

    public void setPosition(int _gravity, int _xOffset, int _yOffset){
        gravity = _gravity;
        xOffset = _xOffset;
        yOffset = _yOffset;
    }

    public void setMessage(CharSequence message){
        messageText.setText(message);
    }

    public void setTextGravity(int textGravity) {messageText.setGravity(textGravity);}

    /**
     * A new Toast is created on each call, but all of them reuse the same view object.
     */
    public void show(){
        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.show();
    }

}
