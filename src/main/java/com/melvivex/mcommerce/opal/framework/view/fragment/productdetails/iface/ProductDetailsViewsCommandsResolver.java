package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSizePrice;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.PriceColor;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The product page's side of its helpers (swatches, sizes, quantity, add to bag, pick-up in
 * store, gift offers): the helpers read the shopper's current selection through it and ask the
 * page to update the views they don't own.
 */
public interface ProductDetailsViewsCommandsResolver {

    // Current selection

    String getSelectedColor();

    String getSelectedSize();

    void setSelectedSize(String size);

    String getSelectedPrice();

    int getSelectedQuantity();

    /** Tells the page which SKU code the selection resolved to. */
    void getSelectedSkuCode(String skuCode);

    /** The SKU code the page currently shows. */
    String getSkuCode();

    ProductDetailVO.Payload.Product.SKU getSkuObject();

    boolean isColorRequired();

    void setColorRequired(boolean colorRequired);

    boolean isSizeRequired();

    /** Rebuilds the SKU key from the current color, size and price. */
    void createSkuKey();

    // Swatches and sizes

    void setProductSizeSpinner(ColorSizePrice selectedColorSizePrice, boolean isColorRequired,
            ProductDetailVO.Payload.Product.SKU sku, HashMap<PriceColor, Integer> priceColorToColorsIdsMap,
            LinearLayout swatchColorNameLayout, TextView swatchColorName,
            List<SwatchImage> swatchImages, FrameLayout swatchImagesFrame);

    void addCrossOutSwatchImage(FrameLayout swatchImageLayout);

    void clearCrossedSwatchImages(FrameLayout swatchImagesFrame, ArrayList<Integer> crossedColorsIds);

    // Price

    void updateProductPrice(boolean showVariantPrice, ProductDetailVO.Payload.Product.SKU sku);

    void updateProductPrice(String price, ProductDetailVO.Payload.Product.SKU sku);

    // Add to bag

    /** @return true when the page itself handled the add-to-bag tap. */
    boolean addToBag();

    void setButtonState(boolean enabled);

    void showErrorScreenAddToBag(String errorMessage);

    void onAddTobagErrorPageResolve(String errorMessage);

    void displayOfferConfigMessages();

    void sendAnalyticsOnOfferMessageChange();

    // Pick up in store

    boolean isPickUpStoreSelected();

    String getStoreNum();

    String getStoreNumFromShoppingBag();

    void launchFindStore();

    void setProductAvailableStateInBopus(boolean available);

    void setProductConfigStateInBopus(boolean configured);

    void setBopusEligibleColorSizeMap(boolean eligible);
}
