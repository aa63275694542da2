package com.melvivex.mcommerce.opal.bralerio.model;

/**
 * Request parameters for the in-store pay education/auto-provision content page: the channel the
 * content is asked for (sent as the "channel" query value when not empty).
 */
public class KPEducationScreenPO {

    private String channelName;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }
}
