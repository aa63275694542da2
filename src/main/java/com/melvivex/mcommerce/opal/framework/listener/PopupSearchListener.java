/*
 * Popup search callbacks: show a list of Address results with a no-result flag, or hide them.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import android.location.Address;

import java.util.List;

public interface PopupSearchListener {
    public void showSearchItems(List<Address> results, boolean isNoResult);
    public void hideSearchItems();
}
