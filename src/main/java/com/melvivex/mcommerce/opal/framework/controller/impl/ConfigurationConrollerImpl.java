/*
 * Handles a configuration response by saving it to preferences, broadcasting "onlyreward", and
 * then setting up notifications again. It logs in for a signed-in user once push registration is
 * complete, logs out when MFP notifications are disabled, clears badges when badges are disabled,
 * and finally tries to enable UA push. Failures are ignored.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.value.CommonValues;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.notifications.NotificationController;
import com.melvivex.mcommerce.opal.notifications.badge.BadgeController;
import com.melvivex.mcommerce.opal.notifications.receiver.UAPushManager;
import com.melvivex.mcommerce.opal.wallet.manager.ListenerManager;

public class ConfigurationConrollerImpl extends BaseControllerImpl implements IAdapterListener{

	@Override
	public void onSuccess(IValueObject valueObject) {
		// Other value types or a payload without config do nothing.
		if(valueObject instanceof ConfigurationVO) {
			ConfigurationVO vo = (ConfigurationVO) valueObject;
			if(vo.getPayload() != null && vo.getPayload().getConfig() != null) {
				MelvivexPhoneApplication.getInstance().getConfigurationUtils().updateConfigVOInPreferences(vo);			
				ListenerManager.getInstance().broadcastListener("onlyreward");
				// Registration state is read once before notifications are initialised, and the
				// later steps use that value.
				boolean isPushRegistrationCompleted = MelvivexPhoneApplication.getInstance().isPushRegistrationComplete();
				
				//Inits notifications.
				NotificationController.getInst().initNotifications();
				
				boolean isUserSignedIn = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn();

				//Logs in to notifications for a signed in user
				if(isUserSignedIn && isPushRegistrationCompleted){
					NotificationController.getInst().login();
				}

				//Disables Push notifications if disabled in configuration.
				CommonValues commonValues = CommonValues.getInstance();
				// Runs after login, so a signed-in user with notifications disabled is logged in
				// and then logged out.
				if(isPushRegistrationCompleted && !commonValues.isMFPNotificationEnabled()){
					NotificationController.getInst().logout();
				}

				//Removes badge notification count if disabled.
				if(!commonValues.isFeatureBadgeEnabled()){
					BadgeController.getInst().clearAllBadges();
				}
				
				UAPushManager.getInstance().tryEnableUAPush();
			}
		}
	}

	@Override
	public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error e) {
	}

	@Override
	public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueobject) {
		return null;
	}
}
