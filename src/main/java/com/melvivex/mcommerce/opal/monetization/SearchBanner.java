/*
 * Configures and loads a search-results ad banner on top of AbstractBanner, taking sizes, page
 * type and position from the search section of the monetization payload. The ad unit and attribute
 * targeting come from mMonetizationPMP. initConfig prepares the inherited ad view, and
 * initAdRequester builds a PublisherAdRequest from fixed environment, channel, page-type and
 * position keys, the search keyword, and one key per attribute present. loadBanner then sends the
 * stored request. Because builder and mAdRequest carry state between these calls, initAdRequester
 * has to run before loadBanner for the targeting to apply.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

public class SearchBanner extends AbstractBanner {
	/**
	 * Null until initAdRequester creates it; setBuilderCustomTag then adds the attribute keys to
	 * it.
	 */
	PublisherAdRequest.Builder builder;
	
	public SearchBanner(Context context,
			ProductMatrixVO.Payload.Monetization monetization, String searchKeyword, View mainView, ImageView mCloseDFP) 
	{
		// The search keyword, main view and close button are all handed to AbstractBanner; the
		// keyword is read back later as mSearchKeyword.
		super(context, monetization, searchKeyword, mainView, mCloseDFP);
	}

	@Override
	void initConfig() {
		// The Google ads view needs its size and ad unit before loadAd, so both are set here,
		// apart from building the request.
		setAdSizes(this.monetizationVO.getPayload().getSearch().getDimensions());
		setAdUnitId(getAdUnitId());
	}

	@Override
	void initAdRequester() {
		
		builder = new PublisherAdRequest.Builder();
		// The four fixed keys go in first, so a request carries them even when no attribute is
		// present.
		builder.addCustomTargeting(ENV_KEY, getEnvType());
		builder.addCustomTargeting(CHANNEL_KEY, getChannelType());
		builder.addCustomTargeting(PAGE_TYPE_KEY, getPageType());
		builder.addCustomTargeting(POS_KEY, getPageTypePOS());
		// The search keyword is the one key this request has beyond those sent by the
		// product-matrix banner.
		builder.addCustomTargeting(DFP_SEARCH, mSearchKeyword);
		setBuilderCustomTag();
		
		// loadBanner sends this stored request.
		mAdRequest = builder.build();
	}
	
	// Only the first configured dimension is used.
	private void setAdSizes(int[][] size) {
		// size[0][0] becomes the width and size[0][1] the height in density-independent pixels. At
		// least one row of two entries is required, or an ArrayIndexOutOfBoundsException is
		// thrown.
		mAdView.setAdSizes(new AdSize(size[0][0], size[0][1]));
	}

	@Override
	public void loadBanner() {
		// Sends whatever mAdRequest holds, so it relies on initAdRequester having run first.
		mAdView.loadAd(mAdRequest);		
	}

	@Override
	public void setAdUnitId(String s) {
		// Passes the id straight to the ad view; initConfig supplies it from getAdUnitId.
		mAdView.setAdUnitId(s);
	}
	
	
	public String getAdUnitId(){
		// Appends the ad-unit value, formatted by BannerUtils, to AD_NETWORK_ID. Without an ad
		// unit, the result is AD_NETWORK_ID followed by "/" alone.
		return mMonetizationPMP.getAdUnit()!=null ? AD_NETWORK_ID+BannerUtils.getInstanse().getFormatAdUnit(mMonetizationPMP.getAdUnit().getValue()):AD_NETWORK_ID+"/";
	}
	
	
	public String getPageType(){
		// Supplies the PAGE_TYPE_KEY value from the search section of the payload.
		return monetizationVO.getPayload().getSearch().getPgtype();
	}
	
	public String getPageTypePOS(){
		// Uses only the first position. The pos array must not be empty, or an
		// ArrayIndexOutOfBoundsException is thrown.
		String pos = monetizationVO.getPayload().getSearch().getPos()[0];
		return pos;
	}
	
	/**
	 * Adds a key for each attribute that is not null, formatting the value with BannerUtils'
	 * getFormatCustomAdUnit, and skips null ones. It writes into builder, so it must run after
	 * initAdRequester creates it.
	 */
	public void setBuilderCustomTag() {
		
		if(mMonetizationPMP.getBrand() != null)
			builder.addCustomTargeting(PAGE_BRAND, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getBrand().getValue()));
		if(mMonetizationPMP.getAgeAppropriate() != null)
			builder.addCustomTargeting(PAGE_AGE_APPROPRIATE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getAgeAppropriate().getValue()));
		if(mMonetizationPMP.getOccasion() != null)
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getOccasion().getValue()));
		if(mMonetizationPMP.getGender() != null)
			builder.addCustomTargeting(PAGE_GENDER, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getGender().getValue()));
		if(mMonetizationPMP.getSportsLeague() != null)
			builder.addCustomTargeting(PAGE_SPORTS_LEAGUE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getSportsLeague().getValue()));
		if(mMonetizationPMP.getSportsTeam() != null)
			builder.addCustomTargeting(PAGE_SPORTS_TEAM, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getSportsTeam().getValue()));
		if(mMonetizationPMP.getPersonaCategory() != null)
			builder.addCustomTargeting(PAGE_CATEGORY, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getPersonaCategory().getValue()));
		if(mMonetizationPMP.getPersonaTheme() != null)
			builder.addCustomTargeting(PAGE_THEME, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getPersonaTheme().getValue()));
		if(mMonetizationPMP.getPersonaSubject() != null)
			builder.addCustomTargeting(PAGE_SUBJECT, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getPersonaSubject().getValue()));
		if(mMonetizationPMP.getPersonaGroupCode() != null)
			builder.addCustomTargeting(PAGE_GROUP, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getPersonaGroupCode().getValue()));
		if(mMonetizationPMP.getSilhouette() != null)
			builder.addCustomTargeting(PAGE_SILHOUETTE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getSilhouette().getValue()));
		if(mMonetizationPMP.getAgeAppropriateRange() != null)
			builder.addCustomTargeting(PAGE_AGE_LEVEL, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getAgeAppropriateRange().getValue()));
		if(mMonetizationPMP.getChildAgeRange() != null)
			builder.addCustomTargeting(PAGE_CHILD_AGE_RENGE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getChildAgeRange().getValue()));
		if(mMonetizationPMP.getOccasion() != null)
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getOccasion().getValue()));
		if(mMonetizationPMP.getFit() != null)
			builder.addCustomTargeting(PAGE_FIT, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getFit().getValue()));
		if(mMonetizationPMP.getLegOpening() != null)
			builder.addCustomTargeting(PAGE_LEG_OPENNING, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getLegOpening().getValue()));
		if(mMonetizationPMP.getTrend() != null)
			builder.addCustomTargeting(PAGE_TREND, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getTrend().getValue()));
		if(mMonetizationPMP.getFeature() != null)
			builder.addCustomTargeting(PAGE_FEATURE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getFeature().getValue()));
		if(mMonetizationPMP.getActivity() != null)
			builder.addCustomTargeting(PAGE_ACTIVITY, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getActivity().getValue()));
		if(mMonetizationPMP.getBodyType() != null)
			builder.addCustomTargeting(PAGE_BODY_TYPE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getBodyType().getValue()));
		if(mMonetizationPMP.getRoastsFlavors() != null)
			builder.addCustomTargeting(PAGE_FLAVOURS, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getRoastsFlavors().getValue()));
		// Only the attributes checked in this method reach the request; an attribute not listed
		// here is never sent.
		if(mMonetizationPMP.getSizeRange() != null)
			builder.addCustomTargeting(PAGE_SIZE_RANGE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getSizeRange().getValue()));

	}

}
