package com.melvivex.mcommerce.opal.notifications.handler;

import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Answers the alert-less "ipAddress" push (a request for the device's address): the device's
 * IPv4 addresses go to the app's server log.
 */
public final class IpAddressRequestHandler {

	private static final String TAG = IpAddressRequestHandler.class.getSimpleName();

	private IpAddressRequestHandler() {
	}

	public static void handleRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String addresses = getDeviceIpAddresses();
				Logger.debug(TAG, "## ipAddress request : " + addresses + " ##");
				ServerLogger.logInfo(TAG, "ipAddress:" + addresses);
			}
		}, TAG).start();
	}

	/** The non-loopback IPv4 addresses of the device's network interfaces, comma separated. */
	static String getDeviceIpAddresses() {
		StringBuilder result = new StringBuilder();
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						if (result.length() > 0) {
							result.append(',');
						}
						result.append(address.getHostAddress());
					}
				}
			}
		} catch (SocketException | NullPointerException e) {
			Logger.error(TAG, "no network interfaces", e);
		}
		return result.toString();
	}

}
