/*
 * Records Apache HttpClient execute calls made outside the library. The around advice builds an
 * MPApiNetworkRequestBeacon from the request URL, registers it with MPInterceptDelegate as
 * unfinished before the call runs, then rekeys it by the response and marks HTTP error codes on
 * it. If execute throws instead, the after-throwing advice finds the beacon again by URL and
 * records a network error derived from the exception. The two advices share state only through the
 * delegate's unfinished beacons.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.core.MPLog;

import java.net.URL;

import org.apache.http.HttpResponse;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
public class HttpClientAspect {
	
	private static final String LOG_TAG = HttpClientAspect.class.getSimpleName();
	
    @Pointcut("(call(* org.apache.http.client.HttpClient.execute(..)) && !within(com.dalnonex.mpulse..*))")
    void HttpClient_Execute() {}
    
    @Pointcut("(call(* org.apache.http.client.HttpClient.execute(..)) && !within(com.dalnonex.mpulse..*))")
    void HttpClient_execute() {}

    @AfterThrowing(pointcut = "HttpClient_Execute()", throwing = "ex")
    public void afterThrowingHttpClientExecute(Exception ex, JoinPoint aroundClosure)
    {
        MPLog.trace(LOG_TAG, "[Aspect] after() throwing (Exception ex) : HttpClient_Execute(): " + aroundClosure.getSignature().toString());
        
        MPLog.debug(LOG_TAG, "HttpClient_execute() failed on " + aroundClosure.getTarget().toString() + ", throwing exception: " + ex + ", cause: " + ex.getCause());

        URL url = HttpClientUtils.getUrlFromHttpClientExecuteArgs(aroundClosure.getArgs());

        // The URL is rebuilt from the same arguments the around advice used, so the lookup uses
        // the key the beacon was registered under before proceed() threw.
        MPApiNetworkRequestBeacon apiRequestBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(url);
        if (apiRequestBeacon != null) {
        	int errorCode = MPInterceptDelegate.getErrorCodeFromException(ex);
        	String message = ex.getMessage();
            apiRequestBeacon.setNetworkError((short)errorCode, message);            
        }
    }
    
    @Around("HttpClient_execute()")
    public HttpResponse aroundHttpClientExecute(ProceedingJoinPoint jp) throws Throwable {    	
        MPLog.trace(LOG_TAG, "[Aspect] HttpClient_execute() - around(): " + jp.getSignature().toString());

        MPApiNetworkRequestBeacon apiRequestBeacon = null;
        URL url = HttpClientUtils.getUrlFromHttpClientExecuteArgs(jp.getArgs());
        
		// Without a readable URL no beacon is created, and the call still proceeds untracked.
		if(url != null) {
			MPLog.debug(LOG_TAG, "HttpClient_execute() - around() : URL - " + url.toExternalForm());
			apiRequestBeacon = new MPApiNetworkRequestBeacon(url);
			MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(url, apiRequestBeacon);
		} else {
			MPLog.debug(LOG_TAG, "HttpClient_execute() - around() : Unable to read URL value from HttpClient instance.");
		}

        HttpResponse response = (HttpResponse)jp.proceed();
        // Once a response exists, the beacon's key moves from the request URL to that response
        // object, so later lookups go by the response.
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon(url, response);

        // getResponseCode yields 0 for a response with no status line, and that value goes through
        // isErrorResponseCode like any other code.
        int responseCode = HttpClientUtils.getResponseCode(response);
        MPLog.debug(LOG_TAG, "HttpClient_execute() - around() : Found responseCode: " + String.valueOf(responseCode));

        if(apiRequestBeacon != null && MPInterceptDelegate.sharedInstance().isErrorResponseCode(responseCode)) {
            String reason = MPInterceptDelegate.getNetworkErrorReasonPhrase(response);
            // The status code is narrowed to short; HTTP codes such as 404 fit unchanged.
            apiRequestBeacon.setNetworkError((short)responseCode, reason);
        }

        return response;
    }
}
