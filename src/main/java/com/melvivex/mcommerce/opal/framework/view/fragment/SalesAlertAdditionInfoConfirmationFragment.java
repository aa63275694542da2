/*
 * Shows a confirmation with a single return button. Tapping it sets RESULT_OK and finishes the
 * host activity. Back also finishes the activity but sets no result, so the activity's earlier
 * result (RESULT_CANCELED by default) stands.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;

public class SalesAlertAdditionInfoConfirmationFragment extends BaseFragment
{
	private Button returnButton;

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
		returnButton = (Button)getContentView().findViewById(R.id.id_sales_alert_additional_info_cnfm_return_to_shopping_btn);

		// The fragment handles the click itself in onClick.
		returnButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_sales_alert_addition_info_confirmation;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.id_sales_alert_additional_info_cnfm_return_to_shopping_btn:
				getActivity().setResult(Activity.RESULT_OK);
				finishAndReturn();
				break;
		}
	}

	@Override
	protected void populateViews()
	{

	}

	@Override
	public boolean isBackHandled()
	{
		// Returning true consumes the back press after closing the activity.
		finishAndReturn();
		return true;
	}

	@Override
	protected void onError(Object object)
	{

	}

	@Override
	protected void onData(Object object)
	{

	}

	public void finishAndReturn()
	{
		// The keyboard is hidden before the activity finishes.
		UtilityMethods.hideKeyboard(getActivity(), returnButton);

		if(getActivity() != null)
		{
			getActivity().finish();
		}
	}
}
