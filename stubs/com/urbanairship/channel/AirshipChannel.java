// Stand-in for the Urban Airship SDK's AirshipChannel (not served by any registry here): a local channel id and tag set, kept in memory; nothing is uploaded.
package com.urbanairship.channel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {
    private final Set<String> tags = new LinkedHashSet<>();
    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();
    private String id;

    /** The channel id, made on first request. */
    public synchronized String getId() {
        if (id == null) {
            id = UUID.randomUUID().toString();
            for (AirshipChannelListener l : listeners) l.onChannelCreated(id);
        }
        return id;
    }

    /** A copy of the tags, which the caller may change and pass back to {@link #setTags}. */
    public synchronized Set<String> getTags() { return new LinkedHashSet<>(tags); }

    public synchronized void setTags(Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
    }

    public TagEditor editTags() { return new TagEditor(this); }

    synchronized void applyTagChanges(Set<String> add, Set<String> remove) {
        tags.removeAll(remove);
        tags.addAll(add);
    }

    public void addChannelListener(AirshipChannelListener listener) { listeners.add(listener); }

    public void removeChannelListener(AirshipChannelListener listener) { listeners.remove(listener); }
}
