package com.lorrivel;

public class Range {
  public int low, high;
}
