/*
 * Shows recommended products in a RecyclerView, as either list rows or grid cells depending on a
 * mode fixed at construction. Every row uses a ZeroResultProductDisplayViewHolder. Each holder
 * gets the shared click listener when it is created. On each bind it gets the product at its
 * position plus the description, price and ratings visibility flags. The list and flags are stored
 * once in the constructor and read for every bind.
 */
package com.melvivex.mcommerce.opal.recommendationscomponent;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.features.model.product.RecommendationProduct;
import com.melvivex.mcommerce.opal.framework.view.viewholder.ZeroResultProductDisplayViewHolder;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecommendationProduct> mRecommendationsList;
    /**
     * Layout mode for every row of this adapter; the viewType argument of onCreateViewHolder is
     * ignored, so one adapter never mixes list and grid cells.
     */
    private int mViewType;
    /**
     * These three flags are applied unchanged to every bound row.
     */
    private boolean mShowProductDescription;
    private boolean mShowPrice;
    private boolean mShowRatings;

    private Context mContext;

    private RecommendationClickListener mRecommendationsProductClickListener ;

    /**
     * The list is stored by reference, not copied, so getItemCount and binding always read its
     * current contents.
     */
    public RecommendationAdapter(Context mContext, List<RecommendationProduct> mRecommendationsList, int viewType, boolean mShowProductDescription, boolean mShowPrice, boolean mShowRatings, RecommendationClickListener mRecommendationsProductClickListener) {
        this.mContext = mContext;
        this.mRecommendationsList = mRecommendationsList;
        this.mViewType = viewType;
        this.mShowProductDescription = mShowProductDescription;
        this.mShowPrice = mShowPrice;
        this.mShowRatings = mShowRatings;
        this.mRecommendationsProductClickListener = mRecommendationsProductClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View inflatedView;
        // mViewType 0 inflates the list row; any other value gives the grid cell.
        if (mViewType == 0) {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommendation_list_tem, parent, false);
        } else {
            inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recommendation_grid_item, parent, false);
        }
        // The context passed here is the one given to the constructor, not the parent's context
        // used for inflation.
        ZeroResultProductDisplayViewHolder viewHolder = new ZeroResultProductDisplayViewHolder(inflatedView, mContext);
        // The listener is attached once per created holder; the product it refers to changes on
        // each bind.
        viewHolder.setRecommendationsProductClickListener(mRecommendationsProductClickListener);
        return viewHolder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only produces this holder type, so this check passes for every holder
        // this adapter creates.
        if (viewHolder instanceof ZeroResultProductDisplayViewHolder) {
            ZeroResultProductDisplayViewHolder customViewHolder = (ZeroResultProductDisplayViewHolder) viewHolder;
            customViewHolder.setSelectedProduct(mRecommendationsList.get(position));
            // Visibility is reapplied on every bind because a recycled holder keeps whatever state
            // its previous row left.
            customViewHolder.setViewVisibility(mShowProductDescription,mShowPrice,mShowRatings);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mRecommendationsList.size();
    }
}
