package com.dalnonex.mpulse.android.beacons;

import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.beacons.collector.BeaconType;
import com.dalnonex.mpulse.core.collection.ClientBeaconBatch;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.net.URL;
import java.util.Date;

/**
 * One network request the aspects saw: created when the request starts, ended once with the bytes
 * read (endRequestWithBytes) or with an error (setNetworkError), which hands it to the collector.
 */
public class MPApiNetworkRequestBeacon extends MPBeacon {
    private static final String LOG_TAG = "MPApiNetworkRequestBeacon";

    private String _url;
    private double _duration = -1.0;
    private int _bytes = 0;
    private short _networkErrorCode = 0;
    private String _networkErrorPhrase;
    private boolean _ended = false;

    public MPApiNetworkRequestBeacon(URL url) {
        _url = (url != null) ? url.toString() : "";
    }

    public String getUrl() {
        return _url;
    }

    /** Replaces the URL (used by obfuscators, e.g. to strip the query string). */
    public void setUrl(String url) {
        _url = url;
    }

    public short getNetworkErrorCode() {
        return _networkErrorCode;
    }

    public String getNetworkErrorPhrase() {
        return _networkErrorPhrase;
    }

    public int getBytes() {
        return _bytes;
    }

    @Override
    public double getDuration() {
        return _duration;
    }

    /** Ends the request successfully with the bytes read and sends the beacon. */
    public void endRequestWithBytes(int bytes) {
        synchronized (this) {
            if (_ended) {
                return;
            }
            _ended = true;
            _bytes = bytes;
            _duration = new Date().getTime() - getTimestamp().getTime();
        }
        MPBeaconCollector.sharedInstance().addBeacon(this);
    }

    /** Ends the request with an HTTP status or network error code and sends the beacon. */
    public void setNetworkError(short errorCode, String reasonPhrase) {
        synchronized (this) {
            if (_ended) {
                return;
            }
            _ended = true;
            _networkErrorCode = errorCode;
            _networkErrorPhrase = reasonPhrase;
            _duration = new Date().getTime() - getTimestamp().getTime();
        }
        MPBeaconCollector.sharedInstance().addBeacon(this);
    }

    @Override
    public BeaconType getBeaconType() {
        return BeaconType.API_NETWORK_REQUEST;
    }

    /** Valid once ended. */
    @Override
    public boolean validate() {
        return super.validate() && _ended;
    }

    @Override
    public void serialize(ClientBeaconBatch.ClientBeaconRecord.Builder builder) {
        super.serialize(builder);
        if (builder == null) { return; }
        ClientBeaconBatch.ClientBeaconRecord.ApiNetworkRequestData.Builder data =
                new ClientBeaconBatch.ClientBeaconRecord.ApiNetworkRequestData.Builder();
        data.url = _url;
        if (_duration >= 0) {
            data.duration = (int) _duration;
        }
        data.bytes = _bytes;
        if (_networkErrorCode != 0) {
            data.network_error_code = (int) _networkErrorCode;
            data.network_error_phrase = _networkErrorPhrase;
        }
        builder.api_network_request_data = data.build();
    }

    @Override
    public String toString() {
        return "[" + LOG_TAG + ": Url=" + _url + ", Duration=" + _duration + ", Bytes=" + _bytes
                + ", ErrorCode=" + _networkErrorCode + ", ViewGroup=" + getViewGroup() + "]";
    }
}
