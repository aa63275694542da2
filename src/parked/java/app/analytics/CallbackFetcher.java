package app.analytics;

import app.guard.StringDecoder;
import app.logging.Logger2;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

final class CallbackFetcher {

	private ConfigClient.Callback callback;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	CallbackFetcher(ConfigClient.Callback callback) {
		this.callback = callback;
	}

	private void postResult(JSONObject result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (result != null) {
					callback.onData(result);
				} else {
					callback.onFailure(StringDecoder.decodeString(""));
				}
			}
		});
	}

	public void fetch(final URL targetUrl) {
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection connection = null;
					JSONObject data = null;
					try {
						final URLConnection conn = targetUrl.openConnection();
						com.dynatrace.android.callback.a_2.H(conn);
						connection = (HttpURLConnection) conn;
						connection.setReadTimeout(10000);
						connection.setConnectTimeout(15000);
						connection.setRequestMethod(StringDecoder.decodeString(""));
						connection.setUseCaches(false);
						connection.setRequestProperty(StringDecoder.decodeString(""), DeviceInfo2.getUserAgent());

						final int status = com.dynatrace.android.callback.a_2.q(connection);
						if (status == HttpURLConnection.HTTP_OK) {
							final BufferedReader reader = new BufferedReader(
									new InputStreamReader(com.dynatrace.android.callback.a_2.k(connection)));
							final StringBuffer response = new StringBuffer();
							String line;
							while ((line = reader.readLine()) != null) {
								response.append(line);
							}
							reader.close();
							data = new JSONObject(response.toString());
						} else {
							Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + status);
						}
					} catch (JSONException e) {
						Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.toString());
					} catch (Exception e) {
						Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.toString());
						e.printStackTrace();
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
						postResult(data);
					}
				}
			});
		} catch (Exception e) {
			Logger2.error(logTag, requestHeaderName + e);
			postResult(null);
		}
	}

	private static String logTag;
	private static String requestHeaderName;
	static {
		initTags(false);
	}
	public static void initTags(boolean dummy) {
		if (dummy) initTags(false);
		logTag = StringDecoder.decodeString("");
		requestHeaderName = StringDecoder.decodeString("");
	}

}
