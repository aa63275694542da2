package com.melvivex.mcommerce.opal.framework.controller;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl.CreateOrUpdateRegistryControllerImpl;

import java.lang.ref.WeakReference;

/**
 * Makes the controllers of the registry settings screens; each reports to the fragment given.
 */
public final class ControllerFactory {

    private ControllerFactory() {
    }

    public static CreateOrUpdateRegistryControllerImpl getCreateRegistryController(WeakReference<BaseFragment> fragment) {
        return new CreateOrUpdateRegistryControllerImpl(fragment);
    }
}
