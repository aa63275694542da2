/*
 * Shows a loyalty member's rewards screen: a header with the member's name, formatted ID and
 * store, a cash balance card, a spend-progress tracker with a reward breakdown, and a card banner.
 * The cash fields come from either the argument bundle or an asynchronous wallet load, and
 * updateUiForKoshlsCash renders them. The mini-tracker controller's result is stored in a field
 * and relayed through a local broadcast to a receiver that redraws the tracker. The two receivers
 * are registered in loadContent only when a loyalty ID exists and are unregistered in onStop,
 * while the banner is rebuilt on every onStart. Taps on rows and links open other activities or
 * the wallet and log analytics events.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.BannerUtils;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import analytics.apptentive.AnalyticsTracker;
import com.melvivex.mcommerce.opal.core.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.core.controller.impl.ProfileSegmentController;
import com.melvivex.mcommerce.opal.core.controller.impl.RewardMiniTrackerController;
import com.melvivex.mcommerce.opal.core.controller.impl.UpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.core.listener.PreferredPaymentTypeListener;
import com.melvivex.mcommerce.opal.core.listener.ProfileSegmentListener;
import com.melvivex.mcommerce.opal.core.listener.RewardMiniTrackerListener;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.loyalty.PilotUserRewardActivity;
import com.melvivex.mcommerce.opal.loyalty.RewardsAddressActivity;
import com.melvivex.mcommerce.opal.wallet.fragment.PilotLinkActivity;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerActionListener;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerView;
import com.melvivex.mcommerce.opal.walletservice.listener.WalletActionListener;
import com.melvivex.mcommerce.opal.walletservice.listener.WalletCallback;
import com.melvivex.mcommerce.opal.walletservice.loader.WalletDataLoader;
import com.melvivex.mcommerce.opal.wl.HybridScreen;
import com.melvivex.wallet.model.common.ItemTypeTotals;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseUpdate;

import java.lang.ref.WeakReference;

/**
 * Acts as the listener for its own controllers (wallet, mini tracker, preferred payment) and for
 * clicks, so the callbacks below run on this instance and update views through getFragmentView().
 */
public class PilotUserRewardFragment extends BaseFragment implements WalletActionListener, RewardMiniTrackerListener, View.OnClickListener, PreferredPaymentTypeListener {

    /*
     *  Reward Layout related data
     */
    private Resources stringResources;
    private TextView rewardIdTextView;
    private RelativeLayout layoutRewardInfo;
    private RelativeLayout layoutRewardActivity;
    private SeekBar pointsIndicatorBar;
    /**
     * Read once in loadContent; an empty value skips the tracker fetch, receiver registration and
     * header setup.
     */
    private String loyaltyId;
    /**
     * The last successful tracker result (possibly null), stored by onRewardMiniTrackerSuccess and
     * later read by the update receiver rather than passed in the broadcast.
     */
    private RewardMiniTrackerVO mRewardMiniTrackerVO;
    private TextView mTvRewardTrackerSpendTrakcer;
    private LinearLayout bannerHolder;
    private LinearLayout freeShippingView;
    private TextView mEliteSpendAwayText;
    private RelativeLayout mLayoutEliteSpendAwayBanner;
    private UpdatePreferredPaymentTypeController mUpdatePreferredPaymentTypeController;
    /**
     * Shared by the bundle path and the wallet callback; updateUiForKoshlsCash shows the cash card
     * only when this is above zero.
     */
    private float mTotalKcash;
    private float mKcashGoingToExpire;
    private ProfileSegmentController mProfileSegmentController;
	/**
	 * Created lazily by displayKccBanner; the preferred-payment callbacks call into it, so they
	 * rely on a banner having been built first.
	 */
	private KccBannerView mKccBannerView;
    /**
     * Null until filled from the bundle or wallet totals; updateUiForKoshlsCash turns null or
     * empty into "" before building the expiry text.
     */
    private String mExpiryDate = null;

    @Override
    protected int intializaLayoutId() {
        return R.layout.fragment_pilot_user_reward;
    }

    @Override
    protected void initializeAttributes() {
        stringResources = getResources();
    }

    @Override
    protected void initializeController() {
        mUpdatePreferredPaymentTypeController = ControllerFactory
                .createUpdatePreferredPaymentTypeController(this);
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        rewardIdTextView = (TextView) getFragmentView().findViewById(R.id.header_user_id);

        // In left-to-right layouts the ID text drops all compound drawables; in RTL it keeps those
        // from the layout.
        if (!MemberUtil.isRtl()) {
            rewardIdTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void loadContent() {
        loyaltyId = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId();

        // Cash values passed in the argument bundle skip the network load entirely; without them
        // getWalletData fetches and later renders the same three fields.
        if (this.data != null) {
            mTotalKcash = this.data.getFloat("total_kcash");
            mKcashGoingToExpire = this.data.getFloat("kcash_going_to_expire");
            mExpiryDate = this.data.getString("kcash_expiry_date");
            updateUiForKoshlsCash(true);
        } else {
            getWalletData();
        }

        RewardMiniTrackerController rewardMiniTrackerController = ControllerFactory.createRewardMiniTrackerController(this);

        // With no loyalty ID nothing tracker-related happens: no fetch, no receivers and no
        // header, so the tracker views keep their layout defaults.
        if (!TextUtils.isEmpty(loyaltyId)) {
            rewardMiniTrackerController.fetch(loyaltyId,
                    MemberUtil.getMiniTrackerParameter(), false);
            // Registration follows the fetch call, so a result that is delivered synchronously
            // would broadcast before any receiver is listening.
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mMiniTrackerUIUpdateMessageReceiver,
                            new IntentFilter("mini-tracker-ui-update-event"));
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mMiniTrackerUIFailureMessageReceiver,
                            new IntentFilter("mini-tracker-ui-update-event-failure"));
            setupViewForPage();
        }
    }

    /**
     * Loads the wallet through WalletDataLoader, holding the activity weakly, with the boolean
     * flags as given and load(0). A failure hides the cash card via updateUiForKoshlsCash(false).
     */
    private void getWalletData() {
        new WalletDataLoader(new WeakReference<FragmentActivity>(getActivity()),
                new WalletCallback() {
                    @Override
                    public void onFailure(Object error) {
                        updateUiForKoshlsCash(false);
                    }

                    @Override
                    public void onSuccess(WalletResponse response) {
                        // The result is cast to the update subtype; a WalletResponse of another
                        // type would throw ClassCastException here.
                        WalletResponseUpdate walletResponse = (WalletResponseUpdate)response;

                        // The total is replaced only when there are current items; otherwise it
                        // keeps its previous value, which starts at 0.
                        if (walletResponse != null && walletResponse.getCurrentItems() != null &&
                                walletResponse.getCurrentItems().size() > 0) {
                            mTotalKcash = MemberUtil.sumKcash(walletResponse.getCurrentItems());
                        }
                        // The UI is refreshed only when totals are present, so a response with
                        // items but no totals sets mTotalKcash without redrawing.
                        if (walletResponse != null && walletResponse.getmItemTypeTotals() != null) {
                            ItemTypeTotals totals = walletResponse.getmItemTypeTotals();
                            // The expiring value arrives as text; Float.valueOf throws
                            // NumberFormatException for non-numeric text, and nothing here catches
                            // it.
                            mKcashGoingToExpire = Float.valueOf(totals.getMkcEarliestTotalExpiringValue());
                            mExpiryDate = totals.getMkcEarliestExpiryDate();
                            updateUiForKoshlsCash(true);
                        }
                    }
                }, false, true, true, true).load(0);
    }

    /**
     * Resends the rewards landing-page analytics when the menu closes over this screen.
     */
    public void onHamburgerMenuClose() {
        // Analytics
        AnalyticsHelper.sendAnalyticsForRewards(ScreenNames.REWARDS_LANDING_PAGE);
    }

    public void onHamburgerMenuOpened() {

    }

    /**
     * Fires on the broadcast sent by onRewardMiniTrackerSuccess and redraws from the stored field;
     * a stored null goes to the error branch of updateRewardMiniTrackerViews.
     */
    private BroadcastReceiver mMiniTrackerUIUpdateMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug("receiver", "mMiniTrackerUIUpdateMessageReceiver");
            updateRewardMiniTrackerViews(mRewardMiniTrackerVO);
        }
    };

    /**
     * Fires on the failure broadcast and only hides the tracker section; the breakdown views are
     * left as they are.
     */
    private BroadcastReceiver mMiniTrackerUIFailureMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.logDebug("receiver", "mMiniTrackerUIFailureMessageReceiver");

            getFragmentView().findViewById(R.id.layout_pilot_mini_tracker).setVisibility(View.GONE);
        }
    };

    /**
     * Fills the header and wires the clickable rows. It runs only when loyaltyId is non-empty, so
     * the substring calls below never see null.
     */
    private void setupViewForPage() {
        View fragmentRoot = getFragmentView();

        /**
         * setting reward user name number and store details
         */
        TextView userName = (TextView) fragmentRoot.findViewById(R.id.header_user_name);
        TextView userStore = (TextView) fragmentRoot.findViewById(R.id.header_user_store_name);

        ((TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_lbl)).setText(ServerMessagesVO.getProperties().getRewardInWallet());

        // Set the spend tracker section information
        mTvRewardTrackerSpendTrakcer = (TextView) fragmentRoot.findViewById(R.id.tv_cash_mini_tracker);
        pointsIndicatorBar = (SeekBar) fragmentRoot.findViewById(R.id.pointsindicator);

        pointsIndicatorBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Prevent the user from changing the position of the cursor
                // by having the onTouchListener swallow the event
                // with a return value of true
                return true;
            }
        });

        // Set the Reward Info Section information
        fragmentRoot.findViewById(R.id.row_my_info).setOnClickListener(this);
        // Set the reward Program Details Section information
        fragmentRoot.findViewById(R.id.row_program_detail).setOnClickListener(this);
        // Set the Reward Activity Section information
        fragmentRoot.findViewById(R.id.row_reward_activity).setOnClickListener(this);

        fragmentRoot.findViewById(R.id.layout_pilot_reward_cash).setOnClickListener(this);
        fragmentRoot.findViewById(R.id.tv_pilot_reward_faq).setOnClickListener(this);
        fragmentRoot.findViewById(R.id.tv_pilot_reward_terms).setOnClickListener(this);
        freeShippingView = (LinearLayout) fragmentRoot.findViewById(R.id.layout_free_shiping);

        fragmentRoot.findViewById(R.id.header_user_badge).setVisibility(View.VISIBLE);

        String userNameStr = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserName();

        if (!TextUtils.isEmpty(userNameStr)) {
            userName.setText(userNameStr);
        } else {
            userName.setText(stringResources.getText(R.string.pilot_reward_msg_there));
        }

        String loyaltyIdStr;

        try {
            // Groups the ID as 4, 4 and the remainder with two spaces between groups, e.g.
            // "1234567890" becomes "1234  5678  90". An ID shorter than 8 characters makes
            // substring throw, and the catch falls back to the ungrouped ID.
            loyaltyIdStr = loyaltyId.substring(0, 4) + "  " + loyaltyId.substring(4, 8) + "  " + loyaltyId.substring(8);

        } catch (Exception e) {
            loyaltyIdStr = loyaltyId;
        }

        String loyaltyText = stringResources.getString(R.string.pilot_reward_id, loyaltyIdStr);
        rewardIdTextView.setText(loyaltyText);

        // Uses the user's store name, falls back to the current store's name, and shows an empty
        // string when neither is set.
        userStore.setText(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore() != null ? MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName()
                : MelvivexPhoneApplication.getInstance().getMelvivexPref().getCurrentStore() != null ? MelvivexPhoneApplication.getInstance().getMelvivexPref().getCurrentStore().getStoreName() : "");
    }

    /**
     * Opens PilotLinkActivity with an ACTION_VIEW intent that carries the title. The learn-more
     * extra is added only when true, so the receiver sees it as absent rather than false.
     */
    private void launchPilotLinkActivity(String title, boolean isLearnMore) {
        Intent intent = new Intent(
                android.content.Intent.ACTION_VIEW);
        intent.putExtra("link_page_title", title);

        if (isLearnMore) {
            intent.putExtra("link_page_learn_more", isLearnMore);
        }

        intent.setClass(getActivity(), PilotLinkActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each case opens a screen or the wallet and logs events; the FAQ case logs only the
        // tracker event and sends no AnalyticsHelper screen.
        switch (view.getId()) {
            case R.id.row_my_info:
            {
                // Starts the activity from the application context, so getActivity() must be
                // non-null when the click arrives.
                startActivity(new Intent(getActivity().getApplicationContext(),
                        RewardsAddressActivity.class));
            }

            break;
            case R.id.row_reward_activity:
                AnalyticsTracker.logEvent("krlpRewardsActivity");
                startActivity(new Intent(getActivity().getApplicationContext(),
                        PilotUserRewardActivity.class));

                // Analytics
                AnalyticsHelper.sendAnalyticsForRewardsActivity();

                break;
            case R.id.row_program_detail:
                AnalyticsTracker.logEvent("krlpProgramDetails");
                launchPilotLinkActivity(getActivity().getResources().getString(R.string.program_title),
                        false);

                // Analytics
                AnalyticsHelper.sendAnalyticsForRewards(ScreenNames.REWARDS_PROGRAM_DETAILS);
                break;

            case R.id.tv_pilot_reward_terms:
                AnalyticsTracker.logEvent("krlpRewardsTerms");
                launchPilotLinkActivity(getActivity().getResources().getString(R.string.tnc_title),
                        false);

                // Analytics
                AnalyticsHelper.sendAnalyticsForRewards(ScreenNames.REWARDS_TERMS_CONDITIONS);
                break;

            case R.id.tv_pilot_reward_faq:
                AnalyticsTracker.logEvent("krlpRewardsFAQ");
                launchPilotLinkActivity(getActivity().getResources().getString(R.string.faq),
                        false);
                break;

            // Hands the wallet a bundle that selects a tab; the cast requires the hosting activity
            // to be HomeActivity, otherwise ClassCastException.
            case R.id.layout_pilot_reward_cash:
                Bundle bundle = new Bundle();
                bundle.putBoolean("is remedy wallet flow", true);
                bundle.putString("key_wallet_tab_to_open", "wallet_pilot_nonpilot_kc");
                ((HomeActivity) getActivity()).attachWalletFragment(bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void updateViewsOnSuccess(Object successResultObject) {

    }

    @Override
    protected void updateViewsOnFailure(Object errorObject) {

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onActionPerformed(Object data) {

    }

    /**
     * Saves the result via MemberUtil and then notifies through a local broadcast instead of
     * updating views directly; the receiver reads mRewardMiniTrackerVO when it runs.
     */
    @Override
    public void onRewardMiniTrackerSuccess(@Nullable RewardMiniTrackerVO rewardMiniTrackerVO) {
        this.mRewardMiniTrackerVO = rewardMiniTrackerVO;

        MemberUtil.saveMiniTracker(rewardMiniTrackerVO);

        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("mini-tracker-ui-update-event"));
    }

    /**
     * Relays the failure as a broadcast; the receiver hides the tracker section.
     */
    @Override
    public void onRewardMiniTrackerFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("mini-tracker-ui-update-event-failure"));
    }

    /**
     * A null VO or payload shows the server error message and hides both the tracker and the
     * breakdown parent.
     */
    private void updateRewardMiniTrackerViews(RewardMiniTrackerVO rewardMiniTrackerVO) {
        if (rewardMiniTrackerVO != null && rewardMiniTrackerVO.getPayload() != null) {

            String strTracker = "$" + MemberUtil.formatMoney(rewardMiniTrackerVO.getPayload().getEarnTrackerThreshold());

            String strSpendAway = "$" + MemberUtil.formatMoney(rewardMiniTrackerVO.getPayload().getSpendAwayEveryday());

            // The bar's max is 500, so a getProgress value of 2.5 gives 250, a half-filled bar,
            // and the bar fills at 5.0; the int cast truncates, so 2.559 becomes 255.
            double value = BannerUtils.getProgress(rewardMiniTrackerVO) * (double) 100;

            pointsIndicatorBar.setMax(500);
            pointsIndicatorBar.setProgress((int) value);

            // The card-holder message is chosen only when the payload reports a card and card
            // messaging is enabled. Both templates get the spend-away amount first and the
            // threshold second.
            String linkText = String.format((rewardMiniTrackerVO.getPayload().getHasKCC() && BannerUtils.isKccMessagingEnabled()) ? ServerMessagesVO
                    .getProperties().getRewardTrackerSpendMessageKcc()
                    : ServerMessagesVO.getProperties()
                    .getRewardTrackerSpendMessageNoKcc(), strSpendAway, strTracker);

            // Bolds the spend-away amount inside the formatted message before it is shown.
            SpannableStringBuilder sb = UtilityMethods.applyBoldSpan(linkText, strSpendAway, false);
            mTvRewardTrackerSpendTrakcer.setText(sb);
            getFragmentView().findViewById(R.id.layout_pilot_mini_tracker).setVisibility(View.VISIBLE);

            displayAndLoadKcBreakupView(rewardMiniTrackerVO);
        } else {
            getFragmentView().findViewById(R.id.layout_pilot_mini_tracker).setVisibility(View.GONE);
            getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_parent).setVisibility(View.GONE);
            TextView errorMsg = (TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_error);

            errorMsg.setText(ServerMessagesVO.getProperties().getRewardBalanceErrorMessage());
            errorMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the loyalty-v1 feature flag on this returns at once, leaving the breakdown parent in
     * its current visibility. Otherwise it shows the balance and, when the balance exceeds one
     * threshold, how much will be issued and what stays.
     */
    private void displayAndLoadKcBreakupView(RewardMiniTrackerVO rewardMiniTracker) {

        if (MelvivexPhoneApplication.getConfig().isFeatureLoyaltyV1SupportEnabled()) {
            return;
        }

        getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_parent).setVisibility(View.VISIBLE);

        RewardMiniTrackerVO.Payload payload = rewardMiniTracker.getPayload();

        TextView tvRewardBrkupLbl = (TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_lbl);
        TextView tvRewardBrkupCashValue = (TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_cash);
        TextView tvRewardBrkupIssued = (TextView) getFragmentView().findViewById(R.id.tv_reward_brkup_issue);
        TextView tvRewardBrkupRemaining = (TextView) getFragmentView().findViewById(R.id.tv_reward_brkup_remaining);
        TextView tvRewardBrkupInfo = (TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_brkup_info);

        View viewBreakUp = getFragmentView().findViewById(R.id.view_reward_brkup);

        double rewardBalance = payload.getExistingEarnTrackerBal();
        double rewardIssueThreshold = payload.getEarnTrackerThreshold();

        tvRewardBrkupLbl.setText(ServerMessagesVO.getProperties().getRewardBalanceTitle());

        String formattedRewardThreshold = "$" + MemberUtil.formatMoney(rewardIssueThreshold);

        // Server templates use "%@" placeholders, so each one is rewritten to "%s" before
        // String.format fills in the formatted amount.
        String rewardIssuedMessage = String.format(ServerMessagesVO.getProperties().getRewardBalanceRewardIssued()
                .replaceAll("%@", "%s"), formattedRewardThreshold);

        tvRewardBrkupInfo.setText(rewardIssuedMessage);

        tvRewardBrkupCashValue.setText("$" + MemberUtil.formatMoney(rewardBalance));

        // A balance at or below the threshold hides the issued/remaining rows; their text views
        // keep whatever they showed before.
        if (rewardBalance <= rewardIssueThreshold) {
            viewBreakUp.setVisibility(View.GONE);
        } else {
            viewBreakUp.setVisibility(View.VISIBLE);

            // The issued amount is the largest whole multiple of the threshold. For a balance of
            // 120 and a threshold of 50, remaining is 20 and issued is 100. Because the balance
            // must exceed the threshold to reach here, a positive threshold avoids the NaN a zero
            // divisor would give.
            double remaining = rewardBalance % rewardIssueThreshold;
            String rewardBalanceIssuedStr = "$" + MemberUtil.formatMoney(rewardBalance - remaining);
            String rewardBalIssueText = String.format(ServerMessagesVO.getProperties().getRewardRewardBalanceWillBeIssued()
                    .replaceAll("%@", "%s"), rewardBalanceIssuedStr);
            String remainingValue = "$" + MemberUtil.formatMoney(remaining);
            String remainingStr = String.format(ServerMessagesVO
                    .getProperties().getRewardBalanceRemainingMessage().replaceAll("%@", "%s"), remainingValue);

            tvRewardBrkupIssued.setText(UtilityMethods.applyBoldSpan(rewardBalIssueText, rewardBalanceIssuedStr, true));
            tvRewardBrkupRemaining.setText(UtilityMethods.applyBoldSpan(remainingStr, remainingValue, true));
        }
    }

	
	 /*
     * Controller callbacks when preferred payment fails.
     */

    @Override
    public void onPreferredFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        // Reached after a banner switch action triggers the update, so mKccBannerView is the
        // banner that started it.
        mKccBannerView.showError();
    }

    /*
     * Controller callbacks when preferred payment API response is retrieved.
     */

    @Override
    public void onPreferredSuccess(UpdatePreferredPaymentTypeVO updatePrefferedPaymentTypeVO) {
        // After the banner shows success, the profile segment data is refreshed.
        mKccBannerView.showSuccess();
        callProfileSegmentAPI();
    }

    /**
     * Refreshes profile segments only for a signed-in user, creating a new controller with no
     * listener, so the result is not delivered back here.
     */
    private void callProfileSegmentAPI() {
        if(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserSignInStatus()) {
            mProfileSegmentController = ControllerFactory
                    .createProfileSegmentController((ProfileSegmentListener) null);
            mProfileSegmentController.refresh();
        }
    }

    /**
     * Decides between the free-shipping view and the card banner. The card banner appears only for
     * a type other than -1 while free shipping is disabled; any other case that passes the early
     * returns clears and forgets bannerHolder.
     */
    private void displayKccBanner() {
        boolean isFreeShippingVisible = BannerUtils.isFreeShippingBannerEnabled();
        int bannerType = BannerUtils.getBannerState(false);

        // Suppressed types leave every banner view exactly as it was.
        if (BannerUtils.isBannerSuppressed(bannerType)) {
            return;
        }

        // Banner type 9 shows the free shipping view in place of the KCC banner
        if (bannerType == 9) {
            // With type 9 and free shipping enabled, free shipping replaces the banner and the
            // code falls through to the clearing branch below. With free shipping disabled it
            // returns, so no banner is shown for type 9.
            if (isFreeShippingVisible) {
                getFragmentView().findViewById(R.id.layout_kcc_banner).setVisibility(View.GONE);
                freeShippingView.setVisibility(View.VISIBLE);
            } else {
                return;
            }
        } else {
            // For a type other than 9 with free shipping enabled, the free-shipping view is hidden
            // and the banner holder is also cleared below, so neither appears.
            freeShippingView.setVisibility(View.GONE);
        }

        if (bannerType != -1 && !isFreeShippingVisible) {
            if (bannerHolder == null) {
                bannerHolder = (LinearLayout) getFragmentView().findViewById(R.id.kcc_banner_reward);
            }
            getFragmentView().findViewById(R.id.layout_kcc_banner).setVisibility(View.VISIBLE);

            // An existing banner of the same type is kept as is. A different type clears the
            // holder so the new view is added below.
            if (bannerHolder.getChildCount() > 0) {
                if (mKccBannerView != null && mKccBannerView.getBannerType() == bannerType) {
                    return;
                } else {
                    bannerHolder.removeAllViews(); // Remove views, when banner type changes
                }
            }

            // The listener reads mKccBannerView when it fires, so it acts on whichever banner is
            // current at that moment.
            mKccBannerView = new KccBannerView(getActivity(), new KccBannerActionListener() {
                @Override
                public void onBannerAction(KccBannerView.BannerAction bannerAction) {
                    switch (bannerAction) {
                        case ACTION_TEXT_ADD:
                            UtilityMethods.openScreen(getActivity(), HybridScreen.PAYMENT_PAGE);
                            break;
                        case ACTION_TEXT_SWITCH:
                            // Shows loading until onPreferredSuccess or onPreferredFailure
                            // replaces it.
                            mKccBannerView.showLoading();
                            mUpdatePreferredPaymentTypeController.updatePreferredPaymentType(ScreenNames.ACCOUNT_LANDING_PAGE);
                            break;
                        default:
                            break;
                    }

                    fireApptentiveEventOnAction(bannerAction);
                }
            }, bannerType, true, true);

            // The holder is always empty at this point after the check above, so the freshly built
            // banner is inflated and added.
            if (bannerHolder.getChildCount() == 0) {
                bannerHolder.addView(mKccBannerView.inflate(true));
            }
        } else {
            if (bannerHolder != null) {
                bannerHolder.removeAllViews();
                bannerHolder = null;
            }
        }
    }
    
    /**
     * Any action other than add, including the default case, is logged as the switch event.
     */
    private void fireApptentiveEventOnAction(KccBannerView.BannerAction bannerAction) {
        if (bannerAction == KccBannerView.BannerAction.ACTION_TEXT_ADD)
            AnalyticsTracker.logEvent("krlpKCCaddBnr");
        else
            AnalyticsTracker.logEvent("krlpKCCswitchEq");
    }


    @Override
    public void onStart() {
        super.onStart();

        // Analytics
        AnalyticsHelper.sendAnalyticsForRewards(ScreenNames.REWARDS_LANDING_PAGE);

        // Runs on every start, so a banner state that changes while the screen is stopped is
        // picked up when it becomes visible again.
        displayKccBanner();
    }

    @Override
    public void onStop() {
        // Undoes the registration in loadContent, so broadcasts sent after stop do not touch the
        // views. Unregistering a receiver that was never registered, when loyaltyId was empty, is
        // a no-op in LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mMiniTrackerUIUpdateMessageReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mMiniTrackerUIFailureMessageReceiver);
        super.onStop();
    }

    /**
     * Shows the cash card only on success with a positive total; a zero total, or a failure, hides
     * it.
     */
    private void updateUiForKoshlsCash(boolean success) {
        if (success && mTotalKcash > 0) {
            String tempTotalKcash = MemberUtil.formatMoney(mTotalKcash);
            String totalKcash = "$" + tempTotalKcash;
            ((TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_cash_earned)).setText(Html.fromHtml(totalKcash));
            // Normalizes a null date to "" before it is passed to the banner helpers.
            mExpiryDate = TextUtils.isEmpty(mExpiryDate) ? "" : mExpiryDate;
            String expiryString = BannerUtils.getExpiryMessage(mTotalKcash,
                    mKcashGoingToExpire, mExpiryDate);
            String expiryContentDescription =  BannerUtils.getExpiryContentDescription(stringResources.getString(R.string.kc_expire_label), mExpiryDate);
            getFragmentView().findViewById(R.id.tv_pilot_reward_cash_expire).setContentDescription(expiryContentDescription);
            // The expiry text and its content description are filled in, but the view itself is
            // set to GONE, so the expiry message is not displayed.
            getFragmentView().findViewById(R.id.tv_pilot_reward_cash_expire).setVisibility(View.GONE);
            ((TextView) getFragmentView().findViewById(R.id.tv_pilot_reward_cash_expire)).setText(Html.fromHtml(expiryString));
            getFragmentView().findViewById(R.id.layout_pilot_reward_cash).setVisibility(View.VISIBLE);
        } else {
            getFragmentView().findViewById(R.id.layout_pilot_reward_cash).setVisibility(View.GONE);
        }

    }
}
