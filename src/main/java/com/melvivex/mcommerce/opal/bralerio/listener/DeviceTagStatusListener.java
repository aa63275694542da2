/*
 * Callback that receives the UserInfo once a device tag status is retrieved.
 */
package com.melvivex.mcommerce.opal.bralerio.listener;

import com.melvivex.mcommerce.opal.bralerio.model.UserInfo;

public interface DeviceTagStatusListener {
    void onDeviceTagStatusRetrieved(UserInfo userInfo);
}
