package com.melvivex.mcommerce.opal.notifications.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view (hamburger menu, wallet rows). On creation the
 * target is wrapped in a FrameLayout at its place in the parent, so the badge can be found again
 * through the target's parent by its id. The badge starts hidden; show() and hide() toggle it.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. Margins are in dp.
 */
public class BadgeView extends TextView {

	private int mBadgePosition = 2;
	private int mHorizontalMarginDp;
	private int mVerticalMarginDp;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padding = dp(5);
		setPadding(padding, 0, padding, 0);
		GradientDrawable background = new GradientDrawable();
		background.setCornerRadius(dp(8));
		background.setColor(Color.RED);
		setBackground(background);
		setVisibility(View.GONE);
		if (target != null) {
			attachTo(target);
		}
	}

	private void attachTo(View target) {
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		FrameLayout container = new FrameLayout(getContext());
		if (target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			parent.removeView(target);
			if (targetParams != null) {
				parent.addView(container, index, targetParams);
			} else {
				parent.addView(container, index);
			}
		}
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				dp(16)));
		applyLayout();
	}

	public void setBadgePosition(int position) {
		mBadgePosition = position;
		applyLayout();
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		mHorizontalMarginDp = horizontal;
		mVerticalMarginDp = vertical;
		applyLayout();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private void applyLayout() {
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		int horizontal = dp(mHorizontalMarginDp);
		int vertical = dp(mVerticalMarginDp);
		params.setMargins(0, 0, 0, 0);
		switch (mBadgePosition) {
			case 1:
				params.gravity = Gravity.START | Gravity.TOP;
				params.setMargins(horizontal, vertical, 0, 0);
				break;
			case 3:
				params.gravity = Gravity.START | Gravity.BOTTOM;
				params.setMargins(horizontal, 0, 0, vertical);
				break;
			case 4:
				params.gravity = Gravity.END | Gravity.BOTTOM;
				params.setMargins(0, 0, horizontal, vertical);
				break;
			case 5:
				params.gravity = Gravity.CENTER;
				break;
			default:
				params.gravity = Gravity.END | Gravity.TOP;
				params.setMargins(0, vertical, horizontal, 0);
				break;
		}
		setLayoutParams(params);
	}

	private int dp(int value) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics()));
	}

}
