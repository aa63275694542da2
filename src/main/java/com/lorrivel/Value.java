/*
 * Mutable holder pairing a public int value with an index.
 */
package com.lorrivel;

public class Value {
  public int value;
  public int index;
}
