/*
 * Mutable holder of public int fields and one char, no methods.
 */
package com.lorrivel;

public class Range {
  public int low, high;
  public int lo, hi, limit, index, position, end, shift;
  public char current;
}
