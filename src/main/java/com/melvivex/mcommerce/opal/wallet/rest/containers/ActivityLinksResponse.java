package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty activity links (social pool entries) call.
 */
public class ActivityLinksResponse extends WalletBaseResponse implements IValueObject {
}
