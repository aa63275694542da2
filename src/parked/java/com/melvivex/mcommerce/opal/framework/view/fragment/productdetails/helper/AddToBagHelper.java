/*
 * Turns the shopper's size, color and price choice on a product details screen into a SKU code,
 * shows that code with its stock status and price, and enables or disables the action buttons to
 * match. On a click of the add-to-bag button it submits that SKU to the bag and sends analytics.
 * The constructor registers the click listener and, for a product with exactly one SKU, selects
 * that SKU at once; products with several SKUs need createSkuKey to run on each selection change.
 * mSelectedSkuCode is the shared state: setTextSkuCode and displaySkuCodeAndPrice write it, while
 * the click handler and getSkuCode read it. The resolver both supplies the current selection and
 * receives every price, SKU and button-state update.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.framework.controller.impl.GWPConfigurationControllerImpl;
import com.melvivex.mcommerce.opal.framework.controller.impl.PDPControllerImpl;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSizePrice;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.AddToBagUtils;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.HashMap;

/**
 * This helper class deals with primary functionality of Add to Bag
 */
public class AddToBagHelper {

    private Context mContext;
    private ProductDetailsViewsCommandsResolver mProductDetailsViewsCommandsResolver;
    private Button mAddToBagBtn;
    private ProductDetailVO.Payload.Product mProduct;
    /**
     * Lookup from a selection key to a SKU code; a key built in createSkuKey finds a code only
     * when its size, color and price all match a stored key, with empty strings standing for parts
     * left out.
     */
    private HashMap<ColorSizePrice, String> mSkuMap;
    private TextView mTextSkuCode;
    private ProductDetailVO.Payload.Product.SKU mSku;
    /**
     * Null until setTextSkuCode or a successful map lookup sets it; a later failed lookup does not
     * clear it, but it does disable the buttons.
     */
    private String mSelectedSkuCode;
    private boolean mIsFromEditShoppingBag;
    private GWPConfigurationControllerImpl mGWPConfigurationControllerImpl;
    private String mQuantityFromShoppingBag;
    private String mSkuFromBundle;
    private EditText mQtyValue;
    private PDPControllerImpl mProductControllerDecoratorImpl;
    private RegistryObject mRegistryObject;
    private boolean mIsFromCollection;
    private int mCollectionProductPosition;
    private boolean mIsFromRegistries;
    /**
     * Passed unchanged to AddToBagUtils.addItemToBag on each add.
     */
    private String itemIndex;
    private boolean mIsFormEditShoppingBagForPWP;
    private TextView mTextProductStatus;
    private String mCollectionId;
    private boolean mIsOnlineExclusive;
    private boolean mIsComingFromInStore;

    private Button mAddToBlackFridayList;
    private Button mButtonFindInStores;
    private Button mAddToListBtn;
    private Button mAddToRegistryBtn;

    /*
    * Add To Bag view click listener
    * */
    private View.OnClickListener mAddToBagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The listener acts only for the add-to-bag button id, and only when the resolver's
            // addToBag() returns true, so that call decides whether the add goes ahead.
            if (view.getId() == R.id.id_productDetails_addToBagBtn) {
                if (mProductDetailsViewsCommandsResolver.addToBag()) {
                    // An empty quantity field becomes "1" so the parseInt below gets a number, not
                    // an empty string.
                    if (TextUtils.isEmpty(mQtyValue.getText().toString())) {
                        mQtyValue.setText("1");
                    }
                    if (mRegistryObject != null) {
                        // The registry gift flag is true only when the selected SKU matches the
                        // bundle SKU, ignoring case; for example, bundle "123" and selected "123"
                        // give true.
                        mIsFromRegistries = mSelectedSkuCode.equalsIgnoreCase(mSkuFromBundle);
                        mRegistryObject.setIsProductGift(mIsFromRegistries);
                    }
                    // The quantity is sent twice: as the parsed text field and as the resolver's
                    // selected quantity turned into a string.
                    AddToBagUtils.addItemToBag(mContext, mSelectedSkuCode,
                            Integer.parseInt(mQtyValue.getText().toString()),
                            mIsFromEditShoppingBag, mProductControllerDecoratorImpl,
                            mProduct.getWebID(), mRegistryObject, mSkuFromBundle,
                            mIsFormEditShoppingBagForPWP,
                            mIsFromCollection, mCollectionProductPosition,
                            mProductDetailsViewsCommandsResolver.getSelectedPrice(),
                            String.valueOf(mProductDetailsViewsCommandsResolver.getSelectedQuantity()), itemIndex,
                            mProductDetailsViewsCommandsResolver.getStoreNum(), false, mProductDetailsViewsCommandsResolver.isPickUpStoreSelected(), mIsFromRegistries);

                    // After the add is sent, the button stops taking clicks so a second tap cannot
                    // submit again; no code in this class makes it clickable again.
                    disableAddToBagBtnClick();

                    // Sends this analytics call only when a bag item is being edited, a store is
                    // now chosen, and the bag entry had no store, which means the item is moving
                    // to store pickup.
                    if (mIsFromEditShoppingBag && !TextUtils.isEmpty(mProductDetailsViewsCommandsResolver.getStoreNum())
                            && TextUtils.isEmpty(mProductDetailsViewsCommandsResolver.getStoreNumFromShoppingBag())) {
                        String productString;
                        String OnlineExclusiveInfo = "n";
                        if (mIsOnlineExclusive)
                            OnlineExclusiveInfo = "y";

                        // For example, web ID "W1", SKU "S2" and an online-exclusive product give
                        // ";W1;;;;evar51=S2|evar16=y".
                        productString = ";" + mProduct.getWebID() + ";;;;evar51=" + mSelectedSkuCode
                                + "|evar16=" + OnlineExclusiveInfo;
                        // send analytics
                        AnalyticsHelper.sendAnalyticsForUpdateProductToBopus(productString);
                    }

                    /*Send add to bag analytics*/
                    if (!mIsFromEditShoppingBag && !mIsFormEditShoppingBagForPWP) {
                        // Runs only for new adds, not for edits of a regular or PWP bag item; the
                        // cart ID comes from the application's stored preferences.
                        AnalyticsHelper.sendAnalyticsOnAddItemToBag(AnalyticsHelper.buildProductStringForAnalytics(mProduct, mCollectionId, mContext, mSelectedSkuCode, false, null, mProductDetailsViewsCommandsResolver.isPickUpStoreSelected()), null, MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID(), mProductDetailsViewsCommandsResolver.isPickUpStoreSelected());
                    }
                }
            }
        }
    };

    /**
     * Stores every collaborator, registers the click listener, and ends by showing the SKU code of
     * a single-SKU product.
     */
    public AddToBagHelper(Context context, ProductDetailsViewsCommandsResolver productDetailsViewsCommandsResolver,
                          Button addToBagBtn, ProductDetailVO.Payload.Product product, HashMap<ColorSizePrice, String> skuMap,
                          TextView textSkuCode, boolean isFromEditShoppingBag,
                          GWPConfigurationControllerImpl gWPConfigurationControllerImpl,
                          String quantityFromShoppingBag, String skuFromBundle, EditText qtyValue,
                          PDPControllerImpl productControllerDecoratorImpl, RegistryObject registryObject, boolean isFromCollection,
                          int collectionPosition, Button AddToBlackFridayList,
                          Button btnFindInStores, Button btnAddToList, Button btnAddToRegistry, String itemIndex, boolean isFormEditShoppingBagForPWP,
                          TextView textProductStatus, String collectionID, boolean isFromPickup, boolean isOnlineExclusive, boolean isComingFromInStore, boolean isFromRegistries) {

        this.mContext = context;
        this.mProductDetailsViewsCommandsResolver = productDetailsViewsCommandsResolver;
        this.mAddToBagBtn = addToBagBtn;
        this.mProduct = product;
        this.mSkuMap = skuMap;
        this.mTextSkuCode = textSkuCode;
        this.mIsFromEditShoppingBag = isFromEditShoppingBag;
        this.mGWPConfigurationControllerImpl = gWPConfigurationControllerImpl;
        this.mQuantityFromShoppingBag = quantityFromShoppingBag;
        this.mSkuFromBundle = skuFromBundle;
        this.mQtyValue = qtyValue;
        this.mProductControllerDecoratorImpl = productControllerDecoratorImpl;
        this.mRegistryObject = registryObject;
        this.mIsFromCollection = isFromCollection;
        this.mCollectionProductPosition = collectionPosition;
        this.mAddToBlackFridayList = AddToBlackFridayList;
        this.mButtonFindInStores = btnFindInStores;
        this.mAddToListBtn = btnAddToList;
        this.mAddToRegistryBtn = btnAddToRegistry;
        this.itemIndex = itemIndex;

        mAddToBagBtn.setOnClickListener(mAddToBagClickListener);

        mIsFormEditShoppingBagForPWP = isFormEditShoppingBagForPWP;
        mTextProductStatus = textProductStatus;

        mCollectionId = collectionID;
        mIsOnlineExclusive = isOnlineExclusive;
        mIsComingFromInStore = isComingFromInStore;
        mIsFromRegistries = isFromRegistries;
        // Must come last: setTextSkuCode reads the edit and in-store flags, the SKU text view and
        // the buttons, which are all assigned above, and it may call setButtonState.
        setTextSkuCode();
    }

    // Builds the SKU key from the current size, color and price selection
    public void createSkuKey() {
        String size = mProductDetailsViewsCommandsResolver.getSelectedSize();
        boolean isSizeRequired = mProductDetailsViewsCommandsResolver.isSizeRequired();
        String color = mProductDetailsViewsCommandsResolver.getSelectedColor();
        boolean isColorRequired = mProductDetailsViewsCommandsResolver.isColorRequired();
        String price = mProductDetailsViewsCommandsResolver.getSelectedPrice();

        mSku = mProductDetailsViewsCommandsResolver.getSkuObject();
        ColorSizePrice sKey = new ColorSizePrice();

        // The size is part of the key only when one is selected and the resolver says size is
        // required; otherwise it is empty, so it matches map entries stored without a size.
        if (size != null && isSizeRequired == true) {
            sKey.size = size;
        } else {
            sKey.size = "";
        }

        if (color != null && isColorRequired == true) {
            sKey.color = color;
        } else {
            sKey.color = "";
        }
        // An empty selected price falls back to the price of the resolver's SKU object; a null
        // price stays null and ends up empty in the key below.
        if (price != null && price.equalsIgnoreCase("")) {
            price = ProductSkuUtils.getSKUPrice(mSku, false);
        }

        // The price is part of the key only when the product has swatch images; otherwise it is
        // empty.
        if (price != null && mProduct != null && mProduct.getSwatchImages() != null
                && !mProduct.getSwatchImages().isEmpty()) {
            sKey.price = price;
        } else {
            sKey.price = "";
        }

        // Display SKU code and Price
        displaySkuCodeAndPrice(true, sKey);
        // Runs after the SKU display, so offer messages are shown for the selection just resolved.
        mProductDetailsViewsCommandsResolver.displayOfferConfigMessages();
    }

    /**
     * Looks up the SKU code for the key and then either shows the code, status and price and
     * records the selection, or hides the code and disables the buttons.
     */
    private void displaySkuCodeAndPrice(boolean isVariation, ColorSizePrice sKey) {
        if (isVariation && sKey != null) {
            String skuCode = mSkuMap.get(sKey);

            // Second try: when the first lookup misses and the key has no color, the color is
            // taken from the resolver's SKU object. For example, key (M, "", "") misses, the SKU
            // color is "Red", and (M, Red, "") is looked up. Note that this changes sKey itself.
            if (skuCode == null && TextUtils.isEmpty(sKey.color) && mSku != null && mSku.getColor() != null) {
                sKey.color = mSku.getColor();
                skuCode = mSkuMap.get(sKey);
            }

            if (skuCode != null) {
                StringBuilder strSku = new StringBuilder();
                strSku.append(mContext.getString(R.string.skuCode));
                strSku.append(skuCode);
                if (mTextSkuCode != null) {
                    mTextSkuCode.setText(strSku.toString());
                    mTextSkuCode.setVisibility(View.VISIBLE);
                }

                // The status step may call setButtonState on its own, and the edit-mode check
                // below can then override it, so the order of these steps decides the final button
                // state.
                displaySkuStatus(ProductSkuUtils.getSKUobject(mProduct, skuCode));
                displaySkuPrice(true, ProductSkuUtils.getSKUobject(mProduct, skuCode));
                mSelectedSkuCode = skuCode;
                mProductDetailsViewsCommandsResolver.getSelectedSkuCode(mSelectedSkuCode);
                // When a bag item is edited (no GWP controller, not in-store), the button is
                // disabled if neither quantity nor SKU has changed; for example, bag quantity "2",
                // selected quantity 2 and the same SKU leave nothing to update.
                if (mIsFromEditShoppingBag && mGWPConfigurationControllerImpl == null && !mIsComingFromInStore) {
                    if (String.valueOf(mProductDetailsViewsCommandsResolver.getSelectedQuantity()).equalsIgnoreCase(mQuantityFromShoppingBag) && mSelectedSkuCode.equalsIgnoreCase(mSkuFromBundle)) {
                        setButtonState(false);
                    } else {
                        setButtonState(true);
                    }
                }

            } else {
                // No SKU matches the selection: the buttons are disabled, the resolver gets a null
                // SKU for the price, and the code is hidden.
                setButtonState(false);
                displaySkuPrice(false, null);
                if (mTextSkuCode != null) {
                    mTextSkuCode.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * To Enable/Disable 'Add to List' and 'Add to Bag' buttons
     *
     * @param productStatus
     */
    public void setButtonState(boolean productStatus) {
        // Button appearance is handled by AddToBagUtils; the resolver is also told the state so
        // its store-pickup configuration stays in step.
        AddToBagUtils.setButtonState(mContext, productStatus, mAddToBagBtn, mAddToBlackFridayList, mButtonFindInStores,
                mAddToListBtn, mAddToRegistryBtn, mIsComingFromInStore);
        mProductDetailsViewsCommandsResolver.setProductConfigStateInBopus(productStatus);
    }

    /**
     * Sets SKU text
     * In case of Single SKU product, will display SKU code
     */
    public void setTextSkuCode() {
        // Acts only for a product with exactly one SKU; products with several SKUs wait for
        // createSkuKey to resolve a selection.
        if (mProduct != null && mProduct.getSKUS() != null && mProduct.getSKUS().size() > 0) {
            int size = mProduct.getSKUS().size();
            if (size == 1) {
                if (mTextSkuCode != null) {
                    mTextSkuCode.setText(mContext.getResources().getString(R.string.skuCode) + mProduct.getSKUS().get(0).getSkuCode());
                    mTextSkuCode.setVisibility(View.VISIBLE);
                }
                // In edit mode the code is taken from the product only on the in-store path.
                if (!mIsFromEditShoppingBag) {
                    mSelectedSkuCode = mProduct.getSKUS().get(0).getSkuCode();
                    mProductDetailsViewsCommandsResolver.getSelectedSkuCode(mSelectedSkuCode);
                    setButtonState(true);
                } else {
                    if (mIsComingFromInStore) {
                        mSelectedSkuCode = mProduct.getSKUS().get(0).getSkuCode();
                        mProductDetailsViewsCommandsResolver.getSelectedSkuCode(mSelectedSkuCode);
                        setButtonState(true);
                    } else {
                        // When editing from the bag outside the in-store path, the buttons start
                        // disabled and mSelectedSkuCode stays unset until a selection resolves.
                        setButtonState(false);
                    }
                }
            }
        }

    }

    /**
     * Returns the last resolved SKU code, or null if none has resolved yet.
     */
    public String getSkuCode() {
        return mSelectedSkuCode;
    }

    /**
     * Passes whether a SKU code is shown, and the SKU (null when none resolved), to the resolver
     * so it can redraw the price.
     */
    private void displaySkuPrice(boolean isSkuCodeVisible, ProductDetailVO.Payload.Product.SKU sku) {
        if (mProductDetailsViewsCommandsResolver != null) {
            mProductDetailsViewsCommandsResolver.updateProductPrice(isSkuCodeVisible, sku);
        }
    }

    /**
     * Does nothing when the SKU or its availability is null, or when there is no status view; the
     * button state then stays as it was.
     */
    private void displaySkuStatus(ProductDetailVO.Payload.Product.SKU sku) {
        if (sku != null && sku.getAvailability() != null) {
            if (mTextProductStatus != null) {
                if (mIsComingFromInStore) {
                    // The in-store path uses only the first store's availability text; without
                    // one, the status is hidden and the buttons are disabled.
                    if (sku != null && sku.getStoreInfo() != null && sku.getStoreInfo().getStores() != null && !sku.getStoreInfo().getStores().isEmpty() && sku.getStoreInfo().getStores().get(0) != null
                            && !TextUtils.isEmpty(sku.getStoreInfo().getStores().get(0).getAvailability())) {
                        mTextProductStatus.setVisibility(View.VISIBLE);
                        // "In Stock" and "Low Stock" both display as "In Stock" and enable the
                        // buttons; any other text is shown as it is and disables them.
                        if (sku.getStoreInfo().getStores().get(0).getAvailability().equalsIgnoreCase("In Stock")
                                || sku.getStoreInfo().getStores().get(0).getAvailability().equalsIgnoreCase("Low Stock")) {
                            mTextProductStatus.setText("In Stock");
                            setButtonState(true);
                        } else {
                            mTextProductStatus.setText(sku.getStoreInfo().getStores().get(0).getAvailability());
                            setButtonState(false);
                        }
                    } else {
                        mTextProductStatus.setVisibility(View.GONE);
                        setButtonState(false);
                    }
                } else {
                    if (!TextUtils.isEmpty(sku.getAvailability())) {
                        mTextProductStatus.setVisibility(View.VISIBLE);
                        mTextProductStatus.setText(sku.getAvailability());
                        // Online, the buttons are enabled only for "In Stock" with a maximum
                        // available count other than "0"; for example, "In Stock" with count "0"
                        // stays disabled.
                        if (!sku.getAvailability().equalsIgnoreCase("In Stock") || sku.getItemMaxAvailableCount().equalsIgnoreCase("0")) {
                            setButtonState(false);
                        } else {
                            setButtonState(true);
                        }
                    } else {
                        mTextProductStatus.setVisibility(View.GONE);
                        setButtonState(false);
                    }
                }
            }
        }
    }

    /**
     * Changes only the clickable flag, so the button looks the same while it ignores taps.
     */
    private void disableAddToBagBtnClick() {
        if (mAddToBagBtn != null) {
            mAddToBagBtn.setClickable(false);
        }
    }

    /**
     * True when size is required but none is selected, for example a sized product before the
     * shopper picks a size; the color selection is not checked.
     */
    public boolean checkMultipleSizeColorProduct() {
        return (mProductDetailsViewsCommandsResolver.getSelectedSize() == null && mProductDetailsViewsCommandsResolver.isSizeRequired());
    }
}
