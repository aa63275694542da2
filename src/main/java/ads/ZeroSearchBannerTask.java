/*
 * Configures the banner for a search with no results. Like the search banner it targets the search
 * value, but it reads its ad unit from the slot configuration and adds no product attributes.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.monetization.BannerPage;

public class ZeroSearchBannerTask extends BaseBannerAd {


    public ZeroSearchBannerTask(Context context, String summary, View adView, String searchTerm) {
        // Passes null for the monetization data, and passes the search term in the argument
        // position that the search banner uses for its ad unit.
        super(context, null, summary, adView, searchTerm, BannerPage.ZERO_SEARCH_BANNER);

    }

    @Override
    void buildAdRequest() {
        adRequestBuilder = new k9.a_2.a_3();
        adRequestBuilder.addTargeting(envKey, getEnv());
        adRequestBuilder.addTargeting(channelKey, getChannel());
        adRequestBuilder.addTargeting(pgtypeKey, getPageType());
        adRequestBuilder.addTargeting(posKey, getPosition());
        adRequestBuilder.addTargeting(searchKey, tag);

        applyDcSegment();

        request = adRequestBuilder.build();
    }

    @Override
    void configureAdUnit() {
        applyAdUnitId(buildAdUnitId());
    }

    /**
     * Loads the slot configuration lazily. Returns null instead of a path when the configuration
     * has no ad unit, and that null is handed directly to applyAdUnitId.
     */
    public String buildAdUnitId() {
        if (pageConfig == null)
            findSlotConfig();

        if (pageConfig.getAdUnit() != null) {
            return this.networkPath + MonetizationConfigManager.getInstance().sanitizeAdUnit(pageConfig.getAdUnit());
        } else
            return null;
    }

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
