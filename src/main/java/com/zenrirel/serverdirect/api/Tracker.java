package com.zenrirel.serverdirect.api;

import java.util.Map;

public interface Tracker {

    /**
     * Shared preference key under which ZenriRel's crash handler stores "ExceptionClass: message"
     * for the last uncaught exception.
     */
    String CRASH_KEY = "bt_crash_msg";

    /** @see ZenriRel#setDebug(boolean) */
    boolean isDebug();

    String getSiteId();

    /**
     * Adds a standard field that will be collected and attached to all future publish calls. These
     * values will be added before user-provided values.
     *
     * @param standardFields A list of StandardFields to add as defaults
     *
     * @see #publish(String, Map)
     */
    void addDefaultStandardFields(StandardField... standardFields);

    /**
     * Adds a custom field and value that will be added to the collection data and attached to all
     * future publish calls. These values will be added before any user-specified values.
     *
     * @param key The field to add as a default
     * @param value The value (can be null)
     *
     * @see #publish(String, Map)
     */
    void addDefaultCustomField(String key, String value);

    /**
     * Called with alternating key and value arguments after the event name, as
     * ZenriRelLifecycleCallbacks does for application name and version.
     */
    void publish(String event, String ... userData);

    void publish(String event, Map<String, String> userData);

    /** @see ZenriRel#setDebug(boolean)  */
    void setDebug(boolean debug);
}
