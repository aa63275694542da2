/*
 * Fetching runs as a background task. fetchNotifications builds the path from LISTS_PATH and the
 * list id, and parses the body with Gson only when the Result is ok. It then hands deliver
 * whatever outcome builds from the parsed value and the Result. getListReminderNotificationPrefs,
 * the interface method, only passes its id on to fetchNotifications.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IListReminderNotificationController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ListReminderNotificationVO;

import java.lang.ref.WeakReference;

/**
 * Loads a list's reminder notifications (GET lists/{listId}/notifications); the screen gets a
 * ListReminderNotificationVO.
 */
public class NotificationController extends LnRListRestController implements IListReminderNotificationController {

    public NotificationController(WeakReference<? extends BaseFragment> fragment) {
        super(fragment);
    }

    public void fetchNotifications(final long listId) {
        runInBackground(() -> {
            Result result = get(LISTS_PATH + listId + "/notifications");
            ListReminderNotificationVO vo = null;
            if (result.ok()) {
                try {
                    // If Gson cannot parse the body it throws a RuntimeException
                    // (JsonSyntaxException is one), and vo stays null, just as when the request
                    // was not ok.
                    vo = mGson.fromJson(result.body, ListReminderNotificationVO.class);
                } catch (RuntimeException e) {
                    vo = null;
                }
            }
            // A null vo is swapped for a new ListReminderNotificationVO whose notifications list
            // is null, so outcome never gets null. The Result goes along with it.
            deliver(outcome(vo != null ? vo : new ListReminderNotificationVO(), result));
        });
    }

    @Override
    public void getListReminderNotificationPrefs(long iD) {
        fetchNotifications(iD);
    }
}
