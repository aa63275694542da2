/*
 * Builds the signed-in account landing screen: a greeting header with first name, grouped loyalty
 * id and store, rows that open rewards, wallet, store cash, info, orders and the social feed, a
 * fingerprint sign-in switch, an ad banner and a card-offer banner. loadContent refreshes member
 * data, sets up the header and rows through setupViewForPage, then requests wallet totals for the
 * store-cash line when the user is signed in. onStart registers two local broadcast receivers that
 * onStop unregisters, so they only react while the fragment is started. The segment-response
 * receiver redraws the badge, spendaway row and card banner, and the mAllSet flag lets one
 * broadcast after a successful payment-type switch leave the banner in its success state. Sign-out
 * goes through a confirm dialog whose answer arrives in mResultReceiver.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.toast.ToastHelper;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.AnalyticsLogger;
import com.melvivex.mcommerce.opal.common.util.BannerUtils;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.tracking.AnalyticsTracker;
import com.melvivex.mcommerce.opal.core.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.core.controller.impl.UpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.core.controller.impl.ProfileSegmentController;
import com.melvivex.mcommerce.opal.core.controller.impl.RewardMiniTrackerController;
import com.melvivex.mcommerce.opal.core.listener.ProfileSegmentListener;
import com.melvivex.mcommerce.opal.core.listener.RewardMiniTrackerCallback;
import com.melvivex.mcommerce.opal.core.listener.PreferredPaymentCallback;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.SocialFeedActivity;
import com.melvivex.mcommerce.opal.framework.view.helper.ShoppingPrefHelper;
import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintDialog;
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils;
import com.melvivex.mcommerce.opal.devicetag.callback.DeviceTagCallback;
import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;
import com.melvivex.mcommerce.opal.bralerio.util.FingerprintPrompter;
import com.melvivex.mcommerce.opal.bralerio.util.CmsUtils;
import com.melvivex.mcommerce.opal.monetization.BannerPage;
import com.melvivex.mcommerce.opal.monetization.MonetizationBanner;
import com.melvivex.mcommerce.opal.monetization.BannerViewFactory;
import com.melvivex.mcommerce.opal.monetization.MonetizationManager;
import com.melvivex.mcommerce.opal.walletapi.common.IWalletTokenAndDataListener;
import com.melvivex.mcommerce.opal.walletapi.common.LogTags;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerView;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerListener;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;
import com.melvivex.mcommerce.opal.wl.HybridScreen;
import com.melvivex.mcommerce.opal.signal.SignalTracker;
import com.melvivex.mcommerce.opal.walletapi.loader.WalletDataLoader;
import com.melvivex.mcommerce.opal.endpoint.UrlBuilder;
import com.melvivex.mcommerce.opal.reminderoverlay.ReminderOverlayHelper;
import com.melvivex.wallet.model.common.ItemTypeTotals;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * This class loads up the user account. This account information shows up the
 * different modules associated with the user
 * 
 */
public class AccountUserFragment extends BaseFragment implements View.OnClickListener, DeviceTagCallback,PreferredPaymentCallback {
	
	/**
	 * Container for the card banner, looked up lazily in displayKccBanner and set back to null
	 * when no banner type applies, so the next display looks it up again.
	 */
	private LinearLayout bannerHolder;
	/**
	 * Banner currently shown; its listener callbacks and onPreferredSuccess/onPreferredFailure act
	 * on it, and it is disposed before a replacement is built.
	 */
	private KccBannerView mKccBannerView;
	/**
	 * Replaced by a new controller each time callProfileSegmentAPI runs for a signed-in user.
	 */
	private ProfileSegmentController mProfileSegmentController;
	/**
	 * Earliest offer expiry date from the wallet totals; stays null until a wallet response with
	 * totals arrives.
	 */
	private String mExpiryDate = null;
	/**
	 * A zero after the item sum is read as no value, so the wallet totals figure is used instead.
	 */
	private float mTotalKcash; //Total value of the K-cash
	private float mKcashGoingToExpire; //Amount of K-cash about to expire
	private int mNumOffers; //Total number of offers
	/**
	 * Created in initializeController with this fragment as its callback and submitted from the
	 * banner's switch action.
	 */
	private UpdatePreferredPaymentTypeController mUpdatePreferredPaymentTypeController;
	/**
	 * Set only when the first account slot is named and enabled; otherwise stays null.
	 */
	private MonetizationBanner mAccountBanner;
	/**
	 * Set true after a successful payment-type switch so the next segment broadcast keeps the
	 * banner's success state instead of rebuilding it; that broadcast resets it to false.
	 */
	private boolean mAllSet;
	/**
	 * Records that the menu was opened, so closing it resends the landing-page analytics once per
	 * open.
	 */
	private boolean mHamburgerOpened;
	/**
	 * TAG
	 */
	private static final String TAG = AccountUserFragment.class.getSimpleName();
	
	/**
	 * Loyalty Id
	 */
	private String loyaltyId;

	/**
	 * Receives the result of the sign out confirmation dialog
	 */
	@Nullable
	private final ResultReceiver mResultReceiver = new ResultReceiver(null) {
		// Only result code 4007 leads to sign-out; any other result code is ignored.
		@Override
		protected void onReceiveResult(final int resultCode, Bundle resultData) {
			if (resultCode == 4007) {
				AnalyticsLogger.logMessage(TAG, "","User Clicked on Sign out button.");
				// Sign-out runs first, so the bag count refreshed next is read after the session
				// has been cleared.
				performSignOut();
				((BaseActivityWithSlider) getActivity()).getActionBarHelper().updateShopingBagCount();
			}
		}
	};
	/**
	 * Assigned only in setupFingerprintView, which runs only when fingerprint sign-in is enabled
	 * on the device.
	 */
	private Switch fingerprintSwitch;
	// 4: status not known yet, 5: enabled, 6: disabled
	private int fingerprintStatus = 6;

	/**
	 * Nothing to set up; state is read from application singletons as the views are built.
	 */
	@Override
	protected void initializeAttributes() {

	}

	@Override
	protected int intializaLayoutId() {
		return R.layout.fragment_account_user;
	}

	@Override
	protected void initializeController() {
		// The fragment itself receives onPreferredSuccess and onPreferredFailure for the switch
		// submitted from the card banner.
		mUpdatePreferredPaymentTypeController = ControllerFactory.createUpdatePreferredPaymentTypeController((PreferredPaymentCallback) this);
	}

	@Override
	protected void initializeViews(Bundle savedInstanceState) {


		if (Build.VERSION.SDK_INT > 15) {

		}

		View fragmentView = getFragmentView();
		ImageView iconView = fragmentView.findViewById(R.id.header_user_badge);
		TextView rewardsHeaderView = fragmentView.findViewById(R.id.user_account_rewards);
		TextView mvcSpendawayHeaderView = fragmentView.findViewById(R.id.tv_uacc_kc_tv_normal_title);
		// The spoken label joins the two strings with no separator between them.
		mvcSpendawayHeaderView.setContentDescription(getResources().getString(R.string.melvivex_charge) + getResources().getString(R.string.mvc_icon_text));
		// The shopping preferences row is shown only when the feature flag is on; otherwise it
		// keeps its layout visibility.
		if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getFeatureShoppingPreferenceEnabled()){
			fragmentView.findViewById(R.id.ll_shopping_pref).setVisibility(View.VISIBLE);
		}

		iconView.setVisibility(View.VISIBLE);
		iconView.setImageResource(R.drawable.ic_badge_rewards_lockup);
		String rewardsTxt = getResources().getString(R.string.melvivex_rewards);
		rewardsHeaderView.setText(rewardsTxt);

		// The fingerprint section and its terms link are shown or hidden together;
		// setupFingerprintView runs only on this branch, so the switch is never looked up
		// otherwise.
		if(FingerPrintUtils.isFingerPrintEnabled(getActivity())){
			fragmentView.findViewById(R.id.layout_fingerprint_account).setVisibility(View.VISIBLE);
			fragmentView.findViewById(R.id.user_account_t_and_c).setVisibility(View.VISIBLE);
			setupFingerprintView();
		}else{
			fragmentView.findViewById(R.id.layout_fingerprint_account).setVisibility(View.GONE);
			fragmentView.findViewById(R.id.user_account_t_and_c).setVisibility(View.GONE);
		}

	}

	// Setup switch's state .
	private void setupFingerprintView(){

		fingerprintSwitch = getFragmentView().findViewById(R.id.user_account_switch_one);
		fingerprintSwitch.setVisibility(View.VISIBLE);
		// Status 4 schedules a prompt after 5000 ms and leaves fingerprintStatus at its current
		// value; any other status is copied in directly.
		int status  = FingerPrintUtils.getFingerprintStatus();

		if (status == 4) {

			// The no-argument Handler posts to the looper of the calling thread, which for
			// fragment view setup is the main thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					new FingerprintPrompter().prompt(AccountUserFragment.this);
				}
			}, 5000);
		}else {
			fingerprintStatus = status;
		}

		// With status 4 this still reads the starting value 6 unless a device tag result has
		// already replaced it, so the switch starts unchecked until the prompt resolves.
		if (fingerprintStatus == 5) {
			fingerprintSwitch.setChecked(true);
		}else {
			fingerprintSwitch.setChecked(false);
		}
		// The listener is attached after the initial setChecked so that call doesn't fire it;
		// later setChecked calls in onDismiss and onDeviceTagStatusRetrieved do fire it when the
		// state changes.
		fingerprintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Without the application or its preferences nothing is stored, and the switch
				// keeps the state the user gave it.
				if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getMelvivexPref() != null) {

					if (isChecked) {


						// Turning on only stores the enabled status; no dialog is shown.
						FingerPrintUtils.setFingerprintStatus(5);

					} else {
						// Turning off goes through a fingerprint dialog, and the stored status
						// decides the switch's final state once the dialog closes.
						FingerPrintDialog fingerPrintDialog = FingerPrintUtils.startFingerPrintSDK(getActivity(), 2);


						// A null dialog leaves the switch unchecked and the stored status
						// unchanged.
						if (fingerPrintDialog != null) {

							fingerPrintDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									//decide here which state the switch should be
									getFragmentView().findViewById(R.id.layout_fingerprint_account).setVisibility(View.VISIBLE);

									// Re-reads the stored status, so if the dialog left it at 5
									// the switch snaps back on, which fires the listener and
									// stores 5 again.
									if (FingerPrintUtils.getFingerprintStatus() == 5) {
										fingerprintSwitch.setChecked(true);
									} else {
										fingerprintSwitch.setChecked(false);
									}
								}});
						}

					}
				}
			}
		});


	}

	// Sets up the header and the click listeners of the account page
	private void setupViewForPage() {


		// Load user details
		loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId();

		Resources res = getResources();

		View fragView = getFragmentView();

		// Loyalty header
		TextView headerHiView = fragView.findViewById(R.id.header_user_hi);
		TextView headerNameView = fragView.findViewById(R.id.header_user_name);
		TextView headerIdView = fragView.findViewById(R.id.header_user_id);
		TextView headerStoreNameView = fragView.findViewById(R.id.header_user_store_name);
		View headerWalletView = fragView.findViewById(R.id.layout_user_account_wallet);
		// The wallet header, like every row below, routes its taps to onClick through this
		// fragment.
		headerWalletView.setOnClickListener(this);

		// The normal store-cash row starts visible and the spendaway row hidden;
		// displaySpendawayMessageOnKcRow, called at the end of this method, may swap them.
		View layoutKcNormal = fragView.findViewById(R.id.row_uacc_kc_normal);
		layoutKcNormal.setOnClickListener(this);
		layoutKcNormal.setVisibility(View.VISIBLE);
		View layoutSpendawayview = fragView.findViewById(R.id.row_uacc_kc_spendaway);
		layoutSpendawayview.setOnClickListener(this);
		layoutSpendawayview.setVisibility(View.GONE);

		// The rewards row; onClick opens the loyalty fragment for it.
		View layoutViewWallet = fragView.findViewById(R.id.layout_user_account_rewards);
		layoutViewWallet.setOnClickListener(this);

		// Set listener on my info view
		View myInfoView = fragView.findViewById(R.id.user_account_my_info);
		myInfoView.setOnClickListener(this);

		// Set listener on about us view
		View aboutUsView = fragView.findViewById(R.id.user_account_melvivex);
		aboutUsView.setOnClickListener(this);

		// Set listener on on orders view
		View ordersView = fragView.findViewById(R.id.user_account_orders);
		ordersView.setOnClickListener(this);

		// Set listener on sign out button
		View signoutView = fragView.findViewById(R.id.user_account_sign_out);
		signoutView.setOnClickListener(this);

		// Fp T and c
		View tncFingerprint = fragView.findViewById(R.id.user_account_t_and_c);
		tncFingerprint.setOnClickListener(this);

		View viewShoppingPref = fragView.findViewById(R.id.ll_shopping_pref);
		viewShoppingPref.setOnClickListener(this);

		String fnameStr = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getFirstName();
		// Holds true when the first name is null or empty, so the negated branch below handles a
		// present name.
		boolean isFNameAvailable = TextUtils.isEmpty(fnameStr);

		if (!isFNameAvailable) {
			headerHiView.setText(res.getText(R.string.pilot_reward_header_hi));
			headerNameView.setText(fnameStr);

		} else {
			// With no name the greeting view is hidden but keeps its layout space, and the
			// greeting plus the fallback word both go into the name view.
			headerHiView.setVisibility(View.INVISIBLE);
			headerNameView.setText("" + res.getText(R.string.pilot_reward_header_hi) + res.getText(R.string.pilot_reward_msg_there));
		}

		if (!TextUtils.isEmpty(loyaltyId)) {
			String formattedStr = loyaltyId;
			try {
				// Groups the id as 4, 4 and the rest, separated by two spaces, e.g. ABCDEFGHIJKL
				// becomes "ABCD  EFGH  IJKL"; an id under 8 characters makes substring throw, and
				// the catch keeps the raw id.
				formattedStr = loyaltyId.substring(0, 4) + "  " + loyaltyId.substring(4, 8) + "  " + loyaltyId.substring(8);
			} catch (Exception e) {
				// id too short to group, show it unformatted
			}
			// The grouped id is passed as the format argument of the id string resource.
			formattedStr = "" + res.getString(R.string.pilot_reward_id, formattedStr);
			headerIdView.setText(formattedStr);
		} else {
			headerIdView.setVisibility(View.GONE);
		}

		// The user's own store takes precedence over the current store; with neither, the empty
		// name hides the store view.
		String storeName = "";
		if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore() != null) {
			storeName = MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName();
		} else if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getCurrentStore() != null) {
			storeName = MelvivexPhoneApplication.getInstance().getMelvivexPref().getCurrentStore().getStoreName();
		}

		if (!TextUtils.isEmpty(storeName)) {
			headerStoreNameView.setText(storeName);
		} else {
			headerStoreNameView.setVisibility(View.GONE);
		}

		// These run after the rows are reset above, so the feature flags get the final say on
		// which row and badges are visible.
		displayMvcBadge();
		displaySpendawayMessageOnKcRow();
		// When the request succeeds, the mini tracker result fills the rewards balance line.
		if(BannerUtils.isMiniTrackerEnabled()){
			callMiniTrackerAPI();
		}
		sendSignalData();
	}

	private void displayMvcBadge(){
		// Returns early when there is no view yet, since this also runs from onResume and the
		// segment broadcast.
		if(getFragmentView() == null){
			return;
		}
		// Both badges are toggled together so whichever store-cash row is visible matches the
		// flag.
		if(BannerUtils.isMvcEnabled()){
			getFragmentView().findViewById(R.id.row_uacc_kc_mvc_badge_normal).setVisibility(View.VISIBLE);
			getFragmentView().findViewById(R.id.row_uacc_kc_mvc_badge_spendaway).setVisibility(View.VISIBLE);
		}else{
			getFragmentView().findViewById(R.id.row_uacc_kc_mvc_badge_normal).setVisibility(View.GONE);
			getFragmentView().findViewById(R.id.row_uacc_kc_mvc_badge_spendaway).setVisibility(View.GONE);
		}
	}

	private void displaySpendawayMessageOnKcRow(){

		if(getFragmentView() ==  null){
			return;
		}

		// With spendaway off the rows keep their current visibility, normally the normal row from
		// setupViewForPage.
		if(!BannerUtils.isSpendawayEnabled()){
			return;
		}

		View fragView = getFragmentView();
		fragView.findViewById(R.id.row_uacc_kc_spendaway).setVisibility(View.VISIBLE);
		fragView.findViewById(R.id.row_uacc_kc_normal).setVisibility(View.GONE);
		TextView spendawayTv = fragView.findViewById(R.id.tv_uacc_kc_spendaway_message);
		String kcSpendaway = "$" + MelvivexPhoneApplication.getInstance().getMelvivexPref().getEliteSpendAwayForMelvivexTypeCard();
		String spendawayMsgFromServer = null;
		// The MVC wording takes precedence when both flags are on; with neither, the rows have
		// already been swapped but the message text is left as it was.
		if(BannerUtils.isMvcEnabled()){
			spendawayMsgFromServer = ServerMessagesVO.getProperties().getPilotMvcSpendAwayMessage();
		}else if(BannerUtils.isMiniTrackerEnabled()){
			spendawayMsgFromServer = ServerMessagesVO.getProperties().getPilotSpendAwayMessage();
		}else{
			return;
		}
		// Server text uses %@ placeholders, which become %s so String.format can insert the
		// amount; e.g. "You are %@ away" with an amount of 25 gives "You are $25 away".
		String spendawayMsg = String.format(spendawayMsgFromServer.replaceAll("%@","%s"), kcSpendaway);
		spendawayTv.setText(spendawayMsg);
	}

	@Override
	protected void loadContent() {

		// Member data is refreshed before the loyalty id is read; setupViewForPage reads the id
		// again itself.
		MemberUtil.refreshMemberData();
		loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId();
		// The ad banner is added before the header and rows are set up.
		initAdView();
		setupViewForPage();

		// Wallet Data Load
		IWalletTokenAndDataListener walletDataListener = new IWalletTokenAndDataListener() {

			@Override
			public void onSuccess(WalletResponse response) {

				AppLogger.logDebug(LogTags.WALLET, "IWalletTokenAndDataListener : onSuccess() START");

				// The response is cast to WalletResponseUpdate; a null response skips every update
				// and leaves the store-cash line as it was.
				WalletResponseUpdate hotdeal = (WalletResponseUpdate) response;

				if (hotdeal != null) {
					// Item-level values are used only when the current item list has entries;
					// otherwise earlier values stay.
					if (hotdeal.getCurrentItems() != null
							&& hotdeal.getCurrentItems().size() > 0) {
						mTotalKcash = MemberUtil.calculateKcashTotal(hotdeal.getCurrentItems());
						mNumOffers = MemberUtil.countOffers(hotdeal.getCurrentItems());
					}

					if (hotdeal.getmItemTypeTotals() != null) {
						ItemTypeTotals totals = hotdeal.getmItemTypeTotals();
						// A zero from the items, or no items at all, falls back to the server
						// totals, e.g. items summing to 0 with a total of 12.5 gives 12.5.
						if(mTotalKcash == 0) {
							mTotalKcash = (float) totals.getmTotalMelvivexCash();
						}
						if(mNumOffers == 0) {
							mNumOffers = (int) totals.getmTotalOffers();
						}

						// Produces text such as "$<amount> Store Cash, 3 Offers", with the amount
						// formatted by MemberUtil.formatKcash.
						String priceString = "$" + MemberUtil.formatKcash(mTotalKcash) + " Store Cash, ";
						String quantityString = (int) mNumOffers + " Offers";

						// The price and the offer count get different font colors, rendered
						// through Html.fromHtml below.
						String courierPriceStr = "<font color=#208033>" + priceString + "</font>"
								+ "<font color=#00a09f>" + quantityString + "</font>";

						getFragmentView().findViewById(R.id.user_account_kcash_info).setVisibility(View.VISIBLE);

						((TextView) getFragmentView().findViewById(R.id.user_account_kcash_info)).setText(Html.fromHtml(courierPriceStr));

						getFragmentView().findViewById(R.id.user_account_kcash_info).setVisibility(View.VISIBLE);

						// get Date
						mExpiryDate = totals.getMkcEarliestExpiryDate(); //Date for earliest offer expiry date
						// Amount expiring on that earliest date, parsed from its string form.
						mKcashGoingToExpire = Float.valueOf(totals.getMkcEarliestTotalExpiringValue());

					}
				}

				AppLogger.logDebug(LogTags.WALLET, "IWalletTokenAndDataListener : onSuccess() END");
			}

			@Override
			public void onFailure(Object error) {

				// A failed wallet load hides the store-cash line.
				getFragmentView().findViewById(R.id.user_account_kcash_info).setVisibility(View.GONE);

				AppLogger.logDebug(LogTags.WALLET, "IWalletTokenAndDataListener : onFailure() START");
				AppLogger.logDebug(LogTags.WALLET, "IWalletTokenAndDataListener : onFailure() END");

			}

		};

		// The loader holds the activity through a WeakReference so it does not keep the activity
		// reachable; the request only goes out for a signed-in user.
		WalletDataLoader walletDataLoader = new WalletDataLoader(new WeakReference<FragmentActivity>(getActivity()), walletDataListener, false, true, false);
		if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isSignedIn()) {
			walletDataLoader.load(0);
		}

	}

	@Override
	public void onClick(@NonNull View view) {
		switch (view.getId()) {

			case R.id.layout_user_account_rewards:
				AnalyticsTracker.trackEvent("acctKR");
				((HomeActivity) getActivity()).attachLoyaltyFragment(null);

				break;
			case R.id.ll_shopping_pref:
				// Opens the preferences screen through a deep-link intent, then notifies the
				// helper.
				Intent intentOpenPreferences = new Intent(Intent.ACTION_VIEW, Uri.parse("shopapp://m.shop.example/shopping-preferences"));
				startActivity(intentOpenPreferences);
				ShoppingPrefHelper.INSTANCE.openPreferences();
				break;
			case R.id.layout_user_account_wallet:

				AnalyticsTracker.trackEvent("acctWallet");
				Bundle extras = new Bundle();
				// Flag read by the wallet fragment from its arguments.
				extras.putBoolean("is remedy wallet flow", true);
				((HomeActivity) getActivity()).attachWalletFragment(extras);

				break;

			// Both store-cash rows open the same screen and pass along the activity's intent
			// extras.
			case R.id.row_uacc_kc_normal:
			case R.id.row_uacc_kc_spendaway:
				AnalyticsTracker.trackEvent("acctMKC");
				((HomeActivity) getActivity()).attachMelvivexChargeFragment(getActivity().getIntent().getExtras());

				break;
			case R.id.user_account_my_info:
				UtilityMethods.openHybridScreen(getActivity(), HybridScreen.MY_INFORMATION);
				AnalyticsTracker.trackEvent("acctMyInfo");
				break;

			case R.id.user_account_melvivex:
				// The social feed opens only with a network connection; otherwise a toast is shown
				// and nothing is opened.
				if (!UtilityMethods.isNetworkAvailable(getActivity().getApplicationContext())) {
					ToastHelper.showToast(getActivity().getResources().getString(R.string.no_network_connection));
				}else{
					Intent socialActivity = new Intent(getActivity(), SocialFeedActivity.class);
					startActivity(socialActivity);
				}

				break;
			case R.id.user_account_orders:
				UtilityMethods.openHybridScreen(getActivity(), HybridScreen.ORDER_MANAGEMENT);
				break;
			case R.id.user_account_sign_out:
				// The answer comes back to mResultReceiver, which signs out only for result 4007.
				UtilityMethods.showConfirmDialog(4001, mResultReceiver, "", getString(R.string.confirmSignOut),
						0, getString(R.string.ok),
						getString(R.string.cancel), "", false, true, getActivity());
				break;

			case R.id.user_account_t_and_c:
				AnalyticsTracker.trackEvent("acctTermsConditions");
				// Opens the fingerprint terms page at a path built by UrlBuilder.
				UtilityMethods.openUrl(UrlBuilder.buildUrl("/api/browse/v1/browse/content/feature/touchidTNC.jsp"),getActivity());

				break;
		}

	}

	/**
	 * Sends the logout analytics before the session is cleared, then clears authentication, the
	 * confirmation-dialog flag, the reminder overlay and the session, and finally returns to the
	 * home fragment with the coming_from flag set.
	 */
	private void performSignOut() {
		AnalyticsHelper.sendAnalyticsOnLogout(ScreenNames.ACCOUNT_LANDING_PAGE.getPageType());
		MelvivexPhoneApplication.getInstance().getAuthenticationUtils().clearAuthentication();
		MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setAuthenticated(false);
		MelvivexPhoneApplication.getInstance().getMelvivexPref().setFlagConfirmationDialog(false);
		ReminderOverlayHelper.clearOverlay();
		UtilityMethods.clearSession(getActivity(), true, true);
		Bundle args = new Bundle();
		args.putBoolean("coming_from", true);
		((HomeActivity) getActivity()).attachHomeFragment(args, true);
	}

	private void sendSignalData() {
		// Page name and type go along with the account view event.
		HashMap<String, String> signalExtras = new HashMap<String, String>();
		signalExtras.put("pageData.pageDetails.pageName","my account:main");
		signalExtras.put("pageData.pageDetails.pageType","my account");
		SignalTracker.trackPage("customer_account_view",signalExtras);
	}

	private void initAdView() {

		// Only the first configured account slot is considered; without a payload or with an empty
		// slot list, no banner is created and mAccountBanner stays null.
		if (MonetizationManager.getInstance().getConfig().getPayload() != null) {
			List<MonetizationVO.Payload.DFPPageConfig> accountPageDFPConfig = MonetizationManager.getInstance().getSlots(BannerPage.ACCOUNT_BANNER);
			if (accountPageDFPConfig != null && accountPageDFPConfig.size() > 0) {
				String accountBannerName = accountPageDFPConfig.get(0).getSlot();
				// A disabled or unnamed slot is only logged; nothing is added to the ad container.
				if (accountBannerName != null && MonetizationManager.getInstance().isSlotEnabled(BannerPage.ACCOUNT_BANNER, accountBannerName)) {
					mAccountBanner = BannerViewFactory.create(getActivity(), accountBannerName);
					mAccountBanner.load();
					FrameLayout bannerLayout = (FrameLayout) getFragmentView().findViewById(R.id.dfp_view_layout);
					bannerLayout.addView(mAccountBanner.getView());
				} else {
					AppLogger.logDebug(TAG, "DVM__ Account_BANNER not enabled on slot : " + accountBannerName);
				}
			}
		}
	}

	@Override
	public boolean onBackPress() {
		return false;
	}


	@Override
	protected void updateViewsOnSuccess(Object result) {

        /* Start CMS call */
		if (result instanceof CMSResponseVO
				&& getActivity() != null) {
			CmsUtils.showCms(getActivity());
		}

	}

	@Override
	protected void updateViewsOnFailure(Object result) {

	}

	@Override
	public void onResume() {
		// Name, badge and spendaway row are refreshed every time the fragment resumes, since they
		// can change while it is in the background.
		super.onResume();
		setFirstName();
		displayMvcBadge();
		displaySpendawayMessageOnKcRow();
	}

	/**
	 * Same greeting logic as in setupViewForPage, run again on each resume.
	 */
	private void setFirstName() {
		Resources res = getResources();
		View fragView = getFragmentView();
		TextView headerHiView = fragView.findViewById(R.id.header_user_hi);
		TextView headerNameView = fragView.findViewById(R.id.header_user_name);

		String fnameStr = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getFirstName();
		boolean isFNameAvailable = TextUtils.isEmpty(fnameStr);

		if (!isFNameAvailable) {
			headerHiView.setText(res.getText(R.string.pilot_reward_header_hi));
			headerNameView.setText(fnameStr);

		} else {
			headerHiView.setVisibility(View.INVISIBLE);
			headerNameView.setText("" + res.getText(R.string.pilot_reward_header_hi) + res.getText(R.string.pilot_reward_msg_there));
		}
	}

	@Override
	public void onDeviceTagStatusRetrieved(@Nullable  UserInfo info) {
		// A null result leaves the status and the switch unchanged.
		if (info != null) {
			// Maps the user's device tag flag to 5 or 6 and stores it, so later reads of the
			// stored status agree with the switch.
			fingerprintStatus = info.isFingerprintEnabledForUser() ? 5 : 6;

			FingerPrintUtils.setFingerprintStatus(fingerprintStatus);

			if (fingerprintStatus == 5) {
				// Changing the switch here runs its change listener, so a switch going from on to
				// off opens the fingerprint dialog.
				fingerprintSwitch.setChecked(true);
			}else {
				fingerprintSwitch.setChecked(false);
			}

		}
	}

	private void displayKccBanner(Boolean scrollToBottomOnAction){
		int bannerType = BannerUtils.getKccBannerType(true);
		// A hidden banner type returns at once and leaves any banner already shown in place.
		if(BannerUtils.isBannerHidden(bannerType)){
			return;
		}

		// Types -1 and 9 clear the holder and drop the reference to it.
		if(bannerType == -1 || bannerType == 9){
			if(bannerHolder != null){
				bannerHolder.removeAllViews();
				bannerHolder = null;
			}
			return;
		}

		if(bannerHolder == null){
			bannerHolder = getFragmentView().findViewById(R.id.elite_banner_account_new);
		}

		// An existing banner is disposed and removed before a new one is built, so the holder
		// keeps at most one child.
		if(bannerHolder.getChildCount() > 0){
			if(mKccBannerView != null){
				mKccBannerView.dispose();
			}

			bannerHolder.removeAllViews();

		}

		mKccBannerView = new KccBannerView(getActivity(), new KccBannerListener() {

			@Override
			public void onBannerAction(final KccBannerView.BannerAction bannerAction) {
				switch (bannerAction){
					case ACTION_TEXT_ADD:
						UtilityMethods.openHybridScreen(getActivity(), HybridScreen.PAYMENT_PAGE);
						break;
					case ACTION_TEXT_SWITCH:
						// The banner shows loading until onPreferredSuccess or onPreferredFailure
						// switches it to success or error.
						mKccBannerView.showLoading();
						mUpdatePreferredPaymentTypeController.submit(ScreenNames.ACCOUNT_LANDING_PAGE);
						break;
					case ACTION_CLOSE:
						// Closing stores today's date as the banner dismiss date.
						MelvivexPhoneApplication.getInstance().getMelvivexPref().saveBannerDismissDate(DateUtil.getCurrentDate());
						break;
				}

				// Analytics fire after every banner action, including close.
				fireApptentiveEventOnAction(bannerAction, bannerType);
		}
		}, bannerType, true, false);

		// The holder is empty here after the clearing above, so the new banner is added each time
		// this is reached.
		if(bannerHolder.getChildCount() == 0){
			bannerHolder.addView(mKccBannerView.inflate(scrollToBottomOnAction));
		}
	}

	/**
	 * Add and switch actions map to their own events; any other action, such as close, uses the
	 * banner type to choose between the add-close and switch-close events.
	 */
	private void fireApptentiveEventOnAction(KccBannerView.BannerAction bannerAction, int bannerType){
		if(bannerAction == KccBannerView.BannerAction.ACTION_TEXT_ADD){
			AnalyticsTracker.trackEvent("acctKCCaddBnr");
		}else if(bannerAction == KccBannerView.BannerAction.ACTION_TEXT_SWITCH){
			AnalyticsTracker.trackEvent("acctKCCswitchBnr");
		}else{
			if(BannerUtils.isAddBannerAction(bannerType)){
				AnalyticsTracker.trackEvent("acctKCCaddBnrClose");
			}else{
				AnalyticsTracker.trackEvent("acctKCCswitchBnrClose");
			}
		}
	}

	@Override
	public void onPreferredSuccess(final UpdatePreferredPaymentTypeVO updatePreferredPaymentTypeVO) {
		// Shows success, sets mAllSet so the next segment broadcast keeps that state, then
		// requests the profile segment.
		mKccBannerView.showSuccess();
		mAllSet = true;
		callProfileSegmentAPI();
	}

	@Override
	public void onPreferredFailure(final com.melvivex.mcommerce.opal.helper.error.Error error) {
		mKccBannerView.showError();
	}

	public void onHamburgerMenuClose(){
		if(mHamburgerOpened){
			AnalyticsHelper.sendAnalyticsOnAccountLandingPage();
			mHamburgerOpened = false;
		}
	}

	public void onHamburgerMenuOpened() {
		mHamburgerOpened = true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Landing-page analytics are sent on every start, and the banner is redrawn with
		// scroll-to-bottom enabled.
		AnalyticsHelper.sendAnalyticsOnAccountLandingPage();

		displayKccBanner(true);
		// Both receivers are registered here and unregistered in onStop, so broadcasts only reach
		// a started fragment.
		IntentFilter mIntentFilter = new IntentFilter("eliteWelcomeOverlayDismiss");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(welcomeOverLayDismissListener, mIntentFilter);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(segmentResponseReceiver, new IntentFilter("segment_response_success"));
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(welcomeOverLayDismissListener);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(segmentResponseReceiver);
	}


	BroadcastReceiver welcomeOverLayDismissListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// After the welcome overlay closes, the banner is redrawn only for a user who has a
			// loyalty id.
			if(!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId())){
				displayKccBanner(false);
			}
		}
	};

	BroadcastReceiver segmentResponseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the badge, then rebuilds the banner unless a switch just succeeded, in which
			// case it consumes the mAllSet flag instead.
			displayMvcBadge();
			if(!mAllSet){
				displayKccBanner(false);
			}else{
				mAllSet = false;
			}
			if(BannerUtils.isMiniTrackerEnabled()){
				callMiniTrackerAPI();
			}
			//KC Normal message, MVC Card and Spendaway message
			displaySpendawayMessageOnKcRow();
			displayMvcBadge();
			AnalyticsHelper.sendAnalyticsOnAccountLandingPage();
		}
	};

	private void callProfileSegmentAPI(){
		// Requests run only for a signed-in user, with a null listener, so no result comes back to
		// this fragment.
		if(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserSignInStatus()){
			mProfileSegmentController = ControllerFactory.createProfileSegmentController((ProfileSegmentListener)null);
			mProfileSegmentController.load();
		}
	}

	private void callMiniTrackerAPI(){
		RewardMiniTrackerController miniTrackerController= ControllerFactory.createRewardMiniTrackerController(new RewardMiniTrackerCallback() {
			@Override
			public void onRewardMiniTrackerSuccess(RewardMiniTrackerVO rewardMiniTrackerVO) {
				MemberUtil.saveRewardTracker(rewardMiniTrackerVO);
				loadRewardTrackerDataOnSuccess(rewardMiniTrackerVO);
			}

			@Override
			public void onRewardMiniTrackerFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
			}
		});
		// The controller is always created, but the request goes out only when the user is
		// eligible.
		if(BannerUtils.isMiniTrackerEligible()){
			miniTrackerController.requestMiniTracker(BannerUtils.getMiniTrackerId(), MemberUtil.getMemberId(), true);
		}
	}

	private void displayRewardsOnUi(String rewardBalance){
		// Sets the balance text and makes the line visible, even when the text is empty.
		TextView tvCurrentBalance = getFragmentView().findViewById(R.id.user_account_rewards_balance);
		tvCurrentBalance.setText(rewardBalance);
		tvCurrentBalance.setVisibility(View.VISIBLE);
	}

	private void loadRewardTrackerDataOnSuccess(RewardMiniTrackerVO rewardMiniTrackerVO){
		String balance="";
		if(rewardMiniTrackerVO != null && rewardMiniTrackerVO.getPayload() != null){
			try{
				Double balanceDbl = rewardMiniTrackerVO.getPayload().getExistingEarnTrackerBal();
				// Formats as "$0", a whole number or two decimals, e.g. 15.0 gives "$15", 15.5
				// gives "$15.50", each followed by the balance text; a null balance throws on
				// unboxing and the catch leaves balance empty.
				if(balanceDbl == 0){
					balance = "$0" + " " + ServerMessagesVO.getProperties().getBalanceText();
				}else if(balanceDbl%1 == 0){
					balance = "$"+(int) balanceDbl.doubleValue() + " " + ServerMessagesVO.getProperties().getBalanceText();
				}else{
					balance = "$"+ String.format("%.2f", balanceDbl) + " " + ServerMessagesVO.getProperties().getBalanceText();
				}
			}catch (Exception e){
				AppLogger.logDebug(LogTags.WALLET, "Error formatting the balance");
			}
			// Runs whenever a payload is present, so a formatting failure still shows an empty
			// visible line.
			displayRewardsOnUi(balance);
		}
	}
}
