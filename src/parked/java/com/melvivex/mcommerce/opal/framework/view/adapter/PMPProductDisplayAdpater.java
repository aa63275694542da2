/*
 * Lays out a product listing page in a RecyclerView as fixed leading rows followed by a stream
 * that mixes catalogue products, DVM ad banners and sponsored items. The leading rows are a header
 * at position 0, a disclaimer row at 1, and optional spotlight and visual-navigation rows.
 * getItemViewType decides each position's kind from the leading-row slots, the DVM index list and
 * the sponsored-item map. onBindViewHolder turns the same adapter position back into a content
 * index by removing the leading rows, then banners, then sponsored items, which yields a catalogue
 * index. Products are read in pages of 24 from the shared pages map, falling back to the base
 * adapter's list, with an optional remap for replaced duplicate category products. The
 * constructor's ordered setup fixes the DVM count, spotlight offset and nav offset that
 * getItemCount and every position mapping depend on.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.sponsoredproduct.SponsoredBeaconSender;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.listener.DropDownClickListener;
import com.melvivex.mcommerce.opal.framework.listener.PDPLaunchListener;
import com.melvivex.mcommerce.opal.framework.view.model.PMPDisplayModel;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.view.model.InStoreStatus;
import com.melvivex.mcommerce.opal.framework.view.helper.ContinuousLoadingUtils;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPAdBannerHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPBaseItemViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPDisclaimerTextViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPProductDisplayViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPProductListViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPRVHeaderViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.PMPSpotLightViewHolder;
import com.melvivex.mcommerce.opal.framework.view.viewholder.VisualNavigationViewHolder;
import com.melvivex.mcommerce.opal.framework.vo.BaseCriteoResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link RecyclerView.Adapter} that can display a summary information of a of product list and a image banner.
 * <p/>
 */
public class PMPProductDisplayAdpater extends ProductDisplayAdapter<PMPBaseItemViewHolder,PMPProductDisplayData> {

    /**
     * Passed to each visual navigation holder when it is created, so a value set after that row
     * exists does not reach the existing holder.
     */
    private PMPVisualNavTilesAdpater.VisualNavTilesClickListener mVisNavTileClickListener;
    /**
     * Handed to the header holder at creation; setting it after the header row exists does not
     * update that holder.
     */
    private DropDownClickListener mDropDownClickLister;
    /**
     * Given to every product holder at creation, so set it through setPDPLaunchListener before the
     * first product row is created.
     */
    private PDPLaunchListener mPdpLaunchListener;

    /**
     * View type ids returned by getItemViewType and switched on when creating and binding; plain
     * and sponsored products share holder classes but keep separate ids so binding can pick the
     * catalogue or the sponsored data source.
     */
    private final int PMP_RV_HEADER_VIEW_TYPE = 100;
    private final int VISUAL_NAV_HEADER_VIEW_TYPE = 101;
    private final int DVM_ADVERTISE_VIEW = 102;
    private final int PRODUCT_ITEM_VIEW_TYPE_LIST = 103; // list view
    private final int PRODUCT_SPONSORED_ITEM_VIEW_TYPE_LIST = 104; // list view
    private final int PRODUCT_ITEM_VIEW_TYPE_GRID = 105; // grid view
    private final int PRODUCT_SPONSORED_ITEM_VIEW_TYPE_GRID = 106;
    private final int SPOT_LIGHT_VIEW_TYPE = 107;
    private final int DISCLAIMER_TEXT_VIEW_TYPE = 108;

    /**
     * Adapter positions of the leading rows; they are not final because setViewPosition moves the
     * spotlight and nav slots when the spotlight is off.
     */
    int PMP_RV_HEADER_VIEW_TYPE_POSITION = 0;
    int PMP_RV_DISCLAIMER_TEXT_POSITION = 1;
    int PMP_SPOT_LIGHT_VIEW_TYPE_POSITION = 2;
    int VISUAL_NAV_HEADER_VIEW_TYPE_POSITION = 3;

    /**
     * Header and disclaimer rows are always counted, so getItemCount is at least two even with no
     * products.
     */
    private final int EXTRA_HEADER_COUNT = 1;
    private final int EXTRA_DISCLAIMER_TEXT_COUNT = 1;
    /**
     * Catalogue product count; the DVM banner count is derived from it once in the constructor,
     * and setCriteoData replaces it without recomputing that count.
     */
    private int mProductCount = 0;

    // VisualNav member variables
    boolean mShouldShowVisualNavTiles = false;
    private String mVisualNavHeaderText = null;

    /**
     * 1 when the nav row is counted, else 0; it is subtracted in every position-to-content mapping
     * and is set from the same flag that isIndexValidForNavTiles reads.
     */
    private int EXTRA_NAV_COUNT = 0;
    /**
     * 1 when setViewPosition enables the spotlight row, else 0; subtracted next to EXTRA_NAV_COUNT
     * in every position mapping.
     */
    private int EXTRA_SPOT_LIGHT_COUNT = 0;

    /**
     * Number of DVM banners added to getItemCount, set by setCountOfDvmBannersToLoad.
     */
    private int nCountDvmItemsToLoad = 0;
    /**
     * Largest value in mDvmIndexArray, used to decide whether every banner falls within the loaded
     * items.
     */
    private int nMaxDvmIndex = 0;
    private boolean mLastItemPopulated;
    /**
     * Content indices, meaning positions after the leading rows, where DVM banners sit; copied
     * from the constructor list and possibly moved down one slot in grid layout.
     */
    private int[] mDvmIndexArray;
    /**
     * List copy of mDvmIndexArray read by isIndexValidForDvmBanner; setDvmList rebuilds it after
     * any adjustment so the two stay in step.
     */
    private List<Integer> dvmList;
    private InStoreStatus mStoreSataus;

    // Member variables
    private HashMap<Integer, List<PMPProductDisplayData>> mPagesLoadedMap;
    private String mSiteSection;
    /**
     * Its layout manager is inspected when the adapter is built, so the manager must already be
     * attached for the grid span lookup to be installed.
     */
    RecyclerView mRecyclerView;
    private List<ProductMatrixVO.Payload.VisualNavTile> mVisualNavTilesListData;

    /**
     * Both strings fill the disclaimer row; a non-empty value also turns on the nav flag in the
     * constructor.
     */
    private String mLegalDisclaimer = null;
    private String mSearchMessage = null;
    private int mUserPreferredFulfillment;
    private String mNearestStoreNum;
    /**
     * Sponsored items keyed by catalogue-stream index plus one, the key computed in
     * isIndexValidForCriteo and in both sponsored bind paths.
     */
    private Map<Integer, PMPProductDisplayData> mCriteoMap;
    /**
     * Content indices of sponsored items; its length is added to getItemCount, and
     * getCriteoItemsAddedCount counts the entries at or before an index.
     */
    private int[] mCriteoIndexArray;
    /**
     * When null, isIndexValidForDvmBanner never matches and getDvmBannerAddedCount returns zero.
     */
    private ProductMatrixVO.Payload.Monetization monetization;
    /**
     * Ad slot ids keyed by DVM content index; read when binding a banner and rewritten in
     * setCountOfDvmBannersToLoad when a grid banner moves back a slot.
     */
    private SparseArray<String> mAdSlots;
    private boolean mIsFromSearch;
    private String mSearchKeyword;
    private final PMPDisplayModel mPMPDisplayModel;
    private final boolean mInitialDropDownFlag;
    private String mSpotlightID;
    private String mPmpNavigation;

    /**
     * Count of duplicate category products replaced by non-duplicate products.
     */
    private int  mTotalNoOfDuplicateCatProducts;
    private String mActiveStoreNum;
    private final List<StoreLocatorVO.Payload.Store> mUserCheckedStore;
    private final StoreLocatorVO.Payload.Store mNearByStore;
    /**
     * key = product position in the list.
     * value = index of the non-duplicate product in the category to show at that position.
     */
    private HashMap<Integer, Integer> mNonDuplicateProductHashMap;

    /**
     * Assignment order matters: the sponsored array, monetization data and DVM array are set
     * before setCountOfDvmBannersToLoad reads them, the recycler view before the span lookup is
     * installed, and the in-store flag and spotlight id before setViewPosition. dvmIndexList must
     * be non-null since its size is read directly.
     */
    public PMPProductDisplayAdpater(int forLayoutType,
                                    String siteSection,
                                    InStoreStatus storeStatus,
                                    int productCount,
                                    HashMap<Integer, List<PMPProductDisplayData>> pagesLoadedMap,
                                    RecyclerView recyclerView,
                                    List<ProductMatrixVO.Payload.VisualNavTile> visualNavTilesListData,
                                    String visualNavHeaderText,
                                    boolean shouldShowVisualNavTiles,
                                    String activeStoreNum,
                                    String legalDisclaimer,
                                    String searchMessage,
                                    int userPreferredFulfillment,
                                    String nearestStoreNum,
                                    List<Integer> dvmIndexList,
                                    int[] criteoIndexArray, Map<Integer, PMPProductDisplayData> criteoMap,
                                    ProductMatrixVO.Payload.Monetization monetizationData,
                                    SparseArray<String> adSlots,
                                    boolean isFromSearch,
                                    String searchKeyword,
                                    List<StoreLocatorVO.Payload.Store> userCheckedStore,
                                    PMPDisplayModel pmpDisplayModel,
                                    boolean mInitialDropDownFlag,
                                    StoreLocatorVO.Payload.Store mNearByStore,
                                    int totalNoOfDuplicateCatProducts,
                                    HashMap<Integer, Integer> nonDuplicateCatProductHashMap,
                                    String pmpNavigation,
                                    String spotlightId) {

        mLayoutType = forLayoutType;
        mSiteSection = siteSection;
        mStoreSataus = storeStatus;
        // The base adapter's in-store flag and store number come from storeStatus; in-store mode
        // also keeps the spotlight row off in setViewPosition.
        mIsForInstoreMode = storeStatus.isFromInstoreMode();
        mStoreNum = mStoreSataus.getStoreNum();
        mProductCount = productCount;
        mPagesLoadedMap = pagesLoadedMap;
        mRecyclerView = recyclerView;
        mVisualNavTilesListData = visualNavTilesListData;
        mVisualNavHeaderText = visualNavHeaderText;
        mShouldShowVisualNavTiles = shouldShowVisualNavTiles;
        mLegalDisclaimer = legalDisclaimer;
        mSearchMessage = searchMessage;
        mUserPreferredFulfillment = userPreferredFulfillment;
        mNearestStoreNum = nearestStoreNum;
        mCriteoIndexArray = criteoIndexArray;
        mCriteoMap = criteoMap;
        this.monetization = monetizationData;
        mAdSlots = adSlots;
        mIsFromSearch = isFromSearch;
        mSearchKeyword = searchKeyword;
        mPMPDisplayModel = pmpDisplayModel;
        this.mInitialDropDownFlag = mInitialDropDownFlag;
        mDvmIndexArray = new int[dvmIndexList.size()];
        mSpotlightID=spotlightId;
        mPmpNavigation = pmpNavigation;
        // Unboxes each entry into the int array; a null entry would throw during unboxing.
        for (int q = 0; q < dvmIndexList.size(); q++) {
            mDvmIndexArray[q] = dvmIndexList.get(q);
        }

        // Runs after monetization and mCriteoIndexArray are assigned, since it reads both to size
        // the banner count.
        setCountOfDvmBannersToLoad(mProductCount, forLayoutType);

        // A non-empty disclaimer or search message also turns on the nav flag, so the nav row is
        // then shown and counted.
        if (!TextUtils.isEmpty(mLegalDisclaimer)
                || !TextUtils.isEmpty(mSearchMessage)) {
            mShouldShowVisualNavTiles = true;
        }
        setFullWidthHeaderForGridView();
        mActiveStoreNum = activeStoreNum;
        mUserCheckedStore = userCheckedStore;
        this.mNearByStore = mNearByStore;
        // The nav offset is set only after that override, so the count and isIndexValidForNavTiles
        // agree.
        if(mShouldShowVisualNavTiles){
            EXTRA_NAV_COUNT = 1;
        }
        // Decides whether the spotlight row exists and may move the spotlight and nav positions.
        setViewPosition();
        this.mTotalNoOfDuplicateCatProducts = totalNoOfDuplicateCatProducts;
        this.mNonDuplicateProductHashMap = nonDuplicateCatProductHashMap;
        Logger.log("Criteo"," criteo>" +Arrays.toString(mCriteoIndexArray) + "   dvm>" +Arrays.toString(mDvmIndexArray));
    }



    /**
     * Any layout type other than 1 is treated as grid by getItemViewType and getProductViewHolder.
     */
    private boolean isListUiEnabled(){
        // layout type 1 is the list layout
        return mLayoutType == 1;
    }

    /**
     * Only a GridLayoutManager gets the span lookup; any other manager, a staggered grid included,
     * is left unchanged.
     */
    private void setFullWidthHeaderForGridView(){
        if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new FullWidthSpanSizeLookup(this));
        }
    }


    /**
     * Affects only product holders created after the call.
     */
    public void setPDPLaunchListener(PDPLaunchListener pdpLaunchListener){
        mPdpLaunchListener = pdpLaunchListener;
    }

    /**
     * Holders receive the listeners and store values current at creation. The parent's context is
     * cast to Activity and kept for addItems and the spotlight holder. A type outside the switch
     * yields a null holder, but getItemViewType returns only ids handled here.
     */
    @Override
    public PMPBaseItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        PMPBaseItemViewHolder holder = null;
        mActivity = (Activity) parent.getContext();
        switch (viewType) {
            case PMP_RV_HEADER_VIEW_TYPE:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_rv_header_item_view, parent, false);
                holder = new PMPRVHeaderViewHolder(parent.getContext(), headerView, mIsForInstoreMode, mPMPDisplayModel, mDropDownClickLister,mInitialDropDownFlag,mNearByStore);
                break;
            case VISUAL_NAV_HEADER_VIEW_TYPE:
                View visualNavView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_tiles_recycler_layout, parent, false);
                holder = new VisualNavigationViewHolder(parent.getContext(),
                        mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager, visualNavView, mLayoutType,
                        mSiteSection, mStoreSataus, false,
                        mVisNavTileClickListener, mUserPreferredFulfillment,mNearestStoreNum);
                break;
            case DVM_ADVERTISE_VIEW:
                View dvmAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_ad_banner, parent, false);
                holder = new PMPAdBannerHolder(dvmAdView);
                break;
            case PRODUCT_ITEM_VIEW_TYPE_LIST:
            // Plain and sponsored rows use the same holder; getProductViewHolder picks the class
            // from the layout type, not from the view type.
            case PRODUCT_SPONSORED_ITEM_VIEW_TYPE_LIST:
                holder = getProductViewHolder(parent);
                break;
            case PRODUCT_ITEM_VIEW_TYPE_GRID:
            case PRODUCT_SPONSORED_ITEM_VIEW_TYPE_GRID:
                holder = getProductViewHolder(parent);
                 break;
            case SPOT_LIGHT_VIEW_TYPE:
                View spotLightView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_spotlight_view, parent,false);
                holder =  new PMPSpotLightViewHolder(mActivity,spotLightView,mSpotlightID);
                break;
            case DISCLAIMER_TEXT_VIEW_TYPE:
                View disclaimerView =  LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_disclaimer_text, parent,false);
                holder  = new PMPDisclaimerTextViewHolder(parent.getContext(),disclaimerView);
                break;
        }
        return holder;
    }

    /**
     * Inflates the list row when the layout type is 1 and the grid tile otherwise; only the grid
     * holder also receives the navigation value.
     */
    private PMPBaseItemViewHolder getProductViewHolder(final ViewGroup parent){
        if(isListUiEnabled()) {
            View prodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_listview_item, parent, false);
            return new PMPProductListViewHolder(mPdpLaunchListener, prodView,
                    mLayoutType, mSiteSection, mStoreSataus, true,mActiveStoreNum,
                    mUserPreferredFulfillment,mNearestStoreNum);
        } else {
            View prodView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_view_item, parent, false);
            return new PMPProductDisplayViewHolder(mPdpLaunchListener,prodView,
                    mLayoutType, mSiteSection, mStoreSataus, true,mActiveStoreNum,
                    mUserPreferredFulfillment,mNearestStoreNum,mPmpNavigation);
        }
    }

    /**
     * Each product-like branch converts the adapter position to a content index by subtracting the
     * header, the nav and spotlight offsets and the disclaimer. It then removes DVM banners at or
     * before that index and, for catalogue rows, also removes sponsored items at or before the
     * result.
     */
    @Override
    public void onBindViewHolder(final PMPBaseItemViewHolder holder, final int position) {

        switch (holder.getItemViewType()) {

            case VISUAL_NAV_HEADER_VIEW_TYPE:
                VisualNavigationViewHolder viewHolder = (VisualNavigationViewHolder) holder;
                viewHolder.bindDataWithViewHolder(mVisualNavTilesListData, mVisualNavHeaderText);
                break;
            case DVM_ADVERTISE_VIEW:

                // With spotlight and nav both on, position 4 gives 4 - 1 - 1 - 1 - 1 = 0, the
                // first content index.
                int indexHeader = position - 1;

                int actualNavPosition = indexHeader - EXTRA_NAV_COUNT;
                int actualPosition = actualNavPosition - EXTRA_SPOT_LIGHT_COUNT - 1;

                String slotId;
                // mAdSlots shares the content-index key space with mDvmIndexArray.
                if(null==mAdSlots) {
                    slotId = null;
                }
                else {
                    slotId = mAdSlots.get(actualPosition);
                }



                // Without monetization data or a slot id the banner is left as inflated, with no
                // ad loaded.
                if(null==monetization || TextUtils.isEmpty(slotId))
                {
                    return;
                }

                PMPAdBannerHolder bannerHolder = (PMPAdBannerHolder) holder;
                bannerHolder.loadAdBanner(monetization,slotId,mIsFromSearch,mSearchKeyword);
                break;
            case PRODUCT_ITEM_VIEW_TYPE_LIST:
                PMPProductListViewHolder listViewHolder = (PMPProductListViewHolder) holder;
                // Cleared first so a recycled holder never keeps the product from its previous
                // position when the lookup below finds nothing.
                listViewHolder.setEmptyView();
                // The base adapter's list is used when the page is not in the pages map.
                List<PMPProductDisplayData> dataList = mProductDisplayDataList;
                int indexheaderForList = position - 1;

                int actualExtraNavPositionForList = indexheaderForList - EXTRA_NAV_COUNT;
                int actualPositionForList = actualExtraNavPositionForList - EXTRA_SPOT_LIGHT_COUNT - 1;

                // With a banner at content index 5 and a sponsored item at 2, content index 8 has
                // one banner at or before it, giving 7, and one sponsored index at or before 7,
                // giving catalogue index 6, slot 6 of its page.
                int actualProductIndexForList = actualPositionForList -getDvmBannerAddedCount(actualPositionForList);
                int actualPostionWithCriteoForList = actualProductIndexForList - getCriteoItemsAddedCount(actualProductIndexForList);
                int pageNumForList = ContinuousLoadingUtils.calculatePageNumberForPMP(actualPostionWithCriteoForList, 24);


                // 24 is the page size also passed to the page calculation; the slot within the
                // page is the remainder.
                int positionInPageForList = actualPostionWithCriteoForList % 24;
                if (isPageInMemory(pageNumForList)) {
                    dataList = mPagesLoadedMap.get(pageNumForList);
                }
                // When duplicate category products were replaced, the catalogue index is
                // redirected. An entry in mNonDuplicateProductHashMap gives the replacement index
                // directly; otherwise the index shifts past all replaced products, so index 6 with
                // 2 replaced reads index 8. Page and slot are then recomputed.
                if(mTotalNoOfDuplicateCatProducts>0 && null!=mNonDuplicateProductHashMap) {
                    int updatedPosition = 0;
                    if (mNonDuplicateProductHashMap.get(actualPostionWithCriteoForList) != null) {
                        updatedPosition = mNonDuplicateProductHashMap.get(actualPostionWithCriteoForList);
                    } else {
                        updatedPosition = actualPostionWithCriteoForList + mTotalNoOfDuplicateCatProducts;
                    }
                    pageNumForList = ContinuousLoadingUtils.calculatePageNumberForPMP(updatedPosition, 24);
                    positionInPageForList = updatedPosition % 24;
                    if (isPageInMemory(pageNumForList)) {
                        dataList = mPagesLoadedMap.get(pageNumForList);
                    }
                }

                // Binds only when the slot exists and the stored item reports the same page
                // number, so a list holding a different page cannot supply a product; otherwise
                // the empty view stays.
                if (dataList != null && positionInPageForList != -1
                        && dataList.size() > positionInPageForList
                        && dataList.get(positionInPageForList) != null
                        && dataList.get(positionInPageForList).getPageNumber() == pageNumForList) {

                    listViewHolder.setSelectedProduct(dataList.get(positionInPageForList), mUserCheckedStore,mPMPDisplayModel);

                }
                break;
            case PRODUCT_SPONSORED_ITEM_VIEW_TYPE_LIST:
                PMPProductListViewHolder sponsoredProductListViewHolder = (PMPProductListViewHolder) holder;
                // Cleared first so a recycled holder shows nothing when the sponsored map has no
                // entry for this key.
                sponsoredProductListViewHolder.setEmptyView();
                int indexheaderForSponsoredList = position - 1;
                int actualExtraNavPositionForSponsoredList = indexheaderForSponsoredList - EXTRA_NAV_COUNT;
                int actualPositionForSponsoredList = actualExtraNavPositionForSponsoredList - EXTRA_SPOT_LIGHT_COUNT - 1;
                int actualProductIndexForSponsoredList = actualPositionForSponsoredList -getDvmBannerAddedCount(actualPositionForSponsoredList);

                // The key is catalogue-stream index plus one, the same key isIndexValidForCriteo
                // used to choose this view type; sponsored items are not subtracted here.
                int actualPositionToAccessFromCriteoForList = actualProductIndexForSponsoredList + 1;


                if (mCriteoMap != null && mCriteoMap.size() > 0 &&
                        mCriteoMap.get(actualPositionToAccessFromCriteoForList) != null) {
                    sponsoredProductListViewHolder.setSelectedProduct(mCriteoMap.get(actualPositionToAccessFromCriteoForList));
                    // now fire impression beacon only if item is not viewed previously.
                    if (mCriteoMap.get(actualPositionToAccessFromCriteoForList).getProductAd()!=null) {
                        makeViewImpressionForSponsoredProduct(actualPositionToAccessFromCriteoForList);
                    }
                }

                break;
            // Grid rows follow the same mapping as the list branches, in separate helpers.
            case PRODUCT_ITEM_VIEW_TYPE_GRID:
                bindProductViewHolderWithGridData(holder, position);
                break;

            case PRODUCT_SPONSORED_ITEM_VIEW_TYPE_GRID:
                bindSponsoredViewHolderWithGridData(holder, position);
                break;

            // The spotlight holder receives its id at creation and needs no binding here.
            case SPOT_LIGHT_VIEW_TYPE:

                break;

            case DISCLAIMER_TEXT_VIEW_TYPE:

                PMPDisclaimerTextViewHolder disclaimerHolder = (PMPDisclaimerTextViewHolder) holder;
                disclaimerHolder.bindDataWithViewHolder(mLegalDisclaimer,mSearchMessage);
                break;
        }

    }

    /**
     * Grid counterpart of the list catalogue branch, with the same mapping, page lookup, duplicate
     * remap and page-number guard, so list and grid show the same product at the same content
     * index.
     */
    private void bindProductViewHolderWithGridData(PMPBaseItemViewHolder holder, int position) {

        PMPProductDisplayViewHolder productDisplayViewHolder = (PMPProductDisplayViewHolder) holder;
        // Cleared first so a recycled tile never keeps a product from its previous position.
        productDisplayViewHolder.setEmptyView();
        List<PMPProductDisplayData> dataList = mProductDisplayDataList;
        int indexHeader = position - 1;
        int actualNavPosition = indexHeader - EXTRA_NAV_COUNT;
        int actualPosition = actualNavPosition - EXTRA_SPOT_LIGHT_COUNT - 1;
        int actualProductIndex = actualPosition -getDvmBannerAddedCount(actualPosition);
        int actualPostionWithCriteo = actualProductIndex - getCriteoItemsAddedCount(actualProductIndex);



        // Page and slot come from the catalogue index with the page size 24.
        int pageNum = ContinuousLoadingUtils.calculatePageNumberForPMP(actualPostionWithCriteo, 24);
        int positionInPage = actualPostionWithCriteo % 24;
        if (isPageInMemory(pageNum)) {
            dataList = mPagesLoadedMap.get(pageNum);
        }
        /*for SPONSORED products replaced by NONDUPLICATE products*/
        if(mTotalNoOfDuplicateCatProducts>0 && null!=mNonDuplicateProductHashMap) {
          int updatedPosition = 0;
            if(mNonDuplicateProductHashMap.get(actualPostionWithCriteo)!=null) {
                updatedPosition = mNonDuplicateProductHashMap.get(actualPostionWithCriteo);
            }else{
                updatedPosition = actualPostionWithCriteo + mTotalNoOfDuplicateCatProducts;
            }
            pageNum = ContinuousLoadingUtils.calculatePageNumberForPMP(updatedPosition, 24);
            positionInPage = updatedPosition % 24;
            if (isPageInMemory(pageNum)) {
                dataList = mPagesLoadedMap.get(pageNum);
            }
        }

        // Binds only when the slot exists and the item's own page number matches the computed
        // page.
        if (dataList != null && positionInPage != -1
                && dataList.size() > positionInPage
                && dataList.get(positionInPage) != null
                && dataList.get(positionInPage).getPageNumber() == pageNum) {

            productDisplayViewHolder.setSelectedProduct(dataList.get(positionInPage), mUserCheckedStore,mPMPDisplayModel);

        }
    }

    /**
     * Grid counterpart of the sponsored list branch, using the same index-plus-one key into
     * mCriteoMap.
     */
    private void bindSponsoredViewHolderWithGridData(PMPBaseItemViewHolder holder, int position) {

        PMPProductDisplayViewHolder productDisplayViewHolder = (PMPProductDisplayViewHolder) holder;
        productDisplayViewHolder.setEmptyView();
        int indexHeader = position - 1;
        int actualNavPosition = indexHeader - EXTRA_NAV_COUNT;
        int actualPosition = actualNavPosition - EXTRA_SPOT_LIGHT_COUNT - 1;
        int actualProductIndex = actualPosition -getDvmBannerAddedCount(actualPosition);
        int actualPositionToAccessFromCriteo = actualProductIndex + 1;
        if (mCriteoMap != null && mCriteoMap.size() > 0 &&
                mCriteoMap.get(actualPositionToAccessFromCriteo) != null) {
            productDisplayViewHolder.setSelectedProduct(mCriteoMap.get(actualPositionToAccessFromCriteo));
            // now fire impression beacon only if item is not viewed previously.
            if (mCriteoMap.get(actualPositionToAccessFromCriteo).getProductAd()!=null) {
                makeViewImpressionForSponsoredProduct(actualPositionToAccessFromCriteo);
            }
        }
    }


    /**
     * Only the disclaimer row at position 1 is refreshed; the nav flag derived from these strings
     * in the constructor is not re-evaluated, so the row count is unchanged.
     */
    public void setSearchMessage(String searchMessage){
        mSearchMessage = searchMessage;
        notifyItemChanged(PMP_RV_DISCLAIMER_TEXT_POSITION);
    }

    public void setLegalDisclaimer(String legalDisclaimer){
        mLegalDisclaimer = legalDisclaimer;
        notifyItemChanged(PMP_RV_DISCLAIMER_TEXT_POSITION);
    }

    /**
     * Sums products, leading rows and inserted items: 24 products with nav and spotlight shown, 2
     * DVM banners and 3 sponsored items give 24 + 1 + 2 + 3 + 1 + 1 + 1 = 33.
     */
    @Override
    public int getItemCount() {
        int criteoItemCointToLoad = 0;

        if (mCriteoIndexArray!=null) {
            criteoItemCointToLoad = mCriteoIndexArray.length;
        }

        return mProductCount + EXTRA_NAV_COUNT + nCountDvmItemsToLoad + criteoItemCointToLoad + EXTRA_HEADER_COUNT +
                EXTRA_SPOT_LIGHT_COUNT + EXTRA_DISCLAIMER_TEXT_COUNT;
    }


    /**
     * Decides how many DVM banners fit among the loaded items. If the largest banner index is
     * within products plus sponsored items, every banner counts, or none when monetization is
     * null. Otherwise banners are checked in array order against products plus sponsored items
     * plus banners counted so far, so each counted banner makes room for the next.
     */
    private void setCountOfDvmBannersToLoad(int countOfProducts, int layoutType) {

        int criteoItemCointToLoad = 0;
        if (mCriteoIndexArray!=null) {
            criteoItemCointToLoad = mCriteoIndexArray.length;
        }
        int initialValCount = (monetization==null)? 0 : mDvmIndexArray.length;

        int countWithProductAndCriteo = countOfProducts + criteoItemCointToLoad;

        // getting the max index from the dvm array
        for (int dvmIndex : mDvmIndexArray) {
            // The maximum starts at zero, so an empty array leaves it at zero and takes the early
            // branch.
            if (dvmIndex >= nMaxDvmIndex) {
                nMaxDvmIndex = dvmIndex;
            }
        }

        // With 24 products, no sponsored items and banners [10, 25], the maximum 25 exceeds 24, so
        // the loop runs: 10 ≤ 24 counts one, then 25 ≤ 24 + 1 counts a second.
        if(nMaxDvmIndex<=countWithProductAndCriteo){
            nCountDvmItemsToLoad = initialValCount;
            setDvmList();
            return;
        }
        nCountDvmItemsToLoad = 0;
        for (int i = 0; i < mDvmIndexArray.length; i++) {
            int addedItems = mProductCount+nCountDvmItemsToLoad+criteoItemCointToLoad;
            int mDvmIndex = mDvmIndexArray[i];
            if(mDvmIndex<=addedItems){
                // add dvm banner
                nCountDvmItemsToLoad++;
            }
            else{
                // in grid layout (type 2), a banner that falls exactly one slot past the loaded
                // items is moved back by one slot so that it is still shown
                if(layoutType==2){
                    int expectedPosition = mDvmIndex - 1 ;
                    // With 24 products and a grid banner at 25: 25 > 24, but 25 - 1 equals 24, so
                    // the banner moves to 24 and is counted.
                    if(expectedPosition == addedItems){
                        mDvmIndexArray[i] = mDvmIndex - 1;
                        // The slot id is copied to the new index because banner binding looks up
                        // the moved index; the old key is kept.
                        mAdSlots.put(mDvmIndex - 1,mAdSlots.get(mDvmIndex));
                        nCountDvmItemsToLoad++;
                    }
                }
            }
        }
        // Rebuilds dvmList so isIndexValidForDvmBanner sees any moved indices.
        setDvmList();
    }

    /**
     * Checks run in a fixed order and the first match wins: header, disclaimer, spotlight, nav,
     * DVM banner, sponsored item, then plain product. When the spotlight is off its position is
     * set to 0, which the header check claims first, so the spotlight never matches.
     */
    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position)) {
            return PMP_RV_HEADER_VIEW_TYPE;
        } else if(isIndexValidForDisclaimerText(position)){
            return DISCLAIMER_TEXT_VIEW_TYPE;
        }

        else if(isIndexValidForSpotLight(position)){
            return SPOT_LIGHT_VIEW_TYPE;
        }
        else if (isIndexValidForNavTiles(position)) {
            return VISUAL_NAV_HEADER_VIEW_TYPE;
        } else if (isIndexValidForDvmBanner(position)) {
            return DVM_ADVERTISE_VIEW;
        } else {
            // Reached only after banners are excluded, and it uses the same key as the sponsored
            // bind paths, so type and binding agree.
            if(isIndexValidForCriteo(position)) {
                if(isListUiEnabled()) {
                    return PRODUCT_SPONSORED_ITEM_VIEW_TYPE_LIST;
                }else {
                    return PRODUCT_SPONSORED_ITEM_VIEW_TYPE_GRID;
                }
            } else{
                if(isListUiEnabled()){
                    return PRODUCT_ITEM_VIEW_TYPE_LIST;
                }else {
                    return PRODUCT_ITEM_VIEW_TYPE_GRID;
                }
            }
        }

    }

    /**
     * True only when the page key is present and maps to a non-null list.
     */
    public boolean isPageInMemory(int pageNumber) {
        return mPagesLoadedMap != null &&
                mPagesLoadedMap.containsKey(pageNumber) &&
                mPagesLoadedMap.get(pageNumber) != null;
    }

    /**
     * Items are passed on only once a holder has been created, since mActivity is set in
     * onCreateViewHolder.
     */
    @Override
    public void addItems(int startingPosition, List<PMPProductDisplayData> data) {
        if (mActivity != null) {
            super.addItems(startingPosition, data);
        }
    }

    public void refreshOnLoadNewPage(int pageNumber) {
        notifyRange(pageNumber);
    }

    /**
     * Returns the adapter's own map reference, so a caller's changes are seen on the next bind.
     */
    public HashMap<Integer, List<PMPProductDisplayData>> getPMPProductPages() {
        return mPagesLoadedMap;
    }

    public void setVisNavTileClickListener(PMPVisualNavTilesAdpater.VisualNavTilesClickListener visNavTileClickListener) {
        mVisNavTileClickListener = visNavTileClickListener;
    }

    private boolean isPositionHeader(int position) {
        return position ==  PMP_RV_HEADER_VIEW_TYPE_POSITION;
    }

    private boolean isIndexValidForDisclaimerText(int position){
        return position == PMP_RV_DISCLAIMER_TEXT_POSITION;
    }

    public void setOnDropDownClickListener(DropDownClickListener dropDownListener){
        mDropDownClickLister = dropDownListener;
    }

    /**
     * Uses the same offsets as the bind paths; with spotlight and nav on, position 4 becomes
     * content index 0 before being checked against dvmList.
     */
    final boolean isIndexValidForDvmBanner(int pos) {
        /* remove nav tiles and header offsets */
        if (null==monetization){
            return  false;
        }
        int position = pos - 1;
        position -= EXTRA_NAV_COUNT;
        position -= EXTRA_SPOT_LIGHT_COUNT;
        position = position - 1;

        boolean hasDvm = false;

        if (dvmList != null) {
            if ((dvmList.size() > 0)
                    && dvmList.contains(position)) {
                hasDvm = true;
            }
        }
        return hasDvm;
    }

    /**
     * Counts banners at or before a content index: with banners [5, 12], index 8 gives 1 and index
     * 12 gives 2. It reads mDvmIndexArray, so moved grid banners count at their new index.
     */
    public int getDvmBannerAddedCount(int position) {
        if (null==monetization) {
            return 0;
        }

        int dvmItemAddedCount = 0;
        for(int dvmPosition : mDvmIndexArray) {
            if(position >= dvmPosition) {
                dvmItemAddedCount++;
            }

        }
        Logger.log("Criteo","getDvmBannerAddedCount added > "+dvmItemAddedCount);

        return dvmItemAddedCount;
    }

    /**
     * Counts sponsored indices at or before an index; a null array gives 0.
     */
    public int getCriteoItemsAddedCount(int position) {
        int criteoItemAddedCount = 0;
        if (mCriteoIndexArray!= null) {
            for(int criteoPosition : mCriteoIndexArray) {
                if(position >= criteoPosition) {
                    criteoItemAddedCount++;
                }
            }
        }
        Logger.log("Criteo"," at position   "+position+ "  getCriteoItemsAddedCount added > "+criteoItemAddedCount);

        return criteoItemAddedCount;
    }

    /**
     * Matches when the map contains key index plus one; a key mapped to null still matches here,
     * and binding then leaves the empty view.
     */
    private boolean isIndexValidForCriteo(int position) {
        int indexHeader = position - 1;

        int actualNavPosition = indexHeader - EXTRA_NAV_COUNT;
        int actualPosition = actualNavPosition - EXTRA_SPOT_LIGHT_COUNT - 1;
        int actualProductIndex = actualPosition -getDvmBannerAddedCount(actualPosition);
        int actualPositionToAccessFromCriteo = actualProductIndex + 1;
        boolean isCriteoAdItem = false;
        if (mCriteoMap!= null &&
                mCriteoMap.containsKey(actualPositionToAccessFromCriteo)) {
            isCriteoAdItem = true;
        }

        return isCriteoAdItem;
    }

    /**
     * Fires the view beacon at most once per ad: after firing, the ad is marked viewed, so later
     * rebinds of the same item skip it. An empty beacon URL sends nothing and leaves the ad
     * unviewed.
     */
    private void makeViewImpressionForSponsoredProduct(int actualPosition) {

        BaseCriteoResponseVO.ProductAd productAd = mCriteoMap.get(actualPosition).getProductAd();
        if(productAd ==null){
            return;
        }
        if (!TextUtils.isEmpty(productAd.getOnViewBeacon()) &&
                !productAd.isViewed()) {
            new SponsoredBeaconSender().fireBeacon(productAd.getOnViewBeacon());
            // now set viewed as true
            mCriteoMap.get(actualPosition).getProductAd().setViewed(true);
        }
    }

    /**
     * The nav row needs both the flag and the nav position.
     */
    private boolean isIndexValidForNavTiles(int pos) {
        return (mShouldShowVisualNavTiles) && pos == VISUAL_NAV_HEADER_VIEW_TYPE_POSITION;
    }

    private boolean isIndexValidForSpotLight(int pos) {
        return pos == PMP_SPOT_LIGHT_VIEW_TYPE_POSITION;
    }



    /**
     * Builds a fresh list each call so stale indices never remain.
     */
    private void setDvmList() {
        dvmList = new ArrayList<>();
        for (int i = 0; i < mDvmIndexArray.length; i++) {
            dvmList.add(mDvmIndexArray[i]);
        }
    }

    /**
     * The spotlight row is on only when the app configuration enables it, a spotlight id and base
     * URL are set, and the page is not in in-store mode; positions then stay 0 to 3. Otherwise the
     * spotlight offset becomes 0, its position collapses onto the header's 0, and the nav row
     * moves up to 2.
     */
    private void setViewPosition(){


        if(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getFeatureSpotlightEnabled()
        && !TextUtils.isEmpty(mSpotlightID) && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfig().getPMPSpotlightBaseURL()) && !mIsForInstoreMode){
            EXTRA_SPOT_LIGHT_COUNT = 1;
            return;
        }
        EXTRA_SPOT_LIGHT_COUNT = 0;
        PMP_SPOT_LIGHT_VIEW_TYPE_POSITION = 0;
        VISUAL_NAV_HEADER_VIEW_TYPE_POSITION = 2;


    }

    /**
     * Replaces the product count, sponsored data and duplicate remap together, since bind-time
     * mapping reads all of them; the DVM banner count set at construction stays as it was.
     */
    public void setCriteoData(int updatedProductCount, int[] criteoIndexArray, Map<Integer, PMPProductDisplayData> criteoMap, int totalNoOfDuplicateCatProducts, HashMap<Integer, Integer> nonDuplicateCatProductHashMap) {
        mProductCount = updatedProductCount;
        mCriteoIndexArray = criteoIndexArray;
        mCriteoMap = criteoMap;
        this.mTotalNoOfDuplicateCatProducts =  totalNoOfDuplicateCatProducts;
        this.mNonDuplicateProductHashMap = nonDuplicateCatProductHashMap;
        notifyRange(1);
    }




}
