/*
 * Empty marker type; EDERecommendationsVO and LinkLoyaltyVO implement it.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public interface IValueObject
{

}
