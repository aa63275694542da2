/*
 * Drop-down callbacks to its host: open the PMP filter activity, add an offset-changed listener
 * for a filter title, and handle a click given the expandable section, sticky bar layout, view
 * holder, group list layout and dialog contents.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivex.mcommerce.opal.common.ui.components.ExpandableSectionLayout;

import java.util.ArrayList;

import app.carousel.PmpDropDownViewHolder;

import app.errors.DialogContent;

public interface DropDownClickListener {
    void callPMPFilterActivity();
    void addOffsetChangedListner(String filterTitle);
    void onDropDownClicked(ExpandableSectionLayout view, LinearLayout mStickySortAndFilterBarLayout,
                           PmpDropDownViewHolder pmpDropDownViewHolder, RelativeLayout mPmpProductGroupListLayout,
                           ArrayList<DialogContent> dialogContentArrayList);
}
