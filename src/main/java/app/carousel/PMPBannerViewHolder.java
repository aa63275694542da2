/*
 * Shows one banner slot in a list. The slot holds either a direct image banner with its own
 * impression and click tracking, or an ad view built by BannerAdFactory and cached per key.
 * bindBanner swaps in a Coil-loaded image, reports an impression through sendClientEvent at most
 * once per banner object, and on tap reports a click and opens the click-through link.
 * bindMonetization places an ad view instead, reusing the one stored in loadedBanners when the key
 * was seen before. Both paths clear bannerLayout first, so a recycled holder never shows two
 * banners at once.
 */
package app.carousel;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ads.BaseBannerAd;
import ads.BannerAdFactory;
import ads.MonetizationConfigManager;

import app.kmn.ads.AdEventHelper;

import coil.Coil;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.PMPBannerVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.kmn.models.AdSpace;
import com.melvivex.mcommerce.opal.kmn.models.ClientEventRequest;
import com.melvivex.mcommerce.opal.kmn.models.EventType;
import com.melvivex.mcommerce.opal.kmn.models.PromotionType;
import com.melvivex.mcommerce.opal.monetization.BannerPage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PMPBannerViewHolder extends BaseViewHolder {

    private LinearLayout bannerLayout;
    private View recommendedView;
    /**
     * Maps a caller-supplied key to the BaseBannerAd created for it. A holder rebound to the same
     * key shows the same ad view instead of building and requesting a new one. Entries are never
     * removed here.
     */
    private Map loadedBanners;

    public PMPBannerViewHolder(@NonNull View itemView) {
        super(itemView);
        // recommendedView is the whole row, handed to the banner factory together with the key.
        recommendedView = itemView;
        loadedBanners = new HashMap();
        bannerLayout = itemView.findViewById(R.id.dfp_view_layout);
    }

    public void bindBanner(final PMPBannerVO.PMPBanner banner){
        // A missing banner or an empty asset URL leaves the slot empty rather than showing an
        // image left from an earlier bind.
        if(banner == null || TextUtils.isEmpty(banner.getAsset_url())){
            bannerLayout.removeAllViews();
        }else {
            bannerLayout.removeAllViews();
            ImageView productBanner = new ImageView(MelvivexPhoneApplication.getContext());
            productBanner.setVisibility(View.VISIBLE);
            productBanner.setAdjustViewBounds(true);
            productBanner.setTag(banner.getAsset_url());
            Coil.imageLoader(MelvivexPhoneApplication.getContext()).enqueue(new coil.request.ImageRequest.Builder(MelvivexPhoneApplication.getContext())
                    .data(banner.getAsset_url()).target(productBanner).build());
            bannerLayout.addView(productBanner);
            // The impression flag lives on the banner object. Scrolling the same banner back into
            // view does not report again, but a new banner object with the same tracker would.
            if (!TextUtils.isEmpty(banner.getImpression_tracker()) && !banner.getImpressionFired()) {
                ClientEventRequest clientEventRequest = AdEventHelper.buildClientEventRequest(EventType.IMPRESSION, banner.getAdLocation(), null, null, banner.getImpression_tracker(), AdSpace.PMP, PromotionType.BANNER, Collections.EMPTY_LIST);
                // Fire and forget: sendClientEvent ignores both the response and any failure.
                sendClientEvent("/kmn/event/client", clientEventRequest);
                // Set once the request is queued, not once it succeeds, so a failed send is not
                // repeated.
                banner.setImpressionFired(true);
            }
            bannerLayout.setClickable(true);
            productBanner.setClickable(true);
            productBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banner != null) {
                        if (!TextUtils.isEmpty(banner.getClick_tracker())) {
                            ClientEventRequest clientEventRequest = AdEventHelper.buildClientEventRequest(EventType.CLICK, banner.getAdLocation(), null, null, banner.getClick_tracker(), AdSpace.PMP, PromotionType.BANNER, Collections.EMPTY_LIST);
                            sendClientEvent("/kmn/event/client", clientEventRequest);
                        }
                        // The tracker event and the navigation are independent. A banner with only
                        // a click tracker is reported but opens nothing, and one with only a
                        // click-through opens the link without reporting.
                        if (!TextUtils.isEmpty(banner.getClickthru())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(banner.getClickthru()));
                            // The activity is started from the application context rather than an
                            // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MelvivexPhoneApplication.getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public void  bindMonetization(ProductMatrixVO.Payload.Monetization monetization, String key, boolean isSearchPage, String autoUnitId){
        BaseBannerAd baseBannerAd;
        // On the first bind for a key the ad is created. The view is added, eligibility requested
        // and the ad cached only when the page config for slot index 0 exists and its slot is
        // enabled. If the slot is disabled nothing is cached, so the next bind with this key tries
        // again.
        if(!loadedBanners.containsKey(key)){
            bannerLayout.removeAllViews();
            if(isSearchPage) {
                // Search pages use the product banner with autoUnitId and the SEARCH_BANNER
                // config. Other pages use the PMP banner and the PMP_BANNER config.
                baseBannerAd = BannerAdFactory.createProductBanner(itemView.getContext(), monetization, autoUnitId, recommendedView, key);
                MonetizationVO.Payload.DFPPageConfig dfpPageConfig = MonetizationConfigManager.getInstance().getPageConfig(BannerPage.SEARCH_BANNER, 0);
                if (baseBannerAd != null && dfpPageConfig != null && MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.SEARCH_BANNER, dfpPageConfig.getSlot())) {
                    bannerLayout.addView(baseBannerAd.getAdView());
                    baseBannerAd.requestEligibility();
                    loadedBanners.put(key, baseBannerAd);
                }
            }else{
                baseBannerAd = BannerAdFactory.createPmpBanner(itemView.getContext(),monetization,recommendedView,key);
                MonetizationVO.Payload.DFPPageConfig dfpPageConfig = MonetizationConfigManager.getInstance().getPageConfig(BannerPage.PMP_BANNER, 0);
                if (dfpPageConfig != null && MonetizationConfigManager.getInstance().isSlotEnabled(BannerPage.PMP_BANNER, dfpPageConfig.getSlot())) {
                    bannerLayout.addView(baseBannerAd.getAdView());
                    baseBannerAd.requestEligibility();
                    loadedBanners.put(key, baseBannerAd);
                }
            }
        } else {
            bannerLayout.removeAllViews();
            // Cached path: the stored ad view is attached again without calling requestEligibility
            // a second time.
            BaseBannerAd productBannerAd = (BaseBannerAd) loadedBanners.get(key);
            bannerLayout.addView(productBannerAd.getAdView());
        }
    }

    /**
     * Queues the request asynchronously through Retrofit's enqueue, and the caller is never told
     * whether it succeeded.
     */
    public void sendClientEvent(String url, ClientEventRequest clientEventRequest) {
        MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder().getKMNProductService().sendEventForwarding(url, clientEventRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }
}
