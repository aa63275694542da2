/*
 * Shows the product matrix's alternate messages, a disclaimer and a search message. Each appears
 * only when the do-not-carry feature is on and its text is non-empty. bindMessages stores both
 * strings, refreshes the feature flag from the app configuration, then binds the search message
 * and the disclaimer in that order. Text between double quotes is emphasized with spans. The
 * shared altMessageLayout is shown by either message and hidden only when both are empty.
 */
package app.carousel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.FontUtils;

public class ProductMatrixMessageViewHolder extends BaseViewHolder {

    private LinearLayout altMessageLayout;
    private TextView disclaimerView;
    private TextView searchView;
    private String disclaimerMessage;
    private String searchMessage;
    /**
     * Starts true and keeps its last value when the configuration is unavailable.
     */
    private boolean doNotCarryEnabled = true;
    private Context context;

    public ProductMatrixMessageViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        altMessageLayout = itemView.findViewById(R.id.id_productMatrix_altMessageLayout);
        disclaimerView = itemView.findViewById(R.id.id_productMatrix_disclamerMessage_Text);
        searchView = itemView.findViewById(R.id.id_productMatrix_searchMessage_Text);
    }

    private void bindDisclaimer() {
        if (doNotCarryEnabled && !TextUtils.isEmpty(disclaimerMessage)) {
            SpannableStringBuilder ssbDisclaimer = new SpannableStringBuilder(disclaimerMessage);
            // Bolds the text inside the first pair of quotes. Example: for Not sold "here" today,
            // startIndex is the quote's index plus one and endIndex is the next quote, so only
            // here is bold. With one quote endIndex is -1, and with none both searches return -1.
            // In either case no span is set.
            int startIndex = disclaimerMessage.indexOf('\"');
            if (startIndex >= 0) {
                startIndex++;
            }
            int endIndex = disclaimerMessage.indexOf('\"', startIndex);
            if (startIndex >= 0 && endIndex >= 0) {
                ssbDisclaimer.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            altMessageLayout.setVisibility(View.VISIBLE);
            disclaimerView.setVisibility(View.VISIBLE);
            disclaimerView.setText(ssbDisclaimer, TextView.BufferType.SPANNABLE);
        } else {
            disclaimerView.setVisibility(View.GONE);
        }
    }

    private void bindSearchMessage() {
        if (doNotCarryEnabled && !TextUtils.isEmpty(searchMessage)) {
            try {
                SpannableStringBuilder ssbSearch = new SpannableStringBuilder(searchMessage);
                // Uses the same quote search as the disclaimer, applied to up to two quoted parts.
                // Each part gets a FontUtils span and a bold span.
                int startIndex = searchMessage.indexOf('\"');
                if (startIndex >= 0) {
                    startIndex++;
                }
                int endIndex = searchMessage.indexOf('\"', startIndex);
                if (startIndex >= 0 && endIndex >= 0) {
                    ssbSearch.setSpan(FontUtils.b(context, FontUtils.f), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    ssbSearch.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    if (searchMessage.length() > endIndex) {
                        // The second search starts after the closing quote of the first part, so a
                        // message with four quotes emphasizes both quoted parts.
                        startIndex = searchMessage.indexOf('"', endIndex + 1);
                        if (startIndex >= 0) {
                            startIndex++;
                        }
                        endIndex = searchMessage.indexOf('"', startIndex);
                        if (startIndex >= 0 && endIndex >= 0) {
                            ssbSearch.setSpan(FontUtils.b(context, FontUtils.f), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            ssbSearch.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
                altMessageLayout.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                searchView.setText(ssbSearch, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            searchView.setVisibility(View.GONE);
        }

        // A message that is non-empty but disabled hides its own view and leaves altMessageLayout
        // as it was.
        if (TextUtils.isEmpty(disclaimerMessage) && TextUtils.isEmpty(searchMessage)) {
            altMessageLayout.setVisibility(View.GONE);
        }
    }

    public void bindMessages(String disclaimerMessage, String searchMessage) {
        this.disclaimerMessage = disclaimerMessage;
        this.searchMessage = searchMessage;
        if (MelvivexPhoneApplication.getInstance().getAppUtils() != null &&
                MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration() != null)
            doNotCarryEnabled = MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().isFeatureDoNotCarryMessageEnabled();
        // Search is bound first. bindDisclaimer sets altMessageLayout visible whenever it shows,
        // so a visible disclaimer keeps the layout on.
        bindSearchMessage();
        bindDisclaimer();
    }
}
