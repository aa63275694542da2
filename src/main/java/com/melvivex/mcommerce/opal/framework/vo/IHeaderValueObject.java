/*
 * Marker interface with no members that header value objects can implement.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public interface IHeaderValueObject
{
}
