/*
 * Shows the high-risk fraud-check message and contact details taken from server properties, and
 * decides where the user goes on leaving. loadData fills the two TextViews and reads card_count,
 * all_high_risk and fromOTP from the arguments. goBack, used for every click, and onBackPressed
 * both branch on those fields, so before loadData runs they see 0 and false.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Intent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

public class KPFraudErrorFragment extends BraleRioFragment {

	private TextView highRiskMessage;
	private TextView contactInfo;
	private int cardCount;
	private boolean allHighRisk;
	private boolean fromOtp;
	@Override
	protected void onViewBound() {
	}
	
	@Override
	protected void loadData() {
		// Views are found through the activity rather than this fragment's view; when arguments
		// are null the three fields keep 0 and false.
		highRiskMessage = (TextView) getActivity().findViewById(R.id.id_kp_high_risk_message);
		contactInfo = (TextView) getActivity().findViewById(R.id.id_contact_info);
		
		highRiskMessage.setText(ServerMessagesVO.getProperties()
				.getKpFraudCheckHighRiskMessage());
		contactInfo.setText(ServerMessagesVO.getProperties()
				.getKpFraudCheckHighRiskDetailDesc());
		
		if (getArguments() != null) {
			cardCount = getArguments().getInt("card_count");
			allHighRisk = getArguments().getBoolean("all_high_risk");
			fromOtp = getArguments().getBoolean("fromOTP");
		}
		// Sending a selection event lets accessibility services move to and announce the high-risk
		// message.
		highRiskMessage.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_fraud_error;
	}

	@Override
	public void onClick(View view) {
		Callback.onClick_ENTER(view);
		try {
			goBack();
		} finally {
			Callback.onClick_EXIT();
		}
	}
	
	private void goBack() {
		// cart count is one OR all card are high risk card, On click goto Home screen
		if (cardCount == 1 || allHighRisk) {
			getActivity().finish();
			Intent i = new Intent(getActivity(), HomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		
		} else {
			// When opened with fromOTP set, two entries are popped instead of one; for example
			// card_count 3, all_high_risk false and fromOTP true gives two pops.
			if(fromOtp)
			{
				getActivity().getSupportFragmentManager().popBackStack();
				getActivity().getSupportFragmentManager().popBackStack();
			}
			else
			{
				getActivity().getSupportFragmentManager().popBackStack();
			}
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
	public boolean onBackPressed() {
		// cart count is one OR all card are high risk card, onback goto Home screen
		if (cardCount == 1 || allHighRisk) {
			getActivity().finish();
			Intent i = new Intent(getActivity(), HomeActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}
		else 
		{
			// Unlike goBack, only one entry is popped here for fromOTP, and false is returned so
			// the back press is reported as not handled.
			if(fromOtp)
			{
				getActivity().getSupportFragmentManager().popBackStack();
			}
		}
		return false;
	}

}
