package com.melvivex.wallet.model.response;

/**
 * Answer of the your-price call; callers read only the common outcome, status and errors.
 */
public class WalletResponseYourPriceVO extends WalletResponse {
}
