/*
 * Turns a string into a lowercase hex digest. The string's UTF-8 bytes go through hash, which asks
 * MessageDigest for the named algorithm, and toHex then writes each digest byte as two characters.
 * If the algorithm is missing, hash logs it and each public helper returns null instead of
 * throwing.
 */
package com.zenrirel.serverdirect.api;

import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.annotation.Nullable;

/**
 * Hex-encoded message digests of UTF-8 text.
 */
public class Hashes {

    @Nullable
    static String sha256(String input) {
        return toHex(hash(input.getBytes(Charset.forName("UTF-8")), "SHA-256"));
    }

    @Nullable
    static String sha1(String input) {
        return toHex(hash(input.getBytes(Charset.forName("UTF-8")), "SHA-1"));
    }

    @Nullable
    static String md5(String input) {
        return toHex(hash(input.getBytes(Charset.forName("UTF-8")), "MD5"));
    }

    @Nullable
    private static String toHex(@Nullable byte[] digestBytes) {
        // A null digest only comes from hash when the algorithm was unavailable, and it passes
        // straight through.
        if (digestBytes == null) return null;

        Formatter f = new Formatter();
        for (byte b : digestBytes) {
            // %02x prints the byte as unsigned and pads it to two digits, so -1 becomes "ff" and
            // 10 becomes "0a". A 32-byte SHA-256 digest therefore gives 64 characters.
            f.format("%02x", b);
        }
        return f.toString();
    }

    @Nullable
    private static byte[] hash(@Nullable byte[] result, String algorithm) {
        byte[] digest = null;
        try {
            if (result != null) {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                digest = md.digest(result);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("Signal", algorithm + " algorithm not available");
        }
        return digest;
    }
}
