/*
 * Base class that turns LnR list items into display objects for list and grid layouts. The
 * constructor stores the items and the context, then init converts four dimension resources from
 * pixels to dp for image sizing. Subclasses implement createProductDisplayData and can use
 * setLnRDisplayData to fill one display object from one item, setting its title, product, two
 * sized image URLs and price models.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.price.PriceFactory;
import com.melvivex.mcommerce.opal.framework.price.iface.IPriceHelper;
import com.melvivex.mcommerce.opal.framework.price.model.display.CurrentPriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.price.model.display.FuturePriceDisplayModel;
import com.melvivex.mcommerce.opal.framework.view.model.LNRProductDisplayData;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.LnRUtility;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListItem;

import java.util.ArrayList;

/**
 * Abstract data helper Class for all LnR Product Display
 *
 */
public abstract class LNRProductDisplayDataHelper<T extends LNRProductDisplayData> {
    protected Context mContext;
    protected ArrayList<ListItem> mListItems;
    protected ArrayList<T> mDisplayDataList;
    private int mListWidth;
    private int mListHeight;
    private int mGridWidth;
    private int mGridHeight;

    public LNRProductDisplayDataHelper(ArrayList<ListItem> listitems, Context context) {
        this.mListItems = listitems;
        this.mContext = context;
        // init reads resources through mContext, so it must run after the context is assigned, and
        // the context must not be null.
        init();
    }

    /**
     * Convert list item to displayable item
     *
     * @param prodDisplayData
     * @param mListItem
     */
    protected void setLnRDisplayData(T prodDisplayData, ListItem mListItem) {
        // getProperties() must be non-null for any item passed here, because the title and image
        // steps call it without a check; only the price steps test it.
        setProductTitle(prodDisplayData, mListItem);
        prodDisplayData.setProduct(mListItem);

        String tempListImageURL = mListItem.getImageUrlIfUnavailable();
        // With no fallback URL, the URL is built as base plus product id, with "_" and the color
        // added when the variation is exactly "SizeAndColor" or "Color". For example, id "123",
        // color "Navy" and variation "Color" give base + "123_Navy".
        if (TextUtils.isEmpty(tempListImageURL)) {
            tempListImageURL = LnRUtility.getLnRItemImageUrl() + mListItem.getItemProductId();
            String colorVariant = mListItem.getProperties().getColor();
            String variation = mListItem.getProperties().getVariations();
            if (null != variation && null != colorVariant && (variation.equals("SizeAndColor") || variation.equals("Color"))) {
                colorVariant = LnRUtility.replaceSpaceWithUnderscore(colorVariant);
                if (!TextUtils.isEmpty(colorVariant)) {
                    tempListImageURL = tempListImageURL + "_" + colorVariant;
                }
            }
        }

        tempListImageURL = UtilityMethods.getUpdatedURL(tempListImageURL, mListWidth, mListHeight);
        prodDisplayData.setListLayoutImageUrl(tempListImageURL);

        // The grid URL is derived from the list-sized URL produced just above, not the unsized
        // one, so reordering these steps changes what getUpdatedURL receives.
        tempListImageURL = UtilityMethods.getUpdatedURL(tempListImageURL, mGridWidth, mGridHeight);
        prodDisplayData.setGridLayoutImageUrl(tempListImageURL);

        setCurrentPriceDisplayModel(mListItem, prodDisplayData);

        // The instanceof test also rejects null, so the future price model is set only when
        // properties hold one of that type.
        if (mListItem.getProperties() != null && mListItem.getProperties().getFuturePriceDisplayModel() instanceof FuturePriceDisplayModel) {
            prodDisplayData.setFuturePriceDisplayModel((FuturePriceDisplayModel) mListItem.getProperties().getFuturePriceDisplayModel());
        }
    }

    public abstract ArrayList<T> createProductDisplayData(boolean isListView);

    private void setProductTitle(T prodDisplayData, ListItem mListItem) {
        String tempTitle = mListItem.getProperties().getTitle();
        if (TextUtils.isEmpty(tempTitle)) {
            tempTitle = mListItem.getTitleIfUnavailable();
        }

        if (!TextUtils.isEmpty(tempTitle)) {
            // fromHtml decodes entities and drops tags, e.g. "A &amp; B" becomes "A & B".
            prodDisplayData.setTitle(String.valueOf(Html.fromHtml(tempTitle)));
        } else {
            prodDisplayData.setTitle("");
        }
    }

    private void setCurrentPriceDisplayModel(ListItem mListItem, T prodDisplayData) {
        if(mListItem.getProperties() != null) {
            IPriceHelper priceHelper = PriceFactory.getInstance().getPriceHelper(4, false);
            CurrentPriceDisplayModel currentPriceDisplayModel = (CurrentPriceDisplayModel) priceHelper.createCurrentPriceDisplayModel(mListItem.getProperties());
            // The current price model is set only when the price helper returns one, so otherwise
            // the display object keeps its earlier value.
            if (currentPriceDisplayModel != null && prodDisplayData != null) {
                prodDisplayData.setCurrentPriceDisplayModel(currentPriceDisplayModel);
            }
        }
    }


    private void init() {
        // getDimension gives pixels, and dividing by density yields dp, truncated by the int cast.
        // For example, 150dp at density 2.0 is 300px, which gives 150.
        mListHeight = (int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageHeight_listView) / mContext.getResources().getDisplayMetrics().density);
        mListWidth = (int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_listView) / mContext.getResources().getDisplayMetrics().density);
        mGridWidth = (int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageWidth_gridView) / mContext.getResources().getDisplayMetrics().density);
        mGridHeight = (int) (mContext.getResources().getDimension(R.dimen.productMatrix_imageHeight_gridView) / mContext.getResources().getDisplayMetrics().density);
    }
}
