/*
 * Sets up the store-page banner. Its ad unit comes from the slot configuration rather than from
 * product data, and its request carries only environment, page type, channel, position and the
 * segment.
 */
package ads;

import android.content.Context;

import com.melvivex.mcommerce.opal.monetization.BannerPage;

public class StoreBannerTask extends BaseBannerAd {


    /**
     * Package-private, so only code in the ads package can create it. No view or monetization data
     * is passed.
     */
    StoreBannerTask(Context context, String summary) {
        super(context, summary, BannerPage.STORE_BANNER);
    }

    @Override
    void buildAdRequest() {
        adRequestBuilder = new k9.a_2.a_3();
        adRequestBuilder.addTargeting(envKey, getEnv());
        adRequestBuilder.addTargeting(pgtypeKey, getPageType());
        adRequestBuilder.addTargeting(channelKey, getChannel());
        adRequestBuilder.addTargeting(posKey, getPosition());

        applyDcSegment();
        request = adRequestBuilder.build();
    }

    @Override
    void configureAdUnit() {
        applyAdUnitId(buildAdUnitId());
    }

    /**
     * Looks up the slot configuration on first use if none is loaded, then prefixes its sanitized
     * ad unit with networkPath.
     */
    public String buildAdUnitId() {
        if (pageConfig == null)
            findSlotConfig();

        return this.networkPath + MonetizationConfigManager.getInstance().sanitizeAdUnit(pageConfig.getAdUnit());

    }

    /**
     * Reads pageConfig without a null check, so the slot configuration must already be loaded, as
     * buildAdUnitId does.
     */
    public String getPageType() {
        return pageConfig.getPgtype();
    }


    public String getPosition() {
        return pageConfig.getPos()[0];
    }


    public void applyAdUnitId(String adUnitId) {
        adView.setAdUnitId(adUnitId);
    }

}
