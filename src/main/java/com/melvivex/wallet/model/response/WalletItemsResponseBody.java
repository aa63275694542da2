package com.melvivex.wallet.model.response;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.common.RemedyChallenge;
import com.melvivex.wallet.model.common.WalletItem;

import java.util.List;

/**
 * Body of the v3 wallet items call: the wallet's id and its items. The tasks turn it into the
 * WalletResponseUpdate that the rest of the wallet code works with.
 */
public class WalletItemsResponseBody extends WalletResponse {

    /**
     * Kotlin-style holder of the conversion, so callers can write
     * WalletItemsResponseBody.Companion.convertWalletItemsResponseBodyToWalletResponseUpdate(body).
     */
    public static final Companion Companion = new Companion();

    @SerializedName("walletId")
    private String mWalletId;

    @SerializedName("walletItems")
    private List<WalletItem> mWalletItems;

    @SerializedName("isPlain")
    private boolean mPlain;

    /** The cards the member may verify with, when the call answers an identity remedy (WALLET8000-8002). */
    @SerializedName("remedyChallenge")
    private RemedyChallenge mRemedyChallenge;

    public String getWalletId() {
        return mWalletId;
    }

    public List<WalletItem> getWalletItems() {
        return mWalletItems;
    }

    /**
     * Copies outcome, status, errors, wallet id, items (as the current items), the plain flag and the remedy challenge into a new
     * update. A null body gives an empty update.
     */
    public static WalletResponseUpdate convertWalletItemsResponseBodyToWalletResponseUpdate(WalletItemsResponseBody body) {
        WalletResponseUpdate update = new WalletResponseUpdate();
        if (body != null) {
            update.setIsSuccess(body.isSuccess());
            update.setHttpResponseCode(body.getHttpResponseCode());
            update.setHttpResponseMessage(body.getHttpResponseMessage());
            update.setErrorCode(body.getErrorCode());
            update.setMessage(body.getMessage());
            update.setErrors(body.getErrors());
            update.setException(body.getException());
            update.setWalletId(body.getWalletId());
            update.setCurrentItems(body.getWalletItems());
            update.setisPlain(body.mPlain);
            update.setRemedyChallenge(body.mRemedyChallenge);
        }
        return update;
    }

    public static final class Companion {
        private Companion() {
        }

        public WalletResponseUpdate convertWalletItemsResponseBodyToWalletResponseUpdate(WalletItemsResponseBody body) {
            return WalletItemsResponseBody.convertWalletItemsResponseBodyToWalletResponseUpdate(body);
        }
    }
}
