/*
 * Configures and loads an ad-server banner from the store-locator section of the monetization
 * payload held in the inherited monetizationVO. initConfig takes the banner size and ad unit from
 * that section and applies them to the inherited mAdView. initAdRequester builds mAdRequest with
 * environment, page type, channel and position targeting. loadBanner sends mAdRequest, so
 * initAdRequester must run before it.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class StoreLocatorBanner extends AbstractBanner {
    public StoreLocatorBanner(Context context,  ImageView closeDfp) {
        super(context,  closeDfp);
    }

    @Override
    void initConfig() {
        this.setAdSizes(this.monetizationVO.getPayload().getStore_locator().getDimensions());
        this.setAdUnitId(getAdUnitId());

    }
    private void setAdSizes(int[][] size) {
        // Only the first width/height pair is used, so {{320,50},{300,250}} gives a 320x50 banner
        // and the second row is ignored; an empty array throws ArrayIndexOutOfBoundsException.
        mAdView.setAdSizes(new AdSize(size[0][0],size[0][1]));
    }

    @Override
    void initAdRequester() {
      mAdRequest = new PublisherAdRequest.Builder()
					.addCustomTargeting(ENV_KEY,getEnvType())
					.addCustomTargeting(PAGE_TYPE_KEY, getPageType())
					.addCustomTargeting(CHANNEL_KEY, getChannelType())
					.addCustomTargeting(POS_KEY, getPageTypePOS())
					.build();
    }

    @Override
    public void loadBanner() {
        mAdView.loadAd(mAdRequest);
    }

    @Override
    public void setAdUnitId(String adUnitId) {
        mAdView.setAdUnitId(adUnitId);
    }
    public String getAdUnitId() {

        // The full ad unit path is AD_NETWORK_ID followed by the store-locator unit name as
        // formatted by BannerUtils.
        String s = AD_NETWORK_ID + BannerUtils.getInstanse().getFormatAdUnit(this.monetizationVO.getPayload().getStore_locator().getAdUnit());
         return s;
     }
     public  String getPageType(){
          String s = this.monetizationVO.getPayload().getStore_locator().getPgtype();
        return s;
     }
     public String getPageTypePOS(){
         // Only the first position value becomes the POS targeting value; an empty array throws
         // ArrayIndexOutOfBoundsException.
         String s = this.monetizationVO.getPayload().getStore_locator().getPos()[0];
         return s;
     }
    

}
