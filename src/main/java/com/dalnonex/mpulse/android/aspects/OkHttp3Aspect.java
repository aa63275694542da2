/*
 * Tracks okhttp3 requests as network beacons. When OkHttpClient.newCall returns, a beacon for the
 * request URL is stored with MPInterceptDelegate under the request's root tag from
 * OkHttp3AspectUtils, and later advice finds it again through that tag. A synchronous
 * Call.execute() ends the beacon after it returns, while callback calls end it just before the
 * app's onResponse or onFailure body runs. Exceptions from
 * RealCall.getResponseWithInterceptorChain mark it failed. Whenever a beacon is found, it is
 * marked and then removed from the unfinished set.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.network.MPNetworkErrorType;
import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class OkHttp3Aspect {

    private static final String LOG_TAG = OkHttp3Aspect.class.getSimpleName();

    /**
     * Binds the Request passed to newCall on an OkHttpClient target, so the returning advice can
     * key a beacon on it.
     */
    @Pointcut(value = "(target(okhttp3.OkHttpClient) && (call(* newCall(okhttp3.Request)) && (args(request) && !within(com.dalnonex.mpulse..*))))",
            argNames = "request")
    void OkHttp3_Client_Call_newCall(Request request) {
    }

    /**
     * Matches synchronous execute() call sites, and afterReturningExecute binds the Response they
     * return.
     */
    @Pointcut("(call(* okhttp3.Call.execute()) && !within(com.dalnonex.mpulse..*))")
    void OkHttp3_Call_execute() {
    }

    /**
     * Uses execution() rather than call(), so it matches inside the app's own Callback
     * implementation when okhttp invokes onFailure, binding the Call and the Throwable.
     */
    @Pointcut(value = "(execution(* okhttp3.Callback.onFailure(okhttp3.Call, java.lang.Throwable)) " +
            "&& (args(call, t) && !within(com.dalnonex.mpulse..*)))", argNames = "call,t")
    void OkHttp3_Callback_onFailure(Call call, Throwable t) {
    }

    /**
     * Same as the onFailure pointcut, but binds the Call and the Response passed to onResponse.
     */
    @Pointcut(value = "(execution(* okhttp3.Callback.onResponse(okhttp3.Call, okhttp3.Response)) " +
            "&& (args(call, response) && !within(com.dalnonex.mpulse..*)))", argNames = "call,response")
    void OkHttp3_Callback_onResponse(Call call, Response response) {
    }

    /**
     * Exceptions thrown from the interceptor chain are caught here to mark the beacon as failed.
     * Only call sites outside com.dalnonex.mpulse match.
     */
    @Pointcut("(call(* okhttp3.RealCall.getResponseWithInterceptorChain(..)) && !within(com.dalnonex.mpulse..*))")
    void OkHttp3_RealCall_WithInterceptorChain() {
    }

    /**
     * Runs only when newCall returns normally. The beacon is keyed on the request's root tag, not
     * on the returned Call, so a request carrying another tag or a retrofit2.Invocation is keyed
     * on that object instead of itself.
     */
    @AfterReturning(pointcut = "OkHttp3_Client_Call_newCall(request)", returning = "call", argNames = "request,call")
    public void afterReturningNewCall(Request request, Call call, JoinPoint.StaticPart thisJoinPointStaticPart) {
        MPLog.trace(LOG_TAG, "[Aspect] " +
                "after(Request request) returning(Call call) : " +
                "OkHttp3_Client_Call_newCall(request): " + thisJoinPointStaticPart.getSignature().toString());
        try {
            if (false) {
                throw (MalformedURLException) null;
            }
            URL url = OkHttp3AspectUtils.requestURL(request);
            Object beaconRootTag = OkHttp3AspectUtils.getRootTag(request);

            MPLog.debug(LOG_TAG, "Creating new Beacon root Tag: " + beaconRootTag);
            MPApiNetworkRequestBeacon requestBeacon = new MPApiNetworkRequestBeacon(url);

            // Failures in this block are only logged, so the app's newCall result is never
            // affected. With no beacon stored, the later advice finds nothing for this request.
            MPInterceptDelegate.sharedInstance().addUnfinishedBeacon(beaconRootTag, requestBeacon);
        } catch (MalformedURLException e) {
            MPLog.error(LOG_TAG, "Failed to read URL from Call.request(): " + request);
        } catch (Exception e) {
            MPLog.warn(LOG_TAG, "Failed to create beacon for Request: " + request, e);
        }
    }

    /**
     * Fires only for Exceptions. The recorded message prefers the cause's message, so a wrapped
     * exception reports the inner exception's text.
     */
    @AfterThrowing(pointcut = "OkHttp3_RealCall_WithInterceptorChain()", throwing = "ex", argNames = "ex")
    public void afterThrowingInterceptorChain(Exception ex, JoinPoint thisJoinPoint) {
        MPLog.trace(LOG_TAG, "[Aspect] " +
                "after() throwing (ex) : OkHttp3_RealCall_WithInterceptorChain(): " +
                thisJoinPoint.getSignature().toString());

        // Get beacon to mark it as failed
        MPLog.debug(LOG_TAG, "OkHttp3 Call Execution Exception cause: " +
                (ex.getCause() != null ? ex.getCause().getMessage() : ex.getMessage()));

        // The delegate's numeric code is narrowed to short below, so a code above 32767 would wrap
        // to a negative value.
        int errorCode = MPInterceptDelegate.getErrorCodeFromException(ex);

        // The target of the interceptor-chain call is cast to Call. This lets the request and its
        // root tag be recovered here without any state carried over from newCall.
        Call call = (Call) thisJoinPoint.getTarget();
        Request request = call.request();

        Object requestBeaconKey = OkHttp3AspectUtils.getRootTag(request);
        MPBeacon failedBeacon = MPInterceptDelegate.sharedInstance()
                .getUnfinishedBeaconForKey(requestBeaconKey);

        // A null result means no beacon is stored under this root tag, so nothing is marked.
        if (failedBeacon != null) {
            MPLog.debug(LOG_TAG, "Found beacon for failed Request: " + failedBeacon);

            // Set properties
            ((MPApiNetworkRequestBeacon) failedBeacon).setNetworkError(
                    (short) errorCode, ex.getCause() != null ? ex.getCause().getMessage() :
                            ex.getMessage());

            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(requestBeaconKey);
        }
    }

    /**
     * The Call is the target of execute(), so its request leads back to the beacon stored at
     * newCall.
     */
    @AfterReturning(pointcut = "OkHttp3_Call_execute()", returning = "response", argNames = "response")
    public void afterReturningExecute(Response response, JoinPoint thisJoinPoint) {
        MPLog.trace(LOG_TAG, "[Aspect] " +
                "after() returning(Response response) : OkHttp3_Call_execute(): " +
                thisJoinPoint.getSignature().toString());

        Call call = (Call) thisJoinPoint.getTarget();
        Request request = call.request();
        // The root tag is kept for removal by key on the error branch. The lookup below resolves
        // its key on its own, including the fallback to a retrofit2.Invocation tag or the request
        // itself.
        Object rootTag = OkHttp3AspectUtils.getRootTag(request);
        try {
            MPApiNetworkRequestBeacon requestBeacon = (MPApiNetworkRequestBeacon) OkHttp3AspectUtils.getBeaconByRootTag(request);
            if (requestBeacon != null) {
                MPLog.debug(LOG_TAG, "Found beacon for Call with request: [" + request + "] as " + requestBeacon + " with response: " + response);
                int statusCode = response.code();
                // For example, if the delegate treats 404 as an error, code 404 and the response
                // message are stored. A 200 instead ends the beacon with a byte count of 0.
                if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(statusCode)) {
                    requestBeacon.setNetworkError((short) statusCode, response.message());
                    MPLog.debug(LOG_TAG, "Request looks to have failed, ending with error code:" + requestBeacon.getNetworkErrorCode());
                    MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(rootTag);
                } else {
                    // The body is never read here, so the reported size is 0 and the response
                    // stays untouched for the caller.
                    requestBeacon.endRequestWithBytes(0);
                    MPBeaconCollector.sharedInstance().removeUnfinishedBeacon(requestBeacon);
                }
            } else {
                MPLog.debug(LOG_TAG, "Couldn't find a beacon for this execute of a Request instance! This shouldn't happen!");
            }
        } catch (Exception e) {
            // Any exception, including a ClassCastException from the beacon cast, is logged and
            // swallowed, so the Response still reaches the caller.
            MPLog.error(LOG_TAG, "An exception happened reading Response from okhttp3.Call execution()", e);
        }
    }

    /*
    The following instances only really deal with when the user is using a Callback implementation.
    It's important to note that the user can only do callback or synchronous calls with a Call instance.
    */
    @Before(value = "OkHttp3_Callback_onResponse(call, response)", argNames = "call,response")
    public void beforeOnResponse(Call call, Response response, JoinPoint.StaticPart thisJoinPointStaticPart) {
        // Runs before the app's onResponse body, so the beacon is ended before app code handles
        // the response.
        MPLog.trace(LOG_TAG, "[Aspect] " +
                "before(Call call, Response response) : OkHttp3_Callback_onResponse(call, response): " +
                thisJoinPointStaticPart.getSignature().toString());

        try {
            Request request = call.request();
            MPApiNetworkRequestBeacon requestBeacon = (MPApiNetworkRequestBeacon) OkHttp3AspectUtils.getBeaconByRootTag(request);
            MPLog.debug(LOG_TAG, "Tried to find the request to the call: " + call + " found beacon: " + requestBeacon);
            if (requestBeacon != null) {
                MPLog.debug(LOG_TAG, "Found a beacon for this okhttp3.Call, switching unfinished beacon key to okhttp3.Response for Request: " + request);

                // Status handling mirrors afterReturningExecute. Here, though, removal on error
                // goes through MPBeaconCollector by beacon object rather than through the delegate
                // by root tag.
                if (MPInterceptDelegate.sharedInstance().isErrorResponseCode(response.code())) {
                    requestBeacon.setNetworkError((short) response.code(), response.message());
                    MPBeaconCollector.sharedInstance().removeUnfinishedBeacon(requestBeacon);
                    MPLog.debug(LOG_TAG, "Request looks to have failed, ending beacon with errorCode: " + requestBeacon.getNetworkErrorCode());
                } else {
                    MPLog.debug(LOG_TAG, "Request looks successful, ending with beacon: " + requestBeacon.toString());
                    requestBeacon.endRequestWithBytes(0);
                    MPBeaconCollector.sharedInstance().removeUnfinishedBeacon(requestBeacon);
                }
            }
        } catch (Exception e) {
            // Swallowed so the app's onResponse still runs.
            MPLog.error(LOG_TAG, "Adding a beacon to the collector based off of onResponse failed...", e);
        }
    }

    @Before(value = "OkHttp3_Callback_onFailure(call, t)", argNames = "call,t")
    public void beforeOnFailure(Call call, Throwable t, JoinPoint.StaticPart thisJoinPointStaticPart) {
        // Runs before the app's onFailure body. There is no status code here, so the error code
        // comes from MPNetworkErrorType.findErrorTypeOnStack applied to t.
        MPLog.trace(LOG_TAG, "[Aspect] " +
                "before(Call call, Throwable t) : OkHttp3_Callback_onFailure(call, t): " +
                thisJoinPointStaticPart.getSignature().toString());
        try {
            Request request = call.request();
            MPApiNetworkRequestBeacon requestBeacon = (MPApiNetworkRequestBeacon) OkHttp3AspectUtils.getBeaconByRootTag(request);
            if (requestBeacon != null) {
                MPNetworkErrorType errorType = MPNetworkErrorType.findErrorTypeOnStack(t);

                MPLog.debug(LOG_TAG, "Found a beacon for Call (" + call + ") , switching unfinished beacon key to Response class");
                // The recorded message is t's own message, not its cause's, unlike the
                // interceptor-chain advice.
                requestBeacon.setNetworkError(errorType.getErrorCode(), t.getMessage());
                MPBeaconCollector.sharedInstance().removeUnfinishedBeacon(requestBeacon);
            }
        } catch (Exception e) {
            // Swallowed so the app's onFailure still runs.
            MPLog.error(LOG_TAG, "Switching unfinished beacon failed.", e);
        }
    }
}
