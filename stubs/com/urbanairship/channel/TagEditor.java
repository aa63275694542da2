// Stand-in for the Urban Airship SDK's TagEditor (not served by any registry here): collects tag changes and applies them to the local channel.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagEditor {
    private final AirshipChannel channel;
    private final Set<String> toAdd = new LinkedHashSet<>();
    private final Set<String> toRemove = new LinkedHashSet<>();

    TagEditor(AirshipChannel channel) { this.channel = channel; }

    public TagEditor addTag(String tag) { toRemove.remove(tag); toAdd.add(tag); return this; }

    public TagEditor removeTag(String tag) { toAdd.remove(tag); toRemove.add(tag); return this; }

    public void apply() { channel.applyTagChanges(toAdd, toRemove); }
}
