/*
 * Requests CMS content for the registry landing page and passes the response to the fragment that
 * created the controller. The fragment is held through a weak reference, so a pending request does
 * not keep it alive. Results are dropped once the fragment or its activity is gone. Failures are
 * posted to the UI thread, while success is delivered on whatever thread the adapter calls back
 * on.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.CMSAdapterPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRegistryLandingController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;

import java.lang.ref.WeakReference;

public class RegistryLandingController extends BaseControllerImpl implements IRegistryLandingController {

    private WeakReference<BaseFragment> mFragment;

    public RegistryLandingController(WeakReference<BaseFragment> fragment) {

        mFragment = fragment;
    }

    @Override
    public void getData(String pageName) {

        CMSAdapterPO registryLandingAdapterPO = new CMSAdapterPO();

        // The campaign name is fixed; only the page name varies per call.
        registryLandingAdapterPO.setCampaignName("grlandingpage");
        registryLandingAdapterPO.setPageName(pageName);

        AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.CMS_HOME, registryLandingAdapterPO, this);

        adapterHelper.performTask();
    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject payload) {
        return null;
    }

    /**
     * A null response or one that is not a CMSResponseVO is ignored without notifying the
     * fragment.
     */
    @Override
    public void onSuccess(IValueObject valueObject) {

        if (mFragment != null && mFragment.get() != null && mFragment.get().getActivity() != null) {

            if (valueObject instanceof CMSResponseVO) {

                CMSResponseVO registryLandingAdapterVO = (CMSResponseVO) valueObject;

                mFragment.get().notifyViewOnSuccess(registryLandingAdapterVO);
            }
        }
    }

    @Override
    public void onFailure(final com.melvivex.mcommerce.opal.helper.error.Error ex) {

        Logger.debug("Error", ex.toString());

        if (mFragment != null && mFragment.get() != null && mFragment.get().getActivity() != null) {

            mFragment.get().getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // Checked again inside the runnable because the fragment can be collected,
                    // hidden or removed between posting and running; only a visible fragment that
                    // is not being removed is told of the failure.
                    if(mFragment.get() != null && mFragment.get().isVisible() && !mFragment.get().isRemoving())
                        mFragment.get().notifyViewOnFailure(ex);
                }
            });
        }
    }
}
