/*
 * Abstract base type with no fields or methods.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

public abstract class BaseDisplayHelper{
}
