/*
 * Shows the header of a product detail screen: images or a media carousel, title, price lines,
 * badges and banners. It also sends page-view, click and media analytics and a browse event for
 * collections. The host activity owns the product response and the shared ProductDetailsData.
 * loadContent calls onProductResponse, which keeps the first product and draws static details for
 * a single product. onPriceResponse then picks a SKU, fills the pricing views, and for pilot
 * members may first request personalised cash before showing the price-dependent views. The fields
 * mProduct, mIsCollectionScreen, mIsFeaturePDPV2Enabled and the analytics flags are shared across
 * all of these methods; the V2 flag chooses between the LiveData carousel and the older image
 * pager.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.talmetec.utils.enums.AvailableDeliveryTypes;
import com.talmetec.utils.enums.ProductFindingMethod;
import com.talmetec.utils.enums.ScreenNames;
import com.talmetec.utils.enums.SearchType;
import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.deeplinkanalytics.constants.AttributionEvent;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.PriceUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.preferences.AppPreferenceHelper;
import com.melvivex.mcommerce.opal.core.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.core.controller.impl.MelvivexCashController;
import com.melvivex.mcommerce.opal.core.listener.ItemClickListener;
import com.melvivex.mcommerce.opal.core.listener.ProductResponseListener;
import com.melvivex.mcommerce.opal.core.pricing.PricingFactory;
import com.melvivex.mcommerce.opal.core.pricing.calculator.SkuPricingCalculator;
import com.melvivex.mcommerce.opal.core.pricing.display.model.PriceInfo;
import com.melvivex.mcommerce.opal.core.pricing.display.model.SpecialOffer;
import com.melvivex.mcommerce.opal.core.pricing.format.PriceFormatter;
import com.melvivex.mcommerce.opal.core.ui.listener.WalletResponseListener;
import com.melvivex.mcommerce.opal.core.ui.viewmodel.ProductDetailsViewModel;
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkData;
import com.melvivex.mcommerce.opal.deeplink.model.DeepLinkHandler;
import com.melvivex.mcommerce.opal.ebbanner.views.EarlyBirdBannerView;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.activity.EditItemActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ScanActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ScanHelpActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.scan.MelvivexScanActivity;
import com.melvivex.mcommerce.opal.framework.view.adapter.ZoomImageAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.image.ImageLoaderHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.KohlCashPersonalisedDetailsFragment;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.ImageAdapterListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.ProductDetailsHost;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.ProductMelvivexCashListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.contract.ReturnFromSearchListener;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.ProductImageHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper.YourPriceHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.BaseProductDisplayAdapter;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.util.CheckoutLayoutBinder;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.util.ImagePagerBinder;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.ProductDetailsData;
import com.melvivex.mcommerce.opal.framework.view.helper.SkuLookupHelper;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.SwatchImage;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.AppsFlyerAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.CatalogAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.analytics.DependantVariables;
import com.melvivex.mcommerce.opal.helper.analytics.InstoreAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;
import com.melvivex.mcommerce.opal.partnership.ErrorMessages.PartnershipRules;
import com.melvivex.mcommerce.opal.signal.GiftCartHelper;
import com.melvivex.mcommerce.opal.component.breadcrumb.model.BreadCrumbItem;
import com.melvivex.mcommerce.opal.component.colorpalette.model.ColorSwatchItem;
import com.melvivex.mcommerce.opal.component.producttitle.model.ProductTitleData;
import com.melvivex.mcommerce.opal.search.SearchParameters;
import com.melvivex.mcommerce.opal.search.SearchShadowActivity;
import com.melvivex.mcommerce.opal.sephora.view.BIMainActivity;
import com.melvivex.mcommerce.opal.utils.logging.LogTags;
import com.melvivex.mcommerce.opal.uicomponents.breadcrumbs.view.BreadCrumbView;
import com.melvivex.mcommerce.opal.uicomponents.carousel.adapters.CarouselPagerAdapter;
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel;
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.CarouselHelper;
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.DotsIndicator;
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.VideoPlayerManager;
import com.melvivex.mcommerce.opal.uicomponents.carousel.view.CarouselFullImageFragment;
import com.melvivex.mcommerce.opal.uicomponents.carousel.view.CarouselView;
import com.melvivex.mcommerce.opal.uicomponents.colorplattemodule.view.ColorPaletteView;
import com.melvivex.mcommerce.opal.uicomponents.producttitle.view.ProductTitleView;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;
import com.melvivex.mcommerce.opal.wallet.util.WalletSettings;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements several listener interfaces so the host activity can deliver item clicks, the return
 * from search, wallet results, product and price responses, and personalised cash results to this
 * one instance.
 */
public class ProductDetailsFragment extends BaseFragment implements ItemClickListener, ReturnFromSearchListener, WalletResponseListener, ProductResponseListener, ProductMelvivexCashListener {
    private static final int ALT_IMAGE_SIZE = 40;
    protected static final String TAG = ProductDetailsFragment.class.getName();
    /**
     * First product of the host's payload, assigned in onProductResponse; it stays null until
     * then, which is why most methods guard on it before reading titles, SKUs or prices.
     */
    protected ProductDetailVO.Payload.Product mProduct;
    /**
     * Replaced wholesale by setImageFromProduct and setImagesFromMaps; initializeAttributes sets
     * it to an empty list so it is non-null before any product arrives.
     */
    protected List<ProductDetailVO.Payload.Product.Image> mImageList;
    /**
     * SKU whose price drives the in-store price line; onPriceResponse sets it to the SKU matching
     * mSelSkuStr, or to the first SKU when no preselected code applies.
     */
    protected
    @Nullable
    ProductDetailVO.Payload.Product.SKU mSelSkuObj;
    /**
     * SKU code from the arguments; it is read only when key_is_sku_sel_default is true, so
     * otherwise it stays null.
     */
    protected
    @Nullable
    String mSelSkuStr;
    /**
     * Taken from the host in updateProductHeaderOncePriceReceived; it supplies the colour-to-image
     * map, swatch list, image list and the SKU and store prices, so calls made before that point
     * see null.
     */
    protected ProductDetailsData mProductDetailsData;
    /**
     * Delivery type reported as evar77 when the BOSS feature is enabled and this instance is a
     * ProductDetailsDecorator; this class only reads it.
     */
    protected AvailableDeliveryTypes mAvailableDeliveryTypes;
    protected boolean mIsShowVariantPrice;
    /**
     * Set once a page-view call has gone out; canMakeOmnitureCall refuses further load calls while
     * it is true, and onStart uses it to tell that a first send already happened.
     */
    protected boolean mAnalyticsSentOnce;
    protected boolean isSkuMixedPrice;
    //Widgets
    protected CarouselView carouselView;
    protected ViewPager mImageGalleryPager;
    public ActionBarHelper mActionBar;
    public YourPriceHelper mYourPriceHelper;
    //PriceModel
    PriceInfo mCurrentPriceDisplayModelItem;
    protected ImageView mCloseImage;
    protected TextView mTextProductTitle;
    protected TextView mTextProductSalePrice;
    protected TextView mTextProductSaleLabel;
    protected TextView mTextProductPromotionLabel1;
    protected TextView mTextProductPromotionLabel2;
    protected TextView mTextProductPromotionLabel3;
    protected TextView mTextProductRegularPrice;
    private TextView mTextProductShippingSurcharge;
    //Black Friday option
    private LinearLayout mUpcomingPriceLayout;
    private TextView mBlackFridayPriceLabel;
    private TextView mBlackFridayPrice;
    private TextView mBlackFridaySaleStartText;
    /**
     * Regular or original price of the whole product, cached from the product-level price model
     * when it is rendered.
     */
    protected String mProductLevelRegularOriginalPrice;
    /**
     * Sale or clearance price of the whole product, cached alongside the regular price above.
     */
    protected String mProductLevelSaleClearacePrice;
    /**
     * Prefix that addDollarIfMissing checks for and adds.
     */
    private final String mDollar = "$";
    private final String PIPE = "|";
    /**
     * Text searched for in the sale price; when found and there is no sale label, the sale text is
     * enlarged and the regular price loses its strike-through.
     */
    private final String ADD_TO_BAG_STR = "ADD TO BAG";
    @Nullable

    private final AlertDialog mImageDialog = null;
    /**
     * True when the caller preselected a SKU; only then is the SKU code read from the arguments.
     */
    protected boolean mIsSkuSel = false;
    /**
     * From the sponsored-product argument; sendAnalyticsOnLoad reads the same argument again to
     * build a sponsored finding method.
     */
    protected boolean mIsSponsoredProduct;
    protected String mSponsoredItemSkuCode;
    private FragmentActivity mContext;
    protected boolean mIsFeaturePDPV2Enabled;
    private boolean mIsPriceReceived = false;
    @Nullable
    protected String mTitleFromBundle;
    @Nullable
    protected String mImageUrlFromBundle;
    private NetworkImageView mSharedImageView;
    private TextView mTextPriceIsNotAvailable;
    private LinearLayout mProductDetailsBox;
    private TextView mDescription;
    private TextView mTxtYourPrice;
    private TextView mYourPriceDisclaimer;
    private HashMap<String, Integer> mColorToImagesPositionMap;
    /**
     * True when the product carries a non-empty collection list; it is set in onProductResponse
     * and in setDescription and switches pricing, analytics page types and when static details are
     * drawn.
     */
    private boolean mIsCollectionScreen;
    @Nullable
    private ZoomImageAdapter mImageAdapter;
    private TextView mTextPageIndicator;
    private CirclePageIndicator mCirclePageIndicator;
    private LinearLayout altImagesLayout;
    private HorizontalScrollView mAltImagesScrollView;
    private View mPreviousSelectedAltImage;
    private ViewPager mProductImageDialogViewPager;
    private LinearLayout imagesContainer;
    private TextView idUse;
    private TextView txtYourPriceSaveMoreInsideCell;
    private TextView txtYourPriceSaveMoreOutsideCell;
    /**
     * Minimum purchase-with-purchase price from the arguments; when present it is shown as the
     * your-price line and replaces the your-price value in browse page items.
     */
    String pwpOfferMinPrice;
    @Nullable
    private List<OfferItem> mLineItemOffers = null;
    @NonNull
    private final ItemClickListener mListItemClickListener = new ItemClickListener() {
        @Override
        public void onClickItem(int position) {
            if (mProduct != null) {
                ProductImageHelper mProductImageHelper = new ProductImageHelper(getActivity(), position, mImageList, mImageDialog, mProduct.getAltImages());

            }
        }


    };

    /**
     * True when opened from a scan; the analytics methods then use a "scan|" site section and
     * scan-specific finding-method values.
     */
    private boolean mScan;
    /**
     * True when the SiteSection argument is "search" (any case); the collection browse event then
     * leaves out product_hierarchy.
     */
    private boolean mIsFromSearch = false;
    private boolean mIsFromSearchRedirect;
    private boolean mIsRedirect;
    /**
     * Set by onReturnedFromSearch and cleared at the end of every onStart, so it suppresses the
     * repeat page view for exactly one start.
     */
    private boolean mIsComingFromSearch;
    /**
     * From the in-store argument; it selects the in-store analytics and pricing paths and hides
     * the header view.
     */
    protected boolean mIsComingFromInStore;
    /**
     * True when the arguments carry a non-empty store number for an edited bag item; the
     * free-shipping banner stays hidden in that case.
     */
    private boolean mIsComingFromShoppingBagNBopusSelected = false;
    private LinearLayout mkcPODBannerLL;
    private ProgressBar mkcProgressBar;
    private TextView mTextYourPrice;
    private RelativeLayout mRatingReviewLayout;
    boolean isFullfilmentDoneSendingAnalytics = false;
    /**
     * Set by callOmnitureAfterPriceAndKcResponse before it asks for a load call;
     * canMakeOmnitureCall treats it as the price step being done when the your-price feature is
     * on.
     */
    boolean isPpcDoneSendingAnalytics = false;
    private LinearLayout linYourPriceHeader;
    /**
     * From the is_boosted_product argument; it lets canMakeOmnitureCall pass and adds the boosted
     * finding method to the load call.
     */
    private boolean isBoostedProduct;
    @Nullable
    public String itemIndex;


    /**
     * Product string from the latest loop pass of sendAnalyticsOnLoad, kept so other code can read
     * what was sent.
     */
    public String mProductStringOmniture;
    protected boolean mIsThrowYourPriceViewAction = false;
    @Nullable
    private String mUpcCode;
    @Nullable
    public String mCollectionId;
    @Nullable
    protected String mWebID;
    protected String mSkuCode;
    @Nullable
    private SearchParameters mSearchParameters;
    /**
     * Store passed in for pickup; its number is cached in mActiveStoreNum, which is null when no
     * store is given.
     */
    protected StoreLocatorVO.Payload.Store mActiveStore;
    protected String mActiveStoreNum;
    private ProductDetailVO mProductDetailVO;
    private ProductDetailVO.Payload mPayload;
    private MelvivexCashController mProductMelvivexCashController;
    /**
     * Page type and site section of the latest analytics call; the membership banner's click
     * handler sends them, so they reflect whichever analytics method ran last.
     */
    private String pageType;
    private String siteSection;
    public String getSaleClearancePrice() {
        return mSaleClearancePrice;
    }

    private String mSaleClearancePrice;
    private BreadCrumbView breadCrumbView;
    private ProductTitleView productTitleView;
    RelativeLayout freeShippingLayout;

    // Early Bird Banner
    private EarlyBirdBannerView mEBBannerV1PDPView;
    private EarlyBirdBannerView mEBBannerV2PDPView;
    private ImageView freeShippingClose;
    RelativeLayout mIBNonEligibleLayout;
    TextView mIBNonEligibleBanner;
    ImageView mIBCloseBtn;
    private boolean mIsFromIBMail;
    /**
     * Activity-scoped view model obtained only when V2 is enabled and the host is
     * ProductDetailsActivity; the same instance is handed to the full-screen carousel, so both
     * carousels share its LiveData.
     */
    private ProductDetailsViewModel viewModel;
    private CardView skipVideoButton;
    private CarouselItemModel carouselItemModel;
    /**
     * Product videos cached by getCarouselDataList; only the first is added to the carousel, and a
     * non-empty list is what makes the skip-video button visible.
     */
    private final List<ProductDetailVO.Payload.Product.Video> videoList = new ArrayList<>();

    public ProductDetailsFragment() {

    }

    /**
     * True while the personalised cash request for a pilot member is in flight;
     * callOmnitureAfterPriceAndKcResponse skips the load call until the success or failure
     * callback clears it.
     */
    boolean isKcCallActiveForPilotUser = false;

    /**
     * Set in onStart when a return visit qualifies for a repeat page view; canMakeOmnitureCall
     * then passes without waiting for the price step.
     */
    boolean isExtraOmnitureCase = false;

    /**
     * Another override read by canMakeOmnitureCall; when true, the price step need not be done.
     */
    boolean isEditCartScreen = false;

    /**
     * Looks up both the V1 and V2 early-bird banner views; the V2 flag later decides which one
     * runs its timer.
     */
    private void bindEarlyBirdView(View view) {
        mEBBannerV2PDPView = view.findViewById(R.id.early_bird_new_pdp_container_view);
        mEBBannerV1PDPView = view.findViewById(R.id.early_bird_container_view);
    }

    /**
     * Builds and sends the in-store page view. The item id falls back from web ID to SKU code to
     * UPC. For example, with web ID null, SKU "123", V2 on, no collection, online stock and offer
     * "O1", the product string starts ";123;;;;evar11=not collection|evar16=y|evar67=O1" and then
     * gets evar74 and evar77 from sendPriceAndDeliveryType.
     */
    private void buildAnalyticsDataForInstore() {

        StringBuilder strProducts = new StringBuilder();
        String screenName = "";
        StringBuilder appProductIds = new StringBuilder();

        siteSection = "pdp";

        // The web ID wins when set; the SKU code is used only without a web ID, and the UPC only
        // when both are missing.
        String itemId = mWebID;
        if (mWebID == null && mSkuCode == null) {
            itemId = mUpcCode;
        } else if (mWebID == null) {
            itemId = mSkuCode;
        }

        // A Collection_id argument replaces the item id in both the screen name and the product
        // string.
        String collectionId = null;
        if (getArguments() != null && getArguments().getString("Collection_id") != null) {
            collectionId = getArguments().getString("Collection_id");
        }

        String screenNameWithoutPrefix = null;
        String pageTypeV2 = null;
        // V2 uses the track state without prefix and the V2 page type; V1 uses the prefixed track
        // state and the older page type.
        if (mIsFeaturePDPV2Enabled) {
            screenNameWithoutPrefix = ScreenNames.INSTORE_PDP.getTrackStateWithoutPrefix();
            pageTypeV2 = ScreenNames.INSTORE_PDP.getPageTypeV2();
        } else {
            screenNameWithoutPrefix = ScreenNames.INSTORE_PDP.getTrackState();
            pageTypeV2 = ScreenNames.INSTORE_PDP.getPageType();
        }

        // Without a product or any id nothing is appended, so the call goes out with an empty
        // screen name and empty product strings.
        if (mProduct != null && itemId != null) {
            if (collectionId != null) {
                screenName = screenNameWithoutPrefix + " (" + collectionId + ") " + Html.fromHtml(mProduct.getProductTitle());

                strProducts.append(";").append(collectionId).append(";;;;").append("evar11=").append(collectionId).append("|");
                appProductIds.append(collectionId).append(";");
            } else {
                screenName = screenNameWithoutPrefix + " (" + itemId + ") " + Html.fromHtml(mProduct.getProductTitle());

                strProducts.append(";").append(itemId).append(";;;;");

                if (mIsFeaturePDPV2Enabled) {
                    strProducts.append("evar11=").append("not collection").append("|");
                }

                appProductIds.append(itemId).append(";");
            }

            // evar16 is "y" or "n" from the online-availability check.
            boolean isOnline = UtilityMethods.isAvailableOnline(mProduct, getActivity());
            strProducts.append("evar16=").append(isOnline ? "y" : "n");


            // Only the first offer's id is reported, as evar67.
            String offerIdOfTheFirstItem = null;

            if (mProduct != null && mProduct.getProductOffers() != null && mProduct.getProductOffers().size() > 0) {
                offerIdOfTheFirstItem = mProduct.getProductOffers().get(0).getId();
            }
            if (offerIdOfTheFirstItem != null) {
                strProducts.append("|evar67=").append(offerIdOfTheFirstItem);
            }
            if (mIsFeaturePDPV2Enabled)
                sendPriceAndDeliveryType(mProduct, strProducts);
        }
        siteSection = null;
        if (mScan) {
            siteSection = "scan" + siteSection;

        } else {
            final String arg = getArguments().getString("SiteSection");
            if (arg != null) {
                siteSection = arg + "|" + siteSection;
            }
        }

        // Drops the trailing ";" left by the last append, e.g. "123;" becomes "123".
        if (appProductIds.length() > 0)
            appProductIds = appProductIds.deleteCharAt(appProductIds.length() - 1);

        // The redirect flag sent is true only when the redirect argument was set and the search
        // parameters also mark the request as being redirected.
        InstoreAnalyticsHelper.sendAnalyticsForInstorePDP(screenName,
                strProducts.toString(),
                pageTypeV2,
                siteSection,
                mIsRedirect && mSearchParameters != null && mSearchParameters.isBeingRedirected,
                mIsFeaturePDPV2Enabled, appProductIds.toString());
    }

    /**
     * Joins the page item of each collection child with "|" inside one pair of brackets; two
     * children give "[[..child1..]|[..child2..]]", and a missing or empty collection gives "[]".
     */
    private String buildCollectionPageItemForSignal() {
        StringBuilder productBuilder = new StringBuilder().append("[");
        if (mProduct != null && mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {
            // Clears after the first child so the separator goes only between items.
            boolean needBar = true;
            for (ProductDetailVO.Payload.Product childProduct : mProduct.getCollection()) {
                if (needBar) {
                    needBar = false;
                } else {
                    productBuilder.append("|");
                }
                productBuilder.append(buildPageItemForSignal(childProduct));
            }
        }
        productBuilder.append("]");
        return productBuilder.toString();
    }


    /**
     * Creates the cash controller with this instance as its listener and sends the request only
     * when there is a web ID and the first product has a lowest applicable price; the minimum of
     * that price is sent with the web ID.
     */
    private void callProductMelvivexCashAPI() {
        mProductMelvivexCashController = ControllerFactory.createProductMelvivexCashController((ProductResponseListener) this);
        if (!TextUtils.isEmpty(mWebID) && mProductDetailVO != null && mProductDetailVO.getPayload().getproducts() != null && mProductDetailVO.getPayload().getproducts().get(0).getPrice() != null && mProductDetailVO.getPayload().getproducts().get(0).getPrice().getLowestApplicablePrice() != null) {
            mProductMelvivexCashController.fetchProductMelvivexCash(mWebID, mProductDetailVO.getPayload().getproducts().get(0).getPrice().getLowestApplicablePrice().getMinPrice());
        }
    }

    /**
     * Replaces only the first carousel item with the image mapped to the chosen colour and leaves
     * the alt images and the video in place; the list is set again after the endless-scroll check
     * so the view redraws. Nothing happens when the map or the carousel list is empty.
     */
    private void displayCarouselImageAsPerSelectedColor(String colorKey, CarouselView carouselView) {
        if (mProductDetailsData != null && mProductDetailsData.getColorImageMap() != null && mProductDetailsData.getColorImageMap().size() > 0 && carouselView != null && carouselView.getItemList() != null && carouselView.getItemList().size() > 0) {
            ProductDetailVO.Payload.Product.Image image = (ProductDetailVO.Payload.Product.Image) mProductDetailsData.getColorImageMap().get(colorKey);
            CarouselItemModel colorItemModel = new CarouselItemModel(image.getURL(), "image", "video", "text", "id", image.getWidth(), image.getHeight(), image.getAltText());
            carouselView.getItemList().set(0, colorItemModel);
            setInfiniteScrolling(carouselView.getItemList());
            carouselView.setItemList(carouselView.getItemList());
        }
    }

    /**
     * Runs the countdown in the V2 banner when V2 is on, otherwise in the V1 banner; with early
     * bird disabled neither timer starts.
     */
    private void displayEarlyBannerView() {
        if (UtilityMethods.isEarlyBirdEnabled() && mIsFeaturePDPV2Enabled) {
            mEBBannerV2PDPView.displayTimerData();
        } else if (UtilityMethods.isEarlyBirdEnabled() && !mIsFeaturePDPV2Enabled) {
            mEBBannerV1PDPView.displayTimerData();
        }

    }

    /**
     * Hides the keyboard, then opens a full-screen carousel at the tapped item, built from a fresh
     * data list so its order matches the inline carousel. The expanded carousel view exists only
     * after the dialog is ready, so its data sources and colour palette are wired in the ready
     * observer rather than here.
     */
    private void expandCarousel(int currentItem) {
        UtilityMethods.hideKeyboard(mContext, mContext.getWindow().getDecorView().getRootView());

        CarouselFullImageFragment fullImageFragment = CarouselFullImageFragment.newInstance(getCarouselDataList(), currentItem);

        if (getFragmentManager() != null) {
            fullImageFragment.show(getFragmentManager(), "Full Screen");
        }
        fullImageFragment.setFragmentLiveData(viewModel);
        if (getActivity() != null)
            viewModel.getFullCarouselReady().observe(getActivity(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean carouselViewChanged) {
                    CarouselView carouselView = fullImageFragment.getExpandedCarouselView();
                    if (carouselView != null) {
                        DotsIndicator indicator = carouselView.getDotsIndicator();
                        carouselView.setFullCarouselLiveDataSource(viewModel);
                        indicator.setFullCarouselLiveDataSource(viewModel.getFullCarouselDotPosition());
                        observeFullCarouselComponentData(carouselView);

                        // The colour palette is wired only for a single product, because
                        // collection screens do not change the hero image by colour.
                        if (!mIsCollectionScreen) {
                            ColorPaletteView colorPaletteView = carouselView.getColorPaletteView();
                            if (colorPaletteView != null) {
                                colorPaletteView.setLiveDataSource(viewModel);
                                setColorPaletteData(colorPaletteView);

                            }
                        }
                    }
                }
            });
    }

    /**
     * Judges stock by the first SKU only: "out of stock" in any case gives "Not Available", pickup
     * eligibility gives both channels, and otherwise the online check picks one channel. A missing
     * SKU list or a null first SKU gives "N/A".
     */
    private String getAvailabilityStatus(@NonNull ProductDetailVO.Payload.Product product) {
        String temp = "";
        if (product.getSKUS() != null && !product.getSKUS().isEmpty()) {
            ProductDetailVO.Payload.Product.SKU sku = product.getSKUS().get(0);
            if (sku != null) {
                if (sku.getAvailability() != null && sku.getAvailability().equalsIgnoreCase("out of stock")) {
                    temp = "Not Available";
                } else if (sku.getIsBopusEligible()) {
                    temp = "Available Pick Up In Store,Available Online";
                } else {
                    temp = UtilityMethods.isAvailableOnline(product, getActivity()) ? "Available Online" : "Available Pick Up In Store";
                }
            } else {
                temp = "N/A";
            }
        } else {
            temp = "N/A";
        }

        return temp;
    }

    /**
     * Orders carousel items as: the preselected colour's image (or else the first product image),
     * then every alt image, then one item for the first video at the end. For example, a
     * preselected colour, three alt images and two videos give five items with the video last. The
     * skip button and the full-screen palette rely on the video being last.
     */
    private List<CarouselItemModel> getCarouselDataList() {
        List<CarouselItemModel> carouselItemList = new ArrayList<>();
        ProductDetailVO.Payload.Product.Image currentImage;
        List<ProductDetailVO.Payload.Product.Image> availableImageList = new ArrayList<>();
        // The colour map comes from mProductDetailsData, so the preselected-colour branch is used
        // only after the host has provided that data.
        if (!TextUtils.isEmpty(mProduct.getPreSelectedColor()) && mProductDetailsData != null) {
            //If Default Color Selected Image
            currentImage = (ProductDetailVO.Payload.Product.Image) mProductDetailsData.getColorImageMap().get(mProduct.getPreSelectedColor());
            availableImageList.add(currentImage);
        } else {

            //Else First Available Image
            if (mImageList != null && mImageList.get(0) != null)
                availableImageList.add(mImageList.get(0));
        }

            //List of Videos
            if (mProduct.getVideos() != null && !mProduct.getVideos().isEmpty()) {
                // The cached list is cleared before refilling, so building the list again does not
                // duplicate videos; when the product has no videos, the previous list is kept.
                if (!videoList.isEmpty())
                    videoList.clear();
                videoList.addAll(mProduct.getVideos());
            }

            //List Of Images
            if (mProduct.getAltImages() != null && !mProduct.getAltImages().isEmpty())
                availableImageList.addAll(mProduct.getAltImages());

            for (int i = 0; i < availableImageList.size(); i++) {
                currentImage = availableImageList.get(i);
                String mediaUrl = currentImage.getURL();
                carouselItemModel = new CarouselItemModel(mediaUrl, "image", "video", "text", "id", currentImage.getWidth(), currentImage.getHeight(), currentImage.getAltText());
                carouselItemList.add(carouselItemModel);
            }

            //List of Videos
            if (!videoList.isEmpty()) {
                // Only the first video's URL becomes a carousel item, so a product with several
                // videos still shows one video slot.
                carouselItemModel = new CarouselItemModel(videoList.get(0).getUrl(), "video", "text", "id", "", "", "", "");
                carouselItemList.add(carouselItemModel);
            }

        return carouselItemList;
    }

    /**
     * Builds the evar74 value as "sale_regular", or just the regular price when there is no sale.
     * The sale price loses only "$", while the regular price keeps only digits and dots; for
     * example "$19.99" and "$40.00" give "19.99_40.00". Without a usable regular price it returns
     * null. A non-null price model always wins over the product's own price.
     */
    private String getOmnitureVariableEvar74(PriceInfo priceInfo, ProductDetailVO.Payload.Product product) {
        String productStringOmniture = null;
        StringBuilder regularPriceBuilder = new StringBuilder();
        if (priceInfo != null) {
            String salePrice = priceInfo.getSalePrice();
            String regularPrice = priceInfo.getRegularPrice();
            if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(regularPrice)) {
                productStringOmniture = salePrice.replace("$", "") + "_" + regularPrice.replaceAll("[^\\d.]", "");
            } else {
                if (!TextUtils.isEmpty(regularPrice))
                    productStringOmniture = regularPrice.replaceAll("[^\\d.]", "");
            }
        } else if (product != null) {
            ProductPriceVO.Price price = product.getPrice();
            if (price != null) {
                ProductPriceVO.CurrentDisplayPrice currentDisplayPrice = price.getCurrentDisplayPrice();
                if (currentDisplayPrice != null) {
                    // In the fallback, the sale part is the sale string followed by the promotion
                    // string, joined without a separator.
                    String promotionString = currentDisplayPrice.getPromotionString();
                    String regularPriceString = currentDisplayPrice.getRegularPricestring();
                    String salePriceString = currentDisplayPrice.getSalePriceString();
                    if (!TextUtils.isEmpty(salePriceString))
                        regularPriceBuilder.append(salePriceString);
                    if (!TextUtils.isEmpty(promotionString))
                        regularPriceBuilder.append(promotionString);

                    String salePrice = regularPriceBuilder.toString();
                    // The builder is reused for the regular price, so it is emptied after the sale
                    // text is taken out.
                    regularPriceBuilder.setLength(0);
                    if (!TextUtils.isEmpty(regularPriceString))
                        regularPriceBuilder.append(regularPriceString);
                    String regularPrice = regularPriceBuilder.toString();
                    if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(regularPrice)) {
                        productStringOmniture = salePrice.replace("$", "") + "_" + regularPrice.replaceAll("[^\\d.]", "");
                    } else {
                        if (!TextUtils.isEmpty(regularPrice))
                            productStringOmniture = regularPrice.replaceAll("[^\\d.]", "");
                    }
                }
            }
        }
        return productStringOmniture;
    }

    /**
     * For a collection, merges the children's delivery types: any SHIP_AND_BOPUS child, or both a
     * BOPUS_ONLY and a SHIP_ONLY child, gives SHIP_AND_BOPUS; a single kind gives that kind; none
     * gives null. Children [SHIP_ONLY, null, BOPUS_ONLY] therefore give SHIP_AND_BOPUS. A single
     * product returns its own type.
     */
    private AvailableDeliveryTypes getProductAvailableDelTypes() {

        AvailableDeliveryTypes productAvailableDeliveryType = null;
        if (mProduct != null) {
            if (mIsCollectionScreen && mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {

                boolean isShiAndBopus = false;
                boolean isBopus = false;
                boolean isShi = false;

                for (ProductDetailVO.Payload.Product childProduct : mProduct.getCollection()) {
                    // Null children are skipped, and the loop stops as soon as the merged answer
                    // can no longer change.
                    if (childProduct == null) continue;
                    AvailableDeliveryTypes availableDeliveryType = childProduct.getAvailableDeliveryType();
                    if (availableDeliveryType == AvailableDeliveryTypes.SHIP_AND_BOPUS) {
                        isShiAndBopus = true;
                        break;
                    } else if (availableDeliveryType == AvailableDeliveryTypes.BOPUS_ONLY) {
                        isBopus = true;
                        if (isShi) break;
                    } else if (availableDeliveryType == AvailableDeliveryTypes.SHIP_ONLY) {
                        isShi = true;
                        if (isBopus) break;
                    }
                }

                if (isShiAndBopus || (isBopus && isShi)) {
                    productAvailableDeliveryType = AvailableDeliveryTypes.SHIP_AND_BOPUS;
                } else if (isShi) {
                    productAvailableDeliveryType = AvailableDeliveryTypes.SHIP_ONLY;
                } else if (isBopus) {
                    productAvailableDeliveryType = AvailableDeliveryTypes.BOPUS_ONLY;
                }
            } else {
                productAvailableDeliveryType = mProduct.getAvailableDeliveryType();
            }

        }
        return productAvailableDeliveryType;
    }

    /**
     * Looks up the first SKU's price in mProductDetailsData, so that data must be set whenever the
     * product has SKUs; a product without SKUs gives null.
     */
    private ProductPriceVO.SkuPrice getSkuPrice(ProductDetailVO.Payload.Product product) {
        ProductPriceVO.SkuPrice skuPrice = null;

        // Just need the first value
        if (product != null && product.getSKUS() != null && !product.getSKUS().isEmpty()) {
            ProductDetailVO.Payload.Product.SKU sku = product.getSKUS().get(0);
            skuPrice = mProductDetailsData.getSkuPrice(sku);

        }

        return skuPrice;
    }

    /**
     * Hides the skip-video button on the last item, which getCarouselDataList keeps for the video,
     * or for the -1 marker; shows it on other items only when there are videos. With five items,
     * position 4 hides it and position 2 shows it; a null position changes nothing.
     */
    private void handleSkipButtonVisibility(Integer currentItem) {
        if (currentItem != null && ((currentItem == (carouselView.getItemList().size() - 1)) || currentItem == -1)) {
            skipVideoButton.setVisibility(View.GONE);
        } else if (currentItem != null && !videoList.isEmpty()) {
            skipVideoButton.setVisibility(View.VISIBLE);
        }
    }

    private void hidePromotionView() {
        mTextProductPromotionLabel1.setVisibility(View.GONE);
        mTextProductPromotionLabel2.setVisibility(View.GONE);
        mTextProductPromotionLabel3.setVisibility(View.GONE);
    }


    /**
     * Turns the product's breadcrumbs into items with name, SEO URL and dimension id; a tap
     * deep-links to the item's SEO URL when one is present and always sends a breadcrumb-click
     * action. A null breadcrumb list hides the view.
     */
    private void initBreadCrumbs() {
        List<ProductDetailVO.Payload.Product.BreadCrumb> breadCrumbs = mProduct.getBreadCrumbs();
        List<BreadCrumbItem> breadCrumbItemList = new ArrayList<>();
        if (breadCrumbs != null) {
            for (int i = 0; i < breadCrumbs.size(); i++) {
                breadCrumbItemList.add(new BreadCrumbItem(breadCrumbs.get(i).getName(), breadCrumbs.get(i).getSeoURL(), breadCrumbs.get(i).getCurrentDimensionId(), "text", "text"));
            }
            breadCrumbView.setBreadCrumbList(breadCrumbItemList);

            breadCrumbView.setEllipseEnabled(true);

            breadCrumbView.setListener(new BreadCrumbView.BreadCrumbListener() {
                @Override
                public void onBreadCrumbClick(BreadCrumbItem breadCrumbItem) {
                    String deepLinkUrl = breadCrumbItem.getSeoUrl();
                    String seoUrl = breadCrumbItem.getName();
                    // The log prints the item's SEO URL first, then its name.
                    AppLogger.logDebug(TAG, "Breadcrumb name and seoUrl: " + deepLinkUrl + " " + seoUrl);
                    if (!TextUtils.isEmpty(deepLinkUrl)) {
                        DeepLinkHandler deepLinkHandler = DeepLinkHandler.getHandler(mContext);
                        deepLinkHandler.handle(new DeepLinkData(Uri.parse(deepLinkUrl), null, null), true);
                    }
                    sendAnalytics("breadcrumb click");

                }
            });
        } else
            breadCrumbView.setVisibility(View.GONE);
    }

    /**
     * Fills the V2 title component only when the product has a non-empty title; tapping it
     * deep-links to the brand SEO URL when there is one, and the brand-click action is sent either
     * way.
     */
    private void initProductTitleComponent() {
        if (mProduct != null) {
            String title = mProduct.getProductTitle();
            String brand = mProduct.getBrand();
            String brandSeoUrl = mProduct.getBrandSeoUrl();

            if (!TextUtils.isEmpty(title)) {
                ProductTitleData productTitleData = new ProductTitleData(title, brand, "adatext");
                productTitleView.setData(productTitleData);
                productTitleView.setProductTileContainerClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLogger.logDebug(TAG, "onClick for brand");
                        if (!TextUtils.isEmpty(brandSeoUrl)) {
                            AppLogger.logDebug(TAG, "brandSeoUrl: " + brandSeoUrl);
                            DeepLinkHandler deepLinkHandler = DeepLinkHandler.getHandler(getActivity());
                            deepLinkHandler.handle(new DeepLinkData(Uri.parse(brandSeoUrl), null, null), true);
                        }
                        sendAnalytics("brand click");

                    }
                });

            }
        }

    }

    /**
     * Styles one badge by code: 0 top rated, 1 best seller, 2 new, 3 marketplace, each with its
     * own border, server text and colour; any other code leaves the view unstyled.
     */
    private void loadPersonalisedBadgeInView(TextView personalisedText, int pos) {
        if (pos == 2) {
            personalisedText.setBackgroundResource(R.drawable.new_rectagular_border);
            personalisedText.setText(ServerMessagesVO.getProperties().getNewBannerString());
            personalisedText.setTextColor(getResources().getColor(R.color.white));
        } else if (pos == 1) {
            personalisedText.setBackgroundResource(R.drawable.best_seller_rectagular_border);
            personalisedText.setText(ServerMessagesVO.getProperties().getBestSellerBannerString());
            personalisedText.setTextColor(getResources().getColor(R.color.color_ca177c));
        } else if (pos == 3) {
            personalisedText.setBackgroundResource(R.drawable.marketplace_rectagular_border);
            personalisedText.setText(ServerMessagesVO.getProperties().getMarketPlaceBannerString());
            personalisedText.setTextColor(getResources().getColor(R.color.black));

        } else if (pos == 0) {
            personalisedText.setBackgroundResource(R.drawable.top_rated_rectagular_border);
            personalisedText.setText(ServerMessagesVO.getProperties().getTopRatedBannerString());
            personalisedText.setTextColor(getResources().getColor(R.color.color_01a0a0));

        }

    }

    /**
     * Registers the inline carousel observers on the host's lifecycle. Each casts the host to
     * ProductDetailsActivity, so this runs only with V2 on and that host, which is also the only
     * case where viewModel is set. Each event moves the pager and/or sends an alt-image or video
     * action.
     */
    private void observeComponentData() {
        viewModel.getDotClickPosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                carouselView.getViewPager().setCurrentItem(position, true);
                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Standard Size Image Panel");
            }
        });

        viewModel.getHeroImageSwipePosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                AppLogger.logDebug(TAG, "onChanged hero image swipe");
                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Standard Size Swipe");
               // A swipe position decides whether the skip-video button shows.
               handleSkipButtonVisibility(position);
            }
        });

        viewModel.getFullImageClickPosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                sendAnalytics("PDP View Full Size Image");
                expandCarousel(position);
            }
        });

        // Any carousel update event refreshes the inline carousel through CarouselHelper.
        viewModel.getCarouselUpdate().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                CarouselHelper.Companion.updateCarousel(1, carouselView);
            }
        });

        viewModel.getVideoAutoPlay().observe((ProductDetailsActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVideAutoPlay) {
                AppLogger.logDebug(TAG, "onChanged Autoplay");
                sendAnalyticsForAltImagePanel("PDP - Play Video - Auto Play");
            }
        });
        viewModel.getVideoEnded().observe((ProductDetailsActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVideoEnd) {
                AppLogger.logDebug(TAG, "onChanged Video End");
                sendAnalyticsForAltImagePanel("PDP - Video Complete");
            }
        });

        viewModel.getVideoHalfway().observe((ProductDetailsActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVideoHalf) {
                AppLogger.logDebug(TAG, "onChanged Video halfway");
                sendAnalyticsForAltImagePanel("PDP - Video Halfway");
            }
        });

        viewModel.getVideoPlayedAgain().observe((ProductDetailsActivity) getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isVideoPlay) {
                AppLogger.logDebug(TAG, "onChanged Video played again");
                sendAnalyticsForAltImagePanel("PDP - Play Video - Image Click");
            }
        });


        viewModel.getAltImagePanelPosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                carouselView.getViewPager().setCurrentItem(position, true);
                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Standard Size Image Panel");
                // Choosing an item from the image panel always hides the skip-video button.
                handleSkipButtonVisibility(-1);
            }
        });

        viewModel.getColorSelectPosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer colorSelectPosition) {
                // A colour selection jumps to its page without the smooth scroll the other
                // handlers use.
                carouselView.getViewPager().setCurrentItem(colorSelectPosition);
            }
        });

    }

    /**
     * Wires the expanded carousel's observers; they are registered on each expansion. The palette
     * is hidden on the last item, which holds the video, and shown elsewhere. Both swatch and
     * selected-colour events swap the first image, but the selected-colour event is ignored on
     * collection screens.
     */
    private void observeFullCarouselComponentData(CarouselView carouselView) {
        viewModel.getFullCarouselSwipePosition().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer position) {
                if (position == (carouselView.getItemList().size() - 1)) {
                    carouselView.setColorPaletteVisibility(View.GONE);
                } else {
                    carouselView.setColorPaletteVisibility(View.VISIBLE);
                }

                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Full Size Swipe");
            }
        });
        viewModel.getFullCarouselDotPosition().observe((ProductDetailsActivity) getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                carouselView.getViewPager().setCurrentItem(position, true);
                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Full Size Image Panel");
            }
        });

        viewModel.getSwatchColor().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String color) {
                displayCarouselImageAsPerSelectedColor(color, carouselView);
            }
        });
        viewModel.getSelectedColor().observe(getActivity(), new Observer<String>() {
            @Override
            public void onChanged(String color) {
                if (!mIsCollectionScreen) {
                    displayCarouselImageAsPerSelectedColor(color, carouselView);
                }
            }
        });

        viewModel.getFullCarouselPanelPosition().observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                carouselView.getViewPager().setCurrentItem(position, true);
                sendAnalyticsForAltImagePanel("PDP - Alt Image View - Full Size Image Panel");
            }
        });
    }

    /**
     * Sends a click action for brand, breadcrumb or full-size image taps, using collection or PDP
     * names as the screen type requires and storing the page type for later use. A label that
     * matches none of the three leaves the track state empty and sends no action name.
     */
    private void sendAnalytics(String fromActivity) {
        HashMap<String, String> omni_params = new HashMap<>();
        StringBuilder products = new StringBuilder();
        String screenName = "";
        String trackState = "";


        omni_params.put("&&events", "event38");
        if (fromActivity.equalsIgnoreCase("brand click")) {
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection Brand Click");
                omni_params.put("page.type", ScreenNames.COLLECTION.getPageTypeV2());
                pageType = ScreenNames.COLLECTION.getPageTypeV2();
                trackState = ScreenNames.CDP_BRAND_CLICK.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP Brand Click");
                omni_params.put("page.type", ScreenNames.PDP.getPageTypeV2());
                pageType = ScreenNames.PDP.getPageTypeV2();
                trackState = ScreenNames.PDP_BRAND_CLICK.getTrackStateWithoutPrefix();
            }
        } else if (fromActivity.equalsIgnoreCase("breadcrumb click")) {
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection Bread Crumb Click");
                omni_params.put("page.type", ScreenNames.COLLECTION.getPageTypeV2());
                pageType = ScreenNames.COLLECTION.getPageTypeV2();
                trackState = ScreenNames.CDP_BREADCUMB_CLICK.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP Bread Crumb Click");
                omni_params.put("page.type", ScreenNames.PDP.getPageTypeV2());
                pageType = ScreenNames.PDP.getPageTypeV2();
                trackState = ScreenNames.PDP_BREADCRUMB_CLICK.getTrackStateWithoutPrefix();
            }
        } else if (fromActivity.equalsIgnoreCase("PDP View Full Size Image")) {
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection View Full Size Image");
                omni_params.put("page.type", ScreenNames.COLLECTION.getPageTypeV2());
                pageType = ScreenNames.COLLECTION.getPageTypeV2();
                trackState = ScreenNames.CDP_FULL_SIZE_IMAGE_CLICK.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP View Full Size Image");
                omni_params.put("page.type", ScreenNames.PDP.getPageTypeV2());
                pageType = ScreenNames.PDP.getPageTypeV2();
                trackState = ScreenNames.PDP_FULL_SIZE_IMAGE_CLICK.getTrackStateWithoutPrefix();
            }
        }


        // The id starts as the web ID. On a collection screen the product's own web ID becomes the
        // collection id, and a Collection_id argument overrides both.
        String skuCodeProd = mWebID;
        String collectionId = mCollectionId;
        String sectionValueInSiteSection = "pdp";
        if (mIsCollectionScreen) {
            if (mProduct != null && !TextUtils.isEmpty(mProduct.getWebID())) {
                collectionId = mProduct.getWebID();
                sectionValueInSiteSection = "collection";
            }
        }

        if (getArguments() != null && getArguments().getString("Collection_id") != null) {
            collectionId = getArguments().getString("Collection_id");
        }


        // The loop runs once with i = 1, so on a collection only the first child's web ID is used.
        for (int i = 1; i <= 1; i++) {
            if (mIsCollectionScreen) {
                if (mProduct != null && mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {
                    ProductDetailVO.Payload.Product childProduct = mProduct.getCollection().get(i - 1);
                    if (childProduct != null) {
                        skuCodeProd = childProduct.getWebID();
                    }
                }
            }
            // With a collection id "C1" the product string becomes ";C1;;;;evar11=C1"; without one
            // it is ";<webID>;;;;evar11=not collection".
            if (skuCodeProd != null) {
                if (collectionId != null) {
                    screenName = ScreenNames.COLLECTION.getTrackStateWithoutPrefix() + " (" + collectionId + ") ";

                    if(!TextUtils.isEmpty(mProduct.getProductTitle()))
                        screenName+= Html.fromHtml(mProduct.getProductTitle());

                    products.append(";").append(collectionId).append(";;;;").append("evar11=").append(collectionId);
                } else {
                    if (mIsComingFromInStore) {
                        screenName = ScreenNames.INSTORE_PDP.getTrackStateWithoutPrefix() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                    } else {
                        screenName = ScreenNames.PDP.getTrackStateWithoutPrefix() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                    }

                    products.append(";").append(skuCodeProd).append(";;;;");

                    products.append("evar11=").append("not collection");
                }

                if (mIsCollectionScreen) {
                    if (i != 1) {
                        products.append(",");
                    }
                }
            }
        }

        omni_params.put("&&products", products.toString());
        omni_params.put("app.release", UtilityMethods.getAppVersion());
        omni_params.put("page.name", screenName);
        omni_params.put("actions.merchInstance", "1");
        // The site section is "scan|" plus the section on scans; otherwise it is the SiteSection
        // argument plus the section, and it is left out when that argument is missing.
        if (mScan) {
            omni_params.put("page.siteSection", "scan|" + sectionValueInSiteSection);
        } else {
            if (getArguments() != null) {
                final String arg = getArguments().getString("SiteSection");
                if (arg != null) {
                    omni_params.put("page.siteSection", arg + "|" + sectionValueInSiteSection);
                }
            }
        }
        omni_params.put("page.feature", "pdp20");
        AnalyticsTracker.trackAction(trackState, omni_params);
    }

    /**
     * Sends a browse event for a collection, and only when both the product and the collection id
     * are set. It reports the hierarchy, id, name, price, pickup flag, menu category names,
     * finding method, item count and the page items of every child.
     */
    private void sendCollectionDetailToSignal() {
        if (mProduct != null && mCollectionId != null) {
            String categoryBrowsed;
            // The hierarchy is the browsed category text with the plain-text title appended
            // directly after it.
            if (getActivity() instanceof ProductDetailsActivity && ((ProductDetailsActivity) getActivity()).getCategoryBrowsed() != null) {
                categoryBrowsed = ((ProductDetailsActivity) getActivity()).getCategoryBrowsed() + Html.fromHtml(mProduct.getProductTitle());
            } else {
                categoryBrowsed = Html.fromHtml(mProduct.getProductTitle()).toString();
            }
            final HashMap<String, String> productMapValues = new HashMap<>();
            if (!mIsFromSearch) {
                productMapValues.put("product_hierarchy", UtilityMethods.encodeSignalValue(categoryBrowsed));
            }
            productMapValues.put("product_id", UtilityMethods.encodeSignalValue(mCollectionId));
            productMapValues.put("product_name", UtilityMethods.encodeSignalValue(Html.fromHtml(mProduct.getProductTitle()).toString()));

            // Takes the sale price unless it is a range containing "-"; the regular price is tried
            // only when the sale price is empty. For example, sale "$10-$20" with regular "$30"
            // reports no price at all. Everything up to the first "$" is cut, so "$24.99" becomes
            // "24.99", and the value is sent only if it is numeric.
            String price = null;
            if (mProduct.getPrice().getSalePrice() != null && !mProduct.getPrice().getSalePrice().contains("-")) {
                price = mProduct.getPrice().getSalePrice();
            } else if (TextUtils.isEmpty(mProduct.getPrice().getSalePrice()) && mProduct.getPrice().getRegularPrice() != null && !mProduct.getPrice().getRegularPrice().contains("-")) {
                price = mProduct.getPrice().getRegularPrice();
            }
            if (price != null) {
                price = price.substring(price.indexOf("$") + 1);

                if (PriceUtil.isNumeric(price)) {
                    productMapValues.put("product_price", UtilityMethods.encodeSignalValue(price));
                }
            }
            if (mProduct != null) {
                productMapValues.put("bopus_ind", "" + mProduct.getIsBopusEligible());
            }
            if (getActivity() instanceof ProductDetailsActivity) {
                MenuCategory menuCategory = ((ProductDetailsActivity) getActivity()).getSelectedCategory();
                productMapValues.put("pageData.productDetails.departmentName", GiftCartHelper.getDepartmentName(menuCategory));
                productMapValues.put("pageData.productDetails.categoryName", GiftCartHelper.getCategoryName(menuCategory));
                productMapValues.put("pageData.productDetails.subcategoryName", GiftCartHelper.getSubcategoryName(menuCategory));
            }
            productMapValues.put("pageData.productDetails.pageView", "List");

            // The finding method is "Scan" for scans, else the deep-link URL from the host intent,
            // else "PMP".
            String deepLinkUrl = getActivity().getIntent().getStringExtra("deeplink_url");
            if (mScan) {
                productMapValues.put("pageData.productDetails.pageFindingMethod", "Scan");
            } else if (deepLinkUrl != null) {
                productMapValues.put("pageData.productDetails.pageFindingMethod", deepLinkUrl);
            } else {
                productMapValues.put("pageData.productDetails.pageFindingMethod", "PMP");
            }


            productMapValues.put("pageData.productDetails.pageKeywords", "N/A");

            // totalItems counts the collection children, including any null entries.
            productMapValues.put("pageData.productDetails.totalItems", mProduct.getCollection().size() + "");

            if (mCollectionId != null && !TextUtils.isEmpty(mCollectionId)) {
                productMapValues.put("pageData.productDetails.collectionID", GiftCartHelper.formatValue(mCollectionId));
            }

            productMapValues.put("pageData.productDetails.pageItems", buildCollectionPageItemForSignal());
            GiftCartHelper.sendEvent("browse_pdp", productMapValues);
        }

    }

    /**
     * Appends evar74 and evar77 for the in-store string. Prices only lose "$": sale "$15.00" and
     * regular "$30.00" give "|evar74=15.00_30.00", and a regular price alone gives
     * "|evar74=30.00". Nothing is appended when the product has no price object.
     */
    private void sendPriceAndDeliveryType(ProductDetailVO.Payload.Product product, StringBuilder productString) {
        ProductPriceVO.Price priceProd = product.getPrice();
        if (priceProd != null) {
            String salePrice = priceProd.getSalePrice();
            String regularPrice = priceProd.getRegularPrice();
            if (!TextUtils.isEmpty(salePrice) && !TextUtils.isEmpty(regularPrice)) {
                salePrice = salePrice.replace("$", "");
                regularPrice = regularPrice.replace("$", "");
                productString.append("|evar74=").append(salePrice).append("_").append(regularPrice);
            } else if (!TextUtils.isEmpty(regularPrice)) {
                regularPrice = regularPrice.replace("$", "");
                productString.append("|evar74=").append(regularPrice);
            }

            AvailableDeliveryTypes productAvailableDeliveryType = null;
            // With BOSS disabled, the delivery type is computed from the product or its
            // collection; with BOSS enabled or no config, the field is used only when this
            // instance is a ProductDetailsDecorator.
            if (MelvivexPhoneApplication.getConfig() != null && !MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                productAvailableDeliveryType = getProductAvailableDelTypes();
            } else if (this instanceof ProductDetailsDecorator) {
                productAvailableDeliveryType = mAvailableDeliveryTypes;
            }


            if (productAvailableDeliveryType != null) {
                productString.append("|evar77=").append(productAvailableDeliveryType.toString());
            }
        }
    }

    /**
     * Rebuilds the carousel from getCarouselDataList; endless scrolling is turned on only for more
     * than one item, and the skip button shows only when there are items and at least one video.
     */
    private void setCarouselData() {
        if (mProduct != null) {
            List<CarouselItemModel> carouselItemList = getCarouselDataList();
            setInfiniteScrolling(carouselItemList);
            carouselView.setItemList(carouselItemList);
            if (!carouselItemList.isEmpty() && !videoList.isEmpty())
                skipVideoButton.setVisibility(View.VISIBLE);
            else
                skipVideoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the palette from the swatch list. The cast needs this instance to be a
     * ProductDetailsDecorator so the selected colour can be read. If that colour, compared without
     * case, belongs to an unavailable swatch, the selection is cleared so no swatch is marked.
     */
    private void setColorPaletteData(ColorPaletteView colorPaletteView) {
        if (mProductDetailsData != null) {
            ArrayList<ColorSwatchItem> colorSwatchItemArrayList = new ArrayList<>();
            List<BaseProductDisplayAdapter> displayList = mProductDetailsData.getSwatchList();
            String selectedColor = ((ProductDetailsDecorator) this).getSelectedColor();
            for (BaseProductDisplayAdapter item : displayList) {
                SwatchImage swatchImage = item.getSwatchImage();
                ColorSwatchItem colorSwatchItem = new ColorSwatchItem(swatchImage, item.isAvailable());
                if (!TextUtils.isEmpty(colorSwatchItem.getSwatchImage().getColor()) && colorSwatchItem.getSwatchImage().getColor().equalsIgnoreCase(selectedColor) && colorSwatchItem.isAvailable() == false) {
                    selectedColor = null;
                }
                colorSwatchItemArrayList.add(colorSwatchItem);
            }
            if (colorPaletteView != null) {
                colorPaletteView.updateColorPlatteListData(colorSwatchItemArrayList, selectedColor);

            }
        }
    }


    /**
     * A non-empty collection marks the screen as a collection and shows its short description as
     * plain text, with the HTML markup removed.
     */
    private void setDescription() {
        if (mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {
            mIsCollectionScreen = true;
            String collectionDescription;
            if (mProduct.getDescription() != null && mProduct.getDescription().getShortDescription() != null) {
                collectionDescription = mProduct.getDescription().getShortDescription();
                mDescription.setText(Html.fromHtml(collectionDescription).toString());
                mDescription.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a text page indicator above seven images, dots for two to seven, and an invisible
     * indicator for one or none; the adapter, if created, gets the new list.
     */
    private void setImageFromProduct() {
        mImageList = mProduct.getImages();

        if (mImageList != null) {
            if (mImageList.size() > 7) {
                mCirclePageIndicator.setVisibility(View.GONE);
                mTextPageIndicator.setVisibility(View.VISIBLE);
            } else if (mImageList.size() > 1) {
                mCirclePageIndicator.setVisibility(View.VISIBLE);
            } else {
                mCirclePageIndicator.setVisibility(View.INVISIBLE);
            }

            if (mImageAdapter != null) {
                mImageAdapter.setImageList(mImageList);
                mImageAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Copies the host's image list. V2 rebuilds the carousel. V1 updates the adapter and
     * indicators: nine images show "1 of 9" in text, two to seven show dots, and one or none hides
     * the dots.
     */
    private void setImagesFromMaps() {
        if (mProductDetailsData != null && mProductDetailsData.getImages() != null) {
            mImageList = new ArrayList<>(mProductDetailsData.getImages());
            if (mIsFeaturePDPV2Enabled)
                setCarouselData();
            else {
                if (mImageAdapter != null) {
                    mImageAdapter.setImageList(mImageList);
                    mImageAdapter.notifyDataSetChanged();
                }

                if (mImageList.size() > 7) {
                    mTextPageIndicator.setVisibility(View.VISIBLE);
                    //Set intial content to layout
                    final String imagePageString = String.valueOf(1) + " of " + String.valueOf(mImageList.size());
                    mTextPageIndicator.setText(imagePageString);
                    mCirclePageIndicator.setVisibility(View.GONE);
                } else if (mImageList.size() > 1) {
                    mCirclePageIndicator.setVisibility(View.VISIBLE);
                } else {
                    mCirclePageIndicator.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Chooses one of three layouts from the current price model. A promotion shows the original
     * price with up to three promotion labels. A sale with a regular price shows a struck-through
     * regular price and a coloured sale price. Otherwise the original price is shown in grey, or
     * for in-store items a price-not-available note.
     */
    private void setPriceView() {

        if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getPromotion())) {
            //Display the Promotion in Price like
            // $30 | $14 | Spend xxx get yyyy
            if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getOriginalPrice())) {
                mTextProductSalePrice.setText(mCurrentPriceDisplayModelItem.getOriginalPrice());
                mTextProductSalePrice.setVisibility(View.VISIBLE);
                mTextProductSalePrice.setTextColor(getResources().getColor(R.color.dark_black));

                // Labels come from "|"-separated parts: "A|B" fills two labels and "A|B|C" fills
                // three. A trailing pipe such as "A|" splits to one part, so no label is updated.
                if (mCurrentPriceDisplayModelItem.getPromotion().contains("|")) {
                    String[] splitArray = mCurrentPriceDisplayModelItem.getPromotion().split("\\|");
                    if (splitArray != null) {
                        if (splitArray.length > 1) {
                            mTextProductPromotionLabel1.setText(splitArray[0]);
                            mTextProductPromotionLabel1.setVisibility(View.VISIBLE);
                            mTextProductPromotionLabel2.setText(splitArray[1]);
                            mTextProductPromotionLabel2.setVisibility(View.VISIBLE);
                            mTextProductPromotionLabel3.setVisibility(View.GONE);
                        }
                        if (splitArray.length > 2) {
                            mTextProductPromotionLabel3.setText(splitArray[2]);
                            mTextProductPromotionLabel3.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mTextProductPromotionLabel1.setText(mCurrentPriceDisplayModelItem.getPromotion());
                    mTextProductPromotionLabel1.setVisibility(View.VISIBLE);
                    mTextProductPromotionLabel2.setVisibility(View.GONE);
                    mTextProductPromotionLabel3.setVisibility(View.GONE);
                }
            }

        } else if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getSalePrice())) {//Display with the Regular price and Sale Price
            if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getRegularPrice())) {
                mTextProductRegularPrice.setVisibility(View.VISIBLE);
                mTextProductSalePrice.setVisibility(View.VISIBLE);
                mTextProductRegularPrice.setText(mCurrentPriceDisplayModelItem.getRegularPrice());
                mTextProductRegularPrice.setPaintFlags(mTextProductRegularPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                mTextProductSalePrice.setText(mCurrentPriceDisplayModelItem.getSalePrice());

                if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getSaleLabel())) {
                    mTextProductSaleLabel.setText(mCurrentPriceDisplayModelItem.getSaleLabel());
                } else {
                    // With no sale label, a sale text containing the add-to-bag phrase is enlarged
                    // to size 20 and loses the strike-through just applied to the regular price.
                    if(mCurrentPriceDisplayModelItem.getSalePrice().contains(ADD_TO_BAG_STR)) {
                        mTextProductSalePrice.setTextSize(20);
                        mTextProductRegularPrice.setPaintFlags(mTextProductRegularPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                    }
                }
                // The sale price is black when the model asks for it, otherwise it uses the
                // model's colour.
                if (mCurrentPriceDisplayModelItem.isBlackSalePrice()) {
                    mTextProductSalePrice.setTextColor(getResources().getColor(R.color.black));
                } else {
                    mTextProductSalePrice.setTextColor(mCurrentPriceDisplayModelItem.getSalePriceColor());
                }
                hidePromotionView();
            }
        } else {
            //Only the Regular Price string is provided.
            if (!TextUtils.isEmpty(mCurrentPriceDisplayModelItem.getOriginalPrice())) {
                mTextProductSalePrice.setText(mCurrentPriceDisplayModelItem.getOriginalPrice());
                mTextProductSalePrice.setTextColor(getResources().getColor(R.color.pdp_grey_original_price));
                mTextProductSalePrice.setVisibility(View.VISIBLE);
                mTextProductSaleLabel.setVisibility(View.GONE);
                mTextProductRegularPrice.setVisibility(View.GONE);
            } else if (mIsComingFromInStore) {
                mTextPriceIsNotAvailable.setVisibility(View.VISIBLE);
            }
            hidePromotionView();
        }
    }

    /**
     * Caches the product-level regular and sale/clearance prices and attaches a SKU price summary
     * before drawing; a null model leaves the views untouched.
     */
    private void setProductLevelPriceView(@Nullable PriceInfo priceModelRetrieved) {
        if (priceModelRetrieved != null) {
            mProductLevelSaleClearacePrice =priceModelRetrieved.getSaleClearancePrice();
            mProductLevelRegularOriginalPrice = priceModelRetrieved.getRegularPrice();
            if (mProduct != null && mProduct.getSKUS() != null && !mProduct.getSKUS().isEmpty()) {
                priceModelRetrieved.setSkuPrice(UtilityMethods.getSkuPriceSummary(mProduct.getSKUS()));
            }
            setPriceView();
        }
    }

    private void setProductTitle() {
        String title = mProduct.getProductTitle();
        if (title != null) {
            mTextProductTitle.setText(Html.fromHtml(title));
        }
    }

    /**
     * Applies product-level pricing on collection screens only. When the product has a
     * special-event price summary, a calculator compares the current price with it, and a valid
     * offer fills the upcoming-price layout with its label, price, start text and colours.
     */
    private void setProductTopLevelPricing() {
        if (mProduct != null && mIsCollectionScreen) {
            setCurrentPriceDisplayModelForProductLevel(false);

            if (mProduct != null && mProduct.getSpecialEventPriceSummary() != null) {
                SkuPricingCalculator bundledSkuPricingCalculator = PricingFactory.getInstance().getCalculator(3, mIsComingFromInStore);
                if (bundledSkuPricingCalculator != null) {
                    // The calculator receives the current price first and the special-event
                    // summary second.
                    List priceList = new ArrayList<>();
                    priceList.add(mProduct.getPrice());
                    priceList.add(mProduct.getSpecialEventPriceSummary());

                    SpecialOffer specialOffer = bundledSkuPricingCalculator.getSpecialOffer(priceList);
                    if (specialOffer != null && specialOffer.isValid()) {
                        AppLogger.logDebug(TAG, "Special Offer is Valid true");
                        mUpcomingPriceLayout.setVisibility(View.VISIBLE);
                        mUpcomingPriceLayout.setBackgroundColor(specialOffer.getBackgroundColor());
                        mBlackFridayPriceLabel.setText(specialOffer.getLabel());
                        mBlackFridayPriceLabel.setTextColor(specialOffer.getLabelColor());
                        mBlackFridayPrice.setText(specialOffer.getPrice());
                        mBlackFridayPrice.setTextColor(specialOffer.getPriceColor());
                        mBlackFridaySaleStartText.setText(specialOffer.getSaleStartText());
                        mBlackFridaySaleStartText.setTextColor(specialOffer.getSaleStartTextColor());
                    } else {
                        AppLogger.logDebug(TAG, "Special Offer is Valid: false");
                    }

                }
            }
        }
    }

    /**
     * Shows the first surcharge as the surcharge resource text followed by " $" and the value,
     * e.g. value 5 gives "<text> $5"; without a surcharge the line stays hidden.
     */
    private void setShippingSurchrage() {
        if (mProduct != null && mProduct.getSurcharges() != null && mProduct.getSurcharges().size() > 0 && mProduct.getSurcharges().get(0) != null) {
            mTextProductShippingSurcharge.setVisibility(View.VISIBLE);
            final String shippingSurcharage = getString(R.string.shipping_surcharge) + " $" + ((ProductDetailVO.Payload.Product.Surcharge) mProduct.getSurcharges().get(0)).getValue();
            mTextProductShippingSurcharge.setText(shippingSurcharage);
        }
    }

    /**
     * Inflates a badge and inserts it at index 0 of the bottom badge area, so a later call places
     * its badge before earlier ones. Every call adds a new view.
     */
    private void setupPDPBadges(int pos) {
        View header = getFragmentView().findViewById(R.id.productDetails_headerView);
        if (header != null) {
            //Display badge in the bottom area of the PDP
            LinearLayout viewBadgeAreaBottom = (LinearLayout) header.findViewById(R.id.view_badge_area_bottom);
            LayoutInflater layoutInflater = LayoutInflater.from(viewBadgeAreaBottom.getContext());
            View personalisedItemLayout = layoutInflater.inflate(R.layout.product_row_tv_badge_item, null);
            TextView personalisedText = (TextView) personalisedItemLayout.findViewById(R.id.personalised_item_tv);
            if (personalisedText != null) {
                loadPersonalisedBadgeInView(personalisedText, pos);
                viewBadgeAreaBottom.addView(personalisedItemLayout, 0);
                viewBadgeAreaBottom.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showEarlyBirdBanner() {
        displayEarlyBannerView();
    }

    /**
     * The banner shows only outside in-store flows, with the feature on, the stored PDP value
     * equal to 3, and no store chosen for an edited bag item; it is also hidden while the
     * non-eligible banner is visible. A stored 2 becomes 3 after this check, so the banner appears
     * on the next call, such as the next resume.
     */
    private void showFreeShippingBanner() {
        if (!mIsComingFromInStore && UtilityMethods.isFreeShippingBannerEnabled() &&
                MelvivexPhoneApplication.getInstance().getMelvivexPref().getShowFreeShippingToastPDP() == 3 &&
                !mIsComingFromShoppingBagNBopusSelected) {
            if (mIBNonEligibleLayout != null && mIBNonEligibleLayout.getVisibility() != View.GONE) {
                freeShippingLayout.setVisibility(View.GONE);
            } else {
                freeShippingLayout.setVisibility(View.VISIBLE);
            }
        } else

        {
            freeShippingLayout.setVisibility(View.GONE);
        }

        if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getShowFreeShippingToastPDP() == 2) {
            MelvivexPhoneApplication.getInstance().getMelvivexPref().setShowFreeShippingToastPDP(3);
        }
    }

    /**
     * Pauses whichever early-bird timer the V2 flag selected; paired with the start in onResume.
     */
    private void stopEarlyBirdTimer() {
        if (UtilityMethods.isEarlyBirdEnabled()) {
            if (mIsFeaturePDPV2Enabled) {
                mEBBannerV2PDPView.pauseTimerDate();
            } else {
                mEBBannerV1PDPView.pauseTimerDate();
            }
        }
    }

    /**
     * Runs after prices arrive. It takes the latest ProductDetailsData from the host, refreshes
     * images from it (or, for a V2 collection without SKUs, the carousel), then applies pricing.
     * In-store collections hide both price lines, in-store products price the selected SKU, and
     * other collections use top-level pricing. A single product outside the in-store path gets no
     * pricing here.
     */
    private void updateProductHeaderOncePriceReceived() {
        List<ProductDetailVO.Payload.Product.SKU> skuList = mProduct.getSKUS();
        this.mProductDetailsData = ((ProductDetailsHost) getActivity()).getProductDetailsData();

        if (skuList != null && skuList.size() > 0) {
            setImagesFromMaps();
        } else if (mIsFeaturePDPV2Enabled && mIsCollectionScreen) {
            setCarouselData();
        }

        if (mIsComingFromInStore && MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().isFeatureInStoreEnabled()) {

            if (mIsCollectionScreen) {
                mTextProductSalePrice.setVisibility(View.GONE);
                mTextProductRegularPrice.setVisibility(View.GONE);
            } else {

                if (mSelSkuObj != null) {
                    setSkuLevelPricing(mSelSkuObj);
                }
            }

        } else if (mIsCollectionScreen) {
            setProductTopLevelPricing();

        }

    }

    /**
     * Adds "$" in front when the text has a pipe and its first part lacks one: "10|$20" becomes
     * "$10|$20", while "10.00" and "|5" come back unchanged. Empty text, or text already starting
     * with "$" after trimming, returns null, so callers must handle null.
     */
    @Nullable
    protected String addDollarIfMissing(@NonNull final String priceString) {
        String updatedString = null;
        if (!TextUtils.isEmpty(priceString) && !priceString.trim().startsWith(mDollar)) {
            final String[] strings = priceString.split("\\|");
            if (strings.length <= 1 || TextUtils.isEmpty(strings[0])) {
                updatedString = priceString;
            } else if (!strings[0].trim().startsWith(mDollar)) {
                updatedString = mDollar + priceString;
            }
        }

        return updatedString;
    }


    /**
     * Shows the personalised cash banner from a wallet response. With current items, it totals the
     * cash items; a non-zero total is formatted into the server message, and the link opens a
     * detail dialog with the item list. A zero total hides the banner. A null or empty response
     * leaves the banner alone, and the progress bar ends hidden in every case.
     */
    public void attachKCRewardUI(final WalletResponseUpdate response) {
        mkcPODBannerLL = (LinearLayout) getFragmentView().findViewById(R.id.id_kc_pod_layout_ll);
        mkcProgressBar = (ProgressBar) getFragmentView().findViewById(R.id.preview_progress);
        if (response != null && response.getCurrentItems() != null && response.getCurrentItems().size() > 0) {
            final List kcPOdDataList = MemberUtil.getMelvivexCashItems(response.getCurrentItems());
            float personalisedAmount = MemberUtil.getTotalMelvivexCash(kcPOdDataList);

            if (personalisedAmount != 0) {
                mkcProgressBar.setVisibility(View.VISIBLE);
                String finalAmount = "$" + DateUtil.formatAmount(personalisedAmount);
                String finalMsg = String.format(ServerMessagesVO.getProperties().getPdpMelvivexCashPersonalisedBanner(), finalAmount);
                final TextView kcPODCustomerBannerTV = (TextView) getFragmentView().findViewById(R.id.tv_kc_customer_pod_banner);
                final TextView vwkcMoreLinkTV = (TextView) getFragmentView().findViewById(R.id.tv_kc_detail_link);
                kcPODCustomerBannerTV.setText(finalMsg);
                mkcPODBannerLL.setVisibility(View.VISIBLE);
                vwkcMoreLinkTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (response.getCurrentItems() != null) {
                            final KohlCashPersonalisedDetailsFragment kcPODDetailsFragment = new KohlCashPersonalisedDetailsFragment();
                            final Bundle bundle = new Bundle();
                            // The list is passed as a Serializable argument so the detail dialog
                            // can rebuild it.
                            bundle.putSerializable("KCPODDATA", (Serializable) kcPOdDataList);
                            kcPODDetailsFragment.setArguments(bundle);
                            kcPODDetailsFragment.show(mContext.getFragmentManager(), KohlCashPersonalisedDetailsFragment.class.getName());
                        } else
                            UtilityMethods.showToast(getActivity(), getResources().getString(R.string.kc_erro_msg), 0);

                    }
                });
            } else
                mkcPODBannerLL.setVisibility(View.GONE);
        }
        mkcProgressBar.setVisibility(View.GONE);

        AppLogger.logDebug(LogTags.WALLET, "IWalletTokenAndDataListener : onSuccess() END");

    }

    /**
     * Builds one browse page item as "[title|webID|skuCode|yourPrice|True or
     * False|salePrice|availability]", using the first SKU. Your price is the SKU's positive
     * your-price value, or else the regular price, and the minimum purchase-with-purchase price
     * replaces both. "True" means a sale price exists. For example, regular "40", no sale and your
     * price 0 give "...|40|False|...".
     */
    @NonNull
    protected String buildPageItemForSignal(@NonNull ProductDetailVO.Payload.Product product) {
        final StringBuilder productBuilder = new StringBuilder();
        productBuilder.append("[");

        String regularPrice = PriceFormatter.getRegularPrice(getSkuPrice(product));
        String salePrice = PriceFormatter.getSalePrice(getSkuPrice(product));
        String yourPrice = (getSkuPrice(product) == null || getSkuPrice(product).getYourPriceInfo() == null || getSkuPrice(product).getYourPriceInfo().getYourPrice() <= 0)
                ? regularPrice :
                String.valueOf(getSkuPrice(product).getYourPriceInfo().getYourPrice());
        productBuilder.append(GiftCartHelper.formatValue(product.getProductTitle())).append("|");
        productBuilder.append(GiftCartHelper.formatValue(product.getWebID())).append("|");

        String skuCode = product.getSKUS() == null || product.getSKUS().isEmpty() ? null : product.getSKUS().get(0).getSkuCode();
        productBuilder.append(GiftCartHelper.formatValue(skuCode)).append("|");

        if (!TextUtils.isEmpty(pwpOfferMinPrice)) {
            yourPrice = pwpOfferMinPrice;
        }
        productBuilder.append(GiftCartHelper.formatValue(yourPrice)).append("|");
        productBuilder.append(salePrice != null ? "True" : "False").append("|");
        productBuilder.append(GiftCartHelper.formatValue(salePrice)).append("|");
        productBuilder.append(getAvailabilityStatus(product));
        productBuilder.append("]");

        return productBuilder.toString();
    }

    /**
     * Gate for the first page view once price and cash results are in. It does nothing on the
     * edit-item screen or without a product. An in-store single product sends the in-store view on
     * every call. Otherwise the host must be the current activity, and earlier sends or a pending
     * cash call stop it, unless a required size is still unselected.
     */
    public void callOmnitureAfterPriceAndKcResponse() {
        if (getActivity() instanceof EditItemActivity || mProduct == null) {
            //Skip analytics call after edit item call
            return;
        }
        if (!mIsCollectionScreen && mIsComingFromInStore) {
            buildAnalyticsDataForInstore();
            mAnalyticsSentOnce = true;
        } else {
            if (getActivity() == null || MelvivexPhoneApplication.getInstance().getCurrentActivity() == null || MelvivexPhoneApplication.getInstance().getCurrentActivity() != getActivity())
                return;

            boolean isSizeSelectionRequired = false;
            if (this instanceof ProductDetailsDecorator) {
                ProductDetailsDecorator productDetailsDecorator = (ProductDetailsDecorator) this;
                if (productDetailsDecorator.isSizeRequired() && productDetailsDecorator.getSelectedSize() == null)
                    isSizeSelectionRequired = true;
            }

            // A missing required size skips this early return, but sendAnalyticsOnLoad still
            // refuses once mAnalyticsSentOnce is set.
            if (!isSizeSelectionRequired && (mAnalyticsSentOnce || isPpcDoneSendingAnalytics || isKcCallActiveForPilotUser))
                return;

            // Marked before the send so canMakeOmnitureCall sees the price step as done;
            // collection screens set the flag but send nothing here.
            isPpcDoneSendingAnalytics = true;
            if (!mIsCollectionScreen)
                sendAnalyticsOnLoad();

        }

    }

    /**
     * True only with an attached activity and no page view sent yet, and then only if the price
     * step is done (or the your-price feature is off), or the screen is a collection, a qualifying
     * return visit, an edit-cart screen or a boosted product.
     */
    public boolean canMakeOmnitureCall() {
        boolean isYourPriceEnabled = MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeatureYourPriceEnabled();
        boolean isDoneForPPCAndFullFillment = !isYourPriceEnabled || isPpcDoneSendingAnalytics;
        boolean isActivityNull = getActivity() == null;


        if (!isActivityNull && !mAnalyticsSentOnce) {
            if (isDoneForPPCAndFullFillment || mIsCollectionScreen || isExtraOmnitureCase || isEditCartScreen || isBoostedProduct)
                return true;
        }
        return false;
    }

    /**
     * Draws the static header and then calls the hook, in that order, so the hook can rely on the
     * header views being filled.
     */
    public void displayProductStaticDetails() {
        setProductDetailsHeader();
        showOtherPDPSpecificDetails();
    }

    /**
     * Chooses between the partner's membership banner and its plain banner for partnership
     * products. A logged-in shopper who is neither a member nor coming from OTP sees the
     * membership banner with verify or join text, and tapping it sends analytics and opens
     * membership; every other partner case shows the plain banner. Non-partner products change
     * nothing.
     */
    protected void displaySephoraBanner(boolean isComingFromOtp) {
        View pdpHeaderView = getFragmentView().findViewById(R.id.productDetails_headerView);
        if (pdpHeaderView != null) {
            View sephoraBannerLayout = pdpHeaderView.findViewById(R.id.id_sephora_banner_layout);
            View biBannerLayout = sephoraBannerLayout.findViewById(R.id.bi_sephora_banner_layout);
            View sephoraOrgBanner = sephoraBannerLayout.findViewById(R.id.sephora_header_banner);

            boolean isLoggedIn = AppPreferenceHelper.getInstance(MelvivexPhoneApplication.getInstance()).isLoggedIn();

            if (isLoggedIn && !(mProduct == null || TextUtils.isEmpty(mProduct.getPartnership())) && PartnershipRules.isSephoraProduct(mProduct.getPartnership())) {
                // Members, and calls made after OTP, skip the membership banner and fall through
                // to the plain banner below.
                if (PartnershipRules.isBeautyInsiderMember() || isComingFromOtp) {

                } else {
                    sephoraBannerLayout.setVisibility(View.VISIBLE);
                    biBannerLayout.setVisibility(View.VISIBLE);
                    sephoraOrgBanner.setVisibility(View.GONE);

                    TextView bannerText = pdpHeaderView.findViewById(R.id.id_bi_banner_msg);
                    if (PartnershipRules.isVerificationPending()) {
                        bannerText.setText(R.string.pdp_sephora_verify_msg);
                    } else if (PartnershipRules.canJoinBeautyInsider()) {
                        bannerText.setText(R.string.pdp_sephora_join_msg);
                    }

                    biBannerLayout.setClickable(true);
                    biBannerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnalyticsHelper.sendKPAnalyticsForSephoraBIBannerClick(pageType, siteSection);
                            PartnershipRules.openBeautyInsider(getActivity());
                        }
                    });
                    return;
                }
            }

            if (!(mProduct == null || TextUtils.isEmpty(mProduct.getPartnership())) && PartnershipRules.isSephoraProduct(mProduct.getPartnership())) {
                sephoraBannerLayout.setVisibility(View.VISIBLE);
                biBannerLayout.setVisibility(View.GONE);
                sephoraOrgBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds ";<webID>;;;;evar16=y" (or "n"), and only for email-linked visits adds
     * "|evar74=<regular>_<promotion>"; without a web ID only that evar74 part can appear.
     */
    @NonNull
    public String getProductStringOmniture() {
        StringBuilder productString = new StringBuilder();
        String isInventoryAvailableOnOnline = UtilityMethods.isAvailableOnline(mProduct, getActivity()) ? "y" : "n";

        String productId = mProduct.getWebID();
        if (productId != null) {
            productString.append(";").append(productId).append(";;;;").append("evar16=").append(isInventoryAvailableOnOnline);
        }
        if (mProduct.getPrice() != null && mIsFromIBMail) {
            productString.append("|evar74=").append(mProduct.getPrice().getRegularPrice()).append("_").append(mProduct.getPrice().getPromotion());
        }

        return productString.toString();
    }

    public String getSkuCode() {
        return mSkuCode;
    }

    @Nullable
    public String getUpcCode() {
        return mUpcCode;
    }

    @Nullable
    public String getWebId() {
        return mWebID;
    }

    /**
     * Reads the launch arguments into fields before any product or price handling. The V2 flag is
     * read first because the header setup depends on it. The cast to BaseActivityWithoutSlider
     * requires that host type. The browse event fires here only if the collection flag is already
     * set.
     */
    @Override
    protected void initializeAttributes() {
        Bundle args = getArguments();
        this.mContext = getActivity();

        mIsFeaturePDPV2Enabled = WalletSettings.isPdpV2Enabled();
        if (args != null) {
            mCollectionId = args.getString("Collection_id");
            mWebID = args.getString("key_category_id");
            mIsSponsoredProduct = args.getBoolean("EXTRA_KEY_IS_SPONSORED_PRODUCT", false);
            mSponsoredItemSkuCode = args.getString("EXTRA_KEY_SKU_SPONSORED_PRODUCT", "");
            this.mSearchParameters = (SearchParameters) args.getSerializable("SearchParameters");
            mSkuCode = CheckoutLayoutBinder.getSkuCode(args);
            mUpcCode = args.getString("key_upc_code");
            mIsComingFromInStore = CheckoutLayoutBinder.isComingFromInStore(args);
            mIsSkuSel = args.getBoolean("key_is_sku_sel_default");
            mScan = args.getBoolean("INTENT_FROM_SCAN");
            isBoostedProduct = args.getBoolean("is_boosted_product", false);
            pwpOfferMinPrice = args.getString("PwpOfferPrice");
            mIsFromSearchRedirect = args.getBoolean("EXTRA_KEY_IS_SEARCH_REDIRECT", false);
            // The SKU code is kept only when the caller marked it as preselected.
            if (mIsSkuSel) {
                mSelSkuStr = args.getString("key_sel_sku");
            }

            if (args.containsKey("key_edit_shopping_bag_itemIndexs")) {
                itemIndex = args.getString("key_edit_shopping_bag_itemIndexs");
            }

            String siteSection = args.getString("SiteSection");
            if (!TextUtils.isEmpty(siteSection) && "search".equalsIgnoreCase(siteSection)) {
                mIsFromSearch = true;
            }
            // True only when the store-number key is present and non-empty.
            mIsComingFromShoppingBagNBopusSelected = args.containsKey("key_edit_shopping_bag_sku_storenum") && !TextUtils.isEmpty(args.getString("key_edit_shopping_bag_sku_storenum")) ? true : false;

            this.mActiveStore = (StoreLocatorVO.Payload.Store) args.getSerializable("extra_bopus_active_store");
            this.mActiveStoreNum = this.mActiveStore != null ? this.mActiveStore.getStoreNum() : null;

            mIsRedirect = args.getBoolean("EXTRA_KEY_IS_REDIRECTED");
            mTitleFromBundle = args.getString("EXTRA_KEY_PRODUCT_TITLE");
            mImageUrlFromBundle = args.getString("EXTRA_KEY_PRODUCT_IMAGE_URL");
            mIsFromIBMail = args.getBoolean("emailIB");
        }

        mActionBar = ((BaseActivityWithoutSlider) getActivity()).getActionBarHelper();
        mImageList = new ArrayList<>();
        if (mIsCollectionScreen) {
            sendCollectionDetailToSignal();
        }
    }

    /**
     * Inflates the rating, title and image sections into the header and looks up every header
     * view, adding the V2 or V1 variants as the flag requires. An in-store launch hides the whole
     * header. With V2 on it also obtains the view model and starts the carousel observers, so this
     * must run after initializeAttributes has read the flag.
     */
    protected void initializeHeaderViews(@NonNull final View view) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        LinearLayout initLayout = (LinearLayout) view.findViewById(R.id.llTitle);
        if (mIsComingFromInStore) {
            view.setVisibility(View.GONE);
        }
        LinearLayout ratingContainer_v2 = (LinearLayout) view.findViewById(R.id.rating_container_v2);
        LinearLayout ratingContainer_v1 = (LinearLayout) view.findViewById(R.id.rating_container_v1);
        final View productRatingLayout;
        if (mIsFeaturePDPV2Enabled) {
            productRatingLayout = layoutInflater.inflate(R.layout.product_detail_header_rating, ratingContainer_v2, false);
            ratingContainer_v2.addView(productRatingLayout);

        } else {
            productRatingLayout = layoutInflater.inflate(R.layout.product_detail_header_rating, ratingContainer_v1, false);
            ratingContainer_v1.addView(productRatingLayout);
        }
        final View productTitle = layoutInflater.inflate(R.layout.component_producttitle, initLayout, false);
        freeShippingLayout = (RelativeLayout) view.findViewById(R.id.id_base_freeshipping_banner);
        freeShippingClose = (ImageView) view.findViewById(R.id.id_freeshipping_close);
        // Closing the banner stores 1 for both the listing and the PDP free-shipping values, so
        // showFreeShippingBanner keeps it hidden until the stored value becomes 3 again.
        freeShippingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MelvivexPhoneApplication.getInstance().getMelvivexPref().setShowFreeShippingToastPMP(1);
                MelvivexPhoneApplication.getInstance().getMelvivexPref().setShowFreeShippingToastPDP(1);
                freeShippingLayout.setVisibility(View.GONE);

            }
        });
        freeShippingLayout.setVisibility(View.GONE);

        mIBNonEligibleLayout = (RelativeLayout) view.findViewById(R.id.id_noneligible_banner);
        mIBNonEligibleBanner = (TextView) view.findViewById(R.id.id_noneligible_toast_tv1);
        mIBCloseBtn = (ImageView) view.findViewById(R.id.id_ib_close);

        mIBNonEligibleLayout.setVisibility(View.GONE);

        imagesContainer = (LinearLayout) view.findViewById(R.id.id_productDetailPage_imageContainerLayout);
        mSharedImageView = (NetworkImageView) view.findViewById(R.id.id_productDetailPage_sharedImage);
        final View productImagesLayout = layoutInflater.inflate(R.layout.product_details_image, imagesContainer, false);
        // Both image layouts are inflated, but only the one the V2 flag selects is added to the
        // container.
        final View productImagesLayoutNew = layoutInflater.inflate(R.layout.product_details_image_new, imagesContainer, false);

        bindEarlyBirdView(view);

        if (mIsFeaturePDPV2Enabled) {
            mSharedImageView.setVisibility(View.GONE);
            imagesContainer.addView(productImagesLayoutNew);
        } else {
            mSharedImageView.setVisibility(View.VISIBLE);
            imagesContainer.addView(productImagesLayout);
        }
        // The pager and indicators are always looked up in the V1 layout, so they exist even when
        // that layout is not attached.
        mImageGalleryPager = (ViewPager) productImagesLayout.findViewById(R.id.product_image_view_pager);
        mCirclePageIndicator = (CirclePageIndicator) productImagesLayout.findViewById(R.id.indicator);
        mTextPageIndicator = (TextView) productImagesLayout.findViewById(R.id.text_page_indicator);

        mTextProductTitle = (TextView) view.findViewById(R.id.id_productDetails_titleTxt);
        mRatingReviewLayout = (RelativeLayout) productRatingLayout.findViewById(R.id.id_productDetails_ratingLayout);
        productTitleView = (ProductTitleView) productTitle.findViewById(R.id.product_title_view);
        mRatingReviewLayout.setVisibility(View.GONE);

        if (mIsFeaturePDPV2Enabled) {
            mTextProductTitle.setVisibility(View.GONE);
            initLayout.addView(productTitle);
            if (!TextUtils.isEmpty(mTitleFromBundle)) {
                productTitleView.setProductTitle(mTitleFromBundle);
            }
        } else {
            mTextProductTitle.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTitleFromBundle)) {
                mTextProductTitle.setText(Html.fromHtml(mTitleFromBundle));
            }
        }

        // Once the adapter reports its first image loaded, the bundle placeholder image is hidden
        // so the two do not overlap.
        mImageAdapter = new ZoomImageAdapter(getActivity(), false, false, mListItemClickListener, true);
        mImageAdapter.setImageAdapterListener(new ImageAdapterListener() {
            @Override
            public void onImageLoaded() {
                mSharedImageView.setVisibility(View.GONE);
            }
        });

        carouselView = (CarouselView) view.findViewById(R.id.caraousal_view_new);
        breadCrumbView = view.findViewById(R.id.bread_crumb_view);

        mCirclePageIndicator.setVisibility(View.GONE);

        mTextProductSalePrice = (TextView) view.findViewById(R.id.id_productDetails_salePriceTxt);
        mTextProductSaleLabel = (TextView) view.findViewById(R.id.id_productDetails_salePriceLbl);
        mTextProductPromotionLabel1 = (TextView) view.findViewById(R.id.id_productDetails_promotionLbl1);
        mTextProductPromotionLabel2 = (TextView) view.findViewById(R.id.id_productDetails_promotionLbl2);
        mTextProductPromotionLabel3 = (TextView) view.findViewById(R.id.id_productDetails_promotionLbl3);
        mTextProductRegularPrice = (TextView) view.findViewById(R.id.id_productDetails_regularPriceTxt);
        mTextPriceIsNotAvailable= (TextView) view.findViewById(R.id.id_productDetails_PriceIsNotAvailableTxt);
        mProductDetailsBox = (LinearLayout) view.findViewById(R.id.id_productDetails_layout);
        mDescription = (TextView) view.findViewById(R.id.id_productDetails_topDescription);
        mTextYourPrice = (TextView) view.findViewById(R.id.id_productDetails_yourPriceTxt);
        mYourPriceDisclaimer = (TextView) view.findViewById(R.id.id_productDetails_yourprice_disclaimer);

        mTextProductShippingSurcharge = (TextView) view.findViewById(R.id.id_productDetails_surcharge);
        mTextProductShippingSurcharge.setVisibility(View.GONE);


        //Black Friday Section
        mUpcomingPriceLayout = (LinearLayout) view.findViewById(R.id.id_blackFriday_price_layout);
        mBlackFridayPriceLabel = (TextView) view.findViewById(R.id.id_blackFriday_price_label);
        mBlackFridayPrice = (TextView) view.findViewById(R.id.id_blackFriday_price);
        mBlackFridaySaleStartText = (TextView) view.findViewById(R.id.id_blackFriday_SaleStartText);

        if (!TextUtils.isEmpty(mImageUrlFromBundle)) {
            ImageLoaderHelper.getInstance().loadImage(mImageUrlFromBundle, mSharedImageView, 0, R.drawable.pdp_error_image);
        }

        showFreeShippingBanner();

        // A purchase-with-purchase price shows as "<your price text> : $12.00" with its
        // disclaimer.
        if (!TextUtils.isEmpty(pwpOfferMinPrice)) {
            String pwpYourPrice = String.format("%s : $%s", mContext.getString(R.string.yourPrice), pwpOfferMinPrice);
            mTextYourPrice.setText(pwpYourPrice);
            mTextYourPrice.setVisibility(View.VISIBLE);
            mYourPriceDisclaimer.setVisibility(View.VISIBLE);
        }

        // Initialize the LiveData
        if (mIsFeaturePDPV2Enabled) {
            if (getActivity() instanceof ProductDetailsActivity) {
                viewModel = ViewModelProviders.of((ProductDetailsActivity) getActivity()).get(ProductDetailsViewModel.class);
            }
            // The skip-video button routes to onClick, and the dot indicator and carousel share
            // the view model so taps and swipes flow through LiveData.
            skipVideoButton = productImagesLayoutNew.findViewById(R.id.skipVideoContainer);
            skipVideoButton.setOnClickListener(this);
            DotsIndicator indicator = productImagesLayoutNew.findViewById(R.id.indicator_dots);
            indicator.setLiveDataSource(viewModel.getDotClickPosition());
            carouselView.setCarouselLiveDataSource(viewModel);
            observeComponentData();
        }
    }

    @Override
    protected void initializeController() {

    }

    /**
     * Passes the header container from the fragment layout to the header setup.
     */
    @Override
    protected void initializeViews(Bundle bundle) {
        final View view = getFragmentView();
        initializeHeaderViews(view.findViewById(R.id.productDetails_headerView));

    }

    @Override
    protected int intializaLayoutId() {
        return R.layout.product_detail_page;
    }

    /**
     * Uses the product's own delivery type, not the merged collection type.
     */
    public boolean isBopusOnlyItem() {
        return mProduct != null && mProduct.getAvailableDeliveryType() == AvailableDeliveryTypes.BOPUS_ONLY;
    }

    /**
     * Returns the first offer that has both group and item types and whose item type is "BUY" or
     * "GET" or whose group type is "GWP" or "PWP" (case-sensitive), else null.
     */
    @Nullable
    public OfferItem isOfferGwpOrPwpAvailable(@Nullable ProductDetailVO.Payload.Product product) {
        if (product != null) {
            final List<OfferItem> offers = product.getProductOffers();
            if (offers != null) {
                for (OfferItem offer : offers) {
                    final String groupType = offer.getGroupType();
                    final String itemType = offer.getItemType();
                    if (!TextUtils.isEmpty(groupType) && !TextUtils.isEmpty(itemType) && (itemType.equals("BUY") || itemType.equals("GET") || groupType.equals("GWP") || groupType.equals("PWP"))) {
                        return offer;
                    }
                }
            }
        }

        return null;
    }

    public boolean isShiOnlyItem() {
        return mProduct != null && mProduct.getAvailableDeliveryType() == AvailableDeliveryTypes.SHIP_ONLY;
    }

    /**
     * Starts the product flow only when a UPC or SKU code was passed. The product response is
     * handled at once, and the price response only if the host already has prices.
     */
    @Override
    protected void loadContent() {

        MemberUtil.initialize(getActivity());
        if (!TextUtils.isEmpty(mUpcCode) || !TextUtils.isEmpty(mSkuCode)) {
            onProductResponse();
            if (((ProductDetailsHost) getActivity()).isPriceReceived()) {
                onPriceResponse();
            }
        }
    }

    @Override
    public void onClickItem(int position) {
    }

    @Override
    public void onErrorResponse() {
    }

    /**
     * Marks the host intent as updated and sets result code 1002 before returning false.
     */
    @Override
    public boolean onBackPress() {
        Intent intent = getActivity().getIntent();
        intent.putExtra("is data updated", true);
        getActivity().setResult(1002, intent);
       return false;
    }

    /**
     * The skip button jumps to the last item, which holds the video, sends the skip action and
     * hides itself. A banner tap opens the membership activity on the OTP or link-account screen,
     * depending on the membership state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.skipVideoContainer) {
            //Click on Skip Video Button
            carouselView.getViewPager().setCurrentItem(carouselView.getItemList().size() - 1, true);
            sendAnalyticsForAltImagePanel("PDP - Play Video - Skip to Video Button");
            handleSkipButtonVisibility(-1);
        } else  if (view.getId() == R.id.id_sephora_banner_layout || view.getId() == R.id.id_bi_banner_msg) {
           //Click on Sephora Banner
            Intent biIntent = new Intent(getActivity(), BIMainActivity.class);
            if (PartnershipRules.isVerificationPending())
                biIntent.putExtra("launch_screen", "bi_otp_fragment");
             else if (PartnershipRules.canJoinBeautyInsider())
                biIntent.putExtra("launch_screen", "bi_linkaccount_fragment");
            startActivity(biIntent);
        }
    }

    /**
     * Registers for wallet results only when the host is ProductDetailsActivity, but the
     * search-return registration casts without a check, so the host must be that class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ProductDetailsActivity) {
            ((ProductDetailsActivity) getActivity()).setWalletDetailsResponseListener(this);
        }
        ((ProductDetailsActivity) getActivity()).setReturnFromSearch(this);
    }

    /**
     * Releases the shared video player before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        VideoPlayerManager.Companion.releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopEarlyBirdTimer();
    }


    /**
     * Handles prices, in order: draws a collection's deferred static details, picks the in-store
     * SKU, and passes a UPC-matched SKU code to the hook. It then updates the header. For pilot
     * members with a cash-eligible product and cash enabled, it starts the cash request and leaves
     * the price views to its callbacks; otherwise it shows them now. The analytics gate runs last.
     */
    @Override
    public void onPriceResponse() {
        mIsPriceReceived = true;
        if (this.mProduct != null) {
            if (mIsCollectionScreen) {
                displayProductStaticDetails();
            }
            if (mIsComingFromInStore) {
                if (mProduct != null && mProduct.getSKUS() != null && !mProduct.getSKUS().isEmpty()) {
                    if (!TextUtils.isEmpty(mSelSkuStr) && mIsSkuSel) {
                        mSelSkuObj = new SkuLookupHelper().findSkuByCode(mSelSkuStr, mProduct);
                    } else {
                        mSelSkuObj = mProduct.getSKUS().get(0);
                    }
                }
            }

            // A UPC is resolved to its SKU and the code is given to updateUPCSkuCode; when no SKU
            // matches, the hook is not called.
            if (!TextUtils.isEmpty(mUpcCode)) {
                if (mProduct != null && mProduct.getSKUS() != null && !mProduct.getSKUS().isEmpty()) {
                    final SkuLookupHelper skuLookupHelper = new SkuLookupHelper();
                    ProductDetailVO.Payload.Product.SKU matchingSku = skuLookupHelper.findSkuByUpc(mUpcCode, mProduct);
                    if (matchingSku != null) {
                        updateUPCSkuCode(matchingSku.getSkuCode());
                    }
                }

            }

            //Update Header
            updateProductHeaderOncePriceReceived();
            if (!MelvivexPhoneApplication.getInstance().getMelvivexPref().isPilotMember()) {
                showViewsOncePriceResponseReceived();
            } else {
                if (mProduct != null && mProduct.isKcEligible() && MemberUtil.isMelvivexCashEnabled()) {
                    // Set before the request so the analytics gate waits for the cash callback.
                    isKcCallActiveForPilotUser = true;
                    callProductMelvivexCashAPI();
                } else {
                    showViewsOncePriceResponseReceived();
                }
            }
            callOmnitureAfterPriceAndKcResponse();
        }
    }

    /**
     * Empty in this class; an override can react to the SKU code found for a scanned UPC.
     */
    protected void updateUPCSkuCode(String skuCode) {
    }

    /**
     * Empty in this class; called once prices, and for pilot members the cash result, are handled,
     * so an override can draw the price-dependent views.
     */
    protected void showViewsOncePriceResponseReceived() {

    }

    /**
     * Empty in this class; called right after the static header is drawn.
     */
    protected void showOtherPDPSpecificDetails() {

    }

    /**
     * Clears the pending-cash flag first so the analytics gate can send, then shows the price
     * views without cash data.
     */
    @Override
    public void onProductMelvivexCashFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        isKcCallActiveForPilotUser = false;
        callOmnitureAfterPriceAndKcResponse();
        showViewsOncePriceResponseReceived();
    }

    /**
     * Clears the pending-cash flag first so the analytics gate can send, then passes the response
     * on to be shown.
     */
    @Override
    public void onProductMelvivexCashSuccess(ProductMelvivexCashVO response) {
        isKcCallActiveForPilotUser = false;
        callOmnitureAfterPriceAndKcResponse();
        notifyViewOnSuccess(response);
    }

    /**
     * Takes the first product from the host's payload, which requires a ProductDetailsHost. It
     * sends an attribution content-view event when that feature is on, and marks collections. A
     * single product gets its static details now, while a collection waits for prices.
     * Personalised badges follow: one per icon containing "new", then one of best seller,
     * marketplace or top rated, in that priority.
     */
    @Override
    public void onProductResponse() {

        if (getActivity() instanceof ProductDetailsHost) {
            mProductDetailVO = ((ProductDetailsHost) getActivity()).getProductDetailsVO();
            if (mProductDetailVO != null && mProductDetailVO.getPayload() != null) {
                final List<ProductDetailVO.Payload.Product> productList = mProductDetailVO.getPayload().getproducts();
                if (productList != null && productList.size() > 0) {
                    mProduct = productList.get(0);
                    String productName = mProduct.getProductTitle();

                    // With search parameters, the attribution name is the search category name, or
                    // the search title when there is no category.
                    if (mSearchParameters != null) {
                        productName = mSearchParameters.categoryName;
                        if (productName == null) {
                            productName = mSearchParameters.title;
                        }
                    }

                    if (mProduct != null) {
                        final ProductPriceVO.Price price = mProduct.getPrice();
                        final ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();

                        if (price != null && config != null && config.isFeatureAppsFlyerEnabled()) {
                            final HashMap<String, Object> mContentViewEvent = AppsFlyerAnalyticsHelper.getAppsFlyerContentViewAnalyticsMap(String.valueOf(price.getAppsFlyerPrice()), productName, mProduct.getWebID(), mProduct.getProductTitle());
                            MelvivexPhoneApplication.getInstance().getAttributionEventManager().trackEvent(AttributionEvent.EVENT_CONTENT_VIEW, mContentViewEvent, (MelvivexPhoneApplication) MelvivexPhoneApplication.getInstance());

                        }

                        if (mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {
                            mIsCollectionScreen = true;
                        }
                    }
                }
            }
        }

        // Collections skip this because onPriceResponse draws their details once prices are known.
        if (!mIsCollectionScreen) {
            displayProductStaticDetails();
        }

        if (mProduct != null && MelvivexPhoneApplication.getInstance().getConfig().isFeaturePersonalisedPDPBannerEnabled()) {

            if (mProduct != null && mProduct.getValueAddedIcons() != null) {
                for (int inx = 0; inx < mProduct.getValueAddedIcons().size(); inx++) {
                    if (((String) mProduct.getValueAddedIcons().get(inx)).toLowerCase().contains("new")) {
                        setupPDPBadges(2);
                    }
                }
            }

            if (mProduct.isBestSeller()) {
                setupPDPBadges(1);
            } else if (mProduct != null && !TextUtils.isEmpty(mProduct.getPartnership()) && PartnershipRules.isMarketplaceProduct(mProduct.getPartnership())) {
                setupPDPBadges(3);
            } else if (mProduct.isTopRated()) {
                setupPDPBadges(0);
            }
        }

    }

    /**
     * Restarts the early-bird timer paused in onPause and rechecks the free-shipping banner, whose
     * stored value may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        showEarlyBirdBanner();
        showFreeShippingBanner();
    }

    @Override
    public void onReturnedFromSearch() {
        mIsComingFromSearch = true;
    }

    /**
     * On a return to an already-reported product, an in-store single product sends its in-store
     * view again. Otherwise the repeat is allowed only when the current screen is not a scan,
     * scan-help or search-shadow activity and the user did not just come back from search. That
     * path sets isExtraOmnitureCase and asks for a load call for a single product.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (mAnalyticsSentOnce && !(getActivity() instanceof EditItemActivity) && mProduct != null) {
            if (!mIsCollectionScreen && mIsComingFromInStore) {
                buildAnalyticsDataForInstore();
            } else if (getActivity() != null && MelvivexPhoneApplication.getInstance().getCurrentActivity() != null) {
                if (!(MelvivexPhoneApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(MelvivexScanActivity.class.getSimpleName())) &&
                        !(MelvivexPhoneApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(ScanActivity.class.getSimpleName())) &&
                        !(MelvivexPhoneApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(ScanHelpActivity.class.getSimpleName())) &&
                        !(MelvivexPhoneApplication.getInstance().getCurrentActivity().getClass().getSimpleName().equals(SearchShadowActivity.class.getSimpleName())) &&
                        !mIsComingFromSearch) {
                    isExtraOmnitureCase = true;
                    if (!mIsCollectionScreen)
                        sendAnalyticsOnLoad();
                }
            }
        }
        // Cleared on every start so the search-return suppression lasts only one start.
        mIsComingFromSearch = false;
    }

    /**
     * Stops carousel video playback when the fragment leaves the screen; onDestroy releases the
     * player.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (carouselView != null && carouselView.getViewPager().getAdapter() != null && carouselView.getViewPager().getAdapter() instanceof CarouselPagerAdapter && ((CarouselPagerAdapter) carouselView.getViewPager().getAdapter()).getVideoController().getPlayer() != null) {
            ((CarouselPagerAdapter) carouselView.getViewPager().getAdapter()).getVideoController().getPlayer().stop();
        }
    }

    /**
     * Sends one carousel or info action named by the label: alt-image views, swipes and panels,
     * skip and auto play, halfway and complete video, product information, return policy or
     * rebate. The video name is the last video's name, or the page name when there is none. An
     * unknown label sends only the product, page and site-section keys with an empty action name.
     */
    public void sendAnalyticsForAltImagePanel(String fromScreen) {
        final HashMap<String, String> omni_params = new HashMap<>();
        StringBuilder productString = new StringBuilder();
        String productVideoName = null;
        if (mProduct != null) {
            List<ProductDetailVO.Payload.Product.Video> videoList = mProduct.getVideos();
            if (videoList != null) {
                for (ProductDetailVO.Payload.Product.Video video : videoList) {
                    productVideoName = video.getName();
                }
            }
        }

        String screenNameWithoutPrefix = "";
        String skuCodeProd = mWebID;
        String collectionId = mCollectionId;
        String sectionValueInSiteSection = "pdp";
        if (mIsCollectionScreen) {
            if (mProduct != null && !TextUtils.isEmpty(mProduct.getWebID())) {
                collectionId = mProduct.getWebID();
                sectionValueInSiteSection = "collection";
            }
        }

        if (getArguments() != null && getArguments().getString("Collection_id") != null) {
            collectionId = getArguments().getString("Collection_id");
        }

        // The loop runs once with i = 1; unlike sendAnalytics, no child web ID is looked up here.
        for (int i = 1; i <= 1; i++) {
            if (skuCodeProd != null) {
                if (collectionId != null) {
                    screenNameWithoutPrefix = ScreenNames.COLLECTION.getTrackStateWithoutPrefix() + " (" + collectionId + ") " + Html.fromHtml(mProduct.getProductTitle());

                    productString.append(";").append(collectionId).append(";;;;").append("evar11=").append(collectionId);
                } else {
                    if (mIsComingFromInStore) {
                        screenNameWithoutPrefix = ScreenNames.INSTORE_PDP.getTrackStateWithoutPrefix() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                    } else {
                        screenNameWithoutPrefix = ScreenNames.PDP.getTrackStateWithoutPrefix() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                    }

                    productString.append(";").append(skuCodeProd).append(";;;;");

                    productString.append("evar11=").append("not collection");
                }

                if (mIsCollectionScreen) {
                    if (i != 1)
                        productString.append(",");
                }
            }
        }
        String screenName = "";
        if (mIsCollectionScreen) {
            omni_params.put("page.type", ScreenNames.COLLECTION.getPageTypeV2());
            pageType = ScreenNames.COLLECTION.getPageTypeV2();

        } else {
            omni_params.put("page.type", ScreenNames.PDP.getPageTypeV2());
            pageType = ScreenNames.PDP.getPageTypeV2();
        }

        if (fromScreen.equalsIgnoreCase("PDP - Alt Image View - Standard Size Image Panel")) {
            omni_params.put("&&events", "event62");
            omni_params.put("actions.altImageView", "1");
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection - Alt Image View - Standard Size Image Panel");
                screenName = ScreenNames.CDP_ALT_IMAGE_PANEL.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP - Alt Image View - Standard Size Image Panel");
                screenName = ScreenNames.PDP_ALT_IMAGE_PANEL.getTrackStateWithoutPrefix();
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Play Video - Skip to Video Button")) {
            omni_params.put("&&events", "event61,event74");
            omni_params.put("actions.pdpVideoStart", "1");
            omni_params.put("actions.videoStart", "1");
            omni_params.put("a.action", "PDP - Play Video - Skip to Video Button");
            screenName = ScreenNames.PDP_SKIP_VIDEO.getTrackStateWithoutPrefix();
            if (!TextUtils.isEmpty(productVideoName)) {
                omni_params.put("video.name", productVideoName);
            } else {
                omni_params.put("video.name", screenNameWithoutPrefix);
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Alt Image View - Standard Size Swipe")) {
            omni_params.put("&&events", "event62");
            omni_params.put("actions.altImageView", "1");
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection - Alt Image View - Standard Size Swipe");
                screenName = ScreenNames.CDP_HERO_IMAGE_SWIPE.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP - Alt Image View - Standard Size Swipe");
                screenName = ScreenNames.PDP_HERO_IMAGE_SWIPE.getTrackStateWithoutPrefix();
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Alt Image View - Full Size Swipe")) {
            omni_params.put("&&events", "event62");
            omni_params.put("actions.altImageView", "1");
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection - Alt Image View - Full Size Swipe");
                screenName = ScreenNames.CDP_FULL_SIZE_HERO_IMAGE_SWIPE.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP - Alt Image View - Full Size Swipe");
                screenName = ScreenNames.PDP_FULL_SIZE_HERO_IMAGE_SWIPE.getTrackStateWithoutPrefix();
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Alt Image View - Full Size Image Panel")) {
            omni_params.put("&&events", "event62");
            omni_params.put("actions.altImageView", "1");
            if (mIsCollectionScreen) {
                omni_params.put("a.action", "Collection - Alt Image View - Full Size Image Panel");
                screenName = ScreenNames.CDP_FULL_SIZE_ALT_IMAGE_PANEL.getTrackStateWithoutPrefix();
            } else {
                omni_params.put("a.action", "PDP - Alt Image View - Full Size Image Panel");
                screenName = ScreenNames.PDP_FULL_SIZE_ALT_IMAGE_PANEL.getTrackStateWithoutPrefix();
            }
        } else if (fromScreen.equalsIgnoreCase("Product Information Click")) {
            omni_params.put("a.action", "Product Information Click");
            omni_params.put("product.infoInstance", "1");
            omni_params.put("product.infoSelected", "product_details-more");
            omni_params.put("page.feature", "pdp20");
            omni_params.put("app.release", UtilityMethods.getAppVersion());
            screenName = ScreenNames.PDP_PRODUCT_INFORMATION.getTrackStateWithoutPrefix();
        } else if (fromScreen.equalsIgnoreCase("Return Policy Click")) {
            omni_params.put("a.action", "Return Policy Click");
            omni_params.put("page.feature", "pdp20");
            omni_params.put("app.release", UtilityMethods.getAppVersion());
            screenName = ScreenNames.PDP_RETURN_POLICY_CLICK.getTrackStateWithoutPrefix();
        } else if (fromScreen.equalsIgnoreCase("Rebate Section Click")) {
            omni_params.put("a.action", "Product Information Click");
            omni_params.put("product.infoSelected", "rebate-more");
            omni_params.put("product.infoInstance", "1");
            omni_params.put("page.feature", "pdp20");
            omni_params.put("app.release", UtilityMethods.getAppVersion());
            screenName = ScreenNames.PDP_PRODUCT_INFORMATION.getTrackStateWithoutPrefix();
        } else if (fromScreen.equalsIgnoreCase("PDP - Play Video - Auto Play")) {
            omni_params.put("actions.pdpVideoStart", "1");
            omni_params.put("actions.videoStart", "1");
            omni_params.put("a.action", "PDP - Play Video - Auto Play");
            screenName = ScreenNames.PDP_AUTO_PLAY_VIDEO.getTrackStateWithoutPrefix();
            if (!TextUtils.isEmpty(productVideoName)) {
                omni_params.put("video.name", productVideoName);
            } else {
                omni_params.put("video.name", screenNameWithoutPrefix);
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Video Complete")) {
            omni_params.put("actions.videoFull", "1");
            omni_params.put("a.action", "PDP - Video Complete");
            screenName = ScreenNames.PDP_VIDEO_COMPLETE.getTrackStateWithoutPrefix();
            if (!TextUtils.isEmpty(productVideoName)) {
                omni_params.put("video.name", productVideoName);
            } else {
                omni_params.put("video.name", screenNameWithoutPrefix);
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Video Halfway")) {
            omni_params.put("actions.videoHalf", "1");
            omni_params.put("a.action", "PDP - Video Halfway");
            screenName = ScreenNames.PDP_VIDEO_HALFWAY.getTrackStateWithoutPrefix();
            if (!TextUtils.isEmpty(productVideoName)) {
                omni_params.put("video.name", productVideoName);
            } else {
                omni_params.put("video.name", screenNameWithoutPrefix);
            }
        } else if (fromScreen.equalsIgnoreCase("PDP - Play Video - Image Click")) {
            omni_params.put("actions.pdpVideoStart", "1");
            omni_params.put("actions.videoStart", "1");
            omni_params.put("a.action", "PDP - Play Video - Image Click");
            screenName = ScreenNames.PDP_VIDEO_PLAY_AGAIN.getTrackStateWithoutPrefix();
            if (!TextUtils.isEmpty(productVideoName)) {
                omni_params.put("video.name", productVideoName);
            } else {
                omni_params.put("video.name", screenNameWithoutPrefix);
            }

        }

        omni_params.put("&&products", productString.toString());
        // page.name carries the product's screen name, while the tracked action uses the
        // label-specific screenName.
        omni_params.put("page.name", screenNameWithoutPrefix);


        if (mScan) {
            omni_params.put("page.siteSection", "scan|" + sectionValueInSiteSection);
            siteSection = "scan|" + sectionValueInSiteSection;
        } else {
            if (getArguments() != null) {
                final String arg = getArguments().getString("SiteSection");
                if (arg != null) {
                    omni_params.put("page.siteSection", arg + "|" + sectionValueInSiteSection);
                }
            }
        }

        AnalyticsTracker.trackActionWithFlag(screenName, omni_params, false);

    }

    /**
     * Builds and sends the main page view, returning at once if canMakeOmnitureCall refuses. It
     * assembles the product string, page type and template, finding method and matrix values,
     * search or redirect details, click location, your-price data and boosted markers, then sends
     * through sendAnalyticsOnce.
     */
    public void sendAnalyticsOnLoad() {
        if (!canMakeOmnitureCall()) return;

        final HashMap<String, String> omni_params = new HashMap<>();
        String productId = mCollectionId;
        StringBuilder products = new StringBuilder();
        StringBuilder appProductIds = new StringBuilder();
        String sectionValueInSiteSection = "pdp";
        String screenName = "";
        if (mIsCollectionScreen && mProduct != null && !TextUtils.isEmpty(mProduct.getWebID())) {
            productId = mProduct.getWebID();
            sectionValueInSiteSection = "collection";
        }
        // The product id falls back from web ID to SKU code to UPC; on collection screens each
        // child's web ID replaces it inside the loop.
        String skuCodeProd = mWebID;
        if (mWebID == null) {
            skuCodeProd = mSkuCode;
            if (skuCodeProd == null) {
                skuCodeProd = mUpcCode;
            }
        }
        String deepLinkUrl = getActivity().getIntent().getStringExtra("deeplink_url");
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            omni_params.put("matrix.refineTraffic", "external>no refinement");
        }

        // The finding method starts from the "from" argument and is replaced below for scans,
        // recommendations, sponsored products, redirects and boosted products, in that order, so
        // the last one that applies wins.
        omni_params.put("product.findingMethod", getArguments().getString("from"));
        if (mScan) {
            omni_params.put("product.findingMethod", ProductFindingMethod.SCAN.toString());
            omni_params.put("search.term", "app-scan");
            omni_params.put("page.siteSection", "scan|" + sectionValueInSiteSection);
            siteSection = "scan|" + sectionValueInSiteSection;
            omni_params.put("matrix.default", "scan");
            omni_params.put("matrix.all", "scan");
            omni_params.put("matrix.refineTraffic", "scan>no refinement");
            omni_params.put("actions.internalSearch", "1");
            omni_params.put("actions.successfulScan", "1");
            omni_params.put("search.type", "app-scan");

            AnalyticsTracker.addScanData(omni_params);
        } else {
            if (getArguments() != null) {
                final String arg = getArguments().getString("SiteSection");
                if (arg != null) {
                    omni_params.put("page.siteSection", arg + "|" + sectionValueInSiteSection);
                }
            }
        }
        String lowestSalePrice = "";
        if (getArguments() != null && getArguments().getString("Collection_id") != null) {
            productId = getArguments().getString("Collection_id");
        }

        // V2 collections report every child, so the loop runs once per child; all other cases run
        // once.
        int iteratorSize = 1;
        if (mIsFeaturePDPV2Enabled && mIsCollectionScreen && mProduct != null && mProduct.getCollection() != null)
            iteratorSize = mProduct.getCollection().size();


        // The offer id carries over to later collection items that have no offers of their own
        String offerId = null;
        for (int i = 1; i <= iteratorSize; i++) {
            ProductDetailVO.Payload.Product product;
            if (mIsCollectionScreen && mProduct != null && mProduct.getCollection() != null && !mProduct.getCollection().isEmpty()) {
                product = mProduct.getCollection().get(i - 1);
                if (product != null) {
                    skuCodeProd = product.getWebID();
                    // evar74 comes from the shared current price model whenever it is set, so
                    // every child gets the same value in that case.
                    lowestSalePrice = getOmnitureVariableEvar74(mCurrentPriceDisplayModelItem, product);
                    if (product.getProductOffers() != null && !product.getProductOffers().isEmpty()) {
                        offerId = mProduct.getCollection().get(i - 1).getProductOffers().get(0).getId();
                    }
                }
            } else {
                if (mProduct != null && mProduct.getProductOffers() != null && mProduct.getProductOffers().size() > 0) {
                    offerId = mProduct.getProductOffers().get(0).getId();
                }
                product = mProduct;
                lowestSalePrice = getOmnitureVariableEvar74(mCurrentPriceDisplayModelItem, mProduct);
            }
            final String isOnline = UtilityMethods.isAvailableOnline(product, getActivity()) ? "y" : "n";
            if (skuCodeProd != null) {
                // A collection id gives ";<childWebId>;;;;evar11=<collectionId>|" under V2, or
                // ";<collectionId>;;;;evar11=<collectionId>|" under V1.
                if (productId != null) {
                    if (mIsFeaturePDPV2Enabled) {
                        screenName = ScreenNames.COLLECTION.getTrackStateWithoutPrefix() + " (" + productId + ") " + Html.fromHtml(mProduct.getProductTitle());
                        products.append(";").append(skuCodeProd).append(";;;;").append("evar11=").append(productId).append("|");

                        appProductIds.append(skuCodeProd).append(";");
                    } else {
                        screenName = ScreenNames.COLLECTION.getTrackState() + " (" + productId + ") " + Html.fromHtml(mProduct.getProductTitle());
                        products.append(";").append(productId).append(";;;;").append("evar11=").append(productId).append("|");

                        appProductIds.append(productId).append(";");
                    }

                } else {
                    if (mIsFeaturePDPV2Enabled) {
                        screenName = ScreenNames.PDP.getTrackStateWithoutPrefix() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                        products.append(";").append(skuCodeProd).append(";;;;").append("evar11=").append("not collection").append("|");

                        appProductIds.append(skuCodeProd).append(";");
                    } else {
                        screenName = ScreenNames.PDP.getTrackState() + " (" + skuCodeProd + ") " + Html.fromHtml(mProduct.getProductTitle());
                        products.append(";").append(skuCodeProd).append(";;;;");
                        appProductIds.append(skuCodeProd).append(";");
                    }

                }
                // For example, a V2 single product W1 with offer O1 and price text "19.99_40.00"
                // builds ";W1;;;;evar11=not collection|evar16=y|evar67=O1|evar74=19.99_40.00".
                products.append("evar16=").append(isOnline);

                if (offerId != null) {
                    products.append("|evar67=").append(offerId);
                }

                if (mIsFeaturePDPV2Enabled) {
                    if (!mIsCollectionScreen && !TextUtils.isEmpty(lowestSalePrice))
                        products.append("|evar74=").append(lowestSalePrice);

                    // On V2 collections only the first child carries evar74 and the evar77 from
                    // mAvailableDeliveryTypes, and children are separated by "," except after the
                    // last.
                    if (mIsCollectionScreen && i == 1) {
                        if (!TextUtils.isEmpty(lowestSalePrice))
                            products.append("|evar74=").append(lowestSalePrice);

                        if (mAvailableDeliveryTypes != null) {
                            products.append("|evar77=").append(mAvailableDeliveryTypes.toString());
                        }
                    }
                    //for Collection send multiple product string
                    if (mIsCollectionScreen && i != (iteratorSize))
                        products.append(",");
                }
            }

            AppLogger.logDebug("omni::::", products.toString());
            // Stored before this pass's trailing evar77 is appended, so the stored string lacks
            // that last segment.
            mProductStringOmniture = products.toString();

            AvailableDeliveryTypes productAvailableDeliveryType = null;
            if (!MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled()) {
                productAvailableDeliveryType = getProductAvailableDelTypes();
            } else if (this instanceof ProductDetailsDecorator) {
                productAvailableDeliveryType = mAvailableDeliveryTypes;
            }


            if (productAvailableDeliveryType != null) {
                products.append("|evar77=").append(productAvailableDeliveryType.toString());
                if (productAvailableDeliveryType == AvailableDeliveryTypes.BOPUS_ONLY)
                    omni_params.put("actions.bopusOnlyView", "1");
            }
        }

        omni_params.put("&&products", products.toString());
        // Removes the trailing ";", e.g. "W1;W2;" becomes "W1;W2".
        final String productIdStr = appProductIds.length() > 0 ? appProductIds.deleteCharAt(appProductIds.length() - 1).toString() : appProductIds.toString();
        omni_params.put("app.productId", productIdStr);
        omni_params.put("page.name", screenName);
        omni_params.put("page.name", screenName);
        omni_params.put("actions.prodView", "1");

        if (mIsFeaturePDPV2Enabled) {
            if (mIsCollectionScreen) {
                omni_params.put("page.type", ScreenNames.COLLECTION.getPageTypeV2());
                pageType = ScreenNames.COLLECTION.getPageTypeV2();
                omni_params.put("product.template", "collection20");
                omni_params.put("page.feature", "collection20");
            } else {
                omni_params.put("page.type", ScreenNames.PDP.getPageTypeV2());
                pageType = ScreenNames.PDP.getPageTypeV2();
                omni_params.put("product.template", "pdp20-standard");
                omni_params.put("page.feature", "pdp20");
                if (MelvivexPhoneApplication.getConfig().isFeatureZaldeNexEnabled()) {
                    omni_params.put("actions.tfImpression", "1");
                }
            }
            omni_params.put("app.release", UtilityMethods.getAppVersion());
        } else {
            if (mIsCollectionScreen) {
                omni_params.put("page.type", ScreenNames.COLLECTION.getPageType());
                pageType = ScreenNames.COLLECTION.getPageType();
            } else {
                omni_params.put("page.type", ScreenNames.PDP.getPageType());
                pageType = ScreenNames.PDP.getPageType();
            }
        }
        final OfferItem offerMapItem = isOfferGwpOrPwpAvailable(mProduct);
        if (offerMapItem != null) {
            omni_params.put("actions.gwppwpView", "1");
        }

        // Recommendation launches take the finding method from the EDEPFM argument and copy it
        // into the matrix values, e.g. "X" gives refineTraffic "X>no refinement".
        if (getArguments() != null && getArguments().getString("from") != null && "EDERecommendations".equals(getArguments().getString("from"))) {
            omni_params.put("product.findingMethod", getArguments().getString("EDEPFM"));
            omni_params.put("matrix.all", omni_params.get("product.findingMethod"));
            omni_params.put("matrix.default", omni_params.get("product.findingMethod"));
            omni_params.put("matrix.refineTraffic", omni_params.get("product.findingMethod") + ">no refinement");
        }

        // Sponsored launches format their finding method from a resource and the sponsored-method
        // argument, then copy it into the matrix values the same way.
        if (getArguments() != null && getArguments().getBoolean("EXTRA_KEY_IS_SPONSORED_PRODUCT", false)) {
            omni_params.put("product.findingMethod", String.format(getString(R.string.criteo_pfm), getArguments().getString("CRITEOPFM")));
            omni_params.put("matrix.all", omni_params.get("product.findingMethod"));
            omni_params.put("matrix.default", omni_params.get("product.findingMethod"));
            omni_params.put("matrix.refineTraffic", omni_params.get("product.findingMethod") + ">" + getString(R.string.no_refinement));
        }

        // Redirects from search take dimensions, matrix values, finding method and search type
        // from CatalogAnalyticsHelper; a category search with a category name sends
        // "<type>-<category>", and the site section becomes search|pdp or search|collection.
        if (mIsRedirect && mSearchParameters != null) {
            DependantVariables dependantVariables = new DependantVariables();
            dependantVariables.searchParameters = mSearchParameters;
            CatalogAnalyticsHelper catalogAnalyticsHelper = new CatalogAnalyticsHelper(dependantVariables);
            if (mSearchParameters.isSearch()) {
                omni_params.put("actions.internalSearch", "1");
            }
            omni_params.put("dimensions.names", catalogAnalyticsHelper.getDimensionsName());
            omni_params.put("dimensions.values", catalogAnalyticsHelper.getDimensionsValue());
            omni_params.put("matrix.all", catalogAnalyticsHelper.getMatrixAll());
            omni_params.put("matrix.default", catalogAnalyticsHelper.getMatrixDefault());
            omni_params.put("matrix.refineTraffic", catalogAnalyticsHelper.getMatrixRefineTraffic());
            omni_params.put("product.findingMethod", catalogAnalyticsHelper.getProductFindingMethodValue());
            omni_params.put("search.term", mSearchParameters.keyword);

            if (!TextUtils.isEmpty(catalogAnalyticsHelper.getSearchType()) && catalogAnalyticsHelper.getSearchType()
                    .equalsIgnoreCase(SearchType.SEARCH_CATEGORY.toString()) &&
                    mSearchParameters != null && !TextUtils.isEmpty(mSearchParameters.categoryName))
                omni_params.put("search.type", catalogAnalyticsHelper.getSearchType()
                        + "-" + mSearchParameters.categoryName);
            else
                omni_params.put("search.type", catalogAnalyticsHelper.getSearchType());

            if (mIsCollectionScreen) {
                omni_params.put("page.siteSection", "search|collection");
                siteSection = "search|collection";
            } else {
                omni_params.put("page.siteSection", "search|pdp");
                siteSection = "search|pdp";
            }
        }

        // A product location argument on a non-sponsored launch becomes the click location;
        // otherwise the dimensions are reset to the no-refinement text, which replaces any set by
        // the redirect block, and the location is "0".
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("key_product_location")) && !getArguments().getBoolean("EXTRA_KEY_IS_SPONSORED_PRODUCT", false))
            omni_params.put("matrix.clickLocation", getArguments().getString("key_product_location"));
        else {
            omni_params.put("dimensions.names", getString(R.string.no_refinement));
            omni_params.put("dimensions.values", getString(R.string.no_refinement));
            omni_params.put("matrix.clickLocation", "0");
        }

        if (mYourPriceHelper != null) {
            if (mYourPriceHelper.getYourPriceCount() > 0) {
                omni_params.put("actions.yourPriceView", "1");
            }

            final String customerIds = mYourPriceHelper.getCustomerIds();
            if (!TextUtils.isEmpty(customerIds)) {
                omni_params.put("app.ypCustomers", customerIds);
            }
        }

        // Boosted products add their own view marker and a finding method of "<pmp_navigation> -
        // boosted product".
        if (isBoostedProduct) {
            omni_params.put("actions.prodViewVisNavBoost", "1");
            omni_params.put("product.findingMethod", getArguments().getString("pmp_navigation") + " - boosted product");
        }

        UtilityMethods.addCommonAnalyticsData(omni_params);
        sendAnalyticsOnce(omni_params, screenName);
    }

    /**
     * Skips the send when there is no product or title; otherwise it merges the argument data and
     * marks the page view as sent before tracking, which blocks later load calls.
     */
    public void sendAnalyticsOnce(HashMap<String, String> omni_params, String screenName) {
        if (mProduct == null || TextUtils.isEmpty(mProduct.getProductTitle()))
            return;

        if (getArguments() != null) {
            AnalyticsTracker.addArgumentsData(getArguments(), omni_params);
        }

        mAnalyticsSentOnce = true;

        AnalyticsTracker.trackState(screenName, omni_params);
    }

    /**
     * Broadcasts "list_data_updated" within the app with the updated flag set.
     */
    protected void sendMessage() {
        Intent intent = new Intent("list_data_updated");
        intent.putExtra("is data updated", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Chooses the product-level calculator: calculator 3 on collection screens outside in-store,
     * none for in-store collections, and calculator 0 for single products. It then renders the
     * product's price through setProductLevelPriceView. Passing true, or having no calculator or
     * price, leaves the price views as they were.
     */
    protected void setCurrentPriceDisplayModelForProductLevel(boolean isCollection) {
        if (isCollection) {
            return;
        }
        SkuPricingCalculator productLevelPriceCalculator = null;
        if (mIsCollectionScreen) {
            if (!mIsComingFromInStore) {
                productLevelPriceCalculator = PricingFactory.getInstance().getCalculator(3, mIsComingFromInStore);
            }
        } else {
            productLevelPriceCalculator = PricingFactory.getInstance().getCalculator(0, mIsComingFromInStore);
        }
        if (productLevelPriceCalculator != null) {
            if (mProduct != null && mProduct.getPrice() != null) {
                final ProductPriceVO.Price price = mProduct.getPrice();
                PriceInfo productPriceModel = productLevelPriceCalculator.getPriceDisplayModel(price);
                mCurrentPriceDisplayModelItem = productPriceModel;
                setProductLevelPriceView(productPriceModel);
            }
        }
    }

    /**
     * Endless scrolling needs more than one item; a single image or an empty list scrolls
     * normally.
     */
    protected void setInfiniteScrolling(List<CarouselItemModel> carouselItemList) {
        if (carouselItemList != null && carouselItemList.size() > 1)
            carouselView.setEndlessScrolling(true);
        else
            carouselView.setEndlessScrolling(false);
    }

    /**
     * Draws the static header in a set order. setDescription can mark the screen as a collection,
     * so it must run before the rating section is hidden for collections and in-store items. V2
     * then adds breadcrumbs and the carousel, and V1 binds the image pager.
     */
    protected void setProductDetailsHeader() {
        if (null != mProduct) {
            setImageFromProduct();
            if (mIsFeaturePDPV2Enabled) {
                initProductTitleComponent();
            } else {
                setProductTitle();
            }

            setDescription();
            if (mIsCollectionScreen || mIsComingFromInStore)
                mRatingReviewLayout.setVisibility(View.GONE);//Don't Show Rating and review section for collection.

            setShippingSurchrage();
            displaySephoraBanner(false);
            if (mIsFeaturePDPV2Enabled) {
                initBreadCrumbs();
                setCarouselData();
            } else {
                ImagePagerBinder.bindImagePager(mImageGalleryPager, mCirclePageIndicator, mTextPageIndicator, mImageAdapter, mImageList);
            }
        }
    }

    /**
     * Prices one SKU. It first attaches the SKU's price and its first store's price, using index
     * -1 when the store has none, because the calculator reads both from the SKU. A null model
     * hides both price lines and shows the not-available note only for in-store items.
     */
    protected void setSkuLevelPricing(ProductDetailVO.Payload.Product.SKU sku) {
        mTextPriceIsNotAvailable.setVisibility(View.GONE);
        SkuPricingCalculator skuPricingCalculator = PricingFactory.getInstance().getCalculator(0, mIsComingFromInStore);
        sku.setSkuPrice(mProductDetailsData.getSkuPrice(sku));
        if (sku.getStoreInfo() != null && sku.getStoreInfo().getStores() != null && sku.getStoreInfo().getStores().size() > 0 && sku.getStoreInfo().getStores().get(0) != null) {
            Integer index = ((ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores) sku.getStoreInfo().getStores().get(0)).getStorePriceIndex();
            ((ProductDetailVO.Payload.Product.SKU.StoreInfo.Stores) sku.getStoreInfo().getStores().get(0)).setStorePrice(mProductDetailsData.getStorePrice(index == null ? -1 : index));
        }

         mCurrentPriceDisplayModelItem = skuPricingCalculator.getSkuPriceDisplayModel(sku);
        if (mCurrentPriceDisplayModelItem != null) {
            setPriceView();
        } else {
            mTextProductSalePrice.setVisibility(View.GONE);
            mTextProductRegularPrice.setVisibility(View.GONE);
            if (mIsComingFromInStore) {
                mTextPriceIsNotAvailable.setVisibility(View.VISIBLE);
            } else
                mTextPriceIsNotAvailable.setVisibility(View.GONE);
        }
    }

    /**
     * A failed scan shows a fixed alert; other failures toast the error message unless ErrorHelper
     * reports the error as one the app handles itself.
     */
    @Override
    protected void updateViewsOnFailure(Object data) {
        com.melvivex.mcommerce.opal.helper.error.Error error;
        if (data instanceof com.melvivex.mcommerce.opal.helper.error.Error) {
            if (mScan) {
                UtilityMethods.showAlertDialog(getActivity(), "Scan could not give us any result", "ok",
                        null, null);
            } else {
                error = (com.melvivex.mcommerce.opal.helper.error.Error) data;
                if (!ErrorHelper.isApplicationManagable(error)) {
                    UtilityMethods.showToast(getActivity(), error.getMessage(), 0);
                }
            }
        }
    }

    /**
     * Stores a product response and redraws static details only when mPayload holds products; a
     * personalised cash response shows the price views.
     */
    @Override
    protected void updateViewsOnSuccess(Object data) {
        if (data instanceof ProductDetailVO) {
            mProductDetailVO = (ProductDetailVO) data;
            if (mPayload != null && mPayload.getproducts() != null) {
                displayProductStaticDetails();
            }
        } else if (data instanceof ProductMelvivexCashVO) {
            showViewsOncePriceResponseReceived();
        }
    }

    /**
     * A wallet failure hides both the progress bar and the cash banner that attachKCRewardUI
     * looked up.
     */
    @Override
    public void updateWalletFailureResponse() {
        mkcProgressBar.setVisibility(View.GONE);
        mkcPODBannerLL.setVisibility(View.GONE);
    }

    /**
     * Hands a successful wallet response to attachKCRewardUI, which builds or hides the
     * personalised cash banner.
     */
    @Override
    public void updateWalletSuccessResponse(WalletResponseUpdate response) {
        attachKCRewardUI(response);
    }
}
