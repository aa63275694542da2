/*
 * Shows the in-store home screen: the current or saved store's address, today's hours and a
 * welcome line, or a set-store prompt when no store is known. It also routes taps to the wallet,
 * the store locator, BraleRio and the scanner. refreshStoreView fills the screen from
 * InStoreHelper's current store or the store saved in preferences. It runs on each resume and
 * whenever InStoreHelper reports new store details, because the fragment registers as its listener
 * in onResume and unregisters in onStop. When no store is known, a scanner tap opens
 * SetStoreDialog, whose dismissal re-checks the store and can then start the scanner.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import analytics.apptentive.AnalyticsTracker;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.InStoreDetailsListener;
import com.melvivex.mcommerce.opal.framework.view.activity.StoreLocatorActivity;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioBaseActivity;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity;
import com.melvivex.mcommerce.opal.wallet.activity.WalletActivity;

import java.util.List;

public class StoreModeFragment extends BaseFragment implements InStoreDetailsListener, SetStoreDialog.SetStoreDialogCancelledListener {

	private InStoreHelper inStoreHelper;
	private TextView storeAddressText;
	private TextView storeTimingsText;
	private TextView welcomeText;
	private RelativeLayout setStoreWrapper;
	private RelativeLayout infoWrapper;
	/**
	 * Set by refreshStoreView to the shown store's number, and cleared again in onResume right
	 * after that refresh.
	 */
	private String storeNumber;
	private View setStoreRow;
	private TextView didYouKnowText;
	private LinearLayout braleRioWrapper;
	/**
	 * Picks the store to show in two steps: the live current store, used only while the geofence
	 * flag is set, and then the store saved in preferences. With neither, it swaps the info block
	 * for the set-store block.
	 */
	private void refreshStoreView(){

		StoreLocatorVO.Payload.Store store = InStoreHelper.getInstance().getCurrentStore();

		// Example: a null current store with the geofence flag set still falls through to the
		// saved-store branch below.
		if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().isGeoFenceBroken()&&store!=null){
			setStoreWrapper.setVisibility(View.GONE);
			infoWrapper.setVisibility(View.VISIBLE);
			storeAddressText.setText(inStoreHelper.generateStoreAddress(store));
			String timingForToday=(inStoreHelper.getStoreTimingForToday(store));

			// With no hours for today, the timings line is hidden rather than shown with an empty
			// value.
			if (!TextUtils.isEmpty(timingForToday)){
				storeTimingsText.setVisibility(View.VISIBLE);
				storeTimingsText.setText(getActivity().getResources().getString(R.string.store_mode_home_header_store_timing,timingForToday));
			}else{
				storeTimingsText.setVisibility(View.GONE);
			}

			welcomeText.setText(getActivity().getResources().getString(R.string.store_mode_home_welcome_msg));
			storeNumber=store.getStoreNum();
		}
		else {
			StoreLocatorVO.Payload.Store storeFromPreference=MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
			if (storeFromPreference!=null){
				setStoreWrapper.setVisibility(View.GONE);
				infoWrapper.setVisibility(View.VISIBLE);
				storeAddressText.setText(inStoreHelper.generateStoreAddress(storeFromPreference));
				String timingForToday=(inStoreHelper.getStoreTimingForToday(storeFromPreference));

				if (!TextUtils.isEmpty(timingForToday)){
					storeTimingsText.setVisibility(View.VISIBLE);
					storeTimingsText.setText(getActivity().getResources().getString(R.string.store_mode_home_header_store_timing,timingForToday));
				}else{
					storeTimingsText.setVisibility(View.GONE);
				}

				welcomeText.setText(getActivity().getResources().getString(R.string.store_mode_home_welcome_msg));
				storeNumber=storeFromPreference.getStoreNum();
			}else{
				// No store from either source, so the set-store block is shown and the store text
				// views keep whatever they held before.
				setStoreWrapper.setVisibility(View.VISIBLE);
				infoWrapper.setVisibility(View.GONE);
			}
		}



	}


	@Override
	protected void onPreLoad() {

	}

	@Override
	protected void onPostLoad() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Views are found through the host activity's hierarchy, not the fragment's root view, so
		// they must already be in the activity when this runs.
		inStoreHelper=InStoreHelper.getInstance();
		LinearLayout walletPayWrapper=(LinearLayout)getActivity().findViewById(R.id.store_mode_wallet_view_wrapper);
		walletPayWrapper.setOnClickListener(this);
		storeAddressText=(TextView)getActivity().findViewById(R.id.store_mode_store_address);
		storeTimingsText=(TextView)getActivity().findViewById(R.id.store_mode_store_timings);
		LinearLayout scannerWrapper=(LinearLayout)getActivity().findViewById(R.id.store_mode_scanner_wrapper);
		scannerWrapper.setOnClickListener(this);
		welcomeText=(TextView)getActivity().findViewById(R.id.store_mode_store_welcome_msg);
		setStoreWrapper=(RelativeLayout)getActivity().findViewById(R.id.store_mode_set_store_wrapper);
		infoWrapper=(RelativeLayout)getActivity().findViewById(R.id.store_mode_info_wrapper);
		setStoreRow=getActivity().findViewById(R.id.store_mode_set_store_row);
		setStoreRow.setOnClickListener(this);
		infoWrapper.setOnClickListener(this);
		setStoreWrapper.setOnClickListener(this);
		didYouKnowText=(TextView)getActivity().findViewById(R.id.store_mode_did_you_know_timing_text);
		braleRioWrapper=(LinearLayout)getActivity().findViewById(R.id.store_mode_melvivex_pay_wrapper);
		braleRioWrapper.setOnClickListener(this);
		// Logs the in-store screen event only while the fragment is attached to an activity.
		if(getActivity()!=null){
			AnalyticsTracker.trackEventDelayed("instore");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_in_store_home;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		try {
			Intent intent=null;
			switch(v.getId())
			{
				case R.id.store_mode_wallet_view_wrapper:
					openWallet();
					break;
				// Tapping the info block, the set-store block or the set-store row opens the store
				// locator with the same two in-store extras.
				case R.id.store_mode_info_wrapper:
				case R.id.store_mode_set_store_wrapper:
					intent=new Intent(getActivity(), StoreLocatorActivity.class);
					intent.putExtra("bundle_is_in_store_set_store_req", true);
					intent.putExtra("isComingFromInStore",true);
					startActivity(intent);
					break;

				case R.id.store_mode_set_store_row:
					intent=new Intent(getActivity(), StoreLocatorActivity.class);
					intent.putExtra("bundle_is_in_store_set_store_req", true);
					intent.putExtra("isComingFromInStore",true);
					startActivity(intent);
					break;

				case R.id.store_mode_melvivex_pay_wrapper:
					intent=new Intent(getActivity(), BraleRioBaseActivity.class);
					// Opens BraleRio only for a signed-in user. A null auth component counts as
					// signed out and goes to sign-in first.
					if(MelvivexPhoneApplication.getInstance().getAuthComponent()!=null && MelvivexPhoneApplication.getInstance().getAuthComponent().isLoggedIn())
					{
						startActivity(intent);
					}
					else
					{
						UtilityMethods.launchSignIn(getActivity(), true,"kp", 117);
					}
					break;
				case R.id.store_mode_scanner_wrapper:
					// Uses the same order as refreshStoreView minus the geofence check: the
					// current store, otherwise the saved store.
					StoreLocatorVO.Payload.Store store=InStoreHelper.getInstance().getCurrentStore();
					if(store==null)
					{
						store=MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
					}
					String address = InStoreHelper.getInstance().generateStoreShortAddress(store);
					// The scanner opens only when the chosen store yields a non-empty short
					// address; otherwise the user is asked to set a store first.
					if (address!=null&&!TextUtils.isEmpty(address)) {
						UtilityMethods.launchScanner(getActivity(), 1001, null, true,false,false,null);
					}
					else {
						FragmentManager fm = getActivity().getSupportFragmentManager();
						SetStoreDialog dialog = new SetStoreDialog();
						// Targeting this fragment lets the dialog call back
						// onSetStoreDialogCancelled or onSetStoreDialogDismissed.
						dialog.setTargetFragment(StoreModeFragment.this, 1);
						dialog.show(fm, "dialog");
					}
					break;

			}
		} finally {
			Callback.onClick_EXIT();
		}

	}



	@Override
	public void onResume() {

		// Refreshing here picks up store changes made while another screen, such as the store
		// locator, was in front.
		refreshStoreView();
		storeNumber=null;
		// Matched by removeListener in onStop, so store updates reach this fragment only between
		// resume and stop.
		InStoreHelper.getInstance().addListener(this);
		super.onResume();

	}


	@Override
	public void onSetStoreDialogCancelled() {

	}

	@Override
	public void onSetStoreDialogDismissed() {
		// Repeats the scanner tap's check after the set-store dialog closes, so a store chosen in
		// the dialog leads straight to the scanner, and no store leads nowhere.
		StoreLocatorVO.Payload.Store store=InStoreHelper.getInstance().getCurrentStore();
		if(store==null)
		{
			store=MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();
		}
		String address = InStoreHelper.getInstance().generateStoreShortAddress(store);
		if (address!=null&&!TextUtils.isEmpty(address)) {
			UtilityMethods.launchScanner(getActivity(), 1001, null, true,false,false,null);
		}
	}

	@Override
	public void onStop() {
		InStoreHelper.getInstance().removeListener(this);
		super.onStop();

	}


	@Override
	public void onStoreDetailsUpdate(StoreLocatorVO.Payload.Store store) {
		refreshStoreView();
		// Sets the welcome text even when refreshStoreView took the set-store branch and left it
		// untouched.
		welcomeText.setText(getActivity().getResources().getString(R.string.store_mode_home_welcome_msg));
	}
	@Override
	protected void onRefresh(){
		showDidYouKnow();
	}

	@Override
	public boolean isHeaderVisible(){
		return false;
	}
	@Override
	public void onItemSelected(Object data){
	}
	@Override
	public void onItemUpdated(Object data){
	}

	public void showDidYouKnow(){
		// With a null or empty list, the did-you-know text is left unchanged.
		List<String> didYouKnows=ServerMessagesVO.getProperties().getDidYouKnow();
		if(didYouKnows!=null && !didYouKnows.isEmpty())
		{
			PreferenceHelper prefs=new PreferenceHelper(getActivity());
			// The counter is read for the list's size and used as a 1-based position: with 3
			// messages, a counter of 3 shows index 2, the last one.
			int counterVal=prefs.getDYKCounter(didYouKnows.size());
			didYouKnowText.setText(didYouKnows.get(counterVal-1));
		}





	}


	/**
	 * A non-empty access token opens the signed-in account page; a null auth component or an empty
	 * token opens WalletActivity instead.
	 */
	private void openWallet(){
		String token=MelvivexPhoneApplication.getInstance().getAuthComponent()!=null ? MelvivexPhoneApplication.getInstance().getAuthComponent().getAccessToken() : null;
		if (!TextUtils.isEmpty(token)) {
			Intent walletSignedInUserIntent = new Intent(getActivity(), MyMelvivexPageActivity.class);
			walletSignedInUserIntent.putExtra("isComingFromInStore",true);
			startActivity(walletSignedInUserIntent);
		}
		else {
			Intent intent=new Intent(getActivity(), WalletActivity.class);
			intent.putExtra("NavigateToWalletSignedInUserActivity",true);
			intent.putExtra("isComingFromInStore",true);
			startActivity(intent);
		}


	}
}
