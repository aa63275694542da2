package com.melvivex.mcommerce.opal.modules.lnr.framework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.MyRegistryVO;

/**
 * Hosts a registry's settings: the event details screen (RegistrySettingsSpecialDayFragment) of
 * the registry passed as the Serializable extra "registry" (a MyRegistryVO.WishList); the other
 * extras are the screen's arguments. The settings overview is the app's registry page: going back
 * "to" it ends this activity, handing over the Bundle and the registry as saved.
 */
public class RegistrySettingActivity extends BaseActivityWithoutSlider {

    public static final String KEY_REGISTRY = "registry";
    private static final String SPECIAL_DAY_FRAGMENT =
            "com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment.RegistrySettingsSpecialDayFragment";

    private ActionBarHelper mActionBarHelper;
    private MyRegistryVO.WishList mRegistryObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mRegistryObj = (MyRegistryVO.WishList) getIntent().getSerializableExtra(KEY_REGISTRY);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBarHelper = new ActionBarHelper(this, root);
        // The screens tell the back button apart by this id.
        mActionBarHelper.getBackButtonView().setId(R.id.id_actionBar_list_icon);
        FrameLayout container = new FrameLayout(this);
        int containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (savedInstanceState == null && mRegistryObj != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), SPECIAL_DAY_FRAGMENT);
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        } else if (mRegistryObj == null) {
            finish();
        }
    }

    @Override
    public ActionBarHelper getActionBarHelper() {
        return mActionBarHelper != null ? mActionBarHelper : super.getActionBarHelper();
    }

    /** The registry being edited. */
    public MyRegistryVO.WishList getRegistryObj() {
        return mRegistryObj;
    }

    /** Back to the registry's settings page, with the registry as it now stands. */
    public void attachRegistrySettingFragment(Bundle bundle) {
        Intent result = new Intent();
        if (bundle != null) {
            result.putExtras(bundle);
        }
        result.putExtra(KEY_REGISTRY, mRegistryObj);
        setResult(RESULT_OK, result);
        finish();
    }
}
