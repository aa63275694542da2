/*
 * Binds a list of products to the list or grid cells of the product matrix screen, and opens a
 * collection or product-details screen when a cell is tapped. getView inflates the configured
 * layout for each new cell, caches its child views in a ViewHolder stored as the view's tag, and
 * then refills every field from the product at that position: image, swatch count, offer badge,
 * title, price lines, rating, value-added icon and an optional special-offer block. The holder
 * also records the position, so the single shared onClick can look the product up again in
 * mProductsList. setProductsList swaps the backing list and refreshes the view. getHeaderView
 * supplies one header cell whose height comes from the fragment.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product.Prices;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO.Payload.Product.ProductOffer;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/***
 * 
 * PMPProductsAdapter is the adapter for the product list and grid used in the Product Matrix Screen. 
 *
 */
public class PMPProductsAdapter extends BaseAdapter implements View.OnClickListener, StickyGridHeadersSimpleAdapter {
	
	/**
	 * Log tag used by the special-offer debug messages in getView.
	 */
	private static final String TAG = PMPProductsAdapter.class.getSimpleName();
	/**
	 * Held weakly; every inflate, resource lookup and startActivity goes through get(), so these
	 * calls need the activity to still be alive.
	 */
	private final WeakReference<Activity> mActivity;
	/**
	 * Positions passed to getView and stored in each ViewHolder index into this list, so replace
	 * it through setProductsList so that the view is refreshed.
	 */
	private List<Product> mProductsList;
	/**
	 * getView compares this to the list and grid layouts to choose image dimensions; any other
	 * layout loads the image URL unchanged.
	 */
	private final int mLayoutResourceId;
	/**
	 * Passed to the next screen; the collection path wraps it as "homepage|" + section +
	 * "|CollectionProducts".
	 */
	private String mSiteSection;
	private String mTitleAndSubtitle;
	
	/**
	 * Stores the references as given; a null list makes getCount report zero.
	 */
	public PMPProductsAdapter(final WeakReference<Activity> activity, final List<Product> productsList,
			final int layoutResourceId, String siteSection) {
		mActivity = activity;
		mProductsList = productsList;
		mLayoutResourceId = layoutResourceId;
		mSiteSection = siteSection;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder;
		
		// Check if an existing view is being reused, otherwise inflate the item view
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mActivity.get());
			convertView = inflater.inflate(mLayoutResourceId, parent, false);
			
			// Child views are looked up once per inflated cell and cached, so recycled cells skip
			// findViewById.
			viewHolder = new ViewHolder();
			viewHolder.mProductImageView = (NetworkImageView) convertView.findViewById(R.id.id_product_itemImg);
			viewHolder.mTitleTextView = (TextView) convertView.findViewById(R.id.id_product_itemTitleText);
			viewHolder.mSaleClearancePriceTextView = (TextView) convertView.findViewById(R.id.id_product_itemSaleClearancePriceText);
			viewHolder.mOriginalPriceTextView = (TextView) convertView.findViewById(R.id.id_product_itemOriginalPriceTxt);
			viewHolder.mRatingBar = (RatingBar) convertView.findViewById(R.id.id_product_itemRatingBar);
			viewHolder.mRatingCountTextView = (TextView) convertView.findViewById(R.id.id_product_itemRatingCountTxt);
			viewHolder.mProductColorText = (TextView)convertView.findViewById(R.id.id_pmp_product_colorText);
			viewHolder.mProductOfferText = (TextView)convertView.findViewById(R.id.id_pmp_product_offersText);
			viewHolder.imgValueAddedIcons = (ImageView)convertView.findViewById(R.id.id_product_ValueAddedIcons);
			
			viewHolder.mRatingCountTextView = (TextView) convertView.findViewById(R.id.id_product_itemRatingCountTxt);
			
			viewHolder.mProductColorText = (TextView)convertView.findViewById(R.id.id_pmp_product_colorText);
			viewHolder.mProductOfferText = (TextView)convertView.findViewById(R.id.id_pmp_product_offersText);
			viewHolder.imgValueAddedIcons = (ImageView)convertView.findViewById(R.id.id_product_ValueAddedIcons);
			
			//Special Offer product layout...
			viewHolder.mProductSpecificOfferlayout = (RelativeLayout)convertView.findViewById(R.id.id_pmp_specificOfferlayout);
			viewHolder.mProductSpecificOfferPrice = (TextView)convertView.findViewById(R.id.id_pmp_product_specificOfferPrice);
			viewHolder.mProductSpecificOfferTitle = (TextView)convertView.findViewById(R.id.id_pmp_product_specificOfferTitle);
			viewHolder.mProductSpecificOfferDate = (TextView)convertView.findViewById(R.id.id_pmp_product_specificOfferDate);
			
			// Configured colors do not depend on the product, so they are applied only when a cell
			// is first inflated. Each one is skipped when its configured value is null, and
			// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
			if(null != viewHolder.mProductSpecificOfferlayout){
				if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPBackgroundColor()!=null)
					viewHolder.mProductSpecificOfferlayout.setBackgroundColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPBackgroundColor()));
				}
					
				if(null != viewHolder.mProductSpecificOfferTitle){
					if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPDisplayTextColor()!=null)
						viewHolder.mProductSpecificOfferTitle.setTextColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPDisplayTextColor()));
				}	
					
				if(null != viewHolder.mProductSpecificOfferPrice){
					if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPPriceColor()!=null)
						viewHolder.mProductSpecificOfferPrice.setTextColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPPriceColor()));
				}
					
				if(null != viewHolder.mProductSpecificOfferDate){
					// The date text reuses the title's display color rather than a color of its
					// own.
					if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPDisplayTextColor()!=null)
						viewHolder.mProductSpecificOfferDate.setTextColor(Color.parseColor(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPMPDisplayTextColor()));
				}	
					
			// The tag lets later recycles and onClick recover this holder.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Refreshed on every bind, because a recycled cell may now show a different product.
		viewHolder.mPosition = position;
		convertView.setOnClickListener(this);

		// Stays null when the product has no prices; otherwise it becomes "" or " | " plus the
		// promotion text, and that suffix is appended to the price strings below.
		String offers = null;
		// Load the product image
		Product item = mProductsList.get(position);
		if (item != null) {
			Product.Image image = item.getImage();
			if (image != null) {
				// Resize the image to the dimensions of the current layout
				String resizedImageURL = image.getUrl();
				// A dimension in pixels divided by density gives dp; for example, 240px at density
				// 2.0 becomes 120, which is passed as the width.
				if(mLayoutResourceId == R.layout.product_matrix_list_view_item){
					resizedImageURL = UtilityMethods.getUpdatedURL(image.getUrl(),(int) (mActivity.get().getResources().getDimension(R.dimen.productMatrix_imageWidth_listView) / mActivity.get().getResources().getDisplayMetrics().density),
							(int) (mActivity.get().getResources().getDimension(R.dimen.productMatrix_imageHeight_listView) / mActivity.get().getResources().getDisplayMetrics().density));
				}else if(mLayoutResourceId == R.layout.product_matrix_grid_view_item){
					resizedImageURL = UtilityMethods.getUpdatedURL(image.getUrl(),(int) (mActivity.get().getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / mActivity.get().getResources().getDisplayMetrics().density),
							(int) (mActivity.get().getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / mActivity.get().getResources().getDisplayMetrics().density));
				}
				LoadImageTask.getInstance().loadImage(resizedImageURL, viewHolder.mProductImageView, R.drawable.loader_image, R.drawable.loader_image);
			}
			
			// Reset before each bind so a recycled cell does not keep another product's count;
			// INVISIBLE keeps the space. For example, 3 swatches shows "3 " plus the color string,
			// underlined.
			viewHolder.mProductColorText.setVisibility(View.INVISIBLE);
			if(item.getSwatchImages().size() > 0) {
				viewHolder.mProductColorText.setVisibility(View.VISIBLE);
				SpannableString content = new SpannableString(item.getSwatchImages().size() + " " + mActivity.get().getResources().getString(R.string.colorText));
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
				viewHolder.mProductColorText.setText(content);
			}
			// Hidden unless offers exist. The loop takes the first BUY offer whose group type is
			// GWP or PWP and stops; if no offer matches, the view stays visible with empty text.
			viewHolder.mProductOfferText.setVisibility(View.GONE);
			if(item.getProductOffers()!= null && item.getProductOffers().size()  > 0){
				viewHolder.mProductOfferText.setVisibility(View.VISIBLE);
				viewHolder.mProductOfferText.setText("");
				for (ProductOffer offerType : item.getProductOffers()) {
					if(offerType.getItemType()!=null && offerType.getGroupType()!=null &&  offerType.getItemType().equalsIgnoreCase("BUY")){
						if(offerType.getGroupType().equalsIgnoreCase("GWP")){
						  viewHolder.mProductOfferText.setText(mActivity.get().getResources().getString(R.string.gwp));
						  break;
						}else if(offerType.getGroupType().equalsIgnoreCase("PWP")){
							viewHolder.mProductOfferText.setText(mActivity.get().getResources().getString(R.string.pwp));
							break;
						}
						
					}
				}
			}
			// Set the title text
			String title = item.getProductTitle();
			// Html.fromHtml renders markup in titles; an empty or null title clears the text so a
			// recycled cell does not show a stale one.
			if (!TextUtils.isEmpty(title)) {
				viewHolder.mTitleTextView.setText(Html.fromHtml(title));
			} else {
				viewHolder.mTitleTextView.setText("");
			}
			
			// Both price lines start hidden, and only the first Prices entry drives them.
			viewHolder.mSaleClearancePriceTextView.setVisibility(View.GONE);
			viewHolder.mOriginalPriceTextView.setVisibility(View.GONE);
			List<Prices> priceList = item.getPrices();
			
				if (priceList != null && !priceList.isEmpty()) {
				
					Prices priceItem = priceList.get(0);
					offers = "";	
					if(priceItem!=null && priceItem.getPromotion()!=null)
			           offers = " | " + priceItem.getPromotion().toString();
			        
				//SALES & CLEARANCE PRICE...
				if (priceItem != null && priceItem.getSalePrice() != null) {
					viewHolder.mSaleClearancePriceTextView.setVisibility(View.VISIBLE);
					float minPrice = priceItem.getSalePrice().getMinPrice();
					float maxPrice = priceItem.getSalePrice().getMaxPrice();
					String priceTypeText ;
					// The label is clearance when the purchase end time contains the configured
					// resource string, and sale otherwise.
					if(priceItem.getPurchaseEndDateTime().contains(mActivity.get().getString(R.string.purchaseEndDateTime)))
						priceTypeText = mActivity.get().getString(R.string.clearancePriceText);
					else
						priceTypeText = mActivity.get().getString(R.string.salePriceText);
					
					// A promotion equal to this exact phrase, compared case-insensitively,
					// replaces the sale price with the phrase itself.
					if(priceItem!=null && priceItem.getPromotion()!=null && priceItem.getPromotion().toString().equalsIgnoreCase("For final price, Add to Bag")) {
						viewHolder.mSaleClearancePriceTextView.setText(priceItem.getPromotion().toString());
					}
					else {
					// Example: min 19.99 and max 29.99 give label + "19.99 - $29.99" + offers.
					// Equal values give label + min. If one value is zero, only the other is
					// shown.
					if (maxPrice != 0 && minPrice != 0) {
						if(maxPrice > minPrice)
							viewHolder.mSaleClearancePriceTextView.setText(priceTypeText + String.valueOf(minPrice) + " - " + "$" + maxPrice + offers);
						else
							viewHolder.mSaleClearancePriceTextView.setText(priceTypeText + minPrice + offers);
					} else if (maxPrice != 0) {
						viewHolder.mSaleClearancePriceTextView.setText(priceTypeText + maxPrice + offers);
					} else if (minPrice != 0) {
						viewHolder.mSaleClearancePriceTextView.setText(priceTypeText + minPrice + offers);
					}
					}
				}
				// ORIGINAL PRICE...
				if (priceItem != null && priceItem.getRegularPrice() != null) {
					viewHolder.mOriginalPriceTextView.setVisibility(View.VISIBLE);
					float minPrice = priceItem.getRegularPrice().getMinPrice();
					float maxPrice = priceItem.getRegularPrice().getMaxPrice();
					// A range is shown only when max is non-zero and above min. For example, type
					// "Reg" with min 40 and max 60 gives "Reg $40.0 - $60.0", since a float
					// concatenates with one decimal.
					if (maxPrice != 0 && maxPrice > minPrice) {
						viewHolder.mOriginalPriceTextView.setText(priceItem.getRegularPriceType() + " $" + minPrice + " - " + "$" + maxPrice + offers);
					} else {
						viewHolder.mOriginalPriceTextView.setText(priceItem.getRegularPriceType() + " $" + minPrice + offers);
					}
				}
			}
			// Rating Layout
			Product.ProductRating rating = item.getRating();
			// An average of zero counts as no rating, giving an empty bar and "(0)".
			if (rating != null && rating.getAvgRating() != 0) {
				viewHolder.mRatingBar.setRating(UtilityMethods.getMelvivexFormatedRating(rating.getAvgRating()));
				viewHolder.mRatingCountTextView.setText("(" + String.valueOf(rating.getCount()) + ")");
			} else {
				viewHolder.mRatingBar.setRating(0);
				viewHolder.mRatingCountTextView.setText("(0)");
			}
		}
		// Hide the ValueAdded Icon by Default
		viewHolder.imgValueAddedIcons.setVisibility(View.GONE);
		// Show ValueAdded Icon for the item if value icon exists
		List<String> valueAddedIconsList = mProductsList.get(position).getValueAddedIcons();
		if (valueAddedIconsList != null && !valueAddedIconsList.isEmpty()) {
			showValueAddedIcons(valueAddedIconsList, viewHolder);
		}
		
		// Special Offer Price Layout...
		if (viewHolder.mProductSpecificOfferPrice != null && viewHolder.mProductSpecificOfferTitle != null
				&& viewHolder.mProductSpecificOfferDate != null && viewHolder.mProductSpecificOfferlayout != null) {
			// Runs only when the layout has all four special-offer views; the block starts hidden
			// on every bind.
			viewHolder.mProductSpecificOfferlayout.setVisibility(View.GONE);
			if (item != null && item.getPrices() != null && item.getPrices().size() > 0) {
				// The scan stops at the first price that is not current. That entry shows the
				// block only if its price code matches the configured specific-offer code,
				// ignoring case.
				for (int i = 0; i < item.getPrices().size(); i++) {

					if (!item.getPrices().get(i)
							.isCurrentPrice()) {
						Logger.debug(TAG,
								"Special Offer is Valid true");
						if (item
										.getPrices().get(
												i)
										.getPriceCode() != null
								&& MelvivexPhoneApplication
										.getInstance()
										.getConfigurationUtils()
										.getConfig()
										.getSpecificOfferPriceCode() != null
								&& item.getPrices().get(i)
										.getPriceCode()
										.equalsIgnoreCase(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getSpecificOfferPriceCode())) {

							String strSpecialPrice = null;
							String strSpecialDate = null;
							// The title line shows the configured display name, not a date taken
							// from the price.
							strSpecialDate = MelvivexPhoneApplication
									.getInstance()
									.getConfigurationUtils()
									.getConfig()
									.getSpecificOfferPDPPriceDisplayName();

							// A special price exists only when the sale minimum is above zero.
							// Example: min 10 and max 15 give formatted min + "-" + formatted max,
							// later shown with a "$" prefix.
							if (item.getPrices().get(i).getSalePrice() != null
									&& item.getPrices().get(i).getSalePrice()
											.getMinPrice() > 0.0) {
								strSpecialPrice = UtilityMethods
										.getDecimalFormattedText(item
												.getPrices().get(i)
												.getSalePrice().getMinPrice());
								
								if (item.getPrices().get(i).getSalePrice() != null
										&& item.getPrices().get(i).getSalePrice()
										.getMaxPrice() > 0.0) {
									if(strSpecialPrice != null)
									strSpecialPrice = strSpecialPrice + "-"+ UtilityMethods
											.getDecimalFormattedText(item
													.getPrices().get(i)
													.getSalePrice().getMaxPrice());
									else
										strSpecialPrice = UtilityMethods
												.getDecimalFormattedText(item
														.getPrices().get(i)
														.getSalePrice().getMaxPrice());
								}
								
								// Shown only when the configured list flag is on; the value-added
								// icon is hidden while the offer block shows.
								if (strSpecialPrice != null
										&& strSpecialDate != null
										&& MelvivexPhoneApplication
												.getInstance()
												.getConfigurationUtils()
												.getConfig()
												.getSpecificOfferListOn()) {

									// Display Special Offer Product in the PMP
									// List..
									viewHolder.mProductSpecificOfferlayout.setVisibility(View.VISIBLE);
									viewHolder.imgValueAddedIcons.setVisibility(View.GONE);
									viewHolder.mProductSpecificOfferTitle.setText(strSpecialDate);

									// The promotion suffix is appended only when it is non-empty,
									// is not the add-to-bag phrase, and contains a comma.
									if (!TextUtils.isEmpty(offers) && !offers.equalsIgnoreCase("For final price, Add to Bag") && offers.contains(",")) {
										viewHolder.mProductSpecificOfferPrice.setText("$" + strSpecialPrice + offers);
									} else {

										viewHolder.mProductSpecificOfferPrice.setText("$" + strSpecialPrice);
									}

								}

							}

						}
						// Only the first non-current price is considered
						break;

					} else {
						Logger.debug(TAG,
								"Special Offer is Valid: false");
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Both a null list and an empty list report zero cells.
		return mProductsList != null && !mProductsList.isEmpty() ? mProductsList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return mProductsList != null && !mProductsList.isEmpty() ? mProductsList.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		// Every cell reports the same id, 0.
		return 0;
	}

	/**
	 * When any product item view is clicked open the collection or product details activity
	 */
	@Override
	public void onClick(View v) {
		// The tag is the ViewHolder set in getView, and its stored position selects the product.
		final ViewHolder viewHolder = (ViewHolder) v.getTag();
		final Product product = mProductsList.get(viewHolder.mPosition);
		String webId = product.getWebID();
		Intent intent= new Intent();
		// Web IDs beginning with lowercase "c" open the collection screen with fixed sub-section
		// extras; all others open product details.
		if (webId.startsWith("c")) { 
			intent.setClass(mActivity.get(), CollectionsActivity.class);
			String siteSection = "homepage|" + mSiteSection + "|CollectionProducts";
			intent.putExtra("SiteSection", siteSection);
			intent.putExtra("SubSection", "CollectionProducts");
			intent.putExtra("SubSectionLevel2", "CollectionProducts");
		} else {
			intent.setClass(mActivity.get(), ProductDetailsActivity.class);
			intent.putExtra("SiteSection", mSiteSection);
		}
		// Both destinations receive the web ID under the same key.
		intent.putExtra("key_category_id", webId);
		
		// Only the first offer is checked here, whereas getView scans every offer for the badge.
		if(product.getProductOffers()!= null && product.getProductOffers().size()  > 0){
			if("BUY".equals(product.getProductOffers().get(0).getItemType())){
				if(product.getProductOffers().get(0).getGroupType()!= null){
					String offer = product.getProductOffers().get(0).getGroupType();
					intent.putExtra("key_offer_type",offer);
				}
			}
		}		
		mActivity.get().startActivity(intent);
		// Must follow startActivity so that the slide animation applies to this transition.
		mActivity.get().overridePendingTransition(R.animator.right_in, R.animator.left_out);
	}

	/**
	 * Update the Current Product List
	 */
	public void setProductsList(final List<Product> products) {
		// Replacing the list and notifying makes the grid rebind with the new positions.
		this.mProductsList = products;
		notifyDataSetChanged();
	}

	/**
	 * Private View Holder class
	 */
	private static class ViewHolder {
		private NetworkImageView mProductImageView;
		private TextView mTitleTextView;
		private TextView mSaleClearancePriceTextView;
		private TextView mOriginalPriceTextView;
		private RatingBar mRatingBar;
		private TextView mRatingCountTextView;
		private int mPosition;
		private ImageView imgValueAddedIcons;
		
		private TextView mProductColorText;
		private TextView mProductOfferText;
		
		private RelativeLayout mProductSpecificOfferlayout;
		private TextView mProductSpecificOfferPrice;
		private TextView mProductSpecificOfferTitle;
		private TextView mProductSpecificOfferDate;
	}

	/**
	 * Method to show the ValueAdded Icon for the first value in the value added icons list
	 * 
	 * @param valueAddedIconsList
	 * @param viewHolder
	 */
	private void showValueAddedIcons(final List<String> valueAddedIconsList, final ViewHolder viewHolder) {

		// The icon becomes visible before its URL is resolved; when resolution returns null, no
		// image is loaded into it.
		viewHolder.imgValueAddedIcons.setVisibility(View.VISIBLE);
		// Only the first value added icon string is used
		for (int mValCount = 0; mValCount < valueAddedIconsList.size(); mValCount++) {
			// Get the string from valueAddedIconsList
			String webIdString = valueAddedIconsList.get(0);
			// Pick the correct resource by mathcing webIds
			String webIdUrl = UtilityMethods.getValueAddedIconUrl(webIdString);
			// add https to the url
			if (webIdUrl != null) {
				// Prefixing "https:" turns the resolved value into a full URL for the image
				// loader.
				String fullUrl = "https:" + webIdUrl;
				// Load the icon image
				LoadImageTask.getInstance().loadImage(fullUrl, viewHolder.imgValueAddedIcons, 0, 0);
			}
			// The loop ends after the first pass, so only element 0 is ever used.
			break;
		}

	}
	
	public void setTitleAndSubtitle(String titleAndSubtitle)
	{
		// Stored for the private getter below.
		mTitleAndSubtitle = titleAndSubtitle;
	}
	
	private String getTitleAndSubtitle()
	{
		return mTitleAndSubtitle;
	}
	
	@Override
	public long getHeaderId(int position) {
		// Every position shares header id 0, so the grid has one header section.
		return 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// The header layout is inflated once and then reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity.get()).
					inflate(R.layout.grid_fake_header, parent, false);
		}

		// Inflating with the grid as parent gives AbsListView layout params, and their height is
		// set to the fragment's static header height on every call.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
		lp.height = ProductMatrixFragment.mFragmentHeaderHeight;
		return convertView;
	}
}
