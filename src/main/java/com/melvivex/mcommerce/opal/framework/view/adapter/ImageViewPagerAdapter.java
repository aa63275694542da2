/*
 * Supplies the pages of a ViewPager showing product images, building one ZoomImageView per image
 * in instantiateItem. Each page is sized from the image's width and height when both are given,
 * takes a resized URL, and is loaded through LoadImageTask with a placeholder drawable. Taps call
 * the ListClickListener's zoomClick unless the adapter runs inside a dialog, and layout changes go
 * to an optional ImageLoadListener. getItemPosition returns POSITION_NONE and no state is saved,
 * so every data change rebuilds all pages from the current list.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ListClickListener;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.framework.view.component.image.ZoomImageView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.listener.ImageLoadListener;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter  extends PagerAdapter implements IconPagerAdapter {
	Context mContext;
	private List<ProductDetailVO.Payload.Product.Image> mImagesList;
	private boolean mIsZoom;
	private boolean mIsFromDialog;
	private static final String TAG = "ImageViewPagerAdapter";
	private static final int IMAGE_WIDTH  = 500;
	private static final int IMAGE_HEIGHT = 500;
	private boolean isImageResizeNeeded = true;
	ListClickListener mListClickListener;
	ImageLoadListener imageLoadListener;
	private boolean isCallFromPDP = false;

	public ImageViewPagerAdapter(Context context, boolean isZoom, boolean isFromDialog, ListClickListener listClickListener){
		mContext = context;
		mIsFromDialog = isFromDialog;
		mIsZoom = isZoom;
		mImagesList = new ArrayList<ProductDetailVO.Payload.Product.Image>();
		mListClickListener=listClickListener;
		// This constructor leaves the PDP flag off, so failed loads show the loader image rather
		// than the PDP error image.
		isCallFromPDP=false;
	}

	public ImageViewPagerAdapter(Context context, boolean isZoom, boolean isFromDialog, ListClickListener listClickListener,boolean isFromPDP){
		mContext = context;
		mIsFromDialog = isFromDialog;
		mIsZoom = isZoom;
		mImagesList = new ArrayList<ProductDetailVO.Payload.Product.Image>();
		mListClickListener=listClickListener;
		isCallFromPDP=isFromPDP;
	}


	public void setImageLoadListener(ImageLoadListener listener) {
		imageLoadListener = listener;
	}

	/**
	 * When true, instantiateItem applies a second resize to IMAGE_WIDTH by IMAGE_HEIGHT for
	 * non-preview URLs.
	 */
	public void setImageResizeNeeded(boolean imageResizeNeeded) {
		isImageResizeNeeded = imageResizeNeeded;
	}

	@Override
	public int getCount() {
		return getImagesList().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		String imageUrl = null;
		ZoomImageView imageView = new ZoomImageView(mContext, mIsZoom);
		imageView.setImageResource(R.drawable.loader_image) ;
		// Preview images fill the page and use their URL unchanged, skipping both resizes.
		if(getImagesList().get(position).isPreviewType()){
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			imageUrl = getImagesList().get(position).getURL();
		}else{
			String imgWidth = null, imgHeight = null;
			if(getImagesList()!=null && !getImagesList().isEmpty()){
				imgWidth = getImagesList().get(position).getWidth();
				imgHeight = getImagesList().get(position).getHeight();
			}
			if(!TextUtils.isEmpty(imgWidth) && !TextUtils.isEmpty(imgHeight)){
				// Width and height arrive as decimal strings; a non-numeric value makes parseInt
				// throw NumberFormatException. Each passes through convertDimension before
				// becoming a layout size.
				int width = Integer.parseInt(imgWidth);
				int height = Integer.parseInt(imgHeight);
				imageView.setLayoutParams(new LinearLayout.LayoutParams((int)UtilityMethods.convertDimension(width, mContext), (int)UtilityMethods.convertDimension(height, mContext)));
			}else{
				// Without both sizes the image spans the page width, wraps its height and is
				// stretched with FIT_XY.
				imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			if(getImagesList()!=null && !getImagesList().isEmpty()){
				imageUrl = UtilityMethods.getResizedImageUrl(getImagesList().get(position).getURL(), (int)UtilityMethods.convertDimension(UtilityMethods.getScreenWidth(mContext), mContext), 0);
			}
			if(imageUrl != null && isImageResizeNeeded){
				// This resize applies to the URL already resized for the screen width above, so
				// the two requests stack.
				imageUrl = UtilityMethods.getResizedImageUrl(imageUrl, IMAGE_WIDTH, IMAGE_HEIGHT);
			}
		}

		LoadImageTask.getInstance();
		if(isCallFromPDP) {
            // On the product detail page a failed load shows the PDP error drawable; elsewhere the
            // loader image stays.
            LoadImageTask.getInstance().loadImage(imageUrl, imageView, R.drawable.loader_image, R.drawable.pdp_error_image);
        }else{

			LoadImageTask.getInstance().loadImage(imageUrl, imageView, R.drawable.loader_image, R.drawable.loader_image);
		}

		imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				// The listener is read when the layout changes, not when the page is built, so one
				// set later still receives changes.
				if(imageLoadListener!=null){
					imageLoadListener.onChange(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
				}
			}
		});

		imageView.setClickable(true);
		if(!mIsFromDialog){
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per page, so each page reports its own index.
					mListClickListener.zoomClick(position);
				}
			});
		}
		if(null != mContext && getCount() > 0) {
			// Positions are shown counting from one: the second of five images is described with 2
			// and 5.
			imageView.setContentDescription(String.format(mContext.getResources().getString(R.string.ada_pdp_zoom_image), (position + 1), getCount()));
		}
		// Index 0 puts the new page first among the container's children.
		container.addView(imageView, 0);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((ImageView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key returned by instantiateItem is the view itself.
		return view == ((ImageView) object);
	}

	public List<ProductDetailVO.Payload.Product.Image> getImagesList() {
		return mImagesList;
	}

	public void setImagesList(List<ProductDetailVO.Payload.Product.Image> mImagesList) {
		this.mImagesList = mImagesList;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public int getIconResId(int position) {
		return R.drawable.loader_image;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
		// so a list passed to setImagesList is shown in full.
		return POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
}
