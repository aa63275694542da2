/*
 * Runs the screen where the user types a one-time code sent by email or SMS and then provisions
 * the selected payment card with it. loadData builds the OTP request from the fragment arguments
 * and sends it, and the resend link reuses that same request. Verify or the keyboard's done action
 * calls provisionBraleRioCard, which is guarded by provisionInProgress and answered through the
 * provision success and failure callbacks, both of which post their UI work to the UI thread.
 * Success may pass through fingerprint enrollment before the offer screen opens, while failures
 * are mapped by error type or code to dialogs, retries or other screens.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import session.SessionManager;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.framework.listener.BraleRioOTPListener;
import com.melvivex.mcommerce.opal.framework.listener.NotifyHighRisk;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintDialog;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;
import com.melvivex.mcommerce.opal.bralerio.model.KPContactDetailsVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPStatus;
import com.melvivex.mcommerce.opal.bralerio.model.BraleRioOTPPO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import app.typeface.MessageProvider;

import app.controller.ControllerFactory;

import adapter.BraleRioOtpController;

import app.devicetag.BraleRioUtils;

import app.navigation.FragmentNavigator2;

/**
 * Acts as its own listener for OTP sending, provisioning, device tagging and the shared retry
 * dialog, so the server answers for this screen land in the callbacks below.
 */
public class KPEnterOtpFragment extends BraleRioFragment implements
		BraleRioOTPListener, KPProvisionListener, DialogInterface.OnClickListener,KPCreateDeviceTagListener {
	/**
	 * Looked up from the activity's view tree in initViews; the verify button starts disabled and
	 * the text watcher enables it only while the OTP field holds at least one character.
	 */
	public Button verifyButton;
	public TextView resendCodeView;
	public EditText otpEditText;

	private ViewGroup rootLayout;
	/**
	 * Email address or phone number the code was sent to; stays null when the arguments hold
	 * neither contact, and is then passed as is to the verification message format.
	 */
	private String contactValue;
	/**
	 * Set when a provision request is started, and cleared when building the request fails or when
	 * either provision callback runs on the UI thread; while set, further verify taps, done
	 * actions and dialog retries do nothing.
	 */
	private boolean provisionInProgress;
	/**
	 * Built once in loadData and reused unchanged by the resend link, so a resend goes to the same
	 * card, account, contact and channel.
	 */
	private BraleRioOTPPO otpRequest;
	private ViewGroup loaderView;
	/**
	 * Created in initViews only; used to remove timeoutRunnable on navigation and on destroy.
	 */
	private Handler handler;

	/**
	 * Number of device-altered (1023) retry dialogs shown so far.
	 */
	private int attemptCount;

	/**
	 * When run, continues to the offer screen with the success flag false.
	 */
	private final Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run() {
			showFingerPrintThenNavigate(false);
		}
	};
	/**
	 * Raw card list from the arguments, forwarded to the offer screen and counted for the fraud
	 * screen; may be null.
	 */
	private List cards;
	/**
	 * When true, showFingerPrintThenNavigate skips the fingerprint dialog and navigates directly.
	 */
	private boolean fingerPrintPending;
	/**
	 * Optional; notified only when provisioning fails with code 1027.
	 */
	private NotifyHighRisk highRiskNotifier;

	public void setHighRiskNotifier(NotifyHighRisk listener) {
		this.highRiskNotifier = listener;
	}


	@Override
	protected int getLayoutId() {
		return R.layout.kp_otp_layout;
	}
	
	@Override
	protected void loadData() {
		if(null != getArguments()){
			cards = (List)getArguments().getSerializable("kp_card_data");
			Payments deviceTaggingCreditCard = (Payments) getArguments().get("kp_selected_card");
			if(null != deviceTaggingCreditCard){
				// The mail contact is checked first, so when both mail and phone are present the
				// request goes out on the email channel with the mail contact id.
				if(getArguments().get("usermail") != null) {
					KPContactDetailsVO.UserEmail mailvo = (KPContactDetailsVO.UserEmail) getArguments().get("usermail");
					if (null != mailvo) {
						otpRequest = new BraleRioOTPPO(deviceTaggingCreditCard.getPaymentId(), MelvivexPhoneApplication.getInstance()
								.getAuthComponent().getAccountId(), mailvo.getContactId(), "email");
						contactValue = mailvo.getEmail();
					}
				}else if(getArguments().get("userphone") != null){
					KPContactDetailsVO.UserPhone phoneVo = (KPContactDetailsVO.UserPhone) getArguments().get("userphone");
					if(null != phoneVo){
						otpRequest = new BraleRioOTPPO(deviceTaggingCreditCard.getPaymentId(), MelvivexPhoneApplication.getInstance()
								.getAuthComponent().getAccountId(), phoneVo.getContactId(), "sms");
						contactValue = phoneVo.getPhone();
					}
				}
				
			}

			// The message is only filled when the view already exists; otherwise it keeps its
			// layout text.
			if(getView() != null) {
				TextView sendEmailOrPhoneMsg = (TextView) getView().findViewById(R.id.id_kp_verification_msg);
				sendEmailOrPhoneMsg.setText(getActivity().getString(R.string.kp_verification_msg, contactValue));
			}

			new BraleRioOtpController(this).sendOtp(otpRequest);
		}
	}

	/**
	 * Both verify and resend show the loader first; it is hidden again by the matching provision
	 * or OTP callback, or by provisionBraleRioCard when it cannot build a request.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.kp_verify_btn:
				showLoader(true);
				provisionBraleRioCard();
				break;
			case R.id.id_kp_send_new_code:
				showLoader(true);
				new BraleRioOtpController(this).sendOtp(otpRequest);
				break;
			case R.id.id_actionBar_list_icon_layout:
			case R.id.id_actionBar_list_icon:
				navigateToPreviousScreen();
				break;
		}
	}


	private void navigateToPreviousScreen() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/**
	 * Hands the selected card, the kp_version value, the card list when present and the success
	 * flag to the offer fragment. The timeout runnable is removed first so a pending timeout
	 * cannot trigger a second navigation. Nothing is attached when the fragment is detached or has
	 * no arguments.
	 */
	private void navigateToThankYouScreen(final boolean showSuccess) {
		handler.removeCallbacks(timeoutRunnable);
		if (getActivity() != null && (getArguments() != null)) {
			Payments provisionedCard = (Payments) getArguments()
					.get("kp_selected_card");
			Bundle bundle = new Bundle();
			bundle.putSerializable("kp_provisioned_card_data",
					provisionedCard);

			bundle.putDouble(
					"kp_version",
					getArguments().getDouble("kp_version"));
			if (null != cards) {
				bundle.putSerializable("kp_card_data", (Serializable)cards);
			}
			bundle.putBoolean("kp_provisioned_card_show_success", showSuccess);
			activityListener.attachFragment(bundle,"kp_offer_view_fragment", true);

		}
	}

	// Offers fingerprint enrollment first when enabled, then continues to the offer screen
	private void showFingerPrintThenNavigate(final boolean showSuccess) {
		// Three paths: when the SDK returns a dialog, navigation waits for its dismissal; when
		// fingerprint is enabled but no dialog comes back, or fingerprint is disabled or pending,
		// navigation is immediate.
		if (FingerPrintUtils.isFingerPrintEnabled(getActivity()) && !fingerPrintPending) {
			FingerPrintDialog fingerPrintDialog = FingerPrintUtils.startFingerPrintSDK(getActivity(), 1);
			if (fingerPrintDialog != null) {
				fingerPrintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						navigateToThankYouScreen(showSuccess);
					}
				});
				return;
			}
			navigateToThankYouScreen(showSuccess);
			return;
		}
		navigateToThankYouScreen(showSuccess);
	}

	/**
	 * Builds the request from the session's user id and token, the card's payment id and derived
	 * identifier, the typed OTP and the PROVISIONED status string, then sends it through a
	 * controller tagged OTP. When card, session or OTP field is missing, the guard is cleared and
	 * the loader hidden here, because no callback will do it.
	 */
	private void provisionBraleRioCard() {
		if(null != getArguments() && !provisionInProgress) {
			provisionInProgress = true;

			Payments selectedCard = (Payments) getArguments().get(
					"kp_selected_card");

			if(null != selectedCard && null != SessionManager.getSession(getActivity()) && null != otpEditText) {
				KPProvisionPO provisionPo = new KPProvisionPO(SessionManager
						.getSession(getActivity()).getUserId(),
						SessionManager.getSession(getActivity()).getUserToken(),
						selectedCard.getPaymentId(),
						UtilityMethods.getPaymentIdentifier(selectedCard.getPaymentId()),
						otpEditText.getText().toString(),
						KPStatus.PROVISIONED.getStringStatus());

				ControllerFactory.createKPProvisionController(this,"OTP").provisionBraleRio(
						provisionPo);
			} else {
				provisionInProgress = false;
				showLoader(false);
			}
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		// All view wiring depends on the host being BaseActivityWithoutSlider; with another host
		// the buttons get no listeners and handler and loaderView stay null, so showLoader does
		// nothing.
		if(getActivity() instanceof BaseActivityWithoutSlider){
			((BaseActivityWithoutSlider)getActivity()).getActionBarHelper().setActionbarForVerifyCardScreen(
					getActivity(), this);
			// Views are found through the activity, except the loader, which is found in this
			// fragment's own view.
			verifyButton = (Button) getActivity().findViewById(R.id.kp_verify_btn);
			verifyButton.setOnClickListener(this);
			rootLayout = (ViewGroup) getActivity().findViewById(R.id.kp_bravo_root_layout);
			loaderView = (ViewGroup) getView().findViewById(R.id.kc_loader);
			handler = new Handler();
			resendCodeView = (TextView)getActivity().findViewById(R.id.id_kp_send_new_code);
			resendCodeView.setOnClickListener(this);

			verifyButton.setEnabled(false);
			verifyButton.setBackgroundResource(R.drawable.kp_verify_btn);
			otpEditText = (EditText)getActivity().findViewById(R.id.id_kp_otp_edit_text);

			//TextWatcher changes to enable and disable verify button based on edittext value
			if (null != otpEditText) {
				otpEditText.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						// Only emptiness is checked; any non-empty text enables verify and swaps
						// to the active background.
						if (s.length() > 0) {
							verifyButton.setEnabled(true);
							verifyButton.setBackgroundResource(R.drawable.kp_sign_up_btn);
						} else {
							verifyButton.setEnabled(false);
							verifyButton.setBackgroundResource(R.drawable.kp_verify_btn);
						}
					}
				});
				otpEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Done starts provisioning just as the verify button does; returning false
						// leaves the action unconsumed so the TextView's default handling still
						// runs.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							showLoader(true);
							provisionBraleRioCard();
						}
						return false;
					}
				});
			}
			BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTP(ScreenNames.BRALERIO_VERIFY_OTP, "melvivex pay|credit card");
		}
		
	}

	/**
	 * Returns true to mark the back press as handled after popping the top back-stack entry.
	 */
	@Override
	public boolean onBackPressed() {
		navigateToPreviousScreen();
		return true;
	}

	/**
	 * Clears the guard and hides the loader on the UI thread before offering fingerprint and
	 * navigating with the success flag. The attempt counter reset and the analytics events run on
	 * the calling thread, even when the fragment is detached.
	 */
	@Override
	public void onKPProvisionStatusSuccess(boolean provisionedStatus) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The guard is cleared here, on the UI thread, before navigation happens.
					provisionInProgress = false;
					showLoader(false);
					showFingerPrintThenNavigate(true);
				}
			});
		}
		attemptCount = 0;
		BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTP(ScreenNames.BRALERIO_VERIFY_OTP_SUCCESS, "melvivex pay|credit card");
		BraleRioAnalyticsHelper.sendAnalyticsForBraleRioDataForSignUpSuccess(ScreenNames.BRALERIO_SIGNUP_SUCCESS, "melvivex pay|sign-up");
	}

	@Override
	public void onKPProvisionStatusFailure(final Error error) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The guard is cleared here, on the UI thread, before any retry dialog can
					// call provisionBraleRioCard again.
					provisionInProgress = false;
					showLoader(false);
					// Analytics label; replaced by the error description or code when one is
					// found.
					String title = "defaultHttpErrorMessage";
					if(null != error) {
						String errorDescription = null;
						// Error type wins over error code: a typed error only shows the
						// connectivity failure for NO_NETWORK or skips fingerprint enrollment for
						// AUTH_ERROR, and the code switch is not reached.
						if (null != error.getErrorType()) {
							errorDescription = error.getErrorType().getErrorDescription();
							if (error.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
								showConnectivityFailure();
							} else if (error.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
								BraleRioUtils.skipFingerprintEnrollment(getActivity());
							}
						} else if (null != error.getErrorCode()) {
							String errorCode = error.getErrorCode();
							// For coded errors the code itself becomes the description, so the
							// default-message fallback below only fires in this branch when the
							// code is an empty string.
							errorDescription = errorCode;
							switch (errorCode) {
								// The retry dialog appears over this screen. Its
								// buttons are handled by this fragment's onClick(DialogInterface,
								// int).
								case "provision01":
								case "500":
									UtilityMethods.createAlertDialog(getActivity(),
											getString(R.string.kp_provisioning_error_text),
											getString(R.string.retry),
											getString(R.string.cancel_caps),
											KPEnterOtpFragment.this).show();
									break;
								case "1001": //Bad Request
								case "1002":  //Device Tagging Failed
									BraleRioUtils.showMessageDialog(getActivity(), getString(R.string.kp_bad_request_msg));
									break;
								case "1006":
									// Outside touches cannot cancel this dialog, so its OK button
									// is the way out.
									UtilityMethods.getAlertDialog(getActivity(),getString(R.string.kp_service_timeou), getActivity().getString(R.string.ok),
											null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													// A flag of 1 matches
													// FragmentManager.POP_BACK_STACK_INCLUSIVE, so the
													// kp_enter_otp_fragment entry itself is popped too
													// before the provision fragment is attached again
													// with the same arguments.
													getFragmentManager().popBackStack("kp_enter_otp_fragment", 1);
													activityListener.attachFragment(getArguments(),"kp_provision_fragment",true);
												}
											}).show().setCanceledOnTouchOutside(false);
									break;
								case "1007":
									BraleRioUtils.skipFingerprintEnrollment(getActivity());
									break;
								case "1016":
									UtilityMethods.getAlertDialog(getActivity(),
											getString(R.string.kp_provisioning_error_text),
											getString(R.string.ok),
											null,new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,int which) {
													dialog.dismiss();
												}
											}).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											if (getActivity() != null) {
												getActivity().finish();
											}
										}
									});
									break;
								case "1020":
									UtilityMethods.createAlertDialog(getActivity(),
											getString(R.string.kp_error_message),
											getString(R.string.retry),
											getString(R.string.cancel_caps),
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													switch (which) {
														case DialogInterface.BUTTON_NEGATIVE:
															dialog.dismiss();
															navigateToPreviousScreen();
															break;
														// Retry only clears the OTP field, which also
														// disables verify through the text watcher; no new
														// code is requested.
														case DialogInterface.BUTTON_POSITIVE:
															dialog.dismiss();
															otpEditText.setText("");
															break;
													}
												}
											}).show();
									break;
								case "1021":
									UtilityMethods.createAlertDialog(getActivity(),
											getString(R.string.kp_sesson_expired),
											getString(R.string.retry),
											null, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													getFragmentManager().popBackStack();
													// The single button pops this screen and reopens
													// contact details with the same arguments.
													activityListener.attachFragment(getArguments(),"kp_contact_detail_fragment",false);
												}
											}).show();
									break;
								case "1022":
									UtilityMethods.getAlertDialogBuilderWithTitle(getActivity(),
											getString(R.string.kp_max_otp_error_title),
											getString(R.string.kp_max_otp_attampts_msg),
											getString(R.string.ok),
											null,new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
																	int which) {
													dialog.dismiss();
												}
											}).show();
									break;
								case "1023":  //Device Altered
									if (getArguments() != null) {
										// The dialog receives the count before it is incremented,
										// so the first device-altered failure passes 0 and the
										// next passes 1, until a provision success or a tagging
										// failure resets it.
										BraleRioUtils.showDeviceNotTaggedDialogWithRetry(
												attemptCount,getActivity(),
												(Payments)getArguments().get("kp_selected_card"),
												KPEnterOtpFragment.this);
										attemptCount += 1;
									}
									break;
								case "1024":  //Device Not Allowed
									if (getArguments() != null) {
										BraleRioUtils.showDeviceNotTaggedDialog(getActivity(), (Payments)getArguments().get("kp_selected_card"));
									}
									break;
								case "1027":
									// The high-risk listener is told first, then the fraud error
									// screen replaces this one with the card count, when cards is
									// known, and fromOTP set to true.
									if(null != highRiskNotifier){
										highRiskNotifier.notifyRisk();
									}
									Bundle bundle = new Bundle();
									if (null != cards) {
										bundle.putInt("card_count", cards.size());
									}
									bundle.putBoolean("fromOTP", true);
									FragmentNavigator2.replaceWithAnimations(new WeakReference<>(getActivity()),new KPFraudErrorFragment(),bundle,null);
									break;
								default:
									BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance()
											.getMessage("defaultHttpErrorMessage"));
									break;
							}
						}
						// A typed error whose description is empty also gets the default message
						// here, after the connectivity or fingerprint handling above.
						if(TextUtils.isEmpty(errorDescription)){
							showLoader(false);
							BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
						} else {
							title = errorDescription;
						}
					}else{
						BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
					}
					// Sent for every failure handled on the UI thread, keeping the default label
					// when the error was null or had no description.
					BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTPFaliure(ScreenNames.BRALERIO_VERIFY_OTP_FAILURE, "melvivex pay|credit card", title);
				}
			});
		}
	}

	/**
	 * Generic OTP failure dialog whose OK button returns to the previous screen; outside touches
	 * cannot cancel it, and null is returned when the fragment is detached.
	 */
	private AlertDialog showErrorMessage() {
		if (getActivity() != null) {
			AlertDialog alertDialog = UtilityMethods
					.getAlertDialog(
							getActivity(),
							getActivity().getString(
									R.string.kp_otp_error_message),
							getActivity().getString(R.string.ok),
							null,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									navigateToPreviousScreen();
								}
							}).show();
			alertDialog.setCanceledOnTouchOutside(false);
			return alertDialog;
		}
		return null;
	}

	/**
	 * Posts the change to the UI thread so the callbacks can call it from any thread; does nothing
	 * when detached or when initViews never found the loader. Showing it also sends an
	 * accessibility focus event so screen readers move to the loader.
	 */
	private void showLoader(final boolean shouldShow) {
		if (getActivity() != null && loaderView != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (shouldShow) {
						loaderView.setVisibility(View.VISIBLE);
						loaderView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					} else {
						loaderView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * Only hides the loader; the isAdded check skips it when the answer arrives after the fragment
	 * was removed.
	 */
	@Override
	public void onOTPStatusSuccess() {
		if(isAdded()){
			showLoader(false);
		}
	}

	@Override
	public void onOTPStatusFailure(Error error) {
		if(isAdded()){
			showLoader(false);
			// Code 1022 is compared ignoring case and gets the max-attempts dialog, whose OK
			// returns to the previous screen; any other failure, including a null error, gets the
			// generic OTP error dialog.
			if(null != error && !TextUtils.isEmpty(error.getErrorCode()) && error.getErrorCode().equalsIgnoreCase("1022")){
				UtilityMethods.getAlertDialogBuilderWithTitle(getActivity(),
						getString(R.string.kp_max_otp_error_title),
						getString(R.string.kp_max_otp_attampts_msg),
						getString(R.string.ok),
						null,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								navigateToPreviousScreen();
							}
						}).show();
			}else {
				showErrorMessage();
			}
		}
	}

	/**
	 * After successful device tagging, provisioning runs again with the OTP still in the field,
	 * subject to the same in-progress guard.
	 */
	@Override
	public void onDeviceTaggedSuccess(KPDeviceTagVO deviceTagVO) {
		if(isAdded()) {
			showLoader(true);
			provisionBraleRioCard();
		}
	}

	@Override
	public void onDeviceTaggedFailure(Error error) {
		if(isAdded()) {
			attemptCount = 0;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Dialog dialog = BraleRioUtils.showMessageDialog(getActivity(), MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
					if (null != dialog) {
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								navigateToPreviousScreen();
							}
						});
					}
				}
			});

		}
	}

	/**
	 * Shared handler for the retry dialog shown on codes provision01 and 500: cancel returns to
	 * the previous screen and retry resends the provision request with the same OTP. The guard was
	 * cleared before that dialog appeared, so the retry is not ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				navigateToPreviousScreen();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				provisionBraleRioCard();
				break;
		}
	}

	/**
	 * Base-class hooks left empty; this screen reacts through its listener callbacks instead.
	 */
	@Override
	protected void updateOnSuccess(Object type) {

	}

	@Override
	protected void updateOnFailure(Object type) {

	}

	@Override
	protected void initFragment() {

	}

	@Override
	protected void refreshViews() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup pending posted runnables
		if (handler != null) {
			// Removing it here stops the timeout from opening the offer screen after the fragment
			// is gone; handler is null when initViews skipped its setup.
			handler.removeCallbacks(timeoutRunnable);
		}
	}
}
