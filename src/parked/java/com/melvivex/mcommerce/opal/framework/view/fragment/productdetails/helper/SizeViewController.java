/*
 * Keeps the product-details size picker in step with the chosen color. setData loads the sizes and
 * both color/size maps from ProductDetailsData and registers with the resolver. After that,
 * setSelectedColor and every update() notification rerun updateAvailableSizes. That method marks
 * each SizeOption available or not, drops a selected size that no longer fits, auto-picks a lone
 * available size, and pushes the result to the resolver, the adapter and the option sheet. A tap
 * on a size records it, notifies this Observable's observers and closes the sheet.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.StringMultiMap;
import com.melvivex.mcommerce.opal.framework.view.adapter.SizeAdapter;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.ColorSizeOptionViewHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.command.ProductDetailsCommandResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.SizeOption;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailsData;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SizeViewController extends Observable implements Observer, View.OnClickListener {

    private List<SizeOption> mAvailableSizes = new ArrayList<SizeOption>();
    private ColorSizeOptionViewHelper optionView;
    private StringMultiMap<String, String> mColorToSizeMap;
    private final ProductDetailsCommandResolver mProductDetailCommandsResolver;
    /**
     * Selected size, which may be null; it survives later setData calls but is cleared when it
     * does not fit the current color.
     */
    private String mSelectedSize;
    private SizeAdapter mSizeAdapter;
    private final Context mContext;
    /**
     * Set only by a size tap in the sheet and never cleared here, so it tells whether the user has
     * picked a size at least once.
     */
    private boolean mIsSizeChanged;
    private ProductDetailsData mProductDetailsData;
    private boolean mIsComingFromInStore;


    public SizeViewController(ProductDetailsCommandResolver productCommandsResolver, Context context) {
        this(productCommandsResolver, context, false);
    }

    public SizeViewController(ProductDetailsCommandResolver productCommandsResolver, Context context, boolean isComingFromInStore) {
        mProductDetailCommandsResolver = productCommandsResolver;
        mContext = context;
        mIsComingFromInStore = isComingFromInStore;
        init();
    }

    private void init() {
        optionView = new ColorSizeOptionViewHelper(mContext);
        mSizeAdapter = new SizeAdapter(mContext, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedSize = mSizeAdapter.getSelectedSize();
                mIsSizeChanged = true;
                mProductDetailCommandsResolver.setSelectedSize(mSelectedSize);
                // setChanged must come first, because java.util.Observable skips notifyObservers
                // while the changed flag is clear.
                setChanged();
                notifyObservers();
                optionView.closeOptions();
                // Analytics fires only for a complete choice: a size is set and either no color is
                // required or a color is already chosen.
                if(mSelectedSize != null && (!mProductDetailCommandsResolver.isColorRequired() || mProductDetailCommandsResolver.getSelectedColor() != null)) {
                    AnalyticsHelper.sendAnalyticsOnPDPSkuSelection();
                }
            }
        }, mIsComingFromInStore);
        optionView.prepareSizeSheet(mSizeAdapter, this);
    }

    private boolean isSizeAvailableForColor(String size) {
        boolean flag;
        String selectedColor = mProductDetailCommandsResolver.getSelectedColor();
        if (selectedColor == null) {
            //No selected color, so the size must be in the product data's size list.
            flag = mProductDetailsData.getSizesForNoColor().contains(size);
        } else {
            //we have selected a color, so size must be have an association to that color
            flag = mColorToSizeMap.get(mProductDetailCommandsResolver.getSelectedColor()) != null && mColorToSizeMap.get(mProductDetailCommandsResolver.getSelectedColor()).contains(size);
            // A size counts for a color only when both maps agree: with Red selected, colorToSize
            // Red→[S,M], sizeToColor M→[Red] and S→[Blue], M is available and S is not.
            flag = flag && (mProductDetailsData.getSizeToColorMap().get(size) != null && mProductDetailsData.getSizeToColorMap().get(size).contains(mProductDetailCommandsResolver.getSelectedColor()));
        }
        return flag;
    }

    private void updateAvailableSizes() {
        int sizeCount = 0;
        String singleSizeAvailableForColor = null;
        for (SizeOption sizeOption : mAvailableSizes) {
            if (isSizeAvailableForColor(sizeOption.getSize())) {
                sizeCount++;
                sizeOption.setAvailable(true);
                singleSizeAvailableForColor = sizeOption.getSize();
            } else {
                sizeOption.setAvailable(false);
            }
            sizeOption.setColor(mProductDetailCommandsResolver.getSelectedColor());
            // The match is case-insensitive, so a held "m" is cleared when an unavailable "M"
            // option is met.
            if (sizeOption.getSize() != null && sizeOption.getSize().equalsIgnoreCase(mSelectedSize) && !sizeOption.isAvailable()) {
                //the selected size is not available for the selected color.
                mSelectedSize = null;
            }
        }
        // A lone available size is picked automatically: if only M of S, M and L fits the color, M
        // becomes selected even when nothing was chosen; with two or more fitting, the current
        // choice stays.
        if (sizeCount == 1) {
            mSelectedSize = singleSizeAvailableForColor;
        }
        mProductDetailCommandsResolver.setSelectedSize(mSelectedSize);
        mSizeAdapter.update(mAvailableSizes, mSelectedSize);
        // The sheet gets a null style guide here; setData refreshes it again with the real one.
        optionView.updateSizeSelectorSheetContent(mSizeAdapter, null);
    }

    public String getSelectedSize() {
        return mSelectedSize;
    }

    public boolean isSizeChanged() {
        return mIsSizeChanged;
    }

    /**
     * Before setData the list is empty, so this returns false until a product with sizes is
     * loaded.
     */
    public boolean isSizeRequired() {
        return !mAvailableSizes.isEmpty();
    }

    @Override
    public void onClick(View view) {
        mProductDetailCommandsResolver.onClickDone(2);
        optionView.closeOptions();
    }

    public void setData(ProductDetailsData productDetailsData, ProductDetailVO.Payload.Product.StyleGuide styleGuideDescription) {
        // Registers this controller for color changes, so update() re-filters the sizes.
        mProductDetailCommandsResolver.addObserverForColor(this);
        mAvailableSizes.clear();
        mAvailableSizes.addAll(productDetailsData.getAvailableSizes());
        mColorToSizeMap = productDetailsData.getColorToSizeMap();
        mProductDetailsData = productDetailsData;
        // A held selection is kept across reloads; otherwise the resolver's selection is adopted,
        // and updateAvailableSizes may still clear or replace it.
        if (mSelectedSize == null) {
            mSelectedSize = mProductDetailCommandsResolver.getSelectedSize();
        }
        updateAvailableSizes();
        optionView.updateSizeSelectorSheetContent(mSizeAdapter, styleGuideDescription);
    }

    public void setSelectedColor(String color) {
        mProductDetailCommandsResolver.setSelectedColor(color);
        updateAvailableSizes();
    }

    public void showSizeSelector() {
        // With no size, the prompt string is shown; otherwise the size label, the hyphen string
        // and the size are joined by single spaces.
        optionView.setTitle(TextUtils.isEmpty(mSelectedSize) ? mContext.getString(R.string.pdp_select_size) :
                String.format("%s %s %s", mContext.getString(R.string.size), mContext.getString(R.string.hyphen), mSelectedSize));
        optionView.showOptions();
    }

    @Override
    public void update(Observable observable, Object data) {
        updateAvailableSizes();
    }
}
