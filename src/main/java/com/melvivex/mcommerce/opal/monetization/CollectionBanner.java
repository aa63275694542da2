/*
 * Builds the collection-page banner from the config's col section and the product-detail
 * monetization data passed in. initConfig sizes the view and sets the ad unit from the product's
 * ad unit value. initAdRequester sends env, channel, page type and position from config, then adds
 * one targeting pair for each product attribute that is present. The builder is kept in a field so
 * setBuilderCustomTag can add to it before build. Both steps run inside the superclass
 * constructor, so mMonetizationPDP must already be non-null.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

public class CollectionBanner extends AbstractBanner {

	/**
	 * Declared without an initializer because it is assigned while the superclass constructor
	 * runs; an explicit initializer would run afterwards and overwrite it.
	 */
	PublisherAdRequest.Builder builder;

	public CollectionBanner(Context context,
			ProductDetailVO.Payload.Product.Monetization monetizationO) {
		super(context, monetizationO);
	}

	@Override
	void initConfig() {
		setAdSizes(monetizationVO.getPayload().getCol().getDimensions());
		setAdUnitId(getAdUnitId());
	}

	/**
	 * Only the first width/height pair is used, so {{320, 50}, {300, 250}} sets a single 320x50
	 * size; an empty array throws.
	 */
	private void setAdSizes(int[][] sizes) {
		mAdView.setAdSizes(new AdSize(sizes[0][0], sizes[0][1]));
	}

	@Override
	void initAdRequester() {
		// Base keys are added first, then setBuilderCustomTag appends the product keys to the same
		// builder before build creates the request.
		builder = new PublisherAdRequest.Builder();
		builder.addCustomTargeting(CollectionBanner.this.ENV_KEY,
				getEnvType());
		builder.addCustomTargeting(CHANNEL_KEY,
				getChannelType());
		builder.addCustomTargeting(PAGE_TYPE_KEY, getPageType());
		builder.addCustomTargeting(POS_KEY,
				getPageTypePOS());
		setBuilderCustomTag();
		mAdRequest = builder.build();
	}

	@Override
	public void loadBanner() {
		// Reuses the request built at construction, so the targeting reflects the data as it was
		// at that time.
		mAdView.loadAd(mAdRequest);
	}

	@Override
	public void setAdUnitId(String adUnit) {
		mAdView.setAdUnitId(adUnit);
	}

	/**
	 * Without an ad unit value the path is the prefix plus a slash, for example "/1234/". With
	 * one, the formatted value is appended directly, so "Toys & Games!" gives
	 * "/1234Toys_and_Games".
	 */
	public String getAdUnitId() {
		return mMonetizationPDP.getAdUnit() != null ? AD_NETWORK_ID
				+ BannerUtils.getInstanse().getFormatAdUnit(
						mMonetizationPDP.getAdUnit().getValue()) : AD_NETWORK_ID
				+ "/";
	}

	public String getPageType() {
		return monetizationVO.getPayload().getCol().getPgtype();
	}

	public String getPageTypePOS() {
		// Only the first configured position is sent.
		String pos = monetizationVO.getPayload().getCol().getPos()[0];
		return pos;
	}

	/**
	 * Each attribute adds its key only when it is present, and an absent attribute sends nothing
	 * for that key. Values are stripped of punctuation and lowercased, so a brand of "Blue &
	 * Gold." sends brd with "blue and gold".
	 */
	public void setBuilderCustomTag() {
		if (mMonetizationPDP.getBrand() != null) {
			builder.addCustomTargeting(PAGE_BRAND, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getBrand().getValue()));
		}
		if (mMonetizationPDP.getAgeAppropriate() != null) {
			builder.addCustomTargeting(PAGE_AGE_APPROPRIATE, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getAgeAppropriate().getValue()));
		}
		if (mMonetizationPDP.getOccasion() != null) {
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getOccasion().getValue()));
		}
		if (mMonetizationPDP.getGender() != null) {
			builder.addCustomTargeting(PAGE_GENDER, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getGender().getValue()));
		}
		if (mMonetizationPDP.getSportsLeague() != null) {
			builder.addCustomTargeting(PAGE_SPORTS_LEAGUE, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getSportsLeague().getValue()));
		}
		if (mMonetizationPDP.getSportsTeam() != null) {
			builder.addCustomTargeting(PAGE_SPORTS_TEAM, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getSportsTeam().getValue()));
		}
		if (mMonetizationPDP.getPersonaCategory() != null) {
			builder.addCustomTargeting(PAGE_CATEGORY, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(
							mMonetizationPDP.getPersonaCategory().getValue()));
		}
		if (mMonetizationPDP.getPersonaTheme() != null) {
			builder.addCustomTargeting(PAGE_THEME, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getPersonaTheme().getValue()));
		}
		if (mMonetizationPDP.getPersonaSubject() != null) {
			builder.addCustomTargeting(PAGE_SUBJECT, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getPersonaSubject().getValue()));
		}
		if (mMonetizationPDP.getPersonaGroupCode() != null) {
			builder.addCustomTargeting(PAGE_GROUP, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getPersonaGroupCode().getValue()));
		}
		
		// The attributes from silhouette onward cover age, fit, style and size details and follow
		// the same rule of sending only what is present.
		if (mMonetizationPDP.getSilhouette() != null) {
			builder.addCustomTargeting(PAGE_SILHOUETTE, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getSilhouette().getValue()));
		}
		if (mMonetizationPDP.getAgeAppropriateRange() != null) {
			builder.addCustomTargeting(PAGE_AGE_LEVEL, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getAgeAppropriateRange().getValue()));
		}
		if (mMonetizationPDP.getChildAgeRange() != null) {
			builder.addCustomTargeting(PAGE_CHILD_AGE_RENGE, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getChildAgeRange().getValue()));
		}
		if (mMonetizationPDP.getOccasion() != null) {
			builder.addCustomTargeting(PAGE_OCCASION, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getOccasion().getValue()));
		}
		if (mMonetizationPDP.getFit() != null) {
			builder.addCustomTargeting(PAGE_FIT, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getFit().getValue()));
		}
		if (mMonetizationPDP.getLegOpening() != null) {
			builder.addCustomTargeting(PAGE_LEG_OPENNING, BannerUtils
					.getInstanse().getFormatCustomAdUnit(
							mMonetizationPDP.getLegOpening().getValue()));
		}
		if (mMonetizationPDP.getTrend() != null) {
			builder.addCustomTargeting(PAGE_TREND, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getTrend().getValue()));
		}
		if (mMonetizationPDP.getFeature() != null) {
			builder.addCustomTargeting(PAGE_FEATURE, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getFeature().getValue()));
		}
		if (mMonetizationPDP.getActivity() != null) {
			builder.addCustomTargeting(PAGE_ACTIVITY, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getActivity().getValue()));
		}
		if (mMonetizationPDP.getBodyType() != null) {
			builder.addCustomTargeting(PAGE_BODY_TYPE, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getBodyType().getValue()));
		}
		if (mMonetizationPDP.getRoastsFlavors() != null) {
			builder.addCustomTargeting(PAGE_FLAVOURS, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(
							mMonetizationPDP.getRoastsFlavors().getValue()));
		}
		if (mMonetizationPDP.getSizeRange() != null) {
			builder.addCustomTargeting(PAGE_SIZE_RANGE, BannerUtils.getInstanse()
					.getFormatCustomAdUnit(mMonetizationPDP.getSizeRange().getValue()));
		}
	}
}
