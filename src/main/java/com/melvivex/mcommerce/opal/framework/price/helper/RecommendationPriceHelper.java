/*
 * Turns recommendation price entries into a CurrentPriceDisplayModel. The public
 * createCurrentPriceDisplayModel takes a list of entries and converts each one through
 * getCommonPriceModelForRecommendations into a CommonPriceModel. It hands the first entry that
 * converts to the protected overload, which fills the display fields through methods inherited
 * from CommonPriceHelper. Recommendations get no future price model.
 */
package com.melvivex.mcommerce.opal.framework.price.helper;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.CommonPriceModel.CurrentPriceModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.utils.PriceUtil;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO.Payload.Recommendations.Products.Price;

import java.util.List;

public class RecommendationPriceHelper extends CommonPriceHelper{
	
	/**
	 * Compared case-insensitively with the entry's status code; a match labels the sale price
	 * "Clearance" instead of "SALE".
	 */
	private static final String STATUS_CODE = "30";

	@Override
	public FuturePriceDisplayModel createFuturePriceDisplayModel(Object vo) {
		// Recommendations produce no future price strip, so callers get null for any input.
		return null;
	}

	@Override
	public CurrentPriceDisplayModel createCurrentPriceDisplayModel(Object vo) {
		CurrentPriceDisplayModel display = null;
		// Input must be a List whose elements are Price entries, since the loop reads each element
		// as a Price; null or any non-list yields null.
		if (null == vo || !(vo instanceof List)){
			return null;
		}
		List<Price> precommendationList = (List<RecommendationsVO.Payload.Recommendations.Products.Price>) vo;
		if(precommendationList == null || precommendationList.isEmpty()) return null;
		// Entries are tried in order and only the first that converts is shown; e.g. for [not
		// current, current], the first is skipped and the second is returned. If none convert, the
		// method returns null.
		for(Price priceVo : precommendationList){
			CommonPriceModel model = getCommonPriceModelForRecommendations(priceVo);
			if (model == null){
				continue;
			}
			display = new CurrentPriceDisplayModel();
			// The protected overload builds the display values from the converted current price.
			display = createCurrentPriceDisplayModel(model);
			return display;
		}
		return null;
	}

	/**
	 * Recommendations use a different model for pricing data than the other views, hence this function.
	 * */
private CommonPriceModel getCommonPriceModelForRecommendations(RecommendationsVO.Payload.Recommendations.Products.Price vo) {
	CommonPriceModel model = new CommonPriceModel();
	CurrentPriceModel currentModel = new CurrentPriceModel();
	
	// Only a non-null entry flagged as a current price converts; anything else returns null, which
	// the caller treats as "skip this entry".
	if(vo!= null && vo.isCurrentPrice()) { 
		
		// Suppression is checked first, so a suppressed entry gets the fixed "For price, Add to
		// Bag" text and no sale label or sale price even if it has a sale price; promotion and
		// regular price below are still filled.
		if(PriceUtil.isPriceSuppressed(vo.getPromotion())){
			currentModel.setIsSuppressed(true);
			String suppressPriceText = "For price, Add to Bag";
			currentModel.setSuppressPriceText(suppressPriceText);
		}else if(vo.getSalePrice()!= null) {
			// Example: status code "30" or "30" in other letter case gives "Clearance"; an empty,
			// null or other code gives "SALE".
			if (!TextUtils.isEmpty(vo.getStatusCode())&& vo.getStatusCode().equalsIgnoreCase(STATUS_CODE)) {
				//Item on Clearance; Else Item is on Sale
				currentModel.setSaleClearancePriceLabel("Clearance");
			}else{
				currentModel.setSaleClearancePriceLabel("SALE");
			}
			// Price text is the app's dollar string resource followed by PriceUtil's formatting of
			// the min and max price; the regular price below uses the same pattern.
			String priceText = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar) 
					+ PriceUtil.getMinMaxFormatedPrice(vo.getSalePrice().getMinPrice(), vo.getSalePrice().getMaxPrice());
			currentModel.setSaleClearancePrice(priceText);
		}
		if(!TextUtils.isEmpty(vo.getPromotion()))
			currentModel.setPromotion(vo.getPromotion());
		
		if(vo.getRegularPrice()!=null){
			String priceText = MelvivexPhoneApplication.getInstance().getResources().getString(R.string.dollar) 
					+ PriceUtil.getMinMaxFormatedPrice(vo.getRegularPrice().getMinPrice(), vo.getRegularPrice().getMaxPrice());
			currentModel.setRegularOriginalPrice(priceText);
		}
		if(!TextUtils.isEmpty(vo.getRegularPriceType()))
			currentModel.setRegularOriginalPriceLabel(vo.getRegularPriceType());
		model.setCurrentPrice(currentModel);
			
	} else {
		model = null;
	}
	return model;
}

	@Override
	protected CurrentPriceDisplayModel createCurrentPriceDisplayModel(CommonPriceModel model) {
		CurrentPriceModel currentPriceModel = null;
		// Returns null when the model or its current price is missing; otherwise it sets only the
		// sale text from getSaleClearanceWithPromotion, its text color and the regular price, and
		// leaves the other display fields at their defaults.
		if (null != model) {
			currentPriceModel = model.getCurrentPrice();
			if (null != currentPriceModel) {
				CurrentPriceDisplayModel displayModel = new CurrentPriceDisplayModel();
				displayModel.setSalePrice(getSaleClearanceWithPromotion(currentPriceModel));
				displayModel.setSalePriceTextColor(getSaleClearancePriceTextColor(currentPriceModel));
				displayModel.setRegularPrice(getRegularOriginalPrice(currentPriceModel));
				return displayModel;
			}
		}
		return null;
	}
}
