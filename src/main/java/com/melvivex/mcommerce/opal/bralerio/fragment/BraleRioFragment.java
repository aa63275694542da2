package com.melvivex.mcommerce.opal.bralerio.fragment;

import android.content.Context;
import android.os.Bundle;

import app.toast.ToastHelper;
import app.typeface.MessageProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.bralerio.activity.BraleRioActivity;

/**
 * Base for screens hosted by BraleRioActivity. onViewReady casts the host to it and registers the
 * fragment as the current pay fragment.
 */
public abstract class BraleRioFragment  extends BaseFragment {

    BraleRioActivityListener activityListener, fragmentHost, fragmentNavigator;

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        BraleRioActivity activity = (BraleRioActivity)getActivity();
        activity.setPayFragment(this);
    }
    /**
     * Called when the fragment attaches to a context.
     * @param context the context being attached to.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activityListener stays null if the host does not implement the listener, so callers must
        // check it first.
        if(context instanceof BraleRioActivityListener)
            activityListener = fragmentHost = fragmentNavigator = (BraleRioActivityListener)context;
    }
    /** The screen's inflated root view, which holds the applied-count and approve views. */
    public android.view.View getRootLayoutView() { return getRootView(); }
    public android.view.View getAppliedCountHost() { return getRootView(); }
    public void showConnectivityFailure() {
        ToastHelper.showBottomToast(MessageProvider.getInstance().getMessage("internetConnectivityFailure"));
    }

    public interface BraleRioActivityListener{

        public void attachFragment(Bundle args,String headerText,boolean isAnimated);
    }

}
