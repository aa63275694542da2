package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.monetization.AdBanner;
import com.melvivex.mcommerce.opal.monetization.AdBannerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * <P>
 *
 * This ViewHolder defines PMP inline the AdBanner and helps to perform
 * DataBinding to the View.</P>
 *
 * <p>
 *
 * This class is responsible for loading the ad banners from the
 * monetization data of the product response and reusing them per key<br>
 * </p>
 */
public class PMPAdBannerHolder extends PMPBaseItemViewHolder {

    /**
     * Banners are cached per key for the lifetime of this holder. A recycled holder reattaches a
     * banner instead of creating it again.
     */
    private Map<String, AdBanner> bannerMap = new HashMap<String, AdBanner>();
    private LinearLayout linearLayout;

    public PMPAdBannerHolder(View itemView) {
        super(itemView);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.dfp_view_layout);
    }

    public void loadAdBanner(ProductMatrixVO.Payload.Monetization monetization, String key, boolean isDfpUrlNotNull, String dfpUrl) {
        // The first bind for a key creates the banner, attaches it, loads it once and caches it.
        if(!bannerMap.containsKey(key)) {
            linearLayout.removeAllViews();
            AdBanner adBanner;
            // A DFP URL selects the factory overload that takes it.
            if (isDfpUrlNotNull) {
                adBanner = AdBannerFactory.createAdBanner(itemView.getContext(), monetization, dfpUrl, null, key);
                linearLayout.addView(adBanner.getView());
            } else {
                adBanner = AdBannerFactory.createAdBanner(itemView.getContext(), monetization, null, key);
                linearLayout.addView(adBanner.getView());
            }
            adBanner.load();
            bannerMap.put(key, adBanner);
        }else{
            // Any previous banner is cleared so that only one banner view sits in the layout. The
            // cached banner is not loaded again.
            linearLayout.removeAllViews();
            linearLayout.addView(bannerMap.get(key).getView());
        }
    }


}
