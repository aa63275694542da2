package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty transaction detail call.
 */
public class ActivityDetailResponse extends WalletBaseResponse implements IValueObject {
}
