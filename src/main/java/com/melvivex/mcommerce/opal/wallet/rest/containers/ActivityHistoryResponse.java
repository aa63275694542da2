package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty activity history call.
 */
public class ActivityHistoryResponse extends WalletBaseResponse implements IValueObject {
}
