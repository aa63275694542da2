/*
 * Shows a breakdown of cash rewards a shopper can earn, built from a serialized model passed in
 * the fragment arguments. loadArguments reads that model and a loyalty-linked flag from
 * preferences. initViews binds from the field loadArguments sets, so it expects loadArguments to
 * have run first. initViews finds the text views, makes the description clickable, calls
 * bindBreakDown and sends a screen analytics event. bindBreakDown picks one of four layouts from
 * the linked flag and from whether the first product's total earn reaches the tracker threshold or
 * an optional event threshold. It then appends a details link, built by buildDetailsLink, that
 * opens an overlay.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.utility;

import analytics.apptentive.AnalyticsTracker;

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
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.FontUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.Product;
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.LoyaltyAnalyticsHelper;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;

import java.text.DecimalFormat;

import app.typeface.DateFormatUtils;

public class MelvivexCashBreakDownFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Null until loadArguments reads it. It stays null when the fragment has no arguments, and
	 * bindBreakDown then leaves every view as the layout defines it.
	 */
	private ProductMelvivexCashVO melvivexCashModel;
	/**
	 * Always gives two decimal places and no leading zero below one: 12.3 becomes "12.30", 0.5
	 * becomes ".50" and 0 becomes ".00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#.00");
	/**
	 * Chooses which pair of branches bindBreakDown uses: when linked it reads the Kcc totals,
	 * otherwise the NonKcc totals.
	 */
	private boolean loyaltyLinked;
	
	private GothamBoldTextView youCanEarnText,everydayEarnRemText,everydayEarnValueText,everydayEarnValue26spText,
	plusText,everydayRemKcText;
	private GothamBookTextView breakDownThresholdText, remDateRangeText, towardNextText,earnAmountDescText;
	LinearLayout everydayEarnKccParent, everydayKccNonKccLayout;
	/**
	 * Returns preText, a space and the server's details label. The label is drawn black on white,
	 * underlined, in the details font, and opens the overlay when tapped. The target view needs a
	 * LinkMovementMethod for the tap to fire.
	 */
	private SpannableString buildDetailsLink(String preText)
	{
		String overlayText = ServerMessagesVO.getProperties().getDetails();
		SpannableString totalString = new SpannableString(preText+" "+overlayText);
		
		// indexOf takes the first occurrence, so the spans start at the label only when preText
		// does not itself contain that text. Every span runs from that index to the end of the
		// string.
		int overlayIndex = totalString.toString().indexOf(overlayText);
		// The typeface is loaded from assets on every call and needs the fragment attached, since
		// getActivity supplies the assets.
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/"+FontUtils.DETAILS_LINK_FONT);
		ClickableSpan spanA = new ClickableSpan()
		{

			@Override
			public void onClick(View widget) {
				
				AnalyticsTracker.trackEventDelayed("pdpKRdetails");
				AppUtils.showOverlayFragment(getActivity());
			}

			@Override
			public void updateDrawState(TextPaint ds) {
				// The super call applies the default link styling, including the underline and
				// link color. The color is then set back to black to match the foreground span.
				super.updateDrawState(ds);
				ds.setColor(Color.BLACK);


			}
		};
		// A flag of 0 gives default span behavior. All five spans share one range, so the label
		// reads as a single styled link.
		totalString.setSpan(new ForegroundColorSpan(0xFF000000),overlayIndex, totalString.length(), 0);
		totalString.setSpan(new BackgroundColorSpan(0xFFFFFFFF), overlayIndex, totalString.length(), 0);
		totalString.setSpan(new UnderlineSpan(), overlayIndex, totalString.length(), 0);
		totalString.setSpan(new CustomTypeFace(typeface), overlayIndex, totalString.length(), 0);
		totalString.setSpan(spanA, overlayIndex, totalString.length(), 0);

		return  totalString;
	}
	
	/**
	 * Shows nothing unless the model has at least one product, and only the first product is read.
	 * The branches read melvivexCashModel, not the parameter; initViews passes that same field.
	 */
	private void bindBreakDown(ProductMelvivexCashVO melvivexCashVO)
	{
		if(melvivexCashVO !=null && melvivexCashVO.getProductList() != null && melvivexCashVO.getProductList().size() > 0)
		{
				Product product = (Product) melvivexCashVO.getProductList().get(0);
				
				// Template for the redemption date range line, used only by the two branches where
				// a threshold is reached.
				String td_prod_descText = ServerMessagesVO.getProperties().getToUse();
				
				
				// Below-threshold case for a linked user: total Kcc earn is under the tracker
				// threshold and, if an event threshold string is set, under that too. A null or
				// empty event threshold counts as absent, while a non-numeric one makes
				// parseDouble throw. Example: with threshold 50, event "" and total 30, this
				// branch runs; with event "25", the same total falls to the next branch.
				if(loyaltyLinked && ((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnKcc()<melvivexCashModel.getEarnTrackerThreshold() && ( TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc()) || 
						(!TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc()) 
								&&(((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnKcc())<Double.parseDouble(melvivexCashModel.getEarnThresholdforEventKc()))))
				{
					

					// Only the remaining-earn amount and the threshold message stay visible; the
					// date range, plus sign, remaining line and next-threshold line are hidden.
					everydayKccNonKccLayout.setVisibility(View.GONE);
					remDateRangeText.setVisibility(View.GONE);
					plusText.setVisibility(View.GONE);
					everydayRemKcText.setVisibility(View.GONE);
					towardNextText.setVisibility(View.GONE);
					everydayEarnRemText.setText("$"+priceFormat.format(product.getEverydayEarnRemKcc()));
					// The template gets the tracker threshold, prefixed with a dollar sign, as its
					// one argument.
					breakDownThresholdText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownTotalKcEmptyDesc(),"$"+AppUtils.formatDecimalDroppingZeroCents(melvivexCashVO.getEarnTrackerThreshold())));
					
				}
				else if(loyaltyLinked && (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnKcc()>=melvivexCashModel.getEarnTrackerThreshold() || ( !TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc()) 
						&& (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnKcc())>=Double.parseDouble(melvivexCashModel.getEarnThresholdforEventKc()))))
				{
					// This is the exact complement of the first branch for linked users: total at
					// or above the tracker threshold, or at or above a set event threshold. A
					// linked user therefore always lands in one of these two branches.
					remDateRangeText.setVisibility(View.VISIBLE);
					plusText.setVisibility(View.VISIBLE);
					everydayRemKcText.setVisibility(View.VISIBLE);
					towardNextText.setVisibility(View.VISIBLE);
					
						everydayEarnRemText.setText("$"+priceFormat.format(product.getTotalEarnKcc()));
					
					breakDownThresholdText.setText(ServerMessagesVO.getProperties().getPdpBreakDownTotalKcDesc());
					// Sum of everyday and event earn; for example, 10 + 5.5 is shown as "$15.50".
					String priceValue = priceFormat.format(product.getEverydayEarnKcc()+product.getEventMelvivexCashEarn());
					
					everydayEarnValueText.setText("$"+priceValue);
					
					// Redemption dates are parsed as MM/dd/yyyy and shown as abbreviated month and
					// day. Start and end fill the template's two slots in that order.
					String desc  =String.format(td_prod_descText,DateFormatUtils.convertFormat(melvivexCashVO.getRedemptionStartDate(), "MM/dd/yyyy", "MMM dd"),DateFormatUtils.convertFormat(melvivexCashVO.getRedemptionEndDate(), "MM/dd/yyyy", "MMM dd")); 
					String stringName =AppUtils.deduplicateWords(desc); 
					remDateRangeText.setText(stringName);
					
					// Linked users get the remaining everyday amount through a string resource
					// template; the unlinked branch below sets the bare dollar amount.
					everydayRemKcText.setText(String.format(getActivity().getString(R.string.everyday_rem_kc), "$"+priceFormat.format(product.getEverydayEarnRemKcc())));
					
					towardNextText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownEarnTrackerThreshold(), "$"+AppUtils.formatDecimalDroppingZeroCents(melvivexCashVO.getEarnTrackerThreshold())));
				}
				else if(!loyaltyLinked && (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnNonKcc()<melvivexCashModel.getEarnTrackerThreshold() && (TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc())||
						(!TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc())
								&& (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnNonKcc())<Double.parseDouble(melvivexCashModel.getEarnThresholdforEventKc())))))
				{

					// Unlinked counterpart of the first branch: it compares NonKcc totals against
					// the same tracker and event thresholds and shows the NonKcc remaining amount.
					everydayKccNonKccLayout.setVisibility(View.GONE);
					remDateRangeText.setVisibility(View.GONE);
					plusText.setVisibility(View.GONE);
					everydayRemKcText.setVisibility(View.GONE);
					towardNextText.setVisibility(View.GONE);
					everydayEarnRemText.setText("$"+priceFormat.format(product.getEverydayEarnRemNonKcc()));
					breakDownThresholdText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownNonTotalKcDesc(),"$"+AppUtils.formatDecimalDroppingZeroCents(melvivexCashVO.getEarnTrackerThreshold())));
				}
				else
				if(!loyaltyLinked && (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnNonKcc()>=melvivexCashModel.getEarnTrackerThreshold()|| (!TextUtils.isEmpty(melvivexCashModel.getEarnThresholdforEventKc())
						&& (((Product)(melvivexCashModel.getProductList().get(0))).getTotalEarnNonKcc())>=Double.parseDouble(melvivexCashModel.getEarnThresholdforEventKc()))))
				{
					// Complement of the previous branch, so unlinked users also always land in one
					// of the two. It mirrors the linked threshold-reached branch, but uses NonKcc
					// totals and a threshold message that takes no arguments.
					remDateRangeText.setVisibility(View.VISIBLE);
					plusText.setVisibility(View.VISIBLE);
					everydayRemKcText.setVisibility(View.VISIBLE);
					towardNextText.setVisibility(View.VISIBLE);
					
						everydayEarnRemText.setText("$"+priceFormat.format(product.getTotalEarnNonKcc()));
					
					breakDownThresholdText.setText(ServerMessagesVO.getProperties().getPdpBreakDownNonTotalKcEmptyDesc());
					String priceValue = priceFormat.format(product.getEverydayEarnNonKcc()+product.getEventMelvivexCashEarn());
					
					everydayEarnValueText.setText("$"+priceValue);
					
					String desc  =String.format(td_prod_descText,DateFormatUtils.convertFormat(melvivexCashVO.getRedemptionStartDate(), "MM/dd/yyyy", "MMM dd"),DateFormatUtils.convertFormat(melvivexCashVO.getRedemptionEndDate(), "MM/dd/yyyy", "MMM dd")); 
					String stringName =AppUtils.deduplicateWords(desc); 
					remDateRangeText.setText(stringName);
					
					everydayRemKcText.setText("$"+priceFormat.format(product.getEverydayEarnRemNonKcc()));
					towardNextText.setText(String.format(ServerMessagesVO.getProperties().getPdpBreakDownEarnTrackerThreshold(), "$"+AppUtils.formatDecimalDroppingZeroCents(melvivexCashVO.getEarnTrackerThreshold())));
				}
				// Set after whichever branch ran, so the details link appears whenever the model
				// has at least one product.
				earnAmountDescText.setText(buildDetailsLink(ServerMessagesVO.getProperties().getPdpBreakDownEarnAmountDesc()));
			}
		}

	
	/**
	 * Reads the Kohl's Cash model from the arguments and the loyalty link status.
	 */
	@Override
	protected void loadArguments()
	{
		final Bundle bundle = getArguments();
		if (bundle != null)
		{
			// The model must be stored as a Serializable under this key; a missing key leaves the
			// field null.
			melvivexCashModel = (ProductMelvivexCashVO) bundle.getSerializable("extra_key_kcc_model");
		}
		// Read from stored preferences rather than from the arguments, so it is set even when the
		// bundle is null.
		loyaltyLinked = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getLoyaltyLinkedKccStatus();
	}
	/**
	 * This hook and the three below are empty: the screen binds only from its arguments and
	 * preferences, so there is no start, setup or loaded-data work.
	 */
	@Override
	protected void onStartHook() {
		
	}
	
	@Override
	protected void onSetupHook() {
		
	}
	
	@Override
	protected void onDataLoaded(final Object data) {
		
	}
	
	@Override
	protected void onDataError(final Object error) {
		
	}
	
	/**
	 * Looks up the controls in the layout and binds the breakdown.
	 */
	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		final View view = getFragmentView();
		// Hides the soft keyboard for whichever view currently has focus in the activity.
		UtilityMethods.hideSoftKeyboard(getActivity(), getActivity().getCurrentFocus());
		everydayEarnKccParent =(LinearLayout) view.findViewById(R.id.ll_everyday_earn_kc_parent);
		everydayKccNonKccLayout =(LinearLayout) view.findViewById(R.id.ll_everyday_kcc_non_kcc);
		youCanEarnText=(GothamBoldTextView)view. findViewById(R.id.tv_pdp_detail_you_can_earn);
		everydayEarnRemText=(GothamBoldTextView)view.findViewById(R.id.tv_pdp_detail_everyday_earn_rem_kcc);
		everydayEarnValueText=(GothamBoldTextView)view.findViewById(R.id.tv_pdp_detail_everyday_earn_kcc_non_kcc_value);
		everydayEarnValue26spText=(GothamBoldTextView)view.findViewById(R.id.tv_pdp_detail_everyday_earn_kcc_non_kcc_value_26sp);
		plusText=(GothamBoldTextView)view.findViewById(R.id.tv_pdp_detail_plus);
		everydayRemKcText=(GothamBoldTextView)view.findViewById(R.id.tv_everyday_rem_kc);
		breakDownThresholdText=(GothamBookTextView)view.findViewById(R.id.tv_pdp_break_down_earn_threshold_case_1);
		remDateRangeText=(GothamBookTextView)view.findViewById(R.id.tv_pdp_detail_rem_date_range);
		towardNextText=(GothamBookTextView)view.findViewById(R.id.tv_pdp_detail_toward_your_next);
		earnAmountDescText = (GothamBookTextView) view.findViewById(R.id.tv_earn_amount_desc);
		// Lets the ClickableSpan from buildDetailsLink receive taps; it is set before binding
		// fills in the text.
		earnAmountDescText.setMovementMethod(LinkMovementMethod.getInstance());
		// Every view must be found before this call, since bindBreakDown writes to them.
		bindBreakDown(melvivexCashModel);
		// Sent on each initViews call, whatever isAnalyticsEnabled returns.
		LoyaltyAnalyticsHelper.sendAnalyticsForMelvivexBreakdownScreen();
	}
	
	/**
	 * @return The layout file id.
	 */
	@Override
	protected int getLayoutId()
	{
		return R.layout.melvivex_cash_details_fragment;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(final View view)
	{
	}
	
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAnalyticsEnabled()
	{
		// Returns false; the breakdown screen's own event is sent directly from initViews.
		return false;
	}
}
