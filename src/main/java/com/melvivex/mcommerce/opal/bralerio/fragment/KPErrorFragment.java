/*
 * Shows an error screen chosen by boolean arguments: "no_card" shows add-card text and a button
 * that opens HomeActivity asking for the payment screen, "contact_not_tenured" shows
 * contact-changed text, and anything else shows the fine-print message. setupViews picks the
 * branch once, after base setup. The action-bar list icon and the back key both go through
 * navigateBack. navigateBack either clears the back stack and reattaches the provisioning fragment
 * with the same arguments, or finishes the activity.
 */
package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;

public class KPErrorFragment extends BraleRioFragment {
	
	/**
	 * This method navigates back in backstack
	 */
	private void navigateBack() {
		// Skips everything when detached, since the fragment manager and finish both need a host
		// activity.
		if (getActivity() != null) {
			// With two or more entries the stack is cleared and "kp_provision_fragment" is
			// attached again with this fragment's own arguments. With one or none there is nothing
			// to return to inside the activity, so the activity is closed.
			if (getFragmentManager().getBackStackEntryCount() > 1) {
				// 1 = pop inclusive
				getFragmentManager().popBackStack(null, 1);
				activityListener.attachFragment(getArguments(),
						"kp_provision_fragment", true);
			} else {
				getActivity().finish();
			}
		}
	}
	
	private void showContactFinePrint() {
		TextView message4TextView = (TextView) getView().findViewById(R.id.kp_message4_text);
		String message4Str = getString(R.string.kp_no_contact_fine_print);
		// The text is wrapped as a Spannable and given LinkMovementMethod so any link spans in the
		// resource respond to taps, in the connected-text colour.
		Spannable formattedMsg = new SpannableString(message4Str);
		
		message4TextView.setText(formattedMsg);
		message4TextView.setMovementMethod(LinkMovementMethod.getInstance());
		message4TextView.setLinkTextColor(getResources().getColor(R.color.kp_connected_text_color));
	}
	
	private void showContactChanged() {
		
		TextView message2TextView = (TextView) getView().findViewById(R.id.kp_message2_text);
		TextView message3TextView = (TextView) getView().findViewById(R.id.kp_message3_text);
		View message4TextView = getView().findViewById(R.id.kp_message4_text);
		message4TextView.setVisibility(View.GONE);
		
		if (message2TextView != null) {
			message2TextView.setText(getResources().getString(R.string.kp_contact_changed));
		}
		if (message3TextView != null) {
			message3TextView.setText(getResources().getString(R.string.come_back_later_str));
		}
	}
	
	private void showNoCard() {
		TextView message2TextView = (TextView) getView().findViewById(R.id.kp_message2_text);
		TextView message3TextView = (TextView) getView().findViewById(R.id.kp_message3_text);
		View message4TextView = getView().findViewById(R.id.kp_message4_text);
		TextView addCardButtonView = (TextView) getView().findViewById(R.id.kp_account_btn_view);

		// The fine-print view is hidden, and the second and third message views are rewritten only
		// if found in the layout.
		message4TextView.setVisibility(View.GONE);
		if (message2TextView != null) {
			message2TextView.setText(getResources().getString(R.string.kp_add_card));
		}
		if (message3TextView != null) {
			message3TextView.setText(getResources().getString(R.string.kp_return_after_adding_card));
		}
		
		if (addCardButtonView != null) {
			addCardButtonView.setVisibility(View.VISIBLE);
			addCardButtonView.setClickable(true);
			addCardButtonView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Callback.onClick_ENTER(v);
					try {
					if (getActivity() != null) {
						// FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
						// HomeActivity, and the "open_screen_key" extra names the screen it is
						// asked to open.
						Intent intent = new Intent(getActivity(), HomeActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("open_screen_key", "open_payment_fragmeent");
						
						getActivity().startActivity(intent);
					}
					} finally {
						Callback.onClick_EXIT();
					}
				}
			});
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.kp_error_message_layout;
	}
	
	@Override
	protected void setupViews(Bundle savedInstanceState) {

		super.setupViews(savedInstanceState);
		
		if(getActivity() instanceof BaseActivityWithoutSlider)
        	((BaseActivityWithoutSlider)getActivity()).getActionBarHelper().setActionbarForCardSelectionScreen(this,getString(R.string.kp_card_selection));
        
	
	      // "no_card" is checked first, so it wins when both flags are true. The
	      // contact_not_tenured branch replaces the action-bar title set just above with the
	      // card-verification title.
	      if(getArguments() != null && getArguments().getBoolean("no_card")) {
        	showNoCard();
        	
        	BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_NO_CARD_PAGE, "acme pay|credit card");
      } else if(getArguments() != null && getArguments().getBoolean("contact_not_tenured")) {
    	  if(getActivity() instanceof BaseActivityWithoutSlider)
    	  	((BaseActivityWithoutSlider)getActivity()).getActionBarHelper().setActionbarForCardSelectionScreen(this,getString(R.string.kp_card_verification));
        	showContactChanged();
        } else {
        	showContactFinePrint();
        }
	}

	@Override
	protected void loadData() {		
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
	public void onClick(View view) {
		// ENTER and EXIT bracket the handler, with EXIT in finally so it runs even if navigation
		// throws. Other view ids are ignored.
		Callback.onClick_ENTER(view);
		try {
		switch (view.getId()) {
		case R.id.id_actionBar_list_icon:
		case R.id.id_actionBar_list_icon_layout:
			navigateBack();
			break;
		default:
			break;
		}
		} finally {
			Callback.onClick_EXIT();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Always returns true, whatever navigateBack did.
		navigateBack();

		return true;
	}

	@Override
	protected void onViewBound() {
	}
}
