package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty event registration call.
 */
public class RegisterEventResponse extends WalletBaseResponse implements IValueObject {
}
