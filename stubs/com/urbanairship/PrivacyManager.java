// Stand-in for the Urban Airship SDK's PrivacyManager (not served by any registry here): keeps which features the user allowed, in memory.
package com.urbanairship;

import java.util.EnumSet;

public class PrivacyManager {
    public enum Feature { IN_APP_AUTOMATION, MESSAGE_CENTER, PUSH, ANALYTICS, TAGS_AND_ATTRIBUTES, CONTACTS }

    private final EnumSet<Feature> enabled = EnumSet.allOf(Feature.class);

    public synchronized void enable(Feature... features) {
        for (Feature f : features) enabled.add(f);
    }

    public synchronized void disable(Feature... features) {
        for (Feature f : features) enabled.remove(f);
    }

    public synchronized boolean isEnabled(Feature... features) {
        for (Feature f : features) if (!enabled.contains(f)) return false;
        return true;
    }
}
