package com.melvivex.mcommerce.opal.wl.plugin;

import com.melvivex.mcommerce.opal.common.util.AppLogger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the hybrid pages' native plugins. Each call from the page is remembered under its
 * action name, so a plugin answers later, from any thread, with sendSuccess/sendError and the
 * action it is answering.
 */
public abstract class BasePlugin extends CordovaPlugin {

    /** Log tag; plugins set their own in their constructor. */
    protected String TAG = getClass().getSimpleName();

    private final Map<String, CallbackContext> callbackContexts = new HashMap<>();

    /**
     * Handles one action from the page.
     *
     * @return false when the plugin does not know the action
     */
    public abstract boolean performAction(String action, JSONArray optionsArray) throws JSONException;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        synchronized (callbackContexts) {
            callbackContexts.put(action, callbackContext);
        }
        return performAction(action, args);
    }

    /** Answers [action] with success and no message. */
    protected void sendSuccess(String action) {
        sendSuccess("", action);
    }

    /** Answers [action] with success and [message]. */
    protected void sendSuccess(String message, String action) {
        CallbackContext callbackContext = take(action);
        if (callbackContext != null) {
            callbackContext.success(message);
        }
    }

    /** Answers [action] with an error and no message. */
    protected void sendError(String action) {
        sendError("", action);
    }

    /** Answers [action] with an error and [message]. */
    protected void sendError(String message, String action) {
        CallbackContext callbackContext = take(action);
        if (callbackContext != null) {
            callbackContext.error(message);
        }
    }

    /** Answers [action] with an error carrying the server's code and message. */
    protected void sendError(String errorCode, String message, String action) {
        String error;
        try {
            error = new JSONObject().put("errorCode", errorCode).put("message", message).toString();
        } catch (JSONException e) {
            error = message;
        }
        sendError(error, action);
    }

    /** The page's callback for [action], forgotten once taken: each call is answered once. */
    private CallbackContext take(String action) {
        synchronized (callbackContexts) {
            CallbackContext callbackContext = callbackContexts.remove(action);
            if (callbackContext == null) {
                AppLogger.logDebug(TAG, "No pending call for action " + action);
            }
            return callbackContext;
        }
    }
}
