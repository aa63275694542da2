package com.lorrivel;

public class CharCell {
  public char firstChar, secondChar;
  public int first, second;
}
