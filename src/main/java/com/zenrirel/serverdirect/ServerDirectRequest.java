package com.zenrirel.serverdirect;

import java.util.Map;

/**
 * Request object describing a published event.
 */
public interface ServerDirectRequest {

    /**
     * The event name
     */
    public String getEvent();

    /**
     * The event data
     */
    public Map<String, String> getData();

    /**
     * The id of the site that can use this event.
     */
    public String getSiteId();

    /**
     * The time at which the event originally occurred
     */
    public long getOccurred();

}
