/*
 * A GridLayoutManager that pins a sticky header through a StickyHeaderHelper. The helper and a
 * cached ViewRetriever are created when the manager is attached to a RecyclerView. After each
 * layout pass, and after each scroll that moves content, the manager hands the helper four things:
 * the first visible position, the attached children at sticky positions, the retriever, and
 * whether position 0 is fully visible. An offset and listener set before attachment are stored and
 * passed on at attach time.
 */
package com.melvivex.mcommerce.opal.common.ui.components.stickyheaders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.common.ui.components.stickyheaders.exposed.StickyHeaderListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StickyLayoutManager extends GridLayoutManager{
    /**
     * Adapter positions, boxed as Integers, that should stick. After updateStickyPositions this
     * list holds only position 0.
     */
    private final List stickyPositions = new ArrayList();
    private ViewRetriever.CachedViewRetriever viewRetriever;
    private  StickyHeaderHelper headerHelper;

    private StickyHeaderListener headerListener;
    /**
     * -1 is the starting value. setStickyEnabled switches between 5 and -1.
     */
    private int stickyOffset = -1;

    public StickyLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public StickyLayoutManager(Context context, int spanCount,
                               int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void updateStickyPositions() {
        // The list is rebuilt on every layout pass, so position 0 is always the only sticky item.
        stickyPositions.clear();
        stickyPositions.add(0);
        if (headerHelper != null) {
            headerHelper.setStickyPositions(stickyPositions);
        }
    }

    private Map findStickyChildren() {
        // LinkedHashMap keeps the children in layout order. If position 0 has scrolled off screen,
        // the map is empty.
        Map stickyChildren = new LinkedHashMap();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (stickyPositions.contains(position)) {
                stickyChildren.put(position, child);
            }
        }

        return stickyChildren;
    }

    /**
     * Needs a non-null headerHelper; every caller checks for it first.
     */
    private void refreshStickyHeader() {
        headerHelper.setOrientation(getOrientation());
        headerHelper.updateHeader(findFirstVisibleItemPosition(),
                findStickyChildren(), viewRetriever, findFirstCompletelyVisibleItemPosition() == 0);
    }

    public void clearStickyHeader() {
        if (headerHelper != null) {
            headerHelper.releaseHeader();
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The parent is validated before the helper is built around it. The header is refreshed
        // only if an earlier layout pass has already filled the sticky positions.
        StickyParentValidator.validateParent(view);
        viewRetriever = new ViewRetriever.CachedViewRetriever(view);
        headerHelper = new StickyHeaderHelper(view);
        headerHelper.setStickyOffset(stickyOffset);
        headerHelper.setHeaderListener(headerListener);
        if (stickyPositions.size() > 0) {
            headerHelper.setStickyPositions(stickyPositions);
            refreshStickyHeader();
        }

        super.onAttachedToWindow(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // super runs first so the children are laid out before findStickyChildren looks them up.
        super.onLayoutChildren(recycler, state);
        updateStickyPositions();
        if (headerHelper != null) {
            refreshStickyHeader();
        }
    }

    @Override
    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        // Once all views are recycled, the helper is told to release the header.
        if (headerHelper != null) {
            headerHelper.releaseHeader();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The helper is updated only when the scroll actually moved content. It receives the
        // requested dy, not the amount actually scrolled.
        if (Math.abs(scrolled) > 0 && headerHelper != null) {
            headerHelper.onScrolled(dy, findFirstVisibleItemPosition(),
                    findStickyChildren(), viewRetriever, findFirstCompletelyVisibleItemPosition() == 0);
        }

        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (Math.abs(scrolled) > 0 && headerHelper != null) {
            headerHelper.onScrolled(dx, findFirstVisibleItemPosition(),
                    findStickyChildren(), viewRetriever, findFirstCompletelyVisibleItemPosition() == 0);
        }

        return scrolled;
    }

    /**
     * The offset is stored even before attachment, so onAttachedToWindow can pass it to a newly
     * built helper.
     */
    public void setStickyOffset(int stickyOffset) {
        this.stickyOffset = stickyOffset;
        if (headerHelper != null) {
            headerHelper.setStickyOffset(stickyOffset);
        }
    }

    public void setStickyEnabled(boolean enabled) {
        // Turning sticky on sets the offset to 5, and turning it off sets it back to -1.
        setStickyOffset(enabled ? 5 : -1);
    }

    public void setStickyHeaderListener(StickyHeaderListener headerListener) {
        this.headerListener = headerListener;
        if (headerHelper != null) {
            headerHelper.setHeaderListener(headerListener);
        }
    }
}
