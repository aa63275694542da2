/*
 * Shows a list of visual navigation tiles in a RecyclerView. Each card shows a network image,
 * sized from dimension resources, and a label split into a title and a subtitle.
 * onCreateViewHolder inflates a card whose holder handles its own clicks. onBindViewHolder passes
 * each position through bindTile to the holder's bind, which stores the tile for later clicks. A
 * click goes to the one listener set by setClickListener, or is logged when none is set.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.List;

public class PMPVisualNavTilesAdpater extends RecyclerView.Adapter {

    /**
     * Each instance of this adapter has its own listener, set by setClickListener.
     */
    private VisualNavTilesClickListener clickListener;
    private final List listOfVisualNavTiles;

    /**
     * Sizes in pixels, read once in the constructor and passed to getImageUrlWithSize;
     * getDimension returns a float, which the cast truncates.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;


    public PMPVisualNavTilesAdpater(List listOfVisualNavTiles, Context context) {
        this.listOfVisualNavTiles = listOfVisualNavTiles;

        imageWidth = (int) (context.getResources().getDimension(R.dimen.visual_nav_tiles_image_width));
        imageHeight = (int) (context.getResources().getDimension(R.dimen.visual_nav_tiles_image_height));
    }

    public void bindTile(VisualNavTileViewHolder holder, int position) {
        // The raw List element is cast, so each element must be a VisualNavTile or this throws
        // ClassCastException.
        holder.bind((ProductMatrixVO.Payload.VisualNavTile) listOfVisualNavTiles.get(position));
    }


    @Override
    public VisualNavTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.product_matrix_tiles_card_view, parent, false);

        VisualNavTileViewHolder cvh = new VisualNavTileViewHolder(view);
        return cvh;
    }

    public void setClickListener(VisualNavTilesClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        if (this.listOfVisualNavTiles != null)
            return this.listOfVisualNavTiles.size();
        return 0;
    }


    public class VisualNavTileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ProductMatrixVO.Payload.VisualNavTile tile;
        NetworkImageView imageView;
        GothamBoldTextView titleTextView, subTitleTextView;

        public VisualNavTileViewHolder(View v) {
            super(v);
            imageView = (NetworkImageView) v.findViewById(R.id.id_product_matrix_visual_nav_tiles_image_view);
            titleTextView = (GothamBoldTextView) v.findViewById(R.id.id_product_matrix_visual_nav_tiles_text_view);
            subTitleTextView = (GothamBoldTextView) v.findViewById(R.id.id_product_matrix_visual_nav_tiles_text_view2);

            // The whole card is the click target, and onClick reports whichever tile the latest
            // bind stored.
            v.setOnClickListener(this);
        }

        public void bind(ProductMatrixVO.Payload.VisualNavTile tile) {
            this.tile = tile;

            // For a null tile no view is updated, so the card keeps what an earlier bind left,
            // while clicks now report null.
            if (this.tile != null) {

                String imageUrl = this.tile.getImageUrl();
                if (!TextUtils.isEmpty(imageUrl)) {

                    imageUrl = UtilityMethods.getImageUrlWithSize(imageUrl, imageWidth, imageHeight);

                    LoadImageTask.getInstance().loadImage(imageUrl, imageView, R.drawable.loader_image, R.drawable.loader_image);
                } else {
                    // Clearing the URL keeps a recycled holder from showing the previous tile's
                    // image.
                    imageView.setImageUrl(null, null);
                }

                if (!TextUtils.isEmpty(this.tile.getNavLabel())) {
                    // Example: "Shop Women Dresses" splits into three words, so the title is
                    // "Shop" and the subtitle is the substring from index 5, "Women Dresses",
                    // which keeps the original spacing. "Dresses " yields one word, because split
                    // drops trailing empty strings.
                    String[] labelWords = this.tile.getNavLabel().split(" ");

                    if (labelWords != null && labelWords.length > 0) {
                        if (labelWords.length == 1) {
                            titleTextView.setText(labelWords[0]);
                            subTitleTextView.setVisibility(View.GONE);
                        } else {
                            titleTextView.setText(labelWords[0]);

                            String subTitle = this.tile.getNavLabel().substring((labelWords[0].length() + 1));
                            subTitleTextView.setText(subTitle);
                            // A recycled holder may have hidden the subtitle for a one-word label
                            subTitleTextView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // The subtitle's visibility is left as an earlier bind set it.
                    titleTextView.setText("");
                    subTitleTextView.setText("");
                }


            }
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so setting it after binding still takes effect.
            if (PMPVisualNavTilesAdpater.this.clickListener != null) {
                PMPVisualNavTilesAdpater.this.clickListener.onVisualNavTileSelected(tile);
            } else {
                AppLogger.logDebug(PMPVisualNavTilesAdpater.class.getSimpleName(), "Must have to provide a VisualNavTilesClickListener to handle visual tile click events");
            }
        }
    }

    /**
     * The callback gets the tile last bound to the clicked holder, which may be null.
     */
    public interface VisualNavTilesClickListener {
        public void onVisualNavTileSelected(ProductMatrixVO.Payload.VisualNavTile tile);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates VisualNavTileViewHolder
        // instances.
        bindTile((VisualNavTileViewHolder) viewHolder, i);
    }
}
