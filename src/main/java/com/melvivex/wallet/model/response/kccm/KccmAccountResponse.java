package com.melvivex.wallet.model.response.kccm;

import com.google.gson.annotations.SerializedName;
import com.melvivex.wallet.model.response.WalletResponse;

/**
 * Charge-card account answer of the wallet service. partialSuccess is set when only some of the
 * linked accounts could be read.
 */
public class KccmAccountResponse extends WalletResponse {

    @SerializedName("partialSuccess")
    private boolean mPartialSuccess;

    public boolean isPartialSuccess() {
        return mPartialSuccess;
    }
}
