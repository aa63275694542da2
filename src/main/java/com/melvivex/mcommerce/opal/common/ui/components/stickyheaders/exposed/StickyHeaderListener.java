/*
 * Callback with two events, each passing a header View and its adapter position.
 */
package com.melvivex.mcommerce.opal.common.ui.components.stickyheaders.exposed;

import android.view.View;

public interface StickyHeaderListener {

    void headerAttached(View child, int adapterPosition);
    void headerDetached(View child, int adapterPosition);
}
