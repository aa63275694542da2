/*
 * Mutable record of public char and int fields, without any methods.
 */
package com.lorrivel;

public class Record {
  public char startChar, endChar;
  public char first, second, current;
  public int index, firstRow, firstColumn, secondRow, secondColumn, rotation;
  public int start, end, total, step, count;
}
