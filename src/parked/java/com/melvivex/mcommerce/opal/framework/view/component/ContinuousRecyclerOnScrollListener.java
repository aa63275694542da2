/*
 * Turns RecyclerView scroll events into page requests for a product list made of 24-item pages.
 * Each scroll converts the first and last visible adapter positions into product indexes by
 * removing the rows that are not products, then derives the previous page, the current page and
 * the page count. When the first visible row moves slowly, and whenever scrolling settles, it
 * requests the pages around the view. Subclasses receive each request through onLoadMore as a
 * 1-based product offset. The adapter seen on the last scroll is kept so later offset calculations
 * can include its added-item counts.
 */
package com.melvivex.mcommerce.opal.framework.view.component;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.view.adapter.PMPProductDisplayAdpater;
import com.melvivex.mcommerce.opal.framework.view.helper.ContinuousLoadingUtils;

/**
 * A continuous RecyclerView.OnScrollListener implementation
 * <p/>
 * Product pages are requested through {@link #onLoadMore(int)} for the current page and its
 * neighbouring pages whenever the scroll becomes slow enough or stops.
 */

public abstract class ContinuousRecyclerOnScrollListener extends RecyclerView.OnScrollListener {


    /**
     * Page size, set to 24 by the constructor; page n covers product offsets (n-1)*24+1 through
     * n*24.
     */
    private final int mLimit;
    private int mCurrentPageNumber = 1;
    private int mPreviousPageNumber = 1;
    /**
     * Ceiling of the product count over the page size. For example, 50 products give 50/24 = 2,
     * plus 1 for the remainder, so 3 pages.
     */
    private int mMaxPageCount;
    private int mTotalItemCount;
    private int mVisibleItemCount;
    private Context mContext;
    private int mVisualNavOffset = 0;
    private int mSpotLightOffset = 0;
    /**
     * Rows ahead of the products are one header and one disclaimer, plus the visual-nav and
     * spotlight counts given to the constructor.
     */
    private int mDisclaimerOffset = 1;
    private final int mPMPDropDownHeaderOffset = 1;
    private PMPProductDisplayAdpater productDisplayAdpater;

    public ContinuousRecyclerOnScrollListener(Context context, int visualNavOffset, int spotLightOffset) {
        super();
        mContext = context;
        this.mLimit = 24;
        mVisualNavOffset = visualNavOffset;
        mSpotLightOffset = spotLightOffset;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager == null) {
            return;
        }

        // The arrays have two elements so the linear branch can write index 0, and only index 0 is
        // read afterwards. For a staggered grid, this means only the first span's positions count.
        int[] firstVisibleItemPositions = new int[2];
        int[] lastVisibleItemPositions = new int[2];

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

            firstVisibleItemPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

            mTotalItemCount = staggeredGridLayoutManager.getItemCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            firstVisibleItemPositions[0] = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPositions[0] = linearLayoutManager.findLastVisibleItemPosition();

            mTotalItemCount = linearLayoutManager.getItemCount();

        } else {
            return;
        }
        if (recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter() instanceof PMPProductDisplayAdpater) {
                productDisplayAdpater = (PMPProductDisplayAdpater) recyclerView.getAdapter();
            }
        }
        // Converts the adapter item count into a product count before pages are derived from it.
        mTotalItemCount = mTotalItemCount - getNonProductOffset(mTotalItemCount);

        mVisibleItemCount = recyclerView.getChildCount();
        mMaxPageCount = (mTotalItemCount / mLimit) + (mTotalItemCount % mLimit == 0 ? 0 : 1);

        int lastVisibleItem = lastVisibleItemPositions[0];
        lastVisibleItem = lastVisibleItem - getNonProductOffset(lastVisibleItem);
        mCurrentPageNumber = ContinuousLoadingUtils.calculatePageNumberForPMP(lastVisibleItem, mLimit);
        int firstVisibleItem = firstVisibleItemPositions[0];
        // A first visible position of 0 stays 0 rather than being reduced by the offset, which
        // would make it negative.
        firstVisibleItem = firstVisibleItemPositions[0] == 0 ? firstVisibleItemPositions[0] : firstVisibleItemPositions[0] - getNonProductOffset(firstVisibleItem);
        mPreviousPageNumber = ContinuousLoadingUtils.calculatePageNumberForPMP(firstVisibleItem, mLimit);

        if (mCurrentPageNumber >= mMaxPageCount) {
            Logger.log("Scroll PMP ::: ","Reached end of results");
        }

        // check for speed and do load if speed is less than 10 products/sec
        if( previousFirstVisibleItem != firstVisibleItemPositions[0]){
            // Speed is measured in adapter positions per second. Moving from row 10 to row 14 in
            // 200 ms gives 4/200*1000 = 20, so nothing loads; the same move over 500 ms gives 8
            // and loads. On the first change previousEventTime is 0, so speed is near 0 and a load
            // follows.
            long currentTime = System.currentTimeMillis();
            long timeInterval = (currentTime - previousEventTime);
            double pixelsMoved = Math.abs(previousFirstVisibleItem-firstVisibleItemPositions[0]);
            speed = (double)(pixelsMoved/(double)timeInterval)*1000;

            if (speed < 10) {
                loadProductsByPageNumber();
            }

            // The reference point moves only when the first visible row changes, so the interval
            // measures time between row changes, not between scroll callbacks.
            previousFirstVisibleItem = firstVisibleItemPositions[0];
            previousEventTime = currentTime;
            Logger.log("DBG", "Speed: " + speed + " elements/second");
        }
    }
    /**
     * Speed-tracking state shared across onScrolled calls: the last first-visible position, the
     * time it changed, and the last measured speed.
     */
    private int previousFirstVisibleItem=0;
    private long previousEventTime=0;
    private double speed=0.00;

    /**
     * Receives the 1-based offset of a page's first product. The same page can be requested again
     * on later scrolls, idle events or resumes.
     */
    public abstract void onLoadMore(int offset);

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Settling to idle loads regardless of speed, so pages are requested even after a fast
        // fling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            loadProductsByPageNumber();
        }
    }


    private void loadProduct(int pageNumber) {
        // Page 3, for example, gives (3-1)*24+1 = 49.
        onLoadMore((pageNumber-1) * mLimit+1);
    }

    /**
     * Requests, in order: the next page if it exists, the page before the previous one if it is
     * above zero, the current page, and the previous page if it differs from the current one. With
     * previous 2, current 3 and 5 pages, the offsets are 73, 1, 49 and 25.
     */
    private void loadProductsByPageNumber() {
        int nextPageNumber = mCurrentPageNumber + 1;
        if (nextPageNumber <= mMaxPageCount) {
            loadProduct(nextPageNumber);
        }
        int previousPageNumber = mPreviousPageNumber - 1;
        if (previousPageNumber > 0) {
            loadProduct(previousPageNumber);
        }
        loadProduct(mCurrentPageNumber);
        if (mPreviousPageNumber != mCurrentPageNumber) {
            loadProduct(mPreviousPageNumber);
        }
    }

    /**
     * Fixed rows are counted first. The adapter is then asked for its added banner and item counts
     * at the index reduced by what has been counted so far. Before any adapter is found, with
     * visual nav 1 and spotlight 0, the offset is 3, so position 27 maps to product index 24.
     */
    private int getNonProductOffset(int index){
        int offset = 0;
        offset += mPMPDropDownHeaderOffset + mVisualNavOffset+mSpotLightOffset+mDisclaimerOffset;
        if(productDisplayAdpater != null){
            offset += productDisplayAdpater.getDvmBannerAddedCount(index - offset);
            offset += productDisplayAdpater.getCriteoItemsAddedCount(index - offset);
        }
        return offset;
    }

    /**
     * Reuses the page numbers from the most recent scroll. Before any scroll both are 1 and the
     * page count is 0, so only offset 1 is requested.
     */
    public void loadMissingPageOnResume() {
        loadProductsByPageNumber();
    }
}
