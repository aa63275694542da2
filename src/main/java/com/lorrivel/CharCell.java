/*
 * Mutable holder of public char and int fields, with no behavior.
 */
package com.lorrivel;

public class CharCell {
  public char firstChar, secondChar;
  public char current, previous;
  public int position, counter, index;
  public int first, second;
}
