/*
 * Builds the home-screen banner purely from the config's home section: its first size, its ad unit
 * appended to the network prefix, and a request targeted by env, page type, channel and first
 * position. No page data is needed, so it uses the one-argument base constructor.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class HomeBanner extends AbstractBanner {

	public HomeBanner(Context context) {
		super(context);		
	}
	
	@Override
	void initConfig() {
		setAdSizes(monetizationVO.getPayload().getHome().getDimensions());
		setAdUnitId(getAdUnitId());
	}
		
	private void setAdSizes(int[][] sizes) {
		mAdView.setAdSizes(new AdSize(sizes[0][0], sizes[0][1]));
	}

	@Override
	void initAdRequester() {
		mAdRequest = new PublisherAdRequest.Builder()
		.addCustomTargeting(HomeBanner.this.ENV_KEY,
				getEnvType())
		.addCustomTargeting(PAGE_TYPE_KEY, getPageType())
		.addCustomTargeting(HomeBanner.this.CHANNEL_KEY,
				getChannelType())
		.addCustomTargeting(POS_KEY,
				getPageTypePOS())
		.build();
	}

	@Override
	public void loadBanner() {
		mAdView.loadAd(mAdRequest);
	}
	
	@Override
	public void setAdUnitId(String adUnit) {
		mAdView.setAdUnitId(adUnit);
	}
	
	public String getAdUnitId(){
		// No separator is added, so prefix "/1234" and ad unit "Home Page" give "/1234Home_Page".
		return  AD_NETWORK_ID + BannerUtils.getInstanse().getFormatAdUnit(monetizationVO.getPayload().getHome().getAdUnit());
	}
	
	public String getPageType(){
		return  monetizationVO.getPayload().getHome().getPgtype();
	}
	
	public String getPageTypePOS(){
		String pos = monetizationVO.getPayload().getHome().getPos()[0];
		return pos; 
	}
}
