/*
 * Maps a list of recommendation products, passed as the first vararg, to
 * RecommendationProductDisplayData for the view. Each non-null product gets a position, web id,
 * resized grid image URL, title and current price from the price helper. When its rating parses to
 * a non-zero value, it also gets a formatted rating and a user count. Null products are skipped
 * without using up a position, and null is returned when no argument or an empty list is given.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.price.PriceFactory;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.view.model.ProductDisplayData;
import com.melvivex.mcommerce.opal.framework.view.model.RecommendationProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO.Payload.Recommendations.Products;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO.Payload.Recommendations.Products.Price;

import java.util.ArrayList;
import java.util.List;

public class RecommendationProductDisplayDataHelper implements IProductDisplayDataHelper<ArrayList<RecommendationProductDisplayData>, Object, RecommendationProductDisplayData> {

	/**
	 * Calling Activity's context
	 */
	private Context mContext;

	/**
	 * Parameterized Constructor
	 * 
	 * @param context
	 */
	public RecommendationProductDisplayDataHelper(Context context) {
		mContext = context;
	}

	/*
	 * This method is responsible for transforming/mapping the data model VO
	 * objects to an view data model objects
	 * 
	 * @see com.melvivex.mcommerce.opal.framework.view.helper.IProductDisplayDataHelper#createProductDisplayData(java.lang.Object[])
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<RecommendationProductDisplayData> createProductDisplayData(Object... object) {

		if (object != null && object.length > 0 && object[0] != null) {
			List<RecommendationsVO.Payload.Recommendations.Products> productsList = null;
			ArrayList<RecommendationProductDisplayData> productDisplayData_List = new ArrayList<RecommendationProductDisplayData>();

			// The unchecked cast assumes the first argument is a list of Products; an argument
			// that is not a List fails here with ClassCastException.
			productsList = (List<Products>) object[0];
			if (productsList != null && !productsList.isEmpty()) {
				RecommendationProductDisplayData productDisplayData;
				int itemPosition = -1;
				for (RecommendationsVO.Payload.Recommendations.Products product : productsList) {
					if (product != null) {
						productDisplayData = new RecommendationProductDisplayData();
						// The counter is incremented only for non-null products, so positions run
						// 0, 1, 2 without gaps.
						itemPosition++;
						productDisplayData.setItemPosition(itemPosition);
						productDisplayData.setWebId(product.getId());

						if (product.getImage() != null && !TextUtils.isEmpty(product.getImage().toString()) && !TextUtils.isEmpty(product.getImage().getUrl())) {
							String productImageURL = product.getImage().getUrl();
							// The dimensions are divided by screen density to convert pixels to
							// density-independent units, so a 300 px width at density 2.0 requests
							// 150.
							String processedImageURL = UtilityMethods.getUpdatedURL(productImageURL,
									(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / mContext.getResources().getDisplayMetrics().density),
									(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / mContext.getResources().getDisplayMetrics().density));
							productDisplayData.setGridLayoutImageUrl(processedImageURL);
						}
						String productTitle = product.getProductTitle();
						if (!TextUtils.isEmpty(productTitle)) {
							productDisplayData.setTitle(productTitle);
						}
						setRecommendationPriceDisplayData(productDisplayData, product.getPrices());
						String averageRating = product.getAvgRating();
						Float productRating = 0.0f;
						try {
							// A missing rating counts as 0. An unparseable one such as "n/a" is
							// also treated as 0 after its stack trace is printed, so neither case
							// shows a rating.
							productRating = averageRating != null ? Float.parseFloat(averageRating) : 0.0f;
						} catch (NumberFormatException e) {
							productRating = 0.0f;
							e.printStackTrace();
						}

						// A rating of "4.5" parses to 4.5 and is formatted. The user count is set
						// only when its text parses as an integer; otherwise it is left unset.
						if (productRating != null && productRating != 0.0) {
							productDisplayData.setProductRating(UtilityMethods.getMelvivexFormatedRating(productRating));
							try {
								productDisplayData.setRatingUsersCount(Integer.parseInt(product.getRatingCount()));
							} catch (NumberFormatException e) {
								// Ignore empty
							}
						}

						productDisplayData_List.add(productDisplayData);
					}
				}		
				// If every product was null, the list comes back empty rather than null.
				return productDisplayData_List;
			}
		}
		return null;
	}

	/**
	 * Sets price display data for each row in the Product Display
	 * 
	 * @param productDisplayData
	 * @param prices
	 *            (Price related info)
	 */
	private void setRecommendationPriceDisplayData(ProductDisplayData productDisplayData, List<Price> prices) {
		if (prices != null && !prices.isEmpty()) {
			// Price helper 2 is requested with the in-store flag false. When prices is null or
			// empty, nothing is set and the display data has no current price.
			IPriceHelper priceHelper = PriceFactory.getInstance().getPriceHelper(2, false);
			CurrentPriceDisplayModel currentPriceDisplayModel = (CurrentPriceDisplayModel) priceHelper.createCurrentPriceDisplayModel(prices);
			productDisplayData.setCurrentPriceDisplayModel(currentPriceDisplayModel);
		}

	}

}
