package com.melvivex.mcommerce.opal.bralerio.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the BraleRio provision call, which links (status "PROVISIONED") or unlinks
 * ("DE-PROVISIONED") a payment card for in-store pay. Only the @Expose fields are sent; pageId
 * travels as the "x-page-id" header and tells where the request came from (e.g. auto provision).
 */
public class KPProvisionPO {

    @Expose
    @SerializedName("profileId")
    private String profileId;

    @Expose
    @SerializedName("walletId")
    private String walletId;

    @Expose
    @SerializedName("paymentId")
    private String paymentId;

    @Expose
    @SerializedName("paymentIdentifier")
    private String paymentIdentifier;

    @Expose
    @SerializedName("otp")
    private String otp;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("cvv")
    private String cvv;

    private String pageId;

    public KPProvisionPO(String profileId, String walletId, String paymentId, String paymentIdentifier,
                         String otp, String status) {
        this.profileId = profileId;
        this.walletId = walletId;
        this.paymentId = paymentId;
        this.paymentIdentifier = paymentIdentifier;
        this.otp = otp;
        this.status = status;
    }

    public KPProvisionPO(String profileId, String walletId, String paymentId, String paymentIdentifier,
                         String otp, String status, String pageId) {
        this(profileId, walletId, paymentId, paymentIdentifier, otp, status);
        this.pageId = pageId;
    }

    /**
     * A provision request that also carries the card's security code.
     */
    public static KPProvisionPO withCvv(String profileId, String walletId, String paymentId,
                                        String paymentIdentifier, String otp, String status, String cvv) {
        KPProvisionPO po = new KPProvisionPO(profileId, walletId, paymentId, paymentIdentifier, otp, status);
        po.cvv = cvv;
        return po;
    }

    public String getPageId() {
        return pageId;
    }
}
