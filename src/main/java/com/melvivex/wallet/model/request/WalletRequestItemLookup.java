package com.melvivex.wallet.model.request;

/**
 * Looks up one wallet item (offer, cash or coupon) by its id; the id is the inherited one and is
 * sent as a query parameter by the lookup task, so this class adds no body fields.
 */
public class WalletRequestItemLookup extends WalletRequest {
}
