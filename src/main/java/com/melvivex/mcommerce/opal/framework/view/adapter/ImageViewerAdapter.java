/*
 * Shows one ZoomImageView page in a ViewPager for each product image in the list given to
 * setImagesList. Each page starts with the loader drawable. When the image has both a width and a
 * height, the page is sized from them. LoadImageTask then loads the page from the image URL, which
 * first goes through getUpdatedURL unless resizing was switched off. Pages outside a dialog report
 * their position to the click listener.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ListItemClickListener;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.framework.view.component.image.ZoomImageView;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerAdapter extends PagerAdapter implements IconPagerAdapter {
	
	/** The m context. */
	private Context mContext;
	
	/** The TAG constant. */
    private static final String TAG = ImageViewerAdapter.class.getSimpleName();
    
    /** The m images list. */
    private List<ProductDetailVO.Payload.Product.Image> mImagesList;
    
    /** The m is from dialog. */
    private boolean mIsFromDialog;
    
    /** The m list click listener. */
    private ListItemClickListener mListClickListener;
    
    /** The m is zoom. */
    private boolean mIsZoom;

	/** The constant IMAGE_WIDTH. */
	private static final int IMAGE_WIDTH = 530;

	/** The constant IMAGE_HEIGHT. */
	private static final int IMAGE_HEIGHT = 575;

	/**
	 * This is read on each instantiateItem call, so changing it affects only pages built
	 * afterwards. When true, the URL is rewritten with IMAGE_HEIGHT and IMAGE_WIDTH, height first.
	 */
	private boolean isImageResizeNeeded = true;

	public ImageViewerAdapter(Context context, boolean isZoom, boolean isFromDialog, ListItemClickListener listClickListener){
		mContext = context;
		mIsFromDialog = isFromDialog;
		mIsZoom = isZoom;
		// The list starts empty, so getCount reports zero pages until setImagesList is called.
		mImagesList = new ArrayList<ProductDetailVO.Payload.Product.Image>();
		mListClickListener = listClickListener;
	}

	public void setImageResizeNeeded(boolean isImageResizeNeeded) {
		this.isImageResizeNeeded = isImageResizeNeeded;
	}

	@Override
	public int getCount() {
		return getImagesList().size();
	}

	@Override
    public Object instantiateItem(View collection, final int position) {

		final ZoomImageView imageView = new ZoomImageView(mContext,mIsZoom);
		if(imageView != null) {
			imageView.setImageResource(R.drawable.loader_image);
			String width = null;
			String height = null;
			if(getImagesList() != null && !getImagesList().isEmpty()){
				width = (getImagesList().get(position)).getWidth();
				height = (getImagesList().get(position)).getHeight();
			}
			// Both strings must be non-empty. Integer.parseInt throws on text that is not a plain
			// integer. For example, "530" and "575" become 530 and 575, and each is passed through
			// convertPixelsToDp and truncated to int for the layout size.
			if( !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height) ){
				if(null != width && null != width){
					if(!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)) {
						int imgWidth = Integer.parseInt(width);
						int imgHeight = Integer.parseInt(height);
						imageView.setLayoutParams(new LinearLayout.LayoutParams((int) UtilityMethods.convertPixelsToDp(imgWidth, mContext), (int) UtilityMethods.convertPixelsToDp(imgHeight, mContext)));
					}
				}
			}
			String URL = null;
			if(getImagesList() != null && !getImagesList().isEmpty() ){
				URL = (getImagesList().get(position)).getURL();
			}
			// A null URL skips the rewrite and is passed to loadImage as it is.
			if(null!=URL) {
				if(isImageResizeNeeded){
					URL = UtilityMethods.getUpdatedURL(URL, IMAGE_HEIGHT, IMAGE_WIDTH);
				}
			}
			LoadImageTask.getInstance();
			LoadImageTask.getInstance().loadImage(URL, imageView, R.drawable.loader_image,R.drawable.loader_image);
			imageView.setClickable(true);
			// Pages built for a dialog get no click handler. Elsewhere, a tap passes the page
			// position captured when the page was built to the listener, if one is set.
			if(!mIsFromDialog){
				imageView.setOnClickListener(new View.OnClickListener()  {
					@Override
					public void onClick(View v) {
						String URL = null;
						if(getImagesList() != null && !getImagesList().isEmpty() ){
							URL = (getImagesList().get(position)).getURL();
						}
						if(mListClickListener != null){
							mListClickListener.onClickItem(position);
						}
					}
				});
			}
			((ViewPager) collection).addView(imageView, 0);
		}
        return imageView;
    }

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE marks every page as stale after notifyDataSetChanged, so the pager
		// rebuilds all pages from the current list.
		return POSITION_NONE;
	}

	/**
	 * The object here is the page view that instantiateItem returned.
	 */
	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((ImageView) view);
	}

	/**
	 * The page key and the page view are the same object, so an identity comparison is enough.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((ImageView) object);
	}

	@Override
	public void finishUpdate(View container) {}
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}
	/**
	 * Nothing is saved, so restoreState has nothing to read back.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
	@Override
	public void startUpdate(View container) {}
	
	public List<ProductDetailVO.Payload.Product.Image> getImagesList() {
		return mImagesList;
	}

	/**
	 * Only the reference is stored, so later changes to the caller's list change what getCount
	 * reports.
	 */
	public void setImagesList(List<ProductDetailVO.Payload.Product.Image> mImagesList) {
		this.mImagesList = mImagesList;
	}
	
	/**
	 * Every index returns the same loader drawable, so the indicator shows the same icon for each
	 * page.
	 */
	@Override
	public int getIconResId(int index) {
		return R.drawable.loader_image;
	}

}
