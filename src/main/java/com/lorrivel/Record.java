package com.lorrivel;

public class Record {
  public char startChar, endChar;
  public int start, end, total, step, count;
}
