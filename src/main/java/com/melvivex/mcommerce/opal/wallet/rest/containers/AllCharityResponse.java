package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the charities list call.
 */
public class AllCharityResponse extends WalletBaseResponse implements IValueObject {
}
