/*
 * In-store product matrix screen that rebuilds a ProductMatrixFragment from a Bundle whenever it
 * starts, receives a new intent or gets filter results back. openFilterActivity starts
 * PMPFilterActivity with request code 101, and onActivityResult feeds the returned extras back
 * into loadProductMatrix. setActiveDimension turns a payload's active dimensions into a lookup map
 * that getActiveDimension returns.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.view.listner.IActionBarHelper;
import com.melvivex.mcommerce.opal.framework.view.listner.PMPListner;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.navigation.FragmentNavigator2;

public class InstorePMPActivity extends BaseActivityWithoutSlider implements PMPListner, IActionBarHelper {
    /**
     * Raw map from a "value_dimension" key to the dimension name; it is null until
     * setActiveDimension receives a non-null list.
     */
    private HashMap activeDimensions;
    /**
     * Read from the creation bundle in initContent and not reassigned in the shown code.
     */
    private SearchParameters searchParameters;

    @Override
    protected int getLayoutId() {
        return R.layout.base_frame_layout;
    }

    @Override
    public void attachActionItemListener() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Expects a non-null savedInstanceState; a null bundle throws here before any fragment is
        // loaded.
        searchParameters = (SearchParameters) savedInstanceState.getSerializable("SearchParameters");
        loadProductMatrix(savedInstanceState);
    }

    @Override
    protected void setupActionBar() {
        getActionBarHelper().showDefaultActionBar();
    }

    @Override
    public void onDataLoaded(Object obj) {
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // While navigation is blocked the result only reaches the superclass, and the matrix is
        // not reloaded.
        if (FragmentNavigator2.isNavigationBlocked(new WeakReference(this))) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Only request code 101, the code used by openFilterActivity, with RESULT_OK reloads the
        // matrix; data must then be non-null or getExtras throws.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 101)) {
            super.onActivityResult(requestCode, resultCode, data);
            Bundle dataCollected = data.getExtras();
            loadProductMatrix(dataCollected);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        loadProductMatrix(intent.getExtras());

    }

    @Override
    public void openFilterActivity(Bundle filterData) {
        Intent intent = new Intent(InstorePMPActivity.this,
                PMPFilterActivity.class);
        intent.putExtras(filterData);
        // Request code 101 is what routes the filter result back into onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onDataFailed(Object obj) {

    }

    public void loadProductMatrix(Bundle dataCollect) {
        ProductMatrixFragment pmpFetchFragment = new ProductMatrixFragment();
        // A new fragment is created on every load, replacing the current one with the given bundle
        // as its data and an empty tag.
        FragmentNavigator2.replaceOptionalBackStack(new WeakReference(InstorePMPActivity.this), pmpFetchFragment, dataCollect, "", false);
        // The action bar is reset and the dropdown menu hidden on every load, after the fragment
        // replacement.
        setupActionBar();
        findViewById(R.id.btn_actionbar_dropdown_menu).setVisibility(View.GONE);
        attachActionItemListener();
    }

    /**
     * Getter for activeDimension property.
     *
     * @return the activeDimensions
     */
    @Override
    public HashMap getActiveDimension() {
        return activeDimensions;
    }

    @Override
    public void setActiveDimension(final List<ProductMatrixVO.Payload.ActiveDimension> activeDims) {
        // A null list leaves the previous map in place, while an empty list replaces it with an
        // empty map.
        if (activeDims != null) {

            // Maps "value_dimension" to its dimension name
            final HashMap valDimMap = new HashMap<>();

            for (final ProductMatrixVO.Payload.ActiveDimension vo1 : activeDims) {
                final List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue> activeDimVals = vo1.getActiveDimensionValues();

                if (activeDimVals != null) {
                    if (activeDimVals.size() > 0) {
                        for (final ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue vo2 : activeDimVals) {
                            // Null values are skipped, and a null inner list skips the whole
                            // dimension.
                            if (vo2 != null) {
                                final String value = vo2.getName();
                                final String dimension = vo1.getName();
                                // Entries where either name is empty are dropped. For example,
                                // dimension "Color" with value "Red" stores key "Red_Color" mapped
                                // to "Color", and a repeated pair simply overwrites the same
                                // entry.
                                if (!TextUtils.isEmpty(dimension) && !TextUtils.isEmpty(value)) {
                                    valDimMap.put(value  + "_" + dimension, dimension);
                                }
                            }
                        }
                    }
                }
            }
            // The old map is replaced, not merged, so dimensions absent from this list disappear.
            this.activeDimensions = valDimMap;
        }
    }

}
