/*
 * Builds the rows of a product collection list, where each row can show one product's image,
 * title, prices, rating, special-offer banner, offer label, descriptions and surcharge, plus the
 * swatch, size, quantity and fulfillment controls used to add it to the bag. The constructor reads
 * the offers response and the product list to decide whether a GWP or PWP offer applies inside the
 * collection. When it does, setThreshold then decides whether gifts remain. getView builds each
 * row once and gives it a set of helpers that talk to each other only through a per-row command
 * resolver. A controller listener sends network results back to the fragment on the UI thread.
 * Tapping a row, or its offer button, opens the product details screen.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.talmetec.utils.enums.AvailableDeliveryTypes;
import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.core.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.core.controller.listener.ViewControllerListener;
import com.melvivex.mcommerce.opal.core.pricing.PricingFactory;
import com.melvivex.mcommerce.opal.core.pricing.calculator.SkuPricingCalculator;
import com.melvivex.mcommerce.opal.core.pricing.format.PriceFormatter;
import com.melvivex.mcommerce.opal.core.pricing.model.display.PriceInfo;
import com.melvivex.mcommerce.opal.core.pricing.model.display.SpecialOffer;
import com.melvivex.mcommerce.opal.core.service.cart.CartUpdateResponse;
import com.melvivex.mcommerce.opal.framework.controller.impl.ItemController;
import com.melvivex.mcommerce.opal.framework.view.activity.ChooseStoreActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.gwp.GWPUtils;
import com.melvivex.mcommerce.opal.framework.view.component.views.NestedScrollingListView;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.CollectionsDecorator;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.ProductDetailsFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.FulfillmentViewHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.ProductDetailsCommandResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.BossFulfillmentHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.ColorSwatchHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.QuantityHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.RadioFulfillmentHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.SizeSpinnerHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.SkuAddToBagHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.StandardFulfillmentHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.SizeOptionModel;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.util.CheckoutLayoutBinder;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.util.ProductDetailLauncher;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailsData;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.CalculateOrderVO;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreInventoryVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

/**
 * Serves as the list adapter and also as the click listener for whole rows. getView registers it
 * on every built row, and onClick reads the row's holder from the view tag.
 */
public class CollectionProductsAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String TAG = CollectionProductsAdapter.class.getSimpleName();
	/**
	 * Supplies the activity, resources, strings, fragment arguments and callbacks for every row,
	 * so the adapter needs it attached to an activity while rows are built or clicked.
	 */
	private final CollectionsDecorator mFragment;
	/**
	 * Parallel to mProductsProductDetailsDataList and indexed by the same list position, so the
	 * second list must be at least as long as this one.
	 */
	private List<ProductDetailVO.Payload.Product> mProductsList;
	private List<ProductDetailsData> mProductsProductDetailsDataList;
	private String itemIndex;
	/**
	 * Holds the product of the row most recently built in getView. setProductRating,
	 * setProductPrice and showDefaultPrice read this field rather than the holder's own product.
	 */
	private ProductDetailVO.Payload.Product mProduct;
	/**
	 * Formatted product-level prices written by the latest setProductPrice call.
	 * getCachedProductListLevelPricing writes them back into a row.
	 */
	private String mProductLevelRegularOriginalPrice;
	private String mProductLevelSaleClearacePrice;
	/**
	 * Set in the constructor when any product's first offer has item type exactly "GET". It
	 * decides whether setThreshold runs, whether the "your price" text can appear and whether the
	 * add-get-item button can appear.
	 */
	private boolean mOfferIsWithinCollection = false;
	/**
	 * Written by setThreshold or setmGiftsAreLeft. It stays false until one of them sets it true,
	 * and getView reads it when choosing the "your price" text and the add-get-item button.
	 */
	private boolean mGiftsAreLeft = false;
	private boolean mIsSponsoredProduct;
	/**
	 * Non-null only when the constructor finds a chain products[0] → productOffers[0] →
	 * offerGroups[0] whose item type equals "BUY", ignoring case. Otherwise this field and the two
	 * cached offer fields stay null.
	 */
	@Nullable
	private OffersVO mOffersVO;
	private OffersVO.Payload.Product mOfferProducts;
	private OffersVO.Payload.Product.ProductOffer mOfferProductsDetails;
	private int mProductImageWidth;
	private int mProductImageHeight;

    /**
     * Request code for the store chooser that launchFindStore starts. Because the fragment starts
     * the activity, the result arrives at the fragment, not at this adapter.
     */
    public static final int REQUEST_CHOOSE_STORE = 1005;
    /**
     * The add-to-bag button of the row that last called addToBag. enableAddToBagBtn makes it
     * clickable again.
     */
    private Button mLastAddToBagBtnClicked;
    /**
     * The resolver of the row that last added to bag or opened the store chooser. The fragment
     * fetches it through getLastClickedProductCommandResolver to send a result back to that row.
     */
    private ProductDetailsCommandResolver mLastClickedProductCmdResolver;

    /**
     * In-store mode skips price, rating and special-offer rendering. It also hides the
     * fulfillment, size and quantity sections of every row.
     */
    private final boolean mIsComingFromInStore;
	private StoreLocatorVO.Payload.Store mActiveStore;
	/**
	 * Taken from mActiveStore in the constructor, and null when there is no active store. It is
	 * passed only to StandardFulfillmentHelper.
	 */
	private String mActiveStoreNumber;
	private ConfigurationVO.PayLoad.Config mConfig;

	private int mUserPreferredFulfillment;
    private String mCollectionID;
    /**
     * Shared by all rows. The resolver's sendPdpAnalyticsOnLoad overwrites it, so the value sent
     * with setSkuLevelPricing analytics comes from whichever row reported last, and it is null
     * until some row reports.
     */
    private AvailableDeliveryTypes deliveryTypes;
	private StoreInventoryVO mStoreInventoryVO;

    /*
	 * Constructor
	 */
    public CollectionProductsAdapter(final CollectionsDecorator fragment, final List<ProductDetailVO.Payload.Product> productsList,
                                     final List<ProductDetailsData> productDetailsDataList, final NestedScrollingListView collectionListView,
                                     @Nullable final OffersVO offersVO, final String _itemIndex, String collectionId, final boolean isComingFromInStore,
                                     StoreLocatorVO.Payload.Store activeStore, int userPreferredFulfillment, final boolean isSponsoredProduct) {
        // Copies the inputs into fields first, because the offer checks, setThreshold and the
        // dimension lookups below all read these fields.
        mCollectionID = collectionId;
		mFragment = fragment;
		this.mProductsList = productsList;
        mProductsProductDetailsDataList = productDetailsDataList;
		itemIndex = _itemIndex;
		mIsComingFromInStore = isComingFromInStore;
		mActiveStore = activeStore;
		mActiveStoreNumber = activeStore != null ? activeStore.getStoreNum() : null;
		mUserPreferredFulfillment = userPreferredFulfillment;
		mIsSponsoredProduct = isSponsoredProduct;
		// Keeps the offers response only when every link of
		// products[0].productOffers[0].offerGroups[0].itemType is present and the item type is
		// "BUY", ignoring case. For example, a first group with item type "buy" is kept, while
		// "GET" leaves mOffersVO null.
		if( offersVO != null && offersVO.getPayload() != null && offersVO.getPayload().getProducts() != null 
				&& offersVO.getPayload().getProducts().get(0) != null && ( offersVO.getPayload().getProducts().get(0) != null && 
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers() != null && offersVO.getPayload().getProducts().get( 0 ).getProductOffers().size() > 0 ) &&
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ) != null &&
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ).getOfferGroups() != null &&
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ).getOfferGroups().size() > 0 &&
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ).getOfferGroups().get( 0 ) != null &&
				offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ).getOfferGroups().get( 0 ).getItemType() != null
				&& offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 ).getOfferGroups().get( 0 ).getItemType().equalsIgnoreCase( "BUY" ) )
		{
			// Caches the first offered product and its first offer. setThreshold and the PWP
			// button check in getView use them without walking the response again.
			mOffersVO = offersVO;
			mOfferProducts = offersVO.getPayload().getProducts().get( 0 );
			mOfferProductsDetails = offersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 );
		}
                
		// Converts dimension resources to pixels and truncates them to int. They size the
		// collection images: the resized image URL and the swatch helper both use them. This needs
		// the fragment's activity at construction time.
		mProductImageWidth = (int) mFragment.getActivity().getResources().getDimension(R.dimen.product_collections_image_width);
		mProductImageHeight = (int) mFragment.getActivity().getResources().getDimension(R.dimen.product_collections_image_height);

                // Flags the collection when any product's first offer has item type exactly "GET",
                // a case-sensitive comparison. For example, products with first offers [BUY] and
                // [GET] set the flag; [BUY] and [BUY] leave it false.
                if (mProductsList != null) {
                    for (ProductDetailVO.Payload.Product productPayload : mProductsList) {
                        if (productPayload.getProductOffers() != null) {
                            List<OfferItem> offersList = productPayload.getProductOffers();
                            if (offersList != null && offersList.size() > 0) {
                                if ("GET".equals(offersList.get(0).getItemType())) {
                                    mOfferIsWithinCollection = true;
                                }
                            }
                        }
                    }
                }
                // Computes the gift threshold only for collections flagged above, so otherwise
                // mGiftsAreLeft keeps its default until a setter changes it.
                if(mOfferIsWithinCollection){
                    setThreshold();
                    this.notifyDataSetChanged();
                }
                // Loaded after the offer checks. getView reads it for the special-offer label
                // text.
                mConfig = MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration();
	}

    /**
     * Creates a new ItemController for a row each time it is called. The fragment is passed
     * through a WeakReference, so the controller does not keep it from being garbage-collected.
     * The cast relies on ControllerFactory returning an ItemController for these arguments.
     * getView can call this twice per row: once for the SKU helper and once for the standard
     * fulfillment helper.
     */
    @NonNull
    private ItemController createCollectionItemController(@NonNull final CollectionItemViewHolder
                                                                  holder) {

        return (ItemController) ControllerFactory.createController(new WeakReference<ProductDetailsFragment>(mFragment),
                createViewControllerListener(holder), mIsSponsoredProduct);

    }

    /**
     * Both callbacks return early when the fragment or its activity is gone, then hop to the UI
     * thread. The holder is captured so store results reach the fulfillment helper of the same row
     * that made the request.
     */
    private ViewControllerListener createViewControllerListener(@NonNull final CollectionItemViewHolder holder) {
        return new ViewControllerListener() {

            @Override
            public void notifyViewOnSuccess(final Object response) {
                if (mFragment == null || mFragment.getActivity() == null) {
                    return;
                }
                mFragment.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Sends cart updates, strings and cart-item errors to the fragment as
                        // successes, and store inventory and store locator data to the row's
                        // fulfillment helper. An offers response with a non-empty error list is
                        // turned into a failure with a null payload. Any other response type is
                        // ignored.
                        if (response instanceof CartUpdateResponse) {
                            mFragment.notifyViewOnSuccess(response);
                        } else if (response instanceof String) {
                            mFragment.notifyViewOnSuccess(response);
                        } else if (response instanceof StoreInventoryVO) {
                            holder.fulfillmentHelper.onStoreResponse(response);

                        } else if (response instanceof StoreLocatorVO) {
                            holder.fulfillmentHelper.onStoreResponse(response);

                        } else if (response instanceof OffersVO) {
                            OffersVO offersVO = (OffersVO) response;
                            // Errors take priority over payload: an offers response carrying both
                            // is reported only as a failure.
                            if (offersVO.getErrors() != null && !offersVO.getErrors().isEmpty()) {
                                mFragment.notifyViewOnFailure(null);
                            } else {
                                mFragment.notifyViewOnSuccess(offersVO);
                            }
                        } else if (response instanceof CalculateOrderVO.Payload.Order.CartItem.Error) {
                            mFragment.notifyViewOnSuccess(response);
                        }
                    }
                });
            }

            @Override
            public void notifyViewOnFailure(final Object response) {
                if (mFragment == null || mFragment.getActivity() == null) {
                    return;
                }
                mFragment.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Store inventory and store locator failures still go to the row's
                        // fulfillment helper through the same onStoreResponse entry point as
                        // successes. Every other failure goes to the fragment's
                        // updateViewsOnFailure.
                        if (response instanceof StoreInventoryVO) {
                            holder.fulfillmentHelper.onStoreResponse(response);

                        } else if (response instanceof StoreLocatorVO) {
                            holder.fulfillmentHelper.onStoreResponse(response);

                        } else {
                            mFragment.updateViewsOnFailure(response);
                        }
                    }
                });
            }
        };
    }

    /**
     * Returns 0 for every position, so rows have no stable identifiers.
     */
    @Override
	public long getItemId(final int position) {
		return 0;
	}

    /**
     * Returns one view type per product, with a minimum of 1. Together with getItemViewType
     * returning the position, this means the list only hands a recycled row back to the position
     * that built it. getView depends on this, because it returns a recycled view without rebinding
     * it. For example, with 4 products row 2 can only ever get back its own view.
     */
    @Override
	public int getViewTypeCount() {
		return mProductsList != null && !mProductsList.isEmpty() ? mProductsList.size() : 1;
	}

    /**
     * Uses the position as the type, so it must stay below getViewTypeCount; that holds for every
     * position below getCount.
     */
    @Override
	public int getItemViewType(final int position) {

		return position;
	}

    /**
     * A null or empty product list gives zero rows.
     */
    @Override
	public int getCount() {
		int count = 0;
		if (mProductsList != null && !mProductsList.isEmpty()) {
			count = mProductsList.size();
		}
		return count;
	}

    /**
     * Returns null when the list is null or empty. Otherwise the position must be within the list,
     * or get throws.
     */
    @Override
	@Nullable
	public Object getItem(final int position) {
		Object item = null;
		if (mProductsList != null && !mProductsList.isEmpty()) {
			item = mProductsList.get(position);
		}
		return item;
	}

    @Override
	@Nullable
	public View getView(final int position, @Nullable View convertView, final ViewGroup parent) {

		// All construction and binding happens only when no recycled view is given, so each row is
		// bound exactly once for its position.
		if (convertView == null) {
			convertView = mFragment.getActivity().getLayoutInflater().inflate(R.layout.collections_list_item, parent, false);
			final CollectionItemViewHolder holder = new CollectionItemViewHolder();
			holder.productImage = (NetworkImageView) convertView.findViewById(R.id.id_collections_productImage);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.id_collections_titleTxt);
			holder.yourPriceTxt = (TextView) convertView.findViewById(R.id.id_collections_yourPriceTxt);
			holder.salePriceTxt = (TextView) convertView.findViewById(R.id.id_collections_salePriceTxt);
			holder.regularPriceTxt = (TextView) convertView.findViewById(R.id.id_collections_regularPriceTxt);
			holder.priceNotAvailableTxt = (TextView) convertView.findViewById(R.id.id_collections_PriceNotAvailablePriceTxt);
			holder.offerTxt = (TextView) convertView.findViewById(R.id.id_collections_offerTxt);
			holder.shortDescTxt = (TextView) convertView.findViewById(R.id.id_collections_short_description);
			holder.longDescTxt = (TextView) convertView.findViewById(R.id.id_collections_long_descTxt);
			holder.sizeSpinnerAlt = (Spinner) convertView.findViewById(R.id.id_collections_sizeSpinner);
			holder.ratingLayout = (RelativeLayout) convertView.findViewById(R.id.id_productDetails_ratingLayout);
			// Hidden until setProductRating finds at least one rating. In-store rows never call
			// it, so they keep it hidden.
			holder.ratingLayout.setVisibility(View.GONE);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.id_productDetails_ratingBar);
			holder.ratingBarTxt = (TextView) convertView.findViewById(R.id.id_productDetails_ratingBarTxt);

			holder.swatchColorTxtLayout = (LinearLayout) convertView.findViewById(R.id.id_productDetails_swatchColorTxtLayout);
			holder.swatchFrame = (FrameLayout) convertView.findViewById(R.id.id_productDetails_swatchFrame);
			holder.swatchShowLessLayout = (LinearLayout) convertView.findViewById(R.id.id_collections_swatchShowLessLayout);
			holder.swatchShowMoreLayout = (LinearLayout) convertView.findViewById(R.id.id_productDetails_swatchShowMoreLayout);
			holder.swatchColorPriceTxt = (TextView) convertView.findViewById(R.id.id_productDetails_swatchColorPriceTxt);
			holder.swatchColorNameTxt = (TextView) convertView.findViewById(R.id.id_productDetails_swatchColorNameTxt);
			holder.sizeSpinner = (Spinner) convertView.findViewById(R.id.id_collections_sizeSpinner);
			holder.sizeLayout = (LinearLayout) convertView.findViewById(R.id.id_collections_sizeLayout);

			holder.quantityLayout = (LinearLayout) convertView.findViewById(R.id.id_collections_quantityLayout);
			holder.qtyValue = (EditText) convertView.findViewById(R.id.id_collections_qtyValue);
			holder.qtyUpBtn = (Button) convertView.findViewById(R.id.id_collections_qtyUpBtn);
			holder.qtyDownBtn = (Button) convertView.findViewById(R.id.id_collections_qtyDownBtn);

			holder.showMoreTxt = (TextView) convertView.findViewById(R.id.id_collections_show_more);
			holder.showLessTxt = (TextView) convertView.findViewById(R.id.id_collections_show_less);
            holder.sizeCheckOutLayout = (LinearLayout) convertView.findViewById(R.id.id_collections_sizeCheckOutLayout);
			holder.surchargeTxt = (TextView) convertView.findViewById(R.id.id_collections_surcharge);
			holder.addGetItemBtn = (Button) convertView.findViewById(R.id.id_collections_addGetItemBtn);
			holder.ifInStockTxt = (TextView) convertView.findViewById(R.id.id_collections_ifInStockTxt);
			// The feature flag chooses between the radio fulfillment layout and the standard
			// add-to-bag container and hides the other one. The add button is looked up inside the
			// chosen root so the helpers drive the visible button. getFullfillmentViewHelper reads
			// the same flag, so the layout and the helper type always match.
			if (MelvivexPhoneApplication.getConfig().getFeaturePDPRadioButtonEnabled()) {
				holder.fulfillmentRootLayout = (ViewGroup) convertView.findViewById(R.id.radio_fulfillment_root_layoutlayout);
				convertView.findViewById(R.id.id_productDetails_AddToBagContainerLayout).setVisibility(View.GONE);
				holder.addToBagBtn = (Button) holder.fulfillmentRootLayout.findViewById(R.id.id_productDetails_addToBagBtn);
				// Label sources differ by layout: the radio layout uses the server's add-to-cart
				// text, while the standard layout passes R.string.pdp_add_to_bag as the fallback
				// to getTextOrDefault.
				holder.addToBagBtn.setText(ServerMessagesVO.getProperties().getAddToCartButtonText(mFragment.getActivity()));
			} else {
				convertView.findViewById(R.id.radio_fulfillment_root_layoutlayout).setVisibility(View.GONE);
				holder.fulfillmentRootLayout = (ViewGroup) convertView.findViewById(R.id.id_productDetails_AddToBagContainerLayout);
				holder.addToBagBtn = (Button) holder.fulfillmentRootLayout.findViewById(R.id.id_productDetails_addToBagBtn);
				holder.addToBagBtn.setText(UtilityMethods.getTextOrDefault(ServerMessagesVO.getProperties().getPdpAddToBag(), R.string.pdp_add_to_bag,mFragment.getActivity()));
			}
            holder.sizeSpinnerErrorTxt = (TextView) convertView.findViewById(R.id.id_productDetails_sizeSpinnerErrorTxt);
			holder.blackFridayPriceLayout = (LinearLayout)convertView.findViewById(R.id.id_blackFriday_price_layout);
			holder.blackFridayPriceLabel = (TextView)convertView.findViewById(R.id.id_blackFriday_price_label);
			holder.blackFridayPriceTxt = (TextView)convertView.findViewById(R.id.id_blackFriday_price);
			holder.blackFridaySaleStartTxt = (TextView)convertView.findViewById(R.id.id_blackFriday_SaleStartText);

			// Stored on the row view so onClick can recover the position and product from the
			// tapped view.
			convertView.setTag(holder);

			// Both lists are read at the same position, which ties each row's product to its
			// detail data.
			final ProductDetailVO.Payload.Product product = mProductsList.get(position);
			holder.productDetailData = mProductsProductDetailsDataList.get(position);

			// One resolver per row, closing over this holder. The helpers built next receive it
			// and call back through it, and the resolver in turn calls those helpers. So every
			// helper must be assigned before any resolver callback runs.
			final ProductDetailsCommandResolver commandResolver = createProductDetailsViewCommandResolver(holder);
			// The swatch helper gets the collection image size, the fragment's SKU code and the
			// in-store flag, with the optional views and callbacks passed as null or false.
			holder.colorSwatchHelper = new ColorSwatchHelper(mFragment.getActivity(), commandResolver, null, holder.swatchColorTxtLayout, holder.swatchFrame,
					product, holder.productDetailData, mProductImageWidth, mProductImageHeight,
									mFragment.getSkuCode(), holder.swatchShowMoreLayout, holder.swatchShowLessLayout, false, null,
									holder.swatchColorPriceTxt, null, null, false, mIsComingFromInStore);

			holder.sizeHelper = new SizeSpinnerHelper(mFragment.getActivity(), commandResolver, holder.productDetailData, holder.sizeLayout, holder.sizeSpinner, product,mIsComingFromInStore);
			holder.quantityHelper = new QuantityHelper(mFragment.getActivity(), commandResolver);
			// Built before the SKU helper. The fulfillment callbacks in the resolver (store
			// number, BOSS selection, availability) rely on it.
			holder.fulfillmentHelper = getFullfillmentViewHelper(holder, product, commandResolver, position);
			// The SKU helper gets its own controller, with the row position as a string and the
			// collection id. Add-to-bag requests for this row go through that controller and
			// report back through createViewControllerListener.
			holder.skuHelper = new SkuAddToBagHelper(mFragment.getActivity(), commandResolver, holder.addToBagBtn,product, holder.productDetailData.getSkuDetails(),
					null, false, null, null, null, holder.qtyValue, createCollectionItemController(holder), false, 0, null,null, String.valueOf(position), false, holder.ifInStockTxt,mCollectionID,false, false,false, false,false );
            new BossFulfillmentHelper(mFragment.getActivity(), commandResolver);


			// Recorded at build time. Since a row is only recycled at its own position, onClick,
			// getAddedProduct and launchFindStore can rely on it.
			holder.position = position;
			holder.addedProduct = mProductsList.get(position);
			// The whole row is clickable and routes to this adapter's onClick, which opens the
			// product details screen.
			convertView.setOnClickListener(this);

			if (product != null) {
				// Updates the shared mProduct before setProductPrice and setProductRating, which
				// read it for this row.
				mProduct = product;
        // Product-level images come first, then the first SKU's images. image is non-null when
        // either source has one; the load below additionally requires a product-level image and
        // uses its URL resized to the collection dimensions.
        ProductDetailVO.Payload.Product.Image image = null;
				if (product.getImages() != null && product.getImages().size() > 0) {
          image = product.getImages().get(0);
        } else if (product.getSKUS() != null && product.getSKUS().size() > 0
						&& product.getSKUS().get(0).getImage() != null && product.getSKUS().get(0).getImage().size() > 0) {
          image = product.getSKUS().get(0).getImage().get(0);
        }

				if (image != null) {
					if (product.getImages() != null && product.getImages().size() > 0) {
						String urlImage = UtilityMethods.getResizedImageUrl(product.getImages().get(0).getURL(),mProductImageWidth, mProductImageHeight);
						LoadImageTask.getInstance().loadImage(urlImage, holder.productImage, R.drawable.loader_image,R.drawable.loader_image);
					}
				}

				final String title = product.getProductTitle();
				if (!TextUtils.isEmpty(title)) {
					// fromHtml turns markup in the title into plain text. A null or empty title
					// leaves the layout's text unchanged.
					holder.titleTxt.setText(Html.fromHtml(title).toString());
				}
				// In-store rows skip both price and rating, so their price and rating views keep
				// the layout's defaults.
				if (!mIsComingFromInStore) {
					setProductPrice( holder, product.getPrice() );

					setProductRating(holder);
				}

				// Passes [price, special event summary] to the pricing calculator. The banner is
				// shown only when the result is non-null and valid. Its label comes from
				// configuration, and its colours and sale-start text come from the offer. In all
				// other cases, including in-store mode, the banner is hidden.
				if (product.getSpecialEventPriceSummary() != null && !mIsComingFromInStore) {
					List priceList = new ArrayList<>();
					priceList.add(product.getPrice());
					priceList.add(product.getSpecialEventPriceSummary());
					SpecialOffer blackFridayOffer = PricingFactory.getInstance().getCalculator(3, mIsComingFromInStore).getSpecialOffer(priceList);
					if (blackFridayOffer != null && blackFridayOffer.isValid()) {
						AppLogger.logDebug(TAG, "Special Offer is Valid true");
						holder.blackFridayPriceLayout.setVisibility(View.VISIBLE);
						holder.blackFridayPriceTxt.setText(blackFridayOffer.getPriceText());
						holder.blackFridayPriceLayout.setBackgroundColor(blackFridayOffer.getBackgroundColor());
						holder.blackFridayPriceLabel.setText(mConfig.getSpecificOfferPMPPriceDisplayName());
						holder.blackFridayPriceLabel.setTextColor(blackFridayOffer.getLabelColor());
						holder.blackFridayPriceTxt.setTextColor(blackFridayOffer.getPriceColor());
						holder.blackFridaySaleStartTxt.setText(blackFridayOffer.getSaleStartText());
						holder.blackFridaySaleStartTxt.setTextColor(blackFridayOffer.getSaleStartTextColor());
					}
					else{
						AppLogger.logDebug(TAG, "Special Offer is Valid: false");
						holder.blackFridayPriceLayout.setVisibility(View.GONE);
					}
				}else{
					AppLogger.logDebug(TAG, "Special Offer is Valid: false");
					holder.blackFridayPriceLayout.setVisibility(View.GONE);
				}

				// Compares the status with "OUT OF STOCK" ignoring case. A match shows the status
				// text itself in the out-of-stock colour; any other status hides the text.
				if(product.getProductStatus().equalsIgnoreCase("OUT OF STOCK")){
					holder.ifInStockTxt.setVisibility(View.VISIBLE);
					holder.ifInStockTxt.setTextColor(ContextCompat.getColor(MelvivexPhoneApplication.getContext(), R.color.item_oos));
					holder.ifInStockTxt.setText(product.getProductStatus());
				}else{
					holder.ifInStockTxt.setVisibility(View.GONE);
				}

				// The offer label starts hidden and is shown only for a BUY item. GWP and PWP
				// group types set their own strings; any other group type leaves it visible with
				// the layout's text.
				holder.offerTxt.setVisibility(View.GONE);
				final OfferItem offerProductDetails = mFragment.isOfferGwpOrPwpAvailable( product );

				if( offerProductDetails != null )
				{
					final String offerType = offerProductDetails.getGroupType();

					if( "BUY".equals( offerProductDetails.getItemType() ) )
					{
						holder.offerTxt.setVisibility( View.VISIBLE );
						if (offerType.equals("GWP")) {
							holder.offerTxt.setText(mFragment.getActivity().getResources().getString(R.string.gwp));
						} else if ("PWP".equals(offerType)) {
							holder.offerTxt.setText(mFragment.getResources().getString(R.string.pwp));
						}
					}
				}

				// Takes the first offer of the first product from the kept offers response. It
				// stays null when no BUY offer was kept in the constructor.
				OffersVO.Payload.Product.ProductOffer offersVO = null;
				if( mOffersVO != null && mOffersVO.getPayload() != null && mOffersVO.getPayload().getProducts() != null && mOffersVO.getPayload().getProducts().size() > 0 )
				{
					offersVO = mOffersVO.getPayload().getProducts().get( 0 ).getProductOffers().get( 0 );
				}

				// Shows an offer price only on a GET item in a flagged collection while gifts
				// remain, matched by comparing the offer product id with the product's web id,
				// ignoring case. A minimum offer price of 0.0 shows "Price: FREE". A minimum of
				// 5.0 shows "Your Price: $" followed by formatPrice's text, or followed by "5.0"
				// when that text is empty.
				holder.yourPriceTxt.setVisibility(View.GONE);
				if( mOfferIsWithinCollection && product.getProductOffers() != null && product.getProductOffers().size() > 0 && product.getProductOffers().get( 0 ).getItemType() != null && product.getProductOffers().get( 0 ).getItemType().equalsIgnoreCase( "GET" ) )
				{
					if( offersVO != null )
					{
						for( int i = 0; i < offersVO.getOfferProducts().size(); i++ )
						{
							if( offersVO.getOfferProducts().get( i ).getId()
									.equalsIgnoreCase(
											product.getWebID() ) )
							{
								// The text is shown only for a minimum of zero or more, but the
								// text itself is set for any matching product.
								if( mGiftsAreLeft )
								{
									if( offersVO.getOfferProducts().get( i ).getPrice() != null && offersVO.getOfferProducts().get( i ).getPrice().getOfferPrice()!= null && offersVO.getOfferProducts().get( i ).getPrice().getOfferPrice().getMin() >= 0.0 )
									{
										holder.yourPriceTxt.setVisibility( View.VISIBLE );
									}

									if( offersVO.getOfferProducts().get( i ).getPrice().getOfferPrice().getMin() == 0.0 )
									{
										holder.yourPriceTxt.setText("Price: FREE");
									}
									else
									{
                                        final String uPrice = UtilityMethods.formatPrice(Double.valueOf(offersVO.getOfferProducts().get(i).getPrice().getOfferPrice().getMin()));
                                        if( !TextUtils.isEmpty( uPrice ) )
                                        {
                                            holder.yourPriceTxt.setText( "Your Price: $"+ uPrice );
                                        }
                                        else{
                                            holder.yourPriceTxt.setText( "Your Price: $"+ offersVO.getOfferProducts().get( i ).getPrice().getOfferPrice().getMin() );
                                        }
									}
								}
							}
						}
					}
				}

				// Shown only when the collection has no GET item, gifts remain, this product is
				// the first offered product, and the cached offer's first group type is "PWP",
				// ignoring case.
				holder.addGetItemBtn.setVisibility( View.GONE );
				if( !mOfferIsWithinCollection && mGiftsAreLeft && mOffersVO.getPayload().getProducts() != null
						&& !mOffersVO.getPayload().getProducts().isEmpty() && product.getWebID()
						.equalsIgnoreCase(mOffersVO.getPayload().getProducts().get( 0 ).getId()))
				{
					if( mOfferProductsDetails != null && mOfferProductsDetails.getOfferGroups() != null && !mOfferProductsDetails.getOfferGroups().isEmpty()
							&& mOfferProductsDetails.getOfferGroups().get( 0 ) != null
							&& mOfferProductsDetails.getOfferGroups().get( 0 ).getGroupType() != null
							&& mOfferProductsDetails.getOfferGroups().get( 0 ).getGroupType().equalsIgnoreCase( "PWP" ) )
					{
						holder.addGetItemBtn.setText( mFragment.getString( R.string.pwp_show_gift_offer ) );
						holder.addGetItemBtn.setVisibility( View.VISIBLE );
					}
				}
				// The short description is shown whenever a description exists. The show-more
				// toggle appears only with a non-null short description. The long text is built
				// from the short description, a newline and the long description.
				holder.shortDescTxt.setVisibility(View.GONE);
				holder.showMoreTxt.setVisibility(View.GONE);
				if (product.getDescription() != null) {
					holder.shortDescTxt.setVisibility(View.VISIBLE);
					if (product.getDescription().getShortDescription() != null) {
						holder.shortDescTxt.setText(Html.fromHtml(product.getDescription().getShortDescription()).toString());
						holder.longDescTxt.setText(Html.fromHtml(product.getDescription().getShortDescription() + "\n"
								+ product.getDescription().getLongDescription()).toString());

						holder.showMoreTxt.setVisibility(View.VISIBLE);

						// Both listeners point at the same four views, so the two toggles keep
						// exactly one of the two descriptions visible.
						setClickListenerOnShowLess( holder.longDescTxt, holder.shortDescTxt, holder.showMoreTxt, holder.showLessTxt );
						setClickListenerOnShowMore( holder.longDescTxt, holder.shortDescTxt, holder.showMoreTxt, holder.showLessTxt );
					}
				}
				// Uses only the first surcharge, formatted as the surcharge label, then " $", then
				// its value.
				holder.surchargeTxt.setVisibility(View.GONE);
				if (product.getSurcharges() != null && product.getSurcharges().size() > 0) {
					if (product.getSurcharges().get(0) != null) {
						holder.surchargeTxt.setVisibility(View.VISIBLE);
						holder.surchargeTxt.setText(mFragment.getActivity().getString(R.string.shipping_surcharge)
								+ " $" + product.getSurcharges().get(0).getValue());
					}
				}
				// Clears the swatch container so that loadSwatches below starts from an empty
				// frame.
				holder.swatchFrame.removeAllViews();
			}
			// The tap re-checks the offer for this product and opens product details only for a
			// PWP group. A GWP tap does nothing.
			holder.addGetItemBtn.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick(final View v )
				{
					final OfferItem gwpDetails = mFragment.isOfferGwpOrPwpAvailable( product );
					if( gwpDetails != null )
					{
						if( gwpDetails.getGroupType().equalsIgnoreCase( "PWP" ) )
						{
							onCollectionItemClick( product );
						}
					}
				}
			} );

			// Swatches load after the helpers exist, because loading can call back into the
			// resolver. Quantity buttons use the dark green and muted dark green colours for their
			// two states.
			holder.colorSwatchHelper.loadSwatches();
            CheckoutLayoutBinder.bind( holder.sizeCheckOutLayout, product, mFragment.getActivity(), false );
			holder.quantityHelper.setUpQuantityButtons(holder.qtyValue, holder.qtyDownBtn, holder.qtyUpBtn, product,
					R.color.bg_shape_dark_green, R.color.bg_shape_dark_green_muted);
			// Hidden after setup, so the helpers are still fully built for in-store rows; only
			// their views are not visible.
			if(mIsComingFromInStore){
				holder.fulfillmentRootLayout.setVisibility(View.GONE);
				holder.sizeLayout.setVisibility(View.GONE);
				holder.quantityLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			// A recycled view already holds its position's binding, so it is returned unchanged.
			CollectionItemViewHolder holder = (CollectionItemViewHolder) convertView.getTag();
		}

		return convertView;
	}

    /**
     * Reads the same feature flag as getView. The radio helper gets the active store, preferred
     * fulfillment, stock text and add button. The standard helper gets a new row controller and
     * the active store number.
     */
    public FulfillmentViewHelper getFullfillmentViewHelper(final CollectionItemViewHolder holder,
														   final ProductDetailVO.Payload.Product
                                                                                        product,
                                                           final ProductDetailsCommandResolver commandResolver, final int position) {
		return MelvivexPhoneApplication.getConfig().getFeaturePDPRadioButtonEnabled() ?
				new RadioFulfillmentHelper(mFragment.getActivity(), commandResolver, product,
										   holder.fulfillmentRootLayout,
										   holder.sizeSpinnerErrorTxt, false, null, null, null,mActiveStore,  mUserPreferredFulfillment, 0, holder.ifInStockTxt, holder.addToBagBtn, true, null) :
				new StandardFulfillmentHelper(mFragment.getActivity(), commandResolver, product,
						holder.fulfillmentRootLayout, holder.sizeSpinnerErrorTxt,
						createCollectionItemController(holder), false, null, null, null, mActiveStoreNumber);
	}


	/**
	 * Lets the fragment find the row that last added to bag or opened the store chooser, for
	 * example when handling a REQUEST_CHOOSE_STORE result. It is null before any such action.
	 */
	public ProductDetailsCommandResolver getLastClickedProductCommandResolver() {
		return this.mLastClickedProductCmdResolver;
	}

	/**
	 * Show more hands over to hideShortDescription, which brings up the long text and the
	 * show-less link.
	 */
	private void setClickListenerOnShowMore(@NonNull final TextView longDesc, @NonNull final TextView
			shortDesc,
                                            @NonNull final TextView showMoreTxt, @NonNull final TextView showLessTxt) {
		showMoreTxt.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( final View v ) {
				hideShortDescription( longDesc, shortDesc, showMoreTxt, showLessTxt );
			}
		} );
	}

	/**
	 * Show less hands over to hideLongDescription, which restores the short text and the show-more
	 * link.
	 */
	private void setClickListenerOnShowLess(@NonNull final TextView longDesc, @NonNull final TextView
			shortDesc,
                                            @NonNull final TextView showMoreTxt, @NonNull final TextView showLessTxt) {
		showLessTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick( final View v ) {
				hideLongDescription( longDesc, shortDesc, showMoreTxt, showLessTxt );
			}
		} );
	}

	/**
	 * Sets the expanded state: long text and show-less visible, short text and show-more gone.
	 */
	private void hideShortDescription(@NonNull final TextView longDesc, @NonNull final TextView shortDesc,
                                      @NonNull final TextView showMoreTxt, @NonNull final TextView showLessTxt) {
		longDesc.setVisibility(View.VISIBLE);
		shortDesc.setVisibility(View.GONE);
		showMoreTxt.setVisibility(View.GONE);
		showLessTxt.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the collapsed state, the exact reverse of hideShortDescription.
	 */
	private void hideLongDescription(@NonNull final TextView longDesc, @NonNull final TextView shortDesc,
                                     @NonNull final TextView showMoreTxt, @NonNull final TextView showLessTxt) {
		longDesc.setVisibility(View.GONE);
		shortDesc.setVisibility(View.VISIBLE);
		showMoreTxt.setVisibility(View.VISIBLE);
		showLessTxt.setVisibility(View.GONE);
	}

    /**
     * The row view carries its holder as a tag, and the product is looked up by the holder's
     * recorded position.
     */
    @Override
	public void onClick(@NonNull final View v) {
		CollectionItemViewHolder holder = (CollectionItemViewHolder) v.getTag();
        onCollectionItemClick( mProductsList.get(holder.position ) );

	}

    /**
     * Does nothing until some row has called the resolver's addToBag.
     */
    public void enableAddToBagBtn(){
        if(mLastAddToBagBtnClicked != null){
            mLastAddToBagBtnClicked.setClickable(true);
        }
    }
	/**
	 * Opens product details for the product's web id. The "from" extra is replaced with the
	 * in-store value in in-store mode. The nearest store number comes from the fragment's
	 * arguments, and SiteSection is copied only when the hosting activity's intent has extras. The
	 * active store, preferred fulfillment and collection id are passed along, and the slide
	 * animation runs after the start.
	 */
	private void onCollectionItemClick(@NonNull ProductDetailVO.Payload.Product product) {
		String categoryID = product.getWebID();
		Intent intent = new Intent();
		intent.setClass(mFragment.getActivity(), ProductDetailsActivity.class);
        intent.putExtra("from", "CollectionProducts");
		intent.putExtra("NEAREST_STORE_NUM",mFragment.getArguments().getString("NEAREST_STORE_NUM"));
		if (mIsComingFromInStore)
		{
			intent.putExtra("from", "ProductDetailInStoreActivity");
		}
		intent.putExtra("extra_bopus_active_store", mActiveStore);
		intent.putExtra("key_category_id", categoryID);
		intent.putExtra("key_user_preferred_fulfillment",mUserPreferredFulfillment);
        intent.putExtra("Collection_id", mCollectionID);
        if(mFragment.getActivity().getIntent().getExtras()!=null)
        intent.putExtra("SiteSection", mFragment.getActivity().getIntent().getExtras().getString("SiteSection"));
		mFragment.getActivity().startActivity(intent);
		mFragment.getActivity().overridePendingTransition(R.animator.right_in, R.animator.left_out);
	}

    /**
     * Reads the shared mProduct. A count of 1 gives "(1 " followed by the singular review string
     * and ")", and a count of 3 uses the plural string. An average rating that fails to parse sets
     * the bar to 0. A zero count or a null average hides the rating layout; the no-rating text is
     * still set on the hidden text view.
     */
    private void setProductRating(@NonNull CollectionItemViewHolder holder) {
		float rating = 0;
		StringBuilder sb = new StringBuilder();

		if (null != mProduct) {
			holder.ratingLayout.setVisibility(View.VISIBLE);
			if (mProduct.getRatingCount() > 0 && mProduct.getAvgRating() != null) {
				sb.append("(");
				sb.append(mProduct.getRatingCount()).append(" ");
				if (mProduct.getRatingCount() > 1) {
					sb.append(mFragment.getActivity().getResources().getString(R.string.pdp_reviews));
				} else {
					sb.append(mFragment.getActivity().getResources().getString(R.string.pdp_review));
				}
				sb.append(")");
				try {
					rating = UtilityMethods.roundRating(Float.parseFloat(mProduct.getAvgRating()));
					holder.ratingBar.setRating(rating);
				} catch (Exception e) {
					holder.ratingBar.setRating(0);
				}

			} else {
				sb.append(mFragment.getActivity().getResources().getString(R.string.no_rating));
				holder.ratingLayout.setVisibility(View.GONE);
			}

			holder.ratingBarTxt.setText(sb);
		}
	}

    /**
     * Both price views are hidden first. A null price leaves them hidden and does nothing else.
     * Calculator 3 turns the price into display info, and an alias name from mProduct's SKUs is
     * attached when that product has SKUs.
     */
    public void setProductPrice( @NonNull CollectionItemViewHolder holder, @Nullable ProductPriceVO.Price price )
	{
		holder.salePriceTxt.setVisibility(View.GONE);
		holder.regularPriceTxt.setVisibility(View.GONE);
		if( price != null )
		{
			PriceInfo priceInfo = PricingFactory.getInstance().getCalculator( 3, mIsComingFromInStore ).getPriceInfo(price);

			//Fetch Alias Name from the product SKUs
			if( mProduct != null && mProduct.getSKUS() != null && !mProduct.getSKUS().isEmpty() )
			{
				final String aliasName = UtilityMethods.getAliasName( mProduct.getSKUS() );
				priceInfo.setAliasName( aliasName );
			}
			if( priceInfo != null )
			{
				if (priceInfo.useDefaultTextColor()) {
					holder.salePriceTxt.setTextColor(mFragment.getActivity().getResources().getColor(R.color.black));
				} else {
					holder.salePriceTxt.setTextColor( priceInfo.getPrimaryColor() );
				}

				holder.salePriceTxt.setTextColor( priceInfo.getPrimaryColor() );
				// Caches the product-level prices so getCachedProductListLevelPricing can restore
				// them later without recalculating.
				mProductLevelSaleClearacePrice = priceInfo.getSalePrice();
				mProductLevelRegularOriginalPrice = priceInfo.getRegularPrice();
				PriceFormatter.setPrice( mProductLevelSaleClearacePrice, holder.salePriceTxt );
				PriceFormatter.setPrice( mProductLevelRegularOriginalPrice, holder.regularPriceTxt );

			}
			else
			{
				// The price-not-available text is shown only in in-store mode.
				holder.salePriceTxt.setVisibility( View.GONE );
				holder.regularPriceTxt.setVisibility( View.GONE );

				if (mIsComingFromInStore) {
					holder.priceNotAvailableTxt.setVisibility(View.VISIBLE);
				}else{
					holder.priceNotAvailableTxt.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Attaches the SKU's price from this row's detail data, chosen by the SKU's price index, and
	 * attaches the first store's price, using index -1 when that store has no price index. It then
	 * builds the display info and sends analytics with the shared delivery types, even when the
	 * info is null.
	 */
	protected void setSkuLevelPricing(@NonNull CollectionItemViewHolder holder, ProductDetailVO.Payload.Product.SKU sku) {

		SkuPricingCalculator skuPricing = PricingFactory.getInstance().getCalculator(3, mIsComingFromInStore);

    if( holder.productDetailData != null )
    {
      sku.setSkuPrice(holder.productDetailData.getSkuPrice( sku.getPriceIndex()) );
    }
    
		if( sku.getStoreInfo() != null && sku.getStoreInfo().getStores() != null && sku.getStoreInfo().getStores().size() > 0 && sku.getStoreInfo().getStores().get( 0 ) != null )
		{
			Integer storePriceIndex = sku.getStoreInfo().getStores().get( 0 ).getStorePriceIndex();
			sku.getStoreInfo().getStores().get( 0 ).setStorePrice( holder.productDetailData.getStorePrice( (null == storePriceIndex) ? -1 : storePriceIndex ) );
		}
		PriceInfo priceInfo = skuPricing.getSkuPriceInfo(sku);

		if (null != priceInfo) {
			// Primary Color
			holder.salePriceTxt.setTextColor(priceInfo.getPrimaryColor());

			PriceFormatter.setPrice(priceInfo.getSalePrice(), holder.salePriceTxt);
			PriceFormatter.setPrice(priceInfo.getRegularPrice(), holder.regularPriceTxt);
		}else
		{
			holder.salePriceTxt.setVisibility(View.GONE);
			holder.regularPriceTxt.setVisibility(View.GONE);
			if (mIsComingFromInStore) {
				holder.priceNotAvailableTxt.setVisibility(View.VISIBLE);
			}else{
				holder.priceNotAvailableTxt.setVisibility(View.GONE);
			}
		}
		if (mFragment != null){
			mFragment.sendAnalyticsForCDPChild(deliveryTypes, priceInfo);
		}

	}

	/**
	 * Getter and setter for the in-collection GET flag. Changing it afterwards does not re-render
	 * rows that are already built.
	 */
	public boolean ismOfferIsWithinCollection() {
		return mOfferIsWithinCollection;
	}

	public void setmOfferIsWithinCollection(boolean mOfferIsWithinCollection) {
		this.mOfferIsWithinCollection = mOfferIsWithinCollection;
	}

	/**
	 * Finds the first product whose web id matches the offered product's id, ignoring case, and
	 * takes that product's SKU prices from the parallel detail list. GWPUtils then builds the
	 * offer details. Gifts remain only when "enableButtons" is "true", ignoring case, and
	 * GWPUtils.areGiftsExhausted returns false. Returns the matched product, or null. With no
	 * match, null id, SKUs and prices are passed. When mOfferProducts or the list is null, the
	 * method returns null and leaves mGiftsAreLeft as it was.
	 */
	@Nullable
	public ProductDetailVO.Payload.Product setThreshold() {

		ProductDetailVO.Payload.Product productDecide = null;
		if (mOfferProducts != null && mProductsList != null) {
			HashMap<String, String> offerDetailsMap = null;
			SparseArray<ProductPriceVO.SkuPrice> productPriceList = null;
			for (int i = 0; i < mProductsList.size(); i++) {
				final ProductDetailVO.Payload.Product product = mProductsList.get(i);
				/*
				 * Find the collection product whose id matches the product of the offer response.
				 */
				if (mOffersVO != null && mOffersVO.getPayload() != null && mOffersVO.getPayload().getProducts() != null && !mOffersVO.getPayload().getProducts().isEmpty()
						&& mOffersVO.getPayload().getProducts().get( 0 ) != null
						&& mOffersVO.getPayload().getProducts().get( 0 ).getId() != null
						&& product.getWebID()
						.equalsIgnoreCase(mOffersVO.getPayload().getProducts().get( 0 ).getId()))
				{
                    ProductDetailsData productSummaryData = mProductsProductDetailsDataList.get(i);
					if (productSummaryData != null) {
						productPriceList = productSummaryData.getSkuPrices();
					}
					productDecide = product;
					break;
				}

			}
			offerDetailsMap = GWPUtils.getOfferDetails(mOfferProductsDetails, GWPUtils.getOfferProductList(mOfferProducts), 0, GWPUtils.buildSelectedProductList(null != productDecide ? productDecide.getWebID() : null), 0f,
					GWPUtils.buildSkuPriceList(null != productDecide ? productDecide.getWebID() : null, null != productDecide ? productDecide.getSKUS() : null, productPriceList), false);
			if (offerDetailsMap != null && offerDetailsMap.size() > 0 && offerDetailsMap.get("enableButtons") != null
					&& offerDetailsMap.get("enableButtons").equalsIgnoreCase("true")
					&& mOffersVO != null && mOffersVO.getPayload() != null && mOffersVO.getPayload().getProducts() != null && !mOffersVO.getPayload().getProducts().isEmpty()
					&& mOffersVO.getPayload().getProducts().get( 0 ) != null
					&& !GWPUtils.areGiftsExhausted(mOffersVO.getPayload().getProducts().get( 0 ),null != productDecide ? productDecide.getWebID() : null,productDecide,productPriceList))
			{
				mGiftsAreLeft = true;
			}else
			{
				mGiftsAreLeft = false;
			}
		}
		return productDecide;
	}

	/**
	 * Getter and setter for the gifts-remaining flag. The value is read only while rows are built,
	 * so changes affect rows built afterwards.
	 */
	public boolean ismGiftsAreLeft() {
		return mGiftsAreLeft;
	}

	public void setmGiftsAreLeft(boolean mGiftsAreLeft) {
		this.mGiftsAreLeft = mGiftsAreLeft;
	}

    /**
     * Holds one row's views and helpers, created once in getView and kept as the row view's tag.
     */
    private static class CollectionItemViewHolder {
    private NetworkImageView productImage;
    private TextView titleTxt;
    private TextView yourPriceTxt;
    private TextView salePriceTxt;
    private TextView regularPriceTxt;
    private TextView priceNotAvailableTxt;
    private TextView offerTxt;
    private TextView shortDescTxt;
    private TextView longDescTxt;
    private Spinner sizeSpinnerAlt;

    private RelativeLayout ratingLayout;
    private RatingBar ratingBar;
    private TextView ratingBarTxt;

    private LinearLayout swatchColorTxtLayout;
    private FrameLayout swatchFrame;
    private LinearLayout swatchShowLessLayout;
    private LinearLayout swatchShowMoreLayout;
    private TextView swatchColorNameTxt;
    private TextView swatchColorPriceTxt;
    private LinearLayout sizeLayout;
    private Spinner sizeSpinner;
    private Button addToBagBtn;
    private LinearLayout quantityLayout;
    private EditText qtyValue;
    private Button qtyUpBtn;
    private Button qtyDownBtn;

    private TextView showMoreTxt;
    private TextView showLessTxt;
    private LinearLayout sizeCheckOutLayout;
    private TextView surchargeTxt;
    private Button addGetItemBtn;
    private ViewGroup fulfillmentRootLayout;
    private TextView sizeSpinnerErrorTxt;
    private LinearLayout blackFridayPriceLayout;
    private TextView blackFridayPriceLabel;
    private TextView blackFridayPriceTxt;
    private TextView blackFridaySaleStartTxt;
    private TextView ifInStockTxt;

    // Object to add to bag
    private ProductDetailVO.Payload.Product addedProduct;
    /**
     * The position that built the row. It stays valid because rows are recycled only into their
     * own position.
     */
    private int position;
    // Helpers
    public SkuAddToBagHelper skuHelper;
    private ColorSwatchHelper colorSwatchHelper;
    private SizeSpinnerHelper sizeHelper;
    public QuantityHelper quantityHelper;
    private FulfillmentViewHelper fulfillmentHelper;
    public ProductDetailsData productDetailData;
}

	/**
	 * Writes back the last product-level prices cached by setProductPrice, which may come from a
	 * different row than this holder's.
	 */
	private void getCachedProductListLevelPricing(@NonNull CollectionItemViewHolder holder) {
		PriceFormatter.setPrice( mProductLevelSaleClearacePrice, holder.salePriceTxt );
		PriceFormatter.setPrice(mProductLevelRegularOriginalPrice, holder.regularPriceTxt);
	}
	/**
	 * In-store mode with a first SKU on mProduct uses that SKU's pricing and returns. Every other
	 * case falls back to the cached product-level prices.
	 */
	private void showDefaultPrice(@NonNull CollectionItemViewHolder holder)
	{
		if( mIsComingFromInStore )
		{
			if( mProduct != null && mProduct.getSKUS() != null && !mProduct.getSKUS().isEmpty()
					&& mProduct.getSKUS().get( 0 ) != null )
			{
				setSkuLevelPricing(holder, mProduct.getSKUS().get(0));
				return;
			}
		}
		getCachedProductListLevelPricing( holder );
	}

    /**
	 * Creates the anonymous inner class instance of ProductDetailsCommandResolver having all the callback methods.
	 * It also opens the Choose store screen and allows the user to select a store.
	 * 
	 * @param holder the view holder
	 * @return the anonymous instance
	 */
	private ProductDetailsCommandResolver createProductDetailsViewCommandResolver(
			@NonNull final CollectionItemViewHolder holder) {
		// Routes each helper callback to the helpers on this row's holder, with several callbacks
		// left empty. Calls that reach through the helpers assume getView has already assigned
		// them.
		return new ProductDetailsCommandResolver() {
			@Override
			public ProductDetailVO.Payload.Product getAddedProduct() {
				return holder.addedProduct;
			}
			@Override
			public void setButtonState(boolean enable) {
				holder.skuHelper.setButtonState(enable);
			}

			@Override
			public void setColorRequired(boolean isRequired, String swatchSkuId) {
				holder.colorSwatchHelper.setColorRequired(isRequired, swatchSkuId);
			}

			@Override
			public void setSelectedColor(String swatchName) {
			}
			@Override
			public String getSelectedColor() {
				// Assumes the swatch helper always has a selected swatch when this is called.
				return holder.colorSwatchHelper.getSelectedSwatch().color;
			}

			@Override
			public boolean isColorRequired() {
				return holder.colorSwatchHelper.isColorRequired();
			}

			@Override
			public void addObserverForColor(Observer observer) {
			}

			@Override
			public boolean isSizeRequired() {
				return holder.sizeHelper.isSizeRequired();
			}

			@Override
			public String getSelectedSize() {
				return holder.sizeHelper.getSelectedSize();
			}

			@Override
			public void setSelectedSize(String size) {
				holder.sizeHelper.setSelectedSize(size);
			}

			@Override
			public void setProductSizeSpinner(@NonNull SizeOptionModel option, boolean isColor, ProductDetailVO.Payload.Product.SKU targetSku,
											  HashMap<String,Integer> swatchIndexList, LinearLayout sizeLayout, TextView sizeSpinnerErrorTxt, List<SwatchImage> blueSwatchImages,
											  FrameLayout swatchFrame) {
				holder.sizeHelper.setSizeSpinner(option.product, sizeLayout, sizeSpinnerErrorTxt, option.options, blueSwatchImages, targetSku, holder.productDetailData.getSkuDetails(), swatchIndexList, null, swatchFrame);
			}

			@Override
			public void addObserverForSize(Observer observer) {
			}

			@Override
			public void createSkuKey() {
				holder.skuHelper.createSkuKey();
			}

			@Override
			@Nullable
			public ProductDetailVO.Payload.Product.SKU getSkuObject() {
				return holder.skuHelper == null ? null : holder.skuHelper.getSkuObject();
			}

			@Override
			public String getSelectedPrice() {
				return holder.colorSwatchHelper.getSelectedSwatch().price;
			}

			@Override
			@Nullable
			public String getSkuCode() {
				return holder.skuHelper == null ? null : holder.skuHelper.getSkuCode();
			}

			@Override
			public void callYourPrice(boolean isfromGiftRibbon, String cartItemId) {
				//no-op
			}

			@Override
			public List<Integer> getSelectableFulfillments() {
				return holder.fulfillmentHelper.getSelectableFulfillments();
			}

			@Override
			public boolean isBossOptionSelected() {
				if (null != holder.fulfillmentHelper) {
					return holder.fulfillmentHelper.isBossOptionSelected();
				}
				return false;
			}

			@Override
			public boolean isPickUpStoreSelected() {
				return holder.fulfillmentHelper.isPickUpStoreSelected();
			}

			@Override
			public String getStoreNum() {
				return holder.fulfillmentHelper.getSelectedStoreNum();
			}

			@Override
			public String getStoreNumFromShoppingBag() {
				return holder.fulfillmentHelper.getStoreNumFromShoppingBag();
			}

			@Override
			public void setStoreAvailability(AvailabilityVO.Payload.Store store, String requestSkuCode) {
				holder.fulfillmentHelper.setStoreAvailability(store,requestSkuCode);
			}

			@Override
			public void onClickDone(int value) {

			}

			@Override
			public void setProductAvailableStateInBopus(boolean available) {
				if (null != holder.fulfillmentHelper && null != holder.skuHelper) {
					holder.fulfillmentHelper.setProductAvailableState(available, holder.skuHelper.getSkuCode());
				}
			}

			@Override
			public void setProductConfigStateInBopus(boolean configured) {
				// Passes -1 as size while the spinner still shows the "select size" prompt, and 0
				// for any other selection, including no selected item.
				if (null != holder.fulfillmentHelper && null != holder.skuHelper) {
					int size;
					if (null != holder.sizeSpinner.getSelectedItem()
							&& holder.sizeSpinner.getSelectedItem().toString()
							.equalsIgnoreCase(
									mFragment.getActivity().getResources().getString(R.string.pdp_select_size))) {
						size = -1;
					} else {
						size = 0;
					}

					holder.fulfillmentHelper.setProductConfigState(configured, holder.skuHelper.getSkuCode(), size);
				}

			}

			@Override
			public void getSelectedSkuCode(String sku) {
				if (null != holder.fulfillmentHelper ) {
					holder.fulfillmentHelper.setSelectedSkuCode(sku);
				}

			}

			@Override
			public void clearCrossedSwatchImages(FrameLayout swatchFrame, ArrayList<Integer> clearIndexs) {
				holder.colorSwatchHelper.clearCrossedSwatchImages(swatchFrame, clearIndexs);
			}

			@Override
			public void addCrossOutSwatchImage(FrameLayout swatchFrame) {
				holder.colorSwatchHelper.addCrossOutSwatchImage(swatchFrame);
			}

			@Override
			public void showErrorScreenAddToBag(String errorMsg) {
				mFragment.setError(errorMsg, true);
			}

			@Override
			public void displayOfferConfigMessages() {

			}

			@Override
			public void sendAnalyticsOnOfferMessageChange() {

			}

			@Override
			public int getSelectedQuantity() {
				return holder.quantityHelper.getSelectedQuantity();
			}

			@Override
			public void sendPdpAnalyticsOnLoad(final AvailableDeliveryTypes
                                                            deliveryTypes) {
				// Writes the adapter-wide field, so the most recent row to report sets the
				// delivery types used in all later analytics.
				CollectionProductsAdapter.this.deliveryTypes = deliveryTypes;
			}

			@Override
			public void updateProductPrice( final boolean zoom, final ProductDetailVO.Payload.Product.SKU
					sku) {
				// Applies the default price first. When zoom is true, the SKU-level price then
				// overwrites it and sends analytics.
				showDefaultPrice(holder);
				if(zoom) {
					setSkuLevelPricing(holder, sku);
				}
			}

			@Override
			public void onAddTobagErrorPageResolve(String errorMsg) {

				mFragment.setError(errorMsg, false);
			}

			@Override
			public ProductDetailsData getProductDetailData() {
				return holder.productDetailData;
			}

			// Records this row's button and resolver before delegating, so enableAddToBagBtn and
			// getLastClickedProductCommandResolver refer to the row being added.
			@Override
			public boolean addToBag() {
				if(holder != null) {
					mLastAddToBagBtnClicked = holder.addToBagBtn;
				}
				mLastClickedProductCmdResolver = this;
				return holder.fulfillmentHelper.handleAddToBag();
                        }

			@Override
			public void launchFindStore(StoreLocatorVO.Payload.Store copyOfActiveStore, boolean enableUpdateButton) {

				// Prefers the selected swatch image and falls back to the row product's first
				// image URL. It stays an empty string when neither exists.
				String swatchImgUrl = "";
				if (!TextUtils.isEmpty(holder.colorSwatchHelper.getSelectedSwatchImageUrl())) {
					swatchImgUrl = holder.colorSwatchHelper.getSelectedSwatchImageUrl();
				} else if (mProductsList.size() > 0 && !mProductsList.get(holder.position).getImages().isEmpty()
						&& mProductsList.get(holder.position).getImages().get(0) != null
						&& mProductsList.get(holder.position).getImages().get(0).getURL() != null) {
					swatchImgUrl = mProductsList.get(holder.position).getImages().get(0).getURL();
				}
				// With BOSS enabled, this opens the store chooser through the fragment, so the
				// result comes back with REQUEST_CHOOSE_STORE. Both eligibility flags default to
				// true when no SKU is selected. Otherwise find-in-store is launched with the
				// current SKU and its price from this row's detail data.
				if (MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
					Intent intent = new Intent(mFragment.getActivity(), ChooseStoreActivity.class);
					intent.putExtra("store", copyOfActiveStore);
					intent.putExtra("product_sku_boss_eligible", ((holder.skuHelper.getSkuObject() != null) ? holder.skuHelper.getSkuObject().getIsBossEligible() : true));
					intent.putExtra("product_sku_bopus_eligible", ((holder.skuHelper.getSkuObject() != null) ? holder.skuHelper.getSkuObject().getIsBopusEligible() : true));
					intent.putExtra("product_sku", holder.skuHelper.getSkuCode());
					intent.putExtra("bundle_choose_store_enable_update_button", enableUpdateButton);
					mLastClickedProductCmdResolver = this;
					mFragment.startActivityForResult(intent, REQUEST_CHOOSE_STORE);
				} else {
					ProductDetailVO.Payload.Product.SKU currSku = holder.skuHelper.getSkuObject();
          ProductPriceVO.SkuPrice skuPrice = holder.productDetailData != null ?
                  holder.productDetailData.getSkuPrice(currSku.getPriceIndex()) : null;
          ProductDetailLauncher.launchFindInStore(mFragment.getActivity(),
                  mProductsList.get(holder.position), holder.skuHelper.getSkuCode(), swatchImgUrl,
                  false, null,null,0, currSku, skuPrice );
				}
			}

		};
	}

}
