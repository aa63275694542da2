/*
 * Builds the binary upload body for one group of beacons. serialize fills a ClientBeaconBatch
 * builder from the shared config (the API key), the shared device demographics, the shared session
 * (through serializeSession) and each beacon in list order, then returns the builder's byte
 * encoding. The constructor keeps the list by reference, so its contents are read when serialize
 * runs, not when the batch is created.
 */
package com.dalnonex.mpulse.core.collection;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.demographics.MPDemographicsBase;
import com.dalnonex.mpulse.core.session.MPSession;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MPBatch {
    private static final String LOG_TAG = "MPBatch";

    private List<MPBeacon> _beacons;

    public MPBatch(List<MPBeacon> beacons) {
        _beacons = beacons;
    }

    /**
     * Returns null, so the batch carries no session info, when the shared session has no ID or is
     * not started. Start and end times are copied as epoch millis only when present, and the
     * request-duration total is cut down to a long.
     */
    private ClientBeaconBatch.SessionInfo serializeSession() {
        MPSession s = MPSession.sharedInstance();

        // don't have a valid session?
        if(s.getID() == null || !s.isStarted()) {
            MPLog.debug(LOG_TAG, "No session (ID: " + s.getID() + ", started: " + s.isStarted() + ")");
            return null;
        }

        MPLog.debug(LOG_TAG, "Serializing session (ID: " + s.getID() + ", started: "  + s.isStarted() + ")");

        ClientBeaconBatch.SessionInfo.Builder builder = new ClientBeaconBatch.SessionInfo.Builder();

        builder.id = s.getID();

        if(s.getStartTime()!=null)
            builder.start_time = s.getStartTime().getTime();
        if(s.getLastBeaconTime()!=null)
            builder.end_time = s.getLastBeaconTime().getTime();

        builder.network_request_count_total = s.getTotalNetworkRequestCount();
        builder.network_request_duration_total = (long)s.getTotalNetworkRequestDuration();

        return builder.build();
    }

    public byte[] serialize() throws MalformedURLException, JSONException {
        ClientBeaconBatch.Builder builder = new ClientBeaconBatch.Builder();

        MPConfig config = MPConfig.sharedInstance();

        builder.boomerang_version = "2.6.3";
        builder.api_key = config.getAPIKey();

        // Demographics
        MPDemographicsBase demographics = MPDemographicsBase.sharedInstance();
        if(demographics!=null) {
            builder.manufacturer = demographics.getDeviceManufacturer();
            builder.device = demographics.getDeviceModel();
            builder.type = demographics.getDeviceType();
            builder.os = demographics.getOSVersion();
            String isp = demographics.getCarrierName();
            if (isp != null)
            {
                builder.isp = isp;
            }

            // A SecurityException here leaves connection_type unset instead of failing the whole
            // batch.
            try
            {
                builder.connection_type = demographics.getConnectionType();
            }
            catch(SecurityException ex)
            {
                MPLog.debug(LOG_TAG, "Connection state could not be fetched, please enable ACCESS_NETWORK_STATE permissions");
            }


            builder.site_version = demographics.getApplicationVersion();

            float latitude = demographics.getLatitude();
            float longitude = demographics.getLongitude();
            // Location is sent only when both coordinates are non-zero; a reading such as latitude
            // 0, longitude 12.5 drops both values.
            if(latitude != 0 && longitude != 0) {
                builder.latitude = latitude;
                builder.longitude = longitude;
            }

        }

        // Session
        ClientBeaconBatch.SessionInfo si = serializeSession();
        builder.session = si;

        // Records
        builder.beacon_records = new ArrayList<ClientBeaconBatch.ClientBeaconRecord>();
        // Each beacon writes its own fields into a fresh record builder, so records keep the
        // list's order; an empty list yields a batch with no records.
        for(MPBeacon beacon : _beacons) {
            ClientBeaconBatch.ClientBeaconRecord.Builder beacBuilder =
                    new ClientBeaconBatch.ClientBeaconRecord.Builder();

            beacon.serialize(beacBuilder);

            builder.beacon_records.add(beacBuilder.build());
        }

        ClientBeaconBatch batch = builder.build();

        return batch.toByteArray();
    }
}
