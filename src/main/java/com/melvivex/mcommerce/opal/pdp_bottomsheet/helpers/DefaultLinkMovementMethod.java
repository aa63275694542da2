/*
 * Sends taps on URL spans in a TextView to a listener, which may consume the tap. The tap point is
 * mapped into the text layout to find the character offset under it. The first URL span there is
 * passed to the listener. When there is no span, or the listener returns false, the standard link
 * movement handling runs instead.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class DefaultLinkMovementMethod extends LinkMovementMethod {

        private OnLinkClickedListener listener;

        public DefaultLinkMovementMethod(OnLinkClickedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only the finger-up event is checked for a link; down and move events go straight to
            // the superclass.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing padding and adding
                // scroll. For example, a tap at x=50 with left padding 10 and scrollX 0 maps to
                // layout x=40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Start and end are both the tapped offset, so only spans covering that character
                // match; with overlapping spans the first one returned is used.
                URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

                if (link.length != 0) {
                    String url = link[0].getURL();
                    // True consumes the event; false lets the superclass treat it as an ordinary
                    // link click.
                    boolean backToCart = listener.onLinkClicked(url);
                    if (backToCart) {
                        return true;
                    } else {
                        return super.onTouchEvent(widget, buffer, event);
                    }
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }

        public interface OnLinkClickedListener {
        // Returns true if the click was handled, false otherwise
        boolean onLinkClicked(String url);
    }
}
