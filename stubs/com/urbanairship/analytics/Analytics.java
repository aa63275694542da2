// Stand-in for the Urban Airship SDK's Analytics (not served by any registry here): accepts events and reports nothing.
package com.urbanairship.analytics;

public class Analytics {
    public void addEvent(Object event) { }
}
