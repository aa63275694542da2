/*
 * Shows a partial-payment result: setupViews takes the "paystatus" PaymentStatusVO argument and
 * fills in the card's last four digits, the authorized amount and the amount still owed, all from
 * its first authorization. Tapping the complete-transaction button requests a receipt for the
 * "sessionid" argument through a TransactionReceiptController, which answers through the
 * KPTransactionReceiptListener callbacks. receiptRequestPending is set when a request starts and
 * cleared by either callback or by back, so repeated taps never start overlapping requests.
 * Success attaches the approved fragment with the receipt, and failure shows a dialog or reveals
 * the complete button.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.Error.ErrorType;
import com.melvivex.mcommerce.opal.bralerio.model.AuthorizationsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;
import com.melvivex.mcommerce.opal.bralerio.model.ReceiptsVO;

import app.typeface.MessageProvider;

import app.controller.ControllerFactory;

import adapter.TransactionReceiptController;

import app.devicetag.BraleRioUtils;

public class KPPartialReceiptFragment extends BraleRioFragment implements KPTransactionReceiptListener {
	 
	/**
	 * Looked up in setupViews from the activity's view hierarchy, not the fragment's own view.
	 */
	private TextView cardEndingText, paidAmountText, owedAmountText,completeTransacText;
	private ViewGroup completeTransacLayout;
	/**
	 * Created anew on each loadData call and kept so back can cancel the latest request.
	 */
	private TransactionReceiptController receiptService;
	private ProgressBar progressBar;
	/**
	 * True from loadData until a callback or a back press; while true, taps on the complete button
	 * are ignored.
	 */
	private boolean receiptRequestPending;
	@Override
	protected void onViewBound() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.kp_partial_receipt_layout;
	}

	@Override
	public void onClick(View view) {
		Callback.onClick_ENTER(view);
		try {
		switch (view.getId()) {
		
		case R.id.id_actionBar_list_icon_layout:
		case R.id.id_actionBar_list_icon:
		case R.id.id_actionBar_extra_text:
			navigateHome();
			break;
			
		case R.id.kp_complete_transac_btn_layout:
			if (receiptRequestPending) {
				break;
			}
			progressBar.setVisibility(View.VISIBLE);
			loadData();
			break;
		default:
			break;
		}
		} finally {
			Callback.onClick_EXIT();
		}
	}

	/**
	 * This method navigates to Home Screen
	 */
	private void navigateHome() {
		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(), HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	
	
	@Override
	public boolean onBackPressed() {
		if(receiptService !=null)
		receiptService.cancelGetTransactionReceiptRequest();
		receiptRequestPending = false;
		navigateHome();
		return true;
	}

	@Override
	protected void loadData() {
		// Without arguments there is no session id, so no request is made and the pending flag
		// stays as it was.
		if(getArguments()!=null){
			receiptService = (TransactionReceiptController)ControllerFactory.createKPTransactionReceiptController(this);
			receiptRequestPending = true;
			receiptService.getTransactionReceipt(getArguments().getString("sessionid"));
		}
	}

	@Override
	protected void onDataLoaded(Object inResp) {

	}

	@Override
	protected void onDataFailed(Object inResp) {

	}

	@Override
	protected void onDataRefresh() {

	}
	@Override
	protected void setupViews(Bundle savedInstanceState) {
		super.setupViews(savedInstanceState);

		cardEndingText = (TextView) getActivity().findViewById(
				R.id.kp_card_ending_text);
		paidAmountText = (TextView) getActivity().findViewById(R.id.kp_paid_amount);
		owedAmountText = (TextView) getActivity().findViewById(R.id.kp_owed_amount);
		completeTransacText=(TextView) getActivity().findViewById(R.id.kp_complete_transac_text);
		if (getArguments() != null && getArguments().get("paystatus") != null) {
			Object paymentStatusData = getArguments().get("paystatus");
			if (paymentStatusData instanceof PaymentStatusVO) {
				PaymentStatusVO paymentStatusVO = (PaymentStatusVO) paymentStatusData;

				completeTransacLayout=(ViewGroup) getActivity().findViewById(R.id.kp_complete_transac_btn_layout);
				progressBar=(ProgressBar) getActivity().findViewById(R.id.kp_partial_recipt_progressbar);
				if (paymentStatusVO.getAuthorizations() != null
						&& !paymentStatusVO.getAuthorizations().isEmpty()) {
					// Only the first authorization is shown, with its last four digits bolded on a
					// second line via Html.fromHtml.
					AuthorizationsVO currentAuthorizationsVO = (AuthorizationsVO) paymentStatusVO
							.getAuthorizations().get(0);
					cardEndingText.setText(Html.fromHtml(getString(R.string.kp_melvivex_cash_card_ending)
									+ "<br>" + getString(R.string.card_digits)
									+ " <b>" + currentAuthorizationsVO.getLast4()
									+ "</b>"));

					paidAmountText.setText(getActivity().getString(
							R.string.kp_amt, BraleRioUtils
									.formatAmount(currentAuthorizationsVO
											.getAuthorizedAmount())));
					// Owed is requested minus authorized, parsed as doubles. For example, "50.00"
					// and "30.00" give 20.0, which is passed to formatAmount as "20.0". A
					// non-numeric or null amount is caught and logged, and the owed text is left
					// as laid out.
					try {
						owedAmountText
								.setText(getActivity()
										.getString(
												R.string.kp_amt,
												BraleRioUtils
														.formatAmount(
																Double.toString( 
																(Double.parseDouble(currentAuthorizationsVO.getRequestedAmount())
																-(Double.parseDouble(currentAuthorizationsVO.getAuthorizedAmount())
																)))
																)));
					} catch (Exception e) {
						AppLogger.logError("AcmePay", "Owned amount cannot be retrived");
					}
				}
			}
		}

	}
	@Override
	public void onReceiptDataReceivedFailure(Error pError) {
		receiptRequestPending = false;
		progressBar.setVisibility(View.GONE);
		String errCode = "defaultHttpErrorMessage";
		// A null error only clears the pending flag and progress bar, with no dialog and no
		// analytics.
		if(pError!=null){
			String errorDescription = null;
			// An error type takes precedence over an error code, and its description becomes the
			// analytics code. NO_NETWORK shows the connectivity failure, and AUTH_ERROR skips
			// fingerprint enrollment.
			if(pError.getErrorType()!=null)
			{
				errorDescription = pError.getErrorType().getErrorDescription();

				if (pError.getErrorType().equals(ErrorType.NO_NETWORK)) {
					showConnectivityFailure();
				}
				else if(pError.getErrorType().equals(ErrorType.AUTH_ERROR))
				{	
					BraleRioUtils.skipFingerprintEnrollment(getActivity());
				}


			}

			else if(!TextUtils.isEmpty(pError.getErrorCode()))
			{
				errorDescription = pError.getErrorCode();

				// Code 1006 reveals the complete-transaction text and button, wires the button to
				// onClick and returns early, so it is the only failure that sends no analytics.
				// Code 1007 skips fingerprint enrollment, and any other code shows the default
				// dialog.
				if(errorDescription.equalsIgnoreCase("1006")){
					completeTransacText.setVisibility(View.VISIBLE);
					completeTransacLayout.setVisibility(View.VISIBLE);
					completeTransacLayout.setClickable(true);
					completeTransacLayout.setOnClickListener(this);
					return;
				}
				else
				{
				if(errorDescription.equalsIgnoreCase("1007"))
				{
					BraleRioUtils.skipFingerprintEnrollment(getActivity());
				}
				else
					BraleRioUtils.showMessageDialog(getActivity(),
							MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
				}
			}
				// An empty description, for example from an error type without one or an error
				// with neither type nor code, shows the default dialog and keeps errCode as
				// "defaultHttpErrorMessage". Otherwise the description itself is sent.
				if ((TextUtils.isEmpty(errorDescription))) {
					BraleRioUtils.showMessageDialog(getActivity(),
							MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
				} else {
					errCode = errorDescription;
				}

				// The "omniture" argument selects the fingerprint or the plain checkout error
				// screen for the event.
				if (getArguments() != null && getArguments().getBoolean("omniture")) {
					BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_TRANSACTION_ERROR_WITH_FINGERPRINT, "acme pay|touch id",errCode);
				} else
					BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(ScreenNames.BRALERIO_TRANSACTION_ERROR, "acme pay|checkout",errCode);
			}
		}
	

	@Override
	public void onReceiptDataReceivedSuccess(KPTransactionReceiptVO pTransactionReceiptVO) {
		receiptRequestPending = false;
		progressBar.setVisibility(View.GONE);
		// Nothing happens beyond clearing state unless the receipt, activityListener and arguments
		// all exist.
		if(pTransactionReceiptVO!=null && activityListener!=null){
			if(getArguments() != null){
				// The receipt is stored in this fragment's own arguments bundle, which is then
				// passed on, so the approved fragment receives it under "receiptdata".
				getArguments().putSerializable("receiptdata", pTransactionReceiptVO);
				activityListener.attachFragment(getArguments(), "kp_approved_fragment",true);
				
				// The event carries the first receipt's id and is skipped when the receipt list is
				// null or empty. "omniture" again picks the screen.
				if(pTransactionReceiptVO.getReceipts()!=null && !pTransactionReceiptVO.getReceipts().isEmpty()){
					if (getArguments() != null && getArguments().getBoolean("omniture")) {
					
						BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForPartialPayment(ScreenNames.BRALERIO_PARTIAL_TRANSACTION_WITH_FINGERPRINT, "acme pay|touch id",((ReceiptsVO) pTransactionReceiptVO.getReceipts().get(0)).getReceiptId());
						
					} else {
						BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForPartialPayment(ScreenNames.BRALERIO_PARTIAL_TRANSACTION, "acme pay|checkout",((ReceiptsVO) pTransactionReceiptVO.getReceipts().get(0)).getReceiptId());
				}
				}
			}
		}
	}
	

}
