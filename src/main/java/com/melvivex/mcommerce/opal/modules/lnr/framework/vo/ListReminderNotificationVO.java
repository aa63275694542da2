package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import java.util.List;

/**
 * A list's reminder notifications as the server holds them. timeToFire is the number of seconds
 * before the event ("86400" a day, "604800" a week).
 */
public class ListReminderNotificationVO extends ResponseVO {

    private List<Notification> notifications;

    public List<Notification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public static class Notification {
        private Long notificationId;
        private String timeToFire;

        public Long getNotificationId() {
            return notificationId;
        }

        public void setNotificationId(Long notificationId) {
            this.notificationId = notificationId;
        }

        public String getTimeToFire() {
            return timeToFire;
        }

        public void setTimeToFire(String timeToFire) {
            this.timeToFire = timeToFire;
        }
    }
}
