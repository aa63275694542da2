/*
 * Wraps a response InputStream, counting the bytes passed through reads and skips, and finishes
 * the associated request beacon once. It ends the request with the byte count at end of stream or
 * on close, or records a network error when a read or skip throws. The beacon is either given
 * directly or taken from the delegate's unfinished list, which the key constructor also clears for
 * that key. A flag keeps later end-of-stream, close or error events from finishing the beacon
 * again.
 */
package com.dalnonex.mpulse.android.intercept;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;

import java.io.IOException;
import java.io.InputStream;

public class MPInterceptInputStream extends InputStream {
	private static final String LOG_TAG   = "MPInterceptInputStream";
	/**
	 * Running total of bytes returned by reads and reported by skip; sent as the response size.
	 */
	private int _bytesRead                = 0;
	/**
	 * Set only when a non-null beacon is finished; with no beacon, each later event only logs.
	 */
	private boolean _hasSentBeacon        = false;
	private MPApiNetworkRequestBeacon _beacon;
    private final InputStream _inputStream;

    /**
     * Walks the cause chain and keeps the message of the last throwable, which may be null.
     */
    private static String getThrowableRootCauseMessage(Throwable throwable) {
        Throwable tempThrowable = throwable;
        String tempString = "";
        while (tempThrowable != null) {
            tempString = tempThrowable.getMessage();
            tempThrowable = tempThrowable.getCause();
        }
        return tempString;
    }
    
    private void sendBeacon(Exception e) {
    	
    	if (_hasSentBeacon) return;
    	
        MPLog.debug(LOG_TAG, "Network stream consumed. Sending beacon: " + _beacon);

        if (_beacon != null) {
            _hasSentBeacon = true;

            // Do processing here and fire beacon
            if (e == null) {
                MPLog.debug(LOG_TAG, "No exception found. Ending Request with bytes: " + _bytesRead);
                _beacon.endRequestWithBytes(_bytesRead);
            }
            else {
				MPLog.debug(LOG_TAG, "Exception found. Ending Request with exception: " + e);
                // The error type is matched on the innermost cause's message, while the beacon
                // records the outer exception's own message.
                MPNetworkErrorType netErrorType = MPNetworkErrorType.getNetworkExceptionForCause(MPInterceptInputStream.getThrowableRootCauseMessage(e));
                _beacon.setNetworkError((short)netErrorType.getErrorCode(), e.getMessage());
			}
        }
    }

    // Takes the unfinished beacon stored for the key and removes it from the unfinished list.
    public MPInterceptInputStream(InputStream in, Object beaconKey) {
        MPLog.debug(LOG_TAG, "Network stream detected... Found a beaconKey: " + beaconKey);

        this._inputStream = in;

        this._beacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(beaconKey);

        MPLog.debug(LOG_TAG, "Stream associated with beacon: " + _beacon);

        // Once removed from the unfinished list, the beacon is no longer seen by the delegate's
        // timeout pass, so only this stream finishes it.
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(beaconKey);
    }

    // Uses the given beacon directly.
    public MPInterceptInputStream(InputStream in, MPApiNetworkRequestBeacon beacon) {
        MPLog.debug(LOG_TAG, "Network stream detected... using Beacon: " + beacon);

        this._inputStream = in;

        this._beacon = beacon;
    }

    // Methods being wrapped and hooked on
    @Override public void close() throws IOException {
        try {
            this._inputStream.close();
        } finally {
        	// The beacon is still sent when closing the wrapped stream throws, as a normal end
        	// with the bytes counted so far.
        	sendBeacon(null);
        }
    }

    @Override public int read() throws IOException {
        int result;

        try {
            result = this._inputStream.read();
        } catch (IOException e) {
        	sendBeacon(e);
            throw e;
        }

        // A negative result means end of stream, so the beacon is finished with the current count.
        if (result < 0) {
        	sendBeacon(null);
        } else {
            this._bytesRead += 1;
        }
        return result;
    }

    @Override public long skip(long byteCount) throws IOException {
        long result;

        try {
            result = this._inputStream.skip(byteCount);
        } catch (IOException e) {
        	sendBeacon(e);
            throw e;
        }

        if (result < 0) {
        	sendBeacon(null);
        } else {
            // Skipped bytes are counted as if they had been read.
            this._bytesRead += result;
        }
        return result;
    }

    @Override public int read(byte[] buffer) throws IOException {
        int result;

        try {
            result = this._inputStream.read(buffer);
        } catch (IOException e) {
        	sendBeacon(e);
            throw e;
        }

        if (result < 0) {
        	sendBeacon(null);
        } else {
            this._bytesRead += result;
        }
        return result;
    }

    @Override public int read(byte[] buffer, int offset, int length) throws IOException {
        int result;

        try {
            result = this._inputStream.read(buffer, offset, length);
        } catch (IOException e) {
        	sendBeacon(e);
            throw e;
        }

        if (result < 0) {
        	sendBeacon(null);
        } else {
            this._bytesRead += result;
        }
        return result;
    }
}
