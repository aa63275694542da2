package com.melvivex.mcommerce.opal.bralerio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the BraleRio session-status call: the status the session is closed with.
 */
public class CloseSessionPO {

    @SerializedName("status")
    private final String status;

    public CloseSessionPO(String status) {
        this.status = status;
    }
}
