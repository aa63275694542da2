/*
 * Merges view scroll, list scroll and interface-activity callbacks into one listener type.
 */
package com.mitetia.sdk.instrumentation;

import android.view.ViewTreeObserver;
import android.widget.AbsListView;

public interface GlobalActivityListener extends ViewTreeObserver.OnScrollChangedListener, AbsListView.OnScrollListener, ForeSeeInterfaceActivityListener
{
}
