/*
 * Carries the two guest flags for the welcome overlay, rewards pilot and elite, read from JSON by
 * their keys.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HybridWelcomeOverlayGuestData {
    /**
     * A missing key leaves either flag false, which cannot be told apart from an explicit false.
     */
    @Expose
    @SerializedName("rewardsPilot")
    private boolean rewardsPilot;

    @Expose
    @SerializedName("elite")
    private boolean elite;

    public boolean isElite() {
        return elite;
    }

    public boolean isRewardsPilot() {
        return rewardsPilot;
    }

    public void setElite(boolean elite) {
        this.elite = elite;
    }

    public void setRewardsPilot(boolean rewardsPilot) {
        this.rewardsPilot = rewardsPilot;
    }
}
