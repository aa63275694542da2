package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;

/**
 * Base of the app's plain (no side menu) activities. onCreate sets the layout the subclass names,
 * lets it set up its action bar, then runs its set-up steps: init, views, content, data. Every step
 * and every result callback is an empty default, so a subclass overrides only the ones it uses.
 * Controllers report back through notifyViewOnSuccess/notifyViewOnFailure, which hand the result
 * to those callbacks on the main thread unless the activity is finishing.
 */
public abstract class BaseActivityWithoutSlider extends BaseAppCompactActivity
        implements IViewControllerListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId == 0) layoutId = getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setupToolbar();
        setupActionBar();
        updateActionBarViews();
        onInit(savedInstanceState);
        initViews(savedInstanceState);
        initializeViews(savedInstanceState);
        initContent(savedInstanceState);
        initFragment(savedInstanceState);
        initData();
    }

    private ActionBarHelper actionBarHelper;

    /** The action bar helper of this activity, made on first use. */
    public ActionBarHelper getActionBarHelper() {
        if (actionBarHelper == null) actionBarHelper = new ActionBarHelper(this, null);
        return actionBarHelper;
    }

    /** The activity's layout; 0 leaves the content view to the subclass. */
    protected int getLayoutId() { return 0; }

    protected int getLayoutResId() { return 0; }

    protected void setupToolbar() {}

    protected void setupActionBar() {}

    protected void updateActionBarViews() {}

    protected void onInit(Bundle savedInstanceState) {}

    protected void initViews(Bundle savedInstanceState) {}

    protected void initializeViews(Bundle savedInstanceState) {}

    protected void initContent(Bundle savedInstanceState) {}

    protected void initFragment(Bundle savedInstanceState) {}

    protected void initData() {}

    @Override
    public void notifyViewOnSuccess(final Object data) {
        runOnUiThread(() -> {
            if (isFinishing()) return;
            updateViewsOnSuccess(data);
            onDataLoaded(data);
            onDataReady(data);
            onResultReceived(data);
        });
    }

    @Override
    public void notifyViewOnFailure(final Object error) {
        runOnUiThread(() -> {
            if (isFinishing()) return;
            updateViewsOnFailure(error);
            onDataFailed(error);
        });
    }

    // Result callbacks of the screen's controllers.
    protected void onDataLoaded(Object data) {}

    protected void onDataReady(Object data) {}

    protected void onDataFailed(Object data) {}

    protected void updateViewsOnSuccess(Object result) {}

    protected void updateViewsOnFailure(Object result) {}

    protected void onControllerUpdate(Object controller) {}

    protected void onViewControllerUpdate(Object viewController) {}

    protected void onResultReceived(Object result) {}

    protected void onEventReceived(Object event) {}
}
