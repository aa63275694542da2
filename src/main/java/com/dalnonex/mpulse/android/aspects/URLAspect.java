/*
 * Measures the network requests an app makes through java.net.URL by wrapping its getContent,
 * openStream and openConnection call sites with AspectJ advice. Each around advice creates a
 * request beacon, registers it with the shared MPInterceptDelegate as unfinished under the URL,
 * and then runs the real call. On success, openStream returns an MPInterceptInputStream that
 * carries the beacon. getContent files the beacon under the URL and either wraps a stream result
 * or ends the beacon from a string's byte count. openConnection re-keys the unfinished beacon to
 * the returned connection, where URLConnectionAspect picks it up. If the call throws, the
 * after-throwing advice records the error on the beacon still keyed by the URL and removes it.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Singleton aspect. Its advice wraps only call sites of URL methods outside the com.dalnonex.mpulse
 * packages, and tracks each request with a beacon that is keyed first by the URL.
 */
@Aspect
public class URLAspect {

    /**
     * Tag passed to every MPLog call in this aspect.
     */
    private static final String LOG_TAG = "URLAspect";

    /**
     * Returns the single instance built in the static initializer; if that construction failed,
     * throws NoAspectBoundException carrying the saved cause rather than returning null.
     */
    public static URLAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_URLAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * True only when the static initializer managed to create the instance.
     */
    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Set once by postClinit; stays null when construction threw.
     */
    public static URLAspect ajc$perSingletonInstance;
    /**
     * Throwable caught from postClinit, passed on by aspectOf.
     */
    private static Throwable initFailureCause;

    static {
        // Catching here keeps a failing constructor from aborting class initialization; the
        // failure surfaces later through aspectOf.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new URLAspect();
    }

    // Additional methods

static Object proceedGetContent(AroundClosure arc) throws Throwable {
        // Runs the intercepted URL call with no extra arguments and returns its result as is; any
        // exception it throws reaches the advice unchanged.
        return arc.run(new Object[0]);
    }
/**
 * Same as proceedGetContent, with the result cast to the return type of openStream or
 * openConnection.
 */
static InputStream proceedOpenStream(AroundClosure arc) throws Throwable {
        return (InputStream) arc.run(new Object[0]);
    }
static URLConnection proceedOpenConnection(AroundClosure arc) throws Throwable {
        return (URLConnection) arc.run(new Object[0]);
    }
// Pointcut definitions

    @Pointcut(value = "(call(java.lang.Object java.net.URL.getContent(..)) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URL_getContent() {}

    /**
     * Like the getContent pointcut, these match calls from code outside com.dalnonex.mpulse and
     * its subpackages, so the library's own URL calls are not advised.
     */
    @Pointcut(value = "(call(* java.net.URL.openStream(..)) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URL_openStream() {}

    @Pointcut(value = "(call(* java.net.URL.openConnection(..)) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URL_openConnection() {}

    // Exception handling advice for getContent().
    @AfterThrowing(pointcut = "URL_getContent()", throwing = "ex", argNames = "ex")
    public void afterThrowingGetContent(Exception ex, JoinPoint thisJoinPoint) {
        MPLog.trace(LOG_TAG, "[Aspect] after() throwing (ex) : URL_getContent():" + " " + thisJoinPoint.getSignature().toString());
        MPLog.debug(LOG_TAG, "URL.getContent() failed, throwing exception: " + ex + ", cause: "+ex.getCause());

        // On error, end the unfinished beacon with the network error and drop it
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(thisJoinPoint.getTarget());
        // When the call throws, the around advice skips everything after proceed, so the beacon it
        // registered is still unfinished under the URL; null leaves nothing to end.
        if (realBeacon != null) {
            // The delegate maps the exception to an error code, narrowed to short for
            // setNetworkError.
            short error = (short) MPInterceptDelegate.getErrorCodeFromException(ex);
            realBeacon.setNetworkError(error, ex.getMessage());
            MPLog.debug(LOG_TAG, "URL.getContent() looks to have failed, ending beacon with errorCode: " + String.valueOf(realBeacon.getNetworkErrorCode()));
            // Removing the entry keeps the failed request out of the unfinished beacons.
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(thisJoinPoint.getTarget());
        }
    }

    // Exception handling advice for openStream().
    @AfterThrowing(pointcut = "URL_openStream()", throwing = "ex", argNames = "ex")
    public void afterThrowingOpenStream(Exception ex, JoinPoint thisJoinPoint) {
        MPLog.trace(LOG_TAG, "[Aspect] after() throwing (ex) : URL_openStream():" + " " + thisJoinPoint.getSignature().toString());

        // Same handling as afterThrowingGetContent; the key is the URL because aroundOpenStream
        // registered its beacon under it.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey((URL)thisJoinPoint.getTarget());
        if (realBeacon != null) {
            short error = (short) MPInterceptDelegate.getErrorCodeFromException(ex);
            realBeacon.setNetworkError(error, ex.getMessage());
            MPLog.debug(LOG_TAG, "Request looks to have failed, ending beacon with errorCode: " + String.valueOf(realBeacon.getNetworkErrorCode()));
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey((URL)thisJoinPoint.getTarget());
        }
    }

    // Exception handling advice for openConnection().
    @AfterThrowing(pointcut = "URL_openConnection()", throwing = "ex", argNames = "ex")
    public void afterThrowingOpenConnection(Exception ex, JoinPoint thisJoinPoint) {
        MPLog.trace(LOG_TAG, "[Aspect] after() throwing (ex) : URL_openConnection():" + " " + thisJoinPoint.getSignature().toString());

        // aroundOpenConnection re-keys its beacon to the connection only after a successful call,
        // so on failure it is still found under the URL.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(thisJoinPoint.getTarget());
        if (realBeacon != null) {
            short error = (short) MPInterceptDelegate.getErrorCodeFromException(ex);
            realBeacon.setNetworkError(error, ex.getMessage());
            MPLog.debug(LOG_TAG, "Request looks to have failed, ending beacon with errorCode: " + String.valueOf(realBeacon.getNetworkErrorCode()));
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey((URL)thisJoinPoint.getTarget());
        }
    }

    // Around advice for getContent().
    @Around(value = "URL_getContent()", argNames = "ajc$aroundClosure")
    public Object aroundGetContent(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : URL_getContent(): " + thisJoinPoint.getSignature().toString());

        // Registering the beacon before proceeding lets afterThrowingGetContent find it if
        // getContent throws.
        MPApiNetworkRequestBeacon realBeacon = new MPApiNetworkRequestBeacon((URL)thisJoinPoint.getTarget());
        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL)thisJoinPoint.getTarget(), realBeacon);

        // The result's type decides how the beacon ends below; for example, a String "héllo"
        // counts 6 bytes under UTF-8 (5 characters, é taking two bytes), because getBytes uses the
        // platform default charset.
        Object obj = proceedGetContent(ajc$aroundClosure);

        // Move the beacon from the unfinished beacons to the URL-keyed beacons
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey((URL)thisJoinPoint.getTarget());
        // From here on, the beacon is filed under the URL in the delegate's finished-lookup map
        // rather than as unfinished.
        MPInterceptDelegate.sharedInstance().addBeacon((URL)thisJoinPoint.getTarget(), realBeacon);

        // If retrieving content as Inputstream, return the Intercept stream and leave the beacon for the Stream aspect
        if (obj instanceof InputStream) {
            // Remove this beacon as otherwise it will never come down
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey((URL)thisJoinPoint.getTarget());
            // The wrapper is given the URL, the key addBeacon just filed the beacon under, and
            // this return skips the removeBeacon call below.
            return new MPInterceptInputStream((InputStream) obj, thisJoinPoint.getTarget());

        } else if (obj instanceof String) {
            // Estimate the size from the string's encoded bytes
            realBeacon.endRequestWithBytes((int) obj.toString().getBytes().length);

        } else if (obj == null) {
            // Null content, and content of any other type below, leave the beacon unended; only
            // its URL-keyed entry is removed afterwards.
            MPLog.debug(LOG_TAG, "getContent() was null.");

        } else {
            MPLog.debug(LOG_TAG, "getContent() returned an unknown object type: " + obj.toString());

        }
        // If the beacon is still populated (not been handled by the InputStream above), we need to clear it

        MPInterceptDelegate.sharedInstance().removeBeacon((URL)thisJoinPoint.getTarget());

        // Every non-stream result is returned as the original object; only stream results are
        // replaced by a wrapper.
        return obj;
    }

    // Around advice for openStream().
    @Around(value = "URL_openStream()", argNames = "ajc$aroundClosure")
    public InputStream aroundOpenStream(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : URL_openStream(): " + thisJoinPoint.getSignature().toString());

        MPApiNetworkRequestBeacon realBeacon = new MPApiNetworkRequestBeacon((URL)thisJoinPoint.getTarget());
        // Registration comes before proceed so that a throwing openStream leaves the beacon for
        // afterThrowingOpenStream.
        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL)thisJoinPoint.getTarget(), realBeacon);

        // If this throws, the lines below are skipped and the after-throwing advice ends the
        // beacon instead.
        InputStream stream = proceedOpenStream(ajc$aroundClosure);

        // Always return an Intercept Inputstream carrying the beacon
        MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(thisJoinPoint.getTarget());
        return new MPInterceptInputStream(stream, realBeacon);
    }
// Around advice for openConnection().
    @Around(value = "URL_openConnection()", argNames = "ajc$aroundClosure")
    public URLConnection aroundOpenConnection(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around () : URL_openConnection(): " + thisJoinPoint.getSignature().toString());

        MPApiNetworkRequestBeacon realBeacon = new MPApiNetworkRequestBeacon((URL)thisJoinPoint.getTarget());
        // Registered under the URL so that afterThrowingOpenConnection can find it if
        // openConnection throws.
        MPInterceptDelegate.sharedInstance().addUnfinishedBeacon((URL)thisJoinPoint.getTarget(), realBeacon);

        URLConnection conn = (URLConnection) proceedOpenConnection(ajc$aroundClosure);
        // Switch out unfinished beacon key for the connection
        MPInterceptDelegate.sharedInstance().switchKeyForUnfinishedBeacon((URL)thisJoinPoint.getTarget(), conn);

        // The real connection is returned unwrapped; from here on the beacon is found by the
        // connection, which is the key URLConnectionAspect's advice looks up.
        return conn;
    }
}
