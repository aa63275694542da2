/*
 * Holds a single string, the channel name, read and set through plain accessors; it is null until
 * set.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Welcome overlay query: the channel name.
 */
public class WelcomeOverlayPo {

    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
