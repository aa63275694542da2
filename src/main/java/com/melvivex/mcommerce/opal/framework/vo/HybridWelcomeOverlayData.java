/*
 * Carries one flag telling whether the profile segment must be updated for the welcome overlay.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HybridWelcomeOverlayData {

    @Expose
    @SerializedName("isProfileSegmentNeedsToBeUpdated")
    private boolean isProfileSegmentNeedsToBeUpdated;

    /**
     * The accessor names differ from both the field and the JSON key. Renaming them does not
     * change the serialized key, since Gson binds through the field.
     */
    public boolean getProfileSegmentNeedsToUpdate() {
        return isProfileSegmentNeedsToBeUpdated;
    }

    public void setProfileSegmentNeedsToUpdate(boolean isProfileSegmentNeedsToBeUpdated) {
        this.isProfileSegmentNeedsToBeUpdated = isProfileSegmentNeedsToBeUpdated;
    }
}
