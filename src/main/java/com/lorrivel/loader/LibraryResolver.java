/*
 * Returns the path that this class's loader gives for a native library name. The result can be
 * null if the loader finds none, and any reflective failure is rethrown as an unchecked
 * RuntimeException.
 */
package com.lorrivel.loader;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class LibraryResolver {
    public static String resolveLibraryPath(String libName) {
        try {
            byte[] xd = libName.getBytes(StandardCharsets.UTF_8);
            for (byte abyte: xd) {
            }
            // Asks the class loader's protected findLibrary method for the library's path.
            Method method = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            method.setAccessible(true);

            // libName is the short name that would be passed to System.loadLibrary.
            return (String) method.invoke(LibraryResolver.class.getClassLoader(), libName);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
