/*
 * A RecyclerView view holder that shows an optional title above a horizontally scrolling row of
 * navigation tiles inside a product list. The constructor finds the title and list views, gives
 * the list a horizontal layout manager and, in a staggered grid, stretches the row across all
 * columns. setNavTiles stores the title and tile list once and calls bindNavTiles to build the
 * adapter. Later calls only refresh that adapter.
 */
package app.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.productsearch.LabeledFlag;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.adapter.PMPVisualNavTilesAdpater;

import java.util.List;

public class NavTilesHolder extends PMPProductViewHolder {
    private RecyclerView recyclerView;
    private PMPVisualNavTilesAdpater navTilesAdapter;
    private Context context;
    private List navTiles;
    private int position;
    private TextView titleView;
    private PMPVisualNavTilesAdpater.VisualNavTilesClickListener clickListener;
    private String title;
    /**
     * Set after the first setNavTiles call. Together with the null adapter check it makes the
     * store-and-bind step happen at most once per holder.
     */
    private boolean loaded = false;

    public NavTilesHolder(Context context, boolean isStaggared, View view, int viewType,
                          String from, LabeledFlag labeledFlag, boolean isRecommendation, PMPVisualNavTilesAdpater.VisualNavTilesClickListener clickListener, int pos, String sectionName) {
        super(null, view, viewType, from, labeledFlag, isRecommendation, null, pos, sectionName, null);

        this.position = pos;
        this.context = context;

        // In a staggered grid the row is marked full span, so it covers every column instead of
        // sitting in one column cell.
        if (isStaggared) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        }

        this.clickListener = clickListener;
        recyclerView = view.findViewById(R.id.id_productMatrix_NavTiles_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        titleView = view.findViewById(R.id.id_productMatrix_nav_tiles_title);
    }

    /**
     * Needs the views found in the constructor. A null tile list hides both the title and the
     * list. An empty or null title hides only the title and still shows the tiles. A new adapter
     * with the stored click listener is built on each call.
     */
    private void bindNavTiles() {
        if (navTiles != null) {
            if (!TextUtils.isEmpty(title)) {
                String navTitle = UtilityMethods.formatTitle(title);
                titleView.setText(navTitle);
            } else {
                titleView.setVisibility(View.GONE);
            }

            this.navTilesAdapter = new PMPVisualNavTilesAdpater(navTiles, context);
            navTilesAdapter.setClickListener(clickListener);
            recyclerView.setAdapter(navTilesAdapter);
        } else {
            titleView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void setNavTiles(List navTiles, String title) {
        // On any later call the new arguments are ignored and the existing adapter is only
        // notified. A change shows only if the caller changed the same List instance. If the first
        // call passed a null list, loaded is still set but no adapter exists, so every later call
        // does nothing.
        if (!loaded && navTilesAdapter == null) {
            this.title = title;
            this.navTiles = navTiles;
            bindNavTiles();
            loaded = true;
        } else {
            if (navTilesAdapter != null) {
                navTilesAdapter.notifyDataSetChanged();
            }
        }
    }
}
