/*
 * Drives each screen fragment through fixed sequences of empty, overridable hooks and routes
 * controller results to overridable callbacks. In the creation callbacks and in onStart and
 * onResume, super runs first and the hooks after it; in onPause, onStop, onDestroyView, onDestroy
 * and onDetach the hooks run first and super last, so they run while the fragment is still in the
 * state it is leaving. onCreateView inflates the first non-zero id from four layout getters and
 * keeps the view in rootView until onDestroyView clears it. notifyViewOnSuccess and
 * notifyViewOnFailure may be called from any thread and call each result callback on the UI thread
 * with the same object.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.framework.controller.iface.IViewControllerListener;

/**
 * Base of the app's fragments. It inflates the layout a subclass names and then runs the
 * subclass's set-up steps in a fixed order: arguments, controllers, views, data. Every step and
 * every result callback is an empty default, so a subclass overrides only the ones it uses.
 * Controllers and presenters report back through notifyViewOnSuccess/notifyViewOnFailure, which
 * hand the result to the screen's result callbacks on the main thread while it is attached.
 * Back presses go through {@link #handleBackPress()}, which reports whether the screen consumed
 * the press.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        IViewControllerListener {

    /** The inflated layout, or null until onCreateView ran with a layout id. */
    private View rootView;

    /**
     * The injection hooks run after super.onAttach, so getContext() is already set, and before any
     * creation hook; onAttachContext runs last of them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        onInjectStart();
        onInject();
        injectDependencies();
        onInjectEnd();
        onAttachContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creation hooks run after super.onCreate and before onCreateView, so no view exists yet;
        // savedInstanceState is not passed to them.
        super.onCreate(savedInstanceState);
        onPreCreate();
        onPreInit();
        onInitialize();
        onSetup();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout getters are asked in a fixed order and the first non-zero id wins: a subclass
        // returning 0 from getLayoutId and getLayoutResId but a layout from intializaLayoutId
        // inflates that one, and getLayoutResourceId is never asked.
        int layoutId = getLayoutId();
        if (layoutId == 0) layoutId = getLayoutResId();
        if (layoutId == 0) layoutId = intializaLayoutId();
        if (layoutId == 0) layoutId = getLayoutResourceId();
        if (layoutId == 0) {
            // With no id from any getter the Fragment default runs, which gives the layout passed
            // to Fragment's constructor or null; rootView stays null here.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container; with true, inflate would return the container instead of the layout.
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a subclass that overrides onCreateView without calling this one, so getRootView
        // still has the view.
        if (rootView == null) rootView = view;
        // arguments
        onRestoreState(savedInstanceState);
        restoreState(savedInstanceState);
        // Argument hooks run after both restore hooks; a value set by a later hook replaces what
        // an earlier one set.
        readArguments();
        loadArguments();
        loadExtras();
        initArguments();
        readIntentParams();
        onEarlyInit();
        onBeforeInit();
        initState();
        initializeAttributes();
        // controllers
        createController();
        createControllers();
        createPresenter();
        initController();
        initControllers();
        initializeController();
        initPresenters();
        initService();
        initFragment();
        onPrepare();
        onInitHook();
        onPrepareLayout();
        onPrepareView();
        onContentCreated(savedInstanceState);
        // views
        bindViews();
        bindViews(savedInstanceState);
        findViews(savedInstanceState);
        initViews();
        initViews(savedInstanceState);
        initView(savedInstanceState);
        onInitViews();
        onSetupViews();
        initializeViews(savedInstanceState);
        setupViews();
        setupViews(savedInstanceState);
        setupWebView(savedInstanceState);
        setupListeners();
        setupListeners(savedInstanceState);
        initListeners();
        setupObservers();
        initObservers();
        observeViewModel();
        observeState();
        bindBehavior();
        setupToolbar();
        setupContent();
        loadWebView(savedInstanceState);
        initAddressVerification();
        initVerification();
        initializeListeners();
        registerListeners();
        setupActionBar();
        showProductTitle();
        onViewBound();
        onViewCreated(savedInstanceState);
        // data
        onPreLoad();
        onLoadStart();
        initData();
        // getArguments() is null when the fragment was created without arguments.
        initData(getArguments());
        onInitData();
        onBindData();
        initializeData();
        setupData();
        loadData();
        loadContent();
        onLoadData();
        requestReceipt();
        populateViews();
        onLoadEnd();
        onPostLoad();
        onDataReady();
        onViewReady();
        onViewReady(savedInstanceState);
        onSetupComplete();
        onSetupHook();
        onAfterInit();
        setupAfterLayout();
        onPostCreate();
        onPostInit();
        onAfterViewCreated();
        onContentReady();
        // The final set-up step; like all of them it runs on each onViewCreated, which happens
        // again whenever the view is recreated.
        onFirstShow();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // onFragmentActivityCreated gets the same saved state once the host activity's creation
        // has finished.
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        // Start hooks run after super.onStart, when the fragment is visible.
        super.onStart();
        onFragmentStart();
        onStartHook();
        onStartLoad();
        onLoadStarted();
    }

    @Override
    public void onResume() {
        // Resume hooks run after super.onResume on every resume, not only the first, so
        // refreshView and the others run again each time the screen returns.
        super.onResume();
        onFragmentResume();
        onPostResume();
        onResumeHook();
        onResumeData();
        onResumeContent();
        refreshView();
        onScreenResumed();
    }

    @Override
    public void onPause() {
        // Pause hooks run before super.onPause, while the fragment is still resumed.
        onFragmentPause();
        onScreenPaused();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stop hooks run before super.onStop, while the fragment is still started.
        onFragmentStop();
        onStopLoad();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Release hooks run while the view still exists; rootView is cleared only after them, and
        // from then on getRootView falls back to getView(), which is null once the view is gone.
        releaseResources();
        releaseListeners();
        onRelease();
        onViewDestroyed();
        onCleared();
        clearData();
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy; the view, if any, was already destroyed.
        onDestroyHook();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Detach hooks run before super.onDetach, so getContext() is still available in them.
        onDetachData();
        onDetachCleanup();
        onDetachContext();
        super.onDetach();
    }

    @Override
    public void notifyViewOnSuccess(final Object data) {
        // Without an added fragment or an activity the result is dropped, not queued.
        if (!isAdded() || getActivity() == null) return;
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so controllers may call this from any thread.
        getActivity().runOnUiThread(() -> {
            // Checked again because the fragment may be removed between posting and running.
            if (!isAdded()) return;
            // Every callback receives the same object in this order; a subclass that overrides
            // several of them runs each one.
            updateViewsOnSuccess(data);
            updateOnSuccess(data);
            updateUI(data);
            onSuccess(data);
            onSuccessResult(data);
            handleSuccess(data);
            handleResponse(data);
            handleResult(data);
            onData(data);
            onDataLoaded(data);
            onDataReceived(data);
            onDataUpdated(data);
            onUpdateResponse(data);
            onResult(data);
            onResultReceived(data);
            onProvisionSuccess(data);
            onSuccessEvent(data);
            // A store a controller picked (e.g. the store the user is at) goes to the store hook.
            if (data instanceof com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO.Payload.Store) onStoreSelected(data);
        });
    }

    @Override
    public void notifyViewOnFailure(final Object error) {
        // Same rules as the success path: dropped when not added, run on the UI thread.
        if (!isAdded() || getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (!isAdded()) return;
            // The failure callbacks run in this order with the same error object; no store check
            // follows them.
            updateViewsOnFailure(error);
            updateOnFailure(error);
            updateErrorUI(error);
            onFailure(error);
            onErrorResult(error);
            handleError(error);
            handleFailure(error);
            onError(error);
            onDataError(error);
            onDataFailed(error);
            onErrorReceived(error);
            onProvisionError(error);
            onErrorEvent(error);
        });
    }

    /** The fragment's root view: the inflated layout, else the view the fragment returned. */
    public View getRootView() {
        // Null before onCreateView and after the view is destroyed.
        return rootView != null ? rootView : getView();
    }

    /**
     * Same view as getRootView, as are getFragmentView and getRootLayout.
     */
    public View getContentView() {
        return getRootView();
    }

    public View getFragmentView() {
        return getRootView();
    }

    public View getRootLayout() {
        return getRootView();
    }

    /**
     * Called by the host activity on back. Returns true when the screen consumed the press; the
     * screen answers through whichever back hook it overrides.
     */
    public boolean handleBackPress() {
        // The hooks are asked left to right and the first true ends the check; e.g. onBackPress
        // returning true means onBackPressed and the rest are not called.
        return onBackPress() || onBackPressed() || isBackHandled() || handleBackPressed();
    }

    /**
     * Default false: the press is not consumed unless a subclass says so.
     */
    public boolean onBackPress() { return false; }

    public boolean onBackPressed() { return false; }

    public boolean isBackHandled() { return false; }

    public boolean handleBackPressed() { return false; }

    /** Up navigation from the screen's own toolbar; true when the screen handled it. */
    public boolean navigateUp() { return false; }

    /**
     * Default false, like navigateUp: up is not handled unless a subclass says so.
     */
    public boolean onNavigateUp() { return false; }

    public boolean onSupportNavigateUp() { return false; }

    /** Whether the host may leave this screen on back. */
    public boolean isBackAllowed() { return true; }

    /** Whether the screen's back arrow is active. */
    public boolean isBackEnabled() { return true; }

    protected void onBackPressedHandled() {}

    // Screen flags the host may ask for.
    public boolean isToolbarHidden() { return false; }

    public boolean isToolbarVisible() { return true; }

    public boolean isHeaderVisible() { return true; }

    public boolean isFullScreen() { return false; }

    public boolean isLoginRequired() { return false; }

    public boolean isAutoRefreshEnabled() { return false; }

    public boolean shouldTrack() { return true; }

    public boolean isAnalyticsEnabled() { return true; }

    public boolean hasToolbar() { return true; }

    public boolean shouldShowToolbar() { return true; }

    public boolean showBackButton() { return true; }

    public boolean isNavigationVisible() { return true; }

    public boolean isCancelable() { return true; }

    public boolean isDisplayingDialog() { return false; }

    /**
     * Empty so a subclass can pass this fragment as a click listener and override only this
     * method.
     */
    @Override
    public void onClick(View v) {}

    // Layout id: a subclass returns its layout from one of these.
    protected int getLayoutId() { return 0; }

    /**
     * Asked only when getLayoutId returns 0.
     */
    protected int getLayoutResId() { return 0; }

    /**
     * Asked only when both earlier layout getters return 0.
     */
    protected int intializaLayoutId() { return 0; }

    /**
     * Asked last; if it also returns 0 the default Fragment view is used.
     */
    protected int getLayoutResourceId() { return 0; }

    // Attach and create steps.
    protected void onInjectStart() {}

    protected void onInject() {}

    protected void injectDependencies() {}

    protected void onInjectEnd() {}

    /**
     * Last step of onAttach, after injectDependencies and onInjectEnd.
     */
    protected void onAttachContext() {}

    protected void onPreCreate() {}

    protected void onPreInit() {}

    protected void onInitialize() {}

    /**
     * Last step of onCreate; the view does not exist yet.
     */
    protected void onSetup() {}

    // Set-up steps, run in onViewCreated in the order written there.
    protected void onRestoreState(Bundle savedInstanceState) {}

    /**
     * Runs right after onRestoreState with the same, possibly null, bundle.
     */
    protected void restoreState(Bundle savedInstanceState) {}

    protected void readArguments() {}

    protected void loadArguments() {}

    protected void loadExtras() {}

    protected void initArguments() {}

    protected void readIntentParams() {}

    protected void onEarlyInit() {}

    protected void onBeforeInit() {}

    protected void initState() {}

    protected void initializeAttributes() {}

    protected void createController() {}

    protected void createControllers() {}

    protected void createPresenter() {}

    protected void initController() {}

    protected void initControllers() {}

    protected void initializeController() {}

    protected void initPresenters() {}

    protected void initService() {}

    protected void initFragment() {}

    protected void onPrepare() {}

    protected void onInitHook() {}

    protected void onPrepareLayout() {}

    protected void onPrepareView() {}

    /**
     * Last controller-phase hook; receives the saved state, possibly null.
     */
    protected void onContentCreated(Bundle savedInstanceState) {}

    /**
     * First view hook; getRootView already returns the inflated view.
     */
    protected void bindViews() {}

    protected void bindViews(Bundle savedInstanceState) {}

    protected void findViews(Bundle savedInstanceState) {}

    protected void initViews() {}

    protected void initViews(Bundle savedInstanceState) {}

    protected void initView(Bundle savedInstanceState) {}

    protected void onInitViews() {}

    protected void onSetupViews() {}

    protected void initializeViews(Bundle savedInstanceState) {}

    protected void setupViews() {}

    protected void setupViews(Bundle savedInstanceState) {}

    protected void setupWebView(Bundle savedInstanceState) {}

    protected void setupListeners() {}

    protected void setupListeners(Bundle savedInstanceState) {}

    protected void initListeners() {}

    protected void setupObservers() {}

    protected void initObservers() {}

    protected void observeViewModel() {}

    protected void observeState() {}

    protected void bindBehavior() {}

    protected void setupToolbar() {}

    protected void setupContent() {}

    protected void loadWebView(Bundle savedInstanceState) {}

    protected void initAddressVerification() {}

    protected void initVerification() {}

    protected void initializeListeners() {}

    protected void registerListeners() {}

    protected void setupActionBar() {}

    protected void showProductTitle() {}

    protected void onViewBound() {}

    /**
     * An overload: receives only the saved state and runs near the end of the view hooks inside
     * the two-argument onViewCreated, not in its place.
     */
    protected void onViewCreated(Bundle savedInstanceState) {}

    protected void onPreLoad() {}

    protected void onLoadStart() {}

    protected void initData() {}

    protected void initData(Bundle arguments) {}

    protected void onInitData() {}

    protected void onBindData() {}

    protected void initializeData() {}

    protected void setupData() {}

    protected void loadData() {}

    protected void loadContent() {}

    protected void onLoadData() {}

    /**
     * Runs among the data hooks, after onLoadData and before populateViews.
     */
    protected void requestReceipt() {}

    protected void populateViews() {}

    protected void onLoadEnd() {}

    protected void onPostLoad() {}

    protected void onDataReady() {}

    protected void onViewReady() {}

    protected void onViewReady(Bundle savedInstanceState) {}

    protected void onSetupComplete() {}

    protected void onSetupHook() {}

    protected void onAfterInit() {}

    protected void setupAfterLayout() {}

    protected void onPostCreate() {}

    protected void onPostInit() {}

    protected void onAfterViewCreated() {}

    protected void onContentReady() {}

    protected void onFirstShow() {}

    // Lifecycle steps.
    protected void onFragmentActivityCreated(Bundle savedInstanceState) {}

    protected void onFragmentStart() {}

    protected void onStartHook() {}

    protected void onStartLoad() {}

    protected void onLoadStarted() {}

    protected void onFragmentResume() {}

    protected void onPostResume() {}

    protected void onResumeHook() {}

    protected void onResumeData() {}

    protected void onResumeContent() {}

    protected void onScreenResumed() {}

    /**
     * Runs after onFragmentPause; both run before super.onPause.
     */
    protected void onScreenPaused() {}

    protected void onFragmentPause() {}

    protected void onFragmentStop() {}

    protected void onStopLoad() {}

    /**
     * First onDestroyView hook; getRootView still returns the view.
     */
    protected void releaseResources() {}

    protected void releaseListeners() {}

    protected void onRelease() {}

    protected void onViewDestroyed() {}

    protected void onDestroyHook() {}

    protected void onDetachCleanup() {}

    protected void onDetachContext() {}

    protected void onCleared() {}

    /**
     * Last onDestroyView hook before rootView is cleared.
     */
    protected void clearData() {}

    /**
     * First onDetach hook, before onDetachCleanup and onDetachContext.
     */
    protected void onDetachData() {}

    // Refresh steps a screen runs when it reloads itself.
    protected void onRefresh() {}

    protected void onRefreshData() {}

    protected void refreshData() {}

    protected void refreshViews() {}

    /**
     * Besides any use by the screen itself, called by onResume on every resume.
     */
    protected void refreshView() {}

    protected void onDataRefresh() {}

    // Result callbacks of the screen's controllers and presenters.
    protected void updateViewsOnSuccess(Object result) {}

    protected void updateViewsOnFailure(Object result) {}

    protected void updateOnSuccess(Object result) {}

    protected void updateOnFailure(Object result) {}

    protected void updateUI(Object result) {}

    protected void updateErrorUI(Object result) {}

    protected void onData(Object data) {}

    protected void onError(Object error) {}

    protected void onSuccess(Object data) {}

    protected void onFailure(Object data) {}

    protected void handleSuccess(Object response) {}

    protected void handleError(Object error) {}

    protected void handleResponse(Object response) {}

    protected void onSuccessResult(Object result) {}

    protected void onErrorResult(Object result) {}

    protected void onDataLoaded(Object data) {}

    protected void onDataFailed(Object data) {}

    protected void onDataError(Object error) {}

    protected void onDataRefreshed(Object data) {}

    protected void onDataUpdated(Object data) {}

    protected void onDataCleared(Object data) {}

    protected void onUpdateResponse(Object response) {}

    protected void onItemSelected(Object data) {}

    protected void onItemUpdated(Object data) {}

    protected void onRetry(Object data) {}

    /**
     * Called after every other success callback, only when the result is a StoreLocatorVO store;
     * it gets the object uncast.
     */
    protected void onStoreSelected(Object data) {}

    protected void onProvisionSuccess(Object data) {}

    protected void onProvisionError(Object data) {}

    /**
     * Last callback for every success result.
     */
    protected void onSuccessEvent(Object data) {}

    /**
     * Last failure callback.
     */
    protected void onErrorEvent(Object error) {}

    protected void onAuthorsLoaded(Object data) {}

    protected void hideProgress(Object presenter) {}

    /**
     * Runs after handleError and before onError for each failure.
     */
    protected void handleFailure(Object data) {}

    /**
     * Runs after handleResponse and before onData for each success.
     */
    protected void handleResult(Object result) {}

    /**
     * Takes no argument, so no result reaches it; the one-argument onDataLoaded is the one called
     * with results.
     */
    protected void onDataLoaded() {}

    protected void onDataChanged(Object data) {}

    /**
     * Runs after onDataLoaded(Object) and before onDataUpdated.
     */
    protected void onDataReceived(Object data) {}

    /**
     * Runs after onDataFailed and before onProvisionError.
     */
    protected void onErrorReceived(Object error) {}

    protected void onEvent(Object event) {}

    protected void onEventHandled(Object event) {}

    protected void onEventReceived(Object event) {}

    protected void onResult(Object data) {}

    /**
     * Runs after onResult and before onProvisionSuccess.
     */
    protected void onResultReceived(Object result) {}

    protected void onStateChanged(Object state) {}

    protected void onUpdateUi() {}

    protected void onPreload(Object data) {}

    protected void onPostLoad(Object data) {}

    protected void onBind(Object item) {}

    protected void onUnbind(Object item) {}
}
