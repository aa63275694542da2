/*
 * Joins the Worklight ready-to-subscribe and incoming-notification callbacks into one type, so a
 * single controller object can be registered as both listeners.
 */
package com.melvivex.mcommerce.opal.notifications;

import com.worklight.wlclient.api.WLNotificationListener;
import com.worklight.wlclient.api.WLOnReadyToSubscribeListener;

public interface INotificationController extends WLOnReadyToSubscribeListener, WLNotificationListener {
}
