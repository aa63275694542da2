/*
 * Wraps each getEntity() call on an Apache HttpResponse made outside com.dalnonex.mpulse. The real
 * call runs first, and its response object is used to look up an unfinished beacon in the shared
 * MPInterceptDelegate. The delegate is then asked to switch that beacon's key from the response to
 * the returned entity, and the caller gets the entity back unchanged.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class HttpResponseAspect {

    private static final String LOG_TAG = HttpResponseAspect.class.getSimpleName();

    /**
     * Calls made inside com.dalnonex.mpulse are excluded, so the library's own entity reads are not
     * intercepted.
     */
    @Pointcut("(call(* org.apache.http.HttpResponse.getEntity()) && !within(com.dalnonex.mpulse..*))")
    void HttpResponse_getEntity() {
    }

    @Around("HttpResponse_getEntity()")
    public HttpEntity aroundGetEntity(ProceedingJoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : HttpResponse_getEntity(): " + thisJoinPoint
                .getSignature().toString());

        // proceed() runs first because its result is passed to switchKeyForUnfinishedBeacon below.
        // If it throws, the exception propagates and no lookup or switch happens.
        HttpEntity httpEntity = (HttpEntity) thisJoinPoint.proceed();

        HttpResponse httpResponse = (HttpResponse) thisJoinPoint.getTarget();
        MPLog.debug(LOG_TAG, "Entity: " + httpEntity + " for Response:" + httpResponse.toString());

        // The lookup result is only logged, and the switch below runs whether or not a beacon was
        // found.
        MPBeacon unfinishedBeacon = MPInterceptDelegate.sharedInstance()
                .getUnfinishedBeaconForKey(httpResponse);

        MPLog.debug(LOG_TAG, "Found beacon: " + unfinishedBeacon + " for response object: "
                + httpResponse.toString());
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(httpResponse, httpEntity);

        return httpEntity;
    }
}
