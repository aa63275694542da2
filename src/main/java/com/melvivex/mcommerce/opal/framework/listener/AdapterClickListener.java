/*
 * Adapter click callbacks, one given the clicked View and position, one the position only.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import android.view.View;

public interface AdapterClickListener {
     void onParentItemClickListner(View view, int position);

     void onItemClick(int position);

}
