package com.melvivex.mcommerce.opal.wallet.kccm.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.ui.common.kccm.listener.KccmActionListener;

/**
 * Kccm Base Fragment Class
 *
 */

public abstract class KccmBaseFragment extends BaseFragment {

    /**
     * Both stay null when the host activity does not implement the interface.
     */
    protected KccmActionListener mKccmActionListener;
    protected KccmActivityListener mKccmActivityListener;

    /**
     * Do not modify this
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateActionBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof KccmActionListener) {
            this.mKccmActionListener = (KccmActionListener) getActivity();
        }
        if (getActivity() instanceof KccmActivityListener) {
            this.mKccmActivityListener = (KccmActivityListener) getActivity();
        }
    }

    /**
     * child classes should override this method and update the action bar.
     * Called from Base Class on Screen Create.
     */
    public abstract void updateActionBar();

    /**
     * The child manager keeps nested fragments owned by this fragment.
     */
    protected FragmentManager retrieveFragmentManager() {
        return getChildFragmentManager();
    }

    /**
     * Has no methods; only the type check in onAttach uses it.
     */
    public interface KccmActivityListener {
    }
}
