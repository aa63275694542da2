/*
 * Shows a collection's child products in a list under a shared product header, reports add-to-bag
 * analytics, and reacts to cart and offer responses. After a matching offer it may add a
 * gift-with-purchase item or open a gift configuration screen; otherwise it opens the add-to-cart
 * screen. The fragment arguments supply the collection id, preferred fulfillment and active store,
 * and onPriceResponse pulls product data from the hosting activity before it rebuilds the header,
 * the list adapter and the ad footer. The adapter's last-clicked command resolver is the shared
 * source for the product, SKU, quantity and pickup choice. Analytics, response handling and screen
 * launches all read from it. Top-of-page errors are kept in a list and drawn de-duplicated into
 * the header.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmetec.utils.enums.AvailableDeliveryTypes;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.found.factory.ControllerFactory;
import com.melvivex.mcommerce.opal.found.service.response.CartUpdateResponse;
import com.melvivex.mcommerce.opal.found.view.listener.GWPConfigListener;
import com.melvivex.mcommerce.opal.found.view.price.PriceDisplayModelItem;
import com.melvivex.mcommerce.opal.framework.controller.impl.GWPConfigControllerImpl;
import com.melvivex.mcommerce.opal.framework.controller.impl.ProductDecoratorControllerImpl;
import com.melvivex.mcommerce.opal.framework.view.activity.AddToCartActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.GWPConfigurationActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.gwp.GWPUtils;
import com.melvivex.mcommerce.opal.framework.view.adapter.CollectionProductsAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.views.NestedScrollingListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.provider.ProductDetailsProvider;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailData;
import com.melvivex.mcommerce.opal.framework.view.helper.SkuHelper;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.CalculateOrderVO;
import com.melvivex.mcommerce.opal.framework.vo.GWPGiftAddedInBagMessage;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.monetization.AdBanner;
import com.melvivex.mcommerce.opal.monetization.AdBannerFactory;
import com.melvivex.mcommerce.opal.monetization.BannerPage;
import com.melvivex.mcommerce.opal.monetization.MonetizationManager;
import com.melvivex.mcommerce.opal.tracking.GiftCartHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Collection variant of the product details page: one header view sits on top of a list whose rows
 * come from CollectionProductsAdapter, and the adapter is replaced whenever prices or offers
 * arrive.
 */
public class CollectionsDecorator extends ProductDetailsFragment {

    /**
     * Log tag for the debug messages written by this class.
     */
    private static final String TAG = CollectionsDecorator.class.getSimpleName();
    public ProductDecoratorControllerImpl mProductDecoratorControllerImpl;
    /**
     * Inflated once in initializeViews and detached and re-attached as the list header on every
     * rebuild, so it must exist before displayCollections runs.
     */
    private View mHeaderView;
    private NestedScrollingListView mCollectionsListView;
    /**
     * Read from the "key_category_id" argument in initializeAttributes.
     */
    private String collectionID;

    private GWPConfigControllerImpl mGWPConfigController;
    /**
     * Per-product data taken from the ProductDetailsProvider host in onPriceResponse; stays null
     * until then and is handed unchanged to each new adapter.
     */
    private List<ProductDetailData> mProductDetailsDataList;
    private StoreLocatorVO.Payload.Store mActiveStore;
    private CollectionProductsAdapter mCollectionProductsAdapter;

    /**
     * Child products of the first product's collection; assigned only when onPriceResponse finds a
     * non-null collection, otherwise it keeps its previous value, which may be null.
     */
    private List<ProductDetailVO.Payload.Product> mProductsList;

    /**
     * Falls back to 1 when the arguments carry no "key_user_preferred_fulfillment" entry.
     */
    private int mUserPreferredFulfillment;
    /**
     * Kept only when an offers response has a non-empty product list; every adapter built
     * afterwards receives it.
     */
    private OffersVO mOffersVO;
    /**
     * Derived from the cart success message in updateViewsOnSuccess and sent as an extra to both
     * the add-to-cart and gift configuration screens.
     */
    private String mShippingMsg;
    private String mRegistryID;
    @Nullable
    private String mFulfillmentType;
    private TextView mTextTopError;
    private LinearLayout mErrorLayout;
    /**
     * Every error message currently shown, including duplicates; setError adds to it and removes
     * from it.
     */
    public ArrayList<String> mArrTopErrorList;
    /**
     * Rebuilt from mArrTopErrorList on each visible update with repeats dropped in first-seen
     * order.
     */
    public ArrayList<String> mArrTopErrorUniqueList;
    /**
     * Snapshot of the resolver's added product, used for the title and image URL extras when a new
     * adapter no longer supplies one.
     */
    private ProductDetailVO.Payload.Product mAddedProduct;
    private String skuCode;

    /**
     * Footer banner created in initAdView only when the slot is enabled and the product has
     * monetization data.
     */
    private AdBanner mCollectionBanner;

    @Override
    protected void initializeAttributes() {
        super.initializeAttributes();
        // Requires an arguments bundle: b is dereferenced without a null check, so a fragment
        // created without one would throw NullPointerException here.
        Bundle b = this.getArguments();
        collectionID = b.getString("key_category_id");
        mUserPreferredFulfillment = b.getInt("key_user_preferred_fulfillment", 1);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    protected void initializeController() {
        // Both controllers must exist before any gift is added, because addGWPGiftToBag calls
        // mGWPConfigController directly; the GWP controller is created with a null listener.
        mProductDecoratorControllerImpl = (ProductDecoratorControllerImpl) ControllerFactory.getProductDecoratorController(new WeakReference<ProductDetailsFragment>(this), this, mIsSponsoredProduct);
        mGWPConfigController = ControllerFactory.getGWPConfigController(new WeakReference<BaseFragment>(this), (GWPConfigListener) null);
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        mCollectionsListView = (NestedScrollingListView) getFragmentView().findViewById(R.id.id_productCollections_listview);
        // May be null when the extra is missing; it is passed as-is to the adapter.
        mActiveStore = (StoreLocatorVO.Payload.Store) getArguments().getSerializable("extra_bopus_active_store");
        // Inflated without a parent so it can be attached to the list as a header view.
        mHeaderView = getActivity().getLayoutInflater().inflate(R.layout.product_detail_header, null);
        initializeHeaderViews(mHeaderView);
        mTextTopError = (TextView) mHeaderView.findViewById(R.id.id_productDetails_topErrorTxt);
        mErrorLayout = (LinearLayout) mHeaderView.findViewById(R.id.id_productDetails_topErrorLayout);
        // The error lists are created before displayCollections below, because that call reaches
        // resetTopLevelErrorLayout, which clears them and would fail on null.
        mArrTopErrorList = new ArrayList<String>();
        mArrTopErrorUniqueList = new ArrayList<String>();
        // The ad is requested only for products with a non-empty partnership value other than the
        // one excluded name, compared ignoring case.
        if (mProduct != null && !TextUtils.isEmpty(mProduct.getPartnership()) && !mProduct.getPartnership().equalsIgnoreCase("Sephora"))
            initAdView();
        // The list fields are assigned only in onPriceResponse, so on this first pass the adapter
        // may be built with null product lists.
        displayCollections();
    }

    @Override
    protected void loadContent() {
        super.loadContent();
    }

    @Override
    public void onPriceResponse() {
        super.onPriceResponse();
        if (getActivity() instanceof ProductDetailsProvider) {
            ProductDetailsProvider provider = (ProductDetailsProvider) getActivity();
            ProductDetailVO productDetailsVO = provider.getProductDetailsVO();
            // Assigned even when the provider returns null, which then reaches the adapter.
            mProductDetailsDataList = provider.getProductDetailsDataForCollection();
            // Each level is checked in turn so that a missing payload, an empty product list or a
            // product without a collection leaves mProductsList unchanged instead of throwing.
            if (productDetailsVO != null && productDetailsVO.getPayload() != null
                    && productDetailsVO.getPayload().getproducts() != null
                    && !productDetailsVO.getPayload().getproducts().isEmpty()
                    && productDetailsVO.getPayload().getproducts().get(0) != null
                    && productDetailsVO.getPayload().getproducts().get(0).getCollection() != null) {
                mProductsList = productDetailsVO.getPayload().getproducts().get(0).getCollection();
            }
        }
        // Views are rebuilt and the ad set up only while the fragment is attached to its activity.
        if (isAdded()) {
            displayCollections();
            initAdView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void displayCollections() {
        // The header is filled first, and the list is then rebuilt around it.
        setProductDetailsHeader();
        showCollectionsListView();
    }

    private void showCollectionsListView() {
        // The header must be re-attached before the new adapter is set, so the list view is reset
        // before the adapter.
        resetCollectionsListView();
        resetCollectionsListAdapter();


    }

    private void resetCollectionsListAdapter() {
        // A fresh adapter is created on each call and takes the current products, offers, store
        // and fulfillment state, so state held by the previous adapter, including its last-clicked
        // resolver, is not carried over.
        mCollectionProductsAdapter = new CollectionProductsAdapter(CollectionsDecorator.this, mProductsList, mProductDetailsDataList, mCollectionsListView, mOffersVO, itemIndex, mCollectionId, mIsComingFromInStore, mActiveStore, mUserPreferredFulfillment, mIsSponsoredProduct);
        mCollectionProductsAdapter.setThreshold();
        mCollectionsListView.setAdapter(mCollectionProductsAdapter);
    }

    private void resetCollectionsListView() {
        // When exactly one header is present, the adapter is cleared and that header removed
        // before it is added back. The list therefore holds mHeaderView once, and the header is
        // attached while no adapter is set; resetCollectionsListAdapter sets one afterwards.
        if (mCollectionsListView.getHeaderViewsCount() == 1) {
            mCollectionsListView.setAdapter(null);
            mCollectionsListView.removeHeaderView(mHeaderView);
        }

        mCollectionsListView.addHeaderView(mHeaderView);

        // Any shown errors are dropped on each rebuild, since the rows they referred to are
        // replaced.
        resetTopLevelErrorLayout();
    }

    public void sendAddToCartAnalytics(String errorCode) {
        // Nothing is sent unless an adapter exists and a row has been clicked, because every value
        // below comes from that row's resolver.
        if (mCollectionProductsAdapter != null
                && mCollectionProductsAdapter.getLastClickedProductCommandResolver() != null) {
            ProductDetailVO.Payload.Product.SKU skuObject = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSkuObject();
            final String quantity = String.valueOf(mCollectionProductsAdapter.getLastClickedProductCommandResolver()
                    .getSelectedQuantity());
            // The price is null when the resolver has no ProductDetailData, and null is then
            // passed to the string builder.
            ProductPriceVO.SkuPrice price = (mCollectionProductsAdapter
                    .getLastClickedProductCommandResolver().getProductDetailData() == null) ? null : mCollectionProductsAdapter.getLastClickedProductCommandResolver().getProductDetailData().getSkuPrice(skuObject);
            AvailableDeliveryTypes mAvailableDeliveryTypes = null;

            // Uses the page's product by default; with the V2 product page enabled, the resolver's
            // added product is used instead.
            ProductDetailVO.Payload.Product product = mProduct;
            if (mIsFeaturePDPV2Enabled) {
                product = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct();
            }

            HashMap<String, String> analyticsStateVars = new HashMap<>();
            String requiredCollectionsAnalyticsStr = AnalyticsHelper.buildProductStringForAnalytics(
                    product, quantity, skuObject, mCollectionId, mFulfillmentType, getActivity(),
                    mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSkuCode(), false, null, mCollectionProductsAdapter.getLastClickedProductCommandResolver().isPickUpStoreSelected(), null, null, price);

            // State variables are filled only when the resolver has an added product; otherwise
            // the product string is sent with an empty map.
            if (mCollectionProductsAdapter != null &&
                    mCollectionProductsAdapter.getLastClickedProductCommandResolver() != null && mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct() != null) {
                // With the BOSS feature off, the delivery type comes from the added product and
                // "actions.bossCartAdd" is "1" only for a successful add with the BOSS option
                // selected. For example, errorCode "E1" gives "0". With the feature on, the type
                // comes from the selectable fulfillments and no bossCartAdd key is set.
                if (!MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                    mAvailableDeliveryTypes = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct().getAvailableDeliveryType();
                    if (TextUtils.isEmpty(errorCode) && mCollectionProductsAdapter.getLastClickedProductCommandResolver()
                            .isBossOptionSelected()) {
                        analyticsStateVars.put("actions.bossCartAdd", "1");
                    } else {
                        analyticsStateVars.put("actions.bossCartAdd", "0");
                    }
                } else {
                    mAvailableDeliveryTypes = UtilityMethods
                            .getAvailableDeliveryType(mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSelectableFulfillments());
                }
                if (mAvailableDeliveryTypes != null) {
                    // Appends the delivery type as an extra field in the pipe-separated product
                    // string, using the enum's toString.
                    requiredCollectionsAnalyticsStr = requiredCollectionsAnalyticsStr + "|evar77=" + mAvailableDeliveryTypes.toString();
                    if (mAvailableDeliveryTypes == AvailableDeliveryTypes.BOPUS_ONLY) {
                        analyticsStateVars.put("actions.bopusOnlyAdd", "1");
                    }
                }
                if (mIsFeaturePDPV2Enabled) {
                    // The V2 page also tags the product string as coming from a collection and
                    // records the app release.
                    requiredCollectionsAnalyticsStr = requiredCollectionsAnalyticsStr + "|evar107=collection";
                    analyticsStateVars.put("app.release", UtilityMethods.getAppReleaseVersion());
                }

                // An empty or null errorCode means the add succeeded, so no error key is sent.
                if (!TextUtils.isEmpty(errorCode)) {
                    analyticsStateVars.put("error.code", errorCode);
                }
            }
            if (mIsFeaturePDPV2Enabled) {
                AnalyticsHelper.sendAnalyticsOnAddItemToBagV2(requiredCollectionsAnalyticsStr, analyticsStateVars, MelvivexPhoneApplication.
                        getInstance().getMelvivexPref().getCartID(), mCollectionProductsAdapter.getLastClickedProductCommandResolver().isPickUpStoreSelected(), false);
            }else {
                AnalyticsHelper.sendAnalyticsOnAddItemToBag(requiredCollectionsAnalyticsStr, analyticsStateVars, MelvivexPhoneApplication.
                        getInstance().getMelvivexPref().getCartID(), mCollectionProductsAdapter.getLastClickedProductCommandResolver().isPickUpStoreSelected(), false);
            }
        }
    }

    private void enableAddToBagButton() {
        // Assumes the adapter has already been built; it is dereferenced without a check.
        mCollectionProductsAdapter.enableAddToBagBtn();
    }

    private void resetTopLevelErrorLayout() {
        // Both lists, the text and the visibility are reset together so that setError starts from
        // an empty state.
        mArrTopErrorList.clear();
        mArrTopErrorUniqueList.clear();
        mTextTopError.setText("");
        mErrorLayout.setVisibility(View.GONE);
    }

    public void setError(String errorString, boolean add) {
        // Removal drops only the first message that matches ignoring case, so a message added
        // twice needs two removals before it disappears. Adding appends even if the message is
        // already present.
        if (!add) {
            Iterator<String> itr = mArrTopErrorList.listIterator();
            while (itr.hasNext()) {
                String erroMsg = itr.next();
                if (erroMsg.equalsIgnoreCase(errorString)) {
                    itr.remove();
                    break;
                }
            }
        } else {
            mArrTopErrorList.add(errorString);
        }

        // An empty list hides the whole error area instead of showing blank text.
        if (mArrTopErrorList.size() == 0) {
            mErrorLayout.setVisibility(View.GONE);
        } else {
            mErrorLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();

            // removing duplicate error messages
            Set<String> hs = new LinkedHashSet<String>(mArrTopErrorList);
            mArrTopErrorUniqueList = new ArrayList<String>(hs);
            for (String erroMsg : mArrTopErrorUniqueList) {
                builder.append(erroMsg);
                builder.append("<br><br>");
            }
            String result = builder.toString();
            // Trims the trailing separator, which is 8 characters long. For example, the messages
            // ["A","B","A"] become "A<br><br>B<br><br>" and then "A<br><br>B".
            if (result.endsWith("<br><br>")) {
                result = result.substring(0, result.length() - 8);
            }
            // Parsed as HTML so each separator is rendered as a blank line between messages.
            mTextTopError.setText(Html.fromHtml(result));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted; only the result code and a non-null intent are checked,
        // and the adapter must already exist since it is dereferenced.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && mCollectionProductsAdapter.getLastClickedProductCommandResolver() != null) {
                // Passes the chosen "store" and "itemType" extras to the row that started the
                // request.
                mCollectionProductsAdapter.getLastClickedProductCommandResolver().setStoreAvailability((AvailabilityVO.Payload.Store) data.getSerializableExtra("store"), data.getStringExtra("itemType"));

            }
        }


    }

    @Override
    public void updateViewsOnSuccess(Object response) {


        // The add-to-bag button is re-enabled before any branch runs, so every success type
        // restores it.
        enableAddToBagButton();
        // Read only at the end of the offers branch; it is cleared there when the gift flow takes
        // over navigation.
        boolean shouldLaunchAddToCart = true;
        if (response instanceof CartUpdateResponse) {
            CartUpdateResponse cartUpdateResponse = (CartUpdateResponse) response;
            String successMsg = cartUpdateResponse.getSuccessMessage();
            mActionBar.updateShopingBagCount();
            // Assumes the success message is non-null. A message containing the store-added phrase
            // sets the fulfillment type from the response and the clicked SKU, and no toast is
            // shown; any other message is shown as a toast.
            if (successMsg.contains(getActivity().getResources().getString(R.string.store_item_added_to_bag))) {
                mFulfillmentType = UtilityMethods.getFulfillmentType(cartUpdateResponse, mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSkuCode());
            } else {
                UtilityMethods.showToast(getActivity(), successMsg, Toast.LENGTH_LONG);
            }
            dismissDialog();
            // A free-shipping message is stored as that phrase alone; otherwise the known added or
            // updated phrase is removed from the message. If neither phrase is present,
            // mShippingMsg keeps its previous value.
            if (successMsg.contains(getString(R.string.add_to_bag_free_shipping_message))) {
                mShippingMsg = getString(R.string.add_to_bag_free_shipping_message);
            } else {
                if (successMsg.contains(getActivity().getResources().getString(R.string.store_item_added_to_bag))) {
                    mShippingMsg = successMsg.replace(getString(R.string.store_item_added_to_bag), "");

                } else if (successMsg.contains(getActivity().getResources().getString(R.string.success_updated_to_bag))) {
                    mShippingMsg = successMsg.replace(getString(R.string.success_updated_to_bag), "");
                }
                if(!TextUtils.isEmpty(mShippingMsg)){
                    // replaceFirst treats "." as a regular expression matching any character, so
                    // this drops the first character of the remainder. For example, the remainder
                    // ".Ships free" becomes "Ships free".
                    mShippingMsg = mShippingMsg.replaceFirst(".","");
                }
            }
        } else if (response instanceof String) {
            String msg = (String) response;
            UtilityMethods.showToast(getActivity(), msg, Toast.LENGTH_LONG);
            dismissDialog();
        } else if (response instanceof CalculateOrderVO.Payload.Order.CartItem.Error) {
            CalculateOrderVO.Payload.Order.CartItem.Error errorVO = (CalculateOrderVO.Payload.Order.CartItem.Error) response;
            String errorMessage = errorVO.getMessage();
            sendAddToCartAnalytics(errorVO.getCode());
            UtilityMethods.showToast(getActivity(), errorMessage, Toast.LENGTH_LONG);
            dismissDialog();
        } else if (response instanceof GWPGiftAddedInBagMessage) {
            GWPGiftAddedInBagMessage message = (GWPGiftAddedInBagMessage) response;
            AppLogger.logDebug(TAG, message.getMessage());
            mActionBar.updateShopingBagCount();
            launchAddToCart();
        } else if (response instanceof OffersVO) {
            OffersVO offersVO = (OffersVO) response;
            // An offers response with no products is not stored, and control falls through to
            // launchAddToCart below.
            if (offersVO.getPayload() != null && offersVO.getPayload().getProducts() != null && !offersVO.getPayload().getProducts().isEmpty()) {
                mOffersVO = offersVO;
                boolean isPickUpStoreSelected = false;
                // The added product and SKU are captured before resetCollectionsListAdapter
                // replaces the adapter, so launchAddToCart and launchGWPScreen can still use them
                // if the new adapter has no clicked row.
                if (mCollectionProductsAdapter != null && mCollectionProductsAdapter.getLastClickedProductCommandResolver() != null) {
                    isPickUpStoreSelected = mCollectionProductsAdapter.getLastClickedProductCommandResolver().isPickUpStoreSelected();
                    if (mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct() != null) {
                        mAddedProduct = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct();
                        skuCode = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSkuCode();
                    }
                }
                // The adapter is rebuilt so its rows receive the newly stored offers.
                resetCollectionsListAdapter();
                
                // The gift check runs only when the offer is not inside the collection;
                // setThreshold returns the product to test, which here shadows the mProduct field.
                if(!mCollectionProductsAdapter.ismOfferIsWithinCollection()) {
                    ProductDetailVO.Payload.Product mProduct = mCollectionProductsAdapter.setThreshold();

                    if (mCollectionProductsAdapter.ismGiftsAreLeft()) {
                        // Goes on only when the first offer group of the first offer has the group
                        // type "GWP", compared ignoring case.
                        if (mOffersVO.getPayload().getProducts().get(0) != null
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers() != null
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0) != null
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups() != null
                                && !mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().isEmpty()
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0) != null
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0).getGroupType() != null
                                && !mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0).getGroupType().isEmpty()
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0) != null && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0).getGroupType() != null
                                && mOffersVO.getPayload().getProducts().get(0).getProductOffers().get(0).getOfferGroups().get(0).getGroupType().equalsIgnoreCase("GWP")) {
                            if (mProduct != null) {
                                checkForGWPGiftProductIfAny(mOffersVO.getPayload().getProducts().get(0), mProduct, isPickUpStoreSelected);
                                // checkForGWPGiftProductIfAny now decides between the gift screen,
                                // a direct gift add and the add-to-cart screen, so the launch
                                // below is skipped.
                                shouldLaunchAddToCart = false;
                            }
                        }
                    }
                }
            }

            // Reached for every offers response whose gift check did not run, including an empty
            // payload.
            if (shouldLaunchAddToCart) {
                launchAddToCart();
            }
        }
    }

    @Override
    public void updateViewsOnFailure(Object response) {
        // The button is re-enabled and the dialogs dismissed for every failure, whatever the
        // response type.
        enableAddToBagButton();
        if (response instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
            com.melvivex.mcommerce.opal.helper.error.Error mError = (com.melvivex.mcommerce.opal.helper.error.Error) response;

            if (mError.getAdapterProcedure() != null) {
                // A failed offers lookup does not block the flow: the item was already added, so
                // the add-to-cart screen still opens.
                if (mError.getAdapterProcedure() == AdapterProcedure.PRODUCT_OFFERS) {
                    launchAddToCart();
                }
            }

            // Only errors that ErrorHelper does not treat as application-manageable are shown to
            // the user.
            if (!ErrorHelper.isApplicationManagable(mError)) {
                UtilityMethods.showToast(getActivity(), mError.getMessage(), Toast.LENGTH_SHORT);
            }

        }
        dismissDialog();
    }

    private void dismissDialog() {
        // Closes the loading dialogs under both ids; called from the cart, string and line-item
        // error success branches and after every failure.
        UtilityMethods.dismissLoadingDialog(4001);
        UtilityMethods.dismissLoadingDialog(4002);
    }


    /**
     * Launches the GWP screen or adds the gift to the bag directly when the product qualifies for a gift,
     * otherwise launches the add to cart screen.
     *
     * @param offersProduct
     * @param product
     * @param isPickUpSelectedStore
     */
    private void checkForGWPGiftProductIfAny(@NonNull OffersVO.Payload.Product offersProduct, @NonNull ProductDetailVO.Payload.Product product, boolean isPickUpSelectedStore) {
        // Without a first offer, the add-to-cart screen opens instead. With a gift quantity above
        // zero, the gift either needs configuration, which opens the gift screen for the main
        // product's web id, or is added directly. The direct-add path does not open any screen
        // here.
        if (offersProduct.getProductOffers() != null && offersProduct.getProductOffers().size() > 0 &&
                offersProduct.getProductOffers().get(0) != null) {
            // get total number of gift qty for particular item available for getting add to bag
            int giftQty = GWPUtils.getGiftQuantity(offersProduct, product.getWebID(), product, product.getPrices());
            if (giftQty > 0) {
                if (GWPUtils.needsGiftConfiguration(offersProduct)) {
                    launchGWPScreen(product.getWebID());
                } else {
                    addGWPGiftToBag(offersProduct, product, giftQty, isPickUpSelectedStore);
                }
            } else {
                launchAddToCart();
                AppLogger.logDebug(TAG, "gift does not qualify to get add into shopping bag");
            }
        } else {
            launchAddToCart();
        }
    }

    /**
     * Call the GWP Controller and add the first offered gift along with the main product
     *
     * @param offersProduct
     * @param product
     * @param giftQty
     * @param isPickUpSelectedStore
     */
    private void addGWPGiftToBag(@NonNull OffersVO.Payload.Product offersProduct, @NonNull ProductDetailVO.Payload.Product product, int giftQty, boolean isPickUpSelectedStore) {
        // Only the first offer and its first offered product are used; any others are ignored.
        if (offersProduct.getProductOffers() != null && offersProduct.getProductOffers().size() > 0) {
            OffersVO.Payload.Product.ProductOffer productOffer = offersProduct.getProductOffers().get(0);
            if (productOffer != null && productOffer.getOfferProducts() != null && productOffer.getOfferProducts().size() > 0) {
                OffersVO.Payload.Product.ProductOffer.OfferProduct offerProduct = productOffer.getOfferProducts().get(0);
                if (offerProduct != null) {
                    ProductDetailVO.Payload.Product giftProduct = new ProductDetailVO.Payload.Product();
                    giftProduct.init(offerProduct);
                    String giftSkuCode = null;
                    // A SKU code is passed only when the gift has exactly one SKU; otherwise null
                    // goes to the controller and to the analytics builders.
                    if (giftProduct.getSKUS().size() == 1) {
                        giftSkuCode = giftProduct.getSKUS().get(0).getSkuCode();
                    }

                    // The main product's web id is set as the category before the add call, since
                    // addGiftToBag is called right after.
                    String categoryId = product.getWebID();
                    mGWPConfigController.setCategoryId(categoryId);
                    mGWPConfigController.addGiftToBag(giftSkuCode, giftQty, giftProduct.getWebID());

                    final String requiredAnalytics = GWPUtils.buildGiftAnalyticsString(giftProduct, null, giftSkuCode, getActivity());


                    // start analytics
                    if (!TextUtils.isEmpty(requiredAnalytics)) {
                        // Analytics are sent only when the builder returns a non-empty string.
                        AnalyticsHelper.sendAnalyticsOnAddGiftToBag(requiredAnalytics, true, giftQty);
                    }
                    // end analytics

                    GiftCartHelper.trackGiftAddedToCart(giftProduct, giftSkuCode, giftQty + "", isPickUpSelectedStore);

                }
            }
        }
    }


    private void initAdView() {
        // No banner is shown in in-store mode. Otherwise slot 0 of the collections page must be
        // enabled and the product must carry monetization data before a footer banner is added and
        // loaded.
        if (!mIsComingFromInStore) {
            MonetizationVO.Payload.DFPPageConfig bannerSlot = MonetizationManager
                    .getInstance().getPageConfig(BannerPage.COLLECTIONS_BANNER, 0);
            if (bannerSlot != null && MonetizationManager
                    .getInstance().isBannerEnabled(BannerPage.COLLECTIONS_BANNER, bannerSlot.getSlot())) {
                if (mProduct != null) {
                    ProductDetailVO.Payload.Product.Monetization monetizationVO = mProduct
                            .getMonetization();
                    if (monetizationVO != null) {
                        mCollectionBanner = AdBannerFactory.create(getActivity(),
                                monetizationVO, bannerSlot.getSlot());
                        mCollectionsListView.addFooterView(mCollectionBanner.getView());
                        mCollectionBanner.loadAd();
                    }
                }
            } else {
                // Logs the slot that was checked, or an empty value when no page config exists.
                AppLogger.logDebug(TAG,
                        "DVM__ COLLECTION_BANNER not enabled on slot : "
                                + (bannerSlot == null ? "" : bannerSlot
                                .getSlot()));
            }
        }
    }

    /**
     * Launch ADD To cart Activity
     */
    private void launchAddToCart() {
        Intent intent = new Intent(getActivity(), AddToCartActivity.class);
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing AddToCartActivity in the task to the
        // front instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // The current clicked row overrides the snapshot; when the adapter has none, the values
        // saved in the offers branch are used.
        if (mCollectionProductsAdapter != null
                && mCollectionProductsAdapter.getLastClickedProductCommandResolver() != null
                && mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct() != null) {
            mAddedProduct = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getAddedProduct();
            skuCode = mCollectionProductsAdapter.getLastClickedProductCommandResolver().getSkuCode();
        }

        // The image and title extras are added only when an added product is known; getImageURL
        // also needs skuCode.
        if (mAddedProduct != null) {
            intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", getImageURL());
            intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", mAddedProduct.getProductTitle());
        }
        intent.putExtra("Collection_id", mCollectionId);
        intent.putExtra("EXTRA_KEY_SHIPPING_MESSAGE", mShippingMsg);

        // The store number is forwarded only from ProductDetailsActivity, and only when it is
        // non-empty.
        if (getActivity() instanceof ProductDetailsActivity) {
            if (!TextUtils.isEmpty(((ProductDetailsActivity) getActivity()).getStoreNum())) {
                intent.putExtra("EXTRA_KEY_STORE_NUMBER", ((ProductDetailsActivity) getActivity()).getStoreNum());
            }
        }
        startActivity(intent);
    }

    private void launchGWPScreen(String categoryId) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GWPConfigurationActivity.class);
        // categoryId is the main product's web id taken from checkForGWPGiftProductIfAny.
        intent.putExtra("key_category_id", categoryId);
        // Relies on the snapshot from the offers branch, since this path does not refresh it from
        // the adapter.
        if (mAddedProduct != null) {
            intent.putExtra("EXTRA_KEY_PRODUCT_IMAGE_URL", getImageURL());
            intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", mAddedProduct.getProductTitle());
        }
        intent.putExtra("Collection_id", mCollectionId);
        intent.putExtra("EXTRA_KEY_SHIPPING_MESSAGE", mShippingMsg);
        getActivity().startActivity(intent);
    }

    private String getImageURL() {
        // Returns the first image URL of the SKU matching skuCode in mAddedProduct, or an empty
        // string when there is no SKU code, no matching SKU or no image.
        if (!TextUtils.isEmpty(skuCode)) {
            ProductDetailVO.Payload.Product.SKU skuResult = new SkuHelper().findSku(skuCode, mAddedProduct);
            if (skuResult != null && skuResult.getImage() != null && skuResult.getImage().size() > 0) {
                return skuResult.getImage().get(0).getURL();
            }
        }
        return "";
    }

    public void sendAnalyticsForCDPChild(AvailableDeliveryTypes mAvailableDeliveryTypes, PriceDisplayModelItem item) {
        // Runs at most until mAnalyticsSentOnce is set. The delivery types, edit-bag state and
        // price item are stored first, and then sendAnalyticsOnLoad is called.
        if(!mAnalyticsSentOnce) {
            this.mAvailableDeliveryTypes = mAvailableDeliveryTypes;
            isFullfilmentDoneSendingAnalytics = true;
            isEditCartScreen = isComingFromEditBag();
            this.mCurrentPriceDisplayModelItem = item;
            AppLogger.logDebug(TAG, "ANALYTICS_XXX isFullfilmentDoneSendingAnalytics");
            sendAnalyticsOnLoad();
        }
    }
    private boolean isComingFromEditBag() {
        // True only when a SKU is selected and itemIndex is non-empty.
        return mIsSkuSel && !TextUtils.isEmpty(itemIndex);
    }

    @Override
    protected int intializaLayoutId() {
        // Layout that holds the list with the id_productCollections_listview id used in
        // initializeViews.
        return R.layout.product_collections_page;
    }
}
