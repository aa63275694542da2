package com.melvivex.mcommerce.opal.wallet.fragment;

/**
 * The wallet screen's pull-to-refresh host, as a card list sees it: while a card's terms text is
 * touched, refresh is turned off and the scroll parent keeps its hands off the touch.
 */
public interface IPullToRefreshController {

    void setPullToRefreshEnabled(boolean enabled);

    void requestScrollViewDisallowInterceptTouchEvent(boolean disallow);
}
