/*
 * Shows offer products two per page in a ViewPager, so page p holds list indices 2p and 2p+1. For
 * each page, instantiateItem inflates a twin layout and fills in each half. It loads the first
 * image through LoadImageTask at a resized URL, renders the title as HTML, and sets price text
 * whose content depends on whether the offer type is "GWP" or "PWP". The "OfferPrice" entry of the
 * shared map supplies the sale label for both halves. updatePagerData swaps all inputs, and
 * because getItemPosition returns POSITION_NONE, every page is rebuilt from the new data.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ListClickListener;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.HashMap;
import java.util.List;

public class OffersViewerAdapter extends PagerAdapter{

	private Context mContext;

	/**
	 * Product list that pages index in pairs; the last page of an odd-length list uses only its
	 * first half.
	 */
	private List<OffersVO.Payload.Product.ProductOffer.OfferProduct> mOfferProductList;
	private boolean mIsEligibleForOffer;
	private String mOfferType;
	/**
	 * Only the "OfferPrice" key is read; its value is the label text shown in both sale/clearance
	 * price views.
	 */
	private HashMap<String,String> mOfferHashMap;

	private static final int IMAGE_HEIGHT=575;
	private static final int IMAGE_WIDTH=530;

	ListClickListener mListClickListener;

	private static final String TAG = OffersViewerAdapter.class.getSimpleName();

	/**
	 * Keeps the given list and map references as they are, so later changes to those objects show
	 * up the next time a page is built.
	 */
	public OffersViewerAdapter(Context mContext,
			List<OffersVO.Payload.Product.ProductOffer.OfferProduct> list,String offerType,
			HashMap<String,String> mOfferHashMap,ListClickListener listClickListener) {
		super();
		this.mContext = mContext;
		this.mOfferProductList = list;
		this.mOfferType=offerType;
		this.mListClickListener = listClickListener;
		this.mOfferHashMap = mOfferHashMap;
	}
	/**
	 * Replaces every input and notifies the pager; with POSITION_NONE below, all existing pages
	 * are destroyed and rebuilt rather than kept.
	 */
	public void updatePagerData(List<OffersVO.Payload.Product.ProductOffer.OfferProduct> list,String offerType,
			HashMap<String,String> mOfferHashMap,ListClickListener listClickListener) {
		this.mOfferProductList = list;
		this.mOfferType=offerType;
		this.mListClickListener = listClickListener;
		this.mOfferHashMap = mOfferHashMap;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Page count is rounded up: 5 products give 5/2 + 1 = 3 pages, with index 4 alone on the
		// last; 4 give 2 pages; an empty list gives 0.
		if(mOfferProductList.size()%2 == 0)
			return (mOfferProductList.size()/2);
		return (mOfferProductList.size()/2) + 1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as no longer present makes the ViewPager drop and re-instantiate
		// pages after each data change, so no page keeps stale content.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		// For position 2, firstItem is 4 and secondItem is 5. firstItem is in range whenever
		// position is below getCount, but secondItem can be one past the end of an odd-length
		// list.
		int firstItem = position * 2;
		int secondItem = firstItem + 1;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view  = inflater.inflate(R.layout.offers_twin_items,container,false);

		// Collects both halves' views so the steps below can reach them by name; the holder lives
		// only for this call.
		OfferItemViews offerItemViews = new OfferItemViews();
		offerItemViews.layoutFirst = (LinearLayout) view.findViewById(R.id.id_offers_layout1);
		offerItemViews.imageFirst = (ImageView) view.findViewById(R.id.id_offers_itemImg1);
		offerItemViews.titleFirst = (TextView) view.findViewById(R.id.id_offers_itemTitleText1);
		offerItemViews.saleClearancePriceFirst = (TextView) view.findViewById(R.id.id_offers_itemSaleClearancePriceText1);
		offerItemViews.originalPriceFirst = (TextView) view.findViewById(R.id.id_offers_itemOriginalPriceTxt1);

		offerItemViews.layoutSecond = (LinearLayout) view.findViewById(R.id.id_offers_layout2);
		offerItemViews.imageSecond = (ImageView) view.findViewById(R.id.id_offers_itemImg2);
		offerItemViews.titleSecond = (TextView) view.findViewById(R.id.id_offers_itemTitleText2);
		offerItemViews.saleClearancePriceSecond = (TextView) view.findViewById(R.id.id_offers_itemSaleClearancePriceText2);
		offerItemViews.originalPriceSecond = (TextView) view.findViewById(R.id.id_offers_itemOriginalPriceTxt2);

		// to set the first item images
		if(mOfferProductList.get(firstItem).getImages() != null && mOfferProductList.get(firstItem).getImages().size() >0 && ((OffersVO.Payload.Product.ProductOffer.OfferProduct.Image)mOfferProductList.get(firstItem).getImages().get(0)).getURL() != null)
		{
			// Only the first image of the product is used.
			String imageUrl=((OffersVO.Payload.Product.ProductOffer.OfferProduct.Image)mOfferProductList.get(firstItem).getImages().get(0)).getURL();

			if (imageUrl != null) {
				// The target size is the dimension in pixels divided by screen density, i.e. its
				// dp value; for example, 300 px at density 2.0 asks for 150.
				String resizedImageUrl = UtilityMethods.getResizedImageUrl(imageUrl,(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / mContext.getResources().getDisplayMetrics().density),
						(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / mContext.getResources().getDisplayMetrics().density));

				if (resizedImageUrl != null) {
					LoadImageTask.getInstance();
					// category_shop is passed for both drawable arguments of the load.
					LoadImageTask.getInstance().loadImage(
							resizedImageUrl,
							offerItemViews.imageFirst,
							R.drawable.category_shop,
							R.drawable.category_shop);
				}
			} else {
				offerItemViews.imageFirst.setBackgroundResource(R.drawable.category_shop);
			}
		}

		// to set the second item images
		if(secondItem < mOfferProductList.size())
		{
			// Guarded by the bound check, so on a lone-item page the second half is left as
			// inflated.
			if(mOfferProductList.get(secondItem).getImages() != null && mOfferProductList.get(secondItem).getImages().size() >0 &&((OffersVO.Payload.Product.ProductOffer.OfferProduct.Image)mOfferProductList.get(secondItem).getImages().get(0)).getURL() != null)
			{
				String imageUrl=((OffersVO.Payload.Product.ProductOffer.OfferProduct.Image)mOfferProductList.get(secondItem).getImages().get(0)).getURL();
				if (imageUrl != null) {
					String resizedImageUrl = UtilityMethods.getResizedImageUrl(imageUrl,(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / mContext.getResources().getDisplayMetrics().density),
							(int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / mContext.getResources().getDisplayMetrics().density));

					if (resizedImageUrl != null) {
						LoadImageTask.getInstance();
						LoadImageTask.getInstance().loadImage(
								resizedImageUrl,
								offerItemViews.imageSecond,
								R.drawable.category_shop,
								R.drawable.category_shop);
					}
				} else {
					offerItemViews.imageSecond.setBackgroundResource(R.drawable.category_shop);
				}
			}
		}

		//title for first item
		if (mOfferProductList.get(firstItem).getProductTitle() != null) {
			// Html.fromHtml renders markup and entities in the title instead of showing them
			// literally.
			offerItemViews.titleFirst.setText(Html.fromHtml(mOfferProductList.get(firstItem).getProductTitle()));
		}

		//title for second item
		if(secondItem < mOfferProductList.size())
		{
			if (mOfferProductList.get(secondItem).getProductTitle() != null) {
				offerItemViews.titleSecond.setText(Html.fromHtml(mOfferProductList.get(secondItem).getProductTitle()));
			}
		}
		
		// hide the first view's prices until they are set
		offerItemViews.saleClearancePriceFirst.setVisibility(View.GONE);
		// Both first-half price views start hidden and become visible only when a branch below
		// gives them text.
		offerItemViews.originalPriceFirst.setVisibility(View.GONE);
		
		//setting SaveTo first View
		if(mOfferHashMap.get("OfferPrice")!=null){
			// The sale view first shows the map's label; the PWP branch may append the minimum
			// offer price to it.
			offerItemViews.saleClearancePriceFirst.setVisibility(View.VISIBLE);
			offerItemViews.saleClearancePriceFirst.setText(mOfferHashMap.get("OfferPrice"));
		}

		// With a null or empty offer type, no item prices are set and the second half's sale label
		// is skipped as well.
		if(!TextUtils.isEmpty(mOfferType)){

			if (mOfferProductList.get(firstItem).getPrice() != null) {
				OffersVO.Payload.Product.ProductOffer.OfferProduct.Price stringPrice = mOfferProductList.get(firstItem).getPrice();

				// GWP shows the regular price with "Original" replaced, e.g. "Original $20.00"
				// becomes "Value: $20.00".
				if(mOfferType.equalsIgnoreCase("GWP"))
				{
					if (stringPrice != null && stringPrice.getRegularPrice() != null) {

						//setting RegularlPrice
						offerItemViews.originalPriceFirst.setVisibility(View.VISIBLE);
						String regPrice=stringPrice.getRegularPrice();
						offerItemViews.originalPriceFirst.setText(regPrice.replace("Original", "Value:"));
					}
				}else if(mOfferType.equalsIgnoreCase("PWP")){

					// PWP prefers the sale price and falls back to the regular price.
					String price=null;
					if ((stringPrice != null && stringPrice.getSalePrice() != null)) {
						price = stringPrice.getSalePrice();
					} else if (stringPrice.getRegularPrice() != null){
						price= stringPrice.getRegularPrice();
					}

					//setting originalPriceFirst
					offerItemViews.originalPriceFirst.setVisibility(View.VISIBLE);
					offerItemViews.originalPriceFirst.setText(price);

					//setting SaveToPrice, which is taken from minValue
					if (stringPrice != null && stringPrice.getOfferPrice() != null && stringPrice.getOfferPrice().getMin() >= 0) {

						// The minimum offer price is appended to the label, e.g. label "Save to"
						// becomes "Save to: $" plus the formatted minimum. If the formatter
						// returns empty, the raw number is appended instead; a minimum of 0 passes
						// the check.
						String price1OfSaletoYou=UtilityMethods.formatPrice(stringPrice.getOfferPrice().getMin());
							if(!TextUtils.isEmpty(price1OfSaletoYou))
								offerItemViews.saleClearancePriceFirst.append(": $" +price1OfSaletoYou);	
							else
								offerItemViews.saleClearancePriceFirst.append(": $" +stringPrice.getOfferPrice().getMin());
					}
				}
			}

			//setting sectond view
			if(secondItem < mOfferProductList.size()){

				//setting SaveTo secondView
				if(mOfferHashMap.get("OfferPrice")!=null){
					// Unlike the first half, the second half's label is only set inside the
					// offer-type branch.
					offerItemViews.saleClearancePriceSecond.setVisibility(View.VISIBLE);
					offerItemViews.saleClearancePriceSecond.setText(mOfferHashMap.get("OfferPrice"));
				}

				if (mOfferProductList.get(secondItem).getPrice() != null) {
                    // The second half repeats the first half's GWP and PWP rules, using
                    // secondItem's price.
                    OffersVO.Payload.Product.ProductOffer.OfferProduct.Price secondItemPrice = mOfferProductList.get(secondItem).getPrice();

					if (mOfferType.equalsIgnoreCase("GWP")) {

						//setting RegularPrice
						if (secondItemPrice != null && secondItemPrice.getRegularPrice() != null) {
							offerItemViews.originalPriceSecond.setVisibility(View.VISIBLE);
							String regularPrice=secondItemPrice.getRegularPrice();
							offerItemViews.originalPriceSecond.setText(regularPrice.replace("Original", "Value:"));
						}
					}else if(mOfferType.equalsIgnoreCase("PWP")){
						String price = null;
						if ((secondItemPrice != null && secondItemPrice.getSalePrice() != null)) {
							price = secondItemPrice.getSalePrice();
						} else if (secondItemPrice.getRegularPrice() != null ){
							price = secondItemPrice.getRegularPrice();
						}

						//setting salePrice, which is taken from salePrice
						offerItemViews.originalPriceSecond.setText(price);

						//setting, SaveToPrice which is from minValue
						if (secondItemPrice != null  && secondItemPrice.getOfferPrice() != null && secondItemPrice.getOfferPrice().getMin()>=0) {
							String SaveToPrice=UtilityMethods.formatPrice(secondItemPrice.getOfferPrice().getMin());
							if(!TextUtils.isEmpty(SaveToPrice))
                                offerItemViews.saleClearancePriceSecond.append(": $" + SaveToPrice);
							else
                                offerItemViews.saleClearancePriceSecond.append(": $" + secondItemPrice.getOfferPrice().getMin());
						}
					}
				}
			}
		}
		// The listener gets the absolute list index, not the page position, so page 1's first half
		// carries index 2.
		offerItemViews.layoutFirst.setOnClickListener(new FirstOfferClickListener(this,firstItem));
		if(secondItem < mOfferProductList.size())
		{
			// A lone-item page gets no listener on its second half.
			offerItemViews.layoutSecond.setOnClickListener(new SecondOfferClickListener(this,secondItem));
		}


		// adding the page to the viewpager
		((ViewPager)container).addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison, since each page's key object is the view itself.
		return view==(LinearLayout)object;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager)container).removeView((LinearLayout)object);
	}

	/**
	 * Plain holder for one page's ten views, five per half.
	 */
	private static class OfferItemViews{
		private LinearLayout layoutFirst;
		private ImageView imageFirst;
		private TextView titleFirst;
		private TextView saleClearancePriceFirst;
		private TextView originalPriceFirst;
		private LinearLayout layoutSecond;
		private ImageView imageSecond;
		private TextView titleSecond;
		private TextView saleClearancePriceSecond;
		private TextView originalPriceSecond;
	}
}
