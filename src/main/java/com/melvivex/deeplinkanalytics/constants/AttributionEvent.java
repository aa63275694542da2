package com.melvivex.deeplinkanalytics.constants;

/**
 * In-app events sent to the attribution partner. toString() gives the event name the partner
 * expects; the event values travel under matching "af_" keys.
 */
public enum AttributionEvent {
    EVENT_CONTENT_VIEW("af_content_view"),
    EVENT_PURCHASE("af_purchase");

    private final String eventName;

    AttributionEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
