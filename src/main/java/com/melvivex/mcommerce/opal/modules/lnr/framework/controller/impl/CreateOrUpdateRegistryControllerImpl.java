/*
 * Runs a registry save on the list controllers' shared background executor: the RegistryPO goes
 * out as JSON in a PUT, and only a 2xx answer's body is read back as the saved registry.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.RegistryPO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.MyRegistryVO;

import java.lang.ref.WeakReference;

/**
 * Saves a registry's settings (PUT lists/{listId} with the registry); the screen gets a
 * MyRegistryVO with the registry as saved.
 */
public class CreateOrUpdateRegistryControllerImpl extends LnRListRestController {

    public CreateOrUpdateRegistryControllerImpl(WeakReference<? extends BaseFragment> fragment) {
        super(fragment);
    }

    public void updateRegistry(final RegistryPO registry, final long listId) {
        runInBackground(() -> {
            Result result = put(LISTS_PATH + listId, registry);
            // Code and message come from the status first, so a refused or failed save still
            // reaches the screen, only without a registry.
            MyRegistryVO vo = outcome(new MyRegistryVO(), result);
            if (result.ok()) {
                try {
                    vo.setWishList(mGson.fromJson(result.body, MyRegistryVO.WishList.class));
                } catch (RuntimeException e) {
                    // A body Gson can't read gives a null registry instead of an exception on the
                    // executor thread.
                    vo.setWishList(null);
                }
            }
            deliver(vo);
        });
    }
}
