/*
 * Fills grid cells with recommended products, each showing a resized image, an HTML-decoded title,
 * sale or clearance and regular prices, and a star rating. The constructor keeps the caller's list
 * and activity and reads the app configuration once. getView inflates a row layout only when no
 * recycled view is given, caches its child views in a holder stored as the view's tag, and then
 * rebinds every field from the product at that position. Because rows are reused, visibility is
 * reset on each call before data decides what to show.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.ArrayList;
import java.util.List;

public class RecommendationsAdapter extends BaseAdapter
{
	/**
	 * The constructor replaces this empty list with the caller's list itself, so count and items
	 * follow whatever that list holds.
	 */
	private List<RecommendationsVO.Payload.Recommendations.Products> mRecommendationList = new ArrayList<>();
	private ConfigurationVO.PayLoad.Config mConfig;
	@Nullable
	private FragmentActivity mActivity = null;
	private String mSiteSection = null;

	public RecommendationsAdapter(FragmentActivity activity, List<RecommendationsVO.Payload.Recommendations.Products> recommendationsList, String siteSection){
		mActivity = activity;
		this.mRecommendationList = recommendationsList;
		mSiteSection = siteSection;
		// Taken from the application singleton once, when the adapter is built.
		mConfig = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig();
    }

	@Override
	public int getCount() {
		return mRecommendationList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mRecommendationList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every item reports id 0, so ids do not tell rows apart.
		return 0;
	}

	public final String getSiteSection() {
		return mSiteSection;
	}
	
	

	 /**
	  * Holds one inflated row's child views so that recycled rows skip the findViewById lookups.
	  * It is stored as the row's tag.
	  */
	 private static class RecommendationViewHolder {
		 private NetworkImageView itemImage;
		 private TextView titleText;
		 private TextView salePriceText;
		 private TextView originalPriceText;
		 private TextView offersText;
		 private ImageView valueAddedIcon;
		 private LinearLayout ratingLayout;
		 private RatingBar ratingBar;
		 private TextView ratingCountText;
	 }
	
	@Override
	public @Nullable View getView(final int position, @Nullable View convertView, final ViewGroup parent)
	{
		RecommendationViewHolder holder;
		View rowView = convertView;
		if (rowView == null) {
			// Inflates with the parent for layout params but does not attach, because the list
			// attaches returned rows itself.
			rowView = LayoutInflater.from(mActivity)
					.inflate(R.layout.recommendations_grid_view_item, parent, false);
		   holder = new RecommendationViewHolder();
		   holder.itemImage 			= (NetworkImageView) rowView.findViewById(R.id.id_recommendations_itemImg);
		   holder.titleText 			= (TextView) rowView.findViewById(R.id.id_recommendations_itemTitleText);
		   holder.salePriceText 		= (TextView) rowView.findViewById(R.id.id_recommendations_itemSaleClearancePriceText);
		   holder.originalPriceText 	= (TextView) rowView.findViewById(R.id.id_recommendations_itemOriginalPriceTxt);
		   holder.ratingLayout 		    = (LinearLayout)rowView.findViewById(R.id.id_productList_ratingLayout);
		   holder.ratingBar 			= (RatingBar) rowView.findViewById(R.id.id_recommendations_itemRatingBar);
		   holder.ratingCountText 	    = (TextView) rowView.findViewById(R.id.id_recommendations_itemRatingCountTxt);
		   holder.offersText 			= (TextView) rowView.findViewById(R.id.id_pmp_recommendations_offersText);
		   holder.valueAddedIcon 		= (ImageView) rowView.findViewById(R.id.id_recommendations_ValueAddedIcons);
		    rowView.setTag(holder);
		}
		else 
		{
		   // A recycled row must have been created by this method, or its tag is not a holder.
		   holder = (RecommendationViewHolder) convertView.getTag();
		}
		
		if(mRecommendationList.get(position).getImage()!=null && mRecommendationList.get(position).getImage().getUrl()!=null ) {
            String mUrl = mRecommendationList.get(position).getImage().getUrl();
			String mFinalUrl = null;
		    if(mActivity!=null)
            {
                // Converts pixel dimensions to dp by dividing by screen density and truncating.
                // For example, 300 px at density 2.0 gives 150 as the requested width.
                float density = (int)(mActivity.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / (mActivity.getResources().getDisplayMetrics().density));
                float height =(int) (mActivity.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / (mActivity.getResources().getDisplayMetrics().density));
                mFinalUrl =UtilityMethods.getResizedImageUrl(mUrl, (int)density, (int)height);

            }
			if(mUrl != null)
            {

                LoadImageTask.getInstance();
                // Loads the resized URL into the image view, with the loader drawable used both
                // while loading and on error.
                LoadImageTask.getInstance().loadImage(mFinalUrl, holder.itemImage,R.drawable.loader_image,R.drawable.loader_image);
            }
            else
            {
                holder.itemImage.setBackgroundResource(R.drawable.loader_image);
            }
		}
		else
		{
			holder.itemImage.setImageResource(R.drawable.loader_image);
		}
		// Reset first, because a recycled row may have had the rating row hidden for a gift card.
		holder.ratingLayout.setVisibility(View.VISIBLE);
		if(mRecommendationList.get(position).getProductTitle() != null)
        {
            holder.titleText.setText(Html.fromHtml(mRecommendationList.get(position).getProductTitle()));
            // Matching on the decoded plain text keeps markup from hiding "Gift Card". Such
            // products hide the whole rating row.
            String productTitle=Html.fromHtml(mRecommendationList.get(position).getProductTitle()).toString();
            if(productTitle.contains("Gift Card"))
            {
                holder.ratingLayout.setVisibility(View.GONE);
            }
        }
			// Both price views start hidden and are shown only when matching price data exists, so
			// a recycled row never keeps a stale price.
			holder.salePriceText.setVisibility(View.GONE);
			holder.originalPriceText.setVisibility(View.GONE);

        List<RecommendationsVO.Payload.Recommendations.Products.Price> priceList = mRecommendationList.get(position).getPrices();
			if (priceList != null && !priceList.isEmpty())
			{
				// Only the first price entry is used.
				RecommendationsVO.Payload.Recommendations.Products.Price priceObj = priceList.get(0);
				// A sale price whose string form contains "final" shows a fixed prompt instead of
				// amounts.
				if (priceObj!= null && priceObj.getSalePrice() != null && priceObj.getSalePrice().toString().contains("final") )
				{
					holder.salePriceText.setVisibility(View.VISIBLE);
					holder.salePriceText.setText("FOR PRICE, ADD TO BAG");
					holder.salePriceText.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity,R.color.black));
				
				}
				else if (priceObj!= null && priceObj.getSalePrice() != null)
				{
					holder.salePriceText.setVisibility(View.VISIBLE);
					holder.salePriceText.setTextColor(androidx.core.content.ContextCompat.getColor(mActivity,R.color.pmp_sale_text));

					float salePriceMin = priceObj.getSalePrice().getMinPrice();
					float salePriceMax = priceObj.getSalePrice().getMaxPrice();
                    String salePriceText;
                    // a status code containing "30" marks a clearance price
                    if(priceObj.getStatusCode().contains("30"))
                        salePriceText = mActivity.getString(R.string.clearancePriceText);
                    else
                        salePriceText = mActivity.getString(R.string.salePriceText);
					// A range is shown only when max is positive and above min. For example, min
					// 10 and max 25 give the label, the formatted 10, " - $" and the formatted 25.
					// If formatting returns empty, the raw float values are used.
					if (salePriceMax > 0 && salePriceMax > salePriceMin) {
						String salePriceMinStr =  UtilityMethods.formatPrice((double) salePriceMin) ;
						String salePriceMaxStr =  UtilityMethods.formatPrice((double) salePriceMax) ;
						if(!TextUtils.isEmpty(salePriceMinStr) && !TextUtils.isEmpty(salePriceMaxStr))
						{
							holder.salePriceText.setText(salePriceText + salePriceMinStr+" - $"+salePriceMaxStr);
						}
						else
						{
							holder.salePriceText.setText(salePriceText + String.valueOf(salePriceMin)+" - $"+salePriceMax);
						}
					} else if (salePriceMin > 0) {
						String salePriceStr =  UtilityMethods.formatPrice((double) salePriceMin);
						if(!TextUtils.isEmpty(salePriceStr)) {
							holder.salePriceText.setText(salePriceText + salePriceStr);
						}
						else
						{
							holder.salePriceText.setText(salePriceText + String.valueOf(salePriceMin));
						}
					} else {
						holder.salePriceText.setVisibility(View.GONE);
					}
				}
				
				// Checked independently of the sale branch, so sale and regular prices can both
				// show.
				if (priceObj != null && priceObj.getRegularPrice() != null)
				{
					holder.originalPriceText.setVisibility(View.VISIBLE);
					float originalPriceMin = priceObj.getRegularPrice().getMinPrice();
					float originalPriceMax = priceObj.getRegularPrice().getMaxPrice();
					
					// Without a valid range, the single min price is shown even when it is zero.
					if (originalPriceMax != 0.0 && originalPriceMax > originalPriceMin) {
						String originalPriceMinStr =   UtilityMethods.formatPrice((double)originalPriceMin) ;
						String originalPriceMaxStr =   UtilityMethods.formatPrice((double)originalPriceMax) ;
						if(!TextUtils.isEmpty(originalPriceMinStr) && !TextUtils.isEmpty(originalPriceMaxStr)) {
							// The prefix is the price type text from the data, followed by " $".
							holder.originalPriceText.setText(priceObj.getRegularPriceType()+" $" + originalPriceMinStr + " - $" + originalPriceMaxStr);
						}
						else {
							holder.originalPriceText.setText(priceObj.getRegularPriceType()+" $" + String.valueOf(originalPriceMin) + " - $" + originalPriceMax);
						}
					} else {
						String originalPrice =  UtilityMethods.formatPrice((double)originalPriceMin);
						if(!TextUtils.isEmpty(originalPrice)) {
							holder.originalPriceText.setText(priceObj.getRegularPriceType()+" $" + originalPrice);
						}
						else
						{
							holder.originalPriceText.setText(priceObj.getRegularPriceType()+" $" + String.valueOf(originalPriceMin));
						}
					}
				}
				
			}
		
		// A null or unparsable rating string makes parseFloat throw. The catch leaves
		// ratingAverage at 0, which hides the rating views below.
		String ratingAverageStr =mRecommendationList.get(position).getAvgRating() ;
		Float ratingAverage= 0.0f ;
			try
			{
				ratingAverage= Float.parseFloat(ratingAverageStr) ;
			}catch (Exception e) {
			e.printStackTrace();
		}
			// A zero average counts as having no rating.
			if(ratingAverage!= 0.0)
			{
				holder.ratingBar.setVisibility(View.VISIBLE);
				holder.ratingCountText.setVisibility(View.VISIBLE);
				try
				{
					// Half-star steps, so the value from getRatingValue is shown in 0.5
					// increments.
					holder.ratingBar.setStepSize(0.5f);
                    float rate= UtilityMethods.getRatingValue(ratingAverage.floatValue());
					holder.ratingBar.setRating(rate);
				}
				catch(Exception e)
				{
					holder.ratingBar.setVisibility(View.GONE);
					holder.ratingCountText.setText(mActivity.getResources().getString(R.string.no_rating));
				}
				
				// The count is shown in parentheses, e.g. 12 becomes "(12)".
				holder.ratingCountText.setText("("+mRecommendationList.get(position).getRatingCount()+")");
			}
			else
			{
				holder.ratingBar.setVisibility(View.GONE);
				holder.ratingCountText.setVisibility(View.GONE);
			}

		// Returns the recycled or newly inflated row with all fields rebound for this position.
		return rowView;
	}
	
}
