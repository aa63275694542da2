package com.raltetia.network;

import java.util.List;
import okhttp3.Interceptor;

/**
 * Debug hooks of the network layer: extra interceptors added to the SDK's HTTP client.
 */
public interface DebugUtils {
    List<Interceptor> getNetworkInterceptors();
}
