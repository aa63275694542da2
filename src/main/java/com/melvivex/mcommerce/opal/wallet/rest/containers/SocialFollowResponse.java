package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the social follow event call.
 */
public class SocialFollowResponse extends WalletBaseResponse implements IValueObject {
}
