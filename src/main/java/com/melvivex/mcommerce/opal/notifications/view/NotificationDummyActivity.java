/*
 * Acts on the NotificationVo passed as the "notification_object" extra, then finishes at once
 * without showing any content. When it is the task root, it opens the wallet deep link. Otherwise
 * it first offers the object to the application's current activity via
 * sendBroadcastIfHomeActivity, and deep links only if that returns false.
 */
package com.melvivex.mcommerce.opal.notifications.view;

import android.app.Activity;
import android.os.Bundle;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.notifications.NotificationUtil;
import com.melvivex.mcommerce.opal.notifications.NotificationVo;

public class NotificationDummyActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		NotificationVo aVO = null ;
		if(getIntent() != null && getIntent().getExtras() != null){
		  // A missing extra leaves aVO null, and the activity then just finishes.
		  aVO = (NotificationVo) getIntent().getExtras().get("notification_object");
		}

		if (isTaskRoot()) {
		// handle if it is first activity

			if ( aVO != null) {

				NotificationUtil.initWalletDeepLinking(this, aVO);
			}
			
		} else {

			// The broadcast check uses the app's current activity, while the deep link is started
			// from this activity.
			Activity currentActivity = MelvivexPhoneApplication.getInstance().getCurrentActivity();
			if (aVO != null) {

				if (!(NotificationUtil.sendBroadcastIfHomeActivity(currentActivity, aVO))) {
					// Start new activity
					NotificationUtil.initWalletDeepLinking(this, aVO);
				}
			}

		}
		// finish this activity
		this.finish();
		
	}

	

	
}
