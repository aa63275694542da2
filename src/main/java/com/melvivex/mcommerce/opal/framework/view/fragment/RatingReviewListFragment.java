/*
 * Shows a product's ratings and reviews as a paged list under a header with the product's title,
 * image, price, average ratings and a sort spinner. loadData starts two flows, one for review data
 * and one for product details. Each flow reuses data the hosting RatingAndReviewActivity already
 * holds, or else asks a controller, which answers through onSuccess or onError. Raw review JSON is
 * parsed off the main thread by ReviewLoadTask, which also builds the rating statistics for a
 * first page, and showReviewResponse then fills the header and list. Scrolling to the end asks for
 * the next page, and the flags isLoading and isLoadingMore decide whether a response replaces or
 * extends the list.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talmetec.utils.enums.BazarvoiceAction;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IProductDetailForRatingAndReviewController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRatingReviewController;
import com.melvivex.mcommerce.opal.framework.price.helper.ProductPriceUtil;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.RatingAndReviewActivity;
import com.melvivex.mcommerce.opal.framework.view.adapter.RatingReviewListAdapter;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.RatingReviewVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.helper.instore.InStoreHelper;

import app.controller.ControllerFactory;
import app.model.CurrentPriceDetails;
import price.PriceHelperFactory;
import adapter.ProductDetailLoader;
import price2.TextViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * RatingReviewListFragment.java
 * <P>
 * <code><strong>RatingReviewListFragment</strong></code> is used to show the list of rating and reviews
 * for a given product.
 */
public class RatingReviewListFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Sort options offered by the spinner; each pairs a display label with the sort expression
	 * sent to getRatingReviews. Spinner position i maps to values()[i] in setupSortSpinner,
	 * onItemSelected and readArguments, so reordering the constants changes which option a saved
	 * sort position restores.
	 */
	public enum ReviewSortType {
		SORT_DATE_NEWEST("Date - Newest First", "SubmissionTime:desc"), SORT_DATE_OLDEST("Date - Oldest First", "SubmissionTime:asc"), RATING_LOW_HIGH(
				"Rating - Low to High", "Rating:asc"), RATING_HIGH_LOW("Rating - High to Low", "Rating:desc"), HELPFULNESS_HIGH_LOW("Helpfulness - High to Low",
				"Helpfulness:desc"), HELPFULNESS_LOW_HIGH("Helpfulness - Low to High", "Helpfulness:asc"), PHOTO_REVIEW_FIRST("Photo Reviews First",
				"HasPhotos:desc"), VIDEO_REVIEW_FIRST("Video Reviews First", "HasVideos:desc");

		/**
		 * Label shown in the spinner, e.g. "Rating - Low to High".
		 */
		private String sortTitle;
		/**
		 * Field:direction expression passed as the sort argument of review requests, e.g.
		 * "Rating:asc".
		 */
		private String sortType;

		private ReviewSortType(String sortTitle, String sortType) {
			this.sortTitle = sortTitle;
			this.sortType = sortType;
		}

		/**
		 * Gets the title of the given sort type.
		 * 
		 * @return the title
		 * @param sortType
		 *            the sort type
		 */
		static String getTitleOf(ReviewSortType sortType) {
			// Static form of getSortTitle, used while filling the spinner labels.
			return sortType.sortTitle;
		}

		/**
		 * Gets the sort title.
		 * 
		 * @return the sortTitle
		 */
		public String getSortTitle() {
			return sortTitle;
		}

		/**
		 * Gets the sort type.
		 * 
		 * @return the sortType
		 */
		public String getSortType() {
			return sortType;
		}
	}

	public static String TAG = RatingReviewListFragment.class.getName();
	private ImageView productImage;
	private TextView salePriceView;
	private TextView originalPriceView;
	private TextView priceUnavailableView;
	private TextView nameView;
	private LinearLayout productInfoLayout;
	private LinearLayout loaderLayout;
	private LinearLayout onSuccessLayout;
	private LinearLayout noReviewsLayout;

	private Button writeButton;
	/**
	 * True when opened from a product detail screen; onClick then returns there instead of opening
	 * a new detail sheet.
	 */
	private boolean fromPdp;
	private String categoryId;
	/**
	 * When non-empty, replaces categoryId as the product id in every review and detail request and
	 * in the statistics lookup.
	 */
	private String collectionId;
	/**
	 * Reviews shown so far; replaced by the first page and extended by each later page in
	 * setReviews.
	 */
	private List reviews;
	private IRatingReviewController ratingReviewController;
	private RatingReviewListAdapter reviewAdapter;
	private ListView reviewList;
	private LinearLayout overallRatingLayout;
	private RatingBar totalRatingBar;
	private RatingBar qualityRatingBar;
	private RatingBar styleRatingBar;
	private RatingBar valueRatingBar;
	private TextView ratingCountView;
	private Spinner sortSpinner;

	/**
	 * Current sort expression from ReviewSortType; null until readArguments or a spinner selection
	 * sets it.
	 */
	private String sortType;

	/**
	 * Price model built in showProductDetail; while it is null the price getters return empty text
	 * or black.
	 */
	private CurrentPriceDetails priceDisplayModel = null;
	/**
	 * True while the pending request is for a later page; its response is then appended, and the
	 * statistics, activity cache and empty-state handling are skipped.
	 */
	private boolean isLoadingMore;
	/**
	 * Offset of first-page requests; it stays "0", and later pages pass their own offset through
	 * requestReviews.
	 */
	private String startIndex = "0";
	/**
	 * Keeps the scroll listener from asking for another page while one is pending; set by each
	 * request and cleared when a response is shown.
	 */
	private boolean isLoading;
	/**
	 * Total review count from the latest response; the scroll listener stops paging once the list
	 * rows reach it.
	 */
	private int totalResults;
	/**
	 * Set when returning from a successful review submission, so bindHeader shows the success
	 * banner for three seconds.
	 */
	private boolean fromWriteReviewSuccess;

	private String productTitle;
	private ProductPriceUtil priceUtil;
	/**
	 * True when the product details came from a fresh controller response rather than the
	 * activity's stored copy; only then does showProductHeader report the read action.
	 */
	private boolean fromDetailResponse;
	/**
	 * Set after the first header display so showProductHeader reports the read action at most once
	 * per fragment instance, which setRetainInstance keeps across recreation.
	 */
	private boolean productInfoLoaded;

	private boolean isInStore;
	private String nearestStoreNum;
	private IProductDetailForRatingAndReviewController productDetailController;

	/**
	 * The running ReviewLoadTask, if any; onSuccess cancels the previous one before starting
	 * another, and onDestroy cancels it.
	 */
	private AsyncTask reviewTask = null;


	private ProductDetailLoader productDetailLoader;

	private Animation fadeInAnimation;

	/**
	 * Default constructor.
	 */
	public RatingReviewListFragment() {
		//I am just empty
	}


	/**
	 * Enabling applies the enabled colour, but disabling only blocks clicks, so the disabled
	 * colour comes from initViews, which sets it before the first call.
	 */
	private void setWriteButtonEnabled(boolean enabled) {
		if (enabled) {
			writeButton.setBackgroundColor(getResources().getColor(R.color.button_enable));
		}
		writeButton.setClickable(enabled);
		writeButton.setEnabled(enabled);
	}

	/**
	 * Requests one more page from the given offset and marks it as a later page, so setReviews
	 * appends the response instead of replacing the list.
	 */
	private void requestReviews(int startIndex) {
		this.isLoadingMore = true;
		isLoading = true;
		String productId = categoryId;
		if (collectionId != null && !collectionId.isEmpty()) {
			productId = collectionId;
		}
		ratingReviewController.getRatingReviews(productId, String.valueOf(startIndex), sortType);
	}

	/**
	 * Pages the list when its last row becomes visible; setReviews attaches this listener only
	 * after the first page is shown.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// check if end of the list is reached
			int lastInScreen = firstVisibleItem + visibleItemCount;
			// Example: totalItemCount counts the header, so the header plus 9 reviews gives 10;
			// firstVisibleItem 4 and visibleItemCount 6 give lastInScreen 10, and with
			// totalResults 30 requestReviews(9) asks from offset 9, the number already loaded. No
			// page is requested unless at least 6 rows end at the bottom.
			if ((!isLoading) && (lastInScreen >= 6) && (lastInScreen == totalItemCount)
					&& (lastInScreen < totalResults)) {
				requestReviews(totalItemCount - 1);
			}
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	};

	/**
	 * Fills the header from a product-details response: stores it in the activity for reuse, takes
	 * the first product's title, builds the price model, picks an image and enables the write
	 * button.
	 */
	private void showProductDetail(Object product) {
		ProductDetailVO.Payload.Product pdpProduct;
		if(product instanceof ProductDetailVO){
			if(getActivity() instanceof RatingAndReviewActivity){
				((RatingAndReviewActivity) getActivity()).setProductDetailData(product);
			}
			ProductDetailVO detailVO = (ProductDetailVO) product;
			// The title falls back to empty text when the payload, product list or first product
			// is missing or the title itself is empty.
			if (detailVO.getPayload() != null && detailVO.getPayload().getproducts() != null && !detailVO.getPayload().getproducts().isEmpty()
					&& detailVO.getPayload().getproducts().get(0) != null && !TextUtils.isEmpty(detailVO.getPayload().getproducts().get(0).getProductTitle())) {
				productTitle = detailVO.getPayload().getproducts().get(0).getProductTitle();
			} else {
				productTitle = "";
			}

			// With no helper for index 0 and the in-store flag, priceDisplayModel is left as it
			// was.
			IPriceHelper priceHelper = PriceHelperFactory.getInstance().getPriceHelper(0, isInStore);
			if (priceHelper != null) {
				if(isInStore) {
					// In-store prices come from the first SKU: its price index selects from the
					// product's price list and the first store's price index selects from the
					// product's store price list, and both are copied onto the SKU before the
					// model is built.
					if (detailVO.getPayload() != null && detailVO.getPayload().getproducts() != null && detailVO.getPayload().getproducts().size() > 0 && detailVO.getPayload().getproducts().get(0).getSKUS() != null && detailVO.getPayload().getproducts().get(0).getSKUS().size() > 0) {
						pdpProduct = detailVO.getPayload().getproducts().get(0);
						ProductDetailVO.Payload.Product.SKU sku = pdpProduct.getSKUS().get(0);
						if (pdpProduct.getPrices() != null) {
							AppLogger.logError(TAG, "setProductDetails> setting SKU_PRICE");
							sku.setSkuPrice(pdpProduct.getPrices().get(sku.getPriceIndex()));
						}
						if (sku.getStoreInfo() != null && sku.getStoreInfo().getStores() != null
								&& sku.getStoreInfo().getStores().size()>0 && sku.getStoreInfo().getStores().get(0) != null) {
							Integer priceIndex = sku.getStoreInfo().getStores().get(0).getStorePriceIndex();
							if (priceIndex != null) {
								sku.getStoreInfo().getStores().get(0).setStorePrice(pdpProduct.getStoreInfoPrices().get(priceIndex));
							}
						}
						priceDisplayModel = priceHelper.createCurrentPriceDisplayModel(sku);
					}
				} else if (detailVO.getPayload() != null && detailVO.getPayload().getproducts() != null && detailVO.getPayload().getproducts().size() > 0 && detailVO.getPayload().getproducts().get(0).getPrice() != null) {
					// Online prices are built straight from the first product's price object.
					priceDisplayModel = priceHelper.createCurrentPriceDisplayModel(detailVO.getPayload().getproducts().get(0).getPrice());
				}
			}
			
            // With no price model both price fields are hidden; in-store flows show the
            // price-unavailable text instead.
            if(priceDisplayModel != null) {
            	salePriceView.setTextColor(priceDisplayModel.getStatusCode());
				TextViewHelper.setTextOrHide(priceDisplayModel.getZipCode(), salePriceView);
				TextViewHelper.setTextOrHide(priceDisplayModel.getPhone(), originalPriceView);
			} else {
				salePriceView.setVisibility(View.GONE);
				originalPriceView.setVisibility(View.GONE);
				if (isInStore) {
					priceUnavailableView.setVisibility(View.VISIBLE);
				} else {
					priceUnavailableView.setVisibility(View.GONE);
				}
			}
		}
		
		 // Image choice: the first product image resized to 120 by 120, else the first SKU image
		 // URL unchanged, else an empty URL.
		 String imageUrl = "";
         ProductDetailVO detailVO = (ProductDetailVO)product;
		boolean hasProduct = detailVO.getPayload() != null && detailVO.getPayload().getproducts() != null && !detailVO.getPayload().getproducts().isEmpty();
		if (hasProduct && detailVO.getPayload().getproducts().get(0).getImages() != null && detailVO.getPayload().getproducts().get(0).getImages().size() > 0) {
			imageUrl = UtilityMethods.getResizedImageUrl(detailVO.getPayload().getproducts().get(0).getImages().get(0).getURL(), 120, 120);
		} else if (hasProduct && detailVO.getPayload().getproducts().get(0).getSKUS() != null && detailVO.getPayload().getproducts().get(0).getSKUS().size() > 0
				&& detailVO.getPayload().getproducts().get(0).getSKUS().get(0).getImage() != null
				&& detailVO.getPayload().getproducts().get(0).getSKUS().get(0).getImage().size() > 0) {
			imageUrl = detailVO.getPayload().getproducts().get(0).getSKUS().get(0).getImage().get(0).getURL();
		}
		
      // The header is shown and writing enabled even when the title or image came out empty.
      showProductHeader(productTitle,imageUrl );
      setWriteButtonEnabled(true);
		
	}

	/**
	 * Shows a parsed review response, or null when parsing failed or found no statistics. It
	 * closes progress dialog 4002, which a sort change may have opened, and stores first-page
	 * responses in the activity so loadData can reuse them.
	 */
	private void showReviewResponse(Object response) {
		UtilityMethods.dismissDialog(4002);
		if (!isLoadingMore && (getActivity() instanceof RatingAndReviewActivity)) {
			((RatingAndReviewActivity) getActivity()).setRatingReviewData(response);
		}
		RatingReviewVO reviewVO = (RatingReviewVO) response;
		// Reviews are shown only when both the total count and the returned page are non-empty;
		// anything else is handled as no reviews.
		if (reviewVO != null && reviewVO.getPayload() != null && reviewVO.getPayload().getTotalResults() > 0 && reviewVO.getPayload().getResults().size() > 0) {

			if (reviewVO.getPayload() != null) {
				if (!reviewVO.getPayload().isHasErrors()) {
					// Statistics are shown only for a first page, since only first pages receive
					// them from parseReviewStatistics.
					if (!isLoadingMore) {
						showStatistics(reviewVO);
					}
					setReviews(reviewVO);
				} else {
					// An error payload hides the loader and toasts the first error message,
					// leaving the list unchanged.
					loaderLayout.setVisibility(View.GONE);
					if (reviewVO.getPayload().getErrors() != null && reviewVO.getPayload().getErrors().size() > 0) {
						UtilityMethods.showToast(getActivity(), reviewVO.getPayload().getErrors().get(0).getMessage(), Toast.LENGTH_SHORT);
					}
				}
			}
		} else {
			// An empty later page changes nothing on screen; an empty first page swaps the loader
			// for the no-reviews view and hides the sort spinner.
			if (!isLoadingMore) {
				loaderLayout.setVisibility(View.GONE);
				noReviewsLayout.setVisibility(View.VISIBLE);
				bindHeader(getRootView());
				sortSpinner.setVisibility(View.GONE);
			}
		}
		// Cleared after every response so paging can resume.
		isLoading = false;
	}

	/**
	 * Parses review JSON on a background thread and hands the result to the fragment on the main
	 * thread. Being static and holding the fragment through a WeakReference, a pending task does
	 * not keep a destroyed fragment reachable. Its params are the fragment and the raw JSON
	 * string, in that order.
	 */
	private static class ReviewLoadTask extends AsyncTask {
		private WeakReference fragmentRef;
		/**
		 * True from the start of background work until cancellation or delivery; deliverResult
		 * drops the result when it is false.
		 */
		volatile boolean running = false;

		@Override
		protected RatingReviewVO doInBackground(Object... params) {
			fragmentRef = new WeakReference<>((RatingReviewListFragment) params[0]);
			running = true;
			RatingReviewVO vo = (RatingReviewVO) UtilityMethods.parseJson((String) params[1], RatingReviewVO.class);
			String productId = ((RatingReviewListFragment) fragmentRef.get()).categoryId;
			if (fragmentRef.get() != null && ((RatingReviewListFragment) fragmentRef.get()).collectionId != null && !((RatingReviewListFragment) fragmentRef.get()).collectionId.isEmpty()) {
				productId = ((RatingReviewListFragment) fragmentRef.get()).collectionId;
			}

			// A first-page result is replaced by the return of parseReviewStatistics, which may be
			// null; later pages keep the plain parse.
			if (fragmentRef.get() != null && !((RatingReviewListFragment) fragmentRef.get()).isLoadingMore) {
				vo = ((RatingReviewListFragment) fragmentRef.get()).parseReviewStatistics((String) params[1], vo, productId);
			}
			return vo;
		}

		protected void deliverResult(RatingReviewVO result) {
			// Delivers only when the task was not cancelled and UtilityMethods.isReferenceValid
			// accepts the fragment reference.
			if (running && UtilityMethods.isReferenceValid(fragmentRef)) {
				((RatingReviewListFragment) fragmentRef.get()).showReviewResponse(result);
			}
			running = false;
			super.onPostExecute(result);
		}


		@Override
		protected void onCancelled() {
			// Marks the task stopped so deliverResult will not call the fragment.
			this.running = false;
		}

		@Override
		protected void onPostExecute(Object o) {
			deliverResult((RatingReviewVO) o);
		}

	}

	/**
	 * Shows the overall and secondary rating statistics.
	 * 
	 * @param reviewVO
	 *            the parsed review response
	 */
	private void showStatistics(RatingReviewVO reviewVO) {
		// Reveals the rating block with a fade-in and fills the overall and secondary bars from
		// the statistics set by parseReviewStatistics, each value passed through
		// UtilityMethods.getRatingValue.
		loaderLayout.setVisibility(View.GONE);
		overallRatingLayout.setVisibility(View.VISIBLE);
		overallRatingLayout.startAnimation(fadeInAnimation);
		String totalReviews;
		if (reviewVO != null && reviewVO.getPayload() != null) {

			// Overall Ratings
			float rating = UtilityMethods.getRatingValue(reviewVO.getPayload().getReviewStatistics().getAverageOverallRating());
			totalRatingBar.setRating(rating);
			totalReviews = reviewVO.getPayload().getReviewStatistics().getTotalReviewCount() + "";
			// With 12 reviews the text reads " (12 Reviews )".
			ratingCountView.setText(" (" + totalReviews + " Reviews )");

			// Secondary Rating averages
			float qualityRating = UtilityMethods.getRatingValue(reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getQuality().getAverageRating());
			qualityRatingBar.setRating(qualityRating);
			float styleRating = UtilityMethods.getRatingValue(reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getStyle().getAverageRating());
			styleRatingBar.setRating(styleRating);
			float valueRating = UtilityMethods.getRatingValue(reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getValue().getAverageRating());
			valueRatingBar.setRating(valueRating);

			int totalReviewsResult = reviewVO.getPayload().getReviewStatistics().getTotalReviewCount();
		}
	}

	/**
	 * Shows the product title and image in the header.
	 * 
	 * @param productTitle
	 *            the product title
	 * @param imgUrl
	 *            the product image url
	 */
	private void showProductHeader(String productTitle, String imgUrl) {
		// Fades in the product block, renders the title as HTML and loads the image with the
		// loader drawable as both placeholder and error image.
		productInfoLayout.setVisibility(View.VISIBLE);
		productInfoLayout.startAnimation(fadeInAnimation);
		nameView.setText(Html.fromHtml(productTitle));
       String imageUrl = imgUrl;
		LoadImageTask.getInstance().loadImage(imageUrl, productImage, R.drawable.loader_image, R.drawable.loader_image);
		// The read action is reported at most once per fragment and only after a fresh detail
		// response: to RatingAndReviewActivity directly, or through HomeActivity with both ids,
		// where a null collectionId first becomes empty text.
		if (!productInfoLoaded) {
			if (fromDetailResponse) {
				if (getActivity() instanceof RatingAndReviewActivity) {
					((RatingAndReviewActivity) getActivity()).trackBazaarvoiceAction(nameView.getText().toString(), BazarvoiceAction.READ_DEFAULT);
				} else if (getActivity() instanceof HomeActivity) {
					if (collectionId == null) {
						collectionId = "";
					}
					((HomeActivity) getActivity()).openBazaarvoiceAction(categoryId, collectionId, nameView.getText().toString(), BazarvoiceAction.READ_DEFAULT);
				}
			}
			productInfoLoaded = true;
		}
	}

	/**
	 * Sets the review list details to the earlier review list object and refreshes the list.
	 * 
	 * @param result
	 *            the parsed review response
	 */
	public void setReviews(RatingReviewVO result) {
		// A first page replaces the list with a new adapter and only then attaches the scroll
		// listener, so paging cannot begin before there is a list to extend.
		if (!isLoadingMore) {
			reviews = result.getPayload().getResults();
			reviewAdapter = new RatingReviewListAdapter(new WeakReference<>(this), reviews);
			reviewList.setAdapter(reviewAdapter);

			reviewAdapter.notifyDataSetChanged();
			reviewList.setOnScrollListener(scrollListener);
		} else {
			// A later page is appended to the same list, which is handed to the adapter again
			// before the refresh.
			reviews.addAll(result.getPayload().getResults());
			reviewAdapter.setReviews(null);
			reviewAdapter.setReviews(reviews);
			reviewAdapter.notifyDataSetChanged();
		}
		isLoading = false;
		// Updated from every page so the scroll listener knows where paging ends.
		totalResults = result.getPayload().getTotalResults();
	}

	/**
	 * Text from the model's getPhone value, or empty before showProductDetail has built a model.
	 */
	public String getSalePriceText() {
		String purchsePriceText = "";
		if(this.priceDisplayModel != null) {
			purchsePriceText =this.priceDisplayModel.getPhone();
		}
		return purchsePriceText;

	}

	/**
	 * Text from the model's getZipCode value, or empty before a model exists.
	 */
	public String getOriginalPriceText() {
		if(this.priceDisplayModel != null) {
			return this.priceDisplayModel.getZipCode();
		}
		return "";
	}

	/**
	 * @return the productTitle
	 */
	public String getProductTitle() {
		return productTitle;
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryIdValue() {
		return categoryId;
	}

	/**
	 * @return the sale price color
	 */
	public int getSalePriceColor() {
		// Black until a price model supplies its status code, the same colour showProductDetail
		// gives the sale price view.
		int salePriceColor = Color.BLACK;
		if(this.priceDisplayModel != null) {
			salePriceColor =this.priceDisplayModel.getStatusCode();
		}
		return salePriceColor;
	}

	/**
	 * Builds rating statistics from the raw JSON by following payload, Includes, Products, the
	 * entry keyed by productId, then ReviewStatistics. It returns reviewVO with a fresh statistics
	 * object when TotalReviewCount is above zero, and null on malformed JSON or when no reviews
	 * are counted.
	 */
	public RatingReviewVO parseReviewStatistics(String redyponse, RatingReviewVO reviewVO, final String productId) {
		int recommendedCount = 0, totalReviewCount = 0;
		float avgOverallRating = 0, avgValueRating = 0, avgQualityRating = 0, avgStyleRating = 0;
		JSONObject jobj = null;
		try {
			jobj = new JSONObject(redyponse);
			if (jobj != null) {
				JSONObject includes = null;
				if (!jobj.isNull("payload")) {
					JSONObject payload = jobj.getJSONObject("payload");
					if (!payload.isNull("Includes")) {
						includes = payload.getJSONObject("Includes");
						JSONObject products, productId_specificObject = null;
						if (!includes.isNull("Products")) {
							products = includes.getJSONObject("Products");
							if (!products.isNull(productId)) {
								productId_specificObject = products.getJSONObject(productId);
								JSONObject reviewStatatistics = null, secondaryRatingAvg = null;
								if (productId_specificObject != null) {

									if (!productId_specificObject.isNull("ReviewStatistics")) {
										// ReviewStatistics is read only when it has
										// SecondaryRatingsAverages; without them the counts stay
										// zero and the method returns null even if reviews exist.
										if (!productId_specificObject.getJSONObject("ReviewStatistics").isNull("SecondaryRatingsAverages")) {
											reviewStatatistics = productId_specificObject.getJSONObject("ReviewStatistics");
											secondaryRatingAvg = reviewStatatistics.getJSONObject("SecondaryRatingsAverages");
										}
									}
									// Each of Value_1, Quality_1 and Style_1 leaves its average at
									// 0 when the entry is missing or null.
									if (secondaryRatingAvg != null) {
										if (!secondaryRatingAvg.isNull("Value_1")) {
											JSONObject ratingObj = secondaryRatingAvg.getJSONObject("Value_1");
											avgValueRating = (float) ratingObj.getDouble("AverageRating");
										}

										if (!secondaryRatingAvg.isNull("Quality_1")) {
											JSONObject ratingObj = secondaryRatingAvg.getJSONObject("Quality_1");
											avgQualityRating = (float) ratingObj.getDouble("AverageRating");
										}

										if (!secondaryRatingAvg.isNull("Style_1")) {
											JSONObject ratingObj = secondaryRatingAvg.getJSONObject("Style_1");
											avgStyleRating = (float) ratingObj.getDouble("AverageRating");
										}
									}

									if (reviewStatatistics != null) {
										// getInt throws JSONException when RecommendedCount or
										// TotalReviewCount is absent, which makes the method
										// return null.
										recommendedCount = reviewStatatistics.getInt("RecommendedCount");
										totalReviewCount = reviewStatatistics.getInt("TotalReviewCount");
										// getString yields the text "null" for a JSON null, so
										// that value and empty text both leave the overall average
										// at 0; unparsable text is ignored the same way.
										String overallRatingStr = reviewStatatistics.getString("AverageOverallRating");
										if (!TextUtils.isEmpty(overallRatingStr) && !overallRatingStr.equals("null")) {
											try {
												avgOverallRating = Float.parseFloat(overallRatingStr);
											} catch (NumberFormatException nfe) {
												//continue
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		// Example: TotalReviewCount 12, RecommendedCount 9, AverageOverallRating "4.5" and a
		// Quality_1 average of 4.2 give statistics 12, 9 and 4.5 with quality 4.2, and 0 for the
		// missing value and style averages.
		if (totalReviewCount > 0) {
			reviewVO.getPayload().setReviewStatistics(new RatingReviewVO.Payload.ReviewStatistics());
			reviewVO.getPayload().getReviewStatistics().setSecondaryRatingsAverages(new RatingReviewVO.Payload.ReviewStatistics.SecondaryRatingsAverages());
			reviewVO.getPayload().getReviewStatistics().setRecommendedCount(recommendedCount);
			reviewVO.getPayload().getReviewStatistics().setTotalReviewCount(totalReviewCount);
			reviewVO.getPayload().getReviewStatistics().setAverageOverallRating(avgOverallRating);

			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().setValue(new RatingReviewVO.Payload.ReviewStatistics.SecondaryRatingsAverages.Range());
			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getValue().setAverageRating(avgValueRating);
			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().setQuality(new RatingReviewVO.Payload.ReviewStatistics.SecondaryRatingsAverages.Range());
			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getQuality().setAverageRating(avgQualityRating);
			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().setStyle(new RatingReviewVO.Payload.ReviewStatistics.SecondaryRatingsAverages.Range());
			reviewVO.getPayload().getReviewStatistics().getSecondaryRatingsAverages().getStyle().setAverageRating(avgStyleRating);
			return reviewVO;
		}
		return null;
	}

	/**
	 * @return whether the screen was opened from the in-store flow
	 */
	public boolean isComingFromInStore() {
		return isInStore;
	}

	@Override
	protected void readArguments() {
		// Reads the ids and flow flags from the arguments; a missing bundle leaves them null or
		// false.
		Bundle bundle = getArguments();
		if (bundle != null) {
			categoryId = bundle.getString("key_category_id");
			collectionId = bundle.getString("Collection_id");
			fromPdp = bundle.getBoolean("key_is_from_pdp");
			isInStore = bundle.getBoolean("isComingFromInStore");
			fromWriteReviewSuccess = bundle.getBoolean("On_Write_review_success");
		}
		// The store number is kept only when InStoreHelper has a non-empty one; initViews hides
		// the write button for in-store flows that have it.
		if (!TextUtils.isEmpty(InStoreHelper.getStoreNum())) {
			nearestStoreNum = InStoreHelper.getStoreNum();
		}
		if (getActivity() instanceof RatingAndReviewActivity) {
			// Restores the sort expression from the activity's saved spinner position; other hosts
			// leave sortType null.
			sortType = ReviewSortType.values()[((RatingAndReviewActivity) getActivity()).getSortPosition()].getSortType();
		}
	}

	@Override
	protected void createControllers() {
		// The detail controller and the ProductDetailLoader share this ProductPriceUtil.
		// Controllers hold the fragment through a WeakReference and answer through onSuccess and
		// onError.
		priceUtil = new ProductPriceUtil();
		ratingReviewController = ControllerFactory.createRatingReviewController(new WeakReference<>(this));
		productDetailController = ControllerFactory.createProductDetailForRatingAndReviewController(new WeakReference<>(this), priceUtil);

		productDetailLoader = new ProductDetailLoader(priceUtil);
		fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// Must be found before bindHeader runs, since bindHeader adds the header to this list and
		// wires writeButton.
		reviewList = (ListView) getRootView().findViewById(R.id.id_ratingReview_list);

		loaderLayout = (LinearLayout) getRootView().findViewById(R.id.id_ratingReview_loaderLayout);

		writeButton = (Button) getRootView().findViewById(R.id.id_ratingReview_writeButton);
		// The disabled look is set here because setWriteButtonEnabled(false) changes only
		// clickability; the button stays disabled until product details arrive.
		writeButton.setBackgroundColor(getResources().getColor(R.color.button_disable));
		if (!TextUtils.isEmpty(nearestStoreNum) && isInStore) {
			writeButton.setVisibility(View.GONE);
		}

		noReviewsLayout = (LinearLayout) getRootView().findViewById(R.id.id_ratingReview_noReviews);
		setWriteButtonEnabled(false);
		bindHeader(getActivity().getLayoutInflater().inflate(R.layout.rating_review_header, null) );

	}

	@Override
	protected int getLayoutId() {
		return R.layout.rating_review_list;
	}

	@Override
	public void onClick(View view) {
		// Tapping the product block returns to or opens the product detail view; the write button
		// opens the review form with the product title and id.
		int viewId = view.getId();
		if (viewId == R.id.id_ratingReviewHeader_productInfoLayout) {
			// From a detail screen, HomeActivity refreshes its detail sheet and any other host
			// finishes, returning to the screen that opened it.
			if (fromPdp) {
				if (getActivity() instanceof HomeActivity) {
					((HomeActivity) getActivity()).refreshPdpBottomSheet(categoryId);
				} else {
					getActivity().finish();
				}
			} else {
				// In-store taps open the detail sheet as a scan result, adding the nearest store
				// number when it is known.
				if (isInStore) {
					if (getActivity() instanceof HomeActivity) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), HomeActivity.class);
						intent.putExtra("from", "ProductDetailInStoreActivity");
						intent.putExtra("key_category_id", categoryId);
						intent.putExtra("INTENT_FROM_SCAN", true);
						if (nearestStoreNum != null && !nearestStoreNum.isEmpty()) {
							intent.putExtra("NEAREST_STORE_NUM", nearestStoreNum);
						}
						((HomeActivity) getActivity()).openPdpBottomSheet(intent);
						getActivity().overridePendingTransition(R.animator.right_in, R.animator.left_out);
					}
				} else {
					if (getActivity() instanceof HomeActivity) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), HomeActivity.class);
						// The "from" marker is added only for ids that do not start with "c".
						if (!categoryId.startsWith("c")) {
							intent.putExtra("from", "RatingReview");
						}
						intent.putExtra("key_category_id", categoryId);
						((HomeActivity) getActivity()).openPdpBottomSheet(intent);
						getActivity().overridePendingTransition(R.animator.right_in, R.animator.left_out);
					}
				}
			}
		} else if (viewId == R.id.id_ratingReview_writeButton) {
			Bundle bundle = new Bundle();
			bundle.putString("rating_review_product_title", productTitle);
			bundle.putString("key_category_id", categoryId);
			if (getActivity() instanceof RatingAndReviewActivity) {
				((RatingAndReviewActivity) getActivity()).showWriteReview(bundle);
			} else if (getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).showWriteReview(categoryId, isComingFromInStore(), productTitle);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained across configuration changes, so fields such as productInfoLoaded, reviews and
		// the running task survive activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		// Cancelling keeps the task from delivering to this fragment after it is destroyed.
		if(reviewTask != null){
			reviewTask.cancel(true);
			reviewTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	
		// Reports the read action again whenever the screen restarts with a title already shown,
		// but only under RatingAndReviewActivity.
		if (productInfoLoaded && !TextUtils.isEmpty(productTitle) && getActivity() instanceof RatingAndReviewActivity) {
			((RatingAndReviewActivity) getActivity()).trackBazaarvoiceAction(productTitle, BazarvoiceAction.READ_DEFAULT);
		}
	}

	@Override
	protected void loadData() {
		// Starts a first-page load: reviews come from the activity's stored response when present,
		// otherwise from a request at startIndex with the current sort.
		isLoading = true;
		isLoadingMore = false;
		String productId = categoryId;
		if (collectionId != null && !collectionId.isEmpty()) {
			productId = collectionId;
		}
		if (getActivity() instanceof RatingAndReviewActivity && ((RatingAndReviewActivity) getActivity()).getRatingReviewData() != null) {
			showReviewResponse(((RatingAndReviewActivity) getActivity()).getRatingReviewData());
		} else {
			ratingReviewController.getRatingReviews(productId, startIndex, sortType);
		}
		// Product details likewise come from the activity's copy, with fromDetailResponse false so
		// no read action is reported. Otherwise both the controller and the ProductDetailLoader
		// are asked to load them, with the store number in in-store flows.
		if (getActivity() instanceof RatingAndReviewActivity && ((RatingAndReviewActivity) getActivity()).getProductDetailData() != null) {
			fromDetailResponse = false;
			showProductDetail(((RatingAndReviewActivity) getActivity()).getProductDetailData());
		} else {
			if (isInStore) {
				productDetailController.getProductDetailData(productId, InStoreHelper.getInstance().getStoreNum());
				productDetailLoader.load(productId, null, null, InStoreHelper.getInstance().getStoreNum(), true, false);
			} else {
				productDetailController.getProductDetailData(productId);
				productDetailLoader.load(productId, null, null, null, false, false);
			}
		}
	}
	
	/**
	 * Binds the header views and adds the header to the review list.
	 * 
	 * @param rootView
	 *            the inflated header view
	 */
	private void bindHeader(View rootView) {
		// Finds every header view inside the given view and wires the sort spinner and click
		// listeners. The header is added only when the list has none, so a later call, as for an
		// empty first page, rebinds the fields without adding a second header.
		nameView = (TextView) rootView.findViewById(R.id.id_ratingReviewHeader_nameOfProduct);
		salePriceView = (TextView) rootView.findViewById(R.id.id_ratingReviewHeader_salePriceOfProduct);
		originalPriceView = (TextView) rootView.findViewById(R.id.id_ratingReviewHeader_originalPriceOfProduct);
		priceUnavailableView = (TextView) rootView.findViewById(R.id.id_ratingReviewHeader_PriceIsNotAvailableTxt);
		productImage = (ImageView) rootView.findViewById(R.id.id_ratingReviewHeader_productImage);
		productInfoLayout = (LinearLayout) rootView.findViewById(R.id.id_ratingReviewHeader_productInfoLayout);
		overallRatingLayout = (LinearLayout) rootView.findViewById(R.id.id_ratingReviewHeader_overallRatingLayout);
		totalRatingBar = (RatingBar) rootView.findViewById(R.id.id_ratingReviewHeader_totalRatingBar);
		qualityRatingBar = (RatingBar) rootView.findViewById(R.id.id_ratingReviewHeader_ratingBarQuality);
		styleRatingBar = (RatingBar) rootView.findViewById(R.id.id_ratingReviewHeader_ratingBarStyle);
		valueRatingBar = (RatingBar) rootView.findViewById(R.id.id_ratingReviewHeader_ratingBarValue);
		ratingCountView = (TextView) rootView.findViewById(R.id.id_ratingReviewHeader_ratingCount);
		sortSpinner = (Spinner) rootView.findViewById(R.id.id_ratingReviewHeader_sortSpinner);
		setupSortSpinner();
		productInfoLayout.setOnClickListener(this);
		if (reviewList.getHeaderViewsCount() == 0) {
			reviewList.addHeaderView(rootView);
		}
		onSuccessLayout = (LinearLayout) rootView.findViewById(R.id.id_ratingReviewHeader_onSuccessLayout);
		writeButton.setOnClickListener(this);

		// The success banner hides itself 3000 ms later through a Handler bound to the current
		// thread's looper.
		if (fromWriteReviewSuccess) {
			onSuccessLayout.setVisibility(View.VISIBLE);

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					onSuccessLayout.setVisibility(View.GONE);
				}
			}, 3000);
		}

	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public void onError(Object errorData) {
		// Closes the sort progress dialog and toasts the message only for Error objects that
		// ErrorHelper does not report as managed by the app; other error data is ignored.
		UtilityMethods.dismissDialog(4002);


		if (errorData instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
			com.melvivex.mcommerce.opal.helper.error.Error error = (com.melvivex.mcommerce.opal.helper.error.Error) errorData;
			if (!ErrorHelper.isApplicationManagable(error)) {
				Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onSuccess(Object response) {

		// Controller responses arrive here: a ProductDetailVO fills the header, and a String is
		// raw review JSON parsed by a new ReviewLoadTask on the thread pool. Any earlier task is
		// cancelled first so only the latest response reaches the list.
		if (response.getClass().equals(ProductDetailVO.class)) {
			fromDetailResponse = true;
			showProductDetail(response);
		} else if (response instanceof String) {
			if (reviewTask != null) {
				reviewTask.cancel(true);
				reviewTask = null;
			}
			reviewTask = new ReviewLoadTask();
			reviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this, response);

		}
	}

	private void setupSortSpinner() {
		@SuppressWarnings("unchecked")
		ArrayList<String> spinnerArrayList = new ArrayList<String>();
		for (ReviewSortType sortType : ReviewSortType.values()) {
			spinnerArrayList.add(ReviewSortType.getTitleOf(sortType));
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text_view, spinnerArrayList);
		sortSpinner.setAdapter(arrayAdapter);
		int sortItem = 0;
		if (getActivity() instanceof RatingAndReviewActivity) {
			sortItem = ((RatingAndReviewActivity) getActivity()).getSortPosition();
		}

		sortSpinner.setSelection(sortItem);
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each selection reloads the first page from startIndex with the new sort and
				// saves the position in the activity.
				isLoadingMore = false;
				sortType = ReviewSortType.values()[pos].getSortType();
				if (getActivity() instanceof RatingAndReviewActivity) {
					((RatingAndReviewActivity) getActivity()).setSortPosition(pos);
				}
				String productId = categoryId;
				if (collectionId != null && !collectionId.isEmpty()) {
					productId = collectionId;
				}
				ratingReviewController.getRatingReviews(productId, startIndex, sortType);
				// sortChangeCount skips the READ_SORT report on the listener's first call; later
				// selections are reported to RatingAndReviewActivity.
				if (nameView != null && nameView.getText() != null && sortChangeCount > 0) {
					if (getActivity() instanceof RatingAndReviewActivity) {
						((RatingAndReviewActivity) getActivity()).trackBazaarvoiceAction(nameView.getText().toString(), BazarvoiceAction.READ_SORT);
					}
				}
				sortChangeCount += 1;
				// The please-wait dialog appears for every sort except newest first;
				// showReviewResponse or onError dismisses it.
				if (!sortType.equalsIgnoreCase(ReviewSortType.SORT_DATE_NEWEST.getSortType())) {
					UtilityMethods.showDialog(4002, null, getActivity().getString(R.string.please_wait), null, true, false, false, 0, getActivity());
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Counts calls of the sort listener; read only by that listener.
	 */
	private int sortChangeCount = 0;
}
