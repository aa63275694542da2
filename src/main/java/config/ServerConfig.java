package config;

/**
 * Where a Retrofit client points: the base URL, the host that is pinned and its public key pin.
 * The network modules build it from MspUrls (or a host name alone, with no pin).
 */
public class ServerConfig {

    public final String baseUrl;
    public final String serverHost;
    public final String publicKey;
    /** The same base URL, under the name some modules read. */
    public final String url;
    /** The same three values, under the names the Kotlin network modules read. */
    public final String BASE_URL;
    public final String SERVER_HOST;
    public final String PUBLIC_KEY;

    public ServerConfig(String baseUrl, String serverHost, String publicKey) {
        this.baseUrl = baseUrl;
        this.serverHost = serverHost;
        this.publicKey = publicKey;
        this.url = baseUrl;
        this.BASE_URL = baseUrl;
        this.SERVER_HOST = serverHost;
        this.PUBLIC_KEY = publicKey;
    }
}
