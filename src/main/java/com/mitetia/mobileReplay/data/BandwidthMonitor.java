package com.mitetia.mobileReplay.data;

/**
 * Counts the data the replay module sends over mobile networks. ConnectivityChangeEventReceiver
 * starts the count when a mobile network connects and stops it when Wi-Fi connects.
 */
public interface BandwidthMonitor {

    void startMobileDataLogging();

    void stopMobileDataLogging();
}
