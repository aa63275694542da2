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

/**
 * Hosts the list settings screens (edit a list, set its reminder). The intent's extras are the
 * screen's arguments (list_id_confirm, list_name_confirm, …); "lnr_screen" = "list_reminder"
 * opens the reminder screen, anything else the edit screen. The screens pass one Bundle between
 * them. The list pages themselves (detail, my lists, search results, budget, confirmation) are
 * the app's lists tab: going "to" one of them ends this activity with the Bundle as its result.
 */
public class MyListActivity extends BaseActivityWithoutSlider {

    private static final String LIST_EDIT_FRAGMENT =
            "com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment.ListEditFragment";
    private static final String LIST_REMINDER_FRAGMENT =
            "com.melvivex.mcommerce.opal.modules.lnr.framework.view.fragment.ListReminderFragment";

    private ActionBarHelper mActionBarHelper;
    private int mContainerId;
    private Bundle mBundle;
    private Object mListDetailVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionBarHelper = new ActionBarHelper(this, root);
        // The screens tell the back button apart by this id.
        mActionBarHelper.getBackButtonView().setId(R.id.id_actionBar_list_icon);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            if ("list_reminder".equals(args.getString("lnr_screen"))) {
                attachListReminderFragment(args);
            } else {
                attachListEditFragment(args);
            }
        }
    }

    @Override
    public ActionBarHelper getActionBarHelper() {
        return mActionBarHelper != null ? mActionBarHelper : super.getActionBarHelper();
    }

    /** The arguments the current screen works on. */
    public void setBundle(Bundle bundle) {
        mBundle = bundle;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** The list the detail page shows; null once the list is gone. */
    public void setListDetailVO(Object listDetailVO) {
        mListDetailVO = listDetailVO;
    }

    public void attachListEditFragment(Bundle bundle) {
        attach(LIST_EDIT_FRAGMENT, bundle);
    }

    public void attachListReminderFragment(Bundle bundle) {
        attach(LIST_REMINDER_FRAGMENT, bundle);
    }

    public void attachListDetailFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    public void attachListBudgetFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    public void attachCreateListConfirmationFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    public void attachListSearchResultFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    public void attachMyListsFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    public void attachSearchUserListsFragment(Bundle bundle) {
        returnToLists(bundle);
    }

    private void attach(String fragmentClass, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClass);
        fragment.setArguments(bundle != null ? bundle : new Bundle());
        getSupportFragmentManager().beginTransaction().replace(mContainerId, fragment).commitAllowingStateLoss();
    }

    /** Back to the app's lists, handing over the state the settings screens reached. */
    private void returnToLists(Bundle bundle) {
        Intent result = new Intent();
        if (bundle != null) {
            result.putExtras(bundle);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
