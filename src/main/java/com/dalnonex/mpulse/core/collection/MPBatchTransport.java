/*
 * Sends beacons to the collector. sendBatch checks that the shared session is started, serializes
 * the beacons through MPBatch and passes the bytes to sendWithRetries. That method gzips them and
 * POSTs them to the beacon URL from MPConfig. Delivery failures are logged and retried there
 * rather than thrown to the caller.
 */
package com.dalnonex.mpulse.core.collection;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.config.MPConfig;
import com.dalnonex.mpulse.core.session.MPSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;

public class MPBatchTransport {

	public MPBatchTransport() {
	}

	private static final String LOG_TAG = "MPBatchTransport";
	private static final int HTTP_TIMEOUT = 10000;
	private static final int MAX_RETRIES = 5;
	private static final int RETRY_INTERVAL = 1000;			// retry every second, up to limit

	private boolean sendWithRetries(URL url, byte[] buf) throws InterruptedException {
		int tryCount = 0;
		// The post-increment makes tryCount run 1 to 5 inside the loop, so there are at most five
		// attempts. A one-second sleep comes before attempts two to five: four sleeps, about 4 s
		// of waiting, plus up to the 10 s connect and read timeouts on each attempt.
		while(tryCount++ < MAX_RETRIES) {
			if(tryCount>1) {
				Thread.sleep(RETRY_INTERVAL);							// timeout between retries
			}

			HttpURLConnection conn = null;
			try {
				MPLog.debug(LOG_TAG, "Opening connection to Collector: '" + url.toString()  + "'");
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(HTTP_TIMEOUT);
				conn.setReadTimeout(HTTP_TIMEOUT);
				conn.setDoOutput(true);
				conn.setDoInput(false);
				conn.setUseCaches(false);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-octet-stream");
				conn.setRequestProperty("Content-Encoding", "gzip");
				conn.connect();

				OutputStream os = conn.getOutputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// The payload is compressed into memory again on every attempt, matching the gzip
				// Content-Encoding header set above.
				GZIPOutputStream gos = new GZIPOutputStream(baos);
				gos.write(buf);
				gos.flush();
				gos.close();

				baos.close();

				try {
					os.write(baos.toByteArray());
					os.flush();
				}
				finally {
					os.close();
				}

				int statusCode = conn.getResponseCode();
				// Only 200 and 204 count as delivered; any other status, including other 2xx
				// codes, falls through to the next attempt.
				if(statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
					return true;
				}
				else {
					// strange/unexpected reponse, retry
					MPLog.debug(LOG_TAG, "Unexpected status code " + statusCode + "; re-trying.");
				}
			}
			catch(IOException e) {
				// IO Exception -> HTTP exception -> Retry
				MPLog.debug(LOG_TAG, "HTTP request failed; re-trying.", e);
			}
			catch (Exception e){
				MPLog.debug(LOG_TAG,"An exception occurred sending a beacon.", e);
			}
			finally {
				if(conn != null) {
					conn.disconnect();
				}
			}
		}
		return false;
	}

	public void sendBatch(ArrayList<MPBeacon> beacons) throws InterruptedException, MalformedURLException, JSONException {
		MPSession session = MPSession.sharedInstance();
		// With no started session, nothing is serialized or sent and the call returns quietly.
		if(!session.isStarted()) {
			return;
		}

		MPLog.debug(LOG_TAG, "Serializing " + beacons.size() + " record(s)...");
		MPBatch batch = new MPBatch(beacons);
		byte[] buf = batch.serialize();
		MPLog.debug(LOG_TAG, "Serialized " + beacons.size() + " record(s) to " + buf.length + " bytes");

		boolean sent = sendWithRetries(MPConfig.sharedInstance().getBeaconURL(), buf);
		// When every attempt fails, sendWithRetries returns false and nothing further happens
		// here: no log and no exception.
		if(sent) {
			MPLog.debug(LOG_TAG, "Successfully sent " + beacons.size() + " record(s) to the server.");
		}
	}
}
