/*
 * Generic callback with a single method, so a lambda can implement it. It receives the changed
 * value of type T.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public interface OnChangeListener<T>
{
    void onChange(T t);
}
