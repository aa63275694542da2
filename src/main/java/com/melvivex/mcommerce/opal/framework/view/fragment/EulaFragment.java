package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.helper.preference.PreferenceHelper;

/**
 * The licence agreement. Accepting it saves the acceptance, which the home shell and the in-store
 * features check, and closes the EULA screen with result 111.
 */
public class EulaFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_eula;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.eula_accept).setOnClickListener(button -> {
            Activity activity = requireActivity();
            new PreferenceHelper(activity).setEulaAccepted(true);
            activity.setResult(111);
            activity.finish();
        });
    }
}
