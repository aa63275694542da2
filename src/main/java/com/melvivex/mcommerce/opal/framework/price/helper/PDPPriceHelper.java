package com.melvivex.mcommerce.opal.framework.price.helper;

import android.graphics.Color;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.PricingVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.List;

/**
 * Helper class will be helpful for PDP product and pricing API Response to create two price Display model 1.
 * CurrentPriceDisplayModel - normal current price 2. FuturePriceDisplayModel - Future price offer functionality
 * 
 */
public class PDPPriceHelper extends ProductPriceHelper{

	/**
	 * Index of the product API price in the list input; index 0 must hold it.
	 */
	private static final int PRODUCT_API = 0;

	private static final int PRICE_API = 1;

	private boolean mIsFromInstore;

	/**
	 * isFromInstore stops the list input from building any model. For SKU input it switches to the
	 * first store's price.
	 */
	public PDPPriceHelper(boolean isFromInstore){
		mIsFromInstore = isFromInstore;
	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object input) {

		CommonPriceModel commonPriceModel = null;

		// Input is a list holding the product price at index 0 and an optional pricing store price
		// at index 1, or a single SKU. Any other type returns null.
		if (input instanceof List<?>) {
			// 0th index for ProductDetail object And 1st index for PricingVO
			// Object
			List<Object> models = (List<Object>) input;

			// input validation for product & Price Object
			if (!mIsFromInstore && null != models && !models.isEmpty()) {

				// Currency format/Regular Price calculation
				commonPriceModel = getCommonPriceModelProductLevelPricing(models);

			}

		}else if(input instanceof ProductDetailVO.Payload.Product.SKU){


			ProductDetailVO.Payload.Product.SKU sku = (ProductDetailVO.Payload.Product.SKU)input;

			if(null != sku){

				// Currency format/Regular Price calculation
				commonPriceModel = getCommonPriceModelSkuLevelPricing(sku);
			}

		}

		CurrentPriceDisplayModel currentPriceDisplayModel = null;

		if (null != commonPriceModel) {
			// The static type is CommonPriceModel, so this calls the protected overload rather
			// than recursing.
			currentPriceDisplayModel = createCurrentPriceDisplayModel(commonPriceModel);

		}

		return currentPriceDisplayModel;

	}

	/**
	 * Returns null when the SKU has no usable price, so the public method then returns null too.
	 */
	private CommonPriceModel getCommonPriceModelSkuLevelPricing(ProductDetailVO.Payload.Product.SKU sku) {

		CommonPriceModel commonPriceModel = new CommonPriceModel();
		CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel(); 
		currentPrice = setCurrentPriceModelSkuLevelPricing(currentPrice,sku,mIsFromInstore);

		if(null != currentPrice){
			commonPriceModel.setCurrentPrice(currentPrice);
		}else{
			commonPriceModel = null;
		}


		return commonPriceModel;
	}

	/**
	 * Builds the CommonPriceModel from a list holding the product price (0th index, from the product API) and
	 * optionally the store price (1st index, from the pricing API).
	 * 
	 * @param models
	 *            the product and pricing API price objects
	 * @return the CommonPriceModel, or null when no current price could be built
	 */
	private CommonPriceModel getCommonPriceModelProductLevelPricing(List<Object> models) {

		if (null != models && !models.isEmpty()) {

			CommonPriceModel commonPriceModel = new CommonPriceModel();
			CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel();

			// 0th index for ProductDetail object Product.Price
			if (models.get(0) instanceof ProductDetailVO.Payload.Product.Price) {
				ProductDetailVO.Payload.Product.Price response = (ProductDetailVO.Payload.Product.Price) models.get(0);
				// Index 0 sets suppression, sale or clearance, and regular price. It must run
				// before index 1, because the promotion step there reads the suppressed flag set
				// here. If index 0 is not a Price, the model stays empty but non-null.
				currentPrice = setCurrentPriceModelProductLevelPricing(currentPrice,response);
			}

			// 1st index for PricingVO Store.Price
			if (models.size() > 1) {
				if (models.get(1) instanceof PricingVO.Payload.Product.Store.Price) {
					PricingVO.Payload.Product.Store.Price response = (PricingVO.Payload.Product.Store.Price) models.get(1);
					// Index 1 only adds the promotion, and only when the price is not suppressed.
					// The type check keeps the helper from returning null for other objects.
					currentPrice = setCurrentPriceModelProductLevelPricing(currentPrice,response);
				}
			}

			// setting the network model into our network Model
			if (null != currentPrice) {
				commonPriceModel.setCurrentPrice(currentPrice);
			} else {
				// in error case we send null to client
				commonPriceModel = null;
			}


			return commonPriceModel;

		}

		return null;
	}

	@Override
	protected CurrentPriceDisplayModel createCurrentPriceDisplayModel(CommonPriceModel commonPriceModel) {

		if (null != commonPriceModel) {

			CommonPriceModel.CurrentPriceModel currentPrice = commonPriceModel.getCurrentPrice();

			if (null != currentPrice) {

				CurrentPriceDisplayModel currentPriceDisplayModel = new CurrentPriceDisplayModel();
				// The helpers read the current price only; a model with no sale or regular fields
				// still yields a display model.
				currentPriceDisplayModel.setSalePrice(getSaleClearanceWithPromotion(currentPrice));
				currentPriceDisplayModel.setSalePriceTextColor(getSaleClearancePriceTextColor(currentPrice));
				currentPriceDisplayModel.setRegularPrice(getRegularOriginalPrice(currentPrice));

				return currentPriceDisplayModel;
			}
		}
		return null;

	}

	/**
	 * Convenience method for network object to local model Object conversion Separate conversion for PDP as JSON
	 * parsing for Future price offer has been changed
	 * 
	 * @param input
	 *            the pricing API price list
	 * @return Will return the FuturePriceDisplayModel
	 * @see FuturePriceDisplayModel
	 */
	@Override
	public FuturePriceDisplayModel createFuturePriceDisplayModel(Object input) {

		CommonPriceModel commonPriceModel = convertFuturePriceNetworkToLocalModel(input);

		FuturePriceDisplayModel futurePriceDisplayModel = null; // Initial objet as null

		if (null != commonPriceModel){
			// Both halves are required. The converter takes the first current and the first future
			// entry in the list, and an empty list gives neither, so the result is null.
			if (null != commonPriceModel.getCurrentPrice() && null != commonPriceModel.getFuturePrice()) {

				futurePriceDisplayModel = calculateFuturePriceDisplayModel(commonPriceModel);

				if (null != futurePriceDisplayModel) {

					// Each strip field is overridden only when config supplies it; otherwise the
					// value from calculateFuturePriceDisplayModel stays. Color.parseColor throws
					// IllegalArgumentException for an unparseable string, and that leaves this
					// method.
					ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();

					if (null != config.getSpecificOfferPDPBackgroundColor()) {
						futurePriceDisplayModel.setStripDisplayBackgroundColor(Color.parseColor(config
								.getSpecificOfferPDPBackgroundColor()));
					} // PDP specific Background color set

					if (null != config.getSpecificOfferPDPPriceColor()) {
						futurePriceDisplayModel.setStripPriceColor(Color.parseColor(config
								.getSpecificOfferPDPPriceColor()));
					} // PDP specific Price color set

					if (null != config.getSpecificOfferPDPDisplayTextColor()) {
						futurePriceDisplayModel.setStripDisplayNameColor(Color.parseColor(config
								.getSpecificOfferPDPDisplayTextColor()));
					} // PDP specific Price Display Name Color set

					if (null != config.getSpecificOfferPDPPriceDisplayName()) {
						futurePriceDisplayModel.setStripDisplayName(config.getSpecificOfferPDPPriceDisplayName());
					} // PDP specific Price Display Name set

					// The start day text and its colour are shared with PMP, unlike the
					// PDP-specific keys above.
					if (null != config.getSpecificOfferStartDayText()) {
						futurePriceDisplayModel.setStripSaleStartTxt(config.getSpecificOfferStartDayText());
					} // PD-PMP Specific Start day text
					
					if (null != config.getSpecificOfferStartDayTextColor()) {
						futurePriceDisplayModel.setStripSaleStartTxtColor(Color.parseColor(config
								.getSpecificOfferStartDayTextColor()));
					} // PD-PMP Specific Start day text color
				}

			}
		}

		return futurePriceDisplayModel;

	}

}
