/*
 * Collects a card's CVV on a sign-up screen, submits it to provision the selected card, and routes
 * the result. The fragment reads the selected card and card list from its arguments. It wires the
 * CVV field so that three or more characters enable verification, and on submit it shows a loader
 * and calls provisionCard. The provisioning controller answers through onKPProvisionStatusSuccess
 * or onKPProvisionStatusFailure. Success may pass through a fingerprint dialog before the offer
 * screen opens, while failures are sorted by error type or code into dialogs, navigation or an
 * inline CVV error. The fragment also listens for retry-dialog buttons and device-tag results,
 * both of which can re-run provisioning.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import session.SessionManager;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.KPCreateDeviceTagListener;
import com.melvivex.mcommerce.opal.framework.listener.KPProvisionListener;
import com.melvivex.mcommerce.opal.framework.listener.NotifyHighRisk;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintDialog;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;
import com.melvivex.mcommerce.opal.bralerio.model.KPDeviceTagVO;
import com.melvivex.mcommerce.opal.bralerio.model.KPProvisionPO;
import com.melvivex.mcommerce.opal.bralerio.model.Payments;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import app.typeface.MessageProvider;

import app.devicetag.BraleRioUtils;

import app.controller.ControllerFactory;

import app.navigation.FragmentNavigator2;

public class KPEnterCVVFragment extends BraleRioFragment implements
		KPProvisionListener, KPCreateDeviceTagListener, DialogInterface.OnClickListener {
	
	private EditText cvvInput;
	private  TextView cvvErrorView;
	private Button verifyButton;
	private Payments selectedCard;
	private RelativeLayout loaderLayout;
	/**
	 * Holds the status from the last successful provision callback; when true, the fingerprint
	 * prompt is skipped and navigation goes straight to offers.
	 */
	private boolean provisionStatus;
	private  Handler handler;
	/**
	 * Runs the fingerprint-then-navigate step with a false flag; navigateToOffers and onDestroy
	 * remove it from the handler so it cannot fire after navigation or after the fragment is gone.
	 */
	private final Runnable dismissRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			checkFingerprintThenNavigate(false);
		}
	};
	private ViewGroup rootLayout;
	/**
	 * Counts the device-tag retry dialogs shown for error 1023; it is reset to zero on provision
	 * success and on device-tag failure.
	 */
	private int retryCount;
	/**
	 * Raw list from the kp_card_data argument; it is forwarded whole to the offer screen, and its
	 * size is sent to the fraud screen.
	 */
	private List cardList;
	private NotifyHighRisk highRiskListener;

	/**
	 * Pops the most recent transaction on the activity's support back stack, so getActivity must
	 * be non-null when this runs.
	 */
	private void popCurrentScreen() {
		getActivity().getSupportFragmentManager().popBackStack();
	}
	/**
	 * Nothing happens without a selected card. selectedCard is only ever set from the arguments,
	 * so getArguments is non-null whenever the card is, and kp_version can be copied across
	 * safely; the card list is added only when one was supplied.
	 */
	private void navigateToOffers(boolean navigate) {
		handler.removeCallbacks(dismissRunnable);
		if (selectedCard != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("kp_provisioned_card_data",
					selectedCard);
			bundle.putDouble("kp_version", getArguments()
					.getDouble("kp_version"));
			if(cardList != null ){
				bundle.putSerializable("kp_card_data", (Serializable)cardList) ;
			}
			activityListener.attachFragment(bundle, "kp_offer_view_fragment",true);
		}
	}


	/**
	 * The fingerprint dialog is shown only when fingerprint is enabled and the last provision
	 * status was false, and the offer screen then opens once that dialog is dismissed. If the SDK
	 * returns no dialog, or either condition fails, navigation happens at once.
	 */
	private void checkFingerprintThenNavigate(boolean navigate) {
		if (FingerPrintUtils.isFingerPrintEnabled(getActivity()) && !provisionStatus) {
			FingerPrintDialog fingerDialog = FingerPrintUtils.startFingerPrintSDK(getActivity(), 1);
			if(fingerDialog != null) {
				fingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						navigateToOffers(navigate);
					}
				});
			}else{
				navigateToOffers(navigate);
			}
		} else {
			navigateToOffers(navigate);
		}
	}
	/**
	 * Posts the change to the UI thread, so controller callbacks on any thread can call it. It
	 * does nothing while detached or before the loader view is found, and showing the loader also
	 * moves accessibility focus to it.
	 */
	private  void setLoaderVisible(final boolean visible)
	{
		if(getActivity() != null && loaderLayout != null)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (visible)
					{
						loaderLayout.setVisibility(View.VISIBLE);
						loaderLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
					} else
					{
						loaderLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * The payment id is sent both as is and encoded, with the typed CVV, under the "CVV" flow tag.
	 * Callers must have a non-null selectedCard.
	 */
	private void provisionCard() {
		// The CVV is read from the field at call time; the Done key and the verify button enforce
		// the three-character minimum, while the retry dialog and device-tag success resubmit
		// whatever the field holds.
		ControllerFactory
				.createKPProvisionController(this, "CVV")
				.provisionBraleRio(KPProvisionPO.withCvv(SessionManager.getInstance(getActivity())
				.getProfileId(), SessionManager.getInstance(getActivity())
				.getAccessToken(), selectedCard.getPaymentId(), UtilityMethods.encodeValue(selectedCard.getPaymentId()), null, null,
				cvvInput.getText().toString()));
	}

	@Override
	protected void onFragmentActivityCreated(Bundle savedInstanceState) {
		super.onFragmentActivityCreated(savedInstanceState);

		// This fragment is handed to the action bar setup, and onClick(View) handles the
		// action-bar icon ids.
		if (getActivity() instanceof BaseActivityWithoutSlider) {
			((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().setActionBarForCVVVerificationScreen( getActivity(),this);
		}

		// Without arguments selectedCard stays null, so neither provisioning nor offer navigation
		// can proceed.
		if(getArguments() != null)
		{
			selectedCard = (Payments) getArguments().get(
					"kp_selected_card");
			cardList = (List) getArguments()
					.getSerializable("kp_card_data");
		}
		BraleRioAnalyticsHelper.sendKPAnalyticsForCVV(ScreenNames.KP_SIGN_UP_CONFIRM_CVV_MODAL, "melvivex pay|sign-up");
		// A Handler created without a looper binds to the current thread, here the main thread; it
		// is only used to cancel dismissRunnable.
		handler = new Handler();
		// Views are looked up through the activity, so this layout must already be in the
		// activity's view tree by this callback. The loader comes from this screen's own layout:
		// the provision screen it replaces, still in the tree while it slides out, has one too.
		rootLayout = (ViewGroup) getActivity().findViewById(R.id.kp_bravo_root_layout);
		cvvInput = (EditText) getActivity().findViewById(R.id.id_cvv);
		cvvErrorView = (TextView) getActivity().findViewById(R.id.id_cvv_error);
		verifyButton = (Button) getActivity().findViewById(R.id.id_verify_cvv);
		loaderLayout = (RelativeLayout)getView().findViewById(R.id.kc_loader);
		// The verify button shares onClick(View) and its id switch with the action-bar icons.
		verifyButton.setOnClickListener(this);

		cvvInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any input clears the error border and message left by setCvvError.
				if(s.length() > 0) {
					cvvErrorView.setVisibility(View.INVISIBLE);
					cvvInput.setBackgroundResource(R.drawable.edit_text_border);
				}
				// the verify button is only enabled once at least three digits are entered
				if(s.length() < 3){
					verifyButton.setEnabled(false);
					verifyButton.setBackgroundResource(R.drawable.kp_verify_btn);
				}else {
					// Length counts characters, so both "123" and "1234" enable the button, and no
					// upper bound is checked here.
					verifyButton.setEnabled(true);
					verifyButton.setBackgroundResource(R.drawable.kp_sign_up_btn);
				}
			}
		});
		cvvInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key applies the same three-character minimum as the button, and
				// returning false leaves the event unconsumed so default IME handling still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() >= 3) {
					setLoaderVisible(true);
					provisionCard();
				}
				return false;
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_cvv_verification;
	}

	@Override
	protected void onDataLoaded(final Object dataTobeUpdated)
	{

	}

	@Override
	protected void onDataRefreshed(Object refreshedData) {

	}

	@Override
	public void onClick(View v) {
		// The ENTER and EXIT calls bracket the handler in try/finally, so the exit is recorded
		// even if provisioning or navigation throws.
		Callback.onClick_ENTER(v);
		try {
			switch (v.getId()){
				// The icon and its surrounding layout both pop this screen.
				case R.id.id_actionBar_list_icon_layout:
				case R.id.id_actionBar_list_icon :
					popCurrentScreen();
					break;
				case R.id.id_verify_cvv :
					setLoaderVisible(true);
					provisionCard();
					break;
			}
		}finally {
			Callback.onClick_EXIT();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// handler is still null if the fragment is destroyed before onFragmentActivityCreated ran.
		if(handler != null){
			handler.removeCallbacks(dismissRunnable);
		}
	}

	@Override
	protected void onBackPressedHandled() {

	}

	@Override
	public boolean isBackAllowed() {
		return false;
	}

	/**
	 * Clearing the text fires afterTextChanged with length 0, which disables the verify button but
	 * leaves the error visible; the server-provided invalid-CVV message then gets accessibility
	 * focus.
	 */
	private void setCvvError(){
		cvvInput.setText("");
		cvvInput.setBackgroundResource(R.drawable.error_rectangle);
		cvvErrorView.setVisibility(View.VISIBLE);
		cvvErrorView.setText(ServerMessagesVO.getProperties().getKpInvalidCVVMessage());
		cvvErrorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	/**
	 * Stores the status for the fingerprint decision, then on the UI thread hides the loader and
	 * continues to offers. retryCount is reset even when the activity is already gone.
	 */
	@Override
	public void onKPProvisionStatusSuccess(final boolean kpProvisionStatus) {
		provisionStatus = kpProvisionStatus;

		if(getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					setLoaderVisible(false);
					checkFingerprintThenNavigate(true);
				}
			});

		}
		retryCount = 0;
	}
	
	/**
	 * setLoaderVisible posts to the UI thread itself, so this callback may arrive on any thread.
	 */
	@Override
	public void onKPProvisionStatusFailure(final Error error) {
		setLoaderVisible(false);
		handleProvisionError(error);
	}



	/**
	 * Handles three paths. A typed error shows the connectivity failure for NO_NETWORK or skips
	 * fingerprint enrollment for AUTH_ERROR; an error with only a code is dispatched by the
	 * switch; a null error shows the default HTTP message. A detached fragment drops the error,
	 * since every branch needs the activity.
	 */
	protected void handleProvisionError(final Error error)
	{
		if(getActivity() != null)
		{
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					String errorCode = null;
					if (error != null)
					{
						if(error.getErrorType()!=null){
							errorCode = error.getErrorType()
									.getErrorDescription();
							if(error.getErrorType().equals(Error.ErrorType.NO_NETWORK))
							{
								showConnectivityFailure();
							}
							else if(error.getErrorType().equals(Error.ErrorType.AUTH_ERROR )){
								BraleRioUtils.skipFingerprintEnrollment(getActivity());
							}

						}else if(error.getErrorCode() != null){
							errorCode = error.getErrorCode();
							// Code 1028 is tracked under the multiple-attempt screen name and
							// every other code under the CVV-error screen name, before the switch
							// chooses the UI response.
							if(errorCode.equalsIgnoreCase("1028")) {
								BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTPFaliure(
										ScreenNames.KP_SIGN_UP_FAIL_MULTIPLE_ATTEMPT,
										"melvivex pay|sign-up",error.getErrorCode());
							}else {
								BraleRioAnalyticsHelper.sendAnalyticsForBraleRioForOTPFaliure(
										ScreenNames.KP_SIGN_UP_CONFIRM_CVV_MODAL_CVV_ERROR,
										"melvivex pay|sign-up",error.getErrorCode());
							}

							switch (errorCode) {
								case "1001":
								// 1001 and 1002 share the bad-request message.
								case "1002":
									BraleRioUtils.showMessageDialog(getActivity(),
											getString(R.string.kp_bad_request_msg));
									break;
								// 1021: the retry button drops this screen and attaches the
								// contact-detail screen with this fragment's own arguments.
								case "1021":
									UtilityMethods.getAlertDialogBuilder(getActivity(),
											getString(R.string.kp_sesson_expired),
											getString(R.string.retry),
											null,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													getFragmentManager()
															.popBackStack();
													activityListener
															.attachFragment(
																	getArguments(),
																	"kp_contact_detail_fragment",
																	false);
												}
											}).show();

									break;
								// 1027: the optional high-risk listener is notified first, then
								// this screen is replaced by the fraud error screen; card_count is
								// set only when a card list was supplied.
								case "1027":
									if(highRiskListener != null){
										highRiskListener.notifyRisk();
									}
									Bundle bundle = new Bundle();
									if(cardList != null ){
										bundle.putInt("card_count", cardList.size()) ;
									}
									FragmentNavigator2.replaceWithAnimations(new WeakReference<>(getActivity()),
											new KPFraudErrorFragment(), bundle, null) ;

									break;

								// 1006: outside touches cannot cancel this dialog; OK unwinds the
								// back stack past the OTP screen and reattaches the provision
								// screen with the same arguments.
								case "1006":
									UtilityMethods.getAlertDialogBuilder(getActivity(),
											getString(R.string.kp_service_timeou),
											getActivity().getString(R.string.ok), null,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													// 1 pops the OTP screen inclusively
													getFragmentManager().popBackStack("kp_enter_otp_fragment", 1);
													activityListener.attachFragment(getArguments(),
															"kp_provision_fragment", true);
												}
											}).show().setCanceledOnTouchOutside(false);
									break;
								// 1016: dismissing the dialog by any route, OK included, finishes
								// the whole activity if it still exists.
								case "1016":
									UtilityMethods.getAlertDialogBuilder(getActivity(),
											getString(R.string.kp_provisioning_error_text),
											getString(R.string.ok),
											null,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();

												}
											}).show().setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
                                                    if(getActivity() != null) {
														getActivity().finish();
                                                    }
										}
									});
									break;
								// 1025 is the invalid-CVV case, and the user stays on this screen
								// to type the CVV again.
								case "1025":
									setCvvError();
									break;
								// 1028: the locked-flow title and message come from server
								// properties. OK starts HomeActivity with CLEAR_TOP, which removes
								// any activities above an existing HomeActivity instance, and then
								// finishes this activity.
								case "1028":
									UtilityMethods.getAlertDialogBuilderWithTitle(getActivity(), ServerMessagesVO.getProperties().getKpCVVFlowLockedTitle(), ServerMessagesVO.getProperties().getKpCVVFlowLockedMessage(),
											getString(R.string.ok), null,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													if (getActivity() != null) {
														Intent intent = new Intent(getActivity(), HomeActivity.class);
														intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
														startActivity(intent);
														getActivity().finish();
													}
												}
											}).show();
									break;


								case "500":
								case "provision01":
									// This screen stays while the dialog is open. This fragment
									// is the dialog's listener: the positive button retries
									// provisioning and the negative button pops this screen.
									UtilityMethods.getAlertDialogBuilder(getActivity(),
											getString(R.string.kp_provisioning_error_text),
											 getString(R.string.retry),
											getString(R.string.cancel_caps), KPEnterCVVFragment.this).show();

									break;

								// 1023: retryCount is passed before it is incremented, so the
								// first dialog sees 0 and the next sees 1, until a reset. This
								// fragment is passed as the last argument, matching the device-tag
								// callbacks it implements.
								case "1023":
									if(getArguments() != null)
									{
										BraleRioUtils.showDeviceNotTaggedDialogWithRetry(retryCount,getActivity(),
												(Payments) getArguments().get(
														"kp_selected_card"),KPEnterCVVFragment.this);
										retryCount++;
									}
									break;

								// 1007 only skips fingerprint enrollment and shows no dialog.
								case "1007":
									BraleRioUtils.skipFingerprintEnrollment(getActivity());
									break;
								default:
									BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
									break;
							}
						}
						// An empty errorCode falls back to the default dialog after the branches
						// above. For example, an error with neither type nor code leaves errorCode
						// null, and a NO_NETWORK error with an empty type description shows both
						// the connectivity failure and this dialog.
						if (TextUtils.isEmpty(errorCode))
						{
							BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
						}
					}
					else
					{
						errorCode = MessageProvider.getInstance().getMessage("defaultHttpErrorMessage");
						BraleRioUtils.showMessageDialog(getActivity(),errorCode);
					}
				}
			});

		}

	}

	/**
	 * Handles the buttons of the 500/provision01 dialog; other button values, such as neutral, are
	 * ignored.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which)
		{
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				setLoaderVisible(true);
				provisionCard();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				popCurrentScreen();
				break;

		}
	}
	/**
	 * Resubmits provisioning after a successful device tag, but only while attached, because
	 * provisionCard reads the session through the activity.
	 */
	@Override
	public void onDeviceTaggedSuccess(KPDeviceTagVO tagVO)
	{
		if(isAdded())
		{

			setLoaderVisible(true);
			provisionCard();
		}
	}

	/**
	 * On tagging failure the retry count restarts from zero and the default message is shown;
	 * dismissing it pops this screen, and a null dialog leaves the screen in place.
	 */
	@Override
	public void onDeviceTaggedFailure(Error error) {
		if(isAdded())
		{

			retryCount = 0;
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Dialog dialog = BraleRioUtils.showMessageDialog(getActivity(),MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
					if(dialog != null)
					{
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								popCurrentScreen();
							}
						});

					}
				}
			});
		}
	}

	/**
	 * Optional; it is read only for error 1027 and may be left null.
	 */
	public void setHighRiskListener(NotifyHighRisk highRiskListener) {
		this.highRiskListener = highRiskListener;
	}

	@Override
	protected void onFragmentResume()
	{
	}

	@Override
	protected void onFragmentPause()
	{
	}
}
