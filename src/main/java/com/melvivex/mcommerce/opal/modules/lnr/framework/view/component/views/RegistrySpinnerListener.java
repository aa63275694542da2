package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Clears a registry form spinner's error once the user picks an entry.
 */
public class RegistrySpinnerListener implements AdapterView.OnItemSelectedListener {

    private final TextView mErrorView;

    public RegistrySpinnerListener(Context context, TextView errorView) {
        mErrorView = errorView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The prompt (the adapter's hidden last entry) is no choice.
        if (mErrorView != null && parent.getAdapter() != null && position < parent.getAdapter().getCount()) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
