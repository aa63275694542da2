package com.lorrivel;

public class Permutation {

  public int index, step, offset, position;
  public int lo, hi;

  // up to four chars whose bit in bf equals bval go to the front, the rest from index 4 on
  public static char[] permute(long bf, char[] in, int bval) {
    int lcnt = 0, rcnt = 4;
    char[] r = new char[in.length];
    for (int i = 0; i < in.length; i++) {
      if ((bf >>> i & 1) == bval && lcnt < 4) {
        r[lcnt] = in[i];
      } else if (rcnt < r.length) {
        r[rcnt++] = in[i];
        continue;
      } else {
        r[lcnt] = in[i];
      }
      lcnt++;
    }
    return r;
  }

}
