/*
 * Lets a signed-in user change their password. bindViews uses a config feature flag to choose
 * which of two password views an UpdatePasswordHelper drives, and hides the other. The helper
 * reports validity through onPasswordValidated, which enables Save. Save stores both passwords in
 * fields, disables itself, shows progress and starts a token refresh. The stored passwords are
 * needed later: onRefreshTokenSuccess sends an UPDATE_PASSWORD request through AdapterHelper if
 * the user is still signed in. onSuccess marks the account signed out and moves to the sign-in
 * graph, while onFailure shows the message.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.view.helper.UpdatePasswordHelper;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.error.Error;
import app.controller.ControllerFactory;

public class ResetMyPasswordFragment extends BaseFragment implements IRefreshTokenListener, UpdatePasswordHelper.PasswordValidationListener, IAdapterListener
{
	private Button saveButton;
	private Button cancelButton;
	private TextView showPasswordView;
	private TextView showCurrentPasswordView;
	private ProgressBar progressBar;
	private TextView errorView;
	private UpdatePasswordHelper passwordHelper;
	/**
	 * Both visibility flags start false, matching the masked state and the "show" label.
	 */
	private boolean passwordVisible;
	private boolean currentPasswordVisible;
	/**
	 * Captured when Save is tapped and read asynchronously in onRefreshTokenSuccess.
	 */
	private String newPassword;
	private String currentPassword;
	private NavController navController;

	@Override
	protected void readArguments()
	{
	}

	@Override
	protected void initData()
	{
	}

	@Override
	protected void bindViews(Bundle savedInstanceState)
	{
		// Nav controller of the activity's content_detail host, used by Cancel and by the success
		// path.
		navController = Navigation.findNavController(getActivity(), R.id.content_detail);
		saveButton = getContentView().findViewById(R.id.id_save);
		// Save starts disabled and is enabled only once the helper reports valid input.
		saveButton.setEnabled(false);
		saveButton.setOnClickListener(this);
		cancelButton = getContentView().findViewById(R.id.id_cancel);
		cancelButton.setEnabled(true);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(this);

		showPasswordView = getContentView().findViewById(R.id.tv_show_password);
		showPasswordView.setOnClickListener(this);
		// OR-ing keeps the existing paint flags while adding the underline.
		showPasswordView.setPaintFlags(showPasswordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		showCurrentPasswordView = getContentView().findViewById(R.id.tv_show_current_password);
		showCurrentPasswordView.setPaintFlags(showPasswordView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		showCurrentPasswordView.setOnClickListener(this);

		progressBar = getContentView().findViewById(R.id.save_progress_bar);
		errorView = getContentView().findViewById(R.id.update_password_error);
		// With the feature on, the helper gets password_view and true, and password_old_view is
		// hidden; with it off, the reverse.
		if ( MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getFeaturePasswordRemediationEnabled() )
		{
			passwordHelper = new UpdatePasswordHelper(getActivity(), getContentView().findViewById(R.id.id_current_password), getContentView().findViewById(R.id.password_view), true);
			getContentView().findViewById(R.id.password_old_view).setVisibility(View.GONE);
		}
		else
		{
			passwordHelper = new UpdatePasswordHelper(getActivity(), getContentView().findViewById(R.id.id_current_password), getContentView().findViewById(R.id.password_old_view), false);
			getContentView().findViewById(R.id.password_view).setVisibility(View.GONE);
		}
		passwordHelper.setPasswordValidationListener(this);
		passwordHelper.initViews();
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.update_account_password;
	}

	@Override
	public void onClick(View v)
	{
		// Dispatches by comparing the clicked id with the ids of the bound views.
		if ( v.getId() == saveButton.getId() )
		{
			// Input that is not valid makes the Save tap do nothing.
			if ( passwordHelper.isValid() )
			{
				newPassword = passwordHelper.getNewPassword();
				currentPassword = passwordHelper.getCurrentPassword();
				// Disabling Save stops a second submission while the token refresh and update are
				// in flight.
				saveButton.setEnabled(false);
				progressBar.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(saveButton.getWindowToken(), 0);
				// This fragment is the listener, so the flow continues in onRefreshTokenSuccess or
				// onRefreshTokenFailure.
				ControllerFactory.createRefreshTokenController().checkAndRefreshToken(this);
			}
		}

		else if ( v.getId() == showPasswordView.getId() )
		{
			// Each tap flips the flag, the label and the masking together, so the label always
			// names the next action.
			if ( passwordVisible )
			{
				passwordVisible = false;
				showPasswordView.setText(getActivity().getResources().getString(R.string.show_password));
				passwordHelper.setNewPasswordMasked(true);
			}
			else
			{
				passwordVisible = true;
				showPasswordView.setText(getActivity().getResources().getString(R.string.hide_password));
				passwordHelper.setNewPasswordMasked(false);
			}
		}
		else if ( v.getId() == showCurrentPasswordView.getId() )
		{
			if ( currentPasswordVisible )
			{
				currentPasswordVisible = false;
				showCurrentPasswordView.setText(getActivity().getResources().getString(R.string.show_password));
				passwordHelper.setCurrentPasswordMasked(true);
			}
			else
			{
				currentPasswordVisible = true;
				showCurrentPasswordView.setText(getActivity().getResources().getString(R.string.hide_password));
				passwordHelper.setCurrentPasswordMasked(false);
			}
		}

		else if ( v.getId() == cancelButton.getId() )
		{
			// Returns to the previous destination without saving.
			navController.navigateUp();
		}
	}

	@Override
	protected void populateViews()
	{
	}

	@Override
	public boolean isBackHandled()
	{
		return false;
	}

	@Override
	public void onError(Object error)
	{
	}

	@Override
	public void onData(Object data)
	{
	}

	@Override
	public void onPasswordValidated(boolean valid)
	{
		// Called by UpdatePasswordHelper whenever validity changes, so the Save state follows the
		// input.
		saveButton.setEnabled(valid);
	}

	@Override
	public void onRefreshTokenFailure(Error error)
	{
		// Progress is hidden for every failure; only NOT_LOGGED_IN errors get further handling.
		progressBar.setVisibility(View.GONE);
		//If Not Logged In error received
		if ( null != error && null != error.getErrorType() && error.getErrorType().equals(Error.ErrorType.NOT_LOGGED_IN) )
		{
			UtilityMethods.handleNotLoggedIn(MelvivexPhoneApplication.getInstance().getCurrentActivity(), true, true, false, true);
		}
	}

	@Override
	public void onRefreshTokenSuccess()
	{
		// Sign-in state is checked again after the refresh; if the user is signed out, no request
		// is sent.
		if ( MelvivexPhoneApplication.getInstance().getAccountHelper().isSignedIn() )
			new com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper(com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure.UPDATE_PASSWORD, new app.account.model.UpdatePasswordRequest(currentPassword, newPassword), this).performTask();
		else if ( getActivity() != null )
			UtilityMethods.handleSignedOutState(getActivity());
	}

	@Override
	public void onSuccess(IValueObject data)
	{
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		// After a successful change the user is marked signed out locally before being sent to
		// sign-in.
		MelvivexPhoneApplication.getInstance().getAccountHelper().setSignedIn(false);
		navController.navigate(R.id.main_sign_in_graph);
	}

	@Override
	public void onWalletError(String message)
	{

	}

	@Override
	public Error getPayloadError(IValueObject valueObject)
	{
		// Reports no payload-level error for any value object.
		return null;
	}

	@Override
	public void onFailure(Error error)
	{
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		// Shows the failure message in the inline error view rather than a toast.
		errorView.setText(error.getMessage());
	}

	@Override
	public String getEmailId()
	{
		return MelvivexPhoneApplication.getInstance().getAccountHelper().getEmail();
	}
}
