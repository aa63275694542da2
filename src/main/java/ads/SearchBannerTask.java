/*
 * Builds the targeting request and ad unit ID for the search-results banner slot from the slot
 * configuration and the monetization data passed in at construction. buildAdRequest creates a
 * fresh request builder and adds the common keys and the search value. It then adds the segment
 * and the product attributes, and calls build only after all of them, so every addTargeting call
 * must come before build. configureAdUnit joins networkPath to the monetization ad unit and sets
 * the result on the ad view. Attributes missing from the monetization data are left out of the
 * request.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.monetization.BannerPage;

public class SearchBannerTask extends BaseBannerAd {

    /**
     * Passes the monetization data, summary, view and ad unit to the base class together with the
     * SEARCH_BANNER page constant.
     */
    public SearchBannerTask(Context context, ProductMatrixVO.Payload.Monetization monetization, String summary, View adView, String adUnit) {
        super(context, monetization, summary, adView, adUnit, BannerPage.SEARCH_BANNER);
    }


    @Override
    void buildAdRequest() {
        // A new builder on every call keeps targeting pairs from an earlier build out of this
        // request.
        adRequestBuilder = new k9.a_2.a_3();
        adRequestBuilder.addTargeting(envKey, getEnv());
        adRequestBuilder.addTargeting(channelKey, getChannel());
        adRequestBuilder.addTargeting(pgtypeKey, getPageType());
        adRequestBuilder.addTargeting(posKey, getPosition());
        adRequestBuilder.addTargeting(searchKey, tag);

        // Segment and attribute targeting go after the fixed keys and before build, because the
        // request is built from whatever the builder holds at that point.
        applyDcSegment();
        addTargetingParams();

        request = adRequestBuilder.build();
    }

    @Override
    void configureAdUnit() {
        applyAdUnitId(buildAdUnitId());
    }

    /**
     * Appends the sanitized monetization ad unit value to networkPath. With no ad unit the result
     * is networkPath plus a single slash, so a networkPath of "/100" would give "/100/".
     */
    public String buildAdUnitId() {
        if (this.monetization.getAdUnit() != null) {
            return this.networkPath + MonetizationConfigManager.getInstance().sanitizeAdUnit(this.monetization.getAdUnit().getValue());
        } else {
            return this.networkPath + "/";
        }
    }

    /**
     * Returns null when no slot configuration is loaded, and the page-type key is then given a
     * null value.
     */
    public String getPageType() {
        if (pageConfig != null)
            return pageConfig.getPgtype();
        else return null;
    }

    /**
     * Only the first entry of the configured position array is used. A missing configuration or a
     * missing array yields null.
     */
    public String getPosition() {
        if (pageConfig != null && pageConfig.getPos() != null)
            return pageConfig.getPos()[0];
        else return null;
    }

    public void applyAdUnitId(String adUnitId) {
        adView.setAdUnitId(adUnitId);
    }

    /**
     * Each attribute present in the monetization data is passed through the shared sanitizeValue
     * helper and added under its own key. Attributes whose getter returns null are skipped rather
     * than added empty, and the age, size, persona and apparel fields all follow this pattern.
     */
    public void addTargetingParams() {

        if (this.monetization.getBrand() != null) {
            adRequestBuilder.addTargeting(brandKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getBrand().getValue()));
        }

        if (this.monetization.getAgeAppropriate() != null) {
            adRequestBuilder.addTargeting(ageKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getAgeAppropriate().getValue()));
        }

        if (this.monetization.getOccasion() != null) {
            adRequestBuilder.addTargeting(occasionKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getOccasion().getValue()));
        }

        if (this.monetization.getGender() != null) {
            adRequestBuilder.addTargeting(genderKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getGender().getValue()));
        }

        if (this.monetization.getSportsLeague() != null) {
            adRequestBuilder.addTargeting(sportsLeagueKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getSportsLeague().getValue()));
        }

        if (this.monetization.getSportsTeam() != null) {
            adRequestBuilder.addTargeting(sportsTeamKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getSportsTeam().getValue()));
        }

        if (this.monetization.getPersonaCategory() != null) {
            adRequestBuilder.addTargeting(pcatKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getPersonaCategory().getValue()));
        }

        if (this.monetization.getPersonaTheme() != null) {
            adRequestBuilder.addTargeting(pthmKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getPersonaTheme().getValue()));
        }

        if (this.monetization.getPersonaSubject() != null) {
            adRequestBuilder.addTargeting(psubKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getPersonaSubject().getValue()));
        }

        if (this.monetization.getPersonaGroupCode() != null) {
            adRequestBuilder.addTargeting(pgrpKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getPersonaGroupCode().getValue()));
        }

        if (this.monetization.getSilhouette() != null) {
            adRequestBuilder.addTargeting(silhouetteKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getSilhouette().getValue()));
        }

        if (this.monetization.getAgeAppropriateRange() != null) {
            adRequestBuilder.addTargeting(ageRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getAgeAppropriateRange().getValue()));
        }

        if (this.monetization.getChildAgeRange() != null) {
            adRequestBuilder.addTargeting(childAgeRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getChildAgeRange().getValue()));
        }

        if (this.monetization.getOccasion() != null) {
            adRequestBuilder.addTargeting(occasionKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getOccasion().getValue()));
        }

        if (this.monetization.getFit() != null) {
            adRequestBuilder.addTargeting(fitKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getFit().getValue()));
        }

        if (this.monetization.getLegOpening() != null) {
            adRequestBuilder.addTargeting(legOpeningKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getLegOpening().getValue()));
        }

        if (this.monetization.getTrend() != null) {
            adRequestBuilder.addTargeting(trendKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getTrend().getValue()));
        }

        if (this.monetization.getFeature() != null) {
            adRequestBuilder.addTargeting(featureKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getFeature().getValue()));
        }

        if (this.monetization.getActivity() != null) {
            adRequestBuilder.addTargeting(activityKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getActivity().getValue()));
        }

        if (this.monetization.getBodyType() != null) {
            adRequestBuilder.addTargeting(bodyTypeKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getBodyType().getValue()));
        }

        if (this.monetization.getRoastsFlavors() != null) {
            adRequestBuilder.addTargeting(flavorKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getRoastsFlavors().getValue()));
        }

        if (this.monetization.getSizeRange() != null) {
            adRequestBuilder.addTargeting(sizeRangeKey, MonetizationConfigManager.getInstance().sanitizeValue(this.monetization.getSizeRange().getValue()));
        }

    }
}
