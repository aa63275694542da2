/*
 * XORs key into target bytes whose bit (index mod 64) is set in mask.
 */
package com.lorrivel;

public final class ByteMasker {

  public static void xorSelected(byte[] target, byte key, long mask) {
    for (int i = 0; i < target.length; i++) {
      if ((mask & (1L << i)) != 0)
        target[i] ^= key;
    }
  }
}
