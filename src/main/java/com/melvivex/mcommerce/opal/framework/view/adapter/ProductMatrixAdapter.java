/*
 * Feeds a RecyclerView product listing that mixes fixed rows (header, disclaimer, early bird,
 * spotlight, nav tiles and two carousels) with products, monetization banners and recommended
 * items. The constructor stores its inputs, trims the monetization slots to the product count, and
 * calls updateLayoutPositions, which picks the fixed row positions from feature flags and the
 * second carousel data. getItemViewType then tests each position against those slots in a fixed
 * order, and the span lookup makes the fixed rows and banners take the full grid width. Binding
 * turns an adapter position into a data index by subtracting the rows above the products, then the
 * monetization slots and promo positions, and reads the product from page lists keyed by bucket
 * index. The row counts, the position fields and getItemCount must stay in step, because each bind
 * path repeats the same offset arithmetic.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.DropDownClickListener;
import com.melvivex.mcommerce.opal.framework.listener.PDPLaunchListener;
import com.melvivex.mcommerce.opal.framework.view.helper.PaginationHelper;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.PMPBannerVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.kmn.models.PromotionProductResponseV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.productsearch.LabeledFlag;
import app.productsearch.ProductMatrixState;
import app.carousel.BaseViewHolder;
import app.carousel.FeaturedCarouselViewHolder;
import app.carousel.NavTilesHolder;
import app.carousel.PMPBannerViewHolder;
import app.carousel.PMPProductViewHolder;
import app.carousel.PmpDropDownViewHolder;
import app.carousel.PmpProductViewHolder;
import app.carousel.ProductMatrixMessageViewHolder;
import app.carousel.SponsoredBrandCarouselViewHolder;
import app.carousel.SpotlightViewHolder;

/**
 * Adapter for the product matrix
 */
public class ProductMatrixAdapter extends BaseProductMatrixAdapter {

    private DropDownClickListener dropDownListener;
    private PDPLaunchListener pdpLaunchListener;
    private final String gridTitle;
    private PMPVisualNavTilesAdpater.VisualNavTilesClickListener visualNavTilesListener;
    private final String spotlightUrl;
    private final String productListId;
    private String firstLabel;
    /**
     * Row index of the early bird banner. updateLayoutPositions overwrites it. A value of 0
     * matches headerPosition, and the header test runs first, so in that case no early bird row
     * appears.
     */
    private int earlyBirdPosition = 2;
    private final LabeledFlag labeledFlag;
    /**
     * View type codes run from 100 to 111 and must stay distinct, because getItemViewType returns
     * them and onCreateViewHolder and bindViewHolder switch on them.
     */
    private final int headerViewType = 100;
    private final int tilesViewType = 101;
    private final int bannerViewType = 102;
    private final int productViewType = 103;
    private final int criteoProductViewType = 104;
    private final int productListViewType = 105;
    private final int criteoListViewType = 106;
    private final int spotlightViewType = 107;
    private final int disclaimerViewType = 108;
    private final int earlyBirdViewType = 109;
    private final int carouselViewType = 110;
    private final int secondCarouselViewType = 111;

    /**
     * The header and disclaimer rows are fixed at indexes 0 and 1. Every other slot is placed
     * after them, and the product offset subtracts both.
     */
    private final int headerPosition = 0;
    private final int disclaimerPosition = 1;
    /**
     * These starting values only hold until the constructor calls updateLayoutPositions, which
     * reassigns all of them for the active feature combination.
     */
    private int spotlightPosition = 3;
    private int secondCarouselPosition = 4;
    private int carouselPosition = 23;
    private int tilesPosition = 5;
    private final String pmpSource;
    private final int spanSize = 1;
    private final int defaultSpanSize = 1;
    private boolean isSingleColumn = false;
    private final List cartItems;
    private final StoreLocatorVO.Payload.Store store;
    private final ProductMatrixState dataSource;
    private final boolean showRating;

    /**
     * Number of product entries. getItemCount and the monetization trimming both build on it.
     */
    private int productCount = 0;
    private boolean hasHeaderText = false;
    private boolean hasFooter = false;
    private String pageKey = null;
    /**
     * Page lists keyed by bucket index. Each value is a list that is indexed by the data position
     * modulo the page size.
     */
    private final HashMap pageProducts;
    private final RecyclerView recyclerView;
    private final List productIds;
    private final int sourcePage;
    private final String sourceId;
    /**
     * Data indexes held by promo entries. They add rows in getItemCount and are subtracted from
     * the data position when products are bound.
     */
    private int[] promoPositions;
    /**
     * Recommended products keyed by a 1-based index that counts only rows that are not
     * monetization slots.
     */
    private Map<Integer, PMPProductDisplayData> criteoProducts;
    /**
     * Banner alt text keyed by monetization position. computeMonetizationPositions may store an
     * entry under a moved key.
     */
    private final SparseArray<String> monetizationTexts;
    /**
     * Boxed copy of positionArray, rebuilt after trimming. isMonetizationSlot searches it.
     */
    private List positions;

    /**
     * Extra rows above the products. Each bind path subtracts the sum of these counts (plus the
     * two fixed rows) to get the product offset, and getItemCount adds them back.
     */
    private int headerRows;
    private int criteoRows;
    private int spotlightRows;
    private int secondCarouselRows;
    private int monetizationCount;
    private int maxMonetizationPosition;
    private int layoutSpanCount;
    private String secondLabel;
    /**
     * Monetization slot positions in the product index space. computeMonetizationPositions can
     * shift one entry down by one.
     */
    private final int[] positionArray;
    private final ProductMatrixVO.Payload.Monetization monetization;
    private boolean isDynamic=false;
    private String monetizationLink;

    private List<PMPProductDisplayData> secondCarouselProducts;
    private List<PMPProductDisplayData> carouselProducts;
    private int secondCarouselPadding;

    /**
     * With indexShift above 0 and a remap present, data indexes are looked up in indexRemap or
     * else moved forward by indexShift before the page lookup.
     */
    private int indexShift;
    private HashMap indexRemap;

    public ProductMatrixAdapter(int layoutMode,
                                String productListId,
                                LabeledFlag labeledFlag,
                                int productCount,
                                HashMap pageProductsMap,
                                RecyclerView recyclerView,
                                List productIds,
                                String pageKey,
                                boolean hasHeaderText,
                                String pmpSource,
                                String firstLabel,
                                String secondLabel,
                                int sourcePage,
                                String sourceId,
                                List<Integer> positions,
                                int[] promoPositions,
                                Map<Integer, PMPProductDisplayData> criteoRecommendations,
                                ProductMatrixVO.Payload.Monetization monetization,
                                SparseArray<String> altText,
                                boolean isDynamic,
                                String monetizationLink,
                                List cartItems,
                                ProductMatrixState productMatrixState,
                                boolean showRating,
                                StoreLocatorVO.Payload.Store store,
                                int indexShift,
                                HashMap indexRemap,
                                String gridTitle,
                                String spotlightUrl, boolean isSingleColumn,
                                PromotionProductResponseV2 promotionProductResponse,
                                boolean isCompact,
                                List<PMPProductDisplayData> carouselProducts,
                                List<PMPProductDisplayData> secondCarouselProducts) {

        // Counters start at zero so that computeMonetizationPositions finds its maximum from a
        // zero base and updateLayoutPositions can fill in the row counts.
        headerRows = 0;
        criteoRows = 0;
        spotlightRows = 0;
        secondCarouselRows = 0;
        secondCarouselPadding = 0;
        monetizationCount = 0;

        maxMonetizationPosition = 0;
        layoutSpanCount = 0;


        this.layoutMode = layoutMode;
        this.productListId = productListId;
        this.labeledFlag = labeledFlag;
        // Compact mode comes from the labeled flag, not from the isCompact argument. It turns off
        // spotlight and the second carousel and also sets hasFooter.
        this.isCompact = labeledFlag.isEnabled();
        this.label = labeledFlag.getLabel();
        this.productCount = productCount;
        this.pageProducts = pageProductsMap;
        this.recyclerView = recyclerView;
        this.productIds = productIds;
        this.pageKey = pageKey;
        this.hasHeaderText = hasHeaderText;
        this.hasFooter = isCompact;

        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sourcePage = sourcePage;
        this.sourceId = sourceId;
        this.promoPositions = promoPositions;
        this.criteoProducts = criteoRecommendations;
        this.monetization = monetization;
        this.monetizationTexts = altText;
        this.isDynamic = isDynamic;
        this.monetizationLink = monetizationLink;
        this.dataSource = productMatrixState;
        this.showRating = showRating;


        // Unboxes every position, so the list and its entries must be non-null. The array is
        // filled before computeMonetizationPositions, which reads and may change it.
        positionArray = new int[positions.size()];
        for (int i = 0; i < positions.size(); i++) {
            positionArray[i] = positions.get(i);
        }
        this.spotlightUrl=spotlightUrl;
        this.gridTitle = gridTitle;
        this.isSingleColumn = isSingleColumn;

        // Must run after promoPositions, monetization and monetizationTexts are assigned, because
        // it reads all three and rebuilds the positions list.
        computeMonetizationPositions(this.productCount, layoutMode);
        // Header text is forced on when either label has text, whatever value the caller passed.
        // This turns on headerRows and the tiles row.
        if (!TextUtils.isEmpty(this.firstLabel) || !TextUtils.isEmpty(this.secondLabel)) {
            this.hasHeaderText = true;
        }

        // Only a GridLayoutManager gets a span lookup. The lookup reads the position fields each
        // time it runs, so the values set later by updateLayoutPositions still apply to it.
        if (this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            configureSpanSizeLookup();
        }
        this.pmpSource = pmpSource;
        this.cartItems = cartItems;
        this.store = store;
        if (this.hasHeaderText) {
            headerRows = 1;
        }

        // This value can be replaced by updateLayoutPositions, which decides criteoRows from the
        // single column and spotlight state as well.
        if (UtilityMethods.isEarlyBirdEnabled()) {
            criteoRows = 1;
        }

        this.carouselProducts = carouselProducts;
        this.secondCarouselProducts = secondCarouselProducts;

        // Needs hasHeaderText, isCompact, spotlightUrl and both carousel lists to be set already,
        // since the placement and the second carousel check depend on them.
        updateLayoutPositions();

        this.indexShift = indexShift;
        this.indexRemap = indexRemap;

        // Read last. createProductHolder passes it to grid product holders, and it only runs once
        // views are created.
        this.layoutSpanCount=UtilityMethods.getGridSpanCount();
    }

    private boolean isHeaderPosition(int position) {
        return position == headerPosition;
    }

    /**
     * The second carousel shows only when its first product is present and has at least two
     * dimensions, and only outside compact mode. Position, span and type checks all call this.
     */
    private boolean hasSecondCarousel() {
        return secondCarouselProducts != null
                && !secondCarouselProducts.isEmpty()
                && secondCarouselProducts.get(0) != null
                && secondCarouselProducts.get(0).getDimensions() != null
                && secondCarouselProducts.get(0).getDimensions().size() >= 2
                && !isCompact;
    }

    /**
     * Spotlight needs the feature flag, a non-empty spotlight URL, a configured base URL and
     * non-compact mode. All four must hold.
     */
    private boolean isSpotlightEnabled() {
        return MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getFeatureSpotlightEnabled() && !TextUtils.isEmpty(spotlightUrl) &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPMPSpotlightBaseURL()) && !isCompact;
    }

    /**
     * Trims monetization slots that would fall past the end of the products. Example: productCount
     * 10, no promos, slots [4, 12]. The maximum 12 is above 10, so trimming runs: slot 4 fits and
     * the count becomes 1. The bound becomes 11, and slot 12 does not fit. In layoutMode 2, 12 - 1
     * equals 11, so the slot moves to 11 and its text is re-keyed, which gives a count of 2.
     */
    private void computeMonetizationPositions(int productCount, int layoutMode) {
        //Convert to monetization Position
        int promoCount = promoPositions != null ? promoPositions.length : 0;
        // Used only when no trimming is needed. It counts every slot, or none when monetization is
        // null.
        int monetizationCount = monetization == null ? 0 : positionArray.length;
        int totalItemCount = productCount + promoCount;

        for (int position : positionArray) {
            if (position >= maxMonetizationPosition)
                maxMonetizationPosition = position;
        }

        // Trimming runs only when some slot lies beyond products plus promos. Otherwise every slot
        // is kept.
        if (monetization != null && maxMonetizationPosition > totalItemCount) {
            this.monetizationCount = 0;

            for (int i = 0; i < positionArray.length; i++)//Iterating the Positions
            {
                // The bound grows with each slot kept, since every kept banner pushes the later
                // rows down by one.
                int position = productCount + this.monetizationCount + promoCount;
                if (positionArray[i] <= position) {
                    this.monetizationCount++;
                } else if (layoutMode == 2) {
                    // A slot just past the last row is moved back by one so it still shows
                    if (positionArray[i] - 1 == position) {
                        String text = monetizationTexts.get(positionArray[i]);
                        positionArray[i] = positionArray[i] - 1;
                        monetizationTexts.put(positionArray[i], text);
                        this.monetizationCount++;
                    }
                }
            }
        } else {
            this.monetizationCount = monetizationCount;
        }

        // Rebuilds the boxed list from the possibly changed array, so isMonetizationSlot sees the
        // moved slot.
        buildPositionList();
    }

    private void buildPositionList() {
        positions = new ArrayList<>();
        for (int pos : positionArray) {

            positions.add(pos);

        }
    }


    //This method will check which index needs span size
    private void configureSpanSizeLookup() {
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            // Full-width rows take every span. All other rows take one span, so products fill the
            // grid columns. Carousel rows use the same checks as getItemViewType. Other positions
            // are compared as stored, without the feature checks that getItemViewType applies.
            @Override
            public int getSpanSize(int position) {
                // The header is checked before earlyBirdPosition, so an early bird index of 0
                // still gets the header span. Every full-width branch asks the current layout
                // manager for its span count.
                if (position == headerPosition) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                } else if ((position == tilesPosition && hasHeaderText)
                        || isMonetizationSlot(position)) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                } else if (position == earlyBirdPosition) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                } else if (isSecondCarouselPosition(position)) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                }else if (position == spotlightPosition) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                }else if (position ==disclaimerPosition) {
                return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                }else if (isCarouselPosition(position)) {
                    return ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                }
                else {
                    return defaultSpanSize;
                }

            }



        });

    }

    /**
     * Places the fixed rows for each feature mix. Example with a header, early bird, spotlight and
     * second carousel: early bird 2, spotlight 3, tiles 4, carousel 23. The carousel search starts
     * at 3 and lands there. Spotlight moves to 4, tiles to 5 and carousel to 24, while early bird
     * stays at 2.
     */
    private void updateLayoutPositions() {
        if (!isSingleColumn && UtilityMethods.isEarlyBirdEnabled() && isSpotlightEnabled()) {
            criteoRows = 1;
            spotlightRows = 1;
            earlyBirdPosition =2;
            spotlightPosition =3;
            carouselPosition=23;
            tilesPosition=4;
        } else if (!UtilityMethods.isEarlyBirdEnabled() && isSpotlightEnabled() ) {
            // Dynamic spotlight placement applies only when the configured value is above 1. The
            // row then sits at that value plus 5 and adds no count to spotlightRows, so the
            // product offset treats it as an ordinary row.
            if (isDynamic && MelvivexPhoneApplication.getInstance().getAppUtils() != null && MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getFeaturePmpSpotlightDynamicPlacementAndroid() > 1) {
                criteoRows = 0;
                earlyBirdPosition =0;
                spotlightRows = 0;
                spotlightPosition =MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getFeaturePmpSpotlightDynamicPlacementAndroid()+5;
                carouselPosition=21;
                tilesPosition =2;
            } else {
                criteoRows = 0;
                earlyBirdPosition =0;
                spotlightRows = 1;
                spotlightPosition = 2;
                carouselPosition = 22;
                tilesPosition =3;
            }
        } else if (!isSingleColumn && UtilityMethods.isEarlyBirdEnabled() && !isSpotlightEnabled()) {
            // With early bird on and spotlight off, spotlightPosition 1 sits on the disclaimer
            // row. isSpotlightPosition still returns false because spotlight is disabled.
            criteoRows = 1;
            spotlightRows = 0;
            spotlightPosition =1;
            earlyBirdPosition =2;
            carouselPosition=22;
            tilesPosition =3;
        } else {
            // Single column with early bird on also ends here. It sets criteoRows to 0 and
            // earlyBirdPosition to 0, and the header row takes that index.
            criteoRows = 0;
            earlyBirdPosition =0;
            spotlightRows = 0;
            spotlightPosition = 2;
            carouselPosition =21;
            tilesPosition = 2;
        }
        // Second carousel values are reset on every call, so a later setSecondCarouselProducts
        // with empty data removes the row.
        secondCarouselRows = 0;
        secondCarouselPadding = 0;
        secondCarouselPosition = 2;

        if (hasSecondCarousel()) {
            int occupiedPosition = 2;

            // The search starts at the spotlight row when spotlight adds a row, and otherwise at
            // 2.
            if (spotlightRows > 0) {
                occupiedPosition = spotlightPosition;
            }

            // Find the first row not taken by the disclaimer, early bird or tiles
            while (occupiedPosition == 1
                    || (criteoRows > 0 && occupiedPosition == earlyBirdPosition)
                    ||(hasHeaderText && occupiedPosition == tilesPosition)
                   ) {
                // Example: no spotlight or early bird, header text on, tiles at 2. Index 2 is
                // taken by tiles, so the carousel goes to 3, and tiles stays at 2 because it is
                // not past the carousel.
                occupiedPosition++;
            }

            secondCarouselRows = 1;
            secondCarouselPadding = 0;
            secondCarouselPosition = occupiedPosition;

            // Spotlight moves when it is at or after the carousel. The other rows move only when
            // they are strictly after it, so two rows never share an index.
            if (isSpotlightEnabled() && spotlightPosition >= secondCarouselPosition) {
                spotlightPosition++;
            }
            if (earlyBirdPosition > secondCarouselPosition) {
                earlyBirdPosition++;
            }

            if (carouselPosition > secondCarouselPosition) {
                carouselPosition++;
            }

            if (tilesPosition > secondCarouselPosition) {
                tilesPosition++;
            }

        }

    }

    /**
     * Example: headerRows 1 and no other extra rows. Position 5 gives 5 - 1 - 1 - 1 = 2. With no
     * slots at or before 2, the 1-based key is 3. When the config is null, the feature check is
     * skipped.
     */
    private boolean isCriteoPosition(int criteoPosition) {
        //Find out where to inject criteo recommendations
        if (MelvivexPhoneApplication.getConfig() != null && !MelvivexPhoneApplication.getConfig().isFeatureCriteoEnabled()) {
            return false;
        }
        // The two separate subtractions of 1 stand for the header and disclaimer rows at indexes 0
        // and 1.
        int adjustedPosition = criteoPosition - 1 - criteoRows - headerRows - spotlightRows-secondCarouselRows-secondCarouselPadding - 1;
        int actualPosition = adjustedPosition - countProductsBefore(adjustedPosition);
        actualPosition = actualPosition + 1;
        return criteoProducts != null && criteoProducts.containsKey(actualPosition);
    }

    private boolean isDisclaimerPosition(int position) {
        return position == disclaimerPosition;
    }

    /**
     * Converts the adapter position into the product index space and checks it against the trimmed
     * slot list. Rows above the tiles never become banners while a second carousel is shown.
     */
    private boolean isMonetizationSlot(int adjustedPosition) {
        if (monetization == null) return false;
        if (hasSecondCarousel() && adjustedPosition < tilesPosition) {
            return false;
        }
        adjustedPosition = adjustedPosition - 1 - headerRows - criteoRows - spotlightRows -secondCarouselRows-secondCarouselPadding - 1;
        return positions != null && positions.size() > 0 && positions.contains(adjustedPosition);
    }

    private boolean isEarlyBirdPosition(int position)
    {


        return position == earlyBirdPosition;
    }

    /**
     * The carousel row needs a promotion response with at least three products. The
     * carouselProducts list is not checked here.
     */
    private boolean isCarouselPosition(int position) {
        boolean shouldShowCarousel = dataSource.getPromotionResponse() != null
                && dataSource.getPromotionResponse().getProducts()!= null
                && dataSource.getPromotionResponse().getProducts().size() >= 3;
        if (shouldShowCarousel && position == carouselPosition) {
            return true;
        }
        return false;
    }

    private boolean isTilesPosition(int position) {
        if (hasHeaderText && position == tilesPosition) {
            return true;
        }
        return false;
    }

    private boolean isSecondCarouselPosition(int position) {
        return hasSecondCarousel() && position == secondCarouselPosition;
    }

    private boolean isSpotlightPosition(int position)
    {
        if (isSpotlightEnabled()) {
            return position == spotlightPosition;
        }
        return false;
    }
    private boolean isGridLayout() {
        return layoutMode == 1;
    }

    /**
     * Binds each holder by the view type it was created with. Product, banner and recommendation
     * rows all recompute the same offset, so a change to the row counts must reach every case here
     * and in the helpers below.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case tilesViewType:
                NavTilesHolder tileHolder = (NavTilesHolder) holder;
                tileHolder.setNavTiles(productIds, pageKey);
                break;
            case bannerViewType:
                int monetizationPosition = position - 1 - headerRows - criteoRows - spotlightRows -secondCarouselRows-secondCarouselPadding - 1;

                // When the config is null, the banner feature counts as off and the alt-text path
                // is tried. The row stays unbound when neither source has data for this slot.
                if (MelvivexPhoneApplication.getConfig() != null && MelvivexPhoneApplication.getConfig().isFeaturePMPMonetizationBannersEnabled()
                        && dataSource != null && dataSource.getFacetMap() != null && dataSource.getFacetMap().get(monetizationPosition) != null) {
                    PMPBannerViewHolder bannerHolder = (PMPBannerViewHolder) holder;
                    bannerHolder.bindBanner((PMPBannerVO.PMPBanner) dataSource.getFacetMap().get(monetizationPosition));
                } else if (monetization != null) {
                    String altText = (monetizationTexts == null) ? null : monetizationTexts.get(monetizationPosition);
                    if (!TextUtils.isEmpty(altText)) {
                        PMPBannerViewHolder bannerHolder = (PMPBannerViewHolder) holder;
                        bannerHolder.bindMonetization(monetization, altText,isDynamic,monetizationLink);
                    }
                }
                break;
            case productViewType: {
                PmpProductViewHolder item = (PmpProductViewHolder) holder;
                item.showPlaceholder();
                // Example: headerRows 1, slot [4], no promos, page size 24, position 10. posIndex
                // is 10 - 3 = 7. One slot is at or before 7, so dsPosition is 6 and ik is 6 within
                // bucket ok.
                int posIndex = position - 1 - headerRows - criteoRows - spotlightRows -secondCarouselRows-secondCarouselPadding - 1;
                List itemsMap = items;
                int dsPosition = posIndex - countProductsBefore(posIndex);
                dsPosition = dsPosition - countRecommendedBefore(dsPosition);
                int pmpSize = MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize();

                int ok = PaginationHelper.computeBucketIndex(dsPosition, pmpSize);
                int ik = dsPosition % pmpSize;
                // Falls back to the items field when no list exists for this bucket.
                if (hasPageData(ok)) {
                    itemsMap = (List) pageProducts.get(ok);
                }

                // The remap is applied after the first lookup, and the bucket, the index inside it
                // and the list are then computed again from the remapped position.
                if (indexShift > 0 && indexRemap != null) {
                    if (indexRemap.get(dsPosition) != null) {
                        dsPosition = (Integer) indexRemap.get(dsPosition);
                    } else {
                        dsPosition += indexShift;
                    }
                    ok = PaginationHelper.computeBucketIndex(dsPosition, MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize());
                    ik = dsPosition % pmpSize;
                    if (hasPageData(ok)) {
                        itemsMap = (List) pageProducts.get(ok);
                    }
                }

                // Guards against a negative index (Java's % keeps the sign), a short list or an
                // empty entry. The holder is bound only when the item's getCount equals the bucket
                // index; otherwise the placeholder stays.
                if (ik >= 0 && itemsMap != null && itemsMap.size() > ik && itemsMap.get(ik) != null) {
                    if (((PMPProductDisplayData) itemsMap.get(ik)).getCount() == ok) {
                        item.bindDisplayData((PMPProductDisplayData) itemsMap.get(ik), cartItems, dataSource);
                    }
                }
                break;
            }

            case criteoProductViewType: {
                PmpProductViewHolder item = (PmpProductViewHolder) holder;
                item.showPlaceholder();
                // Recomputes the same 1-based key as isCriteoPosition, so both must change
                // together.
                int adjustedPosition = position - 1 - headerRows - criteoRows - spotlightRows -secondCarouselRows-secondCarouselPadding - 1;
                adjustedPosition = adjustedPosition - countProductsBefore(adjustedPosition);
                adjustedPosition = adjustedPosition + 1;
                if (criteoProducts != null && criteoProducts.get(adjustedPosition) != null) {
                    item.bindDisplayData(criteoProducts.get(adjustedPosition), cartItems, dataSource);
                }
                break;
            }

            case productListViewType: {
                bindProductItem(holder, position);
                break;
            }

            case criteoListViewType: {
                bindCriteoItem(holder, position);
                break;
            }
            case disclaimerViewType:
                ProductMatrixMessageViewHolder helper = (ProductMatrixMessageViewHolder) holder;
                helper.bindMessages(firstLabel, secondLabel);
                break;
            case earlyBirdViewType:
                // Only the most recently created early bird holder is refreshed, whichever holder
                // is being bound.
                if (earlyBirdHolder != null) {
                    earlyBirdHolder.updateVisibility();
                }
                break;
            case carouselViewType: {
                FeaturedCarouselViewHolder featuredCarouselViewHolder = (FeaturedCarouselViewHolder) holder;
                if (carouselProducts != null && !carouselProducts.isEmpty() && carouselProducts.get(0) != null) {
                    featuredCarouselViewHolder.bind(carouselProducts.get(0));
                }
                break;
            }
            case secondCarouselViewType: {
                SponsoredBrandCarouselViewHolder sponsoredBrandCarouselViewHolder = (SponsoredBrandCarouselViewHolder) holder;
                if (secondCarouselProducts != null && !secondCarouselProducts.isEmpty() && secondCarouselProducts.get(0) != null) {
                    sponsoredBrandCarouselViewHolder.bind(secondCarouselProducts.get(0));
                }
                break;
            }

        }
    }

    /**
     * List-mode twin of the grid product case. It uses the loader and bindProduct on
     * PMPProductViewHolder but the same index arithmetic, remap and bucket check.
     */
    private void bindProductItem(BaseViewHolder holder, int position) {
        PMPProductViewHolder item = (PMPProductViewHolder) holder;
        item.showLoader();

        int posIndex = position - 1 - headerRows - criteoRows - spotlightRows-secondCarouselRows-secondCarouselPadding - 1;
        List itemsMap = items;
        int dsPosition = posIndex - countProductsBefore(posIndex);
        dsPosition = dsPosition - countRecommendedBefore(dsPosition);
        int pmpSize = MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize();

        int ok = PaginationHelper.computeBucketIndex(dsPosition, pmpSize);
        int ik = (dsPosition) % pmpSize;
        if (hasPageData(ok)) {
            itemsMap = (List) pageProducts.get(ok);
        }

        if (indexShift > 0 && indexRemap != null) {

            if (indexRemap.get(dsPosition) != null) {
                dsPosition = (Integer) indexRemap.get(dsPosition);
            } else {
                dsPosition += indexShift;
            }
            ok = PaginationHelper.computeBucketIndex(dsPosition, MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getPmppagesize());
            ik = (dsPosition) % pmpSize;
            if (hasPageData(ok)) {
                itemsMap = (List) pageProducts.get(ok);
            }
        }

        if (ik >= 0 && itemsMap != null && itemsMap.size() > ik && itemsMap.get(ik) != null) {
            if (((PMPProductDisplayData) itemsMap.get(ik)).getCount() == ok) {
                item.bindProduct((PMPProductDisplayData) itemsMap.get(ik), cartItems, dataSource);
            }
        }
    }

    /**
     * List-mode twin of the grid recommendation case. The key is computed the same way as in
     * isCriteoPosition.
     */
    private void bindCriteoItem(BaseViewHolder holder, int position) {
        PMPProductViewHolder item = (PMPProductViewHolder) holder;
        item.showLoader();

        int adjustedPosition = position - 1 - criteoRows - headerRows - spotlightRows-secondCarouselRows-secondCarouselPadding - 1;
        adjustedPosition = adjustedPosition - countProductsBefore(adjustedPosition);
        adjustedPosition = adjustedPosition + 1;
        if (criteoProducts != null && criteoProducts.get(adjustedPosition) != null) {
            item.bindProduct(criteoProducts.get(adjustedPosition), cartItems, dataSource);
        }
    }


    /**
     * layoutMode 1 gives PmpProductViewHolder with the span count, and any other mode gives
     * PMPProductViewHolder with the grid title. The product and recommendation view types all use
     * this method.
     */
    private BaseViewHolder createProductHolder(ViewGroup parent) {

        if (isGridLayout()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_listview_item, parent, false);
            return new PmpProductViewHolder(pdpLaunchListener, view, layoutMode, productListId, labeledFlag, true, pmpSource, sourcePage, sourceId,layoutSpanCount);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_view_item, parent, false);
            return new PMPProductViewHolder(pdpLaunchListener, view, layoutMode, productListId, labeledFlag, true, pmpSource, sourcePage, sourceId, gridTitle);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The parent's context must be a FragmentActivity or this cast throws. The stored activity
        // is later passed to the spotlight holder.
        activity = (FragmentActivity) parent.getContext();
        switch (viewType) {
            case headerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_rv_header_item_view, parent, false);
                return new PmpDropDownViewHolder(parent.getContext(), view, isCompact, dataSource, dropDownListener, showRating, store);
            case tilesViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_tiles_recycler_layout, parent, false);
                return new NavTilesHolder(parent.getContext(), recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager, view, layoutMode, productListId, labeledFlag, false, visualNavTilesListener,sourcePage,sourceId);
            case bannerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_matrix_ad_banner, parent, false);
                PMPBannerViewHolder bannerViewHolder = new PMPBannerViewHolder(view);
                return bannerViewHolder;
            case productListViewType:
            case productViewType:
            case criteoProductViewType:
            case criteoListViewType:
                return createProductHolder(parent);

            case spotlightViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_spotlight_view, parent, false);
                SpotlightViewHolder viewHolder = new SpotlightViewHolder(activity, view, spotlightUrl);
                return viewHolder;

            case disclaimerViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_disclaimer_text, parent, false);
                ProductMatrixMessageViewHolder viewDisclaimerHolder = new ProductMatrixMessageViewHolder(parent.getContext(), view);
                return viewDisclaimerHolder;
            case earlyBirdViewType:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pmp_component_early_bird, parent, false);
                // The holder is kept so that refreshEarlyBirdBanner and binding can reach it. A
                // newer early bird holder replaces the older one.
                earlyBirdHolder = new EarlyBirdBannerViewHolder(view);
                return earlyBirdHolder;
            case carouselViewType: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_compose_carousel, parent, false);
                return new FeaturedCarouselViewHolder(view);
            }
            case secondCarouselViewType: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_compose_carousel, parent, false);
                return new SponsoredBrandCarouselViewHolder(view);
            }
        }
        // Reached only for a view type this switch does not list.
        return null;
    }

    /**
     * Example: passing 25 with page size 24 rebinds 24 rows starting at index 24.
     */
    public void refreshRange(int adjustedStartPos) {

        notifyPagesChanged(adjustedStartPos);
    }

    /**
     * Changes the first message and rebinds only the disclaimer row at index 1.
     */
    public void setHeaderText(String headerText) {
        this.firstLabel = headerText;
        notifyItemChanged(disclaimerPosition);
    }

    public void setDropDownClickListener(DropDownClickListener listener) {
        this.dropDownListener = listener;
    }

    public void setPdpLaunchListener(PDPLaunchListener listener) {
        this.pdpLaunchListener = listener;
    }

    /**
     * Stores the message as secondLabel, the second argument to bindMessages, then rebinds the
     * disclaimer row.
     */
    public void setFirstLabel(String disclaimerMessage) {
        this.secondLabel = disclaimerMessage;
        notifyItemChanged(disclaimerPosition);
    }

    /**
     * Recomputes the fixed row positions because the second carousel check depends on this list.
     * No change notification is sent here.
     */
    public void setSecondCarouselProducts(List secondCarouselProducts) {
        this.secondCarouselProducts = secondCarouselProducts;

        updateLayoutPositions();
    }

    public void setVisualNavTilesListener(PMPVisualNavTilesAdpater.VisualNavTilesClickListener visualNavTilesListener) {
        this.visualNavTilesListener = visualNavTilesListener;
    }

    /**
     * No position update is needed, since the carousel row depends on the promotion response in
     * dataSource and not on this list.
     */
    public void setCarouselProducts(List carouselProducts) {
        this.carouselProducts = carouselProducts;
    }

    private EarlyBirdBannerViewHolder earlyBirdHolder;

    /**
     * Does nothing until an early bird holder has been created.
     */
    public void refreshEarlyBirdBanner() {
        if (earlyBirdHolder != null) {
            earlyBirdHolder.refreshBanner();
        }
    }

    @Override
    public int getItemCount() {
        int promoCount = promoPositions != null ? promoPositions.length : 0;
        int criteoOffset = criteoRows + spotlightRows+ secondCarouselRows+ secondCarouselPadding;
        // The two added 1s stand for the header and disclaimer rows. Example: 48 products,
        // headerRows 1, 2 monetization slots, no promos, no extra rows: 48 + 1 + 2 + 0 + 1 + 0 + 1
        // = 53.
        int adjustedProductCount = productCount + headerRows + monetizationCount + promoCount + 1+criteoOffset + 1;
        return adjustedProductCount;
    }
    @Override
    public int getItemViewType(int position) {
        // The order matters where indexes coincide. The header beats an early bird index of 0, and
        // the disclaimer beats a spotlight index of 1; rows with no special slot fall through to
        // products.
        if (isHeaderPosition(position)) {
            return headerViewType;
        } else if (isDisclaimerPosition(position)) {
            return disclaimerViewType;

        }else if (isEarlyBirdPosition(position)) {
            return earlyBirdViewType;
        } else if (isSecondCarouselPosition(position)) {
            return secondCarouselViewType;
        } else if (isSpotlightPosition(position)) {
            return spotlightViewType;
        } else if (isTilesPosition(position)) {
            return tilesViewType;
        }else if (isMonetizationSlot(position)) {
            return bannerViewType;
        } else if (isCriteoPosition(position)) {
            return isGridLayout() ? criteoProductViewType : criteoListViewType;
        } else if (isCarouselPosition(position)) {
            return carouselViewType;
        } else {
            return isGridLayout() ? productViewType : productListViewType;
        }
    }

    /**
     * Counts the monetization slots at or before the given position
     */
    public int countProductsBefore(int productPosition) {
        // Counts nothing when monetization is null, even if positions were given. The comparison
        // includes the given position.
        if (monetization == null) return 0;
        int count = 0;
        for (int pos : positionArray) {
            if (pos <= productPosition) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts the promo positions at or before the given position
     */
    public int countRecommendedBefore(int productPosition) {
        // An absent promo array counts as no promos. The comparison includes the given position.
        int count = 0;
        if (promoPositions != null) {
            for (int pos : promoPositions) {
                if (pos <= productPosition) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);

    }
    /**
     * Returns the rows the second carousel adds when it is shown, and 0 otherwise.
     */
    public int getPromoOffset(){
        int offset = 0;
        if(hasSecondCarousel()){
            offset += secondCarouselRows + secondCarouselPadding;
        }
        return offset;
    }

    /**
     * True only when the map exists and holds a non-null list under this bucket index.
     */
    public boolean hasPageData(int pageIndex) {
        return pageProducts != null && pageProducts.containsKey(pageIndex) && pageProducts.get(pageIndex) != null;
    }
}
