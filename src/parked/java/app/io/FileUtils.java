/*
 * Small UTF-8 file helpers that log failures through Logger2 and return a fallback value instead
 * of throwing. Write and both reads pass their stream to h.j in finally, even when it is still
 * null after a failed open.
 */
package app.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

import logging.Logger2;

import lib.android.paypal.com.magnessdk.h;

public abstract class FileUtils {
    /**
     * False when the file is absent or deletion fails; a null file throws inside the try and also
     * yields false.
     */
    public static boolean deleteFile(File file) {
        try {
            if (!file.exists()) {
                return false;
            }
            Logger2.log(FileUtils.class, 0, "deleting CachedConfigDataFromDisk");
            return file.delete();
        } catch (Exception e) {
            Logger2.logException(FileUtils.class, 3, e);
            return false;
        }
    }

    public static boolean writeFile(File file, String content) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            Logger2.logException(FileUtils.class, 3, e);
            return false;
        } finally {
            h.j(FileUtils.class, fileOutputStream);
        }
    }

    public static boolean anyExists(String[] paths, String name) {
        if (paths == null || name == null) {
            return false;
        }
        // With an empty name each path itself is checked; otherwise name is resolved under each,
        // e.g. paths {a, b} and name x test a/x then b/x, stopping at the first hit.
        boolean isEmpty = name.isEmpty();
        for (String path : paths) {
            if ((!isEmpty ? new File(path, name) : new File(path)).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String readFile(File file) {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            // The whole file is read at once into an array sized from its length.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            Logger2.logException(FileUtils.class, 3, e);
            // A failed read and an empty file both return an empty string.
            return "";
        } finally {
            h.j(FileUtils.class, randomAccessFile);
        }
    }

    public static String readLines(File file) {
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Line breaks are dropped, so lines ab and cd give abcd.
                sb.append(line);
            }
        } catch (IOException e) {
            // Marks the result as a failed read
            sb.append(-403);
            Logger2.logException(FileUtils.class, 3, e);
        } finally {
            h.j(FileUtils.class, bufferedReader);
        }
        // An empty file returns null; a failed read returns whatever was read followed by -403,
        // e.g. a missing file gives -403.
        if (sb.toString().isEmpty()) {
            return null;
        }
        return sb.toString();
    }

}
