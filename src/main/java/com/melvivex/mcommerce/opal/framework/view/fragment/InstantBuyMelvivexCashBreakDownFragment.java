/*
 * Shows a breakdown of cash earnings for an Instant Buy item, using the IBViewModel passed in the
 * fragment arguments. readArguments stores the model and reads the loyalty-linked flag from
 * preferences. initViews finds the views, makes the description text clickable and calls
 * bindEarnings. bindEarnings picks one of four layouts from two facts: whether loyalty is linked,
 * and whether the total earnings carry an amount to activate. It always finishes by attaching a
 * tappable details label, built by buildLinkedText, that opens an overlay.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import app.typeface.DateFormatUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.FontUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.instantbuy.model.IBViewModel;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;

/**
 * Shows the cash earnings breakdown for an Instant Buy item.
 */
public class InstantBuyMelvivexCashBreakDownFragment extends BaseFragment implements View.OnClickListener{

 /**
  * Set in readArguments from the preference helper; bindEarnings combines it with the emptiness of
  * the activation amount to choose its branch.
  */
 private boolean loyaltyLinked;
 /**
  * Stays null when there is no arguments bundle or the key holds nothing, in which case
  * bindEarnings changes no view.
  */
 private IBViewModel model;
    LinearLayout everydayEarnKcParent ;
    LinearLayout kccNonKccLayout;
    private GothamBoldTextView youCanEarnText, remainingKcText, kccNonKccValueText, kccNonKccValue26spText, plusText, everydayRemKcText;
    private GothamBookTextView thresholdText, remDateRangeText, towardNextText, earnAmountDescText;
    
    
	/**
	 * Appends the server-supplied details label to startText after one space and styles only that
	 * label, so the lead text keeps its normal look. For example, "Earn" plus "Details" gives
	 * "Earn Details" of length 12, and the spans cover indices 5 to 12. Taps reach the
	 * ClickableSpan only because initViews sets LinkMovementMethod on the target view.
	 */
	private SpannableString buildLinkedText(String startText) {
		final String details = ServerMessagesVO.getProperties().getDetails();
		SpannableString ss = new SpannableString(startText + " " + details);
		// The label is always the appended tail, so the styling starts at the appended copy.
		int detailsStartIndex = ss.length() - details.length();
		// Uses getActivity(), so this must run while the fragment is attached; the typeface is
		// loaded from assets again on every call.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/" + FontUtils.DETAILS_FONT_FILE);
		ClickableSpan csDetail = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				AppUtils.showOverlayFragment(getActivity());
			}

			// The default ClickableSpan drawing applies the link colour and an underline; setting
			// black after super keeps the underline but stops the link colour from replacing the
			// black foreground.
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(Color.BLACK);
			};
		};

		// Every span uses the same start and end, so colour, background, underline, typeface and
		// click all cover exactly the appended label.
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), detailsStartIndex,
				ss.length(), 0);
		ss.setSpan(new BackgroundColorSpan(Color.WHITE), detailsStartIndex,
				ss.length(), 0);
		ss.setSpan(new android.text.style.UnderlineSpan(), detailsStartIndex,
				ss.length(), 0);
		ss.setSpan(new CustomTypeFace(tf), detailsStartIndex, ss.length(),
				0);
		ss.setSpan(csDetail, detailsStartIndex, ss.length(),
				0);
		return ss;
	}

    /**
     * Does nothing unless the model, its cash earnings and their total are all present. Because
     * the four conditions cover both values of each of two booleans, exactly one branch runs. The
     * details link at the end is set in every case.
     */
    private void bindEarnings(IBViewModel model) {
        if (model != null && model.getMelvivexCashEarnings()!=null && model.getMelvivexCashEarnings().getTotalKc()!=null) {
    	    String toUse = ServerMessagesVO.getProperties().getToUse();
            // Linked with no activation amount: the extra rows are hidden, and the everyday
            // tracker balance is shown as the remaining amount, with the tracker threshold filled
            // into the linked empty-state text.
            if (loyaltyLinked && TextUtils.isEmpty(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())) {
                kccNonKccLayout.setVisibility(View.GONE);
                remDateRangeText.setVisibility(View.GONE);
                plusText.setVisibility(View.GONE);
                everydayRemKcText.setVisibility(View.GONE);
                towardNextText.setVisibility(View.GONE);
                remainingKcText.setText("$"+model.getMelvivexCashEarnings().getEverydayKc().getUpdatedEarnTrackerBal());
                thresholdText.setText(String.format(ServerMessagesVO.getProperties().getInstantBuyBreakDownTotalKcEmptyDesc(), "$"+ model.getMelvivexCashEarnings().getEverydayKc().getEarnTrackerThreshold()));
            } else if (loyaltyLinked && !TextUtils.isEmpty(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())) {
                // Linked with an activation amount: the date range, plus sign, everyday remaining
                // line and next-threshold line are shown, and the headline amount is the linked
                // total.
                remDateRangeText.setVisibility(View.VISIBLE);
                plusText.setVisibility(View.VISIBLE);
                everydayRemKcText.setVisibility(View.VISIBLE);
                towardNextText.setVisibility(View.VISIBLE);
                remainingKcText.setText("$"+model.getMelvivexCashEarnings().getTotalKc().getTotalEarnKcc());
                thresholdText.setText(ServerMessagesVO.getProperties().getInstantBuyBreakDownTotalKcDesc());
                // The pattern is the string resource with "$" in front, filled with the parsed
                // activation amount. Float.parseFloat throws NumberFormatException if that text is
                // not numeric.
                kccNonKccValueText.setText(String.format("$"+getActivity().getString(R.string.pdp_detail_everyday_earn_kcc_non_kcc_value), Float.parseFloat(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())));
                // Both redemption dates go through formatDate with the same pair of patterns, and
                // they fill the server toUse format in the order start, then end.
                String earnText = String.format(toUse,DateFormatUtils.formatDate(model.getMelvivexCashEarnings().getTotalKc().getRedemptionStartDate(),"MM/dd/yyyy","MMM dd"), DateFormatUtils.formatDate(model.getMelvivexCashEarnings().getTotalKc().getRedemptionEndDate(),"MM/dd/yyyy","MMM dd"));
                // The text that deduplicateWords returns is what is shown, not the raw formatted
                // string.
                String deduplicatedEarnText = AppUtils.deduplicateWords(earnText);
                remDateRangeText.setText(deduplicatedEarnText);
                everydayRemKcText.setText(String.format(getActivity().getString(R.string.everyday_rem_kc), "$"+model.getMelvivexCashEarnings().getEverydayKc().getUpdatedEarnTrackerBal()));
                towardNextText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownEarnTrackerThreshold(),"$"+ model.getMelvivexCashEarnings().getEverydayKc().getEarnTrackerThreshold()));
            } else if (!loyaltyLinked && TextUtils.isEmpty(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())) {
                // Not linked and no activation amount: the same hiding and everyday balance as the
                // linked empty case, but with the non-linked empty-state text.
                kccNonKccLayout.setVisibility(View.GONE);
                remDateRangeText.setVisibility(View.GONE);
                plusText.setVisibility(View.GONE);
                everydayRemKcText.setVisibility(View.GONE);
                towardNextText.setVisibility(View.GONE);
                remainingKcText.setText("$"+model.getMelvivexCashEarnings().getEverydayKc().getUpdatedEarnTrackerBal());
                thresholdText.setText(String.format(ServerMessagesVO.getProperties().getInstantBuyBreakDownTotalNonKcEmptyDesc(), "$"+model.getMelvivexCashEarnings().getEverydayKc().getEarnTrackerThreshold()));
            } else if (!loyaltyLinked && !TextUtils.isEmpty(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())) {
                // Not linked with an activation amount: the same as the linked case, except that
                // the headline uses the non-linked total and the non-linked description.
                remDateRangeText.setVisibility(View.VISIBLE);
                plusText.setVisibility(View.VISIBLE);
                everydayRemKcText.setVisibility(View.VISIBLE);
                towardNextText.setVisibility(View.VISIBLE);
                remainingKcText.setText("$"+model.getMelvivexCashEarnings().getTotalKc().getTotalEarnNonKcc());
                thresholdText.setText(ServerMessagesVO.getProperties().getInstantBuyBreakDownTotalNonKcDesc());
                kccNonKccValueText.setText(String.format("$"+getActivity().getString(R.string.pdp_detail_everyday_earn_kcc_non_kcc_value), Float.parseFloat(model.getMelvivexCashEarnings().getTotalKc().getTransKcAmountToActivate())));
                String earnText = String.format(toUse,DateFormatUtils.formatDate(model.getMelvivexCashEarnings().getTotalKc().getRedemptionStartDate(),"MM/dd/yyyy","MMM dd"), DateFormatUtils.formatDate(model.getMelvivexCashEarnings().getTotalKc().getRedemptionEndDate(),"MM/dd/yyyy","MMM dd"));
                String deduplicatedEarnText = AppUtils.deduplicateWords(earnText);
                remDateRangeText.setText(deduplicatedEarnText);
                everydayRemKcText.setText(String.format(getActivity().getString(R.string.everyday_rem_kc), "$"+model.getMelvivexCashEarnings().getEverydayKc().getUpdatedEarnTrackerBal()));
                towardNextText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownEarnTrackerThreshold(),"$"+ model.getMelvivexCashEarnings().getEverydayKc().getEarnTrackerThreshold()));
            }
            // Runs after whichever branch ran, so the details link appears whenever the earnings
            // guard passes.
            earnAmountDescText.setText(buildLinkedText(ServerMessagesVO.getProperties().getPdpBreakDownEarnAmountDesc()));
        }
    }

    @Override
    protected void readArguments() {
        Bundle args = getArguments();
        if (args != null){
            // The value is cast to IBViewModel, so anything else stored under this key throws
            // ClassCastException.
            model= (IBViewModel)args.getSerializable("extra_key_instant_buy_kc__kcc_model");
        }
        // Read whether or not arguments exist, so the flag reflects current preferences even when
        // the model is missing.
        loyaltyLinked = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLoyaltyLinkedKccStatus();
    }

    @Override
    protected void onRetry(Object data) {
        // not needed
    }

    @Override
    protected void onStoreSelected(Object data) {
        // not needed
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Every view that bindEarnings writes is looked up here first, so bindEarnings must stay
        // after these lookups.
        View view = getContentView();
        UtilityMethods.hideSoftKeyboard(getActivity(),getActivity().getCurrentFocus());
        everydayEarnKcParent = (LinearLayout) view.findViewById(R.id.ll_everyday_earn_kc_parent);
        kccNonKccLayout = (LinearLayout) view.findViewById(R.id.ll_everyday_kcc_non_kcc);
        youCanEarnText = (GothamBoldTextView) view.findViewById(R.id.tv_pdp_detail_you_can_earn);
        remainingKcText = (GothamBoldTextView) view.findViewById(R.id.tv_pdp_detail_everyday_earn_rem_kcc);
        kccNonKccValueText = (GothamBoldTextView) view.findViewById(R.id.tv_pdp_detail_everyday_earn_kcc_non_kcc_value);
        kccNonKccValue26spText = (GothamBoldTextView) view.findViewById(R.id.tv_pdp_detail_everyday_earn_kcc_non_kcc_value_26sp);
        plusText = (GothamBoldTextView) view.findViewById(R.id.tv_pdp_detail_plus);
        everydayRemKcText = (GothamBoldTextView) view.findViewById(R.id.tv_everyday_rem_kc);
        thresholdText = (GothamBookTextView) view.findViewById(R.id.tv_pdp_break_down_earn_threshold_case_1);
        remDateRangeText = (GothamBookTextView) view.findViewById(R.id.tv_pdp_detail_rem_date_range);
        towardNextText = (GothamBookTextView) view.findViewById(R.id.tv_pdp_detail_toward_your_next);
        earnAmountDescText = (GothamBookTextView) view.findViewById(R.id.tv_earn_amount_desc);
        // Without this movement method the ClickableSpan from buildLinkedText would draw but never
        // receive taps.
        earnAmountDescText.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the model stored by readArguments; if that is null, the views keep their layout
        // defaults.
        bindEarnings(model);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.instant_buy_melvivex_cash_details_fragment;
    }
    
    @Override
	protected void createPresenter() {
		// not needed
	}
	
	@Override
	protected void onViewReady() {
		// not needed
	}
	
	@Override
	public boolean shouldTrack() {
		return false;
	}

    @Override
    public void onClick(View v) {
    }

}
