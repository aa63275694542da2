/*
 * Turns a list of product matrix price entries into current and future price display models, with
 * the in-store flag set at construction deciding which entries apply. For the current price, each
 * entry is converted in list order and the first one that yields a display model is returned. For
 * the future price, only online lookups qualify: the first entry not flagged as current is
 * converted and passed to the inherited future price calculation. The result then gets the PMP
 * strip colours, name and start-day text from the app configuration.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.graphics.Color;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.utils.PriceUtil;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import java.util.List;

/**
 * Helper class will be helpful for PMP product and pricing API Response to create two price Display model 1.
 * CurrentPriceDisplayModel - normal current price 2. FuturePriceDisplayModel - Future price offer functionality
 *
 */
public class PMPPriceHelper extends CommonPriceHelper{

	/**
	 * Fixed per instance; it picks the in-store filtering and suppression text in the current
	 * price path and turns off the future price path entirely.
	 */
	private boolean mIsFromInstore;

	private static final String STATUS_CODE = "30";

	public PMPPriceHelper(boolean isFromInStore){
		mIsFromInstore=isFromInStore;
	}

	@SuppressWarnings("unchecked")
	@Override
	public FuturePriceDisplayModel createFuturePriceDisplayModel(Object input) {

		// The input must be a List or this cast throws; element types are not checked until the
		// loop reads them.
		List <ProductMatrixVO.Payload.Product.Prices> networkModel=(List<ProductMatrixVO.Payload.Product.Prices>) input;

		if(null!=networkModel && !networkModel.isEmpty()){ // checking both the null and not empty condition 
			for (ProductMatrixVO.Payload.Product.Prices price : networkModel) {

				// Non-null only for an online lookup and an entry whose current flag is false, so
				// entries flagged as current are passed over.
				CommonPriceModel commonPriceModel = convertFutureNetworkModelIntoLocalModel(price);
				
				if(null!=commonPriceModel){ // the first price that converts to a future price is used
					FuturePriceDisplayModel futurePriceDisplayModel = calculateFuturePriceDisplayModel(commonPriceModel);

					if(null!=futurePriceDisplayModel){
						// Each configured value replaces the calculated one only when it is
						// non-null; the colour strings go through Color.parseColor, which throws
						// IllegalArgumentException for text it cannot parse.
						ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();

						if (null != config.getSpecificOfferPMPBackgroundColor()) {
							futurePriceDisplayModel.setStripDisplayBackgroundColor(Color.parseColor(config.getSpecificOfferPMPBackgroundColor()));
						}  // PMP specific Background color set

						if (null != config.getSpecificOfferPMPPriceColor()) {
							futurePriceDisplayModel.setStripPriceColor(Color.parseColor(config.getSpecificOfferPMPPriceColor()));
						}  // PMP specific Price color set

						if (null != config.getSpecificOfferPMPDisplayTextColor()) {
							futurePriceDisplayModel.setStripDisplayNameColor(Color.parseColor(config.getSpecificOfferPMPDisplayTextColor()));
						}  // PMP specific Price Display Name Color set

						if (null != config.getSpecificOfferPMPPriceDisplayName()) {
							futurePriceDisplayModel.setStripDisplayName(config.getSpecificOfferPMPPriceDisplayName());
						}  // PMP specific Price Display Name set

						// Start-day text and colour use the same configuration keys as the PDP
						// helper rather than PMP-specific ones.
						if (null != config.getSpecificOfferStartDayText()) {
							futurePriceDisplayModel.setStripSaleStartTxt(config.getSpecificOfferStartDayText());
						}  // PD-PMP Specific Start day text 
						
						if (null != config.getSpecificOfferStartDayTextColor()) {
							futurePriceDisplayModel.setStripSaleStartTxtColor(Color.parseColor(config.getSpecificOfferStartDayTextColor()));
						}  // PD-PMP Specific Start day text color
					}

					// Returns here even when the calculation gave null, so once one entry
					// converts, later entries are never tried.
					return futurePriceDisplayModel;


				}

			}


		}
		
		// Reached for a null or empty list, or when no entry converts to a future price model.
		return null;

	}

	@SuppressWarnings("unchecked")
	@Override
	public CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object input) {

		List <ProductMatrixVO.Payload.Product.Prices> networkModel=(List<ProductMatrixVO.Payload.Product.Prices>) input;

		if(null!=networkModel && !networkModel.isEmpty()){

			// Entries are tried in order; a filtered-out entry yields null and the loop moves on,
			// so the first accepted entry wins.
			for (ProductMatrixVO.Payload.Product.Prices prices : networkModel) {

				CommonPriceModel commonPriceModel=convertCurrentPriceNetworkModelIntoLocalModel(prices);

				if(null!=commonPriceModel){
					// Resolves to the protected overload because the argument is statically a
					// CommonPriceModel.
					CurrentPriceDisplayModel currentPriceDisplayModel=createCurrentPriceDisplayModel(commonPriceModel);
					if(null!=currentPriceDisplayModel){
						return currentPriceDisplayModel;
					}
				}

			}
		}
		return null;
	}

	/**
	 * When null is returned from this method,we can do the relative processing for filtering unreasonable data.
	 * @param price the network price entry
	 * @return the CommonPriceModel holding the current price, or null when the entry does not apply
	 */
	private CommonPriceModel convertCurrentPriceNetworkModelIntoLocalModel(ProductMatrixVO.Payload.Product.Prices price){

		CommonPriceModel commonPriceModel=null;

		//Filtering the unreasonable data
		//conditions for returning null
		if((mIsFromInstore && !price.isPriceInstore())||(!price.isCurrentPrice()&&!price.isPriceInstore())){
			return null;
		}

		commonPriceModel=new CommonPriceModel();

		CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel(); 

		// Suppression wins over the sale status, so a suppressed entry shows no sale price, though
		// its promotion and regular price below are still copied.
		if(price.isSuppressed())
		{
			currentPrice.setIsSuppressed(price.isSuppressed());

			if(mIsFromInstore){
				currentPrice.setSuppressPriceText("Price Available In Store Only");
			}else{
				currentPrice.setSuppressPriceText("For price, Add to Bag");

			}

		}else if(!TextUtils.isEmpty(price.getSalePriceStatus())){

			currentPrice.setSaleClearancePriceLabel(price.getSalePriceStatus());

			if(price.getSalePrice() != null){

				// Built as the dollar string resource followed by the min and max sale price as
				// formatted by PriceUtil; the label above is stored even when the sale price
				// object is missing.
				String salePrice = MelvivexPhoneApplication
						.getInstance()
						.getResources()
						.getString(R.string.dollar) + PriceUtil.getMinMaxFormatedPrice(price.getSalePrice().getMinPrice(), price.getSalePrice().getMaxPrice());

				currentPrice.setSaleClearancePrice(salePrice);

			}

		}

		if(!TextUtils.isEmpty(price.getPromotion())){
			currentPrice.setPromotion(price.getPromotion());
		}


		// The regular price uses the same dollar prefix and min-max formatting as the sale price.
		if(price.getRegularPrice() != null){

			String regularOriginalPrice = MelvivexPhoneApplication
					.getInstance()
					.getResources()
					.getString(R.string.dollar) + PriceUtil.getMinMaxFormatedPrice(price.getRegularPrice().getMinPrice(), price.getRegularPrice().getMaxPrice());

			currentPrice.setRegularOriginalPrice(regularOriginalPrice);

		}

		if(!TextUtils.isEmpty(price.getRegularPriceType())){
			currentPrice.setRegularOriginalPriceLabel(price.getRegularPriceType());
		}

		commonPriceModel.setCurrentPrice(currentPrice);

		return commonPriceModel;

	}

	private CommonPriceModel convertFutureNetworkModelIntoLocalModel(ProductMatrixVO.Payload.Product.Prices price){

		// In-store lookups never produce a future price.
		if(mIsFromInstore){
			return null;
		}

		CommonPriceModel commonPriceModel=new CommonPriceModel();
		CommonPriceModel.FuturePrice futurePrice = new CommonPriceModel.FuturePrice();

		if(price.isCurrentPrice()){
			CommonPriceModel.CurrentPriceModel currentPrice = new CommonPriceModel.CurrentPriceModel();
			if(price.isSuppressed()){
				currentPrice.isSuppressed();
			}

			commonPriceModel.setCurrentPrice(currentPrice);
		}

		// Only entries not flagged as current fill the future price, so its stored current flag is
		// always false.
		if(!price.isCurrentPrice() && null==commonPriceModel.getFuturePrice()){
			futurePrice.setDisplayBegDateTime(price.getDisplayBegDateTime());
			futurePrice.setDisplayEndDateTime(price.getDisplayEndDateTime());
			futurePrice.setCurrentPrice(price.isCurrentPrice());
			// Suppressed when the entry says so or when PriceUtil judges its promotion text to
			// suppress the price.
			futurePrice.setIsSuppressed(price.isSuppressed()
					|| PriceUtil.isPriceSuppressed(price.getPromotion()));

			futurePrice.setPriceCode(price.getPriceCode());
			futurePrice.setPromotion(price.getPromotion());

			if(price.getSalePrice() != null) {
				// SalePrice is an inner class, so it is created through the model instance that
				// owns it; min and max are copied as they are.
				CommonPriceModel.SalePrice newSalePrice = commonPriceModel.new SalePrice();
				newSalePrice.setMaxPrice(price.getSalePrice().getMaxPrice());
				newSalePrice.setMinPrice(price.getSalePrice().getMinPrice());
				futurePrice.setSalePrice(newSalePrice);
			}

			commonPriceModel.setFuturePrice(futurePrice);

			return commonPriceModel;

		}

		return null;

	}


	/**
	 * Returns null for a model with no current price; for a null model the variable stays null, so
	 * null is returned too.
	 */
	@Override
	protected CurrentPriceDisplayModel createCurrentPriceDisplayModel(CommonPriceModel commonPriceModel) {

		CurrentPriceDisplayModel currentPriceDisplayModel=null;

		if(null!=commonPriceModel){

			currentPriceDisplayModel=new CurrentPriceDisplayModel();

			CommonPriceModel.CurrentPriceModel currentPriceModel=commonPriceModel.getCurrentPrice();
			if(null!=currentPriceModel){
				currentPriceDisplayModel.setSalePrice(getSaleClearanceWithPromotion(currentPriceModel));
				currentPriceDisplayModel.setSalePriceTextColor(getSaleClearancePriceTextColor(currentPriceModel));
				currentPriceDisplayModel.setRegularPrice(getRegularOriginalPrice(currentPriceModel));
			}else{
				return null;
			}

		}

		return currentPriceDisplayModel;

	}

}
