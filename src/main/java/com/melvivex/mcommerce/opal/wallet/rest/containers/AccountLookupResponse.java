package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty account lookup (by phone, loyalty id or email).
 */
public class AccountLookupResponse extends WalletBaseResponse implements IValueObject {
}
