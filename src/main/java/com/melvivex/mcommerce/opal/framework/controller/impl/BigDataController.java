/*
 * Requests up to five product recommendations, either personalised by email for a signed-in user
 * or top trending by postal code, and passes the RecommendationsVO or the error to a
 * BigDataFragment held through a weak reference.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.po.RecommendationsPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IBigDataController;
import com.melvivex.mcommerce.opal.framework.view.fragment.BigDataFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationsVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.lang.ref.WeakReference;

public class BigDataController extends BaseControllerImpl implements IBigDataController {

    /**
     * Held weakly so a pending request does not keep a destroyed fragment alive; each callback
     * checks that it still exists.
     */
    private WeakReference<BigDataFragment> mFragment;

    public BigDataController(WeakReference<BigDataFragment> fragmentReference) {
        this.mFragment = fragmentReference;
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        // Callbacks that arrive after the fragment or its activity is gone are ignored, as are
        // responses of any other type.
        if (null == mFragment || null == mFragment.get() || null == mFragment.get().getActivity()) {
            return;
        }
        if (valueObject instanceof RecommendationsVO) {
            RecommendationsVO recommendationVo = (RecommendationsVO) valueObject;
            mFragment.get().notifyViewOnSuccess(recommendationVo);
        }
    }

    @Override
    public void onFailure(final Error ex) {
        // Logged before the null checks, so the failure is recorded even when no view remains.
        Logger.debug("Error", ex.toString());
        if (null == mFragment
                || null == mFragment.get()
                || null == mFragment.get().getActivity()) {
            return;
        }
        // The failure is delivered on the UI thread, and the fragment is checked again there
        // because it may have been released or hidden since the post.
        mFragment.get().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFragment.get() != null && mFragment.get().isVisible() && !mFragment.get().isRemoving()) {
                    mFragment.get().notifyViewOnFailure(ex);
                }
            }
        });
    }

    @Override
    public Error getPayloadError(IValueObject payload) {
        return null;
    }

    @Override
    public void getBigData(boolean isSignedIn, String email, String zipCode) {
        RecommendationsPO recommendationsPO = new RecommendationsPO();
        // A signed-in user gets type "customer" with the email; otherwise the type is
        // "toptrending" with the zip code, and the other field is not set here.
        if (isSignedIn) {
            recommendationsPO.setType("customer");
            recommendationsPO.setEmail(email);
        } else {
            recommendationsPO.setType("toptrending");
            recommendationsPO.setPostalCode(zipCode);
        }
        recommendationsPO.setLimit("5");
        AdapterHelper adapterHelper = new AdapterHelper(
                AdapterProcedure.RECOMMENDATION,
                recommendationsPO,
                this);
        adapterHelper.performTask();
    }

}
