package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.FontLoader;

public class PMPDisclaimerTextViewHolder extends PMPBaseItemViewHolder {

    private String mLegalDisclaimer;
    private String mSearchMessage;
    private LinearLayout mSearchMessageLayout;
    private TextView mLegalDisclaimerTView;
    private TextView mSearchMessageTView;
    private Context mContext;
    /**
     * Starts true. It is only changed when the configuration is available, so a rebind without
     * configuration keeps the last value.
     */
    private boolean featureDoNotCarryMessageEnabled = true;

    /**
     * This ViewHolder defines Disclaimer Message views and helps to perform
     * DataBinding to the View.
     *
     * <p>
     * This class is responsible for loading the Legal Disclaimer and Search
     * Message from the response in product data<br>
     * </p>
     *
     * @param itemView reference for the children view of Grid/List adapter
     */
    public PMPDisclaimerTextViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mSearchMessageLayout = (LinearLayout) itemView.findViewById(R.id.id_productMatrix_altMessageLayout);
        mLegalDisclaimerTView = (TextView) itemView.findViewById(R.id.id_productMatrix_disclamerMessage_Text);
        mSearchMessageTView = (TextView) itemView.findViewById(R.id.id_productMatrix_searchMessage_Text);
    }

    /**
     * Assign legal disclaimer and search message data to corresponding textViews.
     *
     * @param legalDisclaimer   LegalDisclaimer string.
     * @param searchMessage Search message string.
     */
    public void bindDataWithViewHolder(String legalDisclaimer, String searchMessage) {

        mLegalDisclaimer = legalDisclaimer;
        mSearchMessage = searchMessage;

        // Both the configuration utils and their config must be non-null before the flag is read.
        if (MelvivexPhoneApplication.getInstance().getConfigurationUtils() != null
                && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig() != null) {
            featureDoNotCarryMessageEnabled = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
                    .isFeatureDoNotCarryMessageEnabled();
        }

        // The search message runs first. The disclaimer step may show the shared layout again when
        // its own text is shown.
        setSearchMessage();
        setDisclaimerMessage();
    }

    /**
     * Bold the quoted strings in SearchMessage textView.
     */
    private void setSearchMessage() {
        /**
         *  Product Matrix - Disclaimer View : Add a conditional based on "Items may not carry across all
         *  products" Flag. The enhancement would remove the Message if the flag is off.
         * */
        if (!featureDoNotCarryMessageEnabled || TextUtils.isEmpty(mSearchMessage)) {
            mSearchMessageTView.setVisibility(View.GONE);

        } else {
            try {
                SpannableStringBuilder spanRange = new SpannableStringBuilder(mSearchMessage);
                // Marks the text between the first pair of double quotes. For Results for "shoes",
                // start is 13 and finish is 18, covering shoes. Without a closing quote, finish is
                // -1 and nothing is styled.
                int start = mSearchMessage.indexOf('"') + 1;
                int finish = mSearchMessage.indexOf('"', start);

                if (start >= 0 && finish >= 0) {
                    spanRange.setSpan(FontLoader.loadFont(mContext, "Gotham-Medium.otf"), start, finish, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spanRange.setSpan(new StyleSpan(Typeface.BOLD), start, finish, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                    // A second quoted pair is looked for after the first closing quote.
                    if (mSearchMessage.length() > finish) {
                        int start1 = mSearchMessage.indexOf('"', finish + 1) + 1;
                        int finish1 = mSearchMessage.indexOf('"', start1);
                        // start1 is 0 when there is no further quote
                        if (start1 > 0 && finish1 >= 0) {
                            spanRange.setSpan(FontLoader.loadFont(mContext, "Gotham-Medium.otf"), start1, finish1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            spanRange.setSpan(new StyleSpan(Typeface.BOLD), start1, finish1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }

                // The holder is reused, so the layout and the view are shown again explicitly
                // after an earlier bind hid them.
                mSearchMessageLayout.setVisibility(View.VISIBLE);
                mSearchMessageTView.setVisibility(View.VISIBLE);
                mSearchMessageTView.setText(spanRange, TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The layout is hidden only when both texts are empty.
        if (TextUtils.isEmpty(mLegalDisclaimer) && TextUtils.isEmpty(mSearchMessage)) {
            mSearchMessageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Bold the quoted string in DisclaimerMessage textView.
     */
    private void setDisclaimerMessage() {
        if (!featureDoNotCarryMessageEnabled || TextUtils.isEmpty(mLegalDisclaimer)) {
            mLegalDisclaimerTView.setVisibility(View.GONE);
        } else {
            SpannableStringBuilder spanRange = new SpannableStringBuilder(mLegalDisclaimer);
            // Only the first quoted pair is bolded here, and no custom font is applied.
            int start = mLegalDisclaimer.indexOf('"') + 1;
            int finish = mLegalDisclaimer.indexOf('"', start);

            if (start >= 0 && finish >= 0)
                spanRange.setSpan(new StyleSpan(Typeface.BOLD), start, finish, Spannable.SPAN_INCLUSIVE_INCLUSIVE);


            // The disclaimer shares the search message layout, so that layout must be visible as
            // well.
            mSearchMessageLayout.setVisibility(View.VISIBLE);
            mLegalDisclaimerTView.setVisibility(View.VISIBLE);
            mLegalDisclaimerTView.setText(spanRange, TextView.BufferType.SPANNABLE);
        }
    }
}
