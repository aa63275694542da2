package com.melvivex.mcommerce.opal.voice.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * A view of the voice and notification dialogs built from one layout: init() inflates the layout
 * into it and lets the subclass find its child views; clean() lets the subclass drop them and
 * empties the view.
 */
public abstract class BaseView extends FrameLayout {

	private final int mLayoutId;

	public BaseView(Context context, int layoutId) {
		super(context);
		mLayoutId = layoutId;
	}

	public final void init() {
		LayoutInflater.from(getContext()).inflate(mLayoutId, this, true);
		populateViewObjects();
	}

	public final void clean() {
		cleanViewObjects();
		removeAllViews();
	}

	/** Looks up the child views of the inflated layout. */
	protected abstract void populateViewObjects();

	/** Drops the references to the child views. */
	protected abstract void cleanViewObjects();

}
