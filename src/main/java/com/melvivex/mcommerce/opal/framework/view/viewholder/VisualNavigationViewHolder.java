/*
 * A product matrix row that shows a header and a horizontal strip of visual navigation tiles. The
 * constructor can make the row span every column of a staggered grid, gives the tile list a
 * horizontal linear layout manager and finds the header and list views. bindDataWithViewHolder
 * builds the tile adapter only on the first bind. Later binds only refresh that adapter and ignore
 * the list and title they are given.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.model.InStoreStatus;
import com.melvivex.mcommerce.opal.framework.view.adapter.PMPVisualNavTilesAdpater;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import java.util.List;

/**
 * ViewHolder Pattern Implementation for {@link VisualNavigationViewHolder} Row in PMP.
 */
public class VisualNavigationViewHolder extends PMPProductDisplayViewHolder {

	private RecyclerView visualRecyclerView;
	private TextView visualNavHeaderTView;
	private PMPVisualNavTilesAdpater visualNavHorizontalAdapter;
	private PMPVisualNavTilesAdpater.VisualNavTilesClickListener mVisNavTileClickListener;
	private List<ProductMatrixVO.Payload.VisualNavTile> visualNavTilesListData;
	/**
	 * Set after the first setup. With the adapter check, this keeps setup to a single run.
	 */
	private boolean isNavViewDisplayed = false;
	private String headerText;
    private Context mContext;
    private int mUserPreferredFulfillment;
    
	/**
	 * Constructor.
	 * @param pContext The context.
	 * @param isFullSpan Whether the row spans the full width of a staggered grid.
	 * @param pRowView The view.
	 */
	public VisualNavigationViewHolder(Context pContext,boolean isFullSpan,
			View pRowView, int pRowType, String pFragmentTag,
			InStoreStatus pFragmentBase, boolean pIsAutoPlay,
			PMPVisualNavTilesAdpater.VisualNavTilesClickListener pVisualNavTilesClickListener, int userPreferredFullfillment, String componentName) {
		super(null, pRowView, pRowType, pFragmentTag,
				pFragmentBase, pIsAutoPlay, null, userPreferredFullfillment, componentName, null);
		mUserPreferredFulfillment = userPreferredFullfillment;
		mContext = pContext;

		// set full span for staggered grid layout.
		if (isFullSpan) {
			// Full span stretches this row across every column of the staggered grid instead of
			// one cell.
			StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					RecyclerView.LayoutParams.WRAP_CONTENT);
			layoutParams.setFullSpan(true);
			pRowView.setLayoutParams(layoutParams);
		}

		mVisNavTileClickListener  = pVisualNavTilesClickListener;
		visualRecyclerView=(RecyclerView)pRowView.findViewById(R.id.id_productMatrix_NavTiles_recyclerView);
	    // Horizontal and not reversed, so the tiles scroll left to right.
	    visualRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
	    visualNavHeaderTView= (TextView) pRowView.findViewById(R.id.id_productMatrix_nav_tiles_title);
	}

	/**
	 * Setup user interface.
	 */
	private void setUpVisualNavView() {
		// A null list hides both the header and the tiles. The adapter then stays null and
		// isNavViewDisplayed is true, so no later bind matches either branch and the row stays
		// hidden.
		if(visualNavTilesListData!=null) {
			if(!TextUtils.isEmpty(headerText)){
                String nTitle = UtilityMethods.formatText(headerText);
				visualNavHeaderTView.setText(nTitle);
			} else {
				// An empty title hides only the header, and the tiles are still shown.
				visualNavHeaderTView.setVisibility(View.GONE);
			}
			// The adapter gets the same list reference, so notifyDataSetChanged on later binds
			// redraws whatever that list holds then.
			visualNavHorizontalAdapter = new PMPVisualNavTilesAdpater(visualNavTilesListData,mContext);
			visualNavHorizontalAdapter.setClickListener(mVisNavTileClickListener);
			visualRecyclerView.setAdapter(visualNavHorizontalAdapter);
		} else {
			visualNavHeaderTView.setVisibility(View.GONE);
			visualRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Bind data with viewholder.
	 * @param visualNavTileList The visual navigation tiles.
	 * @param navHeaderTitle The header title.
	 */
	public void bindDataWithViewHolder( List<ProductMatrixVO.Payload.VisualNavTile> visualNavTileList, String navHeaderTitle) {
		// First bind: both checks pass, the data is stored and setup runs. Second bind with data:
		// the adapter exists, so it is only refreshed.
		if(!isNavViewDisplayed && visualNavHorizontalAdapter == null) {
			headerText = navHeaderTitle;
			this.visualNavTilesListData=visualNavTileList;
			setUpVisualNavView();
			isNavViewDisplayed = true;
		} else if(visualNavHorizontalAdapter!=null) {
			visualNavHorizontalAdapter.notifyDataSetChanged();
		}
	}
}
