/*
 * Builds the PMP page banner ad on top of BaseBannerAd. buildAdRequest sets env and channel, adds
 * pgtype and pos only when a page config exists, then applies the DC segment and then
 * applyTargeting. applyTargeting adds each product attribute present in the monetization data
 * after passing it through sanitizeValue. configureAdUnit sets adView's ad unit to the network
 * path joined to the sanitized ad unit, or to the network path plus a slash when none is given.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.monetization.BannerPage;

public class PmpBannerAd extends BaseBannerAd {
    public PmpBannerAd(Context ctx, ProductMatrixVO.Payload.Monetization monetization, View view, String adUnit) {
        super(ctx, monetization, "", view, adUnit, BannerPage.PMP_BANNER);
    }

    @Override
    void buildAdRequest() {
        adRequestBuilder = new k9.a_2.a_3();
        adRequestBuilder.g(envKey, getEnv());
        adRequestBuilder.g(channelKey, getChannel());
        // getPgtype and getPos read pageConfig without a check, so they are only called inside
        // this guard.
        if (pageConfig != null) {
            adRequestBuilder.g(pgtypeKey, getPgtype());
            adRequestBuilder.g(posKey, getPos());
        }
        applyDcSegment();
        // applyTargeting works on the same adRequestBuilder, so it must run before request is
        // assigned from that builder.
        applyTargeting(); // apply monetization targeting.
        request = adRequestBuilder.h();
    }

    @Override
    void configureAdUnit() {
        setAdUnit(getAdUnitPath());
    }

    /**
     * Sets the id on adView directly; configureAdUnit calls it with the path from getAdUnitPath.
     */
    public void setAdUnit(String adUnit) {
        adView.setAdUnitId(adUnit);
    }

    public String getPgtype() {
        return pageConfig.getPgtype();
    }

    public String getPos() {
        // Only the first pos entry is used, so pageConfig must be non-null and its pos array must
        // not be empty.
        return pageConfig.getPos()[0];
    }

    /**
     * With an ad unit value of "Home & Garden", this returns networkPath followed by
     * "Home_and_Garden"; with no ad unit, it returns networkPath plus "/".
     */
    public String getAdUnitPath() {
        // Ad Unit
        if (monetization.getAdUnit() != null) {
            return networkPath + MonetizationConfigManager.getInstance().sanitizeAdUnit(monetization.getAdUnit().getValue());
        } else {
            return networkPath + "/";
        }
    }

    /**
     * Each attribute is added only when its wrapper is non-null, so a missing attribute adds
     * nothing for its key rather than an empty value. Each value is stripped and lowercased by
     * sanitizeValue, so a brand of "Home & Garden" is sent as "home and garden". A present wrapper
     * must hold a non-null value, since sanitizeValue calls replaceAll on it.
     */
    public void applyTargeting() {
        if (monetization.getBrand() != null) {
            adRequestBuilder.g(brandKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getBrand().getValue()));
        }
        if (monetization.getAgeAppropriate() != null) {
            adRequestBuilder.g(ageKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getAgeAppropriate().getValue()));
        }
        if (monetization.getOccasion() != null) {
            adRequestBuilder.g(occasionKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getOccasion().getValue()));
        }
        if (monetization.getGender() != null) {
            adRequestBuilder.g(genderKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getGender().getValue()));
        }
        if (monetization.getSportsLeague() != null) {
            adRequestBuilder.g(sportsLeagueKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getSportsLeague().getValue()));
        }
        if (monetization.getSportsTeam() != null) {
            adRequestBuilder.g(sportsTeamKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getSportsTeam().getValue()));
        }
        if (monetization.getPersonaCategory() != null) {
            adRequestBuilder.g(pcatKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getPersonaCategory().getValue()));
        }
        if (monetization.getPersonaTheme() != null) {
            adRequestBuilder.g(pthmKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getPersonaTheme().getValue()));
        }
        if (monetization.getPersonaSubject() != null) {
            adRequestBuilder.g(psubKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getPersonaSubject().getValue()));
        }
        if (monetization.getPersonaGroupCode() != null) {
            adRequestBuilder.g(pgrpKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getPersonaGroupCode().getValue()));
        }
        if (monetization.getSilhouette() != null) {
            adRequestBuilder.g(silhouetteKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getSilhouette().getValue()));
        }
        if (monetization.getAgeAppropriateRange() != null) {
            adRequestBuilder.g(ageRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getAgeAppropriateRange().getValue()));
        }
        if (monetization.getChildAgeRange() != null) {
            adRequestBuilder.g(childAgeRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getChildAgeRange().getValue()));
        }
        if (monetization.getOccasion() != null) {
            adRequestBuilder.g(occasionKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getOccasion().getValue()));
        }
        if (monetization.getFit() != null) {
            adRequestBuilder.g(fitKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getFit().getValue()));
        }
        if (monetization.getLegOpening() != null) {
            adRequestBuilder.g(legOpeningKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getLegOpening().getValue()));
        }
        if (monetization.getTrend() != null) {
            adRequestBuilder.g(trendKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getTrend().getValue()));
        }
        if (monetization.getFeature() != null) {
            adRequestBuilder.g(featureKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getFeature().getValue()));
        }
        if (monetization.getActivity() != null) {
            adRequestBuilder.g(activityKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getActivity().getValue()));
        }
        if (monetization.getBodyType() != null) {
            adRequestBuilder.g(bodyTypeKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getBodyType().getValue()));
        }
        // The roasts and flavors attribute is sent under flavorKey, and its value is sanitized the
        // same way as every other attribute.
        if (monetization.getRoastsFlavors() != null) {
            adRequestBuilder.g(flavorKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getRoastsFlavors().getValue()));
        }
        if (monetization.getSizeRange() != null) {
            adRequestBuilder.g(sizeRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(monetization.getSizeRange().getValue()));
        }
    }
}
