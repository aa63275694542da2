/*
 * Suggestion callbacks: show Address results with a no-result flag, hide them given a text-error
 * flag and return a boolean, or report the clicked Address.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import android.location.Address;

import java.util.List;

public interface SuggestionItemListener {
    public void showSuggestionItems(List<Address> results, boolean isNoResult);
    public boolean hideSuggestionItems(boolean textError);
    public void onSuggestClick(Address storeName);
}
