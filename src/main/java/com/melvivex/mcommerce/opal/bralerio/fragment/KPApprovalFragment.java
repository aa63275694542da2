/*
 * Drives a checkout approval screen. It requests the charge for the session id held in the
 * fragment arguments, shows the amount, loyalty id, card and wallet items, and then submits
 * approval for the provisioned card after either a button press or a fingerprint check. Results
 * arrive through the listener callbacks, and a confirmed approval triggers a payment status
 * request whose authorization statuses lead to a receipt, a partial receipt or an error dialog.
 * The fields approvalAllowed, awaitingPaymentStatus and chargeReceived carry the flow between
 * these callbacks, and most navigation depends on the "kp_version" and "kp_provisioned_card_data"
 * arguments. Back and the list icon return to the offers screen unless an approval is in flight.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPApproveChargeAmtListener;
import com.melvivex.mcommerce.opal.framework.listener.KPChargeAmtListener;
import com.melvivex.mcommerce.opal.framework.listener.KPRetrivePaymentStatusListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.vo.ProfileInfo;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintController;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintDialog;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerprintUiHelper;
import com.melvivex.mcommerce.opal.helper.fingerprint.iface.IFingerPrintStatus;
import com.melvivex.mcommerce.opal.bralerio.listener.DeviceTagStatusListener;
import com.melvivex.mcommerce.opal.bralerio.model.ApproveChargeAmtPO;
import com.melvivex.mcommerce.opal.bralerio.model.AuthorizationsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPChargeAmtVO;
import com.melvivex.mcommerce.opal.bralerio.model.PaymentStatusVO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;

import app.controller.ControllerFactory;
import app.devicetag.DeviceTagChecker;
import app.devicetag.BraleRioUtils;
import app.typeface.MessageProvider;

import adapter.ChargeAmountController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPRetrievePaymentStatusController;

/**
 * Implements the charge, approval, payment status, fingerprint and device tag listener interfaces,
 * so each result reaches this fragment through the overridden callbacks below.
 */
public class KPApprovalFragment extends BraleRioFragment
		implements KPChargeAmtListener, KPApproveChargeAmtListener, KPRetrivePaymentStatusListener, IFingerPrintStatus, DeviceTagStatusListener
{
	private ViewGroup approveButtonLayout;
	private TextView approveButton;
	private TextView amountText;
	private ImageView chargeCardImage;
	private ProgressBar approveProgress;
	private TextView actionBarExtraText;
	private TextView connectedText;
	private AlertDialog progressDialog;
	private String requestedAmount;
	private String totalAmount;
	private String appliedWalletTotal;
	/**
	 * Set once an approval comes back as "CUSTOMER_APPROVED". While it is set, approveCharge asks
	 * for the payment status again instead of submitting a second approval. loadData,
	 * cancelPendingRequests and an approval failure clear it.
	 */
	private boolean awaitingPaymentStatus = false;
	/**
	 * Set on the first successful charge response and never cleared here; onResume uses it to
	 * decide whether the approval or the fingerprint check may run yet.
	 */
	private boolean chargeReceived = false;
	private ChargeAmountController chargeAmtApi;
	private IKPRetrievePaymentStatusController paymentStatusApi;
	/**
	 * Set false when an approval or status request is sent, and set true again by either failure
	 * callback. While false, proceedToOffers shows the in-process message instead of leaving.
	 */
	private boolean approvalAllowed = true;
	/**
	 * Status from the last charge response; updateReceiptButtonText switches the button to the
	 * receipt label for two of its values.
	 */
	private String currentStatus;
	/**
	 * Filled by handleWalletItems, which puts items with status "applied" here and all others in
	 * remainingItems.
	 */
	private List appliedItems = new ArrayList<WalletItems.WalletItem>();
	private List remainingItems = new ArrayList<WalletItems.WalletItem>();
	/**
	 * Overwritten from the "kp_version" argument in initData. Bundle.getDouble returns 0.0 for a
	 * missing key, so the 2.0 default only holds when there are no arguments at all.
	 */
	private double kpVersion = 2.0;

	/**
	 * Cipher from FingerPrintController, wrapped in the CryptoObject that the fingerprint listener
	 * is started with.
	 */
	private Cipher cipher;
	/**
	 * Created in startFingerprintFlow and null until that flow runs, so approveCharge only stops
	 * listening when it exists.
	 */
	private FingerprintUiHelper fingerprintHelper;

	@Override
	protected int getLayoutId()
	{
		return R.layout.melvivex_pay_aprove_fragment;
	}

	@Override
	protected void initData()
	{
		appliedItems = new ArrayList<WalletItems.WalletItem>();
		remainingItems = new ArrayList<WalletItems.WalletItem>();   
		if(getArguments() != null)
		{
			// getDouble yields 0.0 when the key is absent, and every version check below treats
			// that as not 1.0.
			kpVersion = getArguments().getDouble("kp_version");
		}

	}

	private void sendDiscountAnalytics()
	{

		// The flag is read with get plus an instanceof check, so a missing or non-Boolean value
		// sends no analytics rather than a default.
		if(getArguments() != null && getArguments().get("all_discounts_selected") != null && (getArguments().get("all_discounts_selected") instanceof Boolean))
		{
			BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForDiscountViewSelectionActions(
					ScreenNames.BRALERIO_DISCOUNT_ADD, "acme pay|offer-kc",
					BraleRioUtils.describeWalletItemCounts(appliedItems),
					(Boolean) getArguments().get("all_discounts_selected"));
		}
	}

	@Override
	protected void loadData()
	{
		// A reload starts a fresh charge, so the next approval is submitted as a new request
		// rather than as a status poll.
		awaitingPaymentStatus = false;
		if(getArguments() != null)
		{
			// The controller is created once and reused on later reloads, which lets
			// cancelPendingRequests cancel the same instance.
			if(chargeAmtApi == null)
				chargeAmtApi = (ChargeAmountController) ControllerFactory
						.createKPChargeAmountController(this);
			chargeAmtApi.getChargeAmt(getArguments().getString("sessionid"));

			// Clears the old amount and shows the scanning state with a spinning loader. Buttons
			// stay disabled until a charge callback enables them.
			amountText.setText("");
			connectedText.setText(getResources().getString(R.string.kp_scanning_text));

			// The divider is looked up in the activity, not in this fragment's views;
			// showLoyaltyAndCardInfo makes it visible again when a loyalty id is shown.
			View view = getActivity().findViewById(R.id.kp_icon_divider);
			if(view != null)
			{
				view.setVisibility(View.GONE);
			}
			chargeCardImage.setImageResource(R.drawable.kp_loading_anim_image);
			startRotateAnimation();
			setButtonsEnabled(false,false);
			approveProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);
		if(getActivity() instanceof BaseActivityWithoutSlider)
		{
			ActionBarHelper actionBarHelper = ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper();
			if(actionBarHelper != null)
			{
				actionBarHelper.setActionBarForApprovalScreen(this);
				actionBarHelper.getBackButtonView().setContentDescription(getString(R.string.back));
			}
		}

		// Every screen view is looked up in the container returned by getAppliedCountHost; when it
		// returns null, none of the view fields are set.
		if(getAppliedCountHost() != null)
		{
			approveButtonLayout = (ViewGroup) getAppliedCountHost().findViewById(R.id.kp_btn_layout);
			approveButton = (TextView) getAppliedCountHost().findViewById(R.id.kp_approve_btn);
			amountText = (TextView) getAppliedCountHost().findViewById(R.id.kp_amount_text);
			approveProgress = (ProgressBar) getAppliedCountHost().findViewById(R.id.kp_approve_progressbar);
			chargeCardImage = (ImageView) getAppliedCountHost().findViewById(R.id.kp_charge_Card_img);
			connectedText = (TextView) getAppliedCountHost().findViewById(R.id.kp_connected_text);
			connectedText.setContentDescription(getResources().getString(R.string.accesiblity_kp_scanning_text));
			actionBarExtraText = (TextView) getActivity().findViewById(R.id.id_actionBar_extra_text);
			// The approve area and the action bar text both route to onClick, which dispatches by
			// view id.
			approveButtonLayout.setOnClickListener(KPApprovalFragment.this);
			actionBarExtraText.setOnClickListener(KPApprovalFragment.this);
			setButtonsEnabled(false,false);
			// After 1500 ms the status text takes accessibility focus and becomes a polite live
			// region (1 is View.ACCESSIBILITY_LIVE_REGION_POLITE), so later text changes are
			// announced.
			new Handler().postDelayed(new Runnable()
			{
				public void run()
				{
					connectedText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
					connectedText.setAccessibilityLiveRegion(0x00000001);
				}
			}, 1500);
		}

	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		// Reloads the charge and replaces both wallet lists, because handleWalletItems only
		// appends and would otherwise count the previous response's items again.
		case R.id.id_actionBar_extra_text:

			loadData();
			this.appliedItems = new ArrayList<WalletItems.WalletItem>();
			this.remainingItems = new ArrayList<WalletItems.WalletItem>();
			setButtonsEnabled(false,false);
			break;

		case R.id.id_actionBar_list_icon:
		case R.id.id_actionBar_list_icon_layout:

			// The pending amount is deleted only once a requested amount has arrived; either way
			// proceedToOffers then decides whether to leave.
			if(getArguments() != null && !TextUtils.isEmpty(requestedAmount))
			{
				ControllerFactory.createKPDeleteAmountController().deleteAmount(getArguments().getString("sessionid"));
			}
			proceedToOffers();
			break;
		case R.id.kp_btn_layout:
			handleApproveClick();
			break;

		default:
			break;
		}
	}


	@Override
	public boolean onBackPressed()
	{
		// Always reports the press as handled; proceedToOffers decides whether leaving is allowed.
		proceedToOffers();
		return true;
	}

	@Override
	protected void clearData()
	{

	}

	@Override
	protected void updateOnSuccess(Object object)
	{

	}

	@Override
	protected void updateOnFailure(Object object)
	{

	}

	@Override
	public void onResume()
	{
		// If the activity was started from a fingerprint result, the charge is approved once,
		// after charge data has arrived. Otherwise the fingerprint check runs again only after
		// charge data has arrived, since approval needs requestedAmount.
		if(getActivity().getIntent().getBooleanExtra("from_fingerprint", false))
		{
			approveButton.setVisibility(View.GONE);
			if(chargeReceived)
			{
				getActivity().getIntent().removeExtra("from_fingerprint");
				approveCharge();
			}
		}
		else if(chargeReceived)
		{
			checkFingerprintStatus();
		}
		super.onResume();
	}

	/**
	 * Cancels both kinds of request. Clearing awaitingPaymentStatus makes a later approval start
	 * over with a new approval request.
	 */
	private void cancelPendingRequests()
	{
		if(chargeAmtApi != null)
			chargeAmtApi.cancelChargeAmtRequest();
		if(paymentStatusApi != null)
			paymentStatusApi.cancelRetrivePaymentStatusRequest();
		awaitingPaymentStatus = false;
	}

	private void checkFingerprintStatus()
	{
		//Check if fingerprint pay is enabled
		if(FingerPrintUtils.isFingerPrintEnabled(getActivity()))
		{
			// Status 5 starts the fingerprint flow. Status 4 first fetches the device tag, whose
			// callback stores 5 or 6 and calls back here, so the chain ends after one lookup. Any
			// other status does nothing.
			int status = FingerPrintUtils.getFingerprintStatus();

			switch(status)
			{
			case 5:
				startFingerprintFlow();
				break;
			case 4:
				DeviceTagChecker deviceTagChecker = new DeviceTagChecker();
				deviceTagChecker.retrieveDeviceTagStatus(this);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Turns the approve button into a red italic error label with the error icon;
	 * resetFingerprintUi restores the normal prompt.
	 */
	private void showFingerprintErrorUi()
	{
		approveButtonLayout.setBackgroundResource(R.color.white);
		approveButton.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		approveButton.setText(getString(R.string.fingerprint_not_recognized_title).toUpperCase());
		approveButton.setTypeface(null, Typeface.ITALIC);
		approveButton.setTextSize(17);
		approveButton.setTextColor(getResources().getColor(R.color.red));
		approveButton.setCompoundDrawablePadding(-150);

		Drawable img = getActivity().getResources().getDrawable(R.drawable.ic_fingerprint_error);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		approveButton.setCompoundDrawables(img, null, null, null);
	}

	/**
	 * Outside touches do not dismiss the dialog. OK reloads the charge and keeps both buttons
	 * disabled until the new response arrives.
	 */
	private void showChargeChangedError()
	{
		if(getActivity() != null)
		{
			AlertDialog.Builder builder = UtilityMethods.getAlertDialogBuilderWithTitle(getActivity(), getActivity()
					.getResources().getString(R.string.charge_changed_error_title), getActivity()
					.getResources().getString(R.string.charge_changed_error), getActivity().getString(R.string.ok), null, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							KPApprovalFragment.this.loadData();
							setButtonsEnabled(false, false);
						}
					});
			builder.show().setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Splits the wallet items from the charge response into applied and remaining lists, and wires
	 * the bottom area to open the applied offer screen with both lists. The discount analytics are
	 * sent even for a null or empty list.
	 */
	private void handleWalletItems(List walletItems)
	{
		TextView discountCountLabel = (TextView) getAppliedCountHost().findViewById(R.id.discount_count_lbl);

		if(walletItems != null && !walletItems.isEmpty())
		{
			// The bottom layout and the count label are set up inside the loop, so they are
			// refreshed after each item and the last pass reflects every item.
			for(Iterator iterator = walletItems.iterator(); iterator.hasNext();)
			{
				WalletItems.WalletItem walletItem = (WalletItems.WalletItem) iterator.next();

				if(walletItem != null)
				{
					// The status check ignores case. Null items are skipped, and any other status,
					// including an empty one, counts as remaining.
					if(!TextUtils.isEmpty(walletItem.getItemStatus())
							&& walletItem.getItemStatus().equalsIgnoreCase("applied"))
					{
						appliedItems.add(walletItem);

					}
					else
					{
						remainingItems.add(walletItem);

					}
				}

				if(getAppliedCountHost() != null)
				{
					View bottomLayout = getAppliedCountHost().findViewById(R.id.kp_scanner_bottom_layout);
					if(bottomLayout != null)
					{
						bottomLayout.setVisibility(View.VISIBLE);
						bottomLayout.setClickable(true);
						bottomLayout.setOnClickListener(this);
						// Returning true consumes every touch, so navigation happens on
						// ACTION_DOWN and the click listener set above does not receive the
						// gesture.
						bottomLayout.setOnTouchListener(new View.OnTouchListener()
						{
							@Override
							public boolean onTouch(View view, MotionEvent motionEvent)
							{
								switch(motionEvent.getAction())
								{
								case MotionEvent.ACTION_DOWN:
									if(fragmentNavigator != null && getArguments() != null)
									{
										// Both lists go into the arguments bundle that is handed
										// to the applied offer screen.
										getArguments().putSerializable(
												"kp_discounts_applied", (Serializable) appliedItems);
										getArguments().putSerializable(
												"kp_discounts_remaining",
												(Serializable) remainingItems);
										fragmentNavigator.attachFragment(getArguments(), "kp_applied_offer_fragment", true);
									}
									break;

								default:
									break;
								}

								return true;
							}
						});
					}

					if(discountCountLabel != null && appliedItems != null)
					{     
						// Only version 1.0 shows the clickable count; for example, 2 applied and 3
						// remaining items display as "2/5".
						if(getArguments() != null && getArguments().getDouble("kp_version") == 1.0)
						{
							discountCountLabel.setClickable(true);
							discountCountLabel.setOnClickListener(this);
							discountCountLabel.setText(appliedItems.size() + "/"
									+ (appliedItems.size() + remainingItems.size()));
						}
					}
				}
			}
		}
		sendDiscountAnalytics();
	}

	/**
	 * Leaving is blocked from an approval request until a failure callback. The message dialog is
	 * kept in progressDialog so a later payment error or status result can dismiss it.
	 */
	private void proceedToOffers()
	{
		if(!approvalAllowed)
		{
			progressDialog = BraleRioUtils.showMessageDialog(getActivity(),
					getResources().getString(R.string.payment_in_process_msg));

		}
		else
		{
			cancelPendingRequests();
			if(getArguments() != null)
			{
				// Version 1.0 goes back through navigateToBraleRio with the provisioned card; any
				// other version, including a missing one, attaches the offer view fragment.
				if(getArguments() != null && getArguments().getDouble("kp_version")  == 1.0)
				{
					UtilityMethods.navigateToBraleRio(getActivity(), 1008, null, false,
							false, true, (Payments) getArguments().get(
									"kp_provisioned_card_data"));
				}
				else
				{
					fragmentNavigator.attachFragment(getArguments(), "kp_offer_view_fragment", true);
				}
			}
		}
	}

	/**
	 * Handles errors that carry a type, or one of the codes "410", "1007" or "500", and returns
	 * the type's description or the code after enabling both buttons. Any other code, a null
	 * error, or a type with an empty description returns null and leaves the dialog to the caller.
	 */
	private String handleChargeError(Error error)
	{
		String errorCode = null;
		if(error != null)
		{
			if(error.getErrorType() != null)
			{
				errorCode = error.getErrorType().getErrorDescription();
				// No-network errors show the connectivity failure, and auth errors skip
				// fingerprint enrollment; any other type only returns its description.
				if(error.getErrorType().equals(Error.ErrorType.NO_NETWORK))
				{
					showConnectivityFailure();
				}
				else if(error.getErrorType().equals(Error.ErrorType.AUTH_ERROR))
				{
					BraleRioUtils.skipFingerprintEnrollment(getActivity());
				}
			}
			else
			{
				// Codes are matched only when there is no error type and arguments exist, since
				// two of the dialogs read the card from the arguments.
				if(error.getErrorCode() != null && getArguments() != null)
				{
					if(error.getErrorCode().equalsIgnoreCase("410"))
					{
						errorCode = error.getErrorCode();
						BraleRioUtils.showPaymentErrorDialog(getActivity(), getActivity()
								.getString(R.string.kp_transaction_cancel_msg),
								(Payments) getArguments().get("kp_provisioned_card_data"));
					}
					else if(error.getErrorCode().equalsIgnoreCase(
							"1007"))
					{
						errorCode = error.getErrorCode();
						BraleRioUtils.skipFingerprintEnrollment(getActivity());
					}
					else if(error.getErrorCode().equalsIgnoreCase(
							"500"))
					{
						errorCode = error.getErrorCode();
						BraleRioUtils.showPaymentErrorDialog(
								getActivity(),
								getString(R.string.kp_scan_error),
								(Payments) getArguments().get(
										"kp_provisioned_card_data"));
					}
				}
			}

			if(!TextUtils.isEmpty(errorCode))
			{
				setButtonsEnabled(true,true);
				return errorCode;
			}
		}
		return null;
	}

	/**
	 * Version 1.0 uses the plain receipt fragment; any other version, including a missing one,
	 * uses the QR receipt fragment.
	 */
	private void openReceiptScreen()
	{
		if(getArguments() != null && getArguments().getDouble("kp_version") == 1.0)
		{
			fragmentNavigator.attachFragment(getArguments(), "kp_receipt_fragment", true);
		}
		else
		{
			fragmentNavigator.attachFragment(getArguments(), "kp_qr_receipt_v2_fragment", true);
		}
	}

	/**
	 * A requested amount that parses to zero needs no payment and goes straight to the receipt. An
	 * empty or unparsable amount still submits approval; for example, "0.00" opens the receipt,
	 * while "abc" reaches the catch and approves.
	 */
	private void handleApproveClick()
	{

		try
		{
			if(!TextUtils.isEmpty(requestedAmount) && Double.parseDouble(requestedAmount) == 0)
			{
				openReceiptScreen();
			}
			else
			{
				if(getArguments() != null)
				{
					approveCharge();
				}

			}
		}
		catch(NumberFormatException e)
		{
			if(getArguments() != null)
			{
				approveCharge();
			}
		}

	}

	private void approveCharge()
	{
		// Nothing is sent unless the "kp_provisioned_card_data" argument is a Payments instance.
		if(getArguments().get("kp_provisioned_card_data") instanceof Payments)
		{
			Payments payments = (Payments) getArguments().get("kp_provisioned_card_data");
			if(payments != null)
			{
				approveProgress.setPadding(100, 0, 0, 0);
				approveProgress.setVisibility(View.VISIBLE);
				// After "CUSTOMER_APPROVED" the charge is already approved, so a retry only asks
				// for the payment status again.
				if(!awaitingPaymentStatus)
				{
					// The tender is typed "KCC" and carries the card's payment id and the
					// requested amount from the last charge response.
					ControllerFactory.createKPApproveChargeAmtController(this).approveChargeAmt(getArguments().getString("sessionid"),
							new ApproveChargeAmtPO(new ApproveChargeAmtPO.tenders("KCC", payments.getPaymentId(), requestedAmount)));
				}
				else
				{
					paymentStatusApi = (IKPRetrievePaymentStatusController) ControllerFactory
							.createKPRetrievePaymentStatusController(this);
					paymentStatusApi.retrivePaymentStatus(getArguments().getString(
							"sessionid"));
				}
				// Blocks leaving the screen and disables both buttons until a failure callback
				// enables them again.
				approvalAllowed = false;
				setButtonsEnabled(false, false);  
			}
		}
		// Listening stops on every call, even when no request was sent, so the sensor is released
		// after any approval attempt.
		if(fingerprintHelper != null)
		{
			fingerprintHelper.stopListening();
		}
	}

	/**
	 * Spins the loading image one full turn every 700 ms around its centre, repeating until
	 * stopRotateAnimation clears it.
	 */
	private void startRotateAnimation()
	{
		Animation ra = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f); 
		ra.setInterpolator(new LinearInterpolator());  
		ra.setRepeatCount(Animation.INFINITE); 
		ra.setDuration(700);
		chargeCardImage.startAnimation(ra);

	}

	/**
	 * Shows the default message only when both an error and a code are given; callers pass a null
	 * error when they have already shown a dialog. The analytics code becomes the error's own
	 * code, or the "defaultHttpErrorMessage" key when that code is empty.
	 */
	private void showPaymentError(String errorCode, Error error)
	{
		if(error != null && !TextUtils.isEmpty(errorCode))
		{
			if(TextUtils.isEmpty(error.getErrorCode()))
			{
				errorCode = "defaultHttpErrorMessage";
			}
			else
			{
				errorCode = error.getErrorCode();
			}
			BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
		}
		// startFingerprintFlow sets the "omniture" flag, so fingerprint attempts are reported
		// under the fingerprint error screen.
		if(getArguments() != null && getArguments().getBoolean("omniture"))
		{
			BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(
					ScreenNames.BRALERIO_TRANSACTION_ERROR_WITH_FINGERPRINT,
					"acme pay|touch id", errorCode);
		}
		else
		{
			BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(
					ScreenNames.BRALERIO_TRANSACTION_ERROR,
					"acme pay|checkout", errorCode);
		}
		if(approveProgress != null)
		{
			approveProgress.setVisibility(View.GONE);
		}
		if(progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	/**
	 * Only the two receipt-ready statuses change the label; any other status leaves the current
	 * text.
	 */
	private void updateReceiptButtonText()
	{
		if(!TextUtils.isEmpty(currentStatus)
				&& (currentStatus.equalsIgnoreCase("PAYMENT_STATUS_RECEIVED") || currentStatus
				.equalsIgnoreCase("RECEIPT_RECEIVED")))
		{
			approveButton.setText(getResources().getString(R.string.view_receipt_btn_text));
			approveButton.setCompoundDrawablePadding(-600);
		}
	}

	/**
	 * Stores 5 when the user has fingerprint enabled, and 6 otherwise or when no user info came
	 * back, then runs the check again. 6 matches no case there, so nothing more happens.
	 */
	@Override
	public void onDeviceTagStatusRetrieved(UserInfo userInfo)
	{
		if(userInfo != null)
		{
			FingerPrintUtils.setFingerprintStatus(userInfo.isFingerprintEnabledForUser()
					? 5
					: 6);

		}
		else
		{
			FingerPrintUtils.setFingerprintStatus(6);
		}

		checkFingerprintStatus();
	}

	/**
	 * Marks the arguments with "omniture", so analytics use the fingerprint names and
	 * onChargeAmtReceivedSuccess keeps the approve area disabled.
	 */
	private void startFingerprintFlow()
	{
		if(getArguments() != null)
		{
			getArguments().putBoolean("omniture", true);
		}
		FingerPrintController.getInstance().performFingerPrint();
		cipher = FingerPrintController.getInstance().getCipher();
		fingerprintHelper = new FingerprintUiHelper(
				(FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE), this, getAppliedCountHost());
		fingerprintHelper.startListening(new FingerprintManager.CryptoObject(cipher));
		resetFingerprintUi();

		BraleRioAnalyticsHelper.sendAnalyticsForFingerPrintBraleRioScreen(ScreenNames.BRALERIO_FINGERPRINT_PAY,
				"acme pay|touch id");
	}

	/**
	 * Restores the default fingerprint prompt. The button is made unclickable here; if the charge
	 * is already at a receipt status, the label switches to the receipt text.
	 */
	private void resetFingerprintUi()
	{
		approveButtonLayout.setBackgroundResource(R.color.white);
		approveButton.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		approveButton.setText(getString(R.string.kp_pay_with_fingerprint));
		approveButton.setTextSize(17);
		approveButton.setTextColor(getResources().getColor(R.color.black));
		approveButton.setTypeface(null, Typeface.NORMAL);
		Drawable img = getActivity().getResources().getDrawable(R.drawable.ic_fingerprint_default);
		img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
		approveButton.setCompoundDrawables(img, null, null, null);
		approveButton.setCompoundDrawablePadding(-200);

		approveButton.setClickable(false);
		approveButtonLayout.setClickable(false);
		updateReceiptButtonText();
	}

	/**
	 * Hides the button and follows the same path as an approve tap, so a zero amount still opens
	 * the receipt directly.
	 */
	@Override
	public void onSuccess()
	{
		approveButton.setVisibility(View.GONE);
		handleApproveClick();
	}

	/**
	 * Shows the dialog only while the fragment is attached; the error styling is applied once the
	 * dialog is dismissed.
	 */
	@Override
	public void onFailure()
	{
		if(getActivity() != null && isAdded())
		{
			FingerPrintDialog dialog = new FingerPrintDialog();
			Bundle args = new Bundle();
			args.putInt("fingerprint_status", 3);
			dialog.setArguments(args);
			dialog.show(getActivity().getSupportFragmentManager(), "FINGER PRINT DIALOG");
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialogInterface)
				{
					showFingerprintErrorUi();
				}
			});
		}
	}

	/**
	 * Shows the error look for 500 ms and then restores the prompt. Removing earlier callbacks
	 * first keeps rapid errors from queuing several resets.
	 */
	@Override
	public void onError()
	{
		showFingerprintErrorUi();
		approveButton.removeCallbacks(resetFingerprintTask);
		approveButton.postDelayed(resetFingerprintTask, 500L);

	}

	Runnable resetFingerprintTask = new Runnable()
	{
		@Override
		public void run()
		{
			resetFingerprintUi();
		}
	};

	/**
	 * Counts the amount down from startValue to endValue in ten equal steps on a 500 ms timer.
	 * From 20.00 to 15.00 each step is 0.5, showing 19.5, 19.0 and so on; onFinish writes the
	 * exact end value however many ticks fired.
	 */
	private void animateAmount(final float startValue, final float endValue)
	{
		final float steps = 10;
		final float intervals = (startValue - endValue) / steps;
		new CountDownTimer(500, 50)
		{
			float counter = startValue;
			@Override
			public void onTick(long millisUntilFinished)
			{
				counter -= intervals;
				amountText.setText(getActivity().getString(R.string.kp_amt, BraleRioUtils.formatAmount(String.valueOf(counter))));
			}

			@Override
			public void onFinish()
			{
				amountText.setText(getActivity().getString(R.string.kp_amt,BraleRioUtils.formatAmount(String.valueOf(endValue))));
				amountText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
			}
		}.start();

	}

	/**
	 * Stops the loader, runs the fingerprint check, and shows the amount, loyalty id, card and
	 * wallet items. The check runs before the buttons are set below, so a fingerprint flow's
	 * "omniture" flag already keeps the approve area disabled.
	 */
	@Override
	public void onChargeAmtReceivedSuccess(KPChargeAmtVO vo)
	{
		stopRotateAnimation();
		checkFingerprintStatus();
		chargeReceived = true;
		approveButtonLayout.setClickable(true);
		if(vo != null)
		{
			showLoyaltyAndCardInfo(vo.getLoyaltyId());
			handleWalletItems(vo.getWalletItems());
			// Amounts are read only when a total is present; otherwise requestedAmount keeps its
			// earlier value.
			if(vo.getAmounts() != null && !TextUtils.isEmpty(vo.getAmounts().getTotalAmount()) && amountText != null)
			{
				requestedAmount = vo.getAmounts().getRequestedAmount();
				totalAmount = vo.getAmounts().getTotalAmount();
				appliedWalletTotal = vo.getAmounts().getAppliedWalletItemsTotal();
				try
				{
					// A null or malformed value throws from Float.valueOf and lands in the catch,
					// which just shows the requested amount.
					final float requestedFloat = Float.valueOf(requestedAmount);
					final float totalAmountFloat = Float.valueOf(totalAmount);
					final float appliedWalletFloat = Float.valueOf(appliedWalletTotal);
					final float totalWithRewards = totalAmountFloat + appliedWalletFloat;
					// When the total plus the applied wallet total exceeds the request, the total
					// is shown and, after 750 ms, counts down to the requested amount. For
					// example, total 18, wallet 2 and requested 15 animate from 20 to 15.
					// Otherwise the requested amount is shown and focused after 1000 ms.
					if(totalWithRewards > requestedFloat)
					{
						amountText.setText(getActivity().getString(R.string.kp_amt,BraleRioUtils.formatAmount(totalAmount)));

						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								animateAmount(totalWithRewards, requestedFloat);
							}
						}, 750);
					}
					else
					{
						amountText.setText(getActivity().getString(R.string.kp_amt,BraleRioUtils.formatAmount(requestedAmount)));
						new Handler().postDelayed(new Runnable()
						{
							public void run()
							{
								amountText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
							}
						}, 1000);
					}
				}
				catch(NumberFormatException | NullPointerException e)
				{
					amountText.setText(getActivity().getString(R.string.kp_amt, BraleRioUtils.formatAmount(requestedAmount)));
					new Handler().postDelayed(new Runnable()
					{
						public void run()
						{
							amountText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
						}
					}, 1000);
				}
				BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForSuccessfulConnect(
						ScreenNames.BRALERIO_SUCCESSFUL_CONNECT_PAGE, "acme pay|order review");
				currentStatus = vo.getCurrentStatus();
				updateReceiptButtonText();

			}

		}
		// Approve is enabled unless the fingerprint flow has set "omniture"; back is always
		// enabled here.
		setButtonsEnabled(getArguments() == null ?  true: !getArguments().getBoolean("omniture"), true);
		// When the activity was started from a fingerprint result, approval runs once the charge
		// is known, and the extra is removed so it runs only once.
		if(getActivity() != null && getActivity().getIntent().getBooleanExtra("from_fingerprint", false))
		{
			getActivity().getIntent().removeExtra("from_fingerprint");
			approveCharge();
		}

	}

	private void stopRotateAnimation()
	{
		chargeCardImage.clearAnimation();
	}

	/**
	 * status controls the approve area and backButtonStatus the action bar text. amountText serves
	 * as the guard because both approve views are bound together in initViews.
	 */
	private void setButtonsEnabled(boolean status , boolean backButtonStatus)
	{

		if(amountText != null)
		{
			approveButtonLayout.setClickable(status);
			approveButtonLayout.setEnabled(status);
		}
		if(actionBarExtraText != null)
		{
			actionBarExtraText.setClickable(backButtonStatus);
			actionBarExtraText.setEnabled(backButtonStatus);
		}
	}

	/**
	 * Does nothing once the fragment is detached. Errors that handleChargeError leaves unhandled
	 * fall back to the scan error dialog when a card is present. Afterwards approval stays
	 * disabled and only back is usable, even where handleChargeError enabled both.
	 */
	@Override
	public void onChargeAmtReceivedFailure(Error error)
	{
		if(getActivity() != null)
		{
			String errorCode = handleChargeError(error);
			if(TextUtils.isEmpty(errorCode))
			{
				if(error != null && !TextUtils.isEmpty(error.getErrorCode()))
				{
					errorCode = error.getErrorCode();
				}
				if(getActivity() != null && getArguments() != null)
				{
					if(getArguments().get("kp_provisioned_card_data") != null
							&& getArguments().get("kp_provisioned_card_data") instanceof Payments)
					{

						BraleRioUtils.showPaymentErrorDialog(getActivity(), getActivity().getString(R.string.kp_scan_error),
								(Payments) getArguments().get("kp_provisioned_card_data"));

					}
				}

			}
			BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForError(
					ScreenNames.BRALERIO_TOTAL_AMT_ERROR,
					"acme pay|scanner", errorCode);
			setButtonsEnabled(false,true);

		}
	}

	/**
	 * Only a "CUSTOMER_APPROVED" status starts the payment status request; any other status leaves
	 * the spinner and the block set by approveCharge in place.
	 */
	@Override
	public void onChargeAmtApprovedSuccess(KPBaseVO vo)
	{
		if(vo != null && getArguments() != null && !TextUtils.isEmpty(vo.getCurrentStatus())
				&& vo.getCurrentStatus().equalsIgnoreCase("CUSTOMER_APPROVED"))
		{
			paymentStatusApi = (IKPRetrievePaymentStatusController) ControllerFactory
					.createKPRetrievePaymentStatusController(this);
			paymentStatusApi.retrivePaymentStatus(getArguments().getString(
					"sessionid"));
			awaitingPaymentStatus = true;
		}
	}

	/**
	 * Allows leaving and a fresh approval again, then shows a dialog for the error and reports it.
	 */
	@Override
	public void onChargeAmtApprovedFailure(Error error)
	{
		awaitingPaymentStatus = false;
		approvalAllowed = true;
		approveButton.setVisibility(View.VISIBLE);
		String errorCode = handleChargeError(error);
		// When no code was handled above, the branches below show their own dialog; codes 410 and
		// 500 had theirs in handleChargeError.
		final boolean dialogShown = TextUtils.isEmpty(errorCode) || "410".equals(errorCode) || "500".equals(errorCode);
		if(TextUtils.isEmpty(errorCode))
		{
			if(error != null && !TextUtils.isEmpty(error.getErrorCode()))
			{
				// Codes "1005" and "1015" offer to reload the changed charge; other codes get the
				// default message.
				if(error.getErrorCode().equalsIgnoreCase(
						"1005")
						|| error.getErrorCode().equalsIgnoreCase(
								"1015"))
				{
					showChargeChangedError();
				}
				else
				{
					BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
				}
				errorCode = error.getErrorCode();
			}
			else
			{
				BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
			}
		}
		setButtonsEnabled(true,true);
		showPaymentError(errorCode, dialogShown ? null : error);
	}

	@Override
	public void onPaymentStatusReceivedSuccess(PaymentStatusVO vo)
	{
		// Each authorization in the list is acted on in order. The progress views are hidden only
		// when the list is non-empty.
		if(vo != null && vo.getAuthorizations() != null && !vo.getAuthorizations().isEmpty())
		{
			List authorizationList = vo.getAuthorizations();

			for(Iterator iterator = authorizationList.iterator(); iterator.hasNext();)
			{
				AuthorizationsVO authorization = (AuthorizationsVO) iterator.next();
				if(fragmentNavigator != null && authorization != null && !TextUtils.isEmpty(authorization.getStatus()))
				{
					switch(authorization.getStatus())
					{
					// "authorized" opens the receipt, "partial" passes the status to the partial
					// receipt screen, and "cancelled" or "declined" show the matching error dialog
					// with the card; unknown statuses are ignored.
					case "authorized":
						openReceiptScreen();
						break;

					case "partial":
						getArguments().putSerializable("paystatus", vo);
						fragmentNavigator.attachFragment(getArguments(), "kp_partial_receipt_fragment",
								true);
						break;

					case "cancelled":
						if(getActivity() != null)
						{
							BraleRioUtils.showPaymentErrorDialog(getActivity(), getActivity()
									.getString(R.string.kp_transaction_cancel_msg),
									getArguments() != null
											? (Payments) getArguments().get(
													"kp_provisioned_card_data")
											: null);
						}
						break;

					case "declined":
						if(getActivity() != null)
						{
							BraleRioUtils.showPaymentErrorDialog(getActivity(), getActivity()
									.getString(R.string.kp_payment_decline_msg),
									getArguments() != null
											? (Payments) getArguments().get(
													"kp_provisioned_card_data")
											: null);
						}
						break;

					default:
						break;
					}
				}
			}
			if(approveProgress != null)
			{
				approveProgress.setVisibility(View.GONE);
			}
			if(progressDialog != null)
			{
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onPaymentStatusReceivedFailure(Error error)
	{
		// awaitingPaymentStatus stays set here, so the next approval tap only asks for the status
		// again instead of approving again.
		approvalAllowed = true;
		approveButton.setVisibility(View.VISIBLE);
		setButtonsEnabled(true,true);
		String errorCode = handleChargeError(error);
		// When no code was handled above, the branches below show their own dialog; codes 410 and
		// 500 had theirs in handleChargeError.
		final boolean dialogShown = TextUtils.isEmpty(errorCode) || "410".equals(errorCode) || "500".equals(errorCode);
		if(TextUtils.isEmpty(errorCode))
		{
			if(error != null && !TextUtils.isEmpty(error.getErrorCode()))
			{
				errorCode = error.getErrorCode();
				// "1006" shows the approval timeout message, and "1008" offers to reload the
				// changed charge.
				if(error.getErrorCode().equalsIgnoreCase("1006"))
				{
					BraleRioUtils.showMessageDialog(getActivity(), getResources().getString(R.string.approve_payment_timeout_err));
				}
				else if(error.getErrorCode().equalsIgnoreCase("1008"))
				{
					showChargeChangedError();
				}
				else
				{
					BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
				}

			}

		}
		showPaymentError(errorCode, dialogShown ? null : error);
	}

	/**
	 * Fills the loyalty, card and total labels, swaps the loader for the charge card image, and
	 * shows the approve area.
	 */
	private void showLoyaltyAndCardInfo(String loyaltyId)
	{
		if(getAppliedCountHost() != null)
		{
			View divider = getActivity().findViewById(R.id.kp_icon_divider);
			TextView loyaltyIdText = (TextView) getAppliedCountHost().findViewById(R.id.loyaltyid_text);
			TextView kpCardEndingText = (TextView) getAppliedCountHost().findViewById(R.id.kp_card_ending_text);
			TextView kpTotalText = (TextView) getAppliedCountHost().findViewById(R.id.kp_total_text);


			// An empty id from the charge falls back to the loyalty id on the user profile.
			if(TextUtils.isEmpty(loyaltyId))
			{
				if(MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getUserProfile() != null && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getUserProfile().getLoyaltyId()))
				{
					loyaltyId = MelvivexPhoneApplication.getInstance().getUserProfile().getLoyaltyId();
				}
			}

			if(loyaltyIdText != null)
			{
				if(!TextUtils.isEmpty(loyaltyId))
				{
					loyaltyIdText.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
					loyaltyIdText.setText(Html.fromHtml(String
							.format(getActivity().getResources().getString(R.string.loyaltyid_label),
									"<b>" + loyaltyId + "</b>")));
					// replace("", " ") inserts a space around every character, so "1234" becomes "
					// 1 2 3 4 " and, after trim, "1 2 3 4"; the content description then reads
					// each character separately.
					loyaltyIdText.setContentDescription(Html.fromHtml(String
							.format(getActivity().getResources().getString(R.string.loyaltyid_label),
									"<b>" + loyaltyId.replace("", " ").trim() + "</b>")));
				}
			}

			if(getArguments() != null)
			{
				if(getArguments().get("kp_provisioned_card_data") instanceof Payments)
				{
					Payments payments = (Payments) getArguments().get("kp_provisioned_card_data");
					if(payments != null)
					{
						kpCardEndingText.setText(Html.fromHtml(
								getString(R.string.kp_card_ending_text_approval) + " <b>"
										+ payments.getDisplayCardNumber() + "</b>"));
						kpCardEndingText.setContentDescription(Html.fromHtml(
								getString(R.string.kp_card_ending_text_approval) + " <b>"
										+ payments.getDisplayCardNumber() + "</b>"));
					}
					else
					{
						kpCardEndingText.setVisibility(View.GONE);
					}
				}
			}

			chargeCardImage.setImageResource(R.drawable.charge_card_logo);
			connectedText.setText(getString(R.string.kp_complete_pay_text));
			connectedText.setContentDescription(getString(R.string.kp_complete_pay_text));
			kpTotalText.setText(getString(R.string.kp_total_text));
			approveButtonLayout.setVisibility(View.VISIBLE);
		}
	}

}
