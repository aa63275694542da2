/*
 * Decrypts a stream of 8-byte blocks and returns the plaintext byte by byte. fillBuffer reads each
 * block plus one lookahead byte, decrypts it with CipherCore.processBlock and the constructor's
 * key schedule, and trims padding from the last block; read, skip and available all go through it.
 */
package com.lorrivel;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CipherInputStream extends FilterInputStream {
  private KeySchedule schedule;

  /**
   * Position in the current cycle of maxCounter blocks, kept in 1..maxCounter.
   */
  private int counter = 1;

  private final int interval, maxCounter;

  /**
   * MAX_VALUE marks that no byte has been read yet, since read() yields only -1..255.
   */
  private int lookahead = Integer.MAX_VALUE;

  private final int rounds;

  private byte[] block, iv, previousBlock;

  private int[] words;

  private int pos, limit;

  private int mode;

  public CipherInputStream(
      InputStream in, int[] key, byte[] ivBytes, int rounds, boolean useInverse,
      int mode) {
    this(in, key, ivBytes, rounds, useInverse, mode, 100, 100);
  }

  /**
   * Reads a new block only when pos reaches 8. An empty source, or one whose length is not a
   * multiple of 8, throws IllegalStateException.
   */
  private int fillBuffer() throws IOException {
    if (lookahead == Integer.MAX_VALUE)
      lookahead = super.read();
    if (pos == 8) {
      block[0] = (byte) lookahead;
      if (lookahead < 0)
        throw new IllegalStateException("unexpected block size");
      int n = 1;
      do {
        int m = super.read(block, n, 8 - n);
        if (m <= 0) break;
        n += m;
      } while (n < 8);
      if (n < 8)
        throw new IllegalStateException("unexpected block size");
      // only the first `interval` blocks of every `maxCounter` blocks are decrypted
      if (interval == maxCounter) {
        decryptBlock();
      } else {
        // With interval 2 and maxCounter 4, blocks 1 and 2 are decrypted and blocks 3 and 4 are
        // returned as read, then counting restarts.
        if (counter <= interval)
          decryptBlock();
        if (counter < maxCounter)
          counter++;
        else counter = 1;
      }
      // A lookahead of -1 marks the last block; if its final byte is 3, limit becomes 5.
      lookahead = super.read();
      pos = 0;
      // the last byte of the final block holds the padding length
      limit = lookahead < 0
          ? 8 - (block[7] & 0xFF)
          : 8;
    }
    return limit;
  }

  private void decryptBlock() {
    // mode 2 chains each block with the previous ciphertext block
    if (mode == 2)
      System.arraycopy(block, 0, previousBlock, 0, block.length);
    int part1 = (block[0] << 24 & 0xFF000000) + (block[1] << 16 & 0x00FF0000) + (block[2] << 8 & 0x0000FF00) + (block[3] & 0x000000FF);
    int part2 = (block[4] << 24 & 0xFF000000) + (block[5] << 16 & 0x00FF0000) + (block[6] << 8 & 0x0000FF00) + (block[7] & 0x000000FF);
    CipherCore.processBlock(
        part1, part2, false, rounds,
        schedule.keys, schedule.tables, words);
    int rawE = words[0];
    int rawO = words[1];
    // Store the decrypted output back to block
    block[0] = (byte) (rawE >> 24);
    block[1] = (byte) (rawE >> 16);
    block[2] = (byte) (rawE >> 8);
    block[3] = (byte) (rawE);
    block[4] = (byte) (rawO >> 24);
    block[5] = (byte) (rawO >> 16);
    block[6] = (byte) (rawO >> 8);
    block[7] = (byte) (rawO);
    // Mode 2 XORs the decrypted block with the previous ciphertext block (the IV at first), then
    // keeps this block's ciphertext for the next one.
    if (mode == 2) {
      for (int i = 0; i < 8; i++) {
        block[i] ^= iv[i];
      }
      System.arraycopy(previousBlock, 0, iv, 0, previousBlock.length);
    }
  }

  @Override
  public int available() throws IOException {
    fillBuffer();
    return limit - pos;
  }

  @Override
  public boolean markSupported() {
    return false;
  }

  @Override
  public int read() throws IOException {
    fillBuffer();
    if (pos >= limit)
      return -1;
    return block[pos++] & 0xFF;
  }

  @Override
  public long skip(long count) throws IOException {
    // Skips by reading, so skipped bytes still go through decryption and advance the block
    // counter.
    long i = 0;
    for (; i < count; i++)
      if (read() == -1)
        break;
    return i;
  }

  public CipherInputStream(
      InputStream in, int[] key, byte[] ivBytes, int rounds, boolean useInverse,
      int mode, int interval, int maxCount) {
    super(new BufferedInputStream(in, 4096));
    // Clamps rounds into 3..16; a request for 20 yields 16.
    this.rounds = Math.min(Math.max(rounds, 3), 16);
    block = new byte[8];
    iv = new byte[8];
    previousBlock = new byte[8];
    words = new int[2];
    pos = limit = 8;
    this.mode = mode;
    if (mode == 2)
      System.arraycopy(ivBytes, 0, iv, 0, 8);
    schedule =
        new KeySchedule(key, this.rounds, true, useInverse);
    this.interval = interval;
    maxCounter = maxCount;
  }

  @Override
  public int read(byte[] buf, int offset, int length) throws IOException {
    // With 4 bytes left and length 10, the loop stops at i = offset + 4 and returns 4; it returns
    // -1 only if nothing was copied.
    int end = offset + length;
    for (int i = offset; i < end; i++) {
      fillBuffer();
      if (pos >= limit)
        return i == offset ? -1 : (length - (end - i));
      buf[i] = block[pos++];
    }
    return length;
  }

}
