/*
 * Shows the approved-payment receipt screen: initViews reads a receipt object from the fragment
 * arguments, fills the store, date, receipt number, card and savings views from its first receipt
 * and first authorization, and draws a barcode of the receipt id. Data flows one way, from the
 * arguments bundle into the views; the network result hooks are empty, so nothing is fetched here.
 * Back press and the action bar's back and extra views all go through openHomeScreen, which
 * returns to HomeActivity instead of stepping back through earlier screens.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import analytics.apptentive.AnalyticsTracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.devicetag.BraleRioUtils;
import app.typeface.BarcodeBitmapGenerator;
import app.typeface.DateFormatUtils;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.bralerio.model.AuthorizationsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;
import com.melvivex.mcommerce.opal.bralerio.model.ReceiptsVO;

public class KPApprovedFragment extends BraleRioFragment {

    /**
     * These views are bound in initViews, so they are null before that runs.
     */
    private TextView storeText, dateText, cardEndingText, cardAmountText, receiptNoText, totalSavingsText;
    private ImageView barcodeImage;

    /**
     * Starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task the
     * activities above it are removed rather than a new copy being stacked on top; does nothing
     * once the fragment is detached.
     */
    private void openHomeScreen() {
        if (getActivity() != null) {
            Intent mHomeIntent = new Intent(getActivity(), HomeActivity.class);
            mHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mHomeIntent);
        }
    }

    @Override
    public boolean handleBackPress() {
        openHomeScreen();
        // Returning true tells the caller the back press is consumed, so the default back
        // navigation does not also run.
        return true;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRefreshData() {

    }

    @Override
    protected void onSuccessResult(Object result) {

    }

    @Override
    protected void onErrorResult(Object result) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The action bar is restyled for the receipt, and its back view is wired to onClick, only
        // when the host is a BaseActivityWithoutSlider; other hosts keep their action bar
        // unchanged.
        if (getActivity() instanceof BaseActivityWithoutSlider) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().showActionBarKPReceiptScreen();
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().getBackButtonView().setOnClickListener(this);
        }

        // Views are looked up in the activity's view hierarchy, not in the fragment's own view.
        storeText = getActivity().findViewById(R.id.kp_store_text);
        dateText = getActivity().findViewById(R.id.kp_date_text);
        cardEndingText = getActivity().findViewById(R.id.kp_card_ending_text);
        cardAmountText = getActivity().findViewById(R.id.kp_card_amount);
        receiptNoText = getActivity().findViewById(R.id.kp_receipt_no_text);
        barcodeImage = getActivity().findViewById(R.id.kp_barcode_img);
        totalSavingsText = getActivity().findViewById(R.id.kp_total_savings);

        // The payment status object gates the whole fill step: without a PaymentStatusVO under
        // "paystatus" the receipt is never read and the views keep their layout defaults.
        if (getArguments() != null && getArguments().get("paystatus") != null
                && getArguments().get("paystatus") instanceof PaymentStatusVO) {
            KPTransactionReceiptVO receiptDataResponse = (KPTransactionReceiptVO) getArguments().get("receiptdata");
            if (receiptDataResponse != null && receiptDataResponse.getReceipts() != null && !receiptDataResponse.getReceipts().isEmpty()) {
                // Only the first receipt is displayed; any later entries are ignored.
                ReceiptsVO receiptsVO = receiptDataResponse.getReceipts().get(0);
                if (receiptsVO != null) {
                    dateText.setText(DateFormatUtils.formatDate(receiptsVO.getReceiptDate()));
                    // An empty store name leaves the layout's default store text in place.
                    if (!TextUtils.isEmpty(receiptsVO.getStoreName())) {
                        storeText.setText(receiptsVO.getStoreName());
                    }
                    receiptNoText.setText(String.format(getString(R.string.kp_receipt_text), receiptsVO.getReceiptId()));

                    // The barcode encodes the receipt id at the size given by the kp_barcode_width
                    // and kp_barcode_height dimensions, drawn in opaque black (ARGB 0xff000000).
                    final BarcodeBitmapGenerator barcodeBitmapGenerator = new BarcodeBitmapGenerator();
                    Bitmap barcodeBitmap = barcodeBitmapGenerator.generateBarcode(receiptsVO.getReceiptId(),
                            getResources().getDimensionPixelSize(R.dimen.kp_barcode_width),
                            getResources().getDimensionPixelSize(R.dimen.kp_barcode_height), 0xff000000).get();
                    barcodeImage.setImageBitmap(barcodeBitmap);
                }
                if (receiptsVO.getAuthorizations() != null && !receiptsVO.getAuthorizations().isEmpty()) {
                    // Card ending and amount come from the first authorization only; the amount
                    // gets a dollar sign in front of the BraleRioUtils-formatted value.
                    AuthorizationsVO authorizationsVO = receiptsVO.getAuthorizations().get(0);
                    if (authorizationsVO != null) {
                        // The label, the digit prefix and the last four digits are joined and
                        // passed through Html.fromHtml, so any markup in the string resources is
                        // rendered.
                        cardEndingText.setText(Html.fromHtml(getString(R.string.kp_melvivex_cash_card_ending) + ""
                                + getString(R.string.card_digits) + "" + authorizationsVO.getLast4() + ""));
                        cardAmountText.setText("$" + BraleRioUtils.formatAmount(authorizationsVO.getAuthorizedAmount()));
                    }
                }
                // The savings row is made visible only when an order summary with non-empty total
                // savings exists.
                if (receiptsVO.getOrderSummary() != null && !TextUtils.isEmpty(receiptsVO.getOrderSummary().getTotalSavings())) {
                    String formattedSavings = BraleRioUtils.formatAmount(receiptsVO.getOrderSummary().getTotalSavings());
                    String totalSavingsStr = getString(R.string.kp_total_savings_lbl) + ""
                            + getString(R.string.dollar) + formattedSavings + "";

                    totalSavingsText.setText(Html.fromHtml(totalSavingsStr));
                    totalSavingsText.setVisibility(View.VISIBLE);
                }
            }
        }
        if (getActivity() != null) {
            AnalyticsTracker.trackEvent("");
        }

    }

    @Override
    protected void onDetachData() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.kp_approved_layout;
    }

    @Override
    public void onClick(View view) {
        // ENTER is paired with EXIT in the finally block, so the click is closed out even when a
        // handler throws.
        Callback.onClick_ENTER(view);
        try {
            int id = view.getId();
            // All three action bar views lead home; clicks from any other view id are ignored.
            switch (id) {
                case R.id.id_actionBar_list_icon_layout:
                case R.id.id_actionBar_list_icon:
                case R.id.id_actionBar_extra_text:
                    openHomeScreen();
                    break;
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
