package com.melvivex.mcommerce.opal.voice.handler;

/**
 * Told by NetworkListener when the device gains or loses its network connection.
 */
public interface ConnectionCallback {

	void onConnected();

	void onDisconnected();

}
