/*
 * Completes the request beacons that URLAspect left unfinished under a URLConnection, by wrapping
 * the calls an app makes on that connection. For stream accessors (getInputStream, getErrorStream,
 * getContent), a found beacon is handed to an MPInterceptInputStream and its unfinished entry
 * dropped. When the result is not a stream, the beacon is processed at once. Header, status,
 * length and date getters run the real call first and then have the shared MPInterceptDelegate
 * process the beacon found for the connection. Connections with no beacon pass through with their
 * results untouched.
 */
package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.android.beacons.MPApiNetworkRequestBeacon;
import com.dalnonex.mpulse.android.intercept.MPInterceptDelegate;
import com.dalnonex.mpulse.android.intercept.MPInterceptInputStream;
import com.dalnonex.mpulse.core.MPLog;

import java.io.InputStream;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

@Aspect
public class URLConnectionAspect {

    private static final String LOG_TAG = "URLConnectionAspect";

    /**
     * Returns the instance built in the static initializer, or throws NoAspectBoundException with
     * the saved cause if construction failed.
     */
    public static URLConnectionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com_dalnonex_mpulse_android_aspects_URLConnectionAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Set once by postClinit; stays null when construction threw.
     */
    public static URLConnectionAspect ajc$perSingletonInstance;
    private static Throwable initFailureCause;

    static {
        // A constructor failure is kept in initFailureCause instead of breaking class
        // initialization.
        try {
            postClinit();
        } catch (Throwable t) {
            initFailureCause = t;
        }
    }

    private static void postClinit() {
        ajc$perSingletonInstance = new URLConnectionAspect();
    }

    // Additional methods
    static Object proceedStreams(AroundClosure arc) throws Throwable {
        // getContent returns whatever its content handler builds, not always a stream.
        return arc.run(new Object[0]);
    }

    /**
     * Runs connect; voidValue discards the closure's result because connect returns nothing.
     */
    static void proceedConnect(AroundClosure arc) throws Throwable {
        Conversions.voidValue(arc.run(new Object[0]));
    }

    /**
     * Unboxes the Integer that the closure returns for getContentLength or getResponseCode.
     */
    static int proceedIntGetters(AroundClosure arc) throws Throwable {
        return Conversions.intValue(arc.run(new Object[0]));
    }

    /**
     * Unboxes the Long that the closure returns for the date getters.
     */
    static long proceedLongGetters(AroundClosure arc) throws Throwable {
        return Conversions.longValue(arc.run(new Object[0]));
    }

    static String proceedStringGetters(AroundClosure arc) throws Throwable {
        return (String) arc.run(new Object[0]);
    }

    /**
     * Raw Map cast of the real getHeaderFields result; the advice returns it under its generic
     * type.
     */
    static Map proceedGetHeaderFields(AroundClosure arc) throws Throwable {
        return (Map) arc.run(new Object[0]);
    }

    // Pointcut definitions

    @Pointcut(value = "((call(java.lang.String java.net.URLConnection.getHeaderField(..)) || (call(java.lang.String java.net.URLConnection.getContentType(..)) || (call(java.lang.String java.net.URLConnection.getContentEncoding(..)) || (call(java.lang.String java.net.URLConnection.getHeaderFieldKey(..)) || call(java.lang.String java.net.HttpURLConnection.getResponseMessage(..)))))) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URLConnection_StringGetters() {}

    /**
     * These pointcuts exclude calls from com.dalnonex.mpulse and all of its subpackages.
     */
    @Pointcut(value = "((call(int java.net.URLConnection.getContentLength(..)) || call(int java.net.HttpURLConnection.getResponseCode(..))) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URLConnection_IntGetters() {}

    @Pointcut(value = "((call(long java.net.URLConnection.getDate(..)) || (call(long java.net.URLConnection.getExpiration(..)) || (call(long java.net.URLConnection.getLastModified(..)) || call(long java.net.URLConnection.getHeaderFieldDate(..))))) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URLConnection_LongGetters() {}

    /**
     * The pattern names the full generic return type that getHeaderFields declares.
     */
    @Pointcut(value = "(call(java.util.Map<java.lang.String,java.util.List<java.lang.String>> java.net.URLConnection.getHeaderFields(..)) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URLConnection_getHeaderFields() {}

    @Pointcut(value = "(call(void java.net.URLConnection.connect(..)) && !within(com.dalnonex.mpulse..*))", argNames = "")
    void URLConnection_connect() {}

    /**
     * This pointcut excludes only classes directly in com.dalnonex.mpulse.android, not its
     * subpackages as the other pointcuts do.
     */
    @Pointcut(value = "((call(java.io.InputStream java.net.HttpURLConnection.getErrorStream(..)) || (call(java.io.InputStream java.net.URLConnection.getInputStream()) || call(java.lang.Object java.net.URLConnection.getContent()))) && !within(com.dalnonex.mpulse.android.*))", argNames = "")
    void URLConnection_streams() {}

    /**
     * Takes both the static part, whose method name is logged, and the full join point, which
     * supplies the target connection.
     */
    @Around(value = "URLConnection_streams()", argNames = "ajc$aroundClosure")
    public Object aroundStreams(AroundClosure ajc$aroundClosure, JoinPoint.StaticPart tjp, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : URLConnection_streams(): " + thisJoinPoint.getSignature().toString());

        // Any Stream access will grab the InputStream *Wrapped*
        URLConnection conn = (URLConnection) thisJoinPoint.getTarget();
        // Looked up before proceeding, under the connection key that
        // URLAspect.aroundOpenConnection switched the beacon to.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(conn);

        MPLog.debug(LOG_TAG, "URLConnection Stream accessed: " + tjp.getSignature().getName());
        // getContent may yield a non-stream object, which is why the result is typed Object.
        Object is = proceedStreams(ajc$aroundClosure);

        // Null here, for example after an earlier stream call already removed the unfinished
        // entry, returns the result untouched.
        if (realBeacon == null) return is;

        // With no stream to wrap (none, or content that is no stream), nothing else would end
        // the beacon, so it is processed immediately.
        if (!(is instanceof InputStream)) {
            // No stream to wrap, so process the beacon now
            MPInterceptDelegate.sharedInstance().processBeacon(realBeacon, conn);

        } else {
            // Remove this beacon as otherwise it will never come down
            MPInterceptDelegate.sharedInstance().removeUnfinishedBeaconForKey(conn);
            // The wrapper carries the beacon from here on.
            return new MPInterceptInputStream((InputStream) is, realBeacon);
        }

        // Reached only after processBeacon; for example, a null getErrorStream result, which
        // HttpURLConnection gives when there is no error body, fails the instanceof test and takes
        // that branch.
        return is;
    }

    // Connect() wrapper; only looks up the unfinished beacon before connecting
    @Around(value = "URLConnection_connect()", argNames = "ajc$aroundClosure")
    public void aroundConnect(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : URLConnection_connect(): " + thisJoinPoint.getSignature().toString());
        // Look up an existing beacon; the result is not used
        MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(thisJoinPoint.getTarget());

        // The connection is opened whatever the lookup found.
        proceedConnect(ajc$aroundClosure);
    }

    // Getter wrappers: process the pending beacon once the getter has run
    @Around(value = "URLConnection_IntGetters()", argNames = "ajc$aroundClosure")
    public int aroundIntGetters(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around () : URLConnection_IntGetters(): " + thisJoinPoint.getSignature().toString());

        URLConnection conn = (URLConnection) thisJoinPoint.getTarget();
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(conn);
        // The real getter runs before processing, so an exception from it skips processBeacon and
        // propagates to the caller.
        int length = proceedIntGetters(ajc$aroundClosure);
        if (realBeacon == null) {
            return length;
        }
        // Processing happens after the getter has returned, so a getter such as getResponseCode
        // has already done its own request work.
        MPInterceptDelegate.sharedInstance().processBeacon(realBeacon, conn);

        return length;
    }

    @Around(value = "URLConnection_LongGetters()", argNames = "ajc$aroundClosure")
    public long aroundLongGetters(AroundClosure ajc$aroundClosure, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around () : URLConnection_LongGetters(): " + thisJoinPoint.getSignature().toString());

        URLConnection conn = (URLConnection) thisJoinPoint.getTarget();
        // The beacon comes from obtainBeacon here rather than the unfinished-beacon lookup used by
        // the other getters; null skips processing.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().obtainBeacon(conn);

        // Runs the real date getter; its result is returned unchanged in both branches.
        long lGetter = proceedLongGetters(ajc$aroundClosure);
        if (realBeacon == null) {
            return lGetter;
        }
        MPInterceptDelegate.sharedInstance().processBeacon(realBeacon, conn);

        return lGetter;
    }

    @Around(value = "URLConnection_StringGetters()", argNames = "ajc$aroundClosure")
    public String aroundStringGetters(AroundClosure ajc$aroundClosure, JoinPoint.StaticPart tjp, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around () : URLConnection_StringGetters(): " + thisJoinPoint.getSignature().toString());

        URLConnection conn = (URLConnection) thisJoinPoint.getTarget();
        // Looked up before the getter runs, under the connection key set by URLAspect.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(conn);

        MPLog.debug(LOG_TAG, "URLConnection String Getters: " + tjp.getSignature().getName());
        // Returns whatever the real getter gives, including null for an absent header.
        String s = proceedStringGetters(ajc$aroundClosure);
        if (realBeacon == null) {
            return s;
        }
        // Processing follows the getter, as in the int and long wrappers.
        MPInterceptDelegate.sharedInstance().processBeacon(realBeacon, conn);

        return s;
    }

    @Around(value = "URLConnection_getHeaderFields()", argNames = "ajc$aroundClosure")
    public Map<String, List<String>> aroundGetHeaderFields(AroundClosure ajc$aroundClosure, JoinPoint.StaticPart tjp, JoinPoint thisJoinPoint) throws Throwable {
        MPLog.trace(LOG_TAG, "[Aspect] around() : URLConnection_getHeaderFields(): " + thisJoinPoint.getSignature().toString());

        URLConnection conn = (URLConnection) thisJoinPoint.getTarget();
        // Fetched before the real call, as in the other getter wrappers.
        MPApiNetworkRequestBeacon realBeacon = MPInterceptDelegate.sharedInstance().getUnfinishedBeaconForKey(conn);

        MPLog.debug(LOG_TAG, "URLConnection Map requested: " + tjp.getSignature().getName());
        Map map = proceedGetHeaderFields(ajc$aroundClosure);
        if (realBeacon == null) {
            return map;
        }
        // The map is returned unchanged; only the beacon is processed.
        MPInterceptDelegate.sharedInstance().processBeacon(realBeacon, conn);

        return map;
    }
}
