package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the refer-a-friend call.
 */
public class ReferFriendResponse extends WalletBaseResponse implements IValueObject {
}
