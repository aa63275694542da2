package com.melvivex.mcommerce.opal.framework.view.viewholder;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 *
 * Base class to hold PMP ViewHolder type views.
 */

public class PMPBaseItemViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Adds nothing to RecyclerView.ViewHolder. It is the shared supertype of the PMP holders.
	 */
	public PMPBaseItemViewHolder(View view) {
		super(view);
	}
}
