package com.melvivex.mcommerce.opal.bralerio.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the BraleRio contact-details call: whose contacts (profile), for which card, and the
 * member's token.
 */
public class KPContactDetailsPO {

    @SerializedName("profileId")
    private final String profileId;

    @SerializedName("paymentId")
    private final String paymentId;

    @SerializedName("accessToken")
    private final String accessToken;

    public KPContactDetailsPO(String profileId, String paymentId, String accessToken) {
        this.profileId = profileId;
        this.paymentId = paymentId;
        this.accessToken = accessToken;
    }
}
