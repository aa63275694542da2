package delivery;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

public abstract class SpannableTextHelper {

    /**
     * Bold and dark_black over the whole string. Inclusive flags let text inserted at either edge
     * take the same style.
     */
    public static Spannable createColoredText(Context context, String stringparam) {

        Spannable colored = new SpannableString(stringparam);
        StyleSpan tempBoldStyleSpan = new StyleSpan(Typeface.BOLD);
        colored.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_black)), 0, colored.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        colored.setSpan(tempBoldStyleSpan, 0, colored.length(),   Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return colored;
    }

    // Method to set the text with '%@' replaced by the specified string in bold dark_black
    public static void setBoldText(Context context, TextView textView, String fullText, String replacement) {
        // split takes a regex, but %@ has no special characters, so it matches literally. fullText
        // needs text after %@, because split drops a trailing empty piece and parts[1] would be
        // out of range. Text after a second %@ is dropped.
        String[] parts = fullText.split("%@");

        // Create a spannable with the specific styles
        Spannable spannable = new SpannableString(replacement);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Exclusive flags keep parts[1], appended right after, from picking up the bold colour.
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_black)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText("");  // Clear the textView text
        textView.append(parts[0]);  // Append first part
        textView.append(spannable);   // Append replacement with specified styles
        textView.append(parts[1]);  // Append second part
    }

    // Method to show the text before '%@' followed by the styled replacement
    public static void setLinkText(Context context, TextView textView, String fullText, String replacement) {
        // Only the text before the first %@ is shown. Anything after it is left out.
        String[] parts = fullText.split("%@");
        Spannable spannable;
        spannable = createColoredText(context, replacement);

        textView.setText("");  // Clear the textView text
        textView.append(parts[0]);  // Append first part
        textView.append(spannable);   // Append styled replacement
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Method to show the text before '%@' followed by the replacement as a styled clickable link
    public static void setClickableText(Context context, TextView textView, String fullText, final String linkText) {
        String[] parts = fullText.split("%@");
        Spannable spannable;
        spannable = createColoredText(context, linkText);
         // Make the link text clickable
        spannable.setSpan(new ClickableSpan() {
            // The shown text itself is passed to openLink as the link target.
            @Override
            public void onClick(View widget) {
                // Handle the click action here
                UtilityMethods.openLink(linkText,context);

            }

            // There is no super call, so the default link colour is not applied. The colour comes
            // from the ForegroundColorSpan, and only the underline is added here.
            @Override
            public void updateDrawState(TextPaint ds) {
                // Override to customize the appearance of the link (optional)
                ds.setUnderlineText(true); // Make it underlined
            }

        }, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);



        textView.setText("");  // Clear the textView text
        textView.append(parts[0]);  // Append the part before %@
        textView.append(spannable);   // Append the clickable bold link text
        // Without LinkMovementMethod the ClickableSpan never receives taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // Method to set the text with '%@' replaced by specified string and styles
    public static void setClickableBoldText(Context context, TextView textView, String fullText, String replacement) {
        // As in setBoldText, fullText needs text after %@, or parts[1] is out of range.
        String[] parts = fullText.split("%@");

        // Create the spannable with specified styles
        Spannable spannable = new SpannableString(replacement);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dark_black)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(boldSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the replacement clickable
        ClickableSpan clickableSpan = new ClickableSpan() {
            // Clicking opens the replacement text itself as the link.
            @Override
            public void onClick(View widget) {
                // Handle click here
                UtilityMethods.openLink(replacement,context);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Optional: Customize link color/appearance
                ds.setUnderlineText(true); // Make it underlined
            }
        };

        spannable.setSpan(clickableSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText("");  // Clear the textView text
        textView.append(parts[0]);  // Append first part
        textView.append(spannable);   // Append replacement with specified styles and clickable
        textView.append(parts[1]);  // Append second part
        textView.setMovementMethod(LinkMovementMethod.getInstance()); // Enable clickable links
    }

}
