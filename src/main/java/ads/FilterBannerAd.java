/*
 * Builds the filter screen's banner ad on top of BaseBannerAd. buildAdRequest always sets the env
 * and channel keys. It adds pgtype and pos only when a page config exists, then applies the DC
 * segment. configureAdUnit points adView at the network path joined to the sanitized ad unit.
 */
package ads;

import android.content.Context;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.monetization.BannerPage;

public class FilterBannerAd extends BaseBannerAd {
    public FilterBannerAd(Context context, ProductMatrixVO.Payload.Monetization monetization, String slot) {
        super(context, monetization, "", null, slot, BannerPage.FILTER_BANNER);
    }

    @Override
    void buildAdRequest() {
        adRequestBuilder = new k9.a_2.a_3();
        adRequestBuilder.g(envKey, getEnv())
                .g(channelKey, getChannel());
        // pageConfig can be null, and getPgtype and getPos read it without a check, so both calls
        // stay inside this guard.
        if (pageConfig != null) {
            adRequestBuilder.g(pgtypeKey, getPgtype());
            adRequestBuilder.g(posKey, getPos());
        }

        applyDcSegment();
        request = adRequestBuilder.h();
    }

    @Override
    void configureAdUnit() {
        setAdUnit(getAdUnitPath());
    }

    public void setAdUnit(String adUnit) {
        adView.setAdUnitId(adUnit);
    }

    public String getPgtype() {
        return pageConfig.getPgtype();
    }

    public String getPos() {
        // Only the first pos entry is sent, so pageConfig must be non-null and its pos array must
        // hold at least one value.
        return pageConfig.getPos()[0];
    }

    public String getAdUnitPath() {
        // Ad Unit
        if (monetization.getAdUnit() != null) {
            return networkPath + MonetizationConfigManager.getInstance().sanitizeAdUnit(monetization.getAdUnit().getValue());
        } else {
            return networkPath + "/";
        }
    }
}
