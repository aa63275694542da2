package com.melvivex.mcommerce.opal.wallet.rest.responses;

import javax.net.ssl.HttpsURLConnection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A Model object for an API response
 */
public class Response {

    private static JoinPoint.StaticPart openConnectionJoinPoint = null;
    private static JoinPoint.StaticPart getResponseCodeJoinPoint = null;
    private static JoinPoint.StaticPart getResponseMessageJoinPoint = null;
    private static JoinPoint.StaticPart getInputStreamJoinPoint = null;
    private static final String TAG;
    private HttpsURLConnection connection = null;

    static {
        // Runs before TAG is set; the join-point fields are assigned only here, once per class
        // load.
        initJoinPoints();
        TAG = Response.class.getSimpleName();
    }

    // Builds the static join points for the woven connection calls
    private static void initJoinPoints() {
        // Each signature records the called method's declaring type, name, thrown exception and
        // return type, so woven advice can identify the call site.
        Factory factory = new Factory("Response.java", Response.class);
        openConnectionJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "openConnection", "java.net.URL", "", "", "java.io.IOException",
                "java.net.URLConnection"), 144);
        getResponseCodeJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getResponseCode", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "int"), 170);
        getResponseMessageJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getResponseMessage", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "java.lang.String"), 171);
        getInputStreamJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getInputStream", "javax.net.ssl.HttpsURLConnection", "", "",
                "java.io.IOException", "java.io.InputStream"), 221);
    }

    /**
     * Overall outcome of a response.
     */
    public enum Status {
        OK, ERROR, UNKNOWN
    }

    /**
     * Category of failure, used alongside Status.
     */
    public enum ErrorType {
        HTTP_ERROR, API_ERROR, CONNECTION_ERROR, AUTHENTICATION_ERROR, PARSE_ERROR, NOT_FOUND, BAD_REQUEST
    }

}
