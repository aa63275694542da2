/*
 * Adapts OkHttp's Callback for two kinds of caller: a token handler that gets a parsed token
 * string or a failure message, and a recommendations handler that gets a map of parsed per-style
 * results. The constructor used decides which handler is set, and the other stays null. onResponse
 * sends HTTP 204, other non-success codes, a missing body and body-read errors down one failure
 * path, and on success hands the body text to getToken or getResponse. The recommendations handler
 * has no failure method, so its failures arrive as a null map, and parse errors also end as null
 * values passed to the success methods.
 */
package com.zaldenex.sdk.android.models.connection;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TFAPICallback
 * Callback for TFAPIRequest
 */

public class TFAPICallback implements Callback
{
    private final String TAG = "TFAPICallback";

    /**
     * Requested style names; getResponse makes one map entry per name, so this must be non-null
     * whenever the recommendations constructor is used.
     */
    private String[] mStyle;
    private TFAPITokenHandler mTokenHandler;
    private TFAPIRecommendationsHandler mRecommendationsHandler;

    public TFAPICallback(String[] style, TFAPIRecommendationsHandler handler)
    {
        super();
        mStyle = style;
        this.mRecommendationsHandler = handler;
    }

    /**
     * Leaves mStyle null, which is harmless here because getResponse only runs when a
     * recommendations handler is set.
     */
    public TFAPICallback(TFAPITokenHandler handler)
    {
        super();
        this.mTokenHandler = handler;
    }

    /** Public Methods **********************************************************************************************************************************************************************/

    @Override
    public void onFailure(Call call, IOException e)
    {
        // OkHttp calls this when no response was obtained, for example on a connection failure,
        // timeout or cancellation; the exception message may be null and is forwarded as is.
        Log.e(TAG, "TFAPI network error for call: " + call, e);
        callHandlerForFailureCase(e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {

        // This check must come before isSuccessful(), which is also true for 204; without it an
        // empty 204 body would go to the JSON parsers.
        if (response.code() == 204) { // 204: currently unavailable

            Log.i(TAG, "onResponse - service unavailable - call: " + call + " response: " + response);
            // The body is never read on this path, so the response is closed here to release its
            // connection.
            response.close();
            callHandlerForFailureCase("Service currently unavailable");

        } else if (response.isSuccessful()) {

            Log.d(TAG, "onResponse - Success - call: " + call + " response: " + response);

            try {

                ResponseBody body = response.body();

                if (body != null) {

                    if (mRecommendationsHandler != null) {
                        // body.string() reads the whole body and closes it, and a body can be
                        // consumed only once, so each branch reads it exactly once; a read failure
                        // lands in the IOException catch below.
                        mRecommendationsHandler.onRecommendationsSuccess(
                                getResponse(body.string()));
                    } else if (mTokenHandler != null) {
                        mTokenHandler.onTokenSuccess(
                                getToken(body.string()));
                    }

                } else {
                    callHandlerForFailureCase("Unexpected Error - empty response body");
                }

            } catch (IOException e) {

                Log.e(TAG, e.getMessage(), e);
                callHandlerForFailureCase(e.getMessage());

            }

        } else {

            Log.e(TAG, "onResponse - Error - call: " + call + " response: " + response);
            response.close();
            callHandlerForFailureCase("Response error");

        }
    }

    /** Private Methods *********************************************************************************************************************************************************************/

    private void callHandlerForFailureCase(String error)
    {
        // Each constructor sets only one handler, so at most one branch runs per call.
        if (mTokenHandler != null) {

            mTokenHandler.onTokenFailure(error);

        } else if (mRecommendationsHandler != null) {

            // there is no failure callback for recommendations; a null result signals failure

            mRecommendationsHandler.onRecommendationsSuccess(null);

        }
    }

    /**
     * Parses the body as a JSON object and returns the value under TOKEN_KEY as a string; returns
     * null both when the key is absent and when the text is not a valid JSON object, and that null
     * still goes to onTokenSuccess.
     */
    public String getToken (String responseString) {
        try {

            JSONObject responseJSON = new JSONObject(responseString);

            if (responseJSON.has(TFAPIResponse.TOKEN_KEY)) {
                return responseJSON.getString(TFAPIResponse.TOKEN_KEY);
            }

        } catch (JSONException e) {

            Log.e(TAG, e.getMessage(), e);

        }

        return null;
    }

    /**
     * Returns null when the body has no recommendations object or when any JSONException occurs,
     * so one malformed style entry discards the whole map; otherwise every requested style is a
     * key, e.g. styles {"A","B"} with only A present in the JSON gives {A: parsed response, B:
     * null}.
     */
    private HashMap<String, TFAPIResponse> getResponse(String responseString)
    {
        Log.d(TAG, "getResponse - input: " + responseString);

        try {

            JSONObject responseJSON = new JSONObject(responseString);

            HashMap<String, TFAPIResponse> responses = new HashMap<String, TFAPIResponse>();

            if (responseJSON.has(TFAPIResponse.RECOMMENDATIONS_KEY)) {

                JSONObject recommendationJSON = responseJSON.getJSONObject(TFAPIResponse.RECOMMENDATIONS_KEY);

                // Walks the requested styles rather than the JSON keys, so styles returned but not
                // requested are ignored.
                for (String style : mStyle) {

                    if (!recommendationJSON.has(style) || recommendationJSON.isNull(style)) {

                        responses.put(style, null);

                    } else {

                        TFAPIResponse stylesResponse = new TFAPIResponse();
                        // Any non-null entry is marked as having recommendations, whichever
                        // optional fields follow.
                        stylesResponse.hasRecommendations(true);

                        JSONObject recommendationItemJSON = recommendationJSON.getJSONObject(style);

                        // score
                        if (recommendationItemJSON.has(TFAPIResponse.SCORE_KEY)) {
                            // getInt throws a JSONException when the score is not numeric, which
                            // ends the whole parse with a null map.
                            stylesResponse.setRating(recommendationItemJSON.getInt(TFAPIResponse.SCORE_KEY));
                        }

                        // message
                        if (recommendationItemJSON.has(TFAPIResponse.MESSAGE_KEY)) {
                            stylesResponse.setMessage(recommendationItemJSON.getString(TFAPIResponse.MESSAGE_KEY));
                        }

                        // cta - call to action
                        if (recommendationItemJSON.has(TFAPIResponse.CTA_KEY)) {
                            JSONObject ctaJson = recommendationItemJSON.getJSONObject(TFAPIResponse.CTA_KEY);

                            // A CTA object must hold both the message and URL keys; if either is
                            // missing, getString throws and the whole map becomes null.
                            stylesResponse.setCTALinkText(ctaJson.getString(TFAPIResponse.MESSAGE_KEY));
                            stylesResponse.setCTAURL(ctaJson.getString(TFAPIResponse.URL_KEY));
                        }

                        // refreshAfter
                        if (recommendationItemJSON.has(TFAPIResponse.REFRESH_AFTER_KEY)) {
                            stylesResponse.setRefreshAfter((recommendationItemJSON.getInt(TFAPIResponse.REFRESH_AFTER_KEY)));
                        }

                        // size
                        if (recommendationItemJSON.has(TFAPIResponse.SIZE_KEY)) {
                            stylesResponse.setSize(recommendationItemJSON.getString(TFAPIResponse.SIZE_KEY));
                        }

                        // status
                        if (recommendationItemJSON.has(TFAPIResponse.STATUS_KEY)) {
                            stylesResponse.setStatus(recommendationItemJSON.getString(TFAPIResponse.STATUS_KEY));
                        }

                        responses.put(style, stylesResponse);

                    }

                }

                return responses;

            }

        } catch (JSONException e){

            Log.e(TAG, e.getMessage(), e);

        }

        return null;
    }

    /** Interfaces **************************************************************************************************************************************************************************/

    /**
     * TFAPIRecommendations - Handler
     */

    public interface TFAPIRecommendationsHandler
    {
        /**
         * Receives the per-style map on success and null on any failure, because there is no
         * separate failure method.
         */
        void onRecommendationsSuccess (HashMap<String, TFAPIResponse> responses);
    }

    /**
     * Protected, so it can be implemented only within this package or by subclasses of the
     * callback.
     */
    protected interface TFAPITokenHandler {
        void onTokenSuccess (String token);
        void onTokenFailure (String message);
    }
}
