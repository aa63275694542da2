package walletapi;

import com.melvivex.wallet.model.response.internal.NetworkResponse;

import java.util.Map;

/**
 * HTTP transport the wallet tasks send their requests through. Each call returns a
 * NetworkResponse and reports failures on it instead of throwing.
 */
public interface NetworkInterface {

    NetworkResponse post(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout);

    NetworkResponse get(String url, Map<String, String> headers, int connectionTimeout, int readTimeout);

    NetworkResponse put(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout);

    NetworkResponse delete(String url, Map<String, String> headers, String input, int connectionTimeout, int readTimeout);
}
