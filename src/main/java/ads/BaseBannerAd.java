/*
 * Holds one Ad Manager banner view and its setup for a page slot. A constructor resolves the
 * slot's page config, creates the view, sets networkPath from the monetization config and lets the
 * subclass set the ad unit. Loading takes two steps: requestEligibility starts a prequal
 * eligibility fetch with this object as listener, and onEligibiltyRetrival has the subclass fill
 * the request builder and passes the result to the view on the main thread. Subclasses supply
 * buildAdRequest and configureAdUnit, and reuse the shared key fields, pageConfig, networkPath and
 * applyDcSegment.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;
import com.melvivex.mcommerce.opal.monetization.BannerPage;
import com.melvivex.mcommerce.opal.prequal.listener.PrequalStatusListener;

import prequal.PrequalEligibilityFetcher;

import java.util.List;

public abstract class BaseBannerAd implements PrequalStatusListener {

    /**
     * Set by findSlotConfig and left null when no config for this page has a matching slot;
     * subclass getters read it without a null check.
     */
    MonetizationVO.Payload.DFPPageConfig pageConfig;
    public String adUnitOverride = null;
    ProductMatrixVO.Payload.Monetization monetization;
    private MonetizationVO config;
    /**
     * Each subclass buildAdRequest creates this anew, and applyDcSegment writes into it, so it
     * must exist before that call.
     */
    k9.a_2.a_3 adRequestBuilder;
    k9.a_2 request;
    AdManagerAdView adView;
    private String slot;
    private View view;
    private BannerPage page;
    private boolean refreshed = false;
    public static final String LOG_TAG = "a";

    protected String adUnitLabel = "Ad Unit";

    /**
     * Order matters here: slot and page must be set before findSlotConfig reads them, the view
     * must exist before it is configured, and networkPath must hold the configured id before
     * configureAdUnit builds the ad unit path from it.
     */
    BaseBannerAd(Context ctx, ProductMatrixVO.Payload.Monetization monetization, String tag, View view, String slot, BannerPage page) {
        this.monetization = monetization;
        this.slot = slot;
        this.page = page;
        findSlotConfig();
        this.view = view;
        this.tag = tag;
        createAdView(ctx);
        config = MonetizationConfigManager.getInstance().getConfig();
        networkPath = "/" + config.getPayload().getNetworkId();
        adView.setClickable(true);
        configureAdUnit();
        initAdListener();
        AppLogger.logError(LOG_TAG, "DVM__ Banner Called for : " + page.toString() + " on slot " + slot);

    }

    private void createAdView(Context ctx) {
        adView = new AdManagerAdView(ctx);
        adView.setAdSizes(AdSize.p, AdSize.i);
    }

    /**
     * Makes the view visible once an ad loads; a failed load runs only the superclass handler, so
     * visibility stays as it was.
     */
    private void initAdListener() {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    public AdManagerAdView getAdView() {
        return adView;
    }

    abstract void buildAdRequest();

    String getChannel() {
        return config.getPayload().getChannel();
    }

    String getEnv() {
        return config.getPayload().getEnv();
    }

    /**
     * Picks the first non-null config whose slot equals this slot ignoring case, so slot "TOP"
     * matches "top". With no configs or no match, pageConfig keeps its prior value.
     */
    void findSlotConfig() {
        List<MonetizationVO.Payload.DFPPageConfig> slots = MonetizationConfigManager.getInstance().getPageConfigs(page);

        if (slots == null || slots.size() == 0)
            return;

        for (MonetizationVO.Payload.DFPPageConfig slotConfig : slots) {
            if (slotConfig != null && !TextUtils.isEmpty(slotConfig.getSlot()) && slotConfig.getSlot().equalsIgnoreCase(slot)) {
                pageConfig = slotConfig;
                break;
            }
        }
    }

    abstract void configureAdUnit();

    public void requestEligibility() {
        new PrequalEligibilityFetcher().fetchEligibility(this);
    }

    /**
     * Adds the stored DC segment id under dcSegmentKey. It does nothing when the application or
     * its preference helper is missing or no id is stored. adRequestBuilder must already be
     * created.
     */
    void applyDcSegment() {
        if (MelvivexPhoneApplication.getInstance() == null || MelvivexPhoneApplication.getInstance().getPreferenceHelper() == null)
            return;

        if (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getDCSegmentId())) {
            PreferenceHelper helper = MelvivexPhoneApplication.getInstance().getPreferenceHelper();
            adRequestBuilder.g(dcSegmentKey, helper.getDCSegmentId());
            // The stored segment is cleared once it matches the one submitted for prequalification.
            if (MelvivexPhoneApplication.getConfig() != null &&
                    helper.getDCSegmentId().equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getPrequalSubmittedSegId())) {
                helper.setDCSegmentId(null);
            }
        }
    }

    /**
     * Field initializers run before any constructor body, so this value is replaced by "/" plus
     * the configured network id before configureAdUnit reads it; network id 123 gives "/123".
     */
    String networkPath = "/YOUR_NETWORK_ID";
    /**
     * Subclasses pass these keys as the first argument of the builder's g, each paired with its
     * env, config or product value.
     */
    String channelKey = "channel";
    String envKey = "env";

    String posKey = "pos";
    String brandKey = "brd";

    String pthmKey = "pthm";
    String pcatKey = "pcat";
    String psubKey = "psub";
    String pgrpKey = "pgrp";

    String sportsTeamKey = "spt";
    String sportsLeagueKey = "spl";
    String genderKey = "gen";
    String ageKey = "age";
    String occasionKey = "occ";
    String silhouetteKey = "sil";
    String pgtypeKey = "pgtype";

    String ageRangeKey = "arng";
    String childAgeRangeKey = "crng";
    String sizeRangeKey = "srng";
    String fitKey = "fit";
    String legOpeningKey = "leg";
    String trendKey = "trnd";
    String featureKey = "featr";
    String activityKey = "act";
    String bodyTypeKey = "bod";
    String flavorKey = "flav";
    String searchKey = "search";

    private String dcSegmentKey = "dc_seg";

    /**
     * Posting to the main looper runs buildAdRequest and the view's e call on the UI thread,
     * whatever thread this callback arrives on. buildAdRequest must come first because it assigns
     * request.
     */
    @Override
    public void onEligibiltyRetrival() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildAdRequest();
                adView.e(request);
            }
        });

    }

    String tag;

    /**
     * Used for banners without product data: monetization, view and tag stay null, so
     * configureAdUnit on this path must not read them.
     */
    BaseBannerAd(Context context, String slot, BannerPage page) {
        this.slot = slot;
        this.page = page;
        findSlotConfig();
        createAdView(context);

        config = MonetizationConfigManager.getInstance().getConfig();
        networkPath = "/" + config.getPayload().getNetworkId();
        adView.setClickable(true);
        configureAdUnit();
        initAdListener();
        AppLogger.logError(LOG_TAG, "DVM__ Banner Loaded for : " + page.toString() + " on slot " + slot);
    }
}
