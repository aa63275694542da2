/*
 * Shows the user's unlinked cards as a carousel in a ViewPager and links the card they choose once
 * they verify it with a date of birth and a four-character value. A card tap from a child carousel
 * fragment reveals the form, and a watcher enables Verify only when both fields are filled.
 * verifyCard then encrypts the answers and sends a link request through the link-card controller.
 * A successful response removes the card from the unlinked data in mCardsVO, stores the results in
 * the argument bundle and hands over to the account fragment. The chosen date fields, mPostion and
 * mCardNum are shared state: the picker and card-click callbacks write them, and verifyCard and
 * the cancel broadcast read them.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import base.json.serialize.core.JsonConverter;

import com.talmetec.utils.enums.ScreenNames;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.factory.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.feature.controller.wallet.kccm.BaseProductDisplayAdapter;
import com.melvivex.mcommerce.opal.feature.controller.wallet.kccm.KccmCardsController;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;
import com.melvivex.mcommerce.opal.wallet.kccm.common.IKccmCard;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCardsVO;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCardsVO.Payload.Profile.PaymentType;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCarouselAdapter;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmCarouselLayoutState;
import com.melvivex.mcommerce.opal.wallet.kccm.common.KccmUtil;
import com.melvivex.mcommerce.opal.wallet.kccm.common.SequrityAnswerPO;
import com.melvivex.mcommerce.opal.wallet.util.WalletNetworkUtil;
import com.melvivex.wallet.model.request.kccm.KccmLinkCardRequest;
import com.melvivex.wallet.model.response.kccm.KccmLinkCardResponse;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class represent MelvivexCharge Landing screen.
 */
public class KccmCardFragment extends KccmBaseFragment implements IKccmCard {

    /**
     * Looked up through the activity rather than the fragment view, so the pager must exist in the
     * host activity's layout.
     */
    private ViewPager mCardsViewPager;
    private KccmCarouselAdapter mCardsViewAdapter;
    /**
     * Handed out live through getKccCardLayouts, replaced with a new array in initializeViews and
     * emptied in onDetach.
     */
    private SparseArray<KccmCarouselLayoutState> mKccCardLayouts = new SparseArray<KccmCarouselLayoutState>();

    private ScrollView mScrollView;
    private EditText mDOBEditText;
    private EditText mSSNEditText;
    private LinearLayout mCardErrorLayout;
    private TextView mErrorResponseMsg;
    private TextView mMelvivexChargeVisitSite;
    private Button mVerifyBtn;
    private Button mCancelBtn;
    private KccmCardsVO mCardsVO;
    private Bundle mBundle;

    /**
     * These hold the picked date with a zero-based month, as Calendar.MONTH gives it, and
     * verifyCard builds the request date from them rather than from the displayed text.
     */
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;

    private LinearLayout mLandingWebsite;
    /**
     * This flag is only stored and returned here, for callers of the IKccmCard interface.
     */
    private boolean mIsBroadcastRegistered = false;

    /**
     * Both are set by onKccmCardClick: mPostion goes into the cancel broadcast and mCardNum
     * becomes the card ID of the link request.
     */
    private int mPostion;
    private String mCardNum;
    private BaseProductDisplayAdapter mLinkCardController;
    private KccmCardsController mCardsController;
    private boolean mIsSingleCard = false;


    /**
     * The host activity must be a HomeActivity or this cast throws; it is called only after
     * updateBundle, so the bundle already carries the linked card.
     */
    private void attachKccmAccountFragment() {
        ((HomeActivity) getActivity()).attachKccmAccountFragment(mBundle, FragmentOnScreen.KCCM_CARD);
    }

    /**
     * Binds the verification form and wires the shared watcher, then records one landing-page
     * analytics state with no error code.
     */
    private void initializeView() {
        mScrollView = (ScrollView) getFragmentView().findViewById(R.id.id_kccm_scroll_view);
        mDOBEditText = (EditText) getFragmentView().findViewById(R.id.id_kccm_date_of_birth_edit_text);
        mCardErrorLayout = (LinearLayout) getFragmentView().findViewById(R.id.id_kccm_error_layout);
        mErrorResponseMsg = (TextView) getFragmentView().findViewById(R.id.kccm_error_info_msg);
        mMelvivexChargeVisitSite = (TextView) getFragmentView().findViewById(R.id.id_kccm_help_text);

        // Without focus, the field never raises a keyboard, and its text comes only from the date
        // picker through setText.
        mDOBEditText.setFocusable(false);

        mDOBEditText.setOnClickListener(this);

        mSSNEditText = (EditText) getFragmentView().findViewById(R.id.id_kccm_ssn_edit_text);
        mSSNEditText.clearFocus();

        // Typed or pasted input is capped at four characters, and VerifyFormWatcher enables Verify
        // only at exactly four.
        mSSNEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

        //Text change listeners
        VerifyFormWatcher verifyFormWatcher = new VerifyFormWatcher();
        // One watcher serves both fields because afterTextChanged re-checks both, whichever field
        // changed.
        mSSNEditText.addTextChangedListener(verifyFormWatcher);
        mDOBEditText.addTextChangedListener(verifyFormWatcher);


        mVerifyBtn = (Button) getFragmentView().findViewById(R.id.id_kccm_verify_btn);
        mVerifyBtn.setOnClickListener(this);

        mCancelBtn = (Button) getFragmentView().findViewById(R.id.id_kccm_cancel_btn);
        mCancelBtn.setOnClickListener(this);

        UtilityMethods.hideKeyboard(getActivity(), mDOBEditText);
        sendAnalyticsForCardLAndingPage(null);

        // Seeds the selection with today's date; the picker listener overwrites all three values
        // when a date is chosen.
        Calendar maxDOBCalendar = Calendar.getInstance();
        mSelectedYear = maxDOBCalendar.get(Calendar.YEAR);
        mSelectedMonth = maxDOBCalendar.get(Calendar.MONTH);
        mSelectedDay = maxDOBCalendar.get(Calendar.DAY_OF_MONTH);


        // This listener replaces the one set earlier on the same view, so taps on the date field
        // open the picker.
        mDOBEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker is shown through the activity's fragment manager, and its result
                // comes back through the listener field.
                SlideDateTimePicker.Builder builder = new SlideDateTimePicker.Builder(getActivity().getSupportFragmentManager());

                builder.setListener(listener);

                builder.a(new Date());
                builder.build().show();

            }
        });

    }

    /**
     * Splits the picked Date through a Calendar into year, zero-based month and day, then shows
     * them in the display format. Setting the text fires VerifyFormWatcher. Cancelling leaves the
     * previous selection and text unchanged.
     */
    private SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(Date date) {

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            mSelectedYear = cal.get(Calendar.YEAR);
            mSelectedMonth = cal.get(Calendar.MONTH);
            mSelectedDay = cal.get(Calendar.DAY_OF_MONTH);
            mDOBEditText.setText(KccmUtil.prepareYearMonthDateForKCCM(mSelectedYear, mSelectedMonth, mSelectedDay));
        }

        @Override
        public void onDateTimeCancel() {
        }
    };

    /**
     * With clipping to padding off and a negative page margin, neighbouring cards are drawn
     * overlapping: a 20 px dimension gives setPageMargin(-20), so adjacent pages overlap by 20 px.
     */
    private void initializeViewPager() {
        mCardsViewPager = (ViewPager) getActivity().findViewById(R.id.id_kccm_cards_pager);
        mCardsViewPager.setClipToPadding(false);

        final int kccViewPagerMargin = getResources().getDimensionPixelSize(R.dimen.kccm_card_viewpager_margin);

        mCardsViewPager.setPageMargin(-kccViewPagerMargin);

    }

    /**
     * Hides the form, the Cancel button and the error panel, then broadcasts the current card
     * position locally under the action "kccm_cancel_button_intent" for any registered receiver.
     */
    private void onCancelButtonClick() {

        mLandingWebsite.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mCardsViewPager.clearFocus();
        mCardErrorLayout.setVisibility(View.GONE);

        Intent intent = new Intent("kccm_cancel_button_intent");
        intent.putExtra("kccmCardPosition", mPostion);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

    }

    /**
     * Jumps the scroll view to its top; it is called each time the error layout is made visible.
     */
    private void scrollToTop() {

        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        mScrollView.scrollTo(0, 0);
    }


    /**
     * The products value is ";product" plus the next interaction number, so an interaction number
     * of 3 gives ";product4". error.code is added only for a non-empty error.
     */
    private void sendAnalyticsForCardLAndingPage(String error) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page.type", ScreenNames.KCCM_LANDING_PAGE.getPageType());
        paramsMap.put("page.siteSection", "melvivex charge|landing page");
        paramsMap.put("actions.merchInstance", "1");
        paramsMap.put("page.name", ScreenNames.KCCM_LANDING_PAGE.getTrackState());
        paramsMap.put("&&products", ";product" + (MelvivexPhoneApplication.getInstance().getAnalytics().getInteractionNumber() + 1));

        if (!TextUtils.isEmpty(error)) {
            paramsMap.put("error.code", error);
        }
        AnalyticsTracker.trackState(ScreenNames.KCCM_LANDING_PAGE.getTrackState(), paramsMap, true);

    }

    /**
     * Sends the same fields for the verify page: null on a successful link, or the first error
     * code on failure.
     */
    private void sendAnalyticsForVerifyCard(String error) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page.type", ScreenNames.KCCM_VERIFY_PAGE.getPageType());
        paramsMap.put("page.siteSection", "melvivex charge|verify account");
        paramsMap.put("actions.merchInstance", "1");
        paramsMap.put("page.name", ScreenNames.KCCM_VERIFY_PAGE.getTrackState());
        paramsMap.put("&&products", ";product" + (MelvivexPhoneApplication.getInstance().getAnalytics().getInteractionNumber() + 1));

        if (!TextUtils.isEmpty(error)) {
            paramsMap.put("error.code", error);
        }

        AnalyticsTracker.trackState(ScreenNames.KCCM_VERIFY_PAGE.getTrackState(), paramsMap, true);
    }

    /**
     * Sets the footer text on the given TextView, with the given link text
     * made clickable for the given link type.
     */
    private void setFormattedTextInBody(TextView TextView, String link, int linkFor) {
        // Builds the footer as message one, a space, the clickable link text, a space and message
        // three. The span covers the whole link text, from 0 to its length.
        TextView.setText(getString(R.string.kccm_footer_pay_info_msg1) + " ");
        Spannable text = new SpannableString(link);
        text.setSpan(new ChargeLinkSpan(link, linkFor), 0, link.length(), 0);
        TextView.append(text);
        TextView.append(" " + getString(R.string.kccm_footer_pay_info_msg3));
        TextView.setClickable(true);
        // A LinkMovementMethod is needed for the ClickableSpan to receive touches at all.
        TextView.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * The ClickableSpan for the footer link, which takes its colour from the blue_link resource.
     */
    class ChargeLinkSpan extends ClickableSpan {

        private int linkType;

        //Only the link type is kept; the link text is not used
        public ChargeLinkSpan(String link, int linkType) {
            this.linkType = linkType;
        }


        //When the link is pressed, opens the Melvivex Charge sign-in url from config
        @Override
        public void onClick(View widget) {
            // Other link types ignore the click; initializeViews passes 2. With no network, the
            // user gets a toast instead of the URL.
            if (linkType == 2) {
                if (WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
                    UtilityMethods.openUrl(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig()
                            .getMelvivexChargeSignInUrl(), getActivity());
                } else {
                    UtilityMethods.showToast(getActivity(), getResources().getString(R.string.network_problem), Toast.LENGTH_LONG);
                }
            }
        }

        //This will be the color of the linked Text
        @Override
        public void updateDrawState(TextPaint ds) {

            ds.setColor(ResourcesCompat.getColor(getResources(), R.color.blue_link, null));

        }

    }


    /**
     * Enables Verify only when the date field is non-empty and the other field holds exactly four
     * characters. For example, a picked date with "123" stays disabled, while "1234" enables it,
     * whitens the text and hides both keyboards.
     */
    private class VerifyFormWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mDOBEditText.getText().toString())
                    && !TextUtils.isEmpty(mSSNEditText.getText().toString())
                    && (mSSNEditText.getText().toString().length() == 4)) {
                mVerifyBtn.setEnabled(true);
                mVerifyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                UtilityMethods.hideKeyboard(getActivity(), mDOBEditText);
                UtilityMethods.hideKeyboard(getActivity(), mSSNEditText);
            } else {
                mVerifyBtn.setEnabled(false);
                mVerifyBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.button_disable));
            }
        }

    }

    @Override
    public SparseArray<KccmCarouselLayoutState> getKccCardLayouts() {
        // Returns the live array itself, so callers share the same entries this fragment clears in
        // onDetach.
        return mKccCardLayouts;
    }

    @Override
    protected void initializeAttributes() {
        //initialize bundle and vo

        mBundle = getArguments();

        if (null != mBundle) {
            // The arguments must carry a KccmCardsVO under "kccmCardsVO"; loadContent and
            // updateCarouselData read mCardsVO without a null check.
            mCardsVO = (KccmCardsVO) mBundle.getSerializable("kccmCardsVO");
        }

    }

    @Override
    protected void initializeController() {
        // Both controllers get only a weak reference to this fragment; verifyCard sends its link
        // request through mLinkCardController.
        mLinkCardController = ControllerFactory.getLinkCardController(new WeakReference<Fragment>(KccmCardFragment.this));
        mCardsController = ControllerFactory.getKccmCardsController(new WeakReference<Fragment>(KccmCardFragment.this));

    }

    @Override
    protected void initializeViews(Bundle arg0) {
        initializeViewPager();
        // initializeView has to run before setFormattedTextInBody, which uses the help TextView
        // bound there.
        initializeView();
        updateActionBar();
        mLandingWebsite = (LinearLayout) getFragmentView().findViewById(R.id.id_kccm_input_details_layout);
        // The input form stays hidden until a card is tapped for the first time.
        mLandingWebsite.setVisibility(View.GONE);
        mKccCardLayouts = new SparseArray<KccmCarouselLayoutState>();
        setFormattedTextInBody(mMelvivexChargeVisitSite, getString(R.string.kccm_footer_pay_info_msg2), 2);
    }

    @Override
    public boolean isBroadcastRegistered() {
        return mIsBroadcastRegistered;
    }

    @Override
    public boolean isSingleCard() {
        return mIsSingleCard;
    }

    @Override
    protected void loadContent() {

        // Builds the carousel from the unlinked payment types in the VO taken from the arguments.
        updateCarouselData(mCardsVO.getPayload().getProfile().getUnlinkedPaymentTypes());
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        // Carousel child fragments get this fragment as their IKccmCard callback, which is how
        // card taps reach onKccmCardClick.
        if (childFragment instanceof KccmCarouselFragment) {
            KccmCarouselFragment carouselFragment = (KccmCarouselFragment) childFragment;
            carouselFragment.setKccmCardInterface(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_kccm_verify_btn) {
            if (WalletNetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
                // The progress bar shown here is hidden in the response handlers or in
                // verifyCard's catch block.
                KccmUtil.showDefaultProgressBar(getActivity());
                verifyCard();
            } else {
                // Network Error while calling a service
                UtilityMethods.showToast(getActivity(),
                        getResources().getString(R.string.network_problem), Toast.LENGTH_LONG);
            }

        } else if (v.getId() == R.id.id_kccm_cancel_btn) {
            onCancelButtonClick();
        }

    }

    @Override
    public void onDetach() {

        // Clears the layout states shared with the carousel before the fragment detaches.
        if (null != mKccCardLayouts) {
            mKccCardLayouts.clear();
        }

        super.onDetach();
    }

    /**
     * On a first tap, clears both fields (which disables Verify through the watcher) and shows the
     * form, plus Cancel when more than one card is unlinked. Any other tap hides the form. Every
     * tap moves the pager and records the position and card number.
     */
    @Override
    public void onKccmCardClick(boolean isFirstTime, int position, String cardNumber) {
        //show Slide card details layout
        if (isFirstTime) {
            mDOBEditText.setText("");
            mSSNEditText.setText("");
            mSSNEditText.clearFocus();

            mLandingWebsite.setVisibility(View.VISIBLE);
            if (mCardsVO.getUnlinkedCards().size() > 1) {
                mCancelBtn.setVisibility(View.VISIBLE);
            }
        } else {
            mLandingWebsite.setVisibility(View.GONE);
        }
        mCardsViewPager.setCurrentItem(position);
        this.mPostion = position;
        this.mCardNum = cardNumber;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action bar is reapplied on every start, as well as once in initializeViews.
        updateActionBar();
    }

    @Override
    public void setIsBroadcastRegistered(boolean isBroadcastReged) {
        mIsBroadcastRegistered = isBroadcastReged;

    }

    @Override
    public void setIsSingleCard(boolean isSingleCard) {
        this.mIsSingleCard = isSingleCard;
    }

    @Override
    public void updateActionBar() {
        // Only these two activity base types get the title; any other host leaves the action bar
        // unchanged.
        if (getActivity() instanceof BaseActivityWithSlider) {

            ((BaseActivityWithSlider) getActivity()).getActionBarHelper().showActionBarForKcm(getString(R.string.kccm_screen_title_my_melvivex_charge));
        } else if (getActivity() instanceof BaseActivityWithoutSlider) {
            ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper().showActionBarForKcm(getString(R.string.kccm_screen_title_my_melvivex_charge));
        }
    }

    @Override
    protected int intializaLayoutId() {
        return R.layout.kccm_landing_page_layout;
    }

    @Override
    protected void updateViewsOnFailure(Object errorObj) {

        // Only link-card failures are handled. The error panel appears only when the response
        // carries an errors list, and the first entry's code goes to analytics; otherwise the
        // error sent is null.
        if (errorObj instanceof KccmLinkCardResponse) {
            //hideProgress
            KccmUtil.hideDefaultProgressBar();
            String error = null;
            KccmLinkCardResponse failureResponse = (KccmLinkCardResponse) errorObj;

            if (null != failureResponse) {
                if (null != failureResponse.getErrors()) {
                    error = failureResponse.getErrors().get(0).getErrorCode();
                    mCardErrorLayout.setVisibility(View.VISIBLE);
                    scrollToTop();
                }
            }

            sendAnalyticsForVerifyCard(error);
        }


    }

    @Override
    protected void updateViewsOnSuccess(Object responseObj) {

        if (responseObj instanceof KccmLinkCardResponse) {
            //hideProgress
            KccmUtil.hideDefaultProgressBar();
            //Analytics store
            sendAnalyticsForVerifyCard(null);

            KccmLinkCardResponse linkCardResponse = (KccmLinkCardResponse) responseObj;

            // The result goes to the account screen only when the activity, bundle, response and
            // its kcc are all present; any other case shows the error panel.
            if (null != getActivity() && null != mBundle && null != linkCardResponse && null != linkCardResponse.getKcc()) {
                updateBundle(linkCardResponse);
                updateCardsVO(linkCardResponse);
                attachKccmAccountFragment();

            } else {

                mCardErrorLayout.setVisibility(View.VISIBLE);
                scrollToTop();
            }

        } else {
            // Any other success object is treated as a refreshed card list and rebuilds the
            // carousel, but only while the fragment is attached and has a view.
            if (null != getActivity() && null != getFragmentView() && null != responseObj && responseObj instanceof KccmCardsVO) {
                mCardsVO = (KccmCardsVO) responseObj;
                if (null != mCardsVO) {

                    updateCarouselData(mCardsVO.getPayload().getProfile().getUnlinkedPaymentTypes());
                }
            }
        }

    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Stores the linked card, the VO, a card-validation flag and the "link_success" source under
     * the keys the next fragment is given.
     */
    private void updateBundle(KccmLinkCardResponse linkCardResponse) {
        mBundle.putSerializable("key_kcc", linkCardResponse.getKcc());
        mBundle.putSerializable("kccmCardsVO", mCardsVO);
        mBundle.putBoolean("is_from_card_validation", true);
        mBundle.putString("kccm_account_summary_source", "link_success");
    }

    /**
     * The adapter is both the pager adapter and a page-change listener, so the old adapter is
     * unregistered first and only the current one receives page events. Cancel is shown when more
     * than one card is unlinked and is never hidden here.
     */
    private void updateCarouselData(List<PaymentType> unlinkedPaymentTypes) {
        if (mCardsVO.getUnlinkedCards().size() > 1) {
            mCancelBtn.setVisibility(View.VISIBLE);
        }
        if (null != mCardsViewAdapter) {
            mCardsViewPager.removeOnPageChangeListener(mCardsViewAdapter);
        }
        mCardsViewAdapter = new KccmCarouselAdapter(this, retrieveFragmentManager(), mCardsViewPager, unlinkedPaymentTypes);
        mCardsViewPager.setAdapter(mCardsViewAdapter);
        mCardsViewPager.addOnPageChangeListener(mCardsViewAdapter);
    }

    /**
     * Moves the linked card out of the unlinked data into the linked data. Payment types with that
     * card ID are dropped through the iterator, and the value removed from the unlinked map under
     * the card ID goes into the linked map. The flag is true while any card remains unlinked: with
     * three unlinked cards, linking one leaves two and sets true, while linking the last one sets
     * false.
     */
    private void updateCardsVO(KccmLinkCardResponse linkCardResponse) {
        List<PaymentType> kccmPaymentTypeList = mCardsVO.getPayload().getProfile().getUnlinkedPaymentTypes();
        if (null != kccmPaymentTypeList) {
            Iterator<PaymentType> paymentTypeIterator = kccmPaymentTypeList.iterator();

            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing from the list during iteration would raise.
            while (paymentTypeIterator.hasNext()) {
                PaymentType payment = paymentTypeIterator.next();
                if (payment.getCardID().equals(linkCardResponse.getKcc().getCardID())) {
                    paymentTypeIterator.remove();
                }
            }
        }
        String cardNumber = (String) mCardsVO.getUnlinkedCards().remove(linkCardResponse.getKcc().getCardID());
        if (mCardsVO.getUnlinkedCards().size() != 0) {
            mCardsVO.setIsAnyCardDeLinked(true);
        } else {
            mCardsVO.setIsAnyCardDeLinked(false);
        }
        mCardsVO.getLinkedCards().put(linkCardResponse.getKcc().getCardID(), cardNumber);

    }

    /**
     * Packs the date into ques1 and the four-character value into ques2, serialises them to JSON
     * and encrypts them with the stored public key. The request uses RSA/ECB/PKCS1Padding and
     * UTF-8, and it is sent with mCardNum as the card ID.
     */
    private void verifyCard() {
        UtilityMethods.hideKeyboard(getActivity(), mDOBEditText);
        UtilityMethods.hideKeyboard(getActivity(), mSSNEditText);

        // The request date is built from the stored year, month and day in the validation format,
        // separate from the display format shown in the field.
        String dob = KccmUtil.prepareYearMonthDateForValidation(mSelectedYear, mSelectedMonth, mSelectedDay);
        String ssn = mSSNEditText.getText().toString();
        SequrityAnswerPO securityPojo = new SequrityAnswerPO();
        securityPojo.setQues1(dob);
        securityPojo.setQues2(ssn);
        String questionsJsonString = new JsonConverter().toJson(securityPojo);
        String kccmPKey = MelvivexPhoneApplication.getInstance().getMelvivexPref().getKccmPublicKey();
        String encryptSecurityAnswers = null;
        try {
            encryptSecurityAnswers = KccmUtil.encrypt(questionsJsonString, kccmPKey, "RSA/ECB/PKCS1Padding", "UTF-8");
            KccmLinkCardRequest linkCardRequest = new KccmLinkCardRequest();
            linkCardRequest.setCardID(mCardNum);
            linkCardRequest.setSecurityAnswers(encryptSecurityAnswers);
            mLinkCardController.linkCard(linkCardRequest);
        } catch (Exception e) {
            e.printStackTrace();
            KccmUtil.hideDefaultProgressBar();
            mCardErrorLayout.setVisibility(View.VISIBLE);
            scrollToTop();
        }
    }
}
