/*
 * Declares an empty class with no fields, parameters or behaviour.
 */
package com.melvivex.mcommerce.opal.framework.vo

class LoyaltyRewardVO
