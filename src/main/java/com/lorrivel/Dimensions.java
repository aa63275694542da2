package com.lorrivel;

public class Dimensions {
  public int width, height, depth;
}
