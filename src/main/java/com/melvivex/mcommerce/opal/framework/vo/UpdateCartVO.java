package com.melvivex.mcommerce.opal.framework.vo;

/**
 * The answer to a cart update: the server cart after the change, in the same form as the cart it
 * returns on a plain read.
 */
public class UpdateCartVO extends PersistentGetCartVO {
}
