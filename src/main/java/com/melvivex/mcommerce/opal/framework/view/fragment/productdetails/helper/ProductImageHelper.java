/*
 * Shows a product image gallery in a dialog: a ViewPager of large images above a horizontal strip
 * of thumbnails, kept in step in both directions. The constructor stores the images and any dialog
 * passed in, then builds and shows a new dialog at once. The pager list holds at most one leading
 * image followed by the alternate images. Each thumbnail's view id equals its index, so tapping a
 * thumbnail pages to that index and a page change highlights the child at the same index.
 * mPreviousSelectedAltImage is the shared record of the highlighted thumbnail.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.adapter.ImageViewPagerAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.image.ZoomPageTransformer;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.wallet.util.WalletSettings;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductImageHelper implements View.OnClickListener {

    /**
     * Thumbnail edge in dp, converted to pixels per device; width and height use the same value,
     * so thumbnails are square.
     */
    private static final int ALT_IMAGE_SIZE = 43;
    private AlertDialog mImageDialog;
    private List<ProductDetailVO.Payload.Product.Image> mImageList;
    /**
     * The thumbnail currently shown as selected, so the next selection can unhighlight it.
     */
    private View mPreviousSelectedAltImage;
    private ImageView mCloseImage;
    private HorizontalScrollView mAltImagesScrollView;
    private LinearLayout altImagesLayout;
    /* Context Variable */
    private FragmentActivity mContext;
    /* Product Image slider Variable */
    private ViewPager mProductImageDialogViewPager;
    private ImageViewPagerAdapter mProductImageDialogAdapter;

    /* Alt Image slider Variable */
    private List<ProductDetailVO.Payload.Product.Image> mAltImageslist;

    /**
     * position chooses which entry of productImagesList leads the pager, unless wallet settings
     * are enabled. A dialog passed in is dismissed if it is showing, then replaced.
     */
    public ProductImageHelper(FragmentActivity context, int position, List<ProductDetailVO.Payload.Product.Image> productImagesList, AlertDialog dialog, List<ProductDetailVO.Payload.Product.Image> mAltImageslist) {
        mContext = context;
        this.mImageList = productImagesList;
        this.mImageDialog = dialog;
        this.mAltImageslist = mAltImageslist;
        showZoomImageDialog(position);

    }

    /**
     * position doubles as the view id and the pager index, and thumbnail 0 starts selected. The
     * accessibility description receives position + 1 and size, so index 0 of 4 supplies 1 and 4.
     */
    private void addAltImage(Context context, ProductDetailVO.Payload.Product.Image image,
        Integer position, int size) {
        NetworkImageView imageView = new NetworkImageView(context);
        int imageWidth = (int) UtilityMethods.convertDpToPixel(ALT_IMAGE_SIZE, context);
        int imageHeight = imageWidth;
        int altImageMargin = (int) UtilityMethods.convertDpToPixel(5, context);
        int altImagePadding = (int) UtilityMethods.convertDpToPixel(2, context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        params.setMargins(altImageMargin, altImageMargin, altImageMargin, altImageMargin);
        String url = null;
        // url stays null when the image is null or its URL is empty, and the loader is then given
        // null.
        if (null != image && !image.getURL().isEmpty()) {
            url = UtilityMethods.getResizedImageUrl(image.getURL(), imageWidth, imageHeight);
        }
        if (position == 0) {
            imageView.setSelected(true);
            this.mPreviousSelectedAltImage = imageView;
        }
        imageView.setId(position);
        imageView.setLayoutParams(params);
        imageView.setPadding(altImagePadding, altImagePadding, altImagePadding, altImagePadding);
        imageView.setBackgroundResource(R.drawable.alt_image_background);
        imageView.setOnClickListener(new AltImageClickListener());
        if (null != this.mContext) {
            imageView.setContentDescription(String.format(this.mContext.getResources().getString
                (R.string.ada_pdp_zoom_image_dialog), (position + 1), size));
        }
        LoadImageTask.getInstance().loadImage(url, imageView, android.R.color.white, android
                .R.color.white);
        this.altImagesLayout.addView(imageView);
    }

    /**
     * The drawing rect is the visible window in scroll coordinates. A thumbnail starting left of
     * it scrolls left until its left edge sits 20 dp inside. One running past the right edge
     * scrolls right by the overflow plus 20 dp. For example, window 100 to 400, thumbnail 380 to
     * 430, offset 20 px: scroll by 430 - 400 + 20 = 50.
     */
    private void scroll(View view) {
        if (mAltImagesScrollView != null) {
            Rect scrollRect = new Rect();
            mAltImagesScrollView.getDrawingRect(scrollRect);
            float x1 = view.getX();
            float x2 = x1 + view.getWidth();
            float offset = UtilityMethods.convertDpToPixel(20, mContext);
            if ((x1 < scrollRect.left && x2 > scrollRect.right) || (x1 < scrollRect.left && x2 < scrollRect.right)) {
                mAltImagesScrollView.smoothScrollBy(-(int) (scrollRect.left - x1 + offset), 0);
            } else if ((x1 < scrollRect.left && x2 > scrollRect.right) || (x1 > scrollRect.left && x2 > scrollRect.right)) {
                mAltImagesScrollView.smoothScrollBy((int) (x2 - scrollRect.right + offset), 0);
            }
        }
    }

    /**
     * Order matters: views are found, the pager list is built, and the adapter is attached before
     * thumbnails are added. The dialog is created and shown last.
     */
    private void showZoomImageDialog(int position) {
        UtilityMethods.hideKeyboard(mContext, mContext.getWindow().getDecorView().
                getRootView());
        AlertDialog.Builder productImageDialogBuilder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final View productImageDialogView = inflater.inflate(R.layout
                .product_details_image, null);
        this.mProductImageDialogAdapter = new ImageViewPagerAdapter(mContext, true, true, null, true);

        this.mProductImageDialogViewPager = (ViewPager) productImageDialogView.findViewById(R.id
                .product_image_view_pager);
        this.mAltImagesScrollView = (HorizontalScrollView) productImageDialogView.
                findViewById(R.id.id_product_details_alt_images_scroll_view);
        this.altImagesLayout = (LinearLayout) productImageDialogView.
                findViewById(R.id.id_product_details_alt_images_layout);

        CirclePageIndicator zoomPageIndicator = productImageDialogView.findViewById(R.id
                .indicator);

        mCloseImage = (ImageView) productImageDialogView.findViewById(R.id
                .id_product_details_close_image);
        zoomPageIndicator.setVisibility(View.GONE);

        mAltImagesScrollView.setVisibility(View.VISIBLE);
        mCloseImage.setVisibility(View.VISIBLE);
        mCloseImage.setOnClickListener(this);

        List<ProductDetailVO.Payload.Product.Image> images = new ArrayList<>();

        // With wallet enabled, the first image always leads, whatever position is. Otherwise the
        // image at position leads, and it is skipped when position is past the end or the entry is
        // null.
        if (WalletSettings.isEnabled()) {
            if (mImageList != null && !mImageList.isEmpty() && mImageList.get(0) != null) {
                images.add(mImageList.get(0));
            }
        } else {
            if (mImageList != null && position < mImageList.size() &&
                    mImageList.get(position)!=null) {
                images.add(mImageList.get(position));
            }
        }

        // Alternates follow the leading image, so when a leading image exists, pager index i
        // greater than 0 shows alternate i - 1.
        if (null != this.mAltImageslist && !mAltImageslist.isEmpty()) {
            images.addAll(mAltImageslist);
        }
        this.mProductImageDialogAdapter.setImagesList(images);

        mProductImageDialogViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {}
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // The child index equals the pager index because thumbnails are added in pager
                // order. scroll runs only when a previous highlight exists.
                View selectedImage = altImagesLayout.getChildAt(position);
                if (selectedImage instanceof NetworkImageView) {
                    if (null != mPreviousSelectedAltImage) {
                        mPreviousSelectedAltImage.setSelected(false);
                        scroll(selectedImage);
                    }
                }
                selectedImage.setSelected(true);
                mPreviousSelectedAltImage = selectedImage;
            }
        });

        mProductImageDialogViewPager.setAdapter(mProductImageDialogAdapter);
        // Starts at index 0 because the image chosen by position is already placed first.
        mProductImageDialogViewPager.setCurrentItem(0);
        mProductImageDialogViewPager.setPageTransformer(true, new ZoomPageTransformer());

        // Thumbnails are built only when the alternate list is non-null; otherwise the pager works
        // but the strip stays empty.
        if (null != mAltImageslist && images.size() > 0) {
            for (int count = 0; count < images.size(); count++) {
                addAltImage(mContext, images.get(count), count, images.size());
            }
        }

        // Dismisses the earlier dialog before the field is overwritten, so it is not left on
        // screen without a reference.
        if (mImageDialog != null && mImageDialog.isShowing())
            mImageDialog.dismiss();

        mImageDialog = productImageDialogBuilder.create();
        mImageDialog.setView(productImageDialogView);
        // The dialog closes on an outside tap, back, or the close icon.
        mImageDialog.setCanceledOnTouchOutside(true);
        mImageDialog.setCancelable(true);
        mImageDialog.show();
        mCloseImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is handled; the icon is hidden after the dismiss.
        if (view.getId() == R.id.id_product_details_close_image) {
            if (this.mImageDialog.isShowing()) {
                this.mImageDialog.dismiss();
            }
            mCloseImage.setVisibility(View.GONE);
        }
    }

    /* Alt image click event */
    private class AltImageClickListener implements View.OnClickListener {

        /**
         * Moves the highlight to the tapped thumbnail. The stored previous reference is updated by
         * onPageSelected once the pager moves.
         */
        private void selectAltImage(View selectedImage) {
            if (selectedImage instanceof NetworkImageView) {
                if (null != mPreviousSelectedAltImage) {
                    mPreviousSelectedAltImage.setSelected(false);
                }
                selectedImage.setSelected(true);
            }
        }

        @Override
        public void onClick(View view) {
            selectAltImage(view);
            // The view id set in addAltImage is the thumbnail's index, reused as the pager
            // position.
            int childViewId = view.getId();
            mProductImageDialogViewPager.setCurrentItem(childViewId);
        }
    }
}
