/*
 * Brings each of the two reminder slots in line with the user's choice by adding or removing its
 * e-mail notification, and only then saves the list itself. All of these requests run one after
 * another on the shared list executor, and the CreateListVO built at the end carries the same
 * ListPO that was passed in.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.controller.impl;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListNotificationPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListPO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.ListUpdatePO;
import com.melvivex.mcommerce.opal.modules.lnr.common.po.LoggedInUser;
import com.melvivex.mcommerce.opal.modules.lnr.framework.controller.iface.IListReminderController;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.CreateListVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Saves a list's event reminder: first the e-mail notifications (key 1 a day before, key 2 a week
 * before; added with POST lists/{id}/notifications, removed with DELETE
 * lists/{id}/notifications/{notificationId}), then the list with its event date (PUT lists/{id};
 * an empty date when the reminder is off). The screen gets a CreateListVO.
 */
public class ListReminderController extends LnRListRestController implements IListReminderController {

    /**
     * Index 0 is unused so slot keys 1 and 2 index both arrays directly; the seconds are 24 × 3600
     * = 86400 for the day before and 7 × 86400 = 604800 for the week before.
     */
    private static final String[] TIME_TO_FIRE = {null, "86400", "604800"};
    private static final String[] ID_KEYS = {null, "notification_day_before_id", "notification_week_before_id"};

    public ListReminderController(WeakReference<? extends BaseFragment> fragment) {
        super(fragment);
    }

    public void updateListReminder(final ListPO list, final HashMap<Integer, Boolean> selectedIndices,
                                   final ArrayList<Integer> existingNotifications, final boolean reminderDateNotChanged,
                                   final HashMap<String, Long> notificationIds, final boolean reminderOn) {
        runInBackground(() -> {
            String listPath = LISTS_PATH + list.getListId();
            Result failed = null;
            // Each slot is compared with its stored notification id: selected with no id posts a
            // new one, unselected with an id deletes it, and a slot already in the wanted state
            // sends nothing. Example: reminder on, {1: true, 2: false} and a week-before id of 42
            // give a POST with "86400", then DELETE .../notifications/42.
            for (int key = 1; key <= 2; key++) {
                boolean wanted = reminderOn && Boolean.TRUE.equals(selectedIndices.get(key));
                Long notificationId = notificationIds.get(ID_KEYS[key]);
                Result result = null;
                if (wanted && notificationId == null) {
                    result = post(listPath + "/notifications", new ListNotificationPO(String.valueOf(list.getListId()),
                            "email", "listEvent", TIME_TO_FIRE[key], "true", new LoggedInUser()));
                } else if (!wanted && notificationId != null) {
                    result = delete(listPath + "/notifications/" + notificationId);
                }
                // Only the first failing request is kept, but the other slot is still tried.
                if (result != null && !result.ok() && failed == null) {
                    failed = result;
                }
            }
            // Turning the reminder off clears the event date on the caller's own ListPO.
            if (!reminderOn) {
                list.setListEventDate("");
            }
            // After any notification failure the PUT is skipped, and that failure's code and
            // message are what the screen sees.
            Result result = failed != null ? failed : put(listPath, new ListUpdatePO(list, new LoggedInUser()));
            CreateListVO vo = outcome(new CreateListVO(), result);
            vo.setWishList(list);
            deliver(vo);
        });
    }

    @Override
    public void getReminderData(ListPO list, HashMap<Integer, Boolean> selectedIndices, ArrayList<Integer> reminderTime,
                                boolean isSelected, HashMap<String, Long> reminderDate, boolean isContentChanged) {
        // isSelected is passed on as reminderOn and reminderDate as the map of notification ids.
        updateListReminder(list, selectedIndices, reminderTime, isContentChanged, reminderDate, isSelected);
    }
}
