/*
 * Maps a RecyclerView's visible positions onto pages of product results and asks the subclass to
 * load them. onScrolled recomputes the page total and the first and last visible pages after
 * subtracting non-product rows. When the first visible item has moved, it also prefetches on slow
 * scrolls and calls onLoadMore once per new block of 24 positions. prefetchNearby uses the page
 * fields that onScrolled last stored, and it also runs when scrolling goes idle and through
 * prefetch().
 */
package grid;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.adapter.ProductMatrixAdapter;
import com.melvivex.mcommerce.opal.framework.view.helper.PaginationHelper;

public abstract class PagedScrollListener extends RecyclerView.OnScrollListener {
    private int lastPage = 1;
    private int firstPage = 1;
    private int lastFirstItem = 0;
    private int headerCount = 0;
    private int footerCount = 0;
    private int extraCount = 0;
    private int spacing = 1;
    private int remainingItems;
    private int totalPages;
    private int visibleCount;
    private final int pageSize;
    private final int minPageSize = 1;
    private ProductMatrixAdapter adapter;
    private Context context;
    private long lastScrollTime = 0;
    private double scrollSpeed = 0;
    private int lastPrefetchEnd = 0;

    public PagedScrollListener(Context context, int headerCount, int footerCount, int extraCount) {
        this.context = context;
        this.pageSize = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getPmppagesize();
        this.headerCount = headerCount;
        this.footerCount = footerCount;
        this.extraCount = extraCount;
    }

    public abstract void loadPage(int page);

    private int itemsBefore(int position) {
        // Counts non-product rows: the fixed header, footer, spacing and extra counts plus one,
        // then the adapter's promo, product and recommended counts, each call given the position
        // minus the running total. Until onScrolled caches an adapter, only the fixed part counts.
        int base = headerCount + 1 + footerCount + spacing + extraCount;
        if (adapter != null) {
            base += adapter.getPromoOffset();
            base += adapter.countProductsBefore(position - base);
            base += adapter.countRecommendedBefore(position - base);
        }
        return base;
    }

    private void prefetchPage(int page) {
        // loadPage receives the 1-based index of the page's first item, not the page number: with
        // pageSize 24, page 3 gives 49.
        int start = (page - 1) * pageSize + 1;
        loadPage(start);
    }

    private void prefetchNearby() {
        // Neighbouring pages go first, the next only within totalPages and the previous only above
        // page 1, then the visible pages. Before any scroll totalPages is 0, so only page 1 is
        // requested.
        if (lastPage + 1 <= totalPages) {
            prefetchPage(lastPage + 1);
        }
        if (firstPage - 1 > 0) {
            prefetchPage(firstPage - 1);
        }
        
        prefetchPage(lastPage);
        if (firstPage != lastPage) {
            prefetchPage(firstPage);
        }
    }

    public void prefetch() {
        prefetchNearby();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            prefetchNearby();
        }
    }

    public abstract void onLoadMore(int lastVisiblePosition);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Only entry 0 is read; staggered managers replace these arrays with one entry per span.
        int[] firstVisibleItemPositions = new int[2];
        int[] lastVisibleItemPositions = new int[2];
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            firstVisibleItemPositions = gridLayoutManager.findFirstVisibleItemPositions(null);
            lastVisibleItemPositions = gridLayoutManager.findLastVisibleItemPositions(null);
            
            remainingItems = gridLayoutManager.getItemCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager gridLayoutManager = (LinearLayoutManager) layoutManager;
            firstVisibleItemPositions[0] = gridLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPositions[0] = gridLayoutManager.findLastVisibleItemPosition();
            
            remainingItems = gridLayoutManager.getItemCount();
        } else {
            return;
        }

        if (recyclerView.getAdapter() != null && recyclerView.getAdapter() instanceof ProductMatrixAdapter) {
            adapter = (ProductMatrixAdapter) recyclerView.getAdapter();
        }

        remainingItems -= itemsBefore(remainingItems);
        visibleCount = recyclerView.getChildCount();
        // Ceiling division: 50 products with pageSize 24 give 3 pages.
        totalPages = (remainingItems / pageSize) + (remainingItems % pageSize == 0 ? 0 : 1);

        int lastVisibleItem = lastVisibleItemPositions[0];
        lastVisibleItem -= itemsBefore(lastVisibleItem);
        lastPage = PaginationHelper.computeBucketIndex(lastVisibleItem, pageSize);
        
        int firstVisibleItem = firstVisibleItemPositions[0];
        if (firstVisibleItem != 0) {
            firstVisibleItem -= itemsBefore(firstVisibleItem);
        }
        firstPage = PaginationHelper.computeBucketIndex(firstVisibleItem, pageSize);
        
        if (lastPage >= totalPages) {
            AppLogger.logDebug("Scroll PMP ::: ", "Reached end of results");
        }

        // The page fields are refreshed on every call, but the steps below run only after the
        // first visible position changes.
        if (lastFirstItem == firstVisibleItemPositions[0]) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeElapsed = currentTime - lastScrollTime;

        // Positions per second: moving 3 positions in 600 ms gives 5. On the first pass
        // lastScrollTime is 0, so the elapsed time is huge and the scroll counts as slow.
        scrollSpeed = ((double) Math.abs(lastFirstItem - firstVisibleItemPositions[0]) / timeElapsed) * 1000.0;

        // Slow scrolling: request the pages around the visible range
        if (scrollSpeed < 10.0) {
            prefetchNearby();
        }

        lastFirstItem = firstVisibleItemPositions[0];

        lastScrollTime = currentTime;

        if (lastVisibleItemPositions[0] > 0) {
            // Rounds the raw last position down to a multiple of 24, regardless of pageSize: 50
            // gives 48. onLoadMore fires only when this exceeds lastPrefetchEnd, so it fires once
            // per block, only moving forward, and never below position 24.
            int start = ((lastVisibleItemPositions[0] / 24) * 24);
            if (start > lastPrefetchEnd && start > 0) {
                lastPrefetchEnd = start;
                onLoadMore(lastVisibleItemPositions[0]);
            }
        }

        AppLogger.logDebug("DBG", "Speed: " + scrollSpeed + " elements/second");
    }
}
