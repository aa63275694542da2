/*
 * Holds the promotional placements for a page as serializable objects. One Payload groups four
 * banner lists by slot (leaderboard lower, leaderboard upper, marquee and side rail), a feature
 * carousel response, and a sponsored brand with its products. Each PMPBanner carries an ad
 * location, asset and click-through URLs, tracking URLs, a campaign ID and two flags, one of which
 * records whether its impression has been sent. The getters return stored references unchanged, so
 * any list or object that was never set stays null.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct;
import com.melvivex.mcommerce.opal.kmn.models.PromotionProductResponseV2;
import com.melvivex.mcommerce.opal.kmn.models.PromotionSponsoredBrand;
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor;

import java.io.Serializable;
import java.util.List;

public class PMPBannerVO implements IValueObject, Serializable {
    private static final long serialVersionUID = 10l;

    @Expose
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    /**
     * Payload declares no serialVersionUID of its own, so Java computes one from the class shape,
     * and any change to its fields stops previously serialized data from loading.
     */
    public static class Payload implements Serializable {

        private PromotionProductResponseV2 featureCarouselItems;

        /**
         * The four banner lists share the PMPBanner type and differ only by slot. A slot with no
         * banners may be null rather than empty, since nothing here initialises these lists.
         */
        private List<PMPBanner> leaderBoardLowerBanners;
        private List<PMPBanner> leaderBoardUpperBanners;
        private List<PMPBanner> marqueeBanners;
        private List<PMPBanner> sideRailBanners;

        private PromotionSponsoredBrand sponsoredBrand;
        private List<PromotionProduct> sponsoredBrandProducts;

        public PromotionProductResponseV2 getFeatureCarouselItems() {
            return featureCarouselItems;
        }

        public List<PMPBanner> getLeaderBoardLowerBanners() {
            return leaderBoardLowerBanners;
        }

        public List<PMPBanner> getLeaderBoardUpperBanners() {
            return leaderBoardUpperBanners;
        }

        public List<PMPBanner> getMarqueeBanners() {
            return marqueeBanners;
        }

        public List<PMPBanner> getSideRailBanners() {
            return sideRailBanners;
        }

        public PromotionSponsoredBrand getSponsoredBrand() {
            return sponsoredBrand;
        }

        public List<PromotionProduct> getSponsoredBrandProducts() {
            return sponsoredBrandProducts;
        }

        public void setFeatureCarouselItems(PromotionProductResponseV2 featureCarouselItems) {
            this.featureCarouselItems = featureCarouselItems;
        }

        public void setLeaderBoardLowerBanners(List<PMPBanner> leaderBoardLowerBanners) {
            this.leaderBoardLowerBanners = leaderBoardLowerBanners;
        }

        public void setLeaderBoardUpperBanners(List<PMPBanner> leaderBoardUpperBanners) {
            this.leaderBoardUpperBanners = leaderBoardUpperBanners;
        }

        public void setMarqueeBanners(List<PMPBanner> marqueeBanners) {
            this.marqueeBanners = marqueeBanners;
        }

        public void setSideRailBanners(List<PMPBanner> sideRailBanners) {
            this.sideRailBanners = sideRailBanners;
        }

        public void setSponsoredBrand(PromotionSponsoredBrand sponsoredBrand) {
            this.sponsoredBrand = sponsoredBrand;
        }

        public void setSponsoredBrandProducts(List<PromotionProduct> sponsoredBrandProducts) {
            this.sponsoredBrandProducts = sponsoredBrandProducts;
        }
    }

    public static class PMPBanner implements Serializable {
        private SlotDescriptor.AdLocation adLocation;

        private String asset_url;
        private String campaign_id;
        private String click_tracker;
        private String clickthru;
        private String impression_tracker;
        /**
         * Starts as false on construction, so a new banner counts as not yet shown. As a Boolean
         * wrapper it can still be set to null, and unboxing a null result from getImpressionFired
         * into a boolean throws NullPointerException.
         */
        private Boolean impressionFired = false;

        public SlotDescriptor.AdLocation getAdLocation() {
            return adLocation;
        }

        public String getAsset_url() {
            return asset_url;
        }

        public String getCampaign_id() {
            return campaign_id;
        }

        public String getClick_tracker() {
            return click_tracker;
        }

        public String getClickthru() {
            return clickthru;
        }

        public Boolean getImpressionFired() {
            return impressionFired;
        }

        public String getImpression_tracker() {
            return impression_tracker;
        }

        public boolean isSponsored() {
            return sponsored;
        }

        public void setAdLocation(SlotDescriptor.AdLocation adLocation) {
            this.adLocation = adLocation;
        }

        public void setAsset_url(String asset_url) {
            this.asset_url = asset_url;
        }

        public void setCampaign_id(String campaign_id) {
            this.campaign_id = campaign_id;
        }

        public void setClick_tracker(String click_tracker) {
            this.click_tracker = click_tracker;
        }

        public void setClickthru(String clickthru) {
            this.clickthru = clickthru;
        }

        public void setImpressionFired(Boolean impressionFired) {
            this.impressionFired = impressionFired;
        }

        public void setImpression_tracker(String impression_tracker) {
            this.impression_tracker = impression_tracker;
        }

        public void setSponsored(boolean sponsored) {
            this.sponsored = sponsored;
        }

        /**
         * This field is declared last but is initialised like any other field. As a primitive it
         * defaults to false, so isSponsored returns false until setSponsored is called or the
         * value is read from input.
         */
        private boolean sponsored;
    }
}
