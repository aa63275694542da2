/*
 * Shows a screen saying the account is locked, using a server-supplied message or a bundled
 * fallback string. The close button and the back key share one route: open the home activity with
 * flags that clear the activities above it, then finish the hosting activity. A page-view
 * analytics event is sent each time the fragment is created.
 */
package com.melvivex.mcommerce.opal.remedy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

import java.util.HashMap;

public class AccountLockedFragment extends BaseFragment {

    private TextView lockedMessageText;

    @Override
    protected void initializeViews(Bundle savedInstanceState) {
        View view = getFragmentView();
        lockedMessageText = view.findViewById(R.id.tv_account_locked_msg);
        View closeButton = view.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_locked;
    }

    @Override
    protected void loadData() {
        // The fallback is used only when the server text is exactly empty, so text made only of
        // spaces is shown as it is.
        String message = ServerMessagesVO.getProperties().getRemedyAccountLockedMessage();
        if(message.isEmpty()) {
            message = getString(R.string.for_your_security_text);
        }
        lockedMessageText.setText(message);
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes home just like the close button, and the method returns true to report the
        // press as handled.
        navigateToHome();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackPageView();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit callbacks wrap the handler in try/finally, so the exit call runs even
        // if navigation throws.
        Callback.onClick_ENTER(v);
        try {
            if (v.getId() == R.id.btn_close) {
                navigateToHome();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    private void navigateToHome() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, and then the click or back press does
        // nothing.
        if(activity != null) {
            Intent mInt = new Intent(activity, HomeActivity.class);
            // CLEAR_TOP removes activities above an existing home activity in the task, and
            // finishing this activity afterwards also removes the locked screen.
            mInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(mInt);
            activity.finish();
        }
    }

    @Override
    protected void initializeListeners() {

    }

    @Override
    protected void initializeData() {

    }

    @Override
    protected void onFailure(Object data) {

    }

    @Override
    protected void onSuccess(Object data) {

    }

    private void trackPageView() {
        HashMap<String, String> trackingData = new HashMap<>();
        // The products value uses the next interaction number; if safeGetInteractionNumber returns
        // 3, the value becomes productmerch4.
        trackingData.put("&&products", "productmerch" + (AnalyticsHelper.safeGetInteractionNumber() + 1));
        trackingData.put("page.name", ScreenNames.REMEDY_MODAL_ACCOUNT_LOCKED.getTrackState());
        trackingData.put("page.siteSection", "remedy modal|account locked");
        trackingData.put("page.type", ScreenNames.REMEDY_MODAL_ACCOUNT_LOCKED.getPageType());
        trackingData.put("actions.merchInstance", "1");

        AnalyticsTracker.trackState(ScreenNames.REMEDY_MODAL_ACCOUNT_LOCKED.getTrackState(), trackingData, true);
    }
}
