/*
 * Tracks connections opened through com.squareup.okhttp OkHttpClient.open(URL) outside
 * com.dalnonex.mpulse. The around advice creates a beacon keyed on the URL and proceeds with that
 * URL. It then re-keys the beacon to the returned HttpURLConnection and hands both to the
 * delegate. If open throws, the after-throwing advice finds the beacon by URL and records an error
 * code derived from the exception.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.MPLog;

import java.net.HttpURLConnection;
import java.net.URL;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OkHttpAspect {

    private static final String LOG_TAG = OkHttpAspect.class.getSimpleName();

    @Pointcut(value = "(call(* com.squareup.okhttp.OkHttpClient.open(java.net.URL)) && (args(url) && !within(com.dalnonex.mpulse..*)))",
            argNames = "url")
    void OkHttpClient_open(URL url) {
    }

    /**
     * Creates a beacon for the HTTP call, proceeds with
     * {@link com.squareup.okhttp.OkHttpClient#open(URL)} and hands the resulting
     * `HttpURLConnection` to the intercept delegate.
     * @param thisJoinPoint the join point used to proceed with the call matched by {@link
     * com.dalnonex.mpulse.android.aspects.OkHttpAspect#OkHttpClient_open(URL)}
     * @param url the target URL of this HTTP call
     * @return HttpURLConnection to be used by OkHttpClient
     */
    @Around(value = "OkHttpClient_open(url)", argNames = "url")
    public HttpURLConnection aroundOpen(ProceedingJoinPoint thisJoinPoint, URL url) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around(url) : OkHttpClient_open(url): " + thisJoinPoint.getSignature().toString());

        MPApiNetworkRequestBeacon beacon = new MPApiNetworkRequestBeacon(url);
        // The beacon is stored under the URL before proceeding, so afterThrowingOpen can still
        // find it by that URL if open() throws.
        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, beacon);
        // proceed is given the original url explicitly, matching the single argument bound by the
        // pointcut.
        HttpURLConnection connection = (HttpURLConnection) thisJoinPoint.proceed(new Object[] { url });
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(url, connection);
        MPInterceptDelegate.sharedInstance().processBeacon(beacon, connection);
        return connection;
    }

    @AfterThrowing(value = "OkHttpClient_open(java.net.URL)", argNames = "thisJoinPoint,ex", throwing = "ex")
    public void afterThrowingOpen(JoinPoint thisJoinPoint, Exception ex) {
        MPLog.trace(LOG_TAG, "[Aspect] around(url) : OkHttpClient_open(url): "
                + thisJoinPoint.getSignature().toString());
        // This advice binds only the exception, so the delegate recovers the URL from the raw join
        // point arguments.
        URL url = MPInterceptDelegate.getUrlFromOkHttpClientOpenArgs(thisJoinPoint.getArgs());
        MPApiNetworkRequestBeacon beacon = (MPApiNetworkRequestBeacon) MPInterceptDelegate
                .sharedInstance().getUnfinishedBeaconForKey(url);
        // A null lookup, meaning no beacon is stored for this URL, leaves nothing to mark.
        if (beacon != null) {
            beacon.setNetworkError((short) MPInterceptDelegate.getErrorCodeFromException(ex),
                    ex.getMessage());
        }
    }
}
