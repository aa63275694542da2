/*
 * Answers whether the device is on a Wi-Fi network whose name contains a given text. It checks the
 * Wi-Fi NetworkInfo connection first and then WifiManager's current connection info, and any
 * missing service or info yields false. NetworkListener is a one-method callback that carries a
 * boolean result.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public abstract class NetworkUtils {

    /**
     * Checks whether Wi-Fi is connected to a network whose SSID contains the given name
     */
    public static boolean isWifiSsidConnected(Context context, String wifissid){
        boolean attValue=false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr!=null){
            NetworkInfo nwInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (nwInfo!=null && nwInfo.isConnected()){
                WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager!=null){
                    final WifiInfo wifiinfo=wifiManager.getConnectionInfo();
                    if (wifiinfo!=null){
                        if (!TextUtils.isEmpty(wifiinfo.getSSID())){
                            // This is a substring test, so an SSID reported wrapped in double
                            // quotes still matches the bare name, and an empty wifissid matches
                            // any non-empty SSID.
                            if (wifiinfo.getSSID().contains(wifissid)){
                                attValue=true;
                            }
                        }
                    }
                }
            }
        }
        return attValue;
    }

    public static interface NetworkListener {
        public void onResponse(boolean result);
    }
}
