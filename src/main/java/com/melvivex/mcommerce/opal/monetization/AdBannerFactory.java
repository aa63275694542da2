package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

/**
 * Banners by the page they sit on: a search result list (with the search text), a product list,
 * a collection page. The slot names the page's banner place; size and position come from the
 * monetization config of that page kind. Nothing is fetched until the banner's load.
 */
public class AdBannerFactory {

	/** A search result list's banner, targeted with the searched text; view (may be null) hides when no ad comes. */
	public static AdBanner createAdBanner(Context context, ProductMatrixVO.Payload.Monetization monetization,
			String searchText, View view, String slot) {
		return new AdBanner(new SearchBanner(context, monetization, searchText, view, null));
	}

	/** A product list's banner; view (may be null) hides when no ad comes. */
	public static AdBanner createAdBanner(Context context, ProductMatrixVO.Payload.Monetization monetization,
			View view, String slot) {
		return new AdBanner(new PMPBanner(context, monetization, view, null));
	}

	/** A collection page's banner. */
	public static AdBanner create(Context context, ProductDetailVO.Payload.Product.Monetization monetization, String slot) {
		return new AdBanner(new CollectionBanner(context, monetization));
	}
}
