/*
 * Shows the TextView with trimmed text when the text is non-empty, and otherwise hides it with
 * GONE so it takes no layout space; whitespace-only text stays visible but blank.
 */
package price2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public abstract class TextViewHelper {
    public static void setTextOrHide(String text, TextView textView) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text.trim());
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
