/*
 * Shows a sales-alert sign-up form with two email fields, a help button and a description text
 * carrying two clickable links. A single TextWatcher on both fields enables the sign-up button
 * only while both fields hold text, and disables it when the changed field goes blank while the
 * other field is empty. Tapping sign-up runs validateEmails, which shows the error labels and
 * focuses the first failing field. If both checks pass, it builds a nested request holding the
 * first field's email and hands it to a SalesAlertSubscriber, which holds this fragment only
 * through a WeakReference. onSuccess and onError both dismiss progress dialog 4002; success passes
 * the typed email to the hosting SalesAlertsActivity, and a failure the app cannot handle itself
 * shows a toast.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.SubscribeSalesAlertPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.SalesAlertInfoModalActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.SalesAlertsActivity;
import com.melvivex.mcommerce.opal.framework.vo.SubscribeSalesAlertsVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;

import adapter.SalesAlertSubscriber;
import app.msp.MspUrls;

import java.lang.ref.WeakReference;

/**
 * 	Class SalesAlertsSignupFragment fragment performs the sales alert sign up pattern
 */
public class SalesAlertsSignupFragment extends BaseFragment{

	/**
	 * Error label under the first email field; validateEmails sets its text and toggles it between
	 * VISIBLE and GONE.
	 */
	private TextView mEmailErrorTv;
	private TextView mRetypeEmailErrorTv;
	private EditText mEmailEditText;
	private EditText mRetypeEmailEditText;
	private Button mSignUpBtn;
	private View mHelpBtn;
	private TextView descriptionTextView;

	/**
	 * Only the first field's address goes into the request; the retyped field is checked against
	 * it in validateEmails before onClick calls this.
	 */
	private SubscribeSalesAlertPO createSubscribePO(){
		String editableEmail=mEmailEditText.getEditableText().toString();
		SubscribeSalesAlertPO subscribeSalesAlertPO=new SubscribeSalesAlertPO();
		SubscribeSalesAlertPO.Params params=new SubscribeSalesAlertPO.Params();
		// Payload and Subscriber are inner classes, so each must be created from its enclosing
		// instance with the qualified new syntax.
		SubscribeSalesAlertPO.Params.Payload payload=params.new Payload();
		SubscribeSalesAlertPO.Params.Payload.Subscriber  subscriber=payload.new Subscriber();
		subscriber.setEmail(editableEmail);
		payload.setSubscriber(subscriber);
		params.setPayload(payload);
		subscribeSalesAlertPO.setParams(params);
		return subscribeSalesAlertPO;
	}

	/**
	 * Checks both fields on every call, so both labels are updated together, and returns false
	 * after focusing the first field that failed. Example: both fields pass isValidEmail but
	 * differ, so the first label is hidden, the second shows the mismatch message and focus moves
	 * to the retype field.
	 */
	private boolean validateEmails(){
		View focusView=null;
		String editableEmail=mEmailEditText.getEditableText().toString();
		String editableRetypedEmail=mRetypeEmailEditText.getEditableText().toString();
		if(!UtilityMethods.isValidEmail(editableEmail)){
			mEmailErrorTv.setText(R.string.field_error_email);
			mEmailErrorTv.setVisibility(View.VISIBLE);
			focusView = mEmailEditText;
		} else
			mEmailErrorTv.setVisibility(View.GONE);
		if(editableEmail.equals(editableRetypedEmail) && UtilityMethods.isValidEmail(editableRetypedEmail)){
			mRetypeEmailErrorTv.setVisibility(View.GONE);
		} else{
			// A retyped value that fails the format check gets the format message, not the
			// mismatch one, even when it also differs from the first field.
			String errorMsg= (!UtilityMethods.isValidEmail(editableRetypedEmail))? getString(R.string.field_error_email): getString(R.string.field_error_email_do_not_match);
			mRetypeEmailErrorTv.setText(errorMsg);
			mRetypeEmailErrorTv.setVisibility(View.VISIBLE);
			// Focus stays on the first field if it already failed, so the user fixes the fields in
			// order.
			if(focusView==null)
				focusView = mRetypeEmailEditText;
		}
		if(focusView!=null){
			focusView.requestFocus();
			return false;
		}
		return true;
	}

	/**
	 * The type picks the action: 1 opens the privacy-policy page, 5 opens the sales-alert details
	 * URL from app configuration, and any other value does nothing. As an inner class it can call
	 * the fragment's getActivity.
	 */
	class SignupLinkSpan extends ClickableSpan {

		private String text;
		private int type;
		public SignupLinkSpan(String text, int type) {
			this.text = text;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			switch (type) {
			case 1://privacy policy

				// getActivity returns null once the fragment is detached, so a late click does
				// nothing.
				if(getActivity()!=null)
					UtilityMethods.openWebUrl(MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"), getActivity());
				break;

			case 5:// sales alert details
				if (getActivity() != null) {
					String salesAlertDetailsUrl = MelvivexPhoneApplication
							.getInstance().getAppUtils().getConfiguration().getSalesAlertDetailsUrl();
					// Nothing opens if the configuration has no details URL, since
					// TextUtils.isEmpty is true for null or empty.
					if (!TextUtils.isEmpty(salesAlertDetailsUrl)) {
					UtilityMethods.openWebUrl(salesAlertDetailsUrl, getActivity());
				}
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Not calling super keeps ClickableSpan's default link colour off, so the colour comes
			// from the ForegroundColorSpan set over the same range.
			ds.setUnderlineText(true);
		};

	}

	/**
	 * Builds the text "message details policy", separated by spaces. The details part is coloured
	 * and carries a type-5 link span, and the policy part is coloured and carries a type-1 link
	 * span; both parts use the divider_dark colour resource.
	 */
	private void applyLinkSpans(TextView tv){
		int greyColor;
		int blackColor;
		String detaisString;
		String policyString;
		SpannableStringBuilder signupMsg;
		SpannableStringBuilder policyLink;
		Resources resources=getResources();
		detaisString=resources.getString(R.string.see_details);
		policyString=resources.getString(R.string.privacy_policy);
		//non link
		signupMsg=new SpannableStringBuilder();
		signupMsg.append(resources.getString(R.string.signup_message_2) + " ");
		// Start offset of the details text; both spans run from here to the end of the builder.
		// Example: a 10-character message plus its space puts the details span at 11 through 11
		// plus the details length.
		int stringPrefObjLen=signupMsg.length();
		signupMsg.append(detaisString);
		blackColor = resources.getColor(R.color.divider_dark);
		signupMsg.setSpan( new ForegroundColorSpan(blackColor ), stringPrefObjLen, signupMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//link
		signupMsg.setSpan(new SignupLinkSpan(detaisString,5), stringPrefObjLen, signupMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//non link
		policyLink=new SpannableStringBuilder();
		policyLink.append(policyString);
		greyColor = resources.getColor(R.color.divider_dark);
		policyLink.setSpan( new ForegroundColorSpan(greyColor ), 0, policyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//link
		policyLink.setSpan(new SignupLinkSpan(policyString,1), 0, policyLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(signupMsg);
		// Appending each SpannableStringBuilder keeps its own spans, so the two links stay
		// separate.
		tv.append(" ");
		tv.append(policyLink); 
		tv.setClickable(true);
		// ClickableSpan clicks are only delivered when the TextView uses LinkMovementMethod.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}
	/**
	 * Shared by both fields, so s is whichever field changed. When that text is non-blank, the
	 * button is enabled only if neither field is empty. When it is blank, the button is disabled
	 * if either field is empty. Otherwise the button state is left as it was.
	 */
	TextWatcher emailTextWatcher=new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// A field holding only one space is cleared; that setText runs this watcher again for
			// the emptied text.
			if(mEmailEditText.getText().toString().equals(" ")){
				mEmailEditText.setText("");
				return;
			}
			if(mRetypeEmailEditText.getText().toString().equals(" ")){
				mRetypeEmailEditText.setText("");
				return;
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {
			String currentTxt=s.toString().trim();
			// Example: the first field holds "a@b" and the retype field is empty, so typing
			// returns early and the button is unchanged. Typing "x" into the retype field then
			// finds both non-empty and enables the button.
			if(currentTxt.length()>=1){
				if(mEmailEditText!=null&&TextUtils.isEmpty(mEmailEditText.getText().toString())){
					return;
				}
				if(mRetypeEmailEditText!=null&&TextUtils.isEmpty(mRetypeEmailEditText.getText().toString())){
					return;
				}
				enableSignupButton();
			}
			else {
				if(mEmailEditText==null||TextUtils.isEmpty(mEmailEditText.getText().toString())){
					disableSignupButton();
					return;
				}
				if(mRetypeEmailEditText==null||TextUtils.isEmpty(mRetypeEmailEditText.getText().toString())){
					disableSignupButton();
					return;
				}
			}
		} };

		/**
		 * Sets both the clickable and enabled flags and changes the background to the disabled
		 * colour resource.
		 */
		private void disableSignupButton() {
			mSignUpBtn.setClickable(false);
			mSignUpBtn.setEnabled(false);
			mSignUpBtn.setBackgroundColor(getResources().getColor(
					R.color.button_disable));
		}

		private void enableSignupButton() {
			mSignUpBtn.setClickable(true);
			mSignUpBtn.setEnabled(true);
			mSignUpBtn.setBackgroundColor(getResources().getColor(
					R.color.button_enable));
		}

		@Override
		protected void onLoadStart() {		
		}

		@Override
		protected void onLoadEnd() {			
		}



		@Override
		protected void onRefresh() {			
		}



		/**
		 * Views come from getContentView, so it must already be inflated. The fragment itself is
		 * the click listener for both buttons.
		 */
		@Override
		protected void bindViews(Bundle savedInstanceState) {
			mHelpBtn = getContentView().findViewById(R.id.id_sales_alert_help_btn);
			descriptionTextView = (TextView) getContentView().findViewById(R.id.id_sales_alert_description_tv);
			mEmailEditText=(EditText) getContentView().findViewById(R.id.id_sales_alert_EmailEditText);
			mEmailErrorTv=(TextView) getContentView().findViewById(R.id.id_sales_alert_email_error_field_tv);
			mRetypeEmailEditText=(EditText) getContentView().findViewById(R.id.id_sales_alert_RetypeEmailEditText);
			mRetypeEmailErrorTv=(TextView) getContentView().findViewById(R.id.id_sales_alert_retypeEmail_error_field_tv);
			mSignUpBtn=(Button) getContentView().findViewById(R.id.id_sales_alert_signup_btn);

			mSignUpBtn.setOnClickListener(this);
			mHelpBtn.setOnClickListener(this);

			// setOnClickListener makes a view clickable, so this call has to come after it for the
			// help button to stay non-clickable.
			mHelpBtn.setClickable(false);

			mEmailEditText.addTextChangedListener(emailTextWatcher);
			mRetypeEmailEditText.addTextChangedListener(emailTextWatcher);   
			applyLinkSpans(descriptionTextView);
		}


		@Override
		protected int getLayoutId() {
			return R.layout.fragment_sales_alerts;
		}



		/**
		 * Help opens SalesAlertInfoModalActivity with the privacy-policy URL as an extra. Sign-up
		 * subscribes only after validateEmails passes, and each successful tap creates a new
		 * subscriber.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.id_sales_alert_help_btn:
				if(getActivity()!=null){
					Intent intent = new Intent(getActivity(), SalesAlertInfoModalActivity.class);
					intent.putExtra("sales_alert_privacy_policy_link", MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"));
					getActivity().startActivity(intent);
				}
				break;
			case R.id.id_sales_alert_signup_btn:
				if(validateEmails()){
					UtilityMethods.hideKeyboard(getActivity(), mSignUpBtn);
					SalesAlertSubscriber salesAlertSubscriber=new SalesAlertSubscriber(new WeakReference<BaseFragment>(this));
					SubscribeSalesAlertPO subscribePO=createSubscribePO();
					salesAlertSubscriber.subscribe(subscribePO);
				}
				break;

			default:
				break;
			}

		}

		@Override
		public void onStart() {
			super.onStart();			
			// Runs on every onStart, so the screen is reported again each time the fragment
			// restarts.
			AnalyticsHelper.sendAnalyticsForSalesAlertScreens(ScreenNames.SALES_ALERT_SIGNUP_MODAL, "sales alert|sign-up modal");
		}

		@Override
		public boolean isToolbarHidden() {
			return false;
		}

		@Override
		protected void onError(Object error) {
			// Unchecked cast: any object other than this Error type throws ClassCastException
			// here.
			com.melvivex.mcommerce.opal.helper.error.Error errorObj=(com.melvivex.mcommerce.opal.helper.error.Error)error;
			UtilityMethods.dismissProgressDialog(4002);
			boolean isApplicationHandlableError = ErrorHelper.isApplicationManagable(errorObj);
			/**
			 * If isApplicationHandlableError is true then don't show the alert. Other wise we need to show the server error
			 */
		
			if(!isApplicationHandlableError){
				// Falls back to the generic network message when the error text is null or empty.
				if(!TextUtils.isEmpty(errorObj.getMessage())){
					UtilityMethods.showToast(getActivity(), errorObj.getMessage(), 0);
                }else{
					UtilityMethods.showToast(getActivity(), getString(R.string.network_operation_failed), 0);
                }
			}
		}



		@Override
		protected void onSuccess(Object result) {
			UtilityMethods.dismissProgressDialog(4002);
		
			// Results of any other type are ignored, but the progress dialog has already been
			// dismissed.
			if(result instanceof SubscribeSalesAlertsVO){
				SubscribeSalesAlertsVO subscribeSalesAlertsVO=(SubscribeSalesAlertsVO)result;
				AppLogger.logDebug(SalesAlertsSignupFragment.class.getSimpleName(), "OnSuccess: "+subscribeSalesAlertsVO.getPayload());
				Bundle signupSuccess=new Bundle();
				// The email is read from the field now, not taken from the request sent. The next
				// line's cast requires the host activity to be a SalesAlertsActivity.
				signupSuccess.putString("sales_alert_user_email_id", mEmailEditText.getEditableText().toString());
				((SalesAlertsActivity)getActivity()).onSignupSuccess(signupSuccess);
			}
		}
	}
