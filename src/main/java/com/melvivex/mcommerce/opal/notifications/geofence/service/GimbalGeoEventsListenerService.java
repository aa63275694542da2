package com.melvivex.mcommerce.opal.notifications.geofence.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.geofence.GimbalMonitor;

/**
 * Started service that listens for Gimbal place events while it runs: on create it hands the
 * place listener to the place manager (GimbalMonitor, which passes visits on to the store
 * geofence controller), on destroy it takes the listener off again. It is not bound.
 */
public class GimbalGeoEventsListenerService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		GimbalMonitor.getInstance(getApplication()).startMonitoring();
	}

	@Override
	public void onDestroy() {
		GimbalMonitor.getInstance(getApplication()).stopMonitoring();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
