/*
 * Field-only marker annotation with no elements, kept at runtime so reflection can read it.
 */
package com.melvivex.mcommerce.opal.instantbuy.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface UserExclude {
}
