package com.mitetia.mobileReplay.interfaceActivity;

import android.widget.AbsListView;

/**
 * Told when the user scrolls or types in the recorded screen; also attached to list views as their
 * scroll listener.
 */
public interface InterfaceActivityHandler extends AbsListView.OnScrollListener {

    void onScroll();

    void onKeyPress();
}
