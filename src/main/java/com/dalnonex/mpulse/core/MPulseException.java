package com.dalnonex.mpulse.core;

/**
 * Unchecked failure of the performance-monitoring SDK (e.g. used before it was initialised).
 */
public class MPulseException extends RuntimeException {

    public MPulseException(String message) {
        super(message);
    }
}
