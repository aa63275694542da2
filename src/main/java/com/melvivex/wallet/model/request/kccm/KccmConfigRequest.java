package com.melvivex.wallet.model.request.kccm;

import com.melvivex.wallet.model.request.WalletRequest;

/**
 * Model class for the KCCM config request.
 */

public class KccmConfigRequest extends WalletRequest {

}
