package com.melvivex.mcommerce.opal.framework.view.component;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Splits the spacing so that every column ends up with the same total horizontal gutter.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private boolean includeEdge;

    /**
     * @param spacing     Size of the gutter space around the grid.
     * @param includeEdge Whether or not to include edge.
     */
    public GridItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        int totalSpanCount = getTotalSpanCount(parent);
        // This column only holds when every item spans exactly one column.
        int column = position % totalSpanCount;

        if (includeEdge) {
            // With spacing 12 and 3 columns, left/right are 12/4, 8/8 and 4/12, so each column
            // gets 16.
            outRect.left = spacing - column * spacing / totalSpanCount;
            outRect.right = (column + 1) * spacing / totalSpanCount;

            // Only the first row gets a top gap. Every row gets a bottom gap.
            if (position < totalSpanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the outer sides get 0. With spacing 12 and 3 columns, left/right are
            // 0/8, 4/4 and 8/0.
            outRect.left = column * spacing / totalSpanCount;
            outRect.right = spacing - (column + 1) * spacing / totalSpanCount;
            if (position >= totalSpanCount) {
                outRect.top = spacing;
            }
        }


    }


    /**
     * Get total columns in the grid.
     * <p>
     * If the Recyclerview's is GridLayoutManager, it will return the span count
     * else will return 1 as default.
     * </p>
     *
     * @param parent {@link RecyclerView}
     * @return Span count.
     */
    private int getTotalSpanCount(RecyclerView parent) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
