/*
 * Spaces RecyclerView grid cells evenly by splitting each gap between neighbouring items' left and
 * right offsets according to their column; includeEdge also pads the outer borders with the full
 * spacing.
 */
package grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);

        // Column comes from position alone, treating each item as one span; a layout manager other
        // than GridLayoutManager counts as a single column.
        int column = position % spanCount;

        if (includeEdge) {
            // Neighbouring shares sum to spacing: spacing 12 over 3 columns gives (left, right) of
            // (12,4), (8,8), (4,12), so each inner gap is 4+8 and each edge gets 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the split shifts inward: the same case gives (0,8), (4,4), (8,0), and
            // only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
