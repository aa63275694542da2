/*
 * Decrypts a stream of 16-byte blocks with table-driven rounds and returns the plaintext byte by
 * byte. fillBuffer reads each block plus one lookahead byte, decrypts it into outBlock or copies
 * it unchanged outside the interval, and trims padding from the last block. The constructor builds
 * round keys and inverts the caller's column tables, which decryptBlock uses to pick state words.
 */
package com.lorrivel;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WideCipherInputStream extends FilterInputStream {

  private final int[] state = new int[4];
  private final byte[] inBlock = new byte[16];
  /**
   * Inverse of each caller table; inverseTables[t][j] names the state word whose byte lane t feeds
   * output column j.
   */
  private final byte[][] inverseTables;
  /**
   * Four words per round, read from index 0 up to 4 * rounds + 3.
   */
  private final int[] roundKeys;
  private final int rounds;
  private final byte[] outBlock = new byte[16];
  private int counter = 1;
  private final int interval;
  private final int maxCounter;
  /**
   * MAX_VALUE marks that no byte has been read yet, since read() yields only -1..255.
   */
  private int pendingByte = Integer.MAX_VALUE;
  private int pos = 16;
  private int limit = 16;

  private static final byte[] invSBox = AesKeySchedule.invSBox;
  private static final int[] te0 = AesKeySchedule.te0;
  private static final int[] te1 = AesKeySchedule.te1;
  private static final int[] te2 = AesKeySchedule.te2;
  private static final int[] te3 = AesKeySchedule.te3;
  /**
   * Fetches a block only once pos reaches 16; an empty source, or a length not divisible by 16,
   * throws IllegalStateException.
   */
  private int fillBuffer() throws IOException {
    if (pendingByte == Integer.MAX_VALUE)
      pendingByte = super.read();
    if (pos == 16) {
      inBlock[0] = (byte) pendingByte;
      if (pendingByte < 0)
        throw new IllegalStateException("unexpected block size");
      int n = 1;
      do {
        int m = super.read(inBlock, n, 16 - n);
        if (m <= 0) break;
        n += m;
      } while (n < 16);
      if (n < 16)
        throw new IllegalStateException("unexpected block size");
      // only the first `interval` blocks of every `maxCounter` blocks are decrypted
      if (interval == maxCounter) {
        decryptBlock(inBlock, outBlock);
      } else {
        if (counter <= interval) {
          decryptBlock(inBlock, outBlock);
        } else {
          // Blocks outside the interval are copied to outBlock unchanged, so they are returned as
          // read.
          System.arraycopy(inBlock, 0, outBlock, 0, inBlock.length);
        }
        if (counter < maxCounter)
          counter++;
        else counter = 1;
      }
      // A lookahead of -1 marks the last block; if its final byte is 5, limit becomes 11.
      pendingByte = super.read();
      pos = 0;
      // the last byte of the final block holds the padding length
      limit = pendingByte < 0
          ? 16 - (outBlock[15] & 0xFF)
          : 16;
    }
    return limit;
  }

  @Override
  public int available() throws IOException {
    fillBuffer();
    return limit - pos;
  }

  @Override
  public void close() throws IOException {
    super.close();
  }

  /**
   * Mark and reset do nothing, matching markSupported returning false.
   */
  @Override
  public synchronized void mark(int readlimit) {}

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() throws IOException {
    fillBuffer();
    if (pos >= limit)
      return -1;
    return outBlock[pos++] & 0xFF;
  }

  @Override
  public int read(byte[] buf) throws IOException {
    return read(buf, 0, buf.length);
  }

  @Override
  public int read(byte[] buf, int offset, int length) throws IOException {
    int end = offset + length;
    for (int i = offset; i < end; i++) {
      fillBuffer();
      // Returns the bytes copied so far, for example 3 when only 3 of a requested 8 remain, or -1
      // if none were copied.
      if (pos >= limit)
        return i == offset ? -1 : (length - (end - i));
      buf[i] = outBlock[pos++];
    }
    return length;
  }

  @Override
  public synchronized void reset() {}

  @Override
  public long skip(long count) throws IOException {
    // Skips by reading, so skipped bytes still advance the block counter and pass through
    // decryption.
    long i = 0;
    for (; i < count; i++)
      if (read() == -1)
        break;
    return i;
  }

  public WideCipherInputStream(
      InputStream in, int rounds, byte[] key, byte[][] tables) {
    this(in, rounds, key, tables, 100, 100);
  }

  public WideCipherInputStream(
      InputStream in, int rounds, byte[] key, byte[][] tables,
      int interval, int maxCount) {
    super(new BufferedInputStream(in, 4096));
    this.rounds = rounds;
    roundKeys = AesKeySchedule.createDecryptionKeys(key, rounds);
    // invert each column permutation
    inverseTables = new byte[tables.length][];
    // Table entries serve as indexes, so each table must hold distinct values below its length,
    // and decryptBlock needs entries 0..3 of tables 0..3 to lie in 0..3. For example, {1, 2, 3, 0}
    // inverts to {3, 0, 1, 2}.
    for (int t = 0; t < tables.length; t++) {
      inverseTables[t] = new byte[tables[t].length];
      for (int i = 0; i < tables[t].length; i++) {
        inverseTables[t][tables[t][i]] = (byte) i;
      }
    }
    this.interval = interval;
    maxCounter = maxCount;
  }

  private void decryptBlock(byte[] input, byte[] output) {
    int[] s = state;
    // Packs big-endian and XORs the first round key; input[0] needs no mask because shifting by 24
    // pushes its sign bits out.
    s[0] = ((input[0] << 24) | ((input[1] & 0xFF) << 16) | ((input[2] & 0xFF) << 8) | (input[3] & 0xFF)) ^ roundKeys[0];
    s[1] = ((input[4] << 24) | ((input[5] & 0xFF) << 16) | ((input[6] & 0xFF) << 8) | (input[7] & 0xFF)) ^ roundKeys[1];
    s[2] = ((input[8] << 24) | ((input[9] & 0xFF) << 16) | ((input[10] & 0xFF) << 8) | (input[11] & 0xFF)) ^ roundKeys[2];
    s[3] = ((input[12] << 24) | ((input[13] & 0xFF) << 16) | ((input[14] & 0xFF) << 8) | (input[15] & 0xFF)) ^ roundKeys[3];
    int k = 4;
    // Runs rounds - 1 full rounds. Each new word j takes byte lane t from state word
    // inverseTables[t][j], passes it through the matching te table and XORs in the round key.
    for (int r = 1; r < rounds; r++) {
      int t0 = te0[s[inverseTables[0][0]] >>> 24] ^ te1[(s[inverseTables[1][0]] >>> 16) & 0xFF] ^ te2[(s[inverseTables[2][0]] >>> 8) & 0xFF] ^ te3[s[inverseTables[3][0]] & 0xFF] ^ roundKeys[k];
      int t1 = te0[s[inverseTables[0][1]] >>> 24] ^ te1[(s[inverseTables[1][1]] >>> 16) & 0xFF] ^ te2[(s[inverseTables[2][1]] >>> 8) & 0xFF] ^ te3[s[inverseTables[3][1]] & 0xFF] ^ roundKeys[k + 1];
      int t2 = te0[s[inverseTables[0][2]] >>> 24] ^ te1[(s[inverseTables[1][2]] >>> 16) & 0xFF] ^ te2[(s[inverseTables[2][2]] >>> 8) & 0xFF] ^ te3[s[inverseTables[3][2]] & 0xFF] ^ roundKeys[k + 2];
      int t3 = te0[s[inverseTables[0][3]] >>> 24] ^ te1[(s[inverseTables[1][3]] >>> 16) & 0xFF] ^ te2[(s[inverseTables[2][3]] >>> 8) & 0xFF] ^ te3[s[inverseTables[3][3]] & 0xFF] ^ roundKeys[k + 3];
      // Results go to temporaries first because every t uses the old values of all four words.
      s[0] = t0;
      s[1] = t1;
      s[2] = t2;
      s[3] = t3;
      k += 4;
    }
    // The final round uses only invSBox. Since >>> binds tighter than ^, the key word is shifted
    // before the XOR, and the byte cast keeps the low 8 bits where the key's matching byte sits.
    int last0 = invSBox[s[inverseTables[0][0]] >>> 24] ^ roundKeys[k] >>> 24;
    int last1 = invSBox[s[inverseTables[1][0]] >>> 16 & 0xFF] ^ roundKeys[k] >>> 16;
    int last2 = invSBox[s[inverseTables[2][0]] >>> 8 & 0xFF] ^ roundKeys[k] >>> 8;
    int last3 = invSBox[s[inverseTables[3][0]] & 0xFF] ^ roundKeys[k];
    output[0] = (byte) last0;
    output[1] = (byte) last1;
    output[2] = (byte) last2;
    output[3] = (byte) last3;
    last0 = invSBox[s[inverseTables[0][1]] >>> 24] ^ roundKeys[k + 1] >>> 24;
    last1 = invSBox[s[inverseTables[1][1]] >>> 16 & 0xFF] ^ roundKeys[k + 1] >>> 16;
    last2 = invSBox[s[inverseTables[2][1]] >>> 8 & 0xFF] ^ roundKeys[k + 1] >>> 8;
    last3 = invSBox[s[inverseTables[3][1]] & 0xFF] ^ roundKeys[k + 1];
    output[4] = (byte) last0;
    output[5] = (byte) last1;
    output[6] = (byte) last2;
    output[7] = (byte) last3;
    last0 = invSBox[s[inverseTables[0][2]] >>> 24] ^ roundKeys[k + 2] >>> 24;
    last1 = invSBox[s[inverseTables[1][2]] >>> 16 & 0xFF] ^ roundKeys[k + 2] >>> 16;
    last2 = invSBox[s[inverseTables[2][2]] >>> 8 & 0xFF] ^ roundKeys[k + 2] >>> 8;
    last3 = invSBox[s[inverseTables[3][2]] & 0xFF] ^ roundKeys[k + 2];
    output[8] = (byte) last0;
    output[9] = (byte) last1;
    output[10] = (byte) last2;
    output[11] = (byte) last3;
    last0 = invSBox[s[inverseTables[0][3]] >>> 24] ^ roundKeys[k + 3] >>> 24;
    last1 = invSBox[s[inverseTables[1][3]] >>> 16 & 0xFF] ^ roundKeys[k + 3] >>> 16;
    last2 = invSBox[s[inverseTables[2][3]] >>> 8 & 0xFF] ^ roundKeys[k + 3] >>> 8;
    last3 = invSBox[s[inverseTables[3][3]] & 0xFF] ^ roundKeys[k + 3];
    output[12] = (byte) last0;
    output[13] = (byte) last1;
    output[14] = (byte) last2;
    output[15] = (byte) last3;
  }

}
