/*
 * Static factory for banner ad objects: each method forwards its arguments unchanged to one
 * constructor and returns the new instance.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

/**
 * Declared abstract although it holds only static methods, so it is never instantiated.
 */
public abstract class BannerAdFactory {

    /**
     * Go by the returned types, not the method names: this one yields a SearchBannerTask,
     * createHomeBanner a StoreBannerTask and createProductViewBanner a ZeroSearchBannerTask.
     */
    public static SearchBannerTask createProductBanner(Context context, ProductMatrixVO.Payload.Monetization monetization, String tag, View view, String adUnit) {
        return new SearchBannerTask(context, monetization, tag, view, adUnit);
    }

    public static StoreBannerTask createHomeBanner(Context context, String adUnit) {
        return new StoreBannerTask(context, adUnit);
    }

    public static PmpBannerAd createPmpBanner(Context ctx, ProductMatrixVO.Payload.Monetization monetization, View view, String adUnit) {
        return new PmpBannerAd(ctx, monetization, view, adUnit);
    }

    public static FilterBannerAd createFilterBanner(Context ctx, ProductMatrixVO.Payload.Monetization monetization, String adUnit) {
        return new FilterBannerAd(ctx, monetization, adUnit);
    }

    public static ZeroSearchBannerTask createProductViewBanner(Context context, String tag, View view, String adUnit) {
        return new ZeroSearchBannerTask(context, tag, view, adUnit);
    }

}
