/*
 * Builds the price display models for the collection details screen from product API price
 * objects. The current-price input may be a list of product-level prices (read only when not
 * in-store), a single product-level Price or a SKU. Each becomes a CommonPriceModel holding only a
 * current price, which the CommonPriceModel overload turns into sale text with promotion, a sale
 * text color and a regular price. The future-price input goes through the inherited conversion and
 * calculateFuturePriceDisplayModel, and the configured PDP specific-offer colors and texts are
 * then applied to the strip. The in-store flag is fixed at construction and read only by the
 * current-price path.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.graphics.Color;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.List;

/**
 * This {@link IPriceHelper} will be used by Collection Details module.
 * 
 */
public class CollectionPriceHelper extends ProductPriceHelper {

	/**
	 * Index of the element read from a product API price list; only the first element is ever
	 * used.
	 */
	private static final int PRODUCT_API = 0;
	/**
	 * Set once by the constructor; when true a List input to createCurrentPriceDisplayModel is not
	 * read, and the flag is passed on to SKU-level pricing.
	 */
	private boolean mIsFromInstore;

	/**
	 * @param from_instore
	 */
	public CollectionPriceHelper(boolean from_instore) {
		mIsFromInstore = from_instore;
	}

	@Override
	public FuturePriceDisplayModel createFuturePriceDisplayModel(Object future) {

		FuturePriceDisplayModel displayModel = null;

		if (future != null) {
			CommonPriceModel priceModel = convertFuturePriceNetworkToLocalModel(future);
			// Both the current and the future part must come out of the conversion, otherwise null
			// is returned and no strip is shown.
			if (priceModel != null
					&& priceModel.getCurrentPrice() != null
					&& priceModel.getFuturePrice() != null) {
				displayModel = calculateFuturePriceDisplayModel(priceModel);

				// Applying offer only from here.
				if (displayModel != null) {

					// A non-null display model means calculateFuturePriceDisplayModel read a
					// non-null config with the specific-offer list switched on; the config is read
					// again here for the PDP strip styling.
					ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();

					// Each value is applied only when its config string is non-empty, so the model
					// keeps its own value otherwise; Color.parseColor throws
					// IllegalArgumentException for a string it cannot parse.
					if (!TextUtils.isEmpty(config.getSpecificOfferPDPBackgroundColor())) {
						displayModel.setStripDisplayBackgroundColor(Color.parseColor(config.getSpecificOfferPDPBackgroundColor()));
					}
					if (!TextUtils.isEmpty(config.getSpecificOfferPDPPriceColor())) {
						displayModel.setStripPriceColor(Color.parseColor(config.getSpecificOfferPDPPriceColor()));
					}
					if (!TextUtils.isEmpty(config.getSpecificOfferPDPDisplayTextColor())) {
						displayModel.setStripDisplayNameColor(Color.parseColor(config.getSpecificOfferPDPDisplayTextColor()));
					}
					if (!TextUtils.isEmpty(config.getSpecificOfferPDPPriceDisplayName())) {
						displayModel.setStripDisplayName(config.getSpecificOfferPDPPriceDisplayName());
					}
					if (!TextUtils.isEmpty(config.getSpecificOfferStartDayText())) {
						displayModel.setStripSaleStartTxt(config.getSpecificOfferStartDayText());
					}
					if (!TextUtils.isEmpty(config.getSpecificOfferStartDayTextColor())) {
						displayModel.setStripSaleStartTxtColor(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
					}
				}
			}
		}

		return displayModel;
	}

	@Override
	public CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object current) {
		if (current != null) {
			// All we are expecting is either List<Price> or a single
			// ItemLevel price object. We will get From Instore price if call
			// from instore else we will get list of prices either ItemLevel or
			// ProductLevel.
			CommonPriceModel priceModel = null;
			// When in-store, a List input skips this branch and matches none of the type checks
			// below, so the result is null.
			if (!mIsFromInstore && current instanceof List<?>) {
				List<Object> priceList = (List<Object>) current;
				if (priceList != null && !priceList.isEmpty()) {
					// Only the first element is read, and the cast throws ClassCastException if it
					// is not a product-level Price.
					ProductDetailVO.Payload.Product.Price currentPrice = (ProductDetailVO.Payload.Product.Price) priceList.get(PRODUCT_API);
					if (currentPrice != null) {
						priceModel = getCommonPriceModelProductLevelPricing(currentPrice);
					}
				}
			} else if (current instanceof ProductDetailVO.Payload.Product.Price) {
				ProductDetailVO.Payload.Product.Price price = (ProductDetailVO.Payload.Product.Price) current;
				if (price != null) {
					priceModel = getCommonPriceModelProductLevelPricing(price);
				}
			} else if (current instanceof ProductDetailVO.Payload.Product.SKU) {
				// The SKU path is the only one that passes mIsFromInstore into the pricing
				// conversion.
				ProductDetailVO.Payload.Product.SKU currentPrice = (ProductDetailVO.Payload.Product.SKU) current;
				if (currentPrice != null) {
					priceModel = getCommonPriceModelSkuLevelPricing(currentPrice);
				}
			}

			if (priceModel != null) {
				// The static type CommonPriceModel selects the protected overload below, not this
				// method again.
				return createCurrentPriceDisplayModel(priceModel);
			}
		}

		return null;
	}

	/**
	 * Wraps a product-level price into a CommonPriceModel that has a current price and no future
	 * price, or returns null if the inherited setter yields null.
	 */
	private CommonPriceModel getCommonPriceModelProductLevelPricing(ProductDetailVO.Payload.Product.Price storeSkuPrice) {
		if (storeSkuPrice != null) {
			CommonPriceModel priceModel = new CommonPriceModel();
			// currentPrice
			CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel();
			currentPrice = setCurrentPriceModelProductLevelPricing(currentPrice, storeSkuPrice);

			if (currentPrice != null) {
				priceModel.setCurrentPrice(currentPrice);
				return priceModel;
			}
		}

		return null;
	}

	/**
	 * Same as the product-level wrapper, but builds the current price from a SKU and passes the
	 * in-store flag along.
	 */
	private CommonPriceModel getCommonPriceModelSkuLevelPricing(ProductDetailVO.Payload.Product.SKU storeSkuPrice) {
		if (storeSkuPrice != null) {
			CommonPriceModel priceModel = new CommonPriceModel();
			// currentPrice
			CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel();
			currentPrice = setCurrentPriceModelSkuLevelPricing(currentPrice, storeSkuPrice, mIsFromInstore);

			if (currentPrice != null) {
				priceModel.setCurrentPrice(currentPrice);
				return priceModel;
			}
		}

		return null;
	}

	/**
	 * The sale text carries the promotion. For example, label SALE with an empty sale price and
	 * promotion 'Buy 2' gives 'SALE Buy 2', and a suppressed price gives the suppress text alone.
	 * The color is black only for a 'Mixed' label and red otherwise.
	 */
	@Override
	protected CurrentPriceDisplayModel createCurrentPriceDisplayModel(
			CommonPriceModel priceModel) {
		CurrentPriceDisplayModel displayModel = null;
		if (priceModel != null) {
			CommonPriceModel.CurrentPriceModel currentPrice = priceModel.getCurrentPrice();
			if (currentPrice != null) {
				displayModel = new CurrentPriceDisplayModel();
				displayModel.setSalePrice(getSaleClearanceWithPromotion(currentPrice));
				displayModel.setSalePriceTextColor(getSaleClearancePriceTextColor(currentPrice));
				displayModel.setRegularPrice(getRegularOriginalPrice(currentPrice));
				return displayModel;
			}
		}

		return null;
	}
}
