/*
 * Builds and loads an Ad Manager banner from the PMP section of a monetization payload. initConfig
 * sizes the shared mAdView from the payload's dimensions and sets its ad unit id. initAdRequester
 * builds a PublisherAdRequest with fixed targeting keys plus optional product-attribute keys and
 * stores it in mAdRequest. loadBanner sends whatever mAdRequest holds, so initAdRequester must run
 * before it.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

public class PMPBanner extends AbstractBanner {
	/**
	 * Shared between initAdRequester and setBuilderCustomTag; it is only created in
	 * initAdRequester, so setBuilderCustomTag must run after that.
	 */
	PublisherAdRequest.Builder builder;
	
	public PMPBanner(Context context,
			ProductMatrixVO.Payload.Monetization monetization, View parentView, ImageView bannerCancelButton) 
	{
		super(context, monetization, "" 
				, parentView 
				, bannerCancelButton);
	}
	
	public PMPBanner(Context context,
			ProductMatrixVO.Payload.Monetization monetization, View parentView) 
	{
		// Builds the banner without a cancel button by passing null for it.
		this(context, monetization, parentView, null);
	}

	@Override
	void initConfig() {
		// Sizes come from the PMP dimensions, while the ad unit id comes from mMonetizationPMP, so
		// both parts of the payload must be populated before configuration.
		setAdSizes(this.monetizationVO.getPayload().getPmp().getDimensions());
		setAdUnitId(getAdUnitId());
	}

	@Override
	void initAdRequester() {

		builder = new PublisherAdRequest.Builder();
		builder.addCustomTargeting(ENV_KEY, getEnvType());
		builder.addCustomTargeting(CHANNEL_KEY, getChannelType());
		builder.addCustomTargeting(PAGE_TYPE_KEY, getPageType());
		builder.addCustomTargeting(POS_KEY, getPageTypePOS());
		// Optional attribute keys are added after the four fixed keys and before build, so they
		// become part of the built request.
		setBuilderCustomTag();
		
		mAdRequest = builder.build();
		
	}
	
	// Only the first configured dimension is used.
	private void setAdSizes(int[][] size) {
		mAdView.setAdSizes(new AdSize(size[0][0], size[0][1]));
	}

	@Override
	public void loadBanner() {
		// Sends the request that initAdRequester built and stored in mAdRequest.
		mAdView.loadAd(mAdRequest);		
	}

	@Override
	public void setAdUnitId(String s) {
		mAdView.setAdUnitId(s);
		
	}
	
	
	public String getAdUnitId(){
		// With no ad unit set, the id is the network id plus a trailing slash. Otherwise the
		// formatted ad unit value is appended directly to the network id.
		return mMonetizationPMP.getAdUnit()!=null ? AD_NETWORK_ID+BannerUtils.getInstanse().getFormatAdUnit(mMonetizationPMP.getAdUnit().getValue()):AD_NETWORK_ID+"/";
	}
	
	
	public String getPageType(){
		return monetizationVO.getPayload().getPmp().getPgtype();
	}
	
	public String getPageTypePOS(){
		// Only the first position is targeted, and an empty pos array throws
		// ArrayIndexOutOfBoundsException.
		String pos = monetizationVO.getPayload().getPmp().getPos()[0];
		return pos;
	}

	/**
	 * Adds a key only when its attribute object is non-null, and passes each value through
	 * getFormatCustomAdUnit before it is sent.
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
		// Key names do not always match the getter names; for example, the age-appropriate range
		// goes under PAGE_AGE_LEVEL and the persona fields go under PAGE_CATEGORY, PAGE_THEME,
		// PAGE_SUBJECT and PAGE_GROUP.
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
		// Roasts and flavors are sent under PAGE_FLAVOURS, and size range under PAGE_SIZE_RANGE,
		// so a renamed key changes what the ad server receives.
		if(mMonetizationPMP.getRoastsFlavors() != null)
			builder.addCustomTargeting(PAGE_FLAVOURS, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getRoastsFlavors().getValue()));
		if(mMonetizationPMP.getSizeRange() != null)
			builder.addCustomTargeting(PAGE_SIZE_RANGE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPMP.getSizeRange().getValue()));
	}

}
