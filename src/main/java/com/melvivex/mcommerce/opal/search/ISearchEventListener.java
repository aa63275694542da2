package com.melvivex.mcommerce.opal.search;

/**
 * Implemented by SearchShadowActivity to run a search or to open the scanner.
 */
public interface ISearchEventListener {

    /**
     * Handles a search action for the given parameters.
     */
    void handleAction(SearchParameters searchParameters);

    /**
     * Launches the scanner.
     */
    void launchScan();
}
