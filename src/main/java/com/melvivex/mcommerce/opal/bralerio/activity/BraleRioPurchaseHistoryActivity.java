/*
 * Shows the user's purchase receipts as a list. onInit binds the list and empty-state views, then
 * asks a controller from ControllerFactory for history using an empty request object. The answer
 * arrives through onHistoryDataReceivedSuccess or onHistoryDataReceivedFailure. A successful
 * response with receipts installs a ReceiptAdapter and hides the empty layout; any other response
 * shows the empty layout. Views are bound before the request because the callbacks use them, and
 * onDestroy releases the adapter's barcodes.
 */
package com.melvivex.mcommerce.opal.bralerio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.listener.KPPurchaseHistoryListener;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.analytics.BraleRioAnalyticsHelper;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.bralerio.model.PurchaseHistoryVO;
import com.melvivex.mcommerce.opal.bralerio.model.PurchasehistoryPO;

import app.controller.ControllerFactory;

import app.typeface.MessageProvider;

import app.toast.ToastHelper;

import app.wallet2.ReceiptAdapter;

import app.devicetag.BraleRioUtils;

public class BraleRioPurchaseHistoryActivity extends BaseActivityWithoutSlider implements KPPurchaseHistoryListener, View.OnClickListener {
    private RecyclerView historyRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ViewGroup noHistoryLayout;
    private ReceiptAdapter receiptAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kp_purchase_history;
    }

    @Override
    protected void setupActionBar() {

        getActionBarHelper().showActionBarPurchaseHistoryPage(this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        setupActionBar();
        noHistoryLayout = findViewById(R.id.kp_no_purchase_history_layout);
        historyRecyclerView = findViewById(R.id.kp_history_recycler_view);
        requestPurchaseHistory();
    }

    @Override
    protected void onDataReady(Object data) {
    }

    @Override
    protected void onDataFailed(Object data) {
    }

    @Override
    public void onBackPressed() {
        // When launched with navigate_to_home set to true, home is opened before the default back
        // handling closes this screen.
        if (getIntent() != null && getIntent().getBooleanExtra("navigate_to_home", false)) {
            BraleRioUtils.openHomeActivity(this);
        }
        super.onBackPressed();
    }

    @Override
    public void onHistoryDataReceivedFailure(Error failure) {

        // A null failure is ignored. No-network errors show a toast, and auth errors skip
        // fingerprint enrollment. The generic error dialog appears only when no description is
        // available, which includes the case where the error type is null.
        if (failure != null) {
            String errorDescription = null;
            if (failure.getErrorType() != null) {
                errorDescription = failure.getErrorType().getErrorDescription();
                if (failure.getErrorType().equals(Error.ErrorType.NO_NETWORK)) {
                    ToastHelper.showBottomToast(MessageProvider.getInstance().getMessage("internetConnectivityFailure"));
                } else if (failure.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
                    BraleRioUtils.skipFingerprintEnrollment(this);
                }
            }

            if (TextUtils.isEmpty(errorDescription)) {
                BraleRioUtils.showMessageDialog(this, MessageProvider.getInstance().getMessage("defaultHttpErrorMessage"));
            }
        }
    }

    @Override
    public void onHistoryDataReceivedSuccess(PurchaseHistoryVO purchaseHistory) {

        // Null history, null receipts and an empty receipt list all show the empty state.
        // Analytics for the history page is sent in every case.
        if (purchaseHistory != null && purchaseHistory.getReceipts() != null && !purchaseHistory.getReceipts().isEmpty()) {
            historyRecyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            historyRecyclerView.setLayoutManager(layoutManager);
            receiptAdapter = new ReceiptAdapter(purchaseHistory.getReceipts(), this);
            historyRecyclerView.setAdapter(receiptAdapter);
            setEmptyStateVisible(false);

        } else {
            setEmptyStateVisible(true);
        }
        BraleRioAnalyticsHelper.sendAnalyticsForBraleRioScreen(ScreenNames.BRALERIO_HISTORY_PAGE,
                "melvivex pay|transactions");
    }

    private void requestPurchaseHistory() {
        // This activity is passed as the listener, so the controller's result comes back through
        // the two history callbacks.
        ControllerFactory.createKPPurchaseHistoryController(this).getpurchaseHistory(new PurchasehistoryPO());

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        // The adapter exists only after a non-empty history has arrived, hence the null check. Its
        // barcodes are released before the base class tears the activity down.
        if (receiptAdapter != null) {
            receiptAdapter.releaseBarcodes();
        }
        super.onDestroy();
    }

    /**
     * Exactly one of the list and the no-history layout is visible at a time; passing true shows
     * the empty layout.
     */
    private void setEmptyStateVisible(boolean enabled) {

        if (enabled) {
            historyRecyclerView.setVisibility(View.GONE);
            noHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.VISIBLE);
            noHistoryLayout.setVisibility(View.GONE);
        }
    }
}
