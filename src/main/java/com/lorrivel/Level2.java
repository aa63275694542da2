/*
 * Mutable holder of three public int fields, with no logic.
 */
package com.lorrivel;

public class Level2 {
  public int level;
  public int position, index;
}
