/*
 * Declares an abstract class with no members, which cannot be instantiated.
 */
package com.melvivex.mcommerce.opal.remedy.util;

public abstract class RemedyUtils {
}
