/*
 * Static entry points that each construct one banner type, passing the caller's context,
 * monetization data, search text, container view and close button straight through to the matching
 * constructor. Banners built on AbstractBanner finish their size, ad unit and request setup during
 * construction, so callers only need to call loadBanner on the result.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

public class BannerFactory {
	
	public static HomeBanner getHomeBanner(Context context) {
		HomeBanner homeBanner = new HomeBanner(context);
		return homeBanner;
	}
	
	public static StoreLocatorBanner getStoreLocatorBanner(Context context, ImageView closeDFP) {
		StoreLocatorBanner storeLocatorBanner = new StoreLocatorBanner(context, closeDFP);
		return storeLocatorBanner;
	}
	
	public static PDPBanner getPDPBanner(Context context, ProductDetailVO.Payload.Product.Monetization monetizationO) {
		PDPBanner pdpBanner = new PDPBanner(context, monetizationO);
		return pdpBanner;
	}
	
	public static PMPBanner getPMPBanner(Context context ,ProductMatrixVO.Payload.Monetization monetizationO, View view, ImageView closeDFP) {
		PMPBanner pmpBanner = new PMPBanner(context, monetizationO, view, closeDFP	);
		return pmpBanner;
	}
	
	public static SearchBanner getSearchBanner(Context context ,ProductMatrixVO.Payload.Monetization monetizationO, String enteredText, View view, ImageView closeDFP) {
		SearchBanner searchBanner = new SearchBanner(context, monetizationO, enteredText, view, closeDFP);
		return searchBanner;
	}
	
	/**
	 * Takes no monetization data; only the entered search text, the container view and the close
	 * button are passed on.
	 */
	public static ZeroSearchBanner getzeroSearchBanner(Context context, String enteredText, View view, ImageView closeDFP) {
		ZeroSearchBanner zerosearchBanner = new ZeroSearchBanner(context, enteredText, view,closeDFP);
		return zerosearchBanner;
	}
		
	/**
	 * Reuses product-detail monetization data, which must be non-null because CollectionBanner
	 * reads it while it is being constructed.
	 */
	public static CollectionBanner getCollectionBanner(Context context,ProductDetailVO.Payload.Product.Monetization monetizationO) {
		CollectionBanner collectionBanner = new CollectionBanner(context, monetizationO);
		return collectionBanner;
	}
}
