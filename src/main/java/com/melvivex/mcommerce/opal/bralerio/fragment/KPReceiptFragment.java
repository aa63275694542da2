/*
 * Fetches and shows the receipt for a payment session and closes that session once the receipt
 * arrives. requestReceipt sends the "sessionid" argument to a receipt controller and passes this
 * fragment as its listener, so the result comes back through onReceiptDataReceivedSuccess or
 * onReceiptDataReceivedFailure. setupViews must run before requestReceipt and before those
 * callbacks, because they use the loader and text views it looks up. On success the first receipt
 * and its first authorization fill the views and analytics are sent; on failure the loader is
 * hidden, network and auth errors are handled and the error is logged.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.AuthorizationsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.bralerio.model.ReceiptsVO;

import analytics.apptentive.AnalyticsTracker;

import app.controller.ControllerFactory;

import app.devicetag.BraleRioUtils;

import app.typeface.BarcodeBitmapGenerator;
import app.typeface.DateFormatUtils;
import app.typeface.MessageProvider;

import adapter.TransactionReceiptController;

public class KPReceiptFragment extends BraleRioFragment implements
    KPTransactionReceiptListener {

  private ImageView barcodeImage;

  private TextView storeText;

  private TextView dateText;

  private TextView totalSavingsText;

  private TextView cardEndingText;

  private TextView cardAmountText;

  private TextView receiptNumberText;

  private ViewGroup loader;

  /**
   * Null until requestReceipt runs with arguments; kept so onBackPressed can cancel the pending
   * request.
   */
  private TransactionReceiptController receiptService;

  @Override
  protected void onPrepare() {

  }

  @Override
  protected void requestReceipt() {
    // With no arguments no request is sent, and the loader keeps its layout visibility.
    if (getArguments() != null) {
      loader.setVisibility(View.VISIBLE);
      // Passing this fragment as listener routes the controller's result to the two callbacks
      // below.
      receiptService = (TransactionReceiptController) ControllerFactory.createKPTransactionReceiptController(this);
      receiptService.getTransactionReceipt(getArguments().getString("sessionid"));
    }
  }

  @Override
  protected void setupViews(Bundle savedInstance) {
    super.setupViews(savedInstance);
    // Only this host type gets the receipt action bar, and its back button is wired to onClick
    // here.
    if (getActivity() instanceof BaseActivityWithoutSlider) {
      ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper()
          .showActionBarKPReceiptScreen();
      ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper()
          .getBackButtonView().setOnClickListener(this);
    }
    // Views are looked up through the activity, not the fragment's own view, so the layout must
    // already be in the activity's hierarchy when this runs.
    barcodeImage = (ImageView) getActivity()
        .findViewById(R.id.kp_barcode_img);
    storeText = (TextView) getActivity().findViewById(R.id.kp_store_text);
    dateText = (TextView) getActivity().findViewById(R.id.kp_date_text);
    cardAmountText = (TextView) getActivity().findViewById(R.id.kp_card_amount);
    cardEndingText = (TextView) getActivity().findViewById(R.id.kp_card_ending_text);
    receiptNumberText = (TextView) getActivity().findViewById(R.id.kp_receipt_no_text);
    totalSavingsText = (TextView) getActivity().findViewById(R.id.kp_total_savings);
    
    loader = (ViewGroup) getActivity().findViewById(R.id.kp_loader);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.kp_receipt_layout;
  }

  @Override
  public void onClick(View view) {
    // Only these two action bar ids go home; any other clicked id is ignored.
    switch (view.getId()) {
      case R.id.id_actionBar_list_icon:
      case R.id.id_actionBar_extra_text:
        navigateToHome();
        break;
    }
  }

  private void navigateToHome() {
    if (getActivity() != null) {
      Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
      // With CLEAR_TOP, an existing home activity in the task is brought forward and the
      // activities above it are closed.
      homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(homeIntent);

    }
  }

  @Override
  public boolean onBackPressed() {
    // Any pending receipt request is cancelled before leaving, whether the back press comes before
    // or after the result.
    if (receiptService != null) {
      receiptService.cancelGetTransactionReceiptRequest();
    }
    navigateToHome();
    return true;
  }

  @Override
  protected void onDataUpdated(Object inputData) {

  }

  @Override
  protected void onCleared() {

  }

  @Override
  protected void onDataCleared(Object inputData) {

  }


  @Override
  public void onReceiptDataReceivedFailure(Error error) {
    // A callback that arrives after the fragment is detached changes nothing, because getActivity
    // and resources are no longer usable then.
    if (isAdded()) {
      loader.setVisibility(View.GONE);
      // Stays null when error is null, and that null is what the analytics call below receives.
      String errorDesc = null;
      if (error != null) {
        if (error.getErrorType() != null) {
          errorDesc = error.getErrorType().getErrorDescription();
          // The error type wins; the code is checked only when the type is null. For example, a
          // null type with code "1007", in any case, skips fingerprint enrollment.
          if (error.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
            showConnectivityFailure();
          } else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
            BraleRioUtils.skipFingerprintEnrollment(getActivity());
          }
        } else if (!TextUtils.isEmpty(error.getErrorCode()) && error.getErrorCode().equalsIgnoreCase("1007")) {
          BraleRioUtils.skipFingerprintEnrollment(getActivity());
        }
        // The dialog appears only for a non-null error whose type gave no description. The message
        // key then also becomes the description sent to analytics.
        if (TextUtils.isEmpty(errorDesc)) {
          errorDesc = "defaultHttpErrorMessage";
          if (getArguments() != null) {
            BraleRioUtils.showPaymentErrorDialog(getActivity(),
                MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"),
                (Payments) getArguments().get("kp_card_data"));
          }
        }
      }

      // The "omniture" flag picks the fingerprint-tagged error screen. A missing flag reads as
      // false and gives the checkout screen.
      if (getArguments() != null && getArguments().getBoolean("omniture"))
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_TRANSACTION_ERROR_WITH_FINGERPRINT, "melvivex pay|touch id", errorDesc);
      else
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_TRANSACTION_ERROR, "melvivex pay|checkout", errorDesc);
    }
  }

  @Override
  public void onReceiptDataReceivedSuccess(KPTransactionReceiptVO receiptVO) {
    if (isAdded()) {
      loader.setVisibility(View.GONE);
      // Only the first receipt is used. A null or empty list skips every view update and analytics
      // call, but the session is still closed below.
      if (receiptVO != null && receiptVO.getReceipts() != null && !receiptVO.getReceipts().isEmpty()) {
        ReceiptsVO receipt = receiptVO.getReceipts().get(0);
        if (receipt != null) {
          dateText.setText(DateFormatUtils.formatDate(receipt.getReceiptDate()));
          // An empty store name leaves the layout's text in place.
          if (!TextUtils.isEmpty(receipt.getStoreName()))
            storeText.setText(receipt.getStoreName());
          receiptNumberText.setText(String.format(getString(R.string.kp_receipt_text), receipt.getReceiptId()));
          BarcodeBitmapGenerator barcodeBitmapGenerator = new BarcodeBitmapGenerator();
          // The barcode encodes the receipt id at the pixel size of the two dimension resources;
          // get() unwraps the generator's result.
          barcodeImage.setImageBitmap(barcodeBitmapGenerator.createBarcode(receipt.getReceiptId(),
              getResources().getDimensionPixelSize(R.dimen.kp_barcode_width), getResources().getDimensionPixelSize(R.dimen.kp_barcode_height), Color.BLACK).get());

        }

        // Only the first authorization is shown, as its last four digits and authorized amount.
        if (receipt.getAuthorizations() != null && !receipt.getAuthorizations().isEmpty()) {
          AuthorizationsVO auth = receipt.getAuthorizations().get(0);
          if (auth != null) {
            cardEndingText.setText(Html.fromHtml(getString(R.string.kp_melvivex_cash_card_ending) + ""
                + "" + getString(R.string.card_digits) + "" + auth.getLast4() + ""));
            cardAmountText.setText(getActivity().getString(R.string.kp_amt,
                BraleRioUtils.formatAmount(auth.getAuthorizedAmount())));
          }
        }
        // The savings line is made visible only when a savings value is present; otherwise it
        // keeps its layout visibility.
        if (receipt.getOrderSummary() != null && !TextUtils.isEmpty(receipt.getOrderSummary().getTotalSavings())) {
          String totalSavings = BraleRioUtils.formatAmount(receipt.getOrderSummary().getTotalSavings());
          String fullText = getString(R.string.kp_total_savings_lbl) + "" +
              getString(R.string.dollar) + totalSavings + "";
          totalSavingsText.setVisibility(View.VISIBLE);
          totalSavingsText.setText(Html.fromHtml(fullText));
        }

        if (getArguments() != null && getArguments().getBoolean("omniture"))
          BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForFullPayment(ScreenNames.BRALERIO_FULL_TRANSACTION_WITH_FINGERPRINT, "melvivex pay|touch id", receipt.getReceiptId());
        else
          BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForFullPayment(ScreenNames.BRALERIO_FULL_TRANSACTION, "melvivex pay|checkout", receipt.getReceiptId());
      }
      // The session is closed after every attached success, even with no receipt data, but never
      // after a failure.
      if (getArguments() != null) {
        ControllerFactory.createKPCloseSessionController().closeSession(getArguments().getString("sessionid"), "SESSION_CLOSED");
      }
      // The delayed analytics event is tracked only while an activity is attached.
      if (getActivity() != null) {
        AnalyticsTracker.trackEventDelayed("");
      }
    }
  }
}
