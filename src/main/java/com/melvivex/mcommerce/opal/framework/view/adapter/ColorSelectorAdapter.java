/*
 * A RecyclerView adapter that shows a row of color swatches, each with a network image and a cross
 * overlay for colors that are not available. Binding compares each item's color, ignoring case,
 * with the stored selected color and its availability, then puts the row in one of three visual
 * states. A tap stores the tapped color, asks for the old and new selected rows to be rebound, and
 * passes the tapped view on to the listener given at construction. setData sorts and replaces the
 * list, sets the selected color and redraws every row.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model.ColorSwatchModel;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;

import java.util.Collections;
import java.util.List;

public class ColorSelectorAdapter extends RecyclerView.Adapter<ColorSelectorAdapter.ColorSwatchViewHolder> {

	/**
	 * Sizes in dp, turned into pixels before asking for a resized swatch image.
	 */
	private final int SWATCH_IMAGE_HEIGHT = 40;
	private final int SWATCH_IMAGE_WIDTH = 40;
	private final int STATE_SELECTED = 1;
	private final int STATE_DESELECTED = 2;
	private final int STATE_NOT_AVAILABLE = 3;

	private Context mContext;
	private List<ColorSwatchModel> mSwatchModelList;
	private View.OnClickListener mOnClickListener;
	/**
	 * Position of the row last bound as selected and available. It is -1 when no such row has been
	 * bound, or when the selected color's row was bound as unavailable.
	 */
	private int mSelectedPosition = -1;
	private String mSelectedColor;
	private int selectedPosition = -1;

	public ColorSelectorAdapter(Context context, List<ColorSwatchModel> swatchList, View.OnClickListener listener) {

		mContext = context;
		mSwatchModelList = swatchList;
		mOnClickListener = listener;
	}

	public String getSelectedColor() {
		return mSelectedColor;
	}

	@Override
	@NonNull
	public ColorSwatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.color_items, parent, false);


		return new ColorSwatchViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ColorSwatchViewHolder holder, final int position) {

		// A null model, swatch or color makes the row look deselected with an empty name. Example:
		// with "Red" selected, an available item "RED" matches and is bound as selected.
		if (mSwatchModelList.get(position) != null && mSwatchModelList.get(position).getSwatch() != null && mSwatchModelList.get(position).getSwatch().getColor() != null) {
			if (mSwatchModelList.get(position).getSwatch().getColor().equalsIgnoreCase(mSelectedColor)) {
				if (mSwatchModelList.get(position).isAvailable()) {
					setSwatch(holder, STATE_SELECTED, mSwatchModelList.get(position).getSwatch().getColor());
					// Set only while binding, so it holds only rows that have been drawn; a tap
					// uses it to redraw the old selection.
					mSelectedPosition = position;
				} else {
					setSwatch(holder, STATE_NOT_AVAILABLE, mSwatchModelList.get(position).getSwatch().getColor());
					mSelectedPosition = -1;
				}
			} else if (mSwatchModelList.get(position).isAvailable()) {
				setSwatch(holder, STATE_DESELECTED, mSwatchModelList.get(position).getSwatch().getColor());
			} else {
				setSwatch(holder, STATE_NOT_AVAILABLE, mSwatchModelList.get(position).getSwatch().getColor());
			}
		} else {
			setSwatch(holder, STATE_DESELECTED, "");
		}

		// The image loads whatever state the row is in.
		loadSwatchImage(position, holder.swatchImage);

	}

	/**
	 * Each branch sets the cross visibility, enabled flag, description and padding again, because
	 * holders are reused. Without that, a reused holder could keep an old border or cross.
	 */
	private void setSwatch(@NonNull ColorSwatchViewHolder holder, int state, String colorName) {

		switch (state) {

			case STATE_SELECTED:
				holder.swatchImage.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
				holder.crossImage.setVisibility(View.GONE);
				holder.swatchImage.setEnabled(true);
				holder.swatchImage.setContentDescription(mContext.getResources().getString(R.string.accessibility_swatch_color_selected, colorName));
				// 4dp of padding leaves the dark border drawable showing around the image.
				int paddingValueSelected = (int) UtilityMethods.convertDpToPixel(4, mContext);
				holder.swatchImage.setPadding(paddingValueSelected, paddingValueSelected, paddingValueSelected, paddingValueSelected);
				break;

			case STATE_DESELECTED:
				holder.crossImage.setVisibility(View.GONE);
				holder.swatchImage.setEnabled(true);
				holder.swatchImage.setContentDescription(mContext.getResources().getString(R.string.accessiblity_swatch_color, colorName));
				holder.swatchImage.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				holder.swatchImage.setPadding(0, 0, 0, 0);
				break;

			case STATE_NOT_AVAILABLE:
				holder.crossImage.setVisibility(View.VISIBLE);
				holder.swatchImage.setEnabled(false);
				holder.swatchImage.setContentDescription(mContext.getResources().getString(R.string.accessiblity_swatch_out_of_stock_color, colorName));
				holder.swatchImage.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
				holder.swatchImage.setPadding(0, 0, 0, 0);
				break;
		}
	}

	private void loadSwatchImage(int position, NetworkImageView imageView) {

		// When there is no swatch, a null URL goes to the loader unchanged.
		String url = null;
		if (mSwatchModelList != null) {

			if (mSwatchModelList.get(position) != null && mSwatchModelList.get(position).getSwatch() != null) {
				url = mSwatchModelList.get(position).getSwatch().getURL();
			}
		}

		if (url != null) {
			// At a density of 2, 40dp becomes 80px, and that size is requested from the image URL
			// helper.
			int imageHeight = (int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_HEIGHT, mContext);
			int imageWidth = (int) UtilityMethods.convertDpToPixel(SWATCH_IMAGE_WIDTH, mContext);
			url = UtilityMethods.getResizedImageUrl(url, imageHeight, imageWidth);
		}
		// Both color arguments given to the loader are transparent.
		LoadImageTask.getInstance().loadImage( url, imageView,mContext.getResources().getColor(android.R.color.transparent),mContext.getResources().getColor(android.R.color.transparent));
	}


	@Override
	public int getItemCount() {

		// A null list gives zero rows.
		if (mSwatchModelList != null) {
			return mSwatchModelList.size();
		} else {
			return 0;
		}
	}

	/**
	 |________________________________________________________________________________________________________________
	 | ViewHolder for Color-Swatch model
	 */

	class ColorSwatchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		NetworkImageView swatchImage;
		ImageView crossImage;

		public ColorSwatchViewHolder(@NonNull View itemView) {
			super(itemView);

			swatchImage = itemView.findViewById(R.id.id_color);
			crossImage = itemView.findViewById(R.id.swatch_cross_view);
			swatchImage.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Reads the model at the holder's current adapter position, which can differ from the
			// position it was bound with.
			ColorSwatchModel clickedModel = mSwatchModelList.get(getAdapterPosition());
			if (clickedModel == null || clickedModel.getSwatch() == null) {
				return;
			}
			// Asks for the old selected row to be rebound. The rebind runs after the new color is
			// stored below, so that row then draws as deselected.
			if (mSelectedPosition != -1) {
				notifyItemChanged(mSelectedPosition);
			}
			// Stored before the rebinds run. The tapped row then binds as selected, or as not
			// available if it is out of stock.
			mSelectedColor = clickedModel.getSwatch().getColor();
			notifyItemChanged(getAdapterPosition());
			// The outside listener gets only the tapped view, not its position.
			mOnClickListener.onClick(v);
			selectedPosition = getAdapterPosition();
		}
	}

	private void changeSwatchImageBackground(@NonNull View imageView, int resource) {


		// The same dark border and 4dp padding as the selected state.
		imageView.setBackgroundResource(R.drawable.product_swatch_image_dark_border);
		int paddingValue = (int) UtilityMethods.convertDpToPixel(4, mContext);
		imageView.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
	}

	public void setData(List<ColorSwatchModel> swatchModelList, String selectedColor) {

		// Sorts the caller's list in place by ColorSwatchModel's natural order, then keeps that
		// same list object.
		Collections.sort(swatchModelList);
		mSwatchModelList = swatchModelList;
		mSelectedColor = selectedColor;
		// A full refresh; binding works out mSelectedPosition again for the new data.
		notifyDataSetChanged();
	}
}
