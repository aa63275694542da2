/*
 * Turns text into a deflate-compressed, Base64-encoded string, and holds a log tag and message
 * that StringCipher.xorWithSBox produces when the class loads. Class initialization runs
 * initStrings first and only then copies the tag into savedLogTag. compress writes the string's
 * bytes through a DeflaterOutputStream into memory and encodes the result. On an IOException it
 * logs with the stored tag and message and falls back to returning the input.
 */
package com.landalio.utils;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.landalio.android.LogBridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import keys.KeyOffsets;

public class BehavioUtils {
    public static int defaultCode = 7799;
    static String logTag;
    static String logMessage;
    /**
     * Keeps the tag from the first initStrings run, so it is unchanged if initStrings later
     * reassigns logTag.
     */
    private static String savedLogTag;

    static {
        // Must run before the copy below, or savedLogTag would be null.
        initStrings(false);
        savedLogTag = logTag;
    }

    private BehavioUtils(){}

    /** Deflates the value and returns it Base64-encoded, or the value itself if that fails. */
    @NonNull
    public static String compress(@NonNull final String value){
        logMessage.intern();

        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream(value.length());
            DeflaterOutputStream gos = new DeflaterOutputStream(os);
            // getBytes uses the platform default charset.
            gos.write(value.getBytes());
            // Closing finishes the deflate stream and flushes its final block into os, so os must
            // not be read before this.
            gos.close();
            // NO_WRAP keeps the encoded text on one line with no newline characters.
            String compressed = Base64.encodeToString(os.toByteArray(),
                    Base64.NO_WRAP);
            os.close();

            return compressed;
        } catch (IOException e) {
            LogBridge.e(logTag.intern(), logMessage.intern(), e);
        }

        // Callers get either the Base64 text or the original string, with nothing in the return
        // type to tell which.
        return value;
    }

    static void initStrings(boolean flag){
        logTag = StringCipher.xorWithSBox("", 198);
        // Only the low 16 bits of KeyOffsets.stringOffset feed the table offset.
        logMessage = StringCipher.xorWithSBox("", (KeyOffsets.stringOffset & 0xffff) ^ 32929);
    }

    public static String merge(@NonNull List<String> list, @NonNull String separator){
        return "".intern();
    }

    public static String merge(@NonNull List<String> list, @NonNull String separator, boolean isUUIDOnHttpCookie){
        return "".intern();
    }
}
