/*
 * Holds two values, read from JSON and written back to it, that limit how often a banner is shown:
 * when it was last dismissed and a frequency count.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EliteBannerFrequencyData  {

    /**
     * Both primitive fields default to 0 when their key is missing, which cannot be told apart
     * from a stored zero.
     */
    @Expose
    @SerializedName("elite_banner_dismiss_timestamp")
    private long eliteBannerDismissTimestamp;

    @Expose
    @SerializedName("elite_banner_frequency")
    private int eliteBannerFrequency;

    public long getEliteBannerDismissTimestamp() {
        return eliteBannerDismissTimestamp;
    }

    public int getEliteBannerFrequency() {
        return eliteBannerFrequency;
    }

    public void setEliteBannerDismissTimestamp(long eliteBannerDismissTimestamp) {
        this.eliteBannerDismissTimestamp = eliteBannerDismissTimestamp;
    }

    public void setEliteBannerFrequency(int eliteBannerFrequency) {
        this.eliteBannerFrequency = eliteBannerFrequency;
    }
}
