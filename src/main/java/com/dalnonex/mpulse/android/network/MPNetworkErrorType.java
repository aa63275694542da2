package com.dalnonex.mpulse.android.network;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Network failures that have no HTTP status, with the (negative) codes that network request
 * beacons carry for them in place of a status.
 */
public enum MPNetworkErrorType {
    UNKNOWN_EXCEPTION((short) -1),
    CONNECTION_HOST_UNREACHABLE_EXCEPTION((short) -2),
    CONNECTION_NETWORK_UNREACHABLE_EXCEPTION((short) -3),
    CONNECTION_NET_UNREACHABLE_EXCEPTION((short) -4),
    CONNECTION_REFUSED_EXCEPTION((short) -5),
    CONNECTION_TIMED_OUT_EXCEPTION((short) -6);

    private final short _errorCode;

    MPNetworkErrorType(short errorCode) {
        _errorCode = errorCode;
    }

    public short getErrorCode() {
        return _errorCode;
    }

    /** The type named by an exception message (errno names or resolver text); UNKNOWN_EXCEPTION otherwise. */
    public static MPNetworkErrorType getNetworkExceptionForCause(String message) {
        if (message == null) {
            return UNKNOWN_EXCEPTION;
        }
        if (message.contains("ECONNREFUSED") || message.contains("Connection refused")) {
            return CONNECTION_REFUSED_EXCEPTION;
        }
        if (message.contains("ETIMEDOUT") || message.contains("timed out")) {
            return CONNECTION_TIMED_OUT_EXCEPTION;
        }
        if (message.contains("EHOSTUNREACH") || message.contains("No route to host")) {
            return CONNECTION_HOST_UNREACHABLE_EXCEPTION;
        }
        if (message.contains("ENETUNREACH") || message.contains("Network is unreachable")
                || message.contains("Unable to resolve host")) {
            return CONNECTION_NETWORK_UNREACHABLE_EXCEPTION;
        }
        return UNKNOWN_EXCEPTION;
    }

    /** The type of the first throwable in the cause chain that tells one, by class or message. */
    public static MPNetworkErrorType findErrorTypeOnStack(Throwable throwable) {
        for (Throwable t = throwable; t != null; t = (t.getCause() == t) ? null : t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                return CONNECTION_TIMED_OUT_EXCEPTION;
            }
            if (t instanceof UnknownHostException) {
                return CONNECTION_NETWORK_UNREACHABLE_EXCEPTION;
            }
            if (t instanceof NoRouteToHostException) {
                return CONNECTION_HOST_UNREACHABLE_EXCEPTION;
            }
            if (t instanceof ConnectException) {
                return CONNECTION_REFUSED_EXCEPTION;
            }
            MPNetworkErrorType type = getNetworkExceptionForCause(t.getMessage());
            if (type != UNKNOWN_EXCEPTION) {
                return type;
            }
        }
        return UNKNOWN_EXCEPTION;
    }
}
