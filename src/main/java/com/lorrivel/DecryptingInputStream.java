/*
 * Reads the underlying stream in fixed blocks of 4 to 8 bytes and XORs each block with keystream
 * bytes from two long[4] states that StateSeeder seeds and mixes. refill() loads one block at a
 * time and always reads one byte ahead, so it can tell whether the current block is the last one.
 * In the last block, the final byte gives the number of padding bytes to drop. Every read, skip
 * and available call goes through refill, so the keystream advances in stream order.
 */
package com.lorrivel;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends FilterInputStream {
    private final int blockSize;

    private byte[] buffer;
    private int bufferPos;
    private int bufferLen;
    /**
     * Integer.MAX_VALUE means no look-ahead byte has been read yet; -1 means the stream ended
     * after the current block.
     */
    private int pendingByte = Integer.MAX_VALUE;

    private long[] stateA;
    private long[] stateB;

    private int blockCounter = 1;

    private final int interval;

    private final int maxCounter;

    /**
     * Cycles through 0 to 3 and picks which stateA word supplies the keystream for the next XORed
     * block.
     */
    private short keyIndex;


    public DecryptingInputStream(
            InputStream inputStream,
            int keyRawA,
            int keyRawB,
            short keyConfig,
            int secretKey,
            int obfKey) {
        this(inputStream, keyRawA, keyRawB, keyConfig, secretKey, obfKey, 100, 100);
    }

    public DecryptingInputStream(
            InputStream inputStream,
            int keyRawA,
            int keyRawB,
            short keyConfig,
            int secretKey,
            int obfKey,
            int interval,
            int maxCounter) {
        super(new BufferedInputStream(inputStream, 4096));
        // keyConfig is clamped to 4..8; for example, 2 gives 4 and 12 gives 8.
        blockSize = Math.min(Math.max((int) keyConfig, 4), 8);
        buffer = new byte[blockSize];
        stateA = new long[4];
        stateB = new long[4];
        // Starting at blockSize makes the first refill read a block at once.
        bufferPos = blockSize;
        bufferLen = blockSize;
        stateA = StateSeeder.seedState(keyRawA ^ obfKey, blockSize ^ obfKey);
        stateB = StateSeeder.seedState(keyRawB ^ obfKey, secretKey ^ obfKey);
        this.interval = interval;
        this.maxCounter = maxCounter;
    }

    private void xorBlockAndRotate() {
        StateSeeder.mixState(stateA, stateB, keyIndex);

        for (int i = 0; i < blockSize; i++) {
            // Byte i of the block takes byte i of the state word, counted from the low end.
            long chunk = (stateA[keyIndex] >> (i * 8)) & 0xFF;
            buffer[i] ^= (byte) chunk;
        }

        keyIndex = (short) ((keyIndex + 1) % 4);
    }


    private int refill() throws IOException {
        if (pendingByte == Integer.MAX_VALUE) {
            pendingByte = in.read();
        }
        if (bufferPos == blockSize) {
            buffer[0] = (byte) pendingByte;
            // An input with no bytes at all makes the first read throw instead of returning -1.
            if (pendingByte < 0) throw new IllegalStateException("unexpected block size");
            int index = 1;
            do {
                // Reads are repeated because one read may return fewer bytes than asked; the input
                // length must be a whole number of blocks.
                final int read = in.read(buffer, index, blockSize - index);
                if (read <= 0) break;
                index += read;
            } while (index < blockSize);
            if (index < blockSize) throw new IllegalStateException("unexpected block size");
            // If interval is 2 and maxCounter is 5, blocks 1 and 2 are XORed, blocks 3 to 5 are
            // not, and then the counter starts again at 1.
            if (interval == maxCounter) {
                xorBlockAndRotate();
            } else {
                if (blockCounter <= interval) {
                    xorBlockAndRotate();
                }
                if (blockCounter < maxCounter) {
                    blockCounter++;
                } else {
                    blockCounter = 1;
                }
            }
            pendingByte = in.read();
            bufferPos = 0;
            // For example, with blockSize 8 and a decoded last byte of 3, only the first 5 bytes
            // of the final block are returned.
            bufferLen = pendingByte >= 0 ? blockSize : blockSize - (buffer[blockSize - 1] & 0xFF);
        }
        return bufferLen;
    }


    public int read(byte[] buf, int off, int len) throws IOException {
        int endOffset = off + len;
        for (int i = off; i < endOffset; i++) {
            refill();
            if (bufferPos >= bufferLen) {
                // Returns the count already copied, so for off 0 and len 10, stopping at i=6 gives
                // 10-(10-6)=6. A len of 0 returns 0.
                return i == off ? -1 : len - (endOffset - i);
            }
            buf[i] = buffer[bufferPos++];
        }
        return len;
    }

    public int read() throws IOException {
        refill();
        if (bufferPos >= bufferLen) return -1;
        return buffer[bufferPos++] & 0xFF;
    }


    /**
     * Skips byte by byte through read(), so skipped blocks still advance the keystream.
     */
    public long skip(long count) throws IOException {
        long read = 0;
        while (read < count) {
            if (read() == -1) break;
            read++;
        }
        return read;
    }


    /**
     * Counts only the bytes left in the current block, and it may block while the next block is
     * being read.
     */
    public int available() throws IOException {
        refill();
        return bufferLen - bufferPos;
    }


    public boolean markSupported() {
        return false;
    }

}
