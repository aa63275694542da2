/*
 * Turns each connectivity broadcast into a connected or disconnected call on whichever
 * ConnectionCallback was registered last. A new registration replaces the old one, and after
 * removal broadcasts are ignored. The callback field is only touched under the instance lock,
 * while the connectivity check and the call run outside it.
 */
package com.melvivex.mcommerce.opal.voice.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The one connectivity receiver the voice dialogs register while they are started. It passes each
 * connectivity change to the single registered ConnectionCallback.
 */
public class NetworkListener extends BroadcastReceiver {

	/**
	 * Single shared receiver: the private constructor keeps every registration going to this one
	 * object.
	 */
	private static final NetworkListener INSTANCE = new NetworkListener();

	private ConnectionCallback mConnectionCallback;

	private NetworkListener() {
	}

	public static NetworkListener getInst() {
		return INSTANCE;
	}

	public synchronized void registerConnectionListener(ConnectionCallback callback) {
		mConnectionCallback = callback;
	}

	public synchronized void removeConnectionListener() {
		mConnectionCallback = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectionCallback callback;
		// Copying the callback under the lock means a removal during delivery cannot null it
		// between the check and the call.
		synchronized (this) {
			callback = mConnectionCallback;
		}
		if (callback == null) {
			return;
		}
		// A missing connectivity service or no active network counts as disconnected, so the
		// callback always hears exactly one of its two methods.
		boolean connected = false;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			connected = info != null && info.isConnected();
		}
		if (connected) {
			callback.onConnected();
		} else {
			callback.onDisconnected();
		}
	}

}
