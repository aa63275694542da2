/*
 * Turns a list of recommendation products into ProductOffer items carrying position, id, image,
 * title, price, rating and tracking fields. createProductDisplayData reads the list, an optional
 * brand SKU, an optional seller and optional ExecutedInfo from its varargs. Tracking values from
 * ExecutedInfo default to the literal text "null" and are copied unchanged onto every offer.
 * buildAlgorithmIds and setCurrentPrices fill in the algorithm-id string and the price model.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.TextUtils;

import app.model.CurrentPriceDetails;
import app.productsearch.OfferItem2;
import app.productsearch.ProductOffer;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import price.PriceHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsDataHelper implements IProductDisplayDataHelper{

	private final Context context;

	public RecommendationsDataHelper(Context context){
		this.context = context;
	}

	/**
	 * Joins executed algorithm ids with "|" and drops the trailing separator: ids "a" and "b" give
	 * "a|b". When there are no ids, the result is "null".
	 */
	private String buildAlgorithmIds(EDERecommendationsHeaderVO.ExecutedInfo info){
		final StringBuilder algorithmIds = new StringBuilder();
		if(info != null && info.getInfoPayload() != null && info.getInfoPayload().getExecutedAlgorithmsInfo() != null &&
				info.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList() != null){
			final List<EDERecommendationsHeaderVO.ExecutedInfo.InfoPayload.ExecutedAlgorithmInfo.ExecutedAlgorithm> algorithmList =
					info.getInfoPayload().getExecutedAlgorithmsInfo().getExecutedAlgorithmInfoList();
			if(algorithmList != null){
				for(final EDERecommendationsHeaderVO.ExecutedInfo.InfoPayload.ExecutedAlgorithmInfo.ExecutedAlgorithm al : algorithmList){
					algorithmIds.append(al.getAlgorithmId() + "|");
				}
			}
		}
		if(algorithmIds.length() > 1)
			algorithmIds.deleteCharAt(algorithmIds.length() - 1);
		else
			algorithmIds.append("null");
		return algorithmIds.toString();
	}

	private void setCurrentPrices(OfferItem2 offer, List prices){
		if((prices != null) && !prices.isEmpty()){
			// Uses price helper type 2 with grid mode off. With no prices, the offer source is
			// left unset.
			final CurrentPriceDetails currentPriceDetails = PriceHelperFactory.getInstance().getPriceHelper(2, false).createCurrentPriceDisplayModel(prices);
			offer.setOfferSource(currentPriceDetails);
		}
	}

	/**
	 * args[1] and args[2], when present, are cast to String as the brand SKU and the seller, and
	 * args[3] is used only if it is an ExecutedInfo. Returns null for missing args, a null list or
	 * an empty list.
	 */
	@Override public ArrayList createProductDisplayData(Object... args){
		if(args == null || args.length <= 0 || args[0] == null)
			return null;
		final ArrayList offerItems = new ArrayList();
		List recommendations = (List) args[0];
		String brandSku = null;
		String seller = null;
		if(args.length > 1){
			brandSku = (String) args[1];
		}
		if(args.length > 2){
			seller = (String) args[2];
		}
		// Starts at -1 so the first non-null recommendation gets position 0. Null entries are
		// skipped without taking a position, so positions stay consecutive.
		int offset = -1;
		String placementId = "null";
		String bundleId = "null";
		String algorithmIds = "null";
		String uuid = "null";
		String departmentName = "null";
		String category = "null";
		String subCategory = "null";
		if(args.length > 3){
			if(args[3] instanceof EDERecommendationsHeaderVO.ExecutedInfo){
				final EDERecommendationsHeaderVO.ExecutedInfo info = (EDERecommendationsHeaderVO.ExecutedInfo) args[3];
				if(info.getPlacementId() != null){
					placementId = info.getPlacementId();
				}
				if(info.getBundleId() != null){
					bundleId = info.getBundleId();
				}
				if(info.getUuid() != null){
					uuid = info.getUuid();
				}
				if(!TextUtils.isEmpty(info.getDepartmentName())){
					departmentName = info.getDepartmentName();
				}
				if(!TextUtils.isEmpty(info.getCategory())){
					category = info.getCategory();
				}
				if(!TextUtils.isEmpty(info.getSubCategory())){
					subCategory = info.getSubCategory();
				}
				algorithmIds = buildAlgorithmIds(info);
			}
		}
		if(recommendations != null && !recommendations.isEmpty()){
			for(RecommendationsVO.Payload.Recommendations.Products recommendation : (List<RecommendationsVO.Payload.Recommendations.Products>) recommendations){
				if(recommendation != null){
					ProductOffer offer = new ProductOffer();
					offset++;
					offer.setPosition(offset);
					offer.setProductId(recommendation.getId());
					if(brandSku != null)
						offer.setBrandSku(brandSku);

					// An image is used only if its string form and its URL are both non-empty, and
					// it is resized to the grid-view width and height converted from pixels to dp.
					if(recommendation.getImage() != null && !TextUtils.isEmpty(recommendation.getImage().toString())){
						if(!TextUtils.isEmpty(recommendation.getImage().getUrl())){
							String url = UtilityMethods.getResizedImageUrl(recommendation.getImage().getUrl(),
																(int)(context.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView)/
																		context.getResources().getDisplayMetrics().density),
																(int)(context.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView)/
																		context.getResources().getDisplayMetrics().density));
							offer.setDescription(url);
						}
					}
					String title = recommendation.getProductTitle();
					if(!TextUtils.isEmpty(title))
						offer.setProductTitle(title);
					setCurrentPrices(offer, recommendation.getPrices());
					// A missing or unparsable rating stays 0, and then neither rating text nor
					// rating count is set.
					Float avgRating = 0f;
					try{
						if(recommendation.getAvgRating() != null)
							avgRating = Float.parseFloat(recommendation.getAvgRating());
					}catch(NumberFormatException ne){
						ne.printStackTrace();
					}
					if(avgRating != 0.0){
						String dispRating = UtilityMethods.formatRating(avgRating);
						offer.setRatingText(dispRating);
						try{
							// The count is parsed only when a rating is shown. A null or
							// non-numeric count throws NumberFormatException, which is caught, so
							// the count is simply left unset.
							int ratingCnt = Integer.parseInt(recommendation.getRatingCount());
							offer.setRatingCount(ratingCnt);
						}catch(NumberFormatException ne){

						}
					}
					// Seller and the tracking fields are the same for every offer built in this
					// call.
					offer.setSeller(seller);
					offer.setPlacementId(placementId);
					offer.setBundleId(bundleId);
					offer.setAlgorithmIds(algorithmIds);
					offer.setUuid(uuid);
					offer.setDepartmentName(departmentName);
					offer.setCategory(category);
					offer.setSubCategory(subCategory);
					offerItems.add(offer);
				}
			}
			return offerItems;
		}

		return null;
	}
}
