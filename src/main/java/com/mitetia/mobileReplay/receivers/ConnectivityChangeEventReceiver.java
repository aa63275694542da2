/*
 * Listens for connectivity broadcasts and turns mobile-data accounting on or off as the device
 * moves between mobile and Wi-Fi links, telling the session manager each time a link comes up.
 * Dependencies come from the constructor or setDependencies. Any still null are fetched from the
 * RoboGuice injector on the first broadcast and kept in the fields for later ones. A mobile
 * connection starts bandwidth logging, a Wi-Fi connection stops it, and both call
 * onNetworkConnected.
 */
package com.mitetia.mobileReplay.receivers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.mitetia.mobileReplay.data.BandwidthMonitor;
import com.mitetia.mobileReplay.session.SessionManager;
import com.mitetia.sdk.Logging;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;
import roboguice.receiver.RoboBroadcastReceiver;

public class ConnectivityChangeEventReceiver extends RoboBroadcastReceiver{
    private SessionManager sessionManager;
    private ConnectivityManager connectivityManager;
    /**
     * Package-private and settable through the second constructor, so a monitor can be supplied
     * before any broadcast arrives; otherwise it is resolved lazily in handleReceive.
     */
    BandwidthMonitor bandwidthMonitor;

    public ConnectivityChangeEventReceiver(){
    }

    public ConnectivityChangeEventReceiver(BandwidthMonitor bandwidthMonitor ) {
        this.bandwidthMonitor = bandwidthMonitor;
    }

    /**
     * Lets callers supply both collaborators up front; a null passed here is still filled from the
     * injector when a broadcast is received.
     */
    public void setDependencies(SessionManager sessionManager, ConnectivityManager connectivityManager){
        this.connectivityManager = connectivityManager;
        this.sessionManager = sessionManager;
    }

    @Override
    protected void handleReceive(final Context context, Intent intent) {
        Application application = (Application)context.getApplicationContext();
        RoboInjector injector = RoboGuice.getInjector(context);

        // Any exception from injection or from the handlers is caught and only its class name is
        // logged, so a failed broadcast does not propagate out of the receiver.
        try {
            if (sessionManager == null){
                sessionManager= injector.getInstance(SessionManager.class);
            }
            Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_DEBUG", String.format("sessionManager:%s",sessionManager));
            if (bandwidthMonitor == null){
                bandwidthMonitor = injector.getInstance(BandwidthMonitor.class);
            }
            Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_DEBUG", String.format("bandwidthMonitor:%s", bandwidthMonitor));
            if(connectivityManager == null){
                connectivityManager = injector.getInstance(ConnectivityManager.class);
            }
            Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_DEBUG", String.format("connectivityManager:%s", connectivityManager));
            // Only a connected network of TYPE_MOBILE counts here; a connectivity broadcast for
            // Wi-Fi, or for a disconnect, does nothing in this branch.
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (networkInfo != null && networkInfo.isConnected() && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS", "MOBILE network is available");
                    bandwidthMonitor.startMobileDataLogging();
                    sessionManager.onNetworkConnected();
                }
            }
            // A Wi-Fi connection stops mobile-data logging because the link in use is no longer
            // mobile; a Wi-Fi disconnect leaves logging as it was.
            if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (networkInfo.isConnected()) {
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS", "WIFI Network is available");
                    bandwidthMonitor.stopMobileDataLogging();
                    sessionManager.onNetworkConnected();
                }
            }
        }
        catch(Exception e){
            Logging.log(Logging.LogLevel.WARN, "FORESEE_DEBUG", String.format("Could not respond to network event due to %s", e.getClass().toString()));
        }
    }
}
