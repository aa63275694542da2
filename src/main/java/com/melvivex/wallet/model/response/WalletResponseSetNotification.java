package com.melvivex.wallet.model.response;

/**
 * Answer of the set-notifications call; callers read only the common outcome and errors.
 */
public class WalletResponseSetNotification extends WalletResponse {
}
