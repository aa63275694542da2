/*
 * Runs HTTP requests described by RestRequest objects on a fixed pool of four threads and reports
 * the outcome to each request's listener. processRequest checks the request and connectivity, then
 * hands it to a RestRunnable, which builds the URL and connection, writes any body, reads the
 * response, and turns it into a success or failure callback. Most callbacks are posted to the main
 * thread through runOnUiThread. Retries are driven by the request's RestRetryPolicy list, whose
 * first entry holds the shared retry counter, timeout and delay. A retry re-enters processRequest
 * with the same request object.
 */
package com.melvivex.mcommerce.opal.helper.rest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.a_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.helper.error.AppException;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.rest.model.RestHeader;
import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;
import com.melvivex.mcommerce.opal.bralerio.model.KPBaseVO;

import app.ui.dimens.DeviceIdentity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RestExecutor {
    private static final String TAG = RestExecutor.class.getSimpleName();
    private final int maxThreadPoolSize = 4;
    private ExecutorService executorService = null;
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this executor
     * and its four worker threads.
     */
    private static final RestExecutor restExecutor = new RestExecutor();
    /**
     * Bound to the main looper so that worker threads can hand listener callbacks and retry timers
     * to the UI thread.
     */
    private static final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    private RestExecutor() {
        // A fixed pool caps concurrent requests at four; further requests wait in the pool's queue
        // until a thread frees up.
        executorService = Executors.newFixedThreadPool(maxThreadPoolSize);
    }

    /**
     * Throws IllegalStateException rather than reporting through the listener, so a malformed
     * request fails at the caller, before anything is queued.
     */
    private void checkRequest(RestRequest request) {
        if (request == null) {
            throw new IllegalStateException("Null Request");
        }
        if (request.getMethod() == null) {
            throw new IllegalStateException("Request Method missing");
        }
        if (request.getUrlValue() == null) {
            throw new IllegalStateException("Basic Http Url missing");
        }
    }

    /**
     * Runs only for the TEST method, and its listener callbacks come straight from the pool
     * thread, not through runOnUiThread.
     */
    private void checkWalledConnection(final RestRequest requestObject) {
        // Captive portal check: only a 204 response counts as a working connection.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL walledURL = new URL(requestObject.getUrlValue());
                    URLConnection connection = walledURL.openConnection();
                    a_2.H(connection);
                    urlConnection = (HttpURLConnection) connection;
                    // Redirects are not followed, so a redirect is seen as its own status code
                    // here and is reported as NO_NETWORK.
                    urlConnection.setInstanceFollowRedirects(false);
                    // The default here is 10 seconds; if the first retry policy supplies a
                    // timeout, that value replaces it for both the connect and read limits.
                    int timeOut = 10 * 1000;
                    if (requestObject.getRestRetryPolicy() != null && requestObject.getRestRetryPolicy().size() > 0) {
                        timeOut = requestObject.getRestRetryPolicy().get(0).getTimeOut();
                    }
                    urlConnection.setConnectTimeout(timeOut);
                    urlConnection.setReadTimeout(timeOut);
                    urlConnection.setUseCaches(false);
                    a_2.k(urlConnection);
                    if (requestObject.getListener() != null) {
                        if (a_2.q(urlConnection) == HttpURLConnection.HTTP_NO_CONTENT) {
                            requestObject.getListener().onSuccess("Success Response");
                        } else {
                            Error error = new Error(Error.ErrorType.NO_NETWORK);
                            requestObject.getListener().onFailure(error);
                        }
                    }
                } catch (IOException e) {
                    // Any I/O failure during the check is reported to the listener as NO_NETWORK,
                    // the same as a non-204 reply.
                    Log.d(TAG, "Walled garden check - probably not a portal: exception " + e);
                    Error error = new Error(Error.ErrorType.NO_NETWORK);
                    requestObject.getListener().onFailure(error);
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });

    }

    /**
     * Used to get the instance of the <code>RestExecutor</code> class
     */
    public static RestExecutor getInstance() {
        return restExecutor;
    }

    /**
     * Runs the task inline when already on the main thread, which keeps callback order intact;
     * otherwise it queues the task on the main looper.
     */
    public static void runOnUiThread(@NonNull Runnable runnable) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mMainThreadHandler.post(runnable);
        }
    }

    /**
     * Processes the given request
     */
    public void processRequest(RestRequest request) {
        // TEST requests skip the connectivity check below, since probing the network is their
        // purpose.
        if (request != null && request.getMethod() != null && request.getMethod() == RestHelper.Method.TEST) {
            checkRequest(request);
            checkWalledConnection(request);
            return;
        }
        // With no network, the listener is told NO_NETWORK on the calling thread and nothing is
        // queued; checkRequest has not run yet at this point.
        if (!UtilityMethods.isNetworkAvailable(MelvivexPhoneApplication.getContext())) {
            Error error = new Error(Error.ErrorType.NO_NETWORK);
            request.getListener().onFailure(error);
            return;
        }
        checkRequest(request);
        // Each call, including every retry, queues a fresh RestRunnable. After shutDown, the
        // executor rejects new tasks with RejectedExecutionException.
        executorService.execute(new RestRunnable(request));
    }

    static String getTag() {
        return TAG;
    }

    public void shutDown() {
        if (executorService != null)
            executorService.shutdown();
    }

    /**
     * Performs one attempt for one request on a pool thread. State that must persist across
     * attempts, such as retry counts, lives in the request and its policies, not here.
     */
    private static class RestRunnable implements Runnable {

        private final RestRequest mRestRequest;

        RestRunnable(RestRequest restRequest) {
            mRestRequest = restRequest;
        }

        @Override
        public void run() {
            performRequestOperation();
        }

        private void performRequestOperation() {
            // A request cancelled before its turn in the queue is dropped silently, and its
            // listener gets no callback.
            if (!mRestRequest.isCancelled()) {
                String url = prepareUrl();
                AppLogger.logDebug(getTag(), "request url is " + url);
                HttpURLConnection conn = null;
                try {
                    conn = prepareRequest(url);
                    getAndHandleResponse(conn);
                } catch (MalformedURLException mu) {
                    FirebaseCrashlytics.getInstance().recordException(mu);
                    AppLogger.logError(getTag(), "MalformedURLException: " + mu.getMessage());
                    // Every failure to connect or read becomes handleFailure(null). A null error
                    // lets the retry logic treat it as matching any policy error code.
                    handleFailure(null);
                } catch (IOException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AppLogger.logError(getTag(), "IOException: " + e.getMessage());
                    handleFailure(null);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    AppLogger.logError(getTag(), "Exception: " + e.getMessage());
                    handleFailure(null);
                } finally {
                    // Disconnect runs after the response has been fully read and dispatched,
                    // because getAndHandleResponse consumes the stream synchronously.
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }

        private String prepareUrl() {
            String url = mRestRequest.getUrlValue();
            // Only GET puts parameters in the URL, and they are appended as given. For example,
            // base plus params "a=1&b=2" becomes base + "?a=1&b=2", so the caller must supply an
            // already encoded query string.
            if (RestHelper.Method.GET == mRestRequest.getMethod()) {
                if (mRestRequest.getRequestParams() != null)
                    url = url + "?" + mRestRequest.getRequestParams();
            }
            return url;
        }

        private HttpURLConnection prepareRequest(String url) throws IOException {
            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            a_2.H(connection);
            HttpURLConnection conn = (HttpURLConnection) connection;
            // The default is 30 seconds here, longer than the connectivity probe's 10 seconds. A
            // timeout on the first retry policy overrides both limits.
            int timeOut = 30 * 1000;
            if (mRestRequest.getRestRetryPolicy() != null && mRestRequest.getRestRetryPolicy().size() > 0) {
                timeOut = mRestRequest.getRestRetryPolicy().get(0).getTimeOut();
            }
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            // Headers are set before the body is written, because request properties cannot change
            // once the output stream has been opened.
            setHeaders(conn, mRestRequest.getHeaders());
            conn.setRequestMethod(mRestRequest.getMethod().name());
            // POST and PUT send their params as the body, and the body is sent during preparation,
            // before any response is read. writeBytes keeps only the low byte of each char, so the
            // params must be single-byte text.
            if (RestHelper.Method.POST == mRestRequest.getMethod() || RestHelper.Method.PUT == mRestRequest.getMethod()) {
                //add reuqest data in body
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(a_2.n(conn));
                if (mRestRequest.getRequestParams() != null) {
                    wr.writeBytes(mRestRequest.getRequestParams());
                }
                wr.flush();
                wr.close();
                AppLogger.logDebug(getTag(), "REQUEST BODY " + mRestRequest.getRequestParams());
            }
            return conn;
        }

        private void setHeaders(HttpURLConnection conn, WeakHashMap<String, String> headers) {
            // Set before the caller's headers, so a "correlation-id" entry in the request's own
            // map replaces this session-based value.
            conn.setRequestProperty("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance()));
            if (headers != null && !headers.isEmpty()) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            // Logs only whether a token exists, never the token itself.
            AppLogger.logDebug(getTag(), "token present: " + (MelvivexPhoneApplication.getInstance().getAuthComponent().getToken() != null));
        }

        private void getAndHandleResponse(HttpURLConnection conn) throws IOException {
            final int responseCode = a_2.q(conn);
            final ArrayList<RestHeader> headerMap = getAllHeaders(conn);
            // Without a response class, the raw body goes to the listener as a string. With one,
            // the body of a success code or an error code is parsed by handleResponse.
            if (mRestRequest.getResponseClass() == null) {
                handleNonResponseClassRequests(responseCode, a_2.k(conn), headerMap);
            } else {
                if (isSuccessCode(responseCode)) {
                    handleResponse(responseCode, a_2.k(conn), headerMap);
                } else {
                    handleResponse(responseCode, a_2.f(conn), headerMap);
                }
            }
        }

        private ArrayList<RestHeader> getAllHeaders(HttpURLConnection conn) {
            ArrayList<RestHeader> headerMap = new ArrayList<>();
            if (conn != null) {
                // Collects indexed header name/value pairs starting from index 1 and stops at the
                // first null name, keeping order and any repeated names.
                int i = 1;
                while (true) {
                    String headerName = a_2.i(conn, i);
                    if (headerName == null) {
                        break;
                    }
                    RestHeader restHeader = new RestHeader(headerName, a_2.g(conn, i));
                    headerMap.add(restHeader);
                    i++;
                }

            }
            return headerMap;
        }

        /**
         * Matches names case-insensitively and returns the first match. It gives null for an empty
         * list or when no header matches.
         */
        private String getSpecificValueFromHeader(ArrayList<RestHeader> headerMap, String key) {
            if (headerMap == null || headerMap.size() == 0)
                return null;
            for (RestHeader header : headerMap) {
                if (header != null && !TextUtils.isEmpty(header.getHeaderName()) && header.getHeaderName().compareToIgnoreCase(key) == 0)
                    return header.getHeaderData();
            }
            return null;
        }


        /**
         * These callbacks fire directly on the pool thread, unlike the parsed path, which goes
         * through the main thread. Failures here never go through handleFailure, so no retry or
         * server logging happens.
         */
        private void handleNonResponseClassRequests(final int responseCode, final InputStream is, final ArrayList<RestHeader> headerMap) {
            if (isSuccessCode(responseCode)) {
                if (is != null) {
                    String stringResponse = readStream(is);
                    if (mRestRequest.isNeedResponseHeader()) {
                        RestResponseModel restResponseModel = new RestResponseModel(headerMap, stringResponse);
                        mRestRequest.getListener().onSuccessWithHeaders(restResponseModel);
                    } else
                        mRestRequest.getListener().onSuccess(stringResponse);
                } else {
                    mRestRequest.getListener().onFailure(new Error(new AppException("Exception while executing request")));
                }
            } else {
                mRestRequest.getListener().onFailure(new Error(new AppException("Exception while executing request")));
            }
        }

        private static boolean isSuccessCode(final int responseCode) {
            // Treats all of 200–399 as success, so 304 is read as a success body here and only
            // later turned into a failure by handleResponse.
            return (responseCode >= 200 && responseCode < 400);
        }

        private void handleResponse(final int responseCode, final InputStream is, final ArrayList<RestHeader> headerMap) {
            if (is != null) {
                String stringResponse = readStream(is);
                AppLogger.logDebug(getTag(), "RESPONSE: " + stringResponse);
                // These four codes fail with the code string as the error, whatever the body says.
                // For example, a 304 that passed isSuccessCode still ends up as Error("304").
                if (responseCode == Integer.parseInt("410")) {
                    handleFailure(new Error("410"));
                    return;
                } else if (responseCode == Integer.parseInt("500")) {
                    handleFailure(new Error("500"));
                    return;
                } else if (responseCode == Integer.parseInt("504")) {
                    handleFailure(new Error("504"));
                    return;
                } else if (responseCode == Integer.parseInt("304")) {
                    handleFailure(new Error("304"));
                    return;
                }

                // If the body can't be parsed into the response class, the result is treated as a
                // generic failure with a null error.
                final RestResponse responseObj = (RestResponse) UtilityMethods.parseJson(stringResponse, mRestRequest.getResponseClass());
                if (responseObj == null) {
                    handleFailure(null);
                    return;
                } else if (responseObj.getErrors() != null && !responseObj.getErrors().isEmpty()) {
                    handleFailure(new Error(responseObj.getErrors().get(0).getCode(), responseObj.getErrors().get(0).getMessage()));
                    return;
                }

                if (mRestRequest.getResponseClass() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Running in Main UI Thread
                            if (mRestRequest.isNeedResponseHeader()) {
                                RestResponseModel restResponseModel = new RestResponseModel(headerMap, responseObj);
                                mRestRequest.getListener().onSuccessWithHeaders(restResponseModel);
                                return;
                            }
                            mRestRequest.getListener().onSuccess(responseObj);
                        }
                    });
                }
                handleSuccess(responseObj);
            } else {
                // Reached when no stream was available; the status code alone becomes the error
                // code.
                handleFailure(new Error(String.valueOf(responseCode)));
            }
        }

        /**
         * A success can still trigger a retry, which lets a request poll the server. The listener
         * is told first only when the response's status is in some policy's return-callback set.
         */
        private void handleSuccess(final RestResponse responseObj) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Running in Main UI Thread
                    if (hasRetryEnabled(null, responseObj)) {
                        //Firing callback if required
                        if (isCallBackReturnRequired(responseObj)) {
                            mRestRequest.getListener().onSuccess(responseObj);
                        }
                        retryServerRequest(mRestRequest.getRestRetryPolicy());
                    } else {
                        mRestRequest.getListener().onSuccess(responseObj);
                    }
                }
            });

        }

        /**
         * The decision to retry and the server-side logging are independent, so a retried failure
         * with a non-null error is still logged. The correlation-id logged is read from the
         * request's own header map, not the one set on the connection.
         */
        private void handleFailure(final Error error) {
            if (!hasRetryEnabled(error, null)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Running in Main UI Thread
                        mRestRequest.getListener().onFailure(error);
                    }
                });

            } else {
                retryServerRequest(mRestRequest.getRestRetryPolicy());
            }
            if (error != null)
                ServerLogger.logProcedureError(mRestRequest.getUrlValue(), mRestRequest.getRequestParams(), UtilityMethods.getErrorMessage(error), mRestRequest.getHeaders() != null ? (String) mRestRequest.getHeaders().get("correlation-id") : null);
        }

        /**
         * Retries only if every policy passes. For each policy, the error must be null, have an
         * empty code, or match the policy's code. Its session statuses must not contain the
         * response's current status, its count must not exceed its maximum, and the request must
         * not be cancelled. On a success call the error is null, so any policy without session
         * statuses blocks the retry.
         */
        private boolean hasRetryEnabled(final Error error, RestResponse serviceResponse) {
            if ((mRestRequest == null || mRestRequest.getRestRetryPolicy() == null) || mRestRequest.getRestRetryPolicy().isEmpty()) {
                return false;
            }
            for (RestRetryPolicy policy : mRestRequest.getRestRetryPolicy()) {
                if (error == null || TextUtils.isEmpty(error.getErrorCode())
                        || error.getErrorCode().equalsIgnoreCase(policy.getErrorCode())) {
                    if (policy.getSessionStatus() == null && error == null) {
                        return false;
                    }
                    if (policy.getSessionStatus() != null && serviceResponse instanceof KPBaseVO) {
                        if (policy.getSessionStatus().contains(((KPBaseVO) serviceResponse).getCurrentStatus())) {
                            return false;
                        }
                    }
                    // Retries continue while the count is at most the maximum. With a maximum of 2
                    // and a count starting at 0, the check passes at counts 0, 1 and 2, so up to
                    // three retries follow the first attempt.
                    if (policy.getRetryCount() > policy.getMaxRetryCount()) {
                        return false;
                    }
                    if (mRestRequest.isCancelled()) {
                        // If Requst is marked as Cancelled
                        return false;
                    }
                    AppLogger.logDebug(getTag(), "Retry  " + policy.getRetryCount() + " MAXRETRY " + policy.getMaxRetryCount());
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Used only on the success path. It returns true as soon as any policy lists the
         * response's current status as one that should still reach the listener.
         */
        private boolean isCallBackReturnRequired(RestResponse serviceResponse) {
            if (mRestRequest == null || mRestRequest.getRestRetryPolicy() == null || mRestRequest.getRestRetryPolicy().isEmpty()) {
                return false;
            }
            for (RestRetryPolicy policy : mRestRequest.getRestRetryPolicy()) {
                if (policy.getReturnCallBackStatus() != null && serviceResponse instanceof KPBaseVO) {
                    if (policy.getReturnCallBackStatus().contains(((KPBaseVO) serviceResponse).getCurrentStatus())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Sends the request again after the first policy's time interval.
         */
        private void retryServerRequest(List<RestRetryPolicy> restRetryPolicy) {
            if (restRetryPolicy != null && !restRetryPolicy.isEmpty()) {
                // Only the first policy's counter is incremented and only its interval is used,
                // even when several policies were checked.
                final RestRetryPolicy policy = restRetryPolicy.get(0);
                if (policy != null) {
                    policy.incrementRetryCount();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Running in Main UI Thread
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RestExecutor.getInstance().processRequest(mRestRequest);
                                }
                            }, policy.getTimeInterval());
                        }
                    });
                }
            }
        }

        /**
         * Joins lines with no separator, so line breaks in the body are lost. An I/O error
         * part-way through returns whatever had been read so far.
         */
        private static String readStream(InputStream is) {
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                // No charset is given, so the platform default decodes the bytes.
                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (IOException ioe) {
                FirebaseCrashlytics.getInstance().recordException(ioe);
                AppLogger.logError(getTag(), "Error while processing input stream: " + ioe.getMessage());
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ioe) {
                        FirebaseCrashlytics.getInstance().recordException(ioe);
                    }
                }
            }
            return sb.toString();
        }
    }
}
