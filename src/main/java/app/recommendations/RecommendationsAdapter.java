/*
 * Feeds a list of product offers to a RecyclerView. Every row inflates either a list-row or a
 * grid-cell layout, according to the single view type given at construction. Each offer, plus the
 * price, rating and badge visibility flags, is bound into a RecommendationProductHolder that
 * carries the shared click listener.
 */
package app.recommendations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationsProductClickListener;

import java.util.List;

import app.carousel.RecommendationProductHolder;
import app.productsearch.ProductOffer;

public class RecommendationsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read directly by getItemCount, so it must not be null.
     */
    private List<ProductOffer> items;
    private int viewType;
    private boolean showPrices;
    private boolean showRatings;
    private boolean showBadges;
    private RecommendationsProductClickListener clickListener;

    public RecommendationsAdapter(Context context, List<ProductOffer> items, int viewType,
                                  boolean showPrices, boolean showRatings, boolean showBadges,
                                  RecommendationsProductClickListener clickListener) {
        this.context=context;
        this.items=items;
        this.viewType=viewType;
        this.showPrices=showPrices;
        this.showRatings=showRatings;
        this.showBadges=showBadges;
        this.clickListener=clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the constructor's type, so all rows share one layout.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecommendationProductHolder){
            ((RecommendationProductHolder) holder).bindProductResult(items.get(position));
            ((RecommendationProductHolder) holder).updateVisibility(showPrices, showRatings, showBadges);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // 0 selects the list layout; any other value, such as the 1 used for grid sections,
        // selects the grid layout.
        if(viewType==0){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendation_list_tem, parent, false);
        }else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendation_grid_item, parent, false);
        }
        // The holder receives the adapter's context rather than the parent's. The listener is
        // attached once here, not on each bind.
        RecommendationProductHolder holder = new RecommendationProductHolder(view, context);
        holder.setClickListener(clickListener);
        return holder;
    }
}
