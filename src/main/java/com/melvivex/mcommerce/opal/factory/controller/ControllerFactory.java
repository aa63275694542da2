/*
 * Static factory methods that each build a new controller around the caller's weak fragment
 * reference; nothing is cached, so two calls give two controllers. Only create accepts a reference
 * to any BaseFragment subtype, while the other two need a WeakReference typed exactly as
 * BaseFragment.
 */
package com.melvivex.mcommerce.opal.factory.controller;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl.ListEditController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl.ListReminderController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl.NotificationController;

import java.lang.ref.WeakReference;

/**
 * Makes the controllers of the list settings screens; each reports to the fragment given.
 */
public final class ControllerFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private ControllerFactory() {
    }

    /** The list settings (edit/delete) controller. */
    public static ListEditController create(WeakReference<? extends BaseFragment> fragment) {
        return new ListEditController(fragment);
    }

    public static ListReminderController getListReminderController(WeakReference<BaseFragment> fragment) {
        return new ListReminderController(fragment);
    }

    public static NotificationController getNotificationController(WeakReference<BaseFragment> fragment) {
        return new NotificationController(fragment);
    }
}
