/*
 * Shows a screen confirming an item was added to the cart. It shows the product image and title
 * passed in the fragment arguments, an optional free-shipping line, back and checkout actions, and
 * up to two recommendation containers filled by RecommendationsComponent. loadContent relies on
 * the argument fields set in initializeAttributes and the views bound in initializeViews. Its
 * recommendations request ends in onSuccess or onError, and either callback swaps the progress
 * layout for the main content. A scroll listener reports each container as viewed once, after a
 * successful load. On start, a loyalty card banner may be added; its switch action updates the
 * preferred payment type, then loads the profile segment, and the shared progress layout is hidden
 * when those calls finish.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.MemberUtil;
import com.melvivex.mcommerce.opal.common.util.BannerUtils;
import com.melvivex.mcommerce.opal.common.util.analytics.AnalyticsTracker;
import com.melvivex.mcommerce.opal.events.recommendation.EventTracker;
import com.melvivex.mcommerce.opal.business.controller.ControllerFactory;
import com.melvivex.mcommerce.opal.business.controller.impl.UpdatePreferredPaymentTypeController;
import com.melvivex.mcommerce.opal.business.controller.impl.ProfileSegmentController;
import com.melvivex.mcommerce.opal.business.listener.ProfileSegmentListener;
import com.melvivex.mcommerce.opal.business.listener.PreferredPaymentCallback;
import com.melvivex.mcommerce.opal.business.entity.model.RecommendationProduct;
import com.melvivex.mcommerce.opal.framework.view.activity.CollectionsActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductDetailsActivity;
import com.melvivex.mcommerce.opal.framework.view.component.image.ImageLoaderHelper;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.SegmentPaymentVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationIdsHelper;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsComponent;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationClickListener;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsCallback;
import com.melvivex.mcommerce.opal.recommendationscomponent.config.EDEConfigManager;
import com.melvivex.mcommerce.opal.recommendationscomponent.model.EDEConfigVO;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerView;
import com.melvivex.mcommerce.opal.wallet.kccm.view.KccBannerListener;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;
import com.melvivex.mcommerce.opal.wallet.util.TypefaceUtils;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;
import com.melvivex.mcommerce.opal.producttracking.ExtraTrackingHelper;
import com.melvivex.mcommerce.opal.wl.HybridScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddToCartFragment extends BaseFragment implements RecommendationsCallback,
        View.OnClickListener, RecommendationClickListener, PreferredPaymentCallback, ProfileSegmentListener {
    /**
     * Image URL from the arguments; it is loaded into both mProductImage and mImgProduct.
     */
    private String mImageUrlFromBundle;
    private TextView mProductDetail;
    private NetworkImageView mProductImage;
    private NetworkImageView mImgProduct;
    private LinearLayout mContainerOne;
    private LinearLayout mContainerTwo;
    private TextView mCheckout;
    private TextView mShippingMessageView;
    private String mTitleFromBundle;
    private String mShippingMessage;
    /**
     * When non-empty, takes priority over mWebID as the product numbers sent with the
     * recommendations request.
     */
    private String mCollectionId;
    private String mStoreNumber;
    private String mConfigMessage;
    private String mWebID;
    /**
     * Product id used only by openProductDetails, after the config message dialog returns result
     * code 4007.
     */
    private String mBuyProductWebId;
    private String mSku;
    private String mPfm;
    private RecommendationsComponent recommendationsComponent;
    private LinearLayout mRecommendationsProgressLayout;
    private RelativeLayout mMainContainer;
    private LinearLayout mFreeShipping;
    private LinearLayout mCardBack;
    private ScrollView mScrollView;
    /**
     * Holds mContainerOne then mContainerTwo, in that order, so indexes 0 and 1 match the
     * showContainer(0) and showContainer(1) calls in the scroll listener.
     */
    private List<ViewGroup> mViewGroups;
    /**
     * Created only in setupBannerHeader; the preferred payment callbacks dereference it.
     */
    private KccBannerView mLoyaltyBanner = null;
    private UpdatePreferredPaymentTypeController mUpdatePreferredPaymentTypeController;
    private ViewGroup bannerHolder;
    /**
     * Set only by onSuccess; until then the scroll listener reports no container as viewed.
     */
    private Boolean recommendationReceivedSuccess = false;
    /**
     * Latches so each container is reported through showContainer at most once per fragment
     * instance.
     */
    private boolean recommendationContainerOne = false;
    private boolean recommendationContainerTwo = false;
    private ProfileSegmentController mProfileSegmentController;

    /**
     * Fallback when recommendations are disabled or fail: drops the spinner, reveals the main
     * content and empties both recommendation containers.
     */
    private void hideViews() {
        mRecommendationsProgressLayout.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
        removeViews();
    }

    private void removeViews() {
        if (mViewGroups != null) {
            for (ViewGroup viewGroup : mViewGroups) {
                viewGroup.removeAllViews();
            }
        }
    }

    /**
     * Reads the add-to-cart section of the shared recommendations config, builds the request
     * parameters and starts the load, or falls back to hideViews when the section is missing or
     * disabled. Each missing Boolean flag is treated as false.
     */
    private void addViews(ViewGroup[] viewGroups) {
        boolean isEnabled = false;
        boolean isPriceEnabled = false;
        boolean isDescriptionEnabled = false;
        boolean isRatingEnabled = false;

        boolean isKeyFound = false;
        StringBuilder placements = null;

        final EDEConfigVO configVO = EDEConfigManager.getInstance().getConfig();
        if (configVO != null && configVO.getPayload().getAddToCart() != null) {

            EDEConfigVO.AddToCart addToCart = configVO.getPayload().getAddToCart();
            isEnabled = addToCart.getIsEnabled() != null ? addToCart.getIsEnabled() : false;
            if (isEnabled) {

                isDescriptionEnabled = addToCart.getShowProductDescription() != null ? addToCart.getShowProductDescription() : false;
                isPriceEnabled = addToCart.getShowPrice() != null ? addToCart.getShowPrice() : false;
                isRatingEnabled = addToCart.getShowRatings() != null ? addToCart.getShowRatings() : false;
                // Created only when the section is enabled, so placements is non-null whenever
                // isEnabled is true at the load call below.
                placements = new StringBuilder();
                isKeyFound = addToCart.getPlacements() != null && addToCart.getPlacements().size() > 0;
                // isKeyFound is reused as a first-item marker. The first valid placement gets no
                // separator and clears it, so every later one is prefixed with a comma. For a type
                // "grid" with limit 10 and then a type "row" with limit 5, this gives
                // "grid|10,row|5". Placements with an empty type or a null limit are skipped
                // without affecting the separator.
                if (isKeyFound) {
                    for (EDEConfigVO.Placement placement : addToCart.getPlacements()) {
                        if (!TextUtils.isEmpty(placement.getType()) && placement.getProductLimit() != null) {
                            placements.append(isKeyFound ? "" : ",");
                            isKeyFound = false;
                            placements.append(placement.getType() + "|" + placement.getProductLimit());
                        }
                    }
                }
            }
        }

        if (isEnabled) {

            // Every key is always put, with an empty string when the value is unknown, so the map
            // always has the same key set.
            HashMap<String, String> edeParams = new HashMap<String, String>();

            // atgId is sent only for a signed-in user who has a non-empty id; otherwise it is sent
            // as empty.
            if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isSignedIn() &&
                    !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAtgId())) {
                edeParams.put("atgId", MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getAtgId());
            } else {
                edeParams.put("atgId", "");
            }
            edeParams.put("mcmId", !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getMelvivexPref().getGoogleAdId()) ? MelvivexPhoneApplication.getInstance().getMelvivexPref().getGoogleAdId() : "");
            if (!TextUtils.isEmpty(mCollectionId)) {
                edeParams.put("productNumbers", mCollectionId);
            } else {
                edeParams.put("productNumbers", !TextUtils.isEmpty(mWebID) ? mWebID : "");
            }
            edeParams.put("zipCode", !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUsersLastZip()) ? MelvivexPhoneApplication.getInstance().getMelvivexPref().getUsersLastZip() : "");
            edeParams.put("storeNumber", TextUtils.isEmpty(mStoreNumber) ? "" : mStoreNumber);
            edeParams.put("rvProductNumbers", RecommendationIdsHelper.getInstance().getIds());
            // "CartAdd" is passed as the page name. This fragment is both the result callback and
            // the click listener, so onSuccess, onError and onClick(RecommendationProduct) receive
            // the outcome.
            recommendationsComponent = new RecommendationsComponent(getActivity(), viewGroups, "CartAdd", edeParams, this, this, isDescriptionEnabled, isPriceEnabled, isRatingEnabled, placements.toString());
            recommendationsComponent.load();
            // The scroll listener is registered right after starting the load, but it does nothing
            // until onSuccess sets recommendationReceivedSuccess.
            checkReceommendationViewed();
        } else {
            hideViews();
        }

    }

    /**
     * To track recommendations viewed for Add to cart page
     */
    private void checkReceommendationViewed() {

        // rect is a scratch buffer shared by every scroll callback; each getLocalVisibleRect call
        // overwrites it, so its initial hit-rect value is not kept.
        final Rect rect = new Rect();
        mScrollView.getHitRect(rect);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A container counts as viewed only when the container and its first child are
                // both at least partly visible, the load succeeded, and it has not been reported
                // before.
                if (mContainerOne.getLocalVisibleRect(rect) && recommendationReceivedSuccess
                        && mContainerOne.getChildAt(0).getLocalVisibleRect(rect) && !recommendationContainerOne) {
                    recommendationsComponent.showContainer(0);
                    recommendationContainerOne = true;
                }
                if (mContainerTwo.getLocalVisibleRect(rect) && recommendationReceivedSuccess
                        && mContainerTwo.getChildAt(0).getLocalVisibleRect(rect) && !recommendationContainerTwo) {
                    recommendationsComponent.showContainer(1);
                    recommendationContainerTwo = true;
                }
            }
        });

    }

    @Override
    protected void initializeAttributes() {
        // Without arguments every field stays null. Later code then treats the title, image,
        // shipping message and ids as empty.
        Bundle args = getArguments();
        if (null != args) {
            mImageUrlFromBundle = args.getString("EXTRA_KEY_PRODUCT_IMAGE_URL");
            // Each argument is read with a fixed key; a key that is absent leaves its field null.
            mCollectionId = args.getString("Collection_id");
            mWebID = args.getString("key_category_id");
            mTitleFromBundle = args.getString("EXTRA_KEY_PRODUCT_TITLE");
            mShippingMessage = args.getString("EXTRA_KEY_SHIPPING_MESSAGE");
            mStoreNumber = args.getString("EXTRA_KEY_STORE_NUMBER");
            mConfigMessage = args.getString("EXTRA_KEY_CONFIG_MESSAGE");
            mBuyProductWebId = args.getString("EXTRA_KEY_BUY_PRODUCT_ID");
            mSku = args.getString("skuCode");
            mPfm = args.getString("pfm");
        }
    }

    @Override
    protected int intializaLayoutId() {
        return R.layout.
                fragment_add_to_cart;
    }

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        // Hides the soft keyboard that the previous screen may have left open.
        UtilityMethods.hideKeyboard(getActivity(), getActivity().getCurrentFocus());
        View view = getFragmentView();
        mScrollView = (ScrollView) getFragmentView().findViewById(R.id.
                id_addToCart_scrollview);
        mMainContainer = (RelativeLayout) view.findViewById(R.id.
                id_main_container);
        mContainerOne = (LinearLayout) view.findViewById(R.id.
                id_container_one);
        mContainerTwo = (LinearLayout) view.findViewById(R.id.
                id_container_two);
        mProductImage = (NetworkImageView) view.findViewById(R.id.
                id_product_image);
        mImgProduct = (NetworkImageView) view.findViewById(R.id.
                id_img_product);
        mFreeShipping = (LinearLayout) view.findViewById(R.id.
                id_free_shipping);
        mCardBack = (LinearLayout) view.findViewById(R.id.
                id_card_back);
        mProductDetail = (TextView) view.findViewById(R.id.
                id_product_detail);
        mCheckout = (TextView) view.findViewById(R.id.
                id_checkout);
        mShippingMessageView = (TextView) view.findViewById(R.id.id_shipping_message);
        mCardBack.setOnClickListener(this);
        mCheckout.setOnClickListener(this);
        mRecommendationsProgressLayout = (LinearLayout) view.findViewById(R.id.
                id_recommendations_progress_layout);
        // Order matters: index 0 must be mContainerOne and index 1 mContainerTwo, because these
        // are passed to RecommendationsComponent as an array.
        mViewGroups = new ArrayList();
        mViewGroups.add(mContainerOne);
        mViewGroups.add(mContainerTwo);
        // Starts in the loading state. Only onSuccess, onError or hideViews show mMainContainer
        // again.
        mRecommendationsProgressLayout.setVisibility(View.VISIBLE);
        mMainContainer.setVisibility(View.GONE);
    }


    @Override
    protected void updateViewsOnSuccess(Object responseObject) {

    }

    @Override
    protected void updateViewsOnFailure(Object oErrors) {

    }

    @Override
    protected void initializeController() {
        // The controller reports back through onPreferredSuccess and onPreferredFailure on this
        // fragment.
        mUpdatePreferredPaymentTypeController = ControllerFactory.createUpdatePreferredPaymentTypeController(this);
    }

    @Override
    protected void loadContent() {
        setDataOnViews();
    }

    /**
     * Starts the recommendations load first, then fills the product card and shipping line from
     * the argument fields.
     */
    private void setDataOnViews() {
        addViews(mViewGroups.toArray(new ViewGroup[mViewGroups.size()]));
        // The product card is hidden only when both image URL and title are empty. If either one
        // is present, the card stays and only the present parts are filled.
        if (TextUtils.isEmpty(mImageUrlFromBundle) && TextUtils.isEmpty(mTitleFromBundle)) {
            mCardBack.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mImageUrlFromBundle)) {
                ImageLoaderHelper.getInstance().
                        load(mImageUrlFromBundle, mProductImage, 0, 0);
                ImageLoaderHelper.getInstance().
                        load(mImageUrlFromBundle, mImgProduct, 0, 0);
            }

            if (!TextUtils.isEmpty(mTitleFromBundle)) {
                // From API level N the HTML title is parsed with legacy mode; older levels use the
                // single-argument form. The title is trimmed first in both cases.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    mProductDetail.setText(Html.fromHtml(mTitleFromBundle.trim(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mProductDetail.setText(Html.fromHtml(mTitleFromBundle.trim()));
                }
            }
        }

        // The free-shipping line appears only when BannerUtils allows shipping banners and a
        // shipping message was passed in; otherwise the whole mFreeShipping block is hidden.
        if (!BannerUtils.shouldHideShipping()) {
            if (!TextUtils.isEmpty(mShippingMessage)) {
                setTextWithSpan("FREE SHIPPING");
            } else {
                mFreeShipping.setVisibility(View.GONE);
            }
        } else {
            mFreeShipping.setVisibility(View.GONE);
        }

        // Product tracking uses the web id and SKU from the arguments, and runs only when
        // ExtraTrackingHelper reports it is enabled.
        if (ExtraTrackingHelper.isEnabled()) {
            ExtraTrackingHelper.getInstance().
                    trackProduct(mWebID, mSku);
        }
    }

    /**
     * Gets the result of the dialog opened by showConfigMessage. Because it is built with a null
     * Handler, onReceiveResult runs on whichever thread sends the result.
     */
    private final ResultReceiver offersResultReceiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (null != resultData) {
                resultData.getInt("dialogId");
            }

            switch (resultCode) {
                // Only result code 4007 is acted on, and it opens product details; every other
                // code is ignored.
                case 4007:
                    openProductDetails();
                    break;
            }
        }
    };

    /**
     * Opens product details for mBuyProductWebId, using the same "key_category_id" extra as
     * recommendation launches, with a custom slide transition.
     */
    private void openProductDetails() {
        Intent intent = new Intent();
        intent.setClass(getActivity(),
                ProductDetailsActivity.class);
        intent.putExtra("key_category_id", mBuyProductWebId);
        getActivity().
                startActivity(intent);
        getActivity().
                overridePendingTransition(R.animator.left_in, R.animator.right_out);
    }

    /**
     * Bolds one part of the shipping message and shows it. The caller has already checked that
     * mShippingMessage is non-empty. str is used only when the message has no "$" followed by an
     * "IN ". If neither branch applies, spannableString stays null and mShippingMessageView keeps
     * its previous text, although mFreeShipping has been made visible.
     */
    void setTextWithSpan(String str) {
        mFreeShipping.setVisibility(View.VISIBLE);

        String shippingMessage;
        Spannable spannableString = null;
        int start = 0;
        int end = 0;
        // With an "IN " after the first "$", the span runs from that "$" up to, but not including,
        // the first "IN " after it. For "SPEND $25 IN SHOES" that is "$25 ", with start 6 and end 10.
        if (mShippingMessage.contains("$") && mShippingMessage.indexOf("IN ", mShippingMessage.indexOf("$")) >= 0) {
            shippingMessage = mShippingMessage.substring(mShippingMessage.indexOf("$"), mShippingMessage.indexOf("IN ", mShippingMessage.indexOf("$")));
            spannableString = new SpannableString(mShippingMessage);
            // The span text begins with the first "$" in the message, and no earlier position can
            // match it. So start always equals the index of that first "$".
            start = mShippingMessage.indexOf(shippingMessage);
            end = start + shippingMessage.length();
        } else {
            // In this branch the shown text is the server message, or the bundled string when the
            // server has none. start and end are positions of str within the shown text.
            if (mShippingMessage.contains(str)) {
                if (TextUtils.isEmpty(ServerMessagesVO.getProperties().getAddToCartFreeShippingMessage())) {
                    spannableString = new SpannableString(getString(R.string.add_to_bag_free_shipping_message));
                } else {
                    spannableString = new SpannableString(ServerMessagesVO.getProperties().getAddToCartFreeShippingMessage());
                }
                // If str is missing from the shown text, indexOf returns -1, start is clamped to 0
                // and end equals start. The bold span is then empty and nothing is bolded.
                start = Math.max(spannableString.toString().indexOf(str), 0);
                end = spannableString.toString().contains(str) ? start + str.length() : start;
            }
        }

        if (spannableString != null) {
            // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at end would also be bold, but
            // text inserted at start would not.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mShippingMessageView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The back card closes the hosting activity; checkout opens the shopping bag hybrid
        // screen.
        switch (v.getId()) {
            case R.id.id_card_back:
                getActivity().finish();
                break;
            case R.id.id_checkout:
                UtilityMethods.openHybridScreen(getActivity(), HybridScreen.SHOPPINGBAG);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the load as successful so the scroll listener can report views, then swaps the spinner
     * for the main content. The config message dialog is shown only after recommendations succeed.
     */
    @Override
    public void onSuccess() {
        recommendationReceivedSuccess = true;
        mRecommendationsProgressLayout.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mConfigMessage)) {
            showConfigMessage();
        }
    }

    /**
     * On failure the config message dialog is never shown, because only onSuccess calls
     * showConfigMessage.
     */
    @Override
    public void onError() {
        hideViews();
    }

    private void showConfigMessage() {
        // Dialog id 4001 with offersResultReceiver. A 4007 result from the dialog leads to
        // openProductDetails.
        UtilityMethods.showDialog(4001, offersResultReceiver, "", mConfigMessage, 0, getString(R.string.ok), getString(R.string.cancel), "", false, true, getActivity());
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /**
     * Ignored until addViews has created recommendationsComponent. The pfm and event header are
     * looked up by product.getId(), while the launch itself uses getProductId().
     */
    @Override
    public void onClick(RecommendationProduct product) {
        if (recommendationsComponent != null) {
            String pfm = recommendationsComponent.getPfm(product.getId());
            RecommendationEventHeaderVO eventHeaderVO = recommendationsComponent.getEventHeader(product.getId());
            // The click event is logged before the details screen is launched.
            trackRecommendationProductClickEvent(product, eventHeaderVO);
            launchPDPFromEDERecommendations(product, pfm, eventHeaderVO);
        }
    }

    private void trackRecommendationProductClickEvent(RecommendationProduct recommendationProd, RecommendationEventHeaderVO eventHeaderVO) {
        // Logs event "rec_product_click" with source "EDE", together with the product and its
        // event header.
        EventTracker.INSTANCE.trackEvent(recommendationProd, eventHeaderVO, "rec_product_click", "EDE");
    }

    private void launchPDPFromEDERecommendations(RecommendationProduct recommendationProd, String pfm, RecommendationEventHeaderVO eventHeaderVO) {
        if (recommendationProd == null) return;
        if (recommendationProd.getProductId() == null) return;
        String productId = recommendationProd.getProductId();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(productId)) {
            // Ids starting with "c" open the collections screen with both sub-section extras set
            // to "CollectionProducts". Any other non-empty id opens product details. An empty id
            // sets no target class and no id extra.
            if (productId.startsWith("c")) {
                intent.setClass(getActivity(), CollectionsActivity.class);
                intent.putExtra("SubSection", "CollectionProducts");
                intent.putExtra("SubSectionLevel2", "CollectionProducts");
            } else {
                intent.setClass(getActivity(), ProductDetailsActivity.class);
            }

            intent.putExtra("key_category_id", productId);
        }
        intent.putExtra(
                "EXTRA_KEY_PRODUCT_IMAGE_URL", recommendationProd.getImageUrl());
        intent.putExtra("EXTRA_KEY_PRODUCT_TITLE", recommendationProd.getTitle());
        // Marks the launch as coming from recommendations, and passes the pfm and the event
        // header's referer, bundle, tracking and algorithm values on to the next screen.
        intent.putExtra("from", "EDERecommendations");
        intent.putExtra("EDEPFM", pfm);
        intent.putExtra("placementReferer", eventHeaderVO.getEdePlacementReferer());
        intent.putExtra("bundleId", eventHeaderVO.getEdeBundleID());
        intent.putExtra("trackingId", eventHeaderVO.getEdeTrackingID());
        intent.putExtra("algoCombination", eventHeaderVO.getEdeAlgoCombination());
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes product tracking only when it is enabled, matching the trackProduct call in
        // setDataOnViews.
        if (ExtraTrackingHelper.isEnabled()) {
            ExtraTrackingHelper.getInstance().
                    resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends the add-to-bag confirmation analytics with the pfm argument on every start, not
        // only on the first.
        AnalyticsHelper.sendAnalyticsOnAddToBagConfirmation(mPfm);

        // The banner is built only when at least one of the two loyalty banner config switches is
        // on.
        if (MelvivexPhoneApplication.getConfig().isKccSwitchBannerEnabled() || MelvivexPhoneApplication.getConfig().isKccAddBannerEnabled()) {
            setupBannerHeader();
        }
    }

    private void setupBannerHeader() {
        // A banner type of -1 means no banner applies. A dismissed banner returns early without
        // changing bannerHolder's visibility.
        final int bannerType = BannerUtils.getBannerType(true);
        if (BannerUtils.isBannerDismissed(bannerType)) {
            return;
        }
        if (bannerType != -1) {
            mLoyaltyBanner = new KccBannerView(getActivity(), new KccBannerListener() {
                @Override
                public void onBannerAction(KccBannerView.BannerAction action) {
                    switch (action) {
                        // Add and switch log the same event name. Add opens the payment page for a
                        // result with request code 123. Switch shows the progress layout, which
                        // the preferred payment and profile segment callbacks later hide.
                        case ACTION_TEXT_ADD:
                            AnalyticsTracker.logEvent("itemATBKCCaddBnr");
                            UtilityMethods.openHybridScreenForResult(getActivity(), HybridScreen.PAYMENT_PAGE_ADD_TO_CART, 123);
                            break;
                        case ACTION_TEXT_SWITCH:
                            AnalyticsTracker.logEvent("itemATBKCCaddBnr");
                            mRecommendationsProgressLayout.setVisibility(View.VISIBLE);
                            mUpdatePreferredPaymentTypeController.updatePreferredPaymentType(ScreenNames.ADD_TO_CART_CONIRMATION);
                            break;
                        case ACTION_CLOSE:
                            // Closing stores the current date as the banner dismiss date in
                            // preferences.
                            MelvivexPhoneApplication.getInstance().getMelvivexPref().saveBannerDismissDate(DateUtil.getCurrentDate());
                            break;
                    }
                }
            }, bannerType, false, false);
            // bannerHolder is looked up once and cached for later starts.
            if (bannerHolder == null) {
                bannerHolder = (ViewGroup) getFragmentView().findViewById(R.id.loyalty_banner);
            }
            bannerHolder.setVisibility(View.VISIBLE);
            // setupBannerHeader runs on every onStart, so any earlier banner view is removed
            // before the new one is added, leaving at most one.
            if (bannerHolder.getChildCount() > 0) {
                bannerHolder.removeAllViews();
            }
            bannerHolder.addView(mLoyaltyBanner.inflate(true));
        } else {
            if (bannerHolder != null) {
                bannerHolder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows success on the banner, then loads the profile segment for signed-in users; the segment
     * callbacks hide the progress layout.
     */
    @Override
    public void onPreferredSuccess(UpdatePreferredPaymentTypeVO response) {
        //Update Success UI
        showPreferredPaymentSuccessScenarioUI();
        callProfileSegmentAPI();
    }

    /**
     * For a user who is not signed in, no segment request is made.
     */
    private void callProfileSegmentAPI() {
        if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserSignInStatus()) {
            mProfileSegmentController = ControllerFactory.createProfileSegmentController(this);
            mProfileSegmentController.loadSegment();
        }
    }

    @Override
    public void onPreferredFailure(Error error) {
        // Failure hides the progress layout right away and shows the banner's error state.
        mRecommendationsProgressLayout.setVisibility(View.GONE);
        showPreferredPaymentErrorScenarioUI();
    }

    /**
     * Builds a styled text: a 14sp size span converted to pixels and the wallet typeface are
     * applied through MemberUtil to a new builder, then the message from ServerMessagesVO is
     * appended.
     */
    private SpannableStringBuilder setMelvivexCashViewStyling() {
        List<Object> mSpans = new ArrayList<Object>();
        int textSize = (int) getResources().getDimensionPixelSize(R.dimen.sp_14);
        AbsoluteSizeSpan valueSpan = new AbsoluteSizeSpan(textSize);
        mSpans.add(valueSpan);
        Typeface font = TypefaceUtils.getTypeface(getActivity().getApplicationContext());
        mSpans.add(new CustomTypeFace(font));
        SpannableStringBuilder melvivexCashSpannableBuilder = MemberUtil.applySpans(MemberUtil.createBuilder(), mSpans);
        MemberUtil.appendText(melvivexCashSpannableBuilder, ServerMessagesVO.getProperties().getEliteWhenYouUseYourKC());
        return melvivexCashSpannableBuilder;
    }

    /**
     * Show Preferred Payment Error Scenario UI
     */
    private void showPreferredPaymentErrorScenarioUI() {
        // Reached only through the controller call started by the banner's switch action, so
        // mLoyaltyBanner has already been created.
        mLoyaltyBanner.showError();
    }

    /**
     * Show Preferred Payment Success Scenario UI
     */
    private void showPreferredPaymentSuccessScenarioUI() {
        mLoyaltyBanner.showSuccess();
    }

    @Override
    public void onProfileSegmentSuccess(SegmentPaymentVO response) {
        // Success and failure of the segment request both end the same way, by hiding the progress
        // layout.
        mRecommendationsProgressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onProfileSegmentFailure(Error error) {
        mRecommendationsProgressLayout.setVisibility(View.GONE);
    }

}
