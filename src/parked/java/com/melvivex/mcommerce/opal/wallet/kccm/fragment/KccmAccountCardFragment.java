/*
 * Shows one linked charge card's account summary as a single page of a multi-card pager. The
 * static newInstance packs the card's position, the card count, its linked number, the card itself
 * and the delink flag into fragment arguments, and puts the shared cards VO and the parent
 * fragment into static fields. onCreateView binds the views, then fills in balances and the last
 * payment, sets the pager arrows and count, decides the schedule-payment state, and applies the
 * banner and branding rules. Clicks go back to the parent fragment for paging and delinking, to
 * the host activity for linking, or open hybrid, browser or pilot screens.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.TypefaceHelper;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.BannerUtils;
import com.melvivex.mcommerce.opal.common.util.analytics.AnalyticsTracker;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.controller.factory.ControllerFactory;
import com.melvivex.mcommerce.opal.wallet.fragment.PilotLinkActivity;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCardsVO;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmLastPayment;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmLastPaymentAdapter;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmUtil;
import com.melvivex.mcommerce.opal.wl.HybridScreen;
import com.melvivex.mcommerce.opal.wl.WLActivity;
import com.melvivex.wallet.model.response.kccm.Kcc;

import java.util.ArrayList;
import java.util.List;

/**
 *  This fragment to display the kccm card details
 */
public class KccmAccountCardFragment extends Fragment implements View.OnClickListener {
    private TextView mLinkANewCard;
    private TextView mUnlinkThisCard;
    private TextView mAvailableCreditValue;
    private TextView mCurrentBalanceValue;
    private TextView mCreditLimitValue;
    private TextView mStmtBalanceValue;
    private TextView mMinimumPaymentDueValue;
    private TextView mPaymentDueDateValue;
    private TextView mLastStmtDateValue;
    private ImageView mLeftArrowImage;
    private ImageView mRightArrowImage;
    private TextView mVisitMelvivexCharge;
    private TextView mkccmTextCardCount;
    /**
     * Zero-based index of this page, read from "kccmCardPosition" in updateView and handed to the
     * parent's arrow handlers so the parent can pick the next page.
     */
    private int mPosition;
    /**
     * Static, so every page shares it and it holds whatever the latest newInstance call stored;
     * onClick forwards it when the user links a new card.
     */
    private static KccmCardsVO mKccmCardsVO;
    /**
     * Set in updateUI from the card, then used as the delink key and as an extra for the
     * schedule-payment screen.
     */
    private String mCardID;
    private LinearLayout mSchedulePaymentLayout;
    private TextView mSchedulePaymentButton;
    private TextView mSchedulePaymentHelp;
    private RecyclerView mLastPayment;
    private TextView mLastPaymentDetail;
    private TextView mBalanceDate;
    private KccmLastPaymentAdapter kccmLastPaymentAdapter;
    /**
     * Static and package-visible; it is only cast back to KccmMultiAccountCardFragment by the two
     * getters after a type check.
     */
    static BaseFragment mParentFragment;
    private LinearLayout mLinkCardLayout;
    private TextView mKCCardWithNum;

    /**
     * position must be a valid index into kccmList and kccmCardsVO must be non-null, because both
     * are dereferenced directly. The parent must be attached, since its activity is the context
     * for instantiate.
     */
    public static Fragment newInstance(KccmMultiAccountCardFragment kccmMultiAccountCardFragment,
            final int position,
            final List<Kcc> kccmList,
            KccmCardsVO kccmCardsVO) {
        KccmAccountCardFragment.mKccmCardsVO = kccmCardsVO;
        final Bundle args = new Bundle();
        args.putInt("kccmCardPosition", position);
        // Stores the list size under "kccmCardNumber"; updateView reads it back as the total card
        // count for the "n of m" label and the arrow rules.
        args.putInt("kccmCardNumber", kccmList.size());
        // Looks up the linked number by card ID in the VO's linked-card map. A missing entry gives
        // null, and updateUI then shows the title with no suffix.
        String linkedCardNumber = (String) kccmCardsVO.getLinkedCards().get(kccmList.get(position).getCardID());
        args.putString("kccmCardNum", linkedCardNumber);
        args.putSerializable("kccmSingleCard", kccmList.get(position));
        args.putBoolean("isAnyCardDeLinked", kccmCardsVO.isAnyCardDeLinked());
        Fragment fragment = Fragment.instantiate(kccmMultiAccountCardFragment.getActivity(), KccmAccountCardFragment.class.getName(), args);
        // Assigned after the fragment is created, which is harmless because nothing reads it until
        // a click or a view build happens later.
        KccmAccountCardFragment.mParentFragment = kccmMultiAccountCardFragment;
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is no view to build, so none of the binding or update steps
        // below run.
        if (container == null) {
            return null;
        }

        // Inflated without attaching, because the caller adds the returned view. The root is cast
        // to LinearLayout because kccmBranding takes that type.
        LinearLayout kccmAccountCardInfo = (LinearLayout) inflater.inflate(R.layout.kccm_account_summary_layout, container, false);

        mCurrentBalanceValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_account_balance_value);
        mBalanceDate = kccmAccountCardInfo.findViewById(R.id.id_kccm_balance_date);
        mAvailableCreditValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_available_credit_value);
        mCreditLimitValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_credit_limit_value);
        mPaymentDueDateValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_payments_due_value);
        mMinimumPaymentDueValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_minimum_payment_due_value);
        mStmtBalanceValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_last_statement_balance_value);
        mLastStmtDateValue = kccmAccountCardInfo.findViewById(R.id.id_kccm_last_statement_date_value);
        mLinkANewCard = kccmAccountCardInfo.findViewById(R.id.id_kccm_link_new_card_tv);
        mUnlinkThisCard = kccmAccountCardInfo.findViewById(R.id.id_kccm_unlink_card_tv);
        mVisitMelvivexCharge = kccmAccountCardInfo.findViewById(R.id.id_kccm_visit_melvivex_charge_website);
        mLeftArrowImage = kccmAccountCardInfo.findViewById(R.id.id_kccm_left_arrow);
        mRightArrowImage = kccmAccountCardInfo.findViewById(R.id.id_kccm_right_arrow);
        mkccmTextCardCount = kccmAccountCardInfo.findViewById(R.id.id_kccm_card_count);
        mSchedulePaymentLayout = kccmAccountCardInfo.findViewById(R.id.id_kccm_schedule_payment_layout);
        mSchedulePaymentButton = kccmAccountCardInfo.findViewById(R.id.id_kccm_schedule_payment_button);
        mSchedulePaymentHelp = kccmAccountCardInfo.findViewById(R.id.id_kccm_schedule_payment_help);
        mKCCardWithNum = kccmAccountCardInfo.findViewById(R.id.id_kccm_card_Title);
        mLastPaymentDetail = kccmAccountCardInfo.findViewById(R.id.id_last_payment_detail);
        mLinkCardLayout = kccmAccountCardInfo.findViewById(R.id.id_kccm_link_card_layout);
        mLastPayment = kccmAccountCardInfo.findViewById(R.id.id_last_payment_summary);

        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        // The RecyclerView needs a layout manager to lay out the last-payment rows that updateUI
        // adds.
        mLastPayment.setLayoutManager(verticalLayoutManager);
        // Only static controls get listeners here. The learn-more link and the schedule button are
        // wired later, and only when their conditions hold.
        mLeftArrowImage.setOnClickListener(this);
        mRightArrowImage.setOnClickListener(this);
        mLinkANewCard.setOnClickListener(this);
        mUnlinkThisCard.setOnClickListener(this);
        mVisitMelvivexCharge.setOnClickListener(this);

        // The card comes back from the serializable argument that newInstance stored, so the page
        // can be rebuilt from its arguments alone.
        Kcc kccm = (Kcc) getArguments().getSerializable("kccmSingleCard");
        // updateUI sets mCardID, which the later click paths and the schedule-payment intent
        // depend on.
        updateUI(kccm);
        updateView();
        manageSchedulePayment(kccm);
        spendAwayBanner(kccmAccountCardInfo);
        kccmBranding(kccmAccountCardInfo);
        return kccmAccountCardInfo;
    }

    /**
     * Shows/Hides MVC Badge based on pilot eligibility
     *
     * @param view
     */
    private void displayMvcBadge(View view) {
        // Both badge variants are shown or hidden together, according to MVC pilot eligibility.
        if (BannerUtils.isMvcPilot()) {
            view.findViewById(R.id.row_uacc_kc_mvc_badge_normal).setVisibility(View.VISIBLE);
            view.findViewById(R.id.row_uacc_kc_mvc_badge_spendaway).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.row_uacc_kc_mvc_badge_normal).setVisibility(View.GONE);
            view.findViewById(R.id.row_uacc_kc_mvc_badge_spendaway).setVisibility(View.GONE);
        }
    }

    /**
     * Shows/Hides Spendaway Message based on pilot eligibility
     */
    private void spendAwayBanner(View kccmAccountCardInfo) {
        // The spend-away container is cast to RelativeLayout, so the layout must declare it with
        // that type.
        RelativeLayout hideBanner = (RelativeLayout) kccmAccountCardInfo.findViewById(R.id.kccm_spendaway_layout);

        // The banner is made visible first, then filled with the pilot-specific text.
        if (BannerUtils.isSpendAwayPilot()) {
            hideBanner.setVisibility(View.VISIBLE);
            displaySpendAwayMessage(kccmAccountCardInfo);
        } else {
            hideBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Displays Spendaway banner configured from server messages for MVC or KC
     *
     * @param view
     */

    private void displaySpendAwayMessage(View view) {
        // This repeats the pilot check so the method can also be called on its own without filling
        // a banner that should stay hidden.
        if (!BannerUtils.isSpendAwayPilot()) {
            return;
        }
        if (BannerUtils.isMvcPilot()) {
            view.findViewById(R.id.kccm_vertical_mvc_icon).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.kccm_vertical_mvc_icon).setVisibility(View.GONE);
        }

        TextView txtWhyEligibility = (TextView) view.findViewById(R.id.kccm_spendaway_text);
        TextView txtLearnMore = (TextView) view.findViewById(R.id.kccm_spend_learn_more_link);

        // The eligibility amount is a string read from preferences and is inserted into the
        // message below.
        String eligibility = MelvivexPhoneApplication.getInstance().getMelvivexPref().getEliteSpendAwayForMelvivexTypeCard();
        String spendaway;
        // MVC pilot users get the MVC message. Other users get the charge-pilot message, or
        // nothing if they are not in that pilot either.
        if (BannerUtils.isMvcPilot()) {
            spendaway = ServerMessagesVO.getProperties().getPilotMvcSpendAwayMessage();
        } else {
            if (!BannerUtils.isMelvivexChargePilot()) {
                // Returning here leaves the banner visible but with the layout's default text and
                // no learn-more listener.
                return;
            }
            spendaway = ServerMessagesVO.getProperties().getPilotSpendAwayMessage();
        }
        // The server message is used as the format string. With an eligibility of 500, a %s in the
        // message becomes $500.
        txtWhyEligibility.setText(String.format(spendaway, "$" + eligibility));
        txtLearnMore.setText(MemberUtil.formatLinkText(getActivity().getString(R.string.kp_learn_more)));
        // Clicks on the link reach the kccm_spend_learn_more_link branch of onClick.
        txtLearnMore.setOnClickListener(this);

    }

    /**
     * Launches the pilot link screen with the given title
     *
     * @param title
     */
    private void launchPilotLinkActivity(String title) {
        // Uses ACTION_VIEW but names PilotLinkActivity explicitly, so no other app can handle it.
        // The title travels under "link_page_title".
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("link_page_title", title);
        intent.setClass(getActivity(), PilotLinkActivity.class);
        startActivity(intent);
    }
    /**
     * This will help us to set the formatted text in body part
     * @param aTextViewBody
     * @param aStringInFormattedTag
     */
    private void setFormattedTextInBody(TextView aTextViewBody, String aStringInFormattedTag) {
        // Null or empty text appends nothing. Otherwise a space and the whole string, colored with
        // the link color, go at the end of the body's existing text.
        String formattedText = aStringInFormattedTag;
        if (!TextUtils.isEmpty(formattedText)) {
            Spannable styledText = new SpannableString(formattedText);

            // Apply color
            ForegroundColorSpan foregroundColor = new ForegroundColorSpan(getResources().getColor(R.color.color_0078c1));
            TypefaceHelper.getTypeface(MelvivexPhoneApplication.getContext(), "Gotham-Medium.otf");
            // The span covers the full string from 0 to its length, so every character gets the
            // color.
            styledText.setSpan(foregroundColor, 0,
                    styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Append this at the end of body string
            aTextViewBody.append(" ");
            aTextViewBody.append(styledText);
        }
    }

    /**
     * Fills every balance field from the card through KccmUtil. It also records mCardID and picks
     * either the last-payment list or the fallback message.
     */
    private void updateUI(Kcc kcc) {
        mCardID = kcc.getCardID();
        String cardNumber =  getArguments().getString("kccmCardNum");
        // An empty or missing linked number gives no suffix. Otherwise the suffix comes from
        // UtilityMethods.getCardSuffix and is prefixed with " x".
        cardNumber = TextUtils.isEmpty(cardNumber) ? "" : " x" + UtilityMethods.getCardSuffix(cardNumber);
        // Appends to the title text taken from the layout, so the title is right only if this runs
        // once per inflated view.
        mKCCardWithNum.setText(mKCCardWithNum.getText()+cardNumber);
        // The "as of today" line is set only when KccmUtil provides a date; otherwise the layout
        // default stays.
        if(!TextUtils.isEmpty(KccmUtil.getCurrentDate())) {
            mBalanceDate.setText(getString(R.string.kccm_as_of_today) + ' ' + KccmUtil.getCurrentDate());
        }
        // Amount fields receive " $" plus the string KccmUtil returns, with no further formatting
        // here.
        mCurrentBalanceValue.setText(" $" + KccmUtil.getCurrentBalance(kcc));
        mAvailableCreditValue.setText(" $" + KccmUtil.getAvailableCredit(kcc));
        mCreditLimitValue.setText(" $" + KccmUtil.getCreditLimit(kcc));
        mPaymentDueDateValue.setText(KccmUtil.getPaymentDueDate(kcc));
        mMinimumPaymentDueValue.setText(" $" + KccmUtil.getMinimumPaymentDue(kcc));
        mStmtBalanceValue.setText(" $" + KccmUtil.getLastStmtBalance(kcc));
        // As with the balance date, the statement date line keeps its layout text when no date is
        // available.
        if(!TextUtils.isEmpty(KccmUtil.getLastStmtDate(kcc))) {
            mLastStmtDateValue.setText(getString(R.string.kccm_as_of) + ' ' + KccmUtil.getLastStmtDate(kcc));
        }

        // getLastPaymentDetails never returns null and holds at most one entry, so the size check
        // decides between the list and the message.
        ArrayList<KccmLastPayment> kccmLastPaymentList = getLastPaymentDetails(kcc);
        if( kccmLastPaymentList != null && kccmLastPaymentList.size() > 0) {
            mLastPayment.setVisibility(View.VISIBLE);
            mLastPaymentDetail.setVisibility(View.GONE);
            kccmLastPaymentAdapter = new KccmLastPaymentAdapter(kccmLastPaymentList, getActivity());
            mLastPayment.setAdapter(kccmLastPaymentAdapter);
        } else {
            // The fallback text comes from server messages. If that string is empty, the layout's
            // default text shows instead.
            mLastPaymentDetail.setVisibility(View.VISIBLE);
            mLastPayment.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(ServerMessagesVO.getProperties().getKccmLastPaymentDetail())) {
                mLastPaymentDetail.setText(ServerMessagesVO.getProperties().getKccmLastPaymentDetail());
            }
        }
    }

    /**
     * Returns null when no parent is stored or it has another type, so each caller checks before
     * using it.
     */
    private KccmMultiAccountCardFragment getKccmMultiAccountCardFragment() {
        if(mParentFragment != null && mParentFragment instanceof KccmMultiAccountCardFragment) {
            return (KccmMultiAccountCardFragment) mParentFragment;
        }
        return null;
    }

    /**
     * Same check as above; the unlink branch of onClick goes through this one.
     */
    private KccmMultiAccountCardFragment getKccmMultiAccountFragment() {
        if(mParentFragment != null && mParentFragment instanceof KccmMultiAccountCardFragment) {
            return (KccmMultiAccountCardFragment) mParentFragment;
        }
        return null;
    }
    /**
     * Dispatches on the clicked view's id. Every listener set in this class points here.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_kccm_left_arrow) {
            if (getKccmMultiAccountCardFragment() != null) {
                // Only the current position is passed; the parent decides which page to show and
                // handles the edges.
                getKccmMultiAccountCardFragment().onLeftArrowclick(mPosition);
            }
        } else if (view.getId() == R.id.id_kccm_right_arrow) {
            if (getKccmMultiAccountCardFragment() != null) {
                getKccmMultiAccountCardFragment().onRightArrowclick(mPosition);
            }
        } else if (view.getId() == R.id.id_kccm_link_new_card_tv) {
            // The link flow gets the shared cards VO plus a flag marking that it started from the
            // account screen. The host activity must be a HomeActivity for the cast to succeed.
            Bundle args = new Bundle();
            args.putSerializable("kccmCardsVO", mKccmCardsVO);
            args.putBoolean("add_another_account_from_account", true);
            ((HomeActivity) getActivity()).attachKccmCardsFragment(args, FragmentOnScreen.KCCM_ACCOUNT);
        }  else if (view.getId() == R.id.id_kccm_unlink_card_tv) {
            if (getKccmMultiAccountFragment() != null) {
                // Delinking is handed to the parent with the card ID set in updateUI.
                getKccmMultiAccountFragment().onKccmDelinkCardClick(mCardID);
            }
        } else if (view.getId() == R.id.id_kccm_schedule_payment_button) {
            openSchedulePaymentHybridScreen(HybridScreen.KCCM_SCHEDULE_PAYMENT_VERIFY_ACC);
        } else if (view.getId() == R.id.id_kccm_visit_melvivex_charge_website) {
            // The sign-in URL comes from the app configuration and opens in an external browser.
            String url = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getMelvivexChargeSignInUrl();
            UtilityMethods.openUrlInBrowser(url, getActivity());
        } else if (view.getId() == R.id.kccm_spend_learn_more_link) {
            // The analytics action is recorded before the pilot screen opens.
            AnalyticsTracker.trackAction("kccSumW3spendawayLM");
            launchPilotLinkActivity(getActivity().getResources().getString(R.string.program_title));
        } else if (view.getId() == R.id.id_kccm_account_card_info) {
            // The card-info area opens the same pilot screen as learn-more, but records no
            // analytics action.
            launchPilotLinkActivity(getActivity().getResources().getString(R.string.program_title));
        }
    }

    /**
     * Clears the current controller before starting the hybrid WLActivity. It passes the screen to
     * load, the card ID and the card suffix taken from the "kccmCardNum" argument.
     */
    public void openSchedulePaymentHybridScreen(HybridScreen schedulePaymentHybridScree) {
        ControllerFactory.getInstance().setCurrentController(null);
        Intent schedulePaymentHybridScreenIntent = new Intent();
        schedulePaymentHybridScreenIntent.setClass(getActivity(), WLActivity.class);
        schedulePaymentHybridScreenIntent.putExtra("screenToLoad", schedulePaymentHybridScree);
        schedulePaymentHybridScreenIntent.putExtra("kccm_card_id", mCardID);
        schedulePaymentHybridScreenIntent.putExtra("kccm_card_number", UtilityMethods.getCardSuffix(getArguments().getString("kccmCardNum")));
        getActivity().startActivity(schedulePaymentHybridScreenIntent);
    }

    private void updateView() {
        // The "link a card" area appears only when the VO reported that some card was delinked.
        if( !getArguments().getBoolean("isAnyCardDeLinked", false) ) {
            mLinkCardLayout.setVisibility(View.GONE);
        } else {
            mLinkCardLayout.setVisibility(View.VISIBLE);
        }
        mPosition = getArguments().getInt("kccmCardPosition");
        final int cardCount = getArguments().getInt("kccmCardNumber");

        // The label is one-based: position 1 of 3 cards reads "2 of 3".
        mkccmTextCardCount.setText((mPosition + 1) + " of " + cardCount);

        // The first page disables and dims its left arrow, and the last page does the same to its
        // right arrow. With one card only the left arrow is disabled, but the next block hides
        // both arrows anyway.
        if(mPosition == 0) {
            mLeftArrowImage.setEnabled(false);
            mLeftArrowImage.setAlpha(0.3F);
        } else if(mPosition == cardCount - 1) {
            mRightArrowImage.setEnabled(false);
            mRightArrowImage.setAlpha(0.3F);
        }

        // A single card needs no paging, so the arrows and the count label are hidden. Otherwise
        // all three are shown.
        if(cardCount == 1) {
            mLeftArrowImage.setVisibility(View.GONE);
            mRightArrowImage.setVisibility(View.GONE);
            mkccmTextCardCount.setVisibility(View.GONE);
        } else {
            mLeftArrowImage.setVisibility(View.VISIBLE);
            mRightArrowImage.setVisibility(View.VISIBLE);
            mkccmTextCardCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The schedule-payment area is shown only when the feature flag is on and the card has account
     * info. Otherwise it is hidden entirely.
     */
    private void manageSchedulePayment(Kcc kcc) {
        if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getFeatureKCCMSchedulePaymentEnabledVer1()) {
            if (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null) {
                mSchedulePaymentLayout.setVisibility(View.VISIBLE);
                // The button is enabled only when ACH is set up, payment is allowed and the
                // balance is above zero. A balance of "0.00" parses to 0 and goes to the disabled
                // path. The balance string must parse as a double.
                if (kcc.getAccountSummary().getAccountInfo().isAchStatus() && kcc.getAccountSummary().getAccountInfo().isPaymentAllowed() && !(Double.parseDouble(KccmUtil.getAccountBalance(kcc)) <= 0)) {
                    if (kcc.getAccountSummary().getAccountInfo().isAchStatus() && kcc.getAccountSummary().getAccountInfo().isPaymentAllowed()) {
                        // Enabled state: white text, a click listener for the schedule-payment
                        // branch of onClick, and no help text.
                        mSchedulePaymentButton.setEnabled(true);
                        mSchedulePaymentButton.setClickable(true);
                        mSchedulePaymentButton.setTextColor(getResources().getColor(R.color.white));
                        mSchedulePaymentButton.setOnClickListener(this);
                        mSchedulePaymentHelp.setVisibility(View.GONE);
                    } else {
                        mSchedulePaymentLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Disabled state: gray text, not clickable, and no listener is attached. The
                    // help text then explains why.
                    mSchedulePaymentButton.setEnabled(false);
                    mSchedulePaymentButton.setClickable(false);
                    mSchedulePaymentButton.setTextColor(getResources().getColor(R.color.color_6b6b6b));
                    // A missing ACH setup is explained first, even when payment is also not
                    // allowed.
                    if (!kcc.getAccountSummary().getAccountInfo().isAchStatus()) {
                        mSchedulePaymentHelp.setVisibility(View.VISIBLE);
                        String targetStr = "Kohl's Charge";
                        String sourceStr = getString(R.string.kccm_schedule_payment_sub_text1);
                        // Searches the resource text for the target phrase, ignoring case. If the
                        // phrase starts at index 10 and is 13 characters long, the link color
                        // covers indices 10 to 23.
                        int target = sourceStr.toLowerCase().indexOf(targetStr.toLowerCase());
                        if (target != -1) {
                            Spannable styledText = new SpannableString(sourceStr);
                            styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.blue_link)), target, target + targetStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mSchedulePaymentHelp.setText(styledText);
                        } else {
                            mSchedulePaymentHelp.setText(sourceStr);
                        }
                    } else if (!kcc.getAccountSummary().getAccountInfo().isPaymentAllowed()) {
                        mSchedulePaymentHelp.setVisibility(View.VISIBLE);
                        mSchedulePaymentHelp.setText(getString(R.string.kccm_schedule_payment_sub_text2));
                    } else {
                        // ACH set up and payment allowed means only the zero-or-negative balance
                        // disabled the button, so no help text is shown.
                        mSchedulePaymentHelp.setVisibility(View.GONE);
                    }
                }
            } else {
                mSchedulePaymentLayout.setVisibility(View.GONE);
            }
        } else {
            mSchedulePaymentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an empty list, or a one-entry list when both the last payment date and the amount are
     * present.
     */
    private ArrayList<KccmLastPayment> getLastPaymentDetails(Kcc kcc) {
        ArrayList<KccmLastPayment> kccmLastPaymentList = new ArrayList<KccmLastPayment>();
        if(kcc !=null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null){
            if(kcc.getAccountSummary().getAccountInfo().getLastPaymentDate() != null && kcc.getAccountSummary().getAccountInfo().getLastPaymentAmount() != null){
                KccmLastPayment kccmLastPayment = new KccmLastPayment();
                kccmLastPayment.setLastPaymentAmount(kcc.getAccountSummary().getAccountInfo().getLastPaymentAmount());
                kccmLastPayment.setLastPaymentDate(kcc.getAccountSummary().getAccountInfo().getLastPaymentDate());
                kccmLastPaymentList.add(kccmLastPayment);
            }
        }
        return kccmLastPaymentList;
    }

    @Override
    public void onStart() {
        // The action bar title is set each time the fragment starts, for either base activity
        // type. Any other host activity is left unchanged.
        super.onStart();
        if (getActivity() instanceof BaseActivityWithSlider) {
            ((BaseActivityWithSlider) getActivity()).getActionBarHelper().showActionBarForKcm(getString(R.string.kccm_screen_title_card_summary));
        } else if (getActivity() instanceof BaseActivityWithoutSlider) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().showActionBarForKcm(getString(R.string.kccm_screen_title_card_summary));
        }
    }

    private void kccmBranding(LinearLayout kccmAccountCardInfo) {
        // Branding changes only the card title's badge, and only while the branding flag is on.
        if (MemberUtil.isKccmBrandingEnabled()) {

            //Full Card Info Layout
            RelativeLayout kccmCardInfoLayout = (RelativeLayout) kccmAccountCardInfo.findViewById(R.id.id_kccm_account_card_info);

            // MVC pilot users get the MVC badge as an end drawable with 8dp padding. Everyone else
            // has all compound drawables cleared.
            if (BannerUtils.isMvcPilot()) {
                //For MVC - show the MVC badge next to the card title
                mKCCardWithNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_badge_mvc, 0);
                mKCCardWithNum.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dimen_8dp));
            } else {
                //Otherwise no badge
                mKCCardWithNum.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            }


        }
    }

}
