package com.melvivex.mcommerce.opal.common.ui.components;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that derives its span count from a fixed column width.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean spanCountDirty = true;


    /**
     * Initializes the GridAutofitLayoutManager with a single span until the first layout pass.
     *
     * @param context Context passed to the grid layout manager.
     * @param columnWidth Width of a single column.
     */
    public GridAutofitLayoutManager(Context context, int columnWidth) {
        // Starts with one span. The real count needs the laid-out width, which is unknown until
        // onLayoutChildren.
        super(context, 1);

        setColumnWidth(columnWidth);
    }


    /**
     * When the column width is changed, number of columns is recalculated as necessary. Change takes
     * effect starting with the next layout pass.
     *
     * @param newColumnWidth New size of the columns.
     */
    public void setColumnWidth(int newColumnWidth) {
        // Non-positive or unchanged widths are ignored, so the span count is not recomputed for no
        // reason.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            spanCountDirty = true;
        }
    }


    /**
     * When onLayoutChildren is called, we check if it is needed to calculate number of columns again (after
     * a call to {@link #setColumnWidth(int)}).
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();

        // Before the first measure the width is 0. The flag then stays dirty and the count is
        // retried on the next layout.
        if (spanCountDirty && columnWidth > 0 && width > 0) {
            // Example: a width of 1080 with 20 px padding on each side and a column width of 300
            // gives 1040 / 300 = 3 spans. max(1, …) keeps at least one span when a column is wider
            // than the space.
            setSpanCount(Math.max(1, (width - getPaddingRight() - getPaddingLeft()) / columnWidth));
            spanCountDirty = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
