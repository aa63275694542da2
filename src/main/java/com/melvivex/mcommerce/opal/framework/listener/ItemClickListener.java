/*
 * Single callback taking the group and child positions of a wallet item.
 */
package com.melvivex.mcommerce.opal.framework.listener;

public interface ItemClickListener {
     void getWalletItems(int groupPosition, int childPosition);
}
