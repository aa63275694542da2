/*
 * Holds one public static string with a fully qualified class name.
 */
package com.melvivex.mcommerce.opal.pmp.viewmodel;

public abstract class ClassNameRefs {
  public static String targetClassName = "com.melvivex.mcommerce.opal.pmp.viewmodel.c";
}
