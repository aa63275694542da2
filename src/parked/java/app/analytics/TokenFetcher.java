package app.analytics;

import app.guard.StringDecoder;
import app.guard.TokenStore;
import app.logging.Logger2;

import android.app.Application;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenFetcher
{
    public static int sentinelA = 6984;
    public static int sentinelB = 8990;
	private static final TokenFetcher instance = new TokenFetcher();
	private static final Locale LOCALE = Locale.US;
	private String serverUrl;
	private String deviceId;
	private String clientId;
	private long intervalSeconds;
	private long seedBase;
	private long delayMillis;
	private long mode;
	private long timeoutMillis;
	private String payload;
	private long startTime;
	private String salt;
	private String header;
	private long lastRoundTime;
	private int round;
	private int attempt;
	private ArrayList hashes;
	private ArrayList elapsedTimes;
	private ArrayList attemptCounts;
	private int status = -1;
	private String token;
	private int usageCount;
	private String statusText;
	private int state;
	private int retryCount;
	
	TokenFetcher() {
		header = "";
		token = "";
		hashes = new ArrayList();
		elapsedTimes = new ArrayList();
		attemptCounts = new ArrayList();
		usageCount = 0;
		statusText = "";
		state = 0;
		retryCount = 0;
	}

	void init(Application app, String url) {
		if (app != null && url != null) {
			serverUrl = url;
			deviceId = DeviceInfo2.getDeviceId(app);
		}
	}

	final void requestConfig(final int phase) {
		synchronized (this) {
			switch (state) {
				case 0: {
					state = 1;
					break;
				}
				case 2: {
					onReset();
					return;
				}
				default: {
					return;
				}
			}
		}
		Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
		HttpURLConnection connection = null;
		JSONObject config = null;
		boolean gotConfig = false;
		boolean requestFailed = false;
		boolean parseFailed = false;
		try {
			final URL url = new URL(this.buildRequestUrl());
			final URLConnection urlConnection = url.openConnection();
			com.dynatrace.android.callback.a_2.H(urlConnection);
			connection = (HttpURLConnection)urlConnection;
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod(StringDecoder.decodeString(""));
			connection.setUseCaches(false);
			connection.setRequestProperty(StringDecoder.decodeString(""), DeviceInfo2.getUserAgent());
			final int httpResponse = com.dynatrace.android.callback.a_2.q(connection);
			if (httpResponse == 200) {
				final BufferedReader reader = new BufferedReader(new InputStreamReader(com.dynatrace.android.callback.a_2.k(connection)));
				final StringBuffer buffer = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				reader.close();
				config = new JSONObject(buffer.toString());
				gotConfig = true;
			}
			else {
				Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + httpResponse);
			}
		}
		catch (JSONException e2) {
			Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e2.toString());
			requestFailed = true;
			parseFailed = true;
		}
		catch (Exception e) {
			Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.toString());
			e.printStackTrace();
			requestFailed = true;
		}
		finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Never entered while the sentinels keep their initial values.
		if (!requestFailed) {
			if (TokenFetcher.sentinelA <= 6983) {
				while (true) {
					final int snapshot = TokenFetcher.sentinelA;
					final int probe = snapshot + 104;
					if (probe != 76) {
						if (probe != 128) {
							continue;
						}
					}
					else {
						TokenFetcher.sentinelA = snapshot * 11752;
					}
					TokenFetcher.sentinelA = TokenFetcher.sentinelA + snapshot >> 3;
				}
			}
		}
		else if (connection != null && TokenFetcher.sentinelB <= 8989) {
			if (!parseFailed && (TokenFetcher.sentinelA ^ 0x1b48) != 0) {
				while (TokenFetcher.sentinelA + 117 != 44) {
				}
				while (true) {
					TokenFetcher.sentinelA = TokenFetcher.sentinelA * 92 >> 124;
				}
			}
			int guard;
			do {
				guard = TokenFetcher.sentinelB;
			} while (guard + 104 != 13);
			while (true) {
				TokenFetcher.sentinelB = (TokenFetcher.sentinelB ^ 0x145a) + guard ^ 0x879;
				if ((TokenFetcher.sentinelA ^ 0x1b48) != 0) {
					while (true) {
						final int snapshot = TokenFetcher.sentinelA;
						final int probe = snapshot + 260;
						if (probe != 14) {
							if (probe != 123) {
								if (probe != 277) {
									if (probe != 309) {
										continue;
									}
									while (true) {
										TokenFetcher.sentinelA = TokenFetcher.sentinelA + snapshot >> 29;
									}
								}
								while (true) {
									TokenFetcher.sentinelA = (TokenFetcher.sentinelA >> 8 >> 25) + snapshot;
								}
							}
							TokenFetcher.sentinelA = (snapshot ^ 0x3f2) + snapshot;
							break;
						}
						while (true) {
							TokenFetcher.sentinelA = (TokenFetcher.sentinelA + snapshot) * 68;
						}
					}
				}
			}
		}
		try {
			if ((config != null) ? (!applyConfig(config, phase)) : (!gotConfig)) {
				logError(StringDecoder.decodeString(""));
				if (phase != 1 && retryCount < 10) {
					++retryCount;
					scheduleFetch(5000L, phase);
				}
				setState(0);
				return;
			}
		}
		catch (Exception e3) {
			ErrorLogger.logException(e3);
			return;
		}
		// Never entered while the sentinels keep their initial values.
		if (TokenFetcher.sentinelB <= 8989) {
			while (true) {
				final int snapshot = TokenFetcher.sentinelB;
				final int probe = snapshot + 182;
				if (probe != 51) {
					if (probe == 87) {
						TokenFetcher.sentinelB = snapshot * 59 + snapshot;
						if (TokenFetcher.sentinelA <= 6983) {
							while (true) {
								final int inner = TokenFetcher.sentinelA;
								if (inner + 208 != 38) {
									continue;
								}
								TokenFetcher.sentinelA = inner % 55 % 56 >> 45;
							}
						}
						continue;
					}
					if (probe != 246) {
						continue;
					}
				}
				else {
					TokenFetcher.sentinelB = TokenFetcher.sentinelB * 106 + snapshot;
					if (TokenFetcher.sentinelA <= 6983) {
						break;
					}
				}
				do {
					TokenFetcher.sentinelB = (TokenFetcher.sentinelB + snapshot) % 67 + snapshot;
					TokenFetcher.sentinelB = TokenFetcher.sentinelB * 106 + snapshot;
				} while (TokenFetcher.sentinelA > 6983);
				break;
			}
			while (true) {
				final int snapshot = TokenFetcher.sentinelA;
				final int probe = snapshot + 247;
				if (probe != 75) {
					if (probe != 86) {
						continue;
					}
					while (true) {
						TokenFetcher.sentinelA = TokenFetcher.sentinelA * 125 + snapshot;
					}
				}
				TokenFetcher.sentinelA = (snapshot + snapshot) % 79;
			}
		}
	}
	
	String buildRequestUrl() {
		final StringBuilder sb = new StringBuilder();
		sb.append(serverUrl);
		sb.append(StringDecoder.decodeString(""));
		return sb.toString();
	}
	
	String getServerUrl()
	{
		return serverUrl;
	}

	void scheduleFetch(final long delay, final int phase) {
		if (delay > 0L) {
			try {
				new Timer().schedule(new ConfigFetchTask(this, phase), delay);
			}
			catch (IllegalArgumentException e) {
				Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
			}
		}
	}

	private Boolean applyConfig(final JSONObject config, final int flowType) {
		try {
			status = config.getInt(StringDecoder.decodeString(""));
			clientId = config.getString(StringDecoder.decodeString(""));
			intervalSeconds = config.getLong(StringDecoder.decodeString(""));
			seedBase = config.getLong(StringDecoder.decodeString(""));
			delayMillis = config.getLong(StringDecoder.decodeString(""));
			if (flowType == 0) {
				mode = config.getLong("");
			}
			timeoutMillis = config.getLong(StringDecoder.decodeString(""));
			payload = config.getString(StringDecoder.decodeString(""));
			Logger2.debug(StringDecoder.decodeString(""), StringDecoder.decodeString("") + status + StringDecoder.decodeString("") + clientId + StringDecoder.decodeString("") + intervalSeconds + StringDecoder.decodeString("") + seedBase + StringDecoder.decodeString("") + delayMillis + StringDecoder.decodeString("") + mode + StringDecoder.decodeString("") + timeoutMillis + StringDecoder.decodeString("") + payload);
			if (status != 0) {
				statusText = StringDecoder.decodeString("");
				retryCount = 0;
				startTime = SystemClock.uptimeMillis();
				salt = deviceId + startTime + clientId;
				final StringBuilder sb = new StringBuilder();
				sb.append(deviceId);
				sb.append("");
				sb.append(startTime);
				sb.append("");
				sb.append(clientId);
				sb.append("");
				sb.append(seedBase);
				sb.append("");
				sb.append(payload);
				header = sb.toString();
				lastRoundTime = SystemClock.uptimeMillis();
				round = 0;
				if (state == 2) {
					Logger2.warn(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
					onReset();
					return true;
				}
				scheduleSolve(100L, flowType);
			}
			else {
				setState(0);
				statusText = StringDecoder.decodeString("");
			}
			if (flowType == 0) {
				scheduleFetch(intervalSeconds * 1000L, flowType);
			}
			return true;
		}
		catch (Exception e) {
			Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
			e.printStackTrace();
			return false;
		}
	}
	
	private void scheduleSolve(final long delay, final int phase) {
		if (delay > 0L) {
			try {
				new Timer().schedule(new SolveTask(this, phase), delay);
			}
			catch (IllegalArgumentException e) {
				Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e);
			}
		}
	}

	final void solveChallenge(final int phase) {
		if (state == 2) {
			reset();
			return;
		}
		Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + round);
		statusText = StringDecoder.decodeString("") + round;
		try {
			final long now = SystemClock.uptimeMillis();
			final long target = seedBase + round;
			final Random rand = new Random();
			final DecimalFormat df = (DecimalFormat)NumberFormat.getNumberInstance(LOCALE);
			df.applyPattern(StringDecoder.decodeString(""));
			boolean solved = false;
			long solveTime = 0L;
			while (!solved) {
				final String nonce = df.format(rand.nextDouble());
				final String input = salt + target + nonce;
				final MessageDigest digest = MessageDigest.getInstance(StringDecoder.decodeString(""));
				digest.update(input.getBytes());
				if (hashMod(digest.digest(), target) == 0L) {
					final long finish = SystemClock.uptimeMillis();
					solveTime = finish - now;
					final long completeTime = finish - lastRoundTime;
					Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + input + StringDecoder.decodeString("") + round + StringDecoder.decodeString("") + attempt + StringDecoder.decodeString("") + completeTime + StringDecoder.decodeString(""));
					hashes.add(nonce);
					attemptCounts.add(attempt);
					elapsedTimes.add(completeTime);
					solved = true;
				}
				else {
					++attempt;
					if (attempt % 1000 == 0) {
						solveTime = SystemClock.uptimeMillis() - now;
						if (solveTime > timeoutMillis && state != 2) {
							scheduleSolve(timeoutMillis + 1000L, phase);
							break;
						}
					}
				}
				if (state != 2) {
					continue;
				}
				reset();
				return;
			}
			if (!solved) {
				return;
			}
			++round;
			lastRoundTime = SystemClock.uptimeMillis();
			onRoundComplete(round);
			if (round < 10) {
				attempt = 0;
				long delay = delayMillis + solveTime;
				scheduleSolve(delay, phase);
				return;
			}
			attempt = 0;
			buildToken();
			hashes = new ArrayList();
			elapsedTimes = new ArrayList();
			attemptCounts = new ArrayList();
			setState(0);
			if (SystemClock.uptimeMillis() - startTime > intervalSeconds * 1000L && phase == 0) {
				scheduleFetch(100L, phase);
			}
			onTokenReady();
			return;
		}
		catch (NoSuchAlgorithmException e) {
			Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e.toString());
			// Never entered while the sentinels keep their initial values.
			if ((TokenFetcher.sentinelB ^ 0x231e) != 0) {
				while (true) {
					final int snapshot = TokenFetcher.sentinelB;
					final int probe = snapshot + 143;
					if (probe != 80) {
						if (probe != 187) {
							continue;
						}
						while (true) {
							TokenFetcher.sentinelB = TokenFetcher.sentinelB + snapshot + snapshot + snapshot;
						}
					}
					while (true) {
						TokenFetcher.sentinelB = TokenFetcher.sentinelB + snapshot ^ 0xdf3;
					}
				}
			}
		}
		catch (Exception e2) {
			Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + e2.toString());
		}
	}

	private long hashMod(final byte[] bytes, final long modulus) {
		long remainder = 0L;
		try {
			for (int i = 0; i < bytes.length; ++i) {
				remainder = (remainder << 8 | ((long)bytes[i] & 0xFFL)) % modulus;
			}
		}
		catch (Exception ex) {
			ErrorLogger.logException(ex);
		}
		return remainder;
	}
	
	private void reset() {
		round = 0;
		attempt = 0;
		hashes = new ArrayList();
		elapsedTimes = new ArrayList();
		attemptCounts = new ArrayList();
		onReset();
	}
	
	protected void logError(final String message) {
		Logger2.error(StringDecoder.decodeString(""), StringDecoder.decodeString("") + message);
	}

	protected void onReset() {}

	protected void onTokenReady() {
		TokenStore.getInstance().saveAppKey(token);
	}

	protected void onRoundComplete(final int round) {}

	private void buildToken() {
		try {
			final StringBuilder tokenBuilder = new StringBuilder();
			tokenBuilder.append(header);
			tokenBuilder.append("");
			for (final Object hash : hashes) {
				tokenBuilder.append(hash);
				tokenBuilder.append("");
			}
			tokenBuilder.deleteCharAt(tokenBuilder.length() - 1);
			tokenBuilder.append("");
			for (final Object elapsedTime : elapsedTimes) {
				tokenBuilder.append(elapsedTime);
				tokenBuilder.append("");
			}
			tokenBuilder.deleteCharAt(tokenBuilder.length() - 1);
			tokenBuilder.append("");
			for (final Object attemptCount : attemptCounts) {
				tokenBuilder.append(attemptCount);
				tokenBuilder.append("");
			}
			tokenBuilder.deleteCharAt(tokenBuilder.length() - 1);
			synchronized (this) {
				token = tokenBuilder.toString();
				usageCount = 0;
			}
			Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + token);
			final long totalMillis = SystemClock.uptimeMillis() - startTime;
			Logger2.info(StringDecoder.decodeString(""), StringDecoder.decodeString("") + totalMillis + StringDecoder.decodeString(""));
			statusText = StringDecoder.decodeString("") + totalMillis + StringDecoder.decodeString("");
		}
		catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}
	
	public static TokenFetcher getInstance() {
		return instance;
	}

	String getToken() {
		return token;
	}
	
	public synchronized String obtainToken() {
		if (status == 0) {
			return "";
		}
		if (token.length() == 0) {
			if (header.length() == 0) {
				return TokenStore.getInstance().readToken();
			}
			return header;
		}
		else {
			++usageCount;
			if (usageCount >= mode * 0.9) {
				scheduleFetch(100L, 0);
			}
			return token;
		}
	}

	int getState() {
		return state;
	}

	long getIntervalSeconds() {
		return intervalSeconds;
	}
	
	void setState(final int value) {
		synchronized (this) {
			state = value;
		}
	}
	
	public void start(final Application application, final String url, final JSONObject initialConfig) {
		init(application, url);
		if (initialConfig == null) {
			scheduleFetch(1000L, 0);
		}
		else {
			applyConfig(initialConfig, 0);
		}
	}
}
