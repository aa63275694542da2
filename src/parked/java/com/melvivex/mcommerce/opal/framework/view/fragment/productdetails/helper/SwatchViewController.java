/*
 * Keeps the product-details color swatch picker in step with the chosen size. setData loads the
 * swatch images and the size-to-color map, registers for size changes, and runs
 * updateAvailableColors. That method flags each swatch as available for the resolver's current
 * size, clears a selected color that no longer fits, and pushes the result to the resolver,
 * adapter and sheet. Tapping a swatch records the color and sets the changed flag, but observers
 * are notified only from the Done handler or from setSelectedColor.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.StringMultiMap;
import com.melvivex.mcommerce.opal.framework.view.adapter.ColorSwatchAdapter;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.ColorSizeOptionViewHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.command.ProductDetailsCommandResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.SwatchImage;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailsData;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SwatchViewController extends Observable implements Observer, View.OnClickListener {
    private List<SwatchImage> mSwatchImages;
    private ColorSizeOptionViewHelper optionView;
    private StringMultiMap<String, String> mSizeToColorMap;
    private ProductDetailsCommandResolver mProductDetailCommandsResolver;
    private String mSelectedColor;
    private Context mContext;
    private ColorSwatchAdapter mSwatchAdapter; 
    private boolean mIsColorRequired;
    private ProductDetailsData mProductDetailsData;
    private boolean mIsComingFromStore;

    public SwatchViewController(ProductDetailsCommandResolver productCommandsResolver, Context context) {
        this(productCommandsResolver, context, false);
    }
    
    public SwatchViewController(ProductDetailsCommandResolver productCommandsResolver, Context context, boolean isComingFromStore) {
        mProductDetailCommandsResolver = productCommandsResolver;
        mIsComingFromStore = isComingFromStore;
        mContext = context;
        init();
    }

    private void init() {
        optionView = new ColorSizeOptionViewHelper(mContext);
        mSwatchAdapter = new ColorSwatchAdapter(mContext, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedColor = mSwatchAdapter.getSelectedColor();
                setChanged();
                // A null pick leaves the resolver and the title unchanged; the title joins the
                // color label, the hyphen string and the color with no spaces.
                if (mSelectedColor != null) {
                    mProductDetailCommandsResolver.setSelectedColor(mSelectedColor);
                    optionView.setTitle(TextUtils.isEmpty(mSelectedColor) ? mContext.getString(R.string.color) :
                            mContext.getString(R.string.color) + mContext.getString(R.string.hyphen) + mSelectedColor);
                    // Analytics fires only once a size has also been chosen.
                    if(!TextUtils.isEmpty(mProductDetailCommandsResolver.getSelectedSize())) {
                        AnalyticsHelper.sendAnalyticsOnPDPSkuSelection();
                    }
                }
            }
        }, mIsComingFromStore);
        optionView.prepareColorSheet(mSwatchAdapter, this);
    }

    private boolean isColorAvailableForSize(String color) {
        boolean flag = true;
        // When sizes are required but none is chosen yet, every color counts as available, so the
        // full palette shows until a size is picked; with size M chosen and sizeToColor M→[Red],
        // only Red is available.
        if (mProductDetailCommandsResolver.isSizeRequired()) {
            if(mProductDetailCommandsResolver.getSelectedSize() == null) {
                return flag;
            }
            flag = mSizeToColorMap.get(mProductDetailCommandsResolver.getSelectedSize()) != null && mSizeToColorMap.get(mProductDetailCommandsResolver.getSelectedSize()).contains(color);
        } else if(mProductDetailsData != null){
            flag = mProductDetailsData.getColorsForNoSize().contains(color);
        } else {
            flag = false;
        }
        return flag;
    }

    private void updateAvailableColors() {
        // Must run after setData, which supplies the swatch list and the data whose color labels
        // are read below.
        for (SwatchImage swatchImage : mSwatchImages) {
            swatchImage.setSelectedSize(mProductDetailCommandsResolver.getSelectedSize());
            swatchImage.setAvailable(isColorAvailableForSize(swatchImage.getSwatch().getColor()));
            // A selected color that the current size rules out is dropped, compared
            // case-insensitively, so the resolver receives null.
            if (swatchImage.getSwatch() != null && swatchImage.getSwatch().getColor() != null && swatchImage.getSwatch().getColor().equalsIgnoreCase(mSelectedColor) && !swatchImage.isAvailable()) {
                //the selected color is not available for the current size.
                mSelectedColor = null;
            }
        }
        mProductDetailCommandsResolver.setSelectedColor(mSelectedColor);
        mSwatchAdapter.update(mSwatchImages, mSelectedColor, mProductDetailsData.getColorLabels());
        optionView.updateColorSwatchSheetContent(mSwatchAdapter);
    }

    public String getSelectedColor() {
        return mSelectedColor;
    }

    public boolean isColorRequired() {
        return mIsColorRequired;
    }

    @Override
    public void onClick(View view) {
        mSelectedColor = mSwatchAdapter.getSelectedColor();
        // java.util.Observable delivers only when the changed flag is set, which the swatch tap
        // handler does; a Done press with no earlier swatch tap therefore notifies no one.
        if (mSelectedColor != null) {
            notifyObservers();
        }
        mProductDetailCommandsResolver.onClickDone(1);
        optionView.closeOptions();
    }

    public void setData(ProductDetailsData productDetailsData) {
        mProductDetailCommandsResolver.addObserverForSize(this);
        mSizeToColorMap = productDetailsData.getSizeToColorMap();
        // Color counts as required only when some color is listed without a size.
        mIsColorRequired = !productDetailsData.getColorsForNoSize().isEmpty();
        mSwatchImages = productDetailsData.getSwatchImages();
        mProductDetailsData = productDetailsData;
        // An earlier selection survives reloads; otherwise the resolver's color is adopted before
        // filtering.
        if (mSelectedColor == null) {
            mSelectedColor = mProductDetailCommandsResolver.getSelectedColor();
        }
        updateAvailableColors();
    }

    /**
     * Unlike a tap, this notifies observers at once and does not re-filter the swatches; the
     * adapter is given the choice directly.
     */
    public void setSelectedColor(String color) {
        mSelectedColor = color;
        mProductDetailCommandsResolver.setSelectedColor(mSelectedColor);
        mSwatchAdapter.setSelectedColor(mSelectedColor);
        setChanged();
        notifyObservers();
    }

    public void showColorSelector() {
        optionView.setTitle(TextUtils.isEmpty(mSelectedColor) ? mContext.getString(R.string.color) :
                mContext.getString(R.string.color) + mContext.getString(R.string.hyphen) + mSelectedColor);
        optionView.showOptions();
    }
    
    @Override
    public void update(Observable o, Object arg) {
        updateAvailableColors();
    }
}
