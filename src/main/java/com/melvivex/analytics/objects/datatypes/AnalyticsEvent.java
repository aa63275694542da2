/*
 * Maps each tracked user action to the event string that toString returns; several constants share
 * one string, and some hold comma-separated lists of events, e.g. PMP_WITH_FILTER yields
 * "event38,event58".
 */
package com.melvivex.analytics.objects.datatypes;

public enum AnalyticsEvent {

    LOAD("load"), CLICK("click"),PMP_SEARCH("event38, event1"), FEATUREDBRAND("event38"),PMP_NO_FILTER("event38"),PMP_WITH_FILTER("event38,event58")
    , PDP_PAGE("prodView,event3"),FIND_IN_STORE("event43"),ADD_TO_LIST("event30"),ADD_TO_LIST_CONFIRMATION("event28,event35"),ADD_TO_REGISTRY("event28,event35"),
    SHARE("event18"),ADD_TO_BAG("scAdd"),ADD_TO_BAG_COLLECTION("scAdd"),ADD_GIFT_TO_BAG("scAdd, event49"),ADD_TO_BAG_COLLECTION_FIRST_ITEM("scAdd,scOpen");
    private String stringValue;
    AnalyticsEvent(String value) {
        stringValue = value;
    }

    /**
     * Because toString is overridden, string conversion gives the event string, while name() still
     * gives the constant name, such as PDP_PAGE.
     */
    @Override
    public String toString() {
        return stringValue;
    }
}
