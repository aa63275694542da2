/*
 * Runs a transient screen that takes SearchParameters from its launching intent and shows either
 * the scanner bottom sheet, for SCAN, or a SearchFragment. When handleAction receives a
 * typed-search method, it shows the loader and starts SearchManager.search. Results arrive through
 * update, which only fires between onStart and onStop because the activity registers as an
 * observer of the manager only in that window. update stores the product matrix in
 * ProductMatrixHolder and hands it to SearchRedirectDispatcher, and the activity finishes only if
 * that dispatch succeeds. Scanner results under SCAN_REQUEST are relaunched, returned directly to
 * list and registry callers, routed through ActivityResultRouter, or met with a retry dialog when
 * offline. Every exit through finish reports RESULT_OK carrying the clear-search flag.
 */
package com.melvivex.mcommerce.opal.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import adapter.AppStartupController;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.ActivityResultRouter;
import com.melvivex.mcommerce.opal.framework.view.fragment.SearchFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.scanner.bottomsheet.ScannerBottomSheetContainer;
import productmatrix.ProductMatrixHolder;
import app.search.redirect.SearchRedirectDispatcher;

import java.security.InvalidParameterException;
import java.util.Observable;
import java.util.Observer;

public class SearchShadowActivity extends ComponentInjectedActivity implements ISearchListener,
        ISearchEventListener, Observer {

    /**
     * Only activity results with this request code get the scan handling in onActivityResult.
     */
    private static final int SCAN_REQUEST = 2;

    /**
     * Observable whose observer is added in onStart and removed in onStop; it is created in init,
     * which onCreate runs before onStart.
     */
    private SearchManager searchObservable;

    private View loaderView;

    private View contentView;

    private SearchRedirectDispatcher router;

    private SearchParameters searchParameters;

    /**
     * Sent back in finish as CLEAR_SEARCH_BAR_SEARCH_TERM.
     */
    private boolean clearSearchTerm = false;

    /**
     * Lets the anonymous dialog listener read this activity's parameters.
     */
    private static SearchParameters searchParametersOf(final SearchShadowActivity shadowActivity) {
        return shadowActivity.searchParameters;
    }

    /**
     * Throws InvalidParameterException when there is no intent or no SearchParameters extra. This
     * runs after onCreate has found the views, so loaderView exists before showLoader can be
     * called.
     */
    private void init() {
        if (getIntent() == null || getIntent().getSerializableExtra(SearchParameters.KEY) == null) {
            throw new InvalidParameterException();
        }

        searchObservable = new SearchManager();
        searchParameters = (SearchParameters) getIntent().getSerializableExtra(SearchParameters.KEY);
        if (searchParameters != null && searchParameters.searchMethod == SearchMethod.SCAN) {
            showScannerSheet(true);
        } else {
            // The whole extras bundle, including the SearchParameters, becomes the fragment's
            // arguments.
            showSearchFragment(getIntent().getExtras());
        }
    }

    /**
     * The loader stays visible until update hides it when the search result arrives.
     */
    private void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
        searchObservable.search(searchParameters);
    }

    private void showScannerSheet(final boolean recall) {

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final ScannerBottomSheetContainer scannerBottomSheetContainer = new ScannerBottomSheetContainer();
        // Shown in a fresh transaction under the tag "ScannerBottomSheet".
        scannerBottomSheetContainer.show(fragmentTransaction, "ScannerBottomSheet");
    }

    @Override
    public void finish() {
        // Hides the keyboard and fades out before every normal exit.
        UtilityMethods.hideSoftKeyboard(this, contentView);
        overridePendingTransition(0, R.anim.fade_out);

        // Every exit but the list and registry scan return, which keeps the scan's result, reports
        // RESULT_OK carrying the clearSearchTerm flag, which is false unless setClearSearchTerm was
        // called.
        final Intent intent = new Intent();
        intent.putExtra("CLEAR_SEARCH_BAR_SEARCH_TERM", clearSearchTerm);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void handleAction(SearchParameters parameters) {
        // Typed-search methods start the search and SCAN opens the scanner; VISUAL, VOICE, BROWSE
        // and any other method do nothing here.
        switch (parameters.searchMethod) {
            case SearchMethod.MANUAL_SEARCH:
            case SearchMethod.TYPE_HEAD_SEARCH:
            case SearchMethod.MANUAL_SEARCH_FROM_HISTORY:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_CATEGORY:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_GENDER:
            case SearchMethod.TYPE_HEAD_SEARCH_WITH_CATEGORY_GENDER:
                showLoader();
                break;
            case SearchMethod.SCAN:
                launchScan();
                break;
            default:
        }
    }

    @Override
    public void launchScan() {
        showScannerSheet(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        if (requestCode == SCAN_REQUEST) {
            // A result flagged with "ibflag" is relaunched as a new activity and this screen
            // closes.
            if (i != null && i.getBooleanExtra("ibflag", false)) {
                i.setData(i.getData());
                i.putExtras(i.getExtras());
                startActivity(i);
                finish();
            } else {
                // Despite its name, this local holds the initiate screen.
                int searchMethod = searchParameters.searchInitiateScreen;

                // Lists and registries take the scan result back themselves
                if (searchMethod == SearchInitiateScreens.LIST
                        || searchMethod == SearchInitiateScreens.REGISTRY) {
                    // Calls super.finish directly so the scanner's own result code and intent
                    // reach the caller instead of RESULT_OK, which is why the keyboard and
                    // animation steps are repeated here.
                    setResult(resultCode, i);
                    UtilityMethods.hideSoftKeyboard(this, contentView);
                    overridePendingTransition(0, R.anim.fade_out);
                    super.finish();
                } else if (UtilityMethods.isNetworkAvailable(this)) {
                    // Wraps the scan intent and both codes in a ScanDataVO and routes it; the
                    // activity then finishes even when the intent is null.
                    if (i != null) {
                        i.putExtra("from home ", "Home");
                        ScanDataVO scanDataVO = new ScanDataVO(i);
                        scanDataVO.requestCode = requestCode;
                        scanDataVO.resultCode = resultCode;
                        onScanned(scanDataVO);
                    }
                    finish();
                } else {
                    // Offline: the positive button relaunches the scanner with the parameters'
                    // in-store flag, and any other button closes the screen.
                    Dialog dialog = UtilityMethods.createAlertDialog(this, getString(R.string.network_operation_failed), getString(R.string.scan_again), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                UtilityMethods.launchScanner(SearchShadowActivity.this, 1001, null,
                                        searchParametersOf(SearchShadowActivity.this).inStoreMode, false, false, null);
                            } else {
                                finish();
                            }
                        }
                    });
                    dialog.show();

                }
            }
        }
        // Runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shadow);
        loaderView = findViewById(R.id.id_search_loader);
        contentView = findViewById(R.id.content_detail);
        init();
    }

    @Override
    protected void onPause() {
        // Analytics lifecycle collection pauses only when analytics is present; the app lifecycle
        // resumes unless a permission dialog is pending.
        if (MelvivexPhoneApplication.getInstance().getAnalytics()!=null)
			MelvivexPhoneApplication.getInstance().getAnalytics().pauseCollectingLifeCycleData();
        if (!MelvivexPhoneApplication.getInstance().getShouldShowPermissionDialog()) {
            MelvivexPhoneApplication.getInstance().resumeLifecycle();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {

        // When the app is in the foreground, this clears the trusted-client flag, fetches the
        // visitor id and restarts app startup before lifecycle tracking starts.
        if (MelvivexPhoneApplication.getInstance().isForeground()) {
            MelvivexPhoneApplication.getInstance().setTrustedClientHit(false);
            final AppStartupController appStartupController = new AppStartupController();
            appStartupController.fetchVisitorId();
            appStartupController.startAppStartUpProcess();
        }
        MelvivexPhoneApplication.getInstance().startLifecycle();
        if (MelvivexPhoneApplication.getInstance().getAnalytics()!=null)
            MelvivexPhoneApplication.getInstance().getAnalytics().startCollectingLifeCycleData(this);
        super.onResume();

    }

    @Override
    public void onScanned(IValueObject valueObject) {
        // Any value object other than ScanDataVO throws ClassCastException here.
        final ScanDataVO scanDataVO = (ScanDataVO) valueObject;
        new ActivityResultRouter(this).routeResult(scanDataVO.requestCode, scanDataVO.resultCode, scanDataVO.intent, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the activity is started, so search results finishing after onStop
        // do not reach update.
        searchObservable.addObserver(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        searchObservable.deleteObserver(this);
    }

    public void showSearchFragment(final Bundle args) {

        final SearchFragment searchFragment = new SearchFragment();
        searchFragment.setArguments(args);
        // Replaces whatever is in content_detail, so repeated calls leave a single fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_detail, searchFragment).commit();
    }

    public void setClearSearchTerm(final boolean isFrom){
        clearSearchTerm=isFrom;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Ignores notifications from other observables or with other data. When dispatch returns
        // false, the screen stays open with the loader hidden.
        if (observable instanceof SearchManager && data instanceof SearchManager.SearchResult) {
            final SearchManager.SearchResult searchResult = (SearchManager.SearchResult) data;
            final ProductMatrixVO productMatrixVO = searchResult.productMatrix;
            // Stored in a shared singleton so screens opened by the dispatcher can read the
            // matrix.
            ProductMatrixHolder.getInstance().productMatrix = productMatrixVO;
            loaderView.setVisibility(View.GONE);
            router = new SearchRedirectDispatcher(this, searchParameters, productMatrixVO);
            final boolean dispatched = router.dispatch();
            if (dispatched) {
                finish();
            }
        }
    }

}
