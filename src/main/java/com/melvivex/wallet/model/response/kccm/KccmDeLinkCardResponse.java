package com.melvivex.wallet.model.response.kccm;

import com.melvivex.wallet.model.response.WalletResponse;

/**
 * Answer to unlinking a charge card from the wallet; callers read only the common outcome and errors of WalletResponse.
 */
public class KccmDeLinkCardResponse extends WalletResponse {
}
