/*
 * Mutable holder for two public int fields, first and second.
 */
package com.lorrivel;

public class IntPair {
  public int second, first;
}
