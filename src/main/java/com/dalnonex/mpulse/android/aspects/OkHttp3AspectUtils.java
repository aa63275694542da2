package com.dalnonex.mpulse.android.aspects;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.collection.MPBeaconCollector;

import java.net.URL;

import okhttp3.Request;

/**
 * Lookup keys built here must match those OkHttp3Aspect used when adding beacons, or ended
 * requests are never found.
 */
public class OkHttp3AspectUtils {

    private static final String LOG_TAG = "OkHttp3AspectUtils";

    public static MPBeacon getBeaconByRootTag(Request request) {
        if (request == null) {
            return null;
        }
        // Runs when the request has no tag or its tag is not a Request. It looks up by the
        // Retrofit invocation tag if one is present, otherwise by the request object itself.
        if ((request.tag() == null && request.tag(Request.class) == null) || !((request.tag() == null ? request.tag(Request.class) : request.tag()) instanceof Request)){
            //check to see if this is a retrofit request
            try {
                // Loaded by name so Retrofit stays optional. Without it the lookup falls back to
                // the request.
                Class invocationClazz = Class.forName("retrofit2.Invocation");
                if (request.tag(invocationClazz) != null) {
                    return MPBeaconCollector.sharedInstance().
                            getUnfinishedBeaconForKey(request.tag(invocationClazz));
                }
            } catch (ClassNotFoundException e) {
                MPLog.debug(LOG_TAG, "retrofit2.Invocation class not found, trying to find the beacon using the request object instead.");
            } catch (Exception e) {
                MPLog.debug(LOG_TAG, "An error occurred trying to retrieve beacon for request invocation: " + e.getMessage(), e);
            }

            return MPBeaconCollector.sharedInstance().getUnfinishedBeaconForKey(request);
        }
        return MPBeaconCollector.sharedInstance().getUnfinishedBeaconForKey(getRootTag(request));
    }

    /**
     * Resolves the root tag used to key beacons for a request.
     *
     * <li>If a Request carries a tag other than itself, the root tag of that tag is returned.</li>
     * <li>Otherwise, if the Request carries a retrofit2.Invocation tag, the root tag of that invocation is returned.</li>
     * <li>Otherwise the Request itself is the root tag.</li>
     * <li>Any object that is not a Request is its own root tag.</li>
     *
     * @param tag the Request or tag to resolve
     *
     * @return the appropriate root tag
     */
    public static Object getRootTag(Object tag) {
        if (tag == null) {
            return null;
        }

        if (tag instanceof Request) {
            Request request = (Request) tag;
            // Follows Request tags recursively. Example: request B tagged with untagged request A
            // resolves to A, so both share A's beacon.
            if (request.tag() != null && !tag.equals(request.tag())) {
                // Okay we're a child Request with a tag
                return getRootTag(request.tag());
            }

            // No distinct tag, check for a Retrofit invocation tag
            try {
                // Reached when there is no distinct tag. A Retrofit invocation tag is resolved
                // recursively, and since it is not a Request, the invocation itself becomes the
                // root.
                Class invocationClazz = Class.forName("retrofit2.Invocation");
                if (request.tag(invocationClazz) != null) {
                    return getRootTag(request.tag(invocationClazz));
                }
            } catch (ClassNotFoundException e) {
                MPLog.debug(LOG_TAG, "retrofit2.Invocation class not found, trying to find the beacon using the request object instead.");
            } catch (Exception e) {
                MPLog.debug(LOG_TAG, "An error occurred trying to retrieve beacon for request invocation: " + e.getMessage(), e);
            }

            if (request.tag() == null) {
                // We are the parent if we get to here
                return request;
            }
            return request;
        }

        // We were not a request, so we must be the tag we desire to use to figure out the beacon
        return tag;
    }

    /**
     * Returns null for a null request or a request without a URL.
     */
    public static URL requestURL(Request request) {
        if (request == null) {
            return null;
        }
        if (request.url() != null) {
            return request.url().url();
        }

        return null;
    }

}
