/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package com.melvivex.mcommerce.opal.common.app;

public abstract class AppBaseMarker { }
