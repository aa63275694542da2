// Stand-in for the Urban Airship SDK's channel listener (not served by any registry here).
package com.urbanairship.channel;

public interface AirshipChannelListener {
    void onChannelCreated(String channelId);
}
