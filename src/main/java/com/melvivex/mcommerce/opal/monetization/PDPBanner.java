/*
 * Configures and loads a product-detail-page ad banner on top of AbstractBanner. initConfig sizes
 * the inherited ad view and sets its ad unit from the pdp section of the monetization payload.
 * initAdRequester assembles a PublisherAdRequest from fixed environment, channel, page-type and
 * position keys, plus one key for each product attribute that is present. loadBanner sends that
 * stored request. The builder field is shared between initAdRequester and setBuilderCustomTag, and
 * mAdRequest between initAdRequester and loadBanner, so the request has to be built before the
 * banner is loaded for its targeting to apply.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

public class PDPBanner extends AbstractBanner{
	/**
	 * Created in initAdRequester and filled by setBuilderCustomTag. It is null until
	 * initAdRequester runs.
	 */
	PublisherAdRequest.Builder builder;
	
	/**
	 * Hands the product's monetization data to AbstractBanner. The fields read below, such as
	 * mMonetizationPDP, monetizationVO and mAdView, are inherited rather than set here.
	 */
	public PDPBanner(Context context,
			ProductDetailVO.Payload.Product.Monetization monetization) {
		super(context, monetization);
	}

	@Override
	void initConfig() {
		// The Google ads view needs its ad sizes and ad unit id before loadAd is called, which is
		// why this setup is kept apart from building the request.
		setAdSizes(this.monetizationVO.getPayload().getPdp().getDimensions());
		setAdUnitId(getAdUnitId());
	}

	@Override
	void initAdRequester() {
		builder = new PublisherAdRequest.Builder();
		// The four fixed keys go in first, then setBuilderCustomTag adds only the attributes that
		// are present, so a product with no attributes still yields a request carrying these four.
		builder.addCustomTargeting(ENV_KEY, getEnvType());
		builder.addCustomTargeting(CHANNEL_KEY, getChannelType());
		builder.addCustomTargeting(PAGE_TYPE_KEY, getPageType());
		builder.addCustomTargeting(POS_KEY, getPageTypePOS());
		setBuilderCustomTag();
		
		// The built request is what loadBanner later sends.
		mAdRequest = builder.build();
	}

	// Only the first configured dimension is used.
	private void setAdSizes(int[][] size) {
		// size[0][0] is passed as the width and size[0][1] as the height, both in
		// density-independent pixels. The array needs at least one row of two entries, or an
		// ArrayIndexOutOfBoundsException is thrown.
		mAdView.setAdSizes(new AdSize(size[0][0], size[0][1]));
	}

	@Override
	public void loadBanner() {
		// Sends whatever mAdRequest holds, so initAdRequester must have run first for the
		// targeting to apply.
		mAdView.loadAd(mAdRequest);		
	}

	@Override
	public void setAdUnitId(String s) {
		// Passes the id straight to the ad view; initConfig supplies it from getAdUnitId.
		mAdView.setAdUnitId(s);
		
	}
	
	public String getAdUnitId(){
		// Appends the pdp ad-unit value, after BannerUtils formats it, to AD_NETWORK_ID. With no
		// ad unit in the payload, the result falls back to AD_NETWORK_ID followed by a bare "/".
		return mMonetizationPDP.getAdUnit()!=null ? AD_NETWORK_ID+BannerUtils.getInstanse().getFormatAdUnit(mMonetizationPDP.getAdUnit().getValue()):AD_NETWORK_ID+"/";
	}
	
	public String getPageType(){
		// Supplies the PAGE_TYPE_KEY value from the pdp section of the payload.
		return monetizationVO.getPayload().getPdp().getPgtype();
	}
	
	public String getPageTypePOS(){
		// Only the first position is sent. The pos array must hold at least one entry, or an
		// ArrayIndexOutOfBoundsException is thrown.
		String pos = monetizationVO.getPayload().getPdp().getPos()[0];
		return pos;
	}

	public void setBuilderCustomTag() {
		// Each attribute is optional: a null one adds no key, while a present one has its value
		// passed through BannerUtils' getFormatCustomAdUnit before it is added. This method writes
		// into builder, so it can only run after initAdRequester has created it.
		if(mMonetizationPDP.getBrand() != null)
			builder.addCustomTargeting(PAGE_BRAND, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getBrand().getValue()));
		if(mMonetizationPDP.getAgeAppropriate() != null)
			builder.addCustomTargeting(PAGE_AGE_APPROPRIATE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getAgeAppropriate().getValue()));
		if(mMonetizationPDP.getOccasion() != null)
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getOccasion().getValue()));
		if(mMonetizationPDP.getGender() != null)
			builder.addCustomTargeting(PAGE_GENDER, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getGender().getValue()));
		if(mMonetizationPDP.getSportsLeague() != null)
			builder.addCustomTargeting(PAGE_SPORTS_LEAGUE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getSportsLeague().getValue()));
		if(mMonetizationPDP.getSportsTeam() != null)
			builder.addCustomTargeting(PAGE_SPORTS_TEAM, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getSportsTeam().getValue()));
		if(mMonetizationPDP.getPersonaCategory() != null)
			builder.addCustomTargeting(PAGE_CATEGORY, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getPersonaCategory().getValue()));
		if(mMonetizationPDP.getPersonaTheme() != null)
			builder.addCustomTargeting(PAGE_THEME, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getPersonaTheme().getValue()));
		if(mMonetizationPDP.getPersonaSubject() != null)
			builder.addCustomTargeting(PAGE_SUBJECT, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getPersonaSubject().getValue()));
		if(mMonetizationPDP.getPersonaGroupCode() != null)
			builder.addCustomTargeting(PAGE_GROUP, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getPersonaGroupCode().getValue()));
		if(mMonetizationPDP.getSilhouette() != null)
			builder.addCustomTargeting(PAGE_SILHOUETTE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getSilhouette().getValue()));
		if(mMonetizationPDP.getAgeAppropriateRange() != null)
			builder.addCustomTargeting(PAGE_AGE_LEVEL, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getAgeAppropriateRange().getValue()));
		if(mMonetizationPDP.getChildAgeRange() != null)
			builder.addCustomTargeting(PAGE_CHILD_AGE_RENGE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getChildAgeRange().getValue()));
		if(mMonetizationPDP.getOccasion() != null)
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getOccasion().getValue()));
		if(mMonetizationPDP.getFit() != null)
			builder.addCustomTargeting(PAGE_FIT, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getFit().getValue()));
		if(mMonetizationPDP.getLegOpening() != null)
			builder.addCustomTargeting(PAGE_LEG_OPENNING, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getLegOpening().getValue()));
		if(mMonetizationPDP.getTrend() != null)
			builder.addCustomTargeting(PAGE_TREND, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getTrend().getValue()));
		if(mMonetizationPDP.getFeature() != null)
			builder.addCustomTargeting(PAGE_FEATURE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getFeature().getValue()));
		if(mMonetizationPDP.getActivity() != null)
			builder.addCustomTargeting(PAGE_ACTIVITY, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getActivity().getValue()));
		if(mMonetizationPDP.getBodyType() != null)
			builder.addCustomTargeting(PAGE_BODY_TYPE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getBodyType().getValue()));
		if(mMonetizationPDP.getRoastsFlavors() != null)
			builder.addCustomTargeting(PAGE_FLAVOURS, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getRoastsFlavors().getValue()));
		// An attribute of the pdp monetization data reaches the request only if it has its own
		// null check and key in this method; attributes not listed here are not sent.
		if(mMonetizationPDP.getSizeRange() != null)
			builder.addCustomTargeting(PAGE_SIZE_RANGE, BannerUtils.getInstanse().getFormatCustomAdUnit(mMonetizationPDP.getSizeRange().getValue()));
	}

}
