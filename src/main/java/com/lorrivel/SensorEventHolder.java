/*
 * Mutable box around a single public int value, with no logic.
 */
package com.lorrivel;

public class SensorEventHolder {
  public int value;
}
