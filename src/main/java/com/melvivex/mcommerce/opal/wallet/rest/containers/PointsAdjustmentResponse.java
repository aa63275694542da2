package com.melvivex.mcommerce.opal.wallet.rest.containers;

import com.melvivex.mcommerce.opal.framework.vo.IValueObject;

/**
 * Answer of the loyalty points adjustment call.
 */
public class PointsAdjustmentResponse extends WalletBaseResponse implements IValueObject {
}
