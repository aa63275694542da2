/*
 * Builds plain-text log payloads for errors, procedure errors, info events and terms events, and
 * sends each one through the REST adapter's CLIENT_LOGGER procedure with a new ServerLogger as its
 * listener. Each public entry point first checks the config switch (isServerLogEnabled) and,
 * except for terms, the level check (isLogLevelEnabled). It then calls sendLog, which wraps the
 * text in a ServerLoggerPO and stores it on that listener before the request starts. If a send
 * fails with NO_NETWORK, the listener caches its own payload in in-memory region 7 for a day, and
 * either onSuccess overload flushes that region. The entry points hold the class lock while they
 * work, and the async ones take it on a new thread.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.provider.Settings;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.ServerLoggerPO;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.CacheListener;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.IInMemoryCacheRegion;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.InMemoryCacheHelper;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.InMemoryCacheVO;

import java.util.LinkedHashMap;

public class ServerLogger implements AdapterValueListener, CacheListener {

    /**
     * This field is shared by all instances and overwritten by every send. onFailure caches the
     * payload held by its own instance instead.
     */
    private static ServerLoggerPO lastLoggedPayload;

    /**
     * Written by sendLog before perform() and read by onFailure; volatile makes that write visible
     * to whichever thread delivers the callback.
     */
    private volatile ServerLoggerPO sentPayload;

    /**
     * Runs on a new thread so the caller never waits for the class lock or the send. The message
     * goes out as given, at ERROR level, with no correlation id.
     */
    public static void reportErrorAsync(String msg) {
        new Thread(() -> {
            synchronized (ServerLogger.class) {
                if (isServerLogEnabled() && isLogLevelEnabled("ERROR")) {
                    sendLog(new ServerLogger(), msg, "ERROR", null);
                }
            }
        }).start();
    }

    /**
     * Same as logErrorDetailed with no correlation id; the nested lock on the same class is
     * reentrant, so this does not block itself.
     */
    public static void logError(String parentClass, String errorTitle, String message) {
        synchronized (ServerLogger.class) {
            logErrorDetailed(parentClass, errorTitle, message, null);
        }
    }

    /**
     * The payload takes the form
     * "className:Cart|client:Android;timeStamp:<millis>;email:<email>;refresh_token:|message:<message><title>",
     * with an empty email when there is no session.
     */
    public static void logErrorDetailed(String parentClass, String errorTitle, String message, String requestUid) {
        synchronized (ServerLogger.class) {
            if (isServerLogEnabled() && isLogLevelEnabled("ERROR")) {
                final StringBuffer payload = new StringBuffer();
                payload.append("className")
                    .append(":").append(parentClass).append("|")
                    .append("client").append(":")
                    .append("Android")
                    .append(";")
                    .append("timeStamp")
                    .append(":").append(System.currentTimeMillis())
                    .append(";").append("email").append(":");

                // A session counts as present whenever an auth component exists; a null email is
                // then written as "null" by StringBuffer.append.
                if (hasSession()) {
                    payload.append(MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail());
                }

                payload.append(";")
                    .append("refresh_token").append(":");
                // the refresh token value itself is not written to the log
                // The message comes first and the title follows with no separator: "Timeout" and
                // "Cart" give "TimeoutCart".
                payload.append("|")
                    .append("message")
                    .append(":").append(message + errorTitle);

                sendLog(new ServerLogger(), payload.toString(), "ERROR", requestUid);
            }
        }
    }

    /**
     * message fills the procedureName field and requestUid appears both in the text and as the
     * correlation id, giving
     * "procedureName:X;correlation-id:U|request;client:Android;timeStamp:<millis>;<req>|response;errors:<response>".
     */
    public static void logProcedureError(String message, String req, String response, String requestUid) {
        synchronized (ServerLogger.class) {
            if (isServerLogEnabled() && isLogLevelEnabled("ERROR")) {
                StringBuilder payload = new StringBuilder();
                payload.append("procedureName:").append(message).append(";")
                    .append("correlation-id").append(":")
                    .append(requestUid).append("|")
                    .append("request")
                    .append(";").append("client").append(":")
                    .append("Android").append(";").append("timeStamp")
                    .append(":").append(System.currentTimeMillis()).append(";")
                    .append(req)
                    .append("|response").append(";").append("errors")
                    .append(":").append(response);
                sendLog(new ServerLogger(), payload.toString(), "ERROR", requestUid);
            }
        }
    }

    private static boolean hasSession() {
        return MelvivexPhoneApplication.getInstance().getAuthComponent() != null;
    }

    /**
     * True when the requested level ranks at or above the configured one. With no app, utils or
     * config, every level passes, and an empty configured level counts as INFO. A configured name
     * that is not a ServerLogLevel constant skips the send.
     */
    private static boolean isLogLevelEnabled(String level) {
        String currentLevel = "INFO";
        if (MelvivexPhoneApplication.getInstance() != null
            && MelvivexPhoneApplication.getInstance().getAppUtils() != null
            && MelvivexPhoneApplication.getInstance().getAppUtils().getConfig() != null) {
            currentLevel = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig().getLogLevel();
        } else {
            return true; // If app config object is unavailable, then we will send all logs to the server.
        }

        if (TextUtils.isEmpty(currentLevel)) {
            currentLevel = "INFO";
        }

        try {
            // Compares the numeric ranks of the two ServerLogLevel constants, so the send happens
            // only if the requested level ranks at least as high as the configured one.
            return ServerLogLevel.valueOf(level).getServerLogLevel() >= ServerLogLevel.valueOf(currentLevel).getServerLogLevel();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Logging is on only if the config's serverLog value is "true" in any letter case; "TRUE"
     * passes, "yes" or a missing config does not. The level check, by contrast, lets everything
     * through when config is missing.
     */
    private static boolean isServerLogEnabled() {
        if (MelvivexPhoneApplication.getInstance().getAppUtils() != null) {
            ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getInstance().getAppUtils().getConfig();
            if (config != null) {
                String enabled = config.getServerLog();
                if (!TextUtils.isEmpty(enabled) && enabled.equalsIgnoreCase("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike the error payload, this one carries the ANDROID_ID and device name, and it writes the
     * email field only when a session exists. A null message leaves the message field empty.
     */
    public static void logInfo(String parentClass, String message) {
        synchronized (ServerLogger.class) {
            if (isServerLogEnabled() && isLogLevelEnabled("INFO")) {
                final StringBuilder payload =  new StringBuilder();
                payload.append("className").append(":").append(parentClass)
                    .append("|").append("deviceId")
                    .append(":").append(Settings.Secure.getString(MelvivexPhoneApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID))
                    .append("|").append("deviceName")
                    .append(":").append(UtilityMethods.getDeviceName()).append("|")
                    .append("timeStamp")
                    .append(":").append(System.currentTimeMillis()).append(";");
                if (hasSession()) {
                    payload.append("email")
                        .append(":").append(MelvivexPhoneApplication.getInstance().getAuthComponent().getEmail()).append(";");
                }
                payload.append("client").append(":").append("Android").append("|")
                    .append("message").append(":");
                if (message != null) {
                    payload.append(message);
                }

                sendLog(new ServerLogger(), payload.toString(), "INFO", null);
            }
        }
    }

    /**
     * The payload is stored on the listener before the request starts, so a later failure callback
     * sees the payload of its own send.
     */
    private static void sendLog(IAdapterListener listener, String log, String level, String requestUid) {
        ServerLoggerPO serverLoggerPO = new ServerLoggerPO();
        serverLoggerPO.setPayload(log);

        serverLoggerPO.setLogLevel(level);
        // A null or empty requestUid leaves the correlation id unset on the PO.
        if (!TextUtils.isEmpty(requestUid)) {
            serverLoggerPO.setCorrelationId(requestUid);
        }

        lastLoggedPayload = serverLoggerPO;
        // Only a ServerLogger listener receives the payload, so only such a listener can cache it
        // for retry in onFailure.
        if (listener instanceof ServerLogger) {
            ((ServerLogger) listener).sentPayload = serverLoggerPO;
        }

        // perform() starts the request; its outcome comes back to this listener through onSuccess
        // or onFailure.
        RestAdapterProxy.getAdapterHelper(AdapterProcedure.CLIENT_LOGGER,
            serverLoggerPO, listener).perform();
    }

    /**
     * Unlike the other entry points, this skips the level check and sends at level "TERMS". err is
     * passed as the requestUid and so becomes the correlation id when non-empty.
     */
    public static void logTermsAsync(String msg, String err) {
        new Thread(() -> {
            synchronized (ServerLogger.class) {
                if (isServerLogEnabled()) {
                    sendLog(new ServerLogger(), msg, "TERMS", err);
                }
            }
        }).start();
    }

    // keeps the payload for one day so it can be sent again later
    private void cacheLogForRetry(ServerLoggerPO po) {
        IInMemoryCacheRegion iInMemoryCacheRegion = InMemoryCacheHelper.getRegion((byte) 7, this);
        if (iInMemoryCacheRegion != null) {
            // The expiry is an absolute time: now plus 1000*60*60*24 = 86,400,000 ms.
            long ttl = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
            // The serialized PO is both key and value, so identical payloads map to the same key.
            // If the region is unavailable, nothing is kept.
            iInMemoryCacheRegion.put(UtilityMethods.serialize(po),
                new InMemoryCacheVO(ttl, UtilityMethods.serialize(po)));
        }
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        IInMemoryCacheRegion iInMemoryCacheRegion = InMemoryCacheHelper.getRegion((byte) 7, this);
        if (iInMemoryCacheRegion != null) {
            iInMemoryCacheRegion.flush();
        }
    }

    @Override
    public void onSuccess(String s) {
        IInMemoryCacheRegion iInMemoryCacheRegion = InMemoryCacheHelper.getRegion((byte) 7, this);
        if (iInMemoryCacheRegion != null) {
            iInMemoryCacheRegion.flush();
        }
    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject valueObject) {
        return null;
    }

    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        if (error != null && error.getErrorType().equals(com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.NO_NETWORK)) {
            if (sentPayload != null) {
                this.cacheLogForRetry(sentPayload);
            }
        }
    }

    @Override
    public void onCompleted(LinkedHashMap linkedHashMap) {
        // not needed
    }
}
