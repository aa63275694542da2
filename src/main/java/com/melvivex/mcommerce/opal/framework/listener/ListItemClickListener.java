/*
 * Single callback reporting the position of a clicked list item.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface ListItemClickListener {
    public void onClickItem(int position);
}
