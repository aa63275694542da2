/*
 * Plain mutable record of public int and char fields, with no methods.
 */
package com.lorrivel;

public class Dimensions {
  public int width, height, depth;
  public int index, length, rotation, offset, shift, position;
  public char current, firstChar, secondChar;
  public int firstRow, firstColumn, secondRow, secondColumn;
}
