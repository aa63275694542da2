/*
 * Empty abstract class with no fields or methods; it only declares a type.
 */
package com.squareup.wire;

public abstract class m {}
