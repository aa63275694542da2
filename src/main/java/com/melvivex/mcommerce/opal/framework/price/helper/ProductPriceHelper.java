/*
 * Converts prices from product detail responses and from the pricing API into parts of
 * CommonPriceModel, for subclasses of this abstract helper. The SKU-level method reads either the
 * online SKU price or the first store's price. It sets a suppression text, a sale or clearance
 * label with its price, and the regular price. The product-level method fills the same model from
 * a product price, or adds a store promotion to it, while the list method builds a model holding
 * at most one current and one future price. Each method returns null for a null, mismatched or
 * priceless input, so callers must check the result.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.utils.PriceUtil;
import com.melvivex.mcommerce.opal.framework.vo.PricingVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.List;

/**
 * Shared conversion of product detail and pricing API prices into the common price model.
 *
 */
public abstract class ProductPriceHelper extends CommonPriceHelper {

	/**
	 * Helper method to set the current price model from a SKU: the SKU price online, or the first store's price
	 * when in store.
	 *
	 * @param currentPrice the model to fill
	 * @param price the SKU
	 * @param isInstore whether the store price is used
	 * @return the filled model, or null when no usable price is found
	 */
	protected CommonPriceModel.CurrentPriceModel setCurrentPriceModelSkuLevelPricing(CommonPriceModel.CurrentPriceModel currentPrice,ProductDetailVO.Payload.Product.SKU price,boolean isInstore) {

		//Checking the null object at the beginning of the method
		if(null == price){
			// A null SKU yields null; otherwise currentPrice must be non-null, since its setters
			// are called without a check.
			currentPrice = null;
			return currentPrice;
		}

		// The online branch reads only the SKU's own price; the in-store branch reads only the
		// first store's price.
		if(!isInstore){

			if (price.getPrice() != null){

				// Suppression takes priority and blocks the sale and clearance fields. Clearance
				// is checked before sale, so a SKU with clearance "9.99" and sale "12.99" gets the
				// "Clearance" label and the formatted "9.99".
				if(price.getPrice().isSuppressed()){
					currentPrice.setIsSuppressed(true);
					currentPrice.setSuppressPriceText("For price, Add to Bag");

				}else if(!TextUtils.isEmpty(price.getPrice().getClearancePrice())){

					currentPrice.setSaleClearancePriceLabel("Clearance");
					currentPrice.setSaleClearancePrice(PriceUtil.getDecimalFormattedPrice(price.getPrice().getClearancePrice()));

				}else if(!TextUtils.isEmpty(price.getPrice().getSalePrice())){
					currentPrice.setSaleClearancePriceLabel("SALE");
					currentPrice.setSaleClearancePrice(PriceUtil.getDecimalFormattedPrice(price.getPrice().getSalePrice()));
				}

				// The regular price and its label are set whether or not the price is suppressed.
				if(!TextUtils.isEmpty(price.getPrice().getRegularPrice())){
					currentPrice.setRegularOriginalPrice(PriceUtil.getDecimalFormattedPrice(price.getPrice().getRegularPrice()));
				}

				if(!TextUtils.isEmpty(price.getPrice().getRegularPriceType())){
					currentPrice.setRegularOriginalPriceLabel(price.getPrice().getRegularPriceType());
				}


			}else{
				// With no price object the passed-in model is discarded and null is returned.
				currentPrice = null;
			}

		}else{

			// Each link of the chain is checked so that no null reaches the storePrice reads
			// below.
			if(price.getStoreInfo() != null &&
					price.getStoreInfo().getStores() != null
					&& !price.getStoreInfo().getStores().isEmpty()
					&& price.getStoreInfo().getStores().get(0) !=null
					&& ((ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores) price.getStoreInfo().getStores().get(0)).getStorePrice() != null){

				ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores.StorePrice storePrice = ((ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores) price.getStoreInfo().getStores().get(0)).getStorePrice();

				// At least one of sale, clearance or regular price must be present; a store price
				// carrying only a regular price type still yields null.
				if(!TextUtils.isEmpty(storePrice.getSalePrice()) || !TextUtils.isEmpty(storePrice.getClearancePrice()) || !TextUtils.isEmpty(storePrice.getRegularPrice())){

					// Suppression here comes from the SKU's online price object, not from the
					// store price, and uses in-store wording.
					if(price.getPrice() != null && price.getPrice().isSuppressed()){

						currentPrice.setIsSuppressed(true);
						currentPrice.setSuppressPriceText("Price Available In Store Only");
					}

					if (null != storePrice) {

						// This reads the model's flag back, so suppression set just above, or
						// already present on the passed-in model, blocks sale, clearance and
						// promotion.
						if(!currentPrice.isSuppressed()){

							if(!TextUtils.isEmpty(storePrice.getClearancePrice())){

								currentPrice.setSaleClearancePriceLabel("Clearance");
								currentPrice.setSaleClearancePrice(PriceUtil.getDecimalFormattedPrice(storePrice.getClearancePrice()));

							}else if(!TextUtils.isEmpty(storePrice.getSalePrice())){

								currentPrice.setSaleClearancePriceLabel("SALE");
								currentPrice.setSaleClearancePrice(PriceUtil.getDecimalFormattedPrice(storePrice.getSalePrice()));

							}

							if(!TextUtils.isEmpty(storePrice.getPromotion())){
								currentPrice.setPromotion(storePrice.getPromotion());
							}
						}

						// As online, the regular price and its type are applied even to a
						// suppressed model.
						if(!TextUtils.isEmpty(storePrice.getRegularPrice())){
							currentPrice.setRegularOriginalPrice(PriceUtil.getDecimalFormattedPrice(storePrice.getRegularPrice()));
						}

						if(!TextUtils.isEmpty(storePrice.getRegularPriceType())){
							currentPrice.setRegularOriginalPriceLabel(storePrice.getRegularPriceType());
						}



					}else{
						currentPrice = null;
					}


				}else{
					currentPrice = null;
				}
			}else{
				currentPrice = null;
			}


		}


		return currentPrice;

	}

	/**
	 * Applies a product detail price or a pricing API store price to the current price model.
	 */
	protected CommonPriceModel.CurrentPriceModel setCurrentPriceModelProductLevelPricing(CommonPriceModel.CurrentPriceModel currentPrice,Object obj) {

		if(obj instanceof ProductDetailVO.Payload.Product.Price){
			ProductDetailVO.Payload.Product.Price response = (ProductDetailVO.Payload.Product.Price) obj;

			// The sale label is taken from the response's sale price status rather than fixed
			// text, and only when the price is not suppressed.
			if(response.isSuppressed()){

				currentPrice.setIsSuppressed(true);
				currentPrice.setSuppressPriceText("For price, Add to Bag");

			}else if(!TextUtils.isEmpty(response.getSalePriceStatus())){
				currentPrice.setSaleClearancePriceLabel(response.getSalePriceStatus());

				// Stays empty when neither clearance nor sale is present, so no sale price is set.
				// Clearance is preferred, and generateTrimmedPrice is used here instead of decimal
				// formatting.
				String salePrice = "";

				if(!TextUtils.isEmpty(response.getClearancePrice())){

					salePrice = PriceUtil.generateTrimmedPrice(response.getClearancePrice());

				}else if(!TextUtils.isEmpty(response.getSalePrice())){

					salePrice = PriceUtil.generateTrimmedPrice(response.getSalePrice());

				}

				if(!TextUtils.isEmpty(salePrice)){
					currentPrice.setSaleClearancePrice(salePrice);
				}
			}


			// The regular price is copied unformatted, even when suppressed.
			if(!TextUtils.isEmpty(response.getRegularPrice())){

				currentPrice.setRegularOriginalPrice(response.getRegularPrice());

			}

		}else if(null != obj && obj instanceof PricingVO.Payload.Product.Store.Price){

			// Only the promotion is taken from a store price, and only when it is a non-empty
			// String and the model is not already suppressed. Apply suppression before calling
			// with this type.
			PricingVO.Payload.Product.Store.Price response = (PricingVO.Payload.Product.Store.Price) obj;
			if(response.getPromotion() instanceof String && !TextUtils.isEmpty((String)response.getPromotion()) && !currentPrice.isSuppressed()){
				currentPrice.setPromotion((String)response.getPromotion());
			}

		}else{
			// Null or any other type yields null.
			currentPrice = null;
		}


		return currentPrice;

	}

	/**
	 * check the object type for performing the corresponding conversion
	 *
	 * @param obj
	 * @return CommonPriceModel
	 */
	@SuppressWarnings("unchecked")
	protected  CommonPriceModel convertFuturePriceNetworkToLocalModel(Object obj) {

		// The unchecked cast is backed by the per-element instanceof test below, which also skips
		// null entries.
		if (null != obj && obj instanceof List<?>) {


			CommonPriceModel commonPriceModel = new CommonPriceModel();

			List <PricingVO.Payload.Product.Store.Price> networkModel=(List<PricingVO.Payload.Product.Store.Price>) obj;

			// An empty list returns a model with neither current nor future price, not null.
			if (!networkModel.isEmpty()) {


				for (int i = 0; i < networkModel.size(); i++) {

					if (networkModel.get(i) instanceof PricingVO.Payload.Product.Store.Price) {

						PricingVO.Payload.Product.Store.Price price = networkModel.get(i);
						if(price != null){

							// The first current entry fills the current price and the first
							// non-current entry fills the future price. For [future A, current B,
							// future C], B becomes the current price, A the future price, and C is
							// ignored.
							if (price.getIsCurrentPrice() && null == commonPriceModel.getCurrentPrice()) {

								// The current price built here carries only the suppression flag;
								// its amounts are filled by the other methods.
								CommonPriceModel.CurrentPriceModel newCurrentPrice = new CommonPriceModel.CurrentPriceModel();

								Object promoObj = price.getPromotion();
								if (promoObj != null && promoObj instanceof String) {
									// The price counts as suppressed if its flag is set or if
									// PriceUtil.isPriceSuppressed accepts the String promotion.
									newCurrentPrice.setIsSuppressed(price.getIsSuppressed()
											|| PriceUtil.isPriceSuppressed((String)promoObj));
								} else {
									newCurrentPrice.setIsSuppressed(price.getIsSuppressed());
								}

								commonPriceModel.setCurrentPrice(newCurrentPrice);


							} else if (!price.getIsCurrentPrice() && null == commonPriceModel.getFuturePrice()) {

								CommonPriceModel.FuturePrice newFuturePrice = new CommonPriceModel.FuturePrice();

								newFuturePrice.setDisplayBegDateTime(price.getDisplayBegDateTime());
								newFuturePrice.setDisplayEndDateTime(price.getDisplayEndDateTime());
								newFuturePrice.setCurrentPrice(price.getIsCurrentPrice());

								Object promoObj = price.getPromotion();
								if (promoObj != null && promoObj instanceof String) {
									newFuturePrice.setIsSuppressed(price.getIsSuppressed()
											|| PriceUtil.isPriceSuppressed( (String)promoObj));
								} else {
									newFuturePrice.setIsSuppressed(price.getIsSuppressed());
								}

								newFuturePrice.setPriceCode(price.getPriceCode());

								if (price.getPromotion() != null &&price.getPromotion() instanceof String) {
									newFuturePrice.setPromotion( (String)price.getPromotion());
								}

								if (price.getSalePrice() != null) {

									// SalePrice is an inner class, so it is created through the
									// commonPriceModel instance.
									CommonPriceModel.SalePrice newSalePrice = commonPriceModel.new SalePrice();

									if(price.getSalePrice().getMaxPrice() != null){
										newSalePrice.setMaxPrice(price.getSalePrice().getMaxPrice());
									}

									if(price.getSalePrice().getMinPrice() != null){
										newSalePrice.setMinPrice(price.getSalePrice().getMinPrice());
									}

									newFuturePrice.setSalePrice(newSalePrice);

								} 

								// finally set the NEW future price object
								commonPriceModel.setFuturePrice(newFuturePrice);
							}

						}

					}

				}

			}

			// Returned even when no entry matched.
			return commonPriceModel; 

		}

		// Anything that is not a List gives null.
		return null;
	}

}
