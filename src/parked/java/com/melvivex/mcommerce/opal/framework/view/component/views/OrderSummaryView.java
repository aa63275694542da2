/*
 * Shows an instant-buy order summary: subtotal, discount, tax, shipping, total, cash earned,
 * loyalty points and an earnings strip. It waits for a profile from IBProfileStorage and wallet
 * items from OrderEvents. Once both have arrived, each further event of either kind sends the
 * merged profile to OrderDetailsLoader, with this view as listener, and shows the loading
 * indicator. onOrderCalSuccess keeps the result, fills the rows, rewrites matching wallet item
 * ids, picks the loyalty view or the earnings strip, posts the result to OfferEvents and hides the
 * indicator. The stored result also goes to the breakdown screen opened from each learn-more link.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.framework.view.activity.InstantBuyBreakdownActivity;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.TotalKc;
import com.melvivex.mcommerce.opal.ib.presenter.OrderDetailsLoader;
import com.melvivex.mcommerce.opal.ib.events.IBProfileStorage;
import com.melvivex.mcommerce.opal.ib.events.OrderCalListener;
import com.melvivex.mcommerce.opal.ib.events.LoadingIndicator;
import com.melvivex.mcommerce.opal.ib.events.PaymentStatusEvents;
import com.melvivex.mcommerce.opal.ib.events.OrderEvents;
import com.melvivex.mcommerce.opal.ib.events.ErrorEvents;
import com.melvivex.mcommerce.opal.ib.events.OfferEvents;
import com.melvivex.mcommerce.opal.instantbuy.model.IBProfileModel;
import com.melvivex.mcommerce.opal.instantbuy.model.IBViewModel;
import com.melvivex.mcommerce.opal.bralerio.model.WalletItems;
import com.melvivex.mcommerce.opal.bralerio.util.CmsUtils;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements OrderCalListener so that each OrderDetailsLoader created in getOrderDetails reports
 * back through onOrderCalSuccess or onOrderCalFailed.
 */
public class OrderSummaryView extends LinearLayout implements OrderCalListener {

    /**
     * Kept for string and colour resources, font assets and starting the breakdown activity.
     */
    private Context mContext;
    private TextView mTxtSubtotal;
    private TextView mTxtMelvivexCash;
    private TextView mTxtTax;
    private TextView mTxtTotal;
    private TextView mTxtShipCharges;
    /**
     * Merged profile sent with each order request. The first profile event sets it, and later
     * events patch only some of its fields.
     */
    private IBProfileModel mIbProfileModel;
    private WalletItems mWalletItems;
    /**
     * Both flags start false and are only ever set to true, never back. After the first event of
     * each kind has arrived, every later event of either kind triggers a new order request.
     */
    private boolean isBopusShipLoaded;
    private boolean isWalletLoaded;
    private TextView mTxtMelvivexCashEarned;
    private LoyaltyPotentialPointsView mLoyaltyPotentialPointsView;
    /**
     * Last successful calculation result. The learn-more spans and the breakdown launch read it,
     * and it is cleared on detach.
     */
    @Nullable
    IBViewModel mInstantBuyViewModel;
    private ImageView mIVMelvivexCashPurhchaseEarningHeader;
    /**
     * Inflated at once in init. Afterwards its setVisibility calls are forwarded by ViewStub to
     * the inflated strip, which is how the strip is shown and hidden.
     */
    private ViewStub mMelvivexCashPurchaseEarningViewStub;
    private LinearLayout mMelvivexCashPurchaseEarningValueLayout;

    /**
     * Two alternative messages inside the strip: the earnings text and the text used when no
     * positive amount is available or the earnings call failed. The update methods switch between
     * them.
     */
    private GothamBoldTextView mTvMelvivexCashEarning;
    private GothamBoldTextView mTvMelvivexCashEarningOnLCSFailure;

    /* ================================================================== */
    /* CONSTRUCTORS                                                        */
    /* ================================================================== */
    public OrderSummaryView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor with defStyleRes exists only from this API level.
     * Like the other constructors, it runs init, so every creation path inflates the layout and
     * registers both observers.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderSummaryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public OrderSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderSummaryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /* ================================================================== */
    /* INITIALISATION                                                       */
    /* ================================================================== */
    private void init(Context context) {
        this.mContext = context;
        // Inflates the layout with this view as the parent, so the findViewById calls below search
        // the newly added children.
        inflate(context, R.layout.view_order_summary, this);
        mTxtSubtotal = findViewById(R.id.txt_subtotal);
        mTxtMelvivexCash = findViewById(R.id.txt_melvivex_cash);
        mTxtTax = findViewById(R.id.txt_tax);
        mTxtShipCharges = findViewById(R.id.txt_shipping);
        mTxtTotal = findViewById(R.id.txt_total);
        mTxtMelvivexCashEarned = findViewById(R.id.ib_melvivex_cash_earned);
        mLoyaltyPotentialPointsView = findViewById(R.id.ib_loyaltyView);
        mMelvivexCashPurchaseEarningViewStub = findViewById(R.id.melvivex_cash_pilot_user_strip_container);
        // The stub is inflated immediately so that the strip's child views can be looked up once
        // and held in fields.
        View stripView = mMelvivexCashPurchaseEarningViewStub.inflate();
        mMelvivexCashPurchaseEarningValueLayout = stripView.findViewById(R.id.ll_melvivex_cash_purchase_earning);
        mTvMelvivexCashEarning = stripView.findViewById(R.id.tv_kohl_cash_purchase_earning);
        mTvMelvivexCashEarningOnLCSFailure = stripView.findViewById(R.id.tv_kohl_cash_failed_scenario);
        mIVMelvivexCashPurhchaseEarningHeader = stripView.findViewById(R.id.iv_melvivex_rewards_instant_buy);
        // A LinkMovementMethod is required for ClickableSpan links inside these text views to
        // receive taps.
        mTvMelvivexCashEarning.setMovementMethod(LinkMovementMethod.getInstance());
        mTvMelvivexCashEarningOnLCSFailure.setMovementMethod(LinkMovementMethod.getInstance());
        // Hides the already inflated strip until onOrderCalSuccess decides whether to show it.
        mMelvivexCashPurchaseEarningViewStub.setVisibility(GONE);

        // Observe IB profile
        Observer ibProfileObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof IBProfileModel) {
                    IBProfileModel profileModel = (IBProfileModel) arg;
                    isBopusShipLoaded = true;
                    // The first profile is adopted whole. Later ones copy only the preferred ship
                    // address and the store array into the existing model, so the other fields of
                    // the first profile are kept.
                    if (mIbProfileModel == null) {
                        mIbProfileModel = profileModel;
                        mIbProfileModel.setWalletItems(mWalletItems);
                    } else {
                        // Update only BOPUS store info and preferred ship address
                        mIbProfileModel.setPreferredShipAddress(profileModel.getPreferredShipAddress());
                        mIbProfileModel.setStoreArray(profileModel.getStoreArray());
                        // Both branches re-attach the latest wallet items. If the wallet arrived
                        // before the profile, this is where the profile first receives it.
                        mIbProfileModel.setWalletItems(mWalletItems);
                    }
                    // Because the flag was just set, this runs a request only if a wallet event
                    // has already arrived.
                    if (isWalletLoaded && isBopusShipLoaded) {
                        getOrderDetails(mIbProfileModel);
                    }
                }
            }
        };
        IBProfileStorage.getInstance().addObserver(ibProfileObserver);

        // Observe WalletItems
        Observer walletObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (arg instanceof WalletItems) {
                    mWalletItems = (WalletItems) arg;
                    isWalletLoaded = true;
                    if (mIbProfileModel != null) {
                        mIbProfileModel.setWalletItems(mWalletItems);
                    }
                    // Can be true before any profile has arrived only if the flag was set without
                    // a profile. In that case getOrderDetails returns at once, because it ignores
                    // a null profile.
                    if (isWalletLoaded && isBopusShipLoaded) {
                        getOrderDetails(mIbProfileModel);
                    }
                }
            }
        };
        OrderEvents.getInstance().addObserver(walletObserver);
    }

    /* ================================================================== */
    /* DATA-POPULATION HELPERS                                              */
    /* ================================================================== */
    private String formatStringToRemoveDecimals(String amount) {
        try {
            DecimalFormat formatter = new DecimalFormat("#.##");
            amount = formatter.format(Double.valueOf(amount));
        } catch (NumberFormatException nfe) {
            // not a number: keep the original text
        }
        return amount;
    }

    /**
     * Compares each stored wallet item with each offer, so the work grows with the product of the
     * two list sizes. There is a match when the normalised ids are equal ignoring case, or when
     * the wallet item's promo code equals the offer id. The wallet item then takes the offer's id.
     * Items are changed in place inside mWalletItems, which onOrderCalSuccess then re-attaches to
     * the profile.
     */
    private void updateMelvivexCashId(@Nullable List<WalletItems.WalletItem> offerList) {
        if (mWalletItems != null) {
            List<WalletItems.WalletItem> walletItemsList = mWalletItems.getWalletItems();
            if (walletItemsList != null && offerList != null) {
                for (WalletItems.WalletItem walletItem : walletItemsList) {
                    for (WalletItems.WalletItem offer : offerList) {
                        if (walletItem != null && offer.getItemId() != null && ((walletItem.getItemId() != null && UtilityMethods.normalizeId(walletItem.getItemId()).equalsIgnoreCase(UtilityMethods.normalizeId(offer.getItemId()))) || (walletItem.getPromoCode() != null && walletItem.getPromoCode().equalsIgnoreCase(offer.getItemId())))) {
                            walletItem.setItemId(offer.getItemId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Each row is overwritten only when its value is non-empty, so an empty field keeps the row's
     * earlier text. Numeric fields are parsed with Double.valueOf, so text that is not a number
     * throws NumberFormatException, and it is not caught here.
     */
    private void updateViews(@Nullable IBViewModel ibViewModel) {
        if (ibViewModel != null) {
            if (!TextUtils.isEmpty(ibViewModel.getSubtotal())) {
                mTxtSubtotal.setText(mContext.getString(R.string.ib_amt, CmsUtils.formatAmount(ibViewModel.getSubtotal())));
            }
            if (!TextUtils.isEmpty(ibViewModel.getDiscount())) {
                // "0" and "0.00" both parse to 0.0 and show the zero-discount string. Any other
                // value is shown through the negative-amount format.
                if (Double.valueOf(ibViewModel.getDiscount()).equals(0.0)) {
                    mTxtMelvivexCash.setText(mContext.getString(R.string.ib_zero_discount));
                } else {
                    mTxtMelvivexCash.setText(mContext.getString(R.string.ib_amt_negative, CmsUtils.formatAmount(ibViewModel.getDiscount())));
                }
            }
            if (!TextUtils.isEmpty(ibViewModel.getEstimatedTax())) {
                mTxtTax.setText(mContext.getString(R.string.ib_amt, CmsUtils.formatAmount(ibViewModel.getEstimatedTax())));
            }
            if (!TextUtils.isEmpty(ibViewModel.getInstantPrice())) {
                mTxtTotal.setText(mContext.getString(R.string.ib_amt, CmsUtils.formatAmount(ibViewModel.getInstantPrice())));
                // Posts whether the instant price is zero. The post happens only when a price
                // string is present.
                if (Double.valueOf(ibViewModel.getInstantPrice()).equals(0.0)) {
                    PaymentStatusEvents.post(true);
                } else {
                    PaymentStatusEvents.post(false);
                }
            }
            if (!TextUtils.isEmpty(ibViewModel.getShippingCharges()) && mTxtShipCharges != null) {
                // Shipping text is shown as received, without CmsUtils formatting.
                mTxtShipCharges.setText(ibViewModel.getShippingCharges());
            }
            if (!TextUtils.isEmpty(ibViewModel.getMelvivexCashEarned())) {
                // The container is looked up on each update. It is shown only for a non-zero
                // amount, with decimals trimmed, so "10.00" is displayed through ib_amt as "10".
                View kcEarnedView = findViewById(R.id.kc_earned_view);
                if (kcEarnedView != null) {
                    if (!Double.valueOf(ibViewModel.getMelvivexCashEarned()).equals(0.0)) {
                        kcEarnedView.setVisibility(View.VISIBLE);
                        mTxtMelvivexCashEarned.setText(mContext.getString(R.string.ib_amt, formatStringToRemoveDecimals(ibViewModel.getMelvivexCashEarned())));
                    } else {
                        kcEarnedView.setVisibility(GONE);
                    }
                }
            }
            if (mLoyaltyPotentialPointsView != null) {
                String loyaltyMemberID = null;
                String potentialPoints = null;
                if (MelvivexPhoneApplication.getInstance() != null && MelvivexPhoneApplication.getInstance().getAuthenticationUtils() != null) {
                    loyaltyMemberID = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getLoyaltyId();
                }
                // Only the exact text "0.00" counts as no points. In that case, or when the text
                // is empty, potentialPoints stays null. "150.00" is passed on as "150".
                if (!(TextUtils.isEmpty(ibViewModel.getPotentialLoyaltyPts()) || ibViewModel.getPotentialLoyaltyPts().equalsIgnoreCase("0.00"))) {
                    potentialPoints = formatStringToRemoveDecimals(ibViewModel.getPotentialLoyaltyPts());
                }
                // The member id is null when the application or its authentication utilities are
                // not available.
                mLoyaltyPotentialPointsView.setViews(loyaltyMemberID, potentialPoints);
            }
        }
    }

    /**
     * A null profile is ignored. Otherwise a new loader is created for each request, with this
     * view receiving its callbacks, and the loading indicator is shown after load is called.
     */
    private void getOrderDetails(@Nullable IBProfileModel ibProfileModel) {
        if (ibProfileModel != null) {
            new OrderDetailsLoader(this).load(ibProfileModel);
            LoadingIndicator.show(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the stored result. A breakdown screen opened after this point gets null until the
        // next onOrderCalSuccess stores a new result.
        mInstantBuyViewModel = null;
    }

    @Override
    public void onOrderCalSuccess(@NonNull IBViewModel ibViewModel) {
        // Must be stored before the earnings views are built, because the span builders read
        // mInstantBuyViewModel through MemberUtil.getMelvivexCashValue.
        this.mInstantBuyViewModel = ibViewModel;
        updateViews(ibViewModel);
        if (!(ibViewModel == null || ibViewModel.getWalletItemList() == null || ibViewModel.getWalletItemList().getWalletItems() == null)) {
            updateMelvivexCashId(ibViewModel.getWalletItemList().getWalletItems());
        }
        // When there is no earnings block, the loyalty view is shown and the strip is hidden.
        // Otherwise the loyalty view is hidden and the strip logic below runs.
        if (ibViewModel == null || ibViewModel.getMelvivexCashEarnings() == null) {
            this.mLoyaltyPotentialPointsView.setVisibility(View.VISIBLE);
            this.mMelvivexCashPurchaseEarningViewStub.setVisibility(GONE);
        } else {
            this.mLoyaltyPotentialPointsView.setVisibility(8);
            // The failure layout is used only when the error code equals "ORDER1006", ignoring
            // case, and the error message is non-empty. A missing error, a missing code, another
            // code or an empty message all lead to the normal earnings rendering.
            if (ibViewModel.getMelvivexCashEarnings().getError() == null || ibViewModel.getMelvivexCashEarnings().getError().getCode() == null || !ibViewModel.getMelvivexCashEarnings().getError().getCode().equalsIgnoreCase("ORDER1006") || TextUtils.isEmpty(ibViewModel.getMelvivexCashEarnings().getError().getMessage())) {
                updatePurchaseEarningViews(ibViewModel);
            } else {
                updateViewOnLCSFailure();
            }
        }
        // Re-attaches the wallet, whose item ids updateMelvivexCashId may have just rewritten, to
        // the profile used for the next request.
        this.mIbProfileModel.setWalletItems(this.mWalletItems);
        AppLogger.logDebug("OrderSummaryvIEW", this.mIbProfileModel.getPlaceOrder_requestID());
        // Posts the result to offer listeners, then hides the loading indicator shown in
        // getOrderDetails.
        OfferEvents.post(ibViewModel);
        LoadingIndicator.show(false);
    }

    /**
     * Called only when getMelvivexCashEarnings() is non-null.
     */
    private void updatePurchaseEarningViews(@Nullable IBViewModel instantBuyViewModel) {
        // Shows the strip and raises the header image above its siblings in draw order.
        mMelvivexCashPurchaseEarningViewStub.setVisibility(View.VISIBLE);
        mIVMelvivexCashPurhchaseEarningHeader.bringToFront();
        // There are three outcomes. With a totalKc and a positive amount, the earnings text is set
        // and the other text is hidden. With a totalKc but a missing, zero or non-numeric amount,
        // the earnings text is hidden and the fallback span is shown instead. With no totalKc, the
        // strip is hidden again.
        if (instantBuyViewModel.getMelvivexCashEarnings().getTotalKc() != null) {
            if (instantBuyViewModel.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate() != null && isActiveKCGreaterZero(instantBuyViewModel.getMelvivexCashEarnings().getTotalKc())) {
                // The amount is prefixed with "$" exactly as received, with no trimming, so "5.00"
                // stays "$5.00".
                mTvMelvivexCashEarning.setText(getKcSpanCashValueCase("$" +
                                instantBuyViewModel.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate()
                        , instantBuyViewModel.getMelvivexCashEarnings().getTotalKc().getRedemptionStartDate()
                        , instantBuyViewModel.getMelvivexCashEarnings().getTotalKc().getRedemptionEndDate()));
                mTvMelvivexCashEarningOnLCSFailure.setVisibility(GONE);
                return;
            }
            mTvMelvivexCashEarning.setVisibility(GONE);
            mTvMelvivexCashEarningOnLCSFailure.setVisibility(0);
            mTvMelvivexCashEarningOnLCSFailure.setText(getKcSpanCashValueWhenTotalActiveKCNull());
            return;
        }
        mMelvivexCashPurchaseEarningViewStub.setVisibility(GONE);
    }

    /**
     * Switches visibility of the two text views inside the strip only. It does not change the
     * strip's own visibility or set any text.
     */
    private void updateViewOnLCSFailure() {
        mTvMelvivexCashEarning.setVisibility(View.GONE);
        mTvMelvivexCashEarningOnLCSFailure.setVisibility(View.VISIBLE);
    }

    /**
     * Empty or unparsable text counts as 0 (a parse failure prints its stack trace). The result is
     * true only for values strictly above zero: "0.01" gives true, while "0" and "-3" give false.
     */
    private boolean isActiveKCGreaterZero(TotalKc totalKc) {
        double d = 0.0d;
        if (!TextUtils.isEmpty(totalKc.getTransKcAmountToActivate())) {
            try {
                d = Double.parseDouble(totalKc.getTransKcAmountToActivate());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (d > 0.0d) {
            return true;
        }
        return false;
    }

    /**
     * On failed while making order-calculation request
     */
    @Override
    public void onOrderCalFailed(@Nullable com.melvivex.mcommerce.opal.helper.error.Error mErr) {
        // The error is posted and the indicator hidden only when the error has a non-empty
        // message. In any other case this method does nothing.
        if(mErr != null && !TextUtils.isEmpty(mErr.getMessage())) {
            ErrorEvents.post(mErr);
            LoadingIndicator.show(false);
        }
    }

    @NonNull
    private SpannableString getKcSpanCashValueWhenTotalActiveKCNull() {
        // The start text must be at least five characters long, since the first two colour spans
        // use the fixed offsets 0 to 4 and 5 onward. The character at index 4 gets neither colour.
        String mKcValueStart = String.format(mContext.getString(R.string.instant_buy_kc_failure_1),MemberUtil.getMelvivexCashValue(this.mInstantBuyViewModel)) ;
        String mKcValueEnd = mContext.getResources().getString(R.string.instant_buy_kc_failure_2);
        // The full text is the start text, a space, the end text, a space, a newline and the
        // learn-more text. The body spans begin one past the start text. For a 20-character start,
        // black covers 0 to 3, the accent covers 5 to 19, and the typeface and black span begin at
        // 21.
        SpannableString mKcValueCashCaseSpanWhenKcAmountNull = new SpannableString(mKcValueStart + " " + mKcValueEnd + " " + "\n" + mContext.getResources().getString(R.string.learn_more));
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, 4, 33);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.kp_pay_btn)), 5, mKcValueStart.length(), 33);
        Typeface font_Gotham_bold4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Book.otf");
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new CustomTypeFace(font_Gotham_bold4), mKcValueStart.length() + 1, mKcValueCashCaseSpanWhenKcAmountNull.length(), 34);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), mKcValueStart.length() + 1, mKcValueCashCaseSpanWhenKcAmountNull.length(), 33);
        // Takes the first occurrence. If the learn-more text also appears inside the start or end
        // text, the link spans begin there instead of at the appended copy.
        int learnMoreIndexForKcAmountNull = mKcValueCashCaseSpanWhenKcAmountNull.toString().indexOf(mContext.getResources().getString(R.string.learn_more));
        Typeface CFHelveticaNeueForKcAmountNull = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Bold.otf");
        // Tapping opens the breakdown screen. The superclass draw state applies the link colour
        // and underline, and the colour is then replaced by a fixed value.
        ClickableSpan clickableSpanForKcAmountNull = new ClickableSpan() {
            public void onClick(View view) {
                launchInstantBuyBreakdownDetailScreen();
            }

            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(-16777216);
            }
        };
        // The link styling, background, underline, bold face and click handling all run from the
        // learn-more index to the end of the text.
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new ForegroundColorSpan(-16777216), learnMoreIndexForKcAmountNull, mKcValueCashCaseSpanWhenKcAmountNull.length(), 0);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new BackgroundColorSpan(-1), learnMoreIndexForKcAmountNull, mKcValueCashCaseSpanWhenKcAmountNull.length(), 0);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new UnderlineSpan(), learnMoreIndexForKcAmountNull, mKcValueCashCaseSpanWhenKcAmountNull.length(), 0);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(new CustomTypeFace(CFHelveticaNeueForKcAmountNull), learnMoreIndexForKcAmountNull, mKcValueCashCaseSpanWhenKcAmountNull.length(), 0);
        mKcValueCashCaseSpanWhenKcAmountNull.setSpan(clickableSpanForKcAmountNull, learnMoreIndexForKcAmountNull, mKcValueCashCaseSpanWhenKcAmountNull.length(), 0);
        return mKcValueCashCaseSpanWhenKcAmountNull;
    }

    @NonNull
    private SpannableString getKcSpanCashValueOnLcsFailure() {
        String str = String.format(mContext.getString(R.string.instant_buy_kc_failure_1), MemberUtil.getMelvivexCashValue(mInstantBuyViewModel));
        String str2 = mContext.getResources().getString(R.string.instant_buy_kc_failure_2);
        // Unlike the other two builders, this text does not append the learn-more string. The link
        // spans can only be placed if one of the two failure strings contains it, because setSpan
        // rejects the -1 index that indexOf returns otherwise.
        SpannableString mKcValueCashCaseSpanOnLcsFailure = new SpannableString(str + " " + str2);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, 4, 33);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.kp_pay_btn)), 5, str.length(), 33);
        Typeface font_Gotham_bold4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Book.otf");
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new CustomTypeFace(font_Gotham_bold4), str.length() + 1, mKcValueCashCaseSpanOnLcsFailure.length(), 34);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), str.length() + 1, mKcValueCashCaseSpanOnLcsFailure.length(), 33);
        int learnMoreIndex = mKcValueCashCaseSpanOnLcsFailure.toString().indexOf(mContext.getResources().getString(R.string.learn_more));
        Typeface CFHelveticaNeue = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Bold.otf");
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                launchInstantBuyBreakdownDetailScreen();
            }

            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(-16777216);
            }
        };
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new ForegroundColorSpan(-16777216), learnMoreIndex, mKcValueCashCaseSpanOnLcsFailure.length(), 0);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new BackgroundColorSpan(-1), learnMoreIndex, mKcValueCashCaseSpanOnLcsFailure.length(), 0);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new UnderlineSpan(), learnMoreIndex, mKcValueCashCaseSpanOnLcsFailure.length(), 0);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(new CustomTypeFace(CFHelveticaNeue), learnMoreIndex, mKcValueCashCaseSpanOnLcsFailure.length(), 0);
        mKcValueCashCaseSpanOnLcsFailure.setSpan(clickableSpan, learnMoreIndex, mKcValueCashCaseSpanOnLcsFailure.length(), 0);
        return mKcValueCashCaseSpanOnLcsFailure;
    }

    /**
     * Passes the stored result as a Serializable extra. It is null if the view has been detached
     * or no calculation has succeeded.
     */
    private void launchInstantBuyBreakdownDetailScreen() {
        if (mContext != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_key_instant_buy_kc__kcc_model", mInstantBuyViewModel);
            Intent intent = new Intent(mContext, InstantBuyBreakdownActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    @NonNull
    private SpannableString getKcSpanCashValueCase(String transKcAmountToActivate1, String redemptionStartDate, String redemptionEndDate) {
        // The start text comes from a server-message template filled with the "$"-prefixed amount.
        // The fixed colour offsets below need it to be at least five characters long.
        String mKcValueStart = String.format(ServerMessagesVO.getProperties().getPdpMelvivexCashPilotStartString(), transKcAmountToActivate1);
        // Both redemption dates are converted from month/day/year form to abbreviated month and
        // day, inserted into the server template, and passed through MemberUtil.formatDescription.
        String mKcValueEnd = MemberUtil.formatDescription(String.format(ServerMessagesVO.getProperties().getPdpTotalKcEmptyDesc(), new Object[]{DateUtil.convertDateFormat(redemptionStartDate, "MM/dd/yyyy", "MMM dd"), DateUtil.convertDateFormat(redemptionEndDate, "MM/dd/yyyy", "MMM dd")}));
        SpannableString mKcValueCashCaseSpan = new SpannableString(mKcValueStart + " " + mContext.getResources().getString(R.string.melvivex_cash_instant_buy) + " " + mKcValueEnd + " " + "\n" + mContext.getResources().getString(R.string.learn_more));
        // Same span layout as getKcSpanCashValueWhenTotalActiveKCNull, with the
        // melvivex_cash_instant_buy label and a newline before "learn more".
        mKcValueCashCaseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, 4, 33);
        mKcValueCashCaseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.kp_pay_btn)), 5, mKcValueStart.length(), 33);
        Typeface font_Gotham_bold4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Book.otf");
        // The body span starts one past the start text, so it also covers the
        // melvivex_cash_instant_buy label between the start and end text.
        mKcValueCashCaseSpan.setSpan(new CustomTypeFace(font_Gotham_bold4), mKcValueStart.length() + 1, mKcValueCashCaseSpan.length(), 34);
        mKcValueCashCaseSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), mKcValueStart.length() + 1, mKcValueCashCaseSpan.length(), 33);
        // As in the other builders, the link spans start at the first occurrence of the learn-more
        // text anywhere in the combined string.
        int learnMoreIndex = mKcValueCashCaseSpan.toString().indexOf(mContext.getResources().getString(R.string.learn_more));
        Typeface CFHelveticaNeue = Typeface.createFromAsset(mContext.getAssets(), "fonts/Gotham-Bold.otf");
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                launchInstantBuyBreakdownDetailScreen();
            }

            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(-16777216);
            }
        };
        mKcValueCashCaseSpan.setSpan(new ForegroundColorSpan(-16777216), learnMoreIndex, mKcValueCashCaseSpan.length(), 0);
        mKcValueCashCaseSpan.setSpan(new BackgroundColorSpan(-1), learnMoreIndex, mKcValueCashCaseSpan.length(), 0);
        mKcValueCashCaseSpan.setSpan(new UnderlineSpan(), learnMoreIndex, mKcValueCashCaseSpan.length(), 0);
        mKcValueCashCaseSpan.setSpan(new CustomTypeFace(CFHelveticaNeue), learnMoreIndex, mKcValueCashCaseSpan.length(), 0);
        mKcValueCashCaseSpan.setSpan(clickableSpan, learnMoreIndex, mKcValueCashCaseSpan.length(), 0);
        return mKcValueCashCaseSpan;
    }
}
