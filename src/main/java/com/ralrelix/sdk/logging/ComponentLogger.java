package com.ralrelix.sdk.logging;

/**
 * Logger of an SDK component; its calls go through the class logger it wraps.
 */
public class ComponentLogger {

    public final ClassLogger delegate;

    public ComponentLogger(String className) {
        this.delegate = new ClassLogger(className);
    }
}
