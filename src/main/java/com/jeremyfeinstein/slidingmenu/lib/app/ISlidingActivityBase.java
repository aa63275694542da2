/*
 * Declares what an activity offers for a sliding menu: setting left and right views behind the
 * content, reaching the menu, toggling, and showing above or behind a target.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public interface ISlidingActivityBase {
	public void setBehindLeftContentView(View v, LayoutParams params);
	public void setBehindRightContentView(View v, LayoutParams params);
	public SlidingMenu getSlidingMenu();
	public void toggle(int target);
	public void showAbove();
	public void showBehind(int target);
}
