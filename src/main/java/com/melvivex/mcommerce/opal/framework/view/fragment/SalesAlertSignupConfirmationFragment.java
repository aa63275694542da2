/*
 * Collects an optional first name, last name and ZIP code after a sales-alert signup and shows a
 * confirmation and disclaimer built around styled email text. readArguments reads the user's
 * email, initData creates a SalesAlertSubscriber holding a weak reference to the fragment, and
 * bindViews sends both buttons to onClick. If all three fields are blank, submit skips the request
 * and calls SalesAlertsActivity.onAdditionalInfoDone(null); otherwise it sends the request object
 * built by buildSubscribePO. A SubscribeSalesAlertsVO reaching onData sets the subscribed
 * preference and makes the same activity call. The return button and the back key both set that
 * preference and finish the activity.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.SubscribeSalesAlertPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.SalesAlertsActivity;
import com.melvivex.mcommerce.opal.framework.vo.SubscribeSalesAlertsVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;

import java.lang.ref.WeakReference;

import adapter.SalesAlertSubscriber;

/**
 * This Fragment class is to construct the {@link SalesAlertSignupConfirmationFragment} of {@link SalesAlertsActivity} class
 */

public class SalesAlertSignupConfirmationFragment extends BaseFragment
{
	private TextView confirmationTextView;
	private TextView disclaimerTextView;
	private Button returnButton;
	private Button submitButton;
	private EditText firstNameEdit;
	private EditText lastNameEdit;
	private EditText zipCodeEdit;

	/**
	 * Created in initData; the submit branch of onClick needs it to exist already.
	 */
	private SalesAlertSubscriber subscribePresenter;

	/**
	 * Null when the arguments lack the key: the request then carries an empty email and no
	 * confirmation text is shown.
	 */
	private String userEmail;
	private String defaultEmail = "alerts@mail.example";

	/**
	 * Builds the nested request Params, Payload, Subscriber, Address, where each inner instance is
	 * created from its parent instance (params.new Payload()). Blank inputs become "", so no field
	 * is null; for example "Ana", null, "12345" gives first name "Ana", last name "" and postal
	 * code "12345".
	 */
	private SubscribeSalesAlertPO buildSubscribePO(String firstName, String lastName, String zipCode)
	{
		SubscribeSalesAlertPO subscribeSalesAlertPO = new SubscribeSalesAlertPO();

		SubscribeSalesAlertPO.Params params = new SubscribeSalesAlertPO.Params();
		SubscribeSalesAlertPO.Params.Payload payload = params.new Payload();
		SubscribeSalesAlertPO.Params.Payload.Subscriber subscriber = payload.new Subscriber();
		SubscribeSalesAlertPO.Params.Payload.Subscriber.Address address = subscriber.new Address();

		// If fields have text feed them into the address field, otherwise just send empty string
		address.setFirstName(TextUtils.isEmpty(firstName) ? "" : firstName);
		address.setLastName(TextUtils.isEmpty(lastName) ? "" : lastName);
		address.setPostalCode(TextUtils.isEmpty(zipCode) ? "" : zipCode);

		subscriber.setAddress(address);
		subscriber.setEmail(!TextUtils.isEmpty(userEmail) ? userEmail : "");

		payload.setSubscriber(subscriber);
		params.setPayload(payload);

		subscribeSalesAlertPO.setParams(params);

		return subscribeSalesAlertPO;
	}


	@Override
	protected void readArguments()
	{
		Bundle b  = getArguments();
		if ( b != null )
		{
			userEmail = b.getString("sales_alert_user_email_id");
		}
		// Runs on every call, even when there is no arguments bundle.
		AppUtils.updateStoreSelection("signup", false);
	}

	@Override
	protected void initData()
	{
		// The weak reference lets the presenter reach the fragment without keeping it reachable
		// for garbage collection.
		subscribePresenter = new SalesAlertSubscriber(new WeakReference<>(this));
	}

	@Override
	protected void bindViews(Bundle savedInstanceState)
	{
		confirmationTextView = (TextView)getContentView().findViewById(R.id.id_sales_alert_cnfm_conf_text_tv);
		disclaimerTextView = (TextView)getContentView().findViewById(R.id.id_sales_alert_cnfm_disclaimer_tv);
		returnButton = (Button)getContentView().findViewById(R.id.id_sales_alert_cnfm_return_to_shopping_btn);

		firstNameEdit = (EditText)getContentView().findViewById(R.id.id_sales_alert_cnfm_FirstNameEditText);
		lastNameEdit = (EditText)getContentView().findViewById(R.id.id_sales_alert_cnfm_LastNameEditText);
		zipCodeEdit = (EditText)getContentView().findViewById(R.id.id_sales_alert_cnfm_ZipCodeEditText);

		submitButton = (Button)getContentView().findViewById(R.id.id_sales_alert_cnfm_submit_btn);

		// Both buttons use this fragment's onClick, which tells them apart by view id.
		returnButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_sales_alert_signup_confirmation;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.id_sales_alert_cnfm_return_to_shopping_btn:
				// The result is set before finishing so that the caller receives RESULT_OK;
				// finishAndReturn also sets the subscribed preference.
				getActivity().setResult(Activity.RESULT_OK);
				finishAndReturn();
				break;

			case R.id.id_sales_alert_cnfm_submit_btn:
				UtilityMethods.hideKeyboard(getActivity(), submitButton);
				// Text is taken as typed, with no trimming, so a field holding only spaces counts
				// as filled and leads to a request.
				String firstName = firstNameEdit.getEditableText().toString();
				String lastName = lastNameEdit.getEditableText().toString();
				String zipCode = zipCodeEdit.getEditableText().toString();
				// All three fields left blank: nothing to submit
				if(TextUtils.isEmpty(firstName) &&
						TextUtils.isEmpty(lastName) &&
						TextUtils.isEmpty(zipCode))
				{
					((SalesAlertsActivity)getActivity()).onAdditionalInfoDone(null);
				}
				else
				{
					// Reached only when at least one of the three fields has text.
					subscribePresenter.subscribe(buildSubscribePO(firstName, lastName, zipCode));
				}
				break;
		}
	}


	@Override
	public void onStart()
	{
		super.onStart();
		// Sent on every onStart, so returning to this screen reports it again.
		AnalyticsHelper.sendAnalyticsForSalesAlertScreens(ScreenNames.SALES_ALERT_SIGNUP_CONFIRMATION, "sales alert|sign-up confirm");
	}

	@Override
	protected void populateViews()
	{
		if(!TextUtils.isEmpty(userEmail))
		{
			// Styles the whole email, from index 0 to its length.
			SpannableString tempSpannableString = UtilityMethods.styleSpannable(new SpannableString(userEmail), 0, userEmail.length());
			confirmationTextView.setText(tempSpannableString);
			// append keeps the styled span and adds the plain confirmation text after it.
			confirmationTextView.append(" " + getString(R.string.sales_alert_signup_confirm_Conf_text));
		}

		// The disclaimer reads disclaimer1, a space, the styled defaultEmail, a space, then
		// disclaimer2; TextUtils.concat keeps the span intact.
		SpannableString tempSpannableString= UtilityMethods.styleSpannable(new SpannableString(defaultEmail), 0, defaultEmail.length());
		disclaimerTextView.setText(getString(R.string.sales_alert_signup_confirm_disclaimer1));
		disclaimerTextView.append(TextUtils.concat(" ", tempSpannableString));
		disclaimerTextView.append(" " + getString(R.string.sales_alert_signup_confirm_disclaimer2));
	}

	@Override
	public boolean isBackHandled()
	{
		// Back is always consumed: it sets the preference and finishes without setting a result,
		// unlike the return button.
		finishAndReturn();
		return true;
	}

	@Override
	protected void onError(Object object)
	{
		// The cast is unchecked, so callers must pass an Error.
		Error tempError = (Error) object;

		// Tracked for every error, before the manageable-error filter.
		UtilityMethods.trackEvent(4002);
		if (!ErrorHelper.isApplicationManagable(tempError))
		{
			// Falls back to the generic network-failure string when the error has no message.
			if(!TextUtils.isEmpty(tempError.getMessage()))
			{
				UtilityMethods.showToast(getActivity(), tempError.getMessage(), Toast.LENGTH_SHORT);
			}
			else
			{
				UtilityMethods.showToast(getActivity(), getString(R.string.network_operation_failed), Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	protected void onData(Object object)
	{
		// Data of any other type is ignored.
		if ( object instanceof SubscribeSalesAlertsVO )
		{
			AppLogger.logDebug("SalesAlertsSignupFragment", "OnSuccess: " + ((SubscribeSalesAlertsVO)object).getPayload());
			// Mark sales alerts has been subscribed to.
			markSalesAlertsSubscribed();
			((SalesAlertsActivity)getActivity()).onAdditionalInfoDone(null);
		}
	}

	/**
	 * Sets the subscribed preference on every exit through here, whether or not the extra details
	 * were submitted.
	 */
	public void finishAndReturn()
	{
		UtilityMethods.hideKeyboard(getActivity(), submitButton);

		// Mark sales alerts has been subscribed to.
		markSalesAlertsSubscribed();

		if(getActivity() != null)
		{
			getActivity().finish();
		}
	}

	public void markSalesAlertsSubscribed()
	{
		// Stores the flag through the application-wide preference helper so that it outlives this
		// screen.
		MelvivexPhoneApplication.getInstance().getPreferenceHelper().setSalesAlerts(true);
	}
}
