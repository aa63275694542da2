package com.melvivex.wallet.model.response.kccm;

import com.melvivex.wallet.model.response.WalletResponse;

/**
 * Charge-card configuration answer of the wallet service; callers read only the common outcome and errors of WalletResponse.
 */
public class KccmConfigResponse extends WalletResponse {
}
