/*
 * Does the same job as the store-locator banner but reads the zerosearch section of the
 * monetization payload. It also adds the search keyword passed to the constructor as one more
 * targeting value. initConfig sets the size and ad unit, initAdRequester builds mAdRequest, and
 * loadBanner sends it, so the request must be built before loading. The constructor passes null as
 * the second argument to the base class.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class ZeroSearchBanner extends AbstractBanner {

    /**
     * Kept as a field, but initAdRequester replaces it with a new builder on each call, so earlier
     * targeting is never carried over.
     */
    PublisherAdRequest.Builder builder;

    
    public ZeroSearchBanner(Context context,    String searchKeyword, View view,  ImageView closeDfp){
        super(context,null, searchKeyword,view,closeDfp);
    }
    @Override
    void initConfig() {
        this.setAdSizes(this.monetizationVO.getPayload().getZerosearch().getDimensions());
        this.setAdUnitId(getAdUnitId());
    }
    private void setAdSizes(int [][] size){
        // Only the first width/height pair is used; further rows are ignored and an empty array
        // throws ArrayIndexOutOfBoundsException.
        mAdView.setAdSizes(new AdSize(size[0][0],size[0][1]));
    }

    @Override
    void initAdRequester() {

        builder = new PublisherAdRequest.Builder();
        builder.addCustomTargeting(ENV_KEY,getEnvType());
        builder.addCustomTargeting(CHANNEL_KEY,getChannelType());
        builder.addCustomTargeting(PAGE_TYPE_KEY,getPageType());
        builder.addCustomTargeting(POS_KEY,getPageTypePOS());
        // The keyword is the one given to the constructor and is sent under DFP_SEARCH alongside
        // the shared keys.
        builder.addCustomTargeting(DFP_SEARCH,mSearchKeyword);
       

        mAdRequest = builder.build();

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
        // Returns null when monetizationVO is not set, while the other getters here dereference it
        // directly and would throw.
        String s = null;
        if(monetizationVO!=null) {
            s = AD_NETWORK_ID + BannerUtils.getInstanse().getFormatAdUnit(this.monetizationVO.getPayload().getZerosearch().getAdUnit());
        }
        return s;
        
    }
     public  String getPageType(){
          String s = this.monetizationVO.getPayload().getZerosearch().getPgtype();
        return s;
     }
     public String getPageTypePOS(){
         // Only the first position value is used as POS targeting; an empty array throws.
         String s = this.monetizationVO.getPayload().getZerosearch().getPos()[0];
         return s;
     }

}
