package app.prefs;

import com.lexisnexisrisk.threatmetrix.TrustDefenderCore;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds request parameters, URLs, query strings and payload strings.
 *
 * <p>Handles:
 * <ul>
 *   <li>URL construction from base + path</li>
 *   <li>Query string assembly with optional session value</li>
 *   <li>Payload building limited to fewer than 64 characters</li>
 *   <li>Default parameter mapping (device ID, SDK version)</li>
 *   <li>Input validation via regex pattern</li>
 *   <li>Request parameter assembly (primary, host, timestamp, clientId, org, source, extra)</li>
 * </ul>
 */
class RequestBuilder {

    /** Not read in this class. */
    public static int phase = 2960;
    /** Not read in this class. */
    public static int counter = 4298;

    static String sessionParamName;
    static String accountPrefix;
    static String emptyInputMessage;
    static String protocolVersion;
    static String sdkVersion;
    static String counterKey;
    static String clientIdKey;
    static String timestampKey;
    static String invalidInputMessage;
    static String orgId;
    static String coreSessionKey;
    static String extraKey;
    static String modeValue;
    static String fallbackPath;
    static String primaryKey;
    static String versionKey;
    static String logPrefix;
    static String malformedLogPrefix;
    static String orgKey;
    static String separator;
    static String sessionIdKey;
    static String baseUrl;
    static String sessionPrefixKey;
    static String lengthErrorMessage;
    static String pathSuffix;
    static String sdkVersionKey;
    static String modeKey;
    static String sourceKey;
    static String hostKey;
    static String deviceIdKey;
    static String urlPatternText;

    private static String urlBase;
    /** Log tag for this class, resolved via {@link AppLog#tagFor}. */
    private static String logTag;
    private static final Pattern urlPattern;
    static final Map<String, String> baseParams;
    static String deviceId;
    private static final Map<String, String> defaultParams;

    private String source;
    String token;
    String path;

    static {
        loadConfig(false);
        RequestBuilder.urlBase = RequestBuilder.baseUrl;

        // Log tag
        RequestBuilder.logTag = AppLog.tagFor(RequestBuilder.class);

        // Compile validation pattern
        urlPattern = Pattern.compile(RequestBuilder.urlPatternText.intern());

        // Base parameter map (sdkVersion only)
        final Map<String, String> baseMap = new HashMap<String, String>();
        baseMap.put(RequestBuilder.sdkVersionKey.intern(), RequestBuilder.sdkVersion.intern());
        baseParams = Collections.unmodifiableMap(baseMap);

        // Default parameter map (base parameters + deviceId)
        final Map<String, String> baseCopy = new HashMap<String, String>(baseMap);
        RequestBuilder.deviceId = AdIdProvider.generateDeviceId();
        baseCopy.put(RequestBuilder.deviceIdKey.intern(), RequestBuilder.deviceId);
        defaultParams = Collections.unmodifiableMap(baseCopy);
    }

    RequestBuilder(String path, String token, String source) {
        this.source = source;
        this.token = token;
        this.path = path;
    }

    // ========================================================
    // Section 2: Core Functions
    // ========================================================

    /**
     * Validates a value against the configured pattern.
     *
     * @param input the value to validate (nullable)
     * @return {@code true} if the value is non-null, non-empty, and the pattern is found in it
     */
    static boolean isValidInput(String input) {
        if (input != null && !input.isEmpty() && RequestBuilder.urlPattern.matcher(input).find()) {
            return true;
        }
        AppLog.logError(RequestBuilder.logTag, RequestBuilder.invalidInputMessage.intern());
        return false;
    }

    /**
     * Decodes the string constants of this class.
     *
     * @param flag not read
     */
    static void loadConfig(boolean flag) {
        RequestBuilder.separator = YBvUkc.TRcVXj("", (int) (0x0000FFFFL & ConstantPool.separatorKeyBits) ^ 0x3c97);
        RequestBuilder.pathSuffix = YBvUkc.NXZzvb("", 76);
        RequestBuilder.orgId = YBvUkc.uwTqVV("", 572);
        RequestBuilder.sessionParamName = YBvUkc.xXYjpf("", 380);
        RequestBuilder.deviceIdKey = YBvUkc.TRcVXj("", (int) (0x0000FFFFL & ConstantPool.deviceIdKeyBits) ^ 29120);
        RequestBuilder.sdkVersionKey = YBvUkc.NXZzvb("", 94);
        RequestBuilder.lengthErrorMessage = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & (ConstantPool.lengthErrorKeyBits >>> 16)) ^ 39558);
        RequestBuilder.versionKey = YBvUkc.xXYjpf("", (int) (0x0000FFFFL & (ConstantPool.versionKeyBits >>> 16)) ^ 56609);
        RequestBuilder.counterKey = YBvUkc.TRcVXj("", (int) (0x0000FFFFL & ConstantPool.counterKeyBits) ^ 31097);
        RequestBuilder.modeKey = YBvUkc.NXZzvb("", 113);
        RequestBuilder.sessionPrefixKey = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & ConstantPool.sessionPrefixKeyBits) ^ 44607);
        RequestBuilder.logPrefix = YBvUkc.xXYjpf("", (int) (0x0000FFFFL & (ConstantPool.logPrefixKeyBits >>> 16)) ^ 36958);
        RequestBuilder.emptyInputMessage = YBvUkc.TRcVXj("", (int) (0x0000FFFFL & (ConstantPool.emptyInputKeyBits >>> 16)) ^ 9502);
        RequestBuilder.malformedLogPrefix = YBvUkc.NXZzvb("", 130);
        RequestBuilder.invalidInputMessage = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & ConstantPool.validationKeyBits) ^ 8924);
        RequestBuilder.coreSessionKey = YBvUkc.xXYjpf("", (int) (0x0000FFFFL & (ConstantPool.coreSessionKeyBits >>> 16)) ^ 56668);
        RequestBuilder.sessionIdKey = YBvUkc.TRcVXj("", 0);
        RequestBuilder.urlPatternText = YBvUkc.NXZzvb("", (int) (0x0000FFFFL & (ConstantPool.validationKeyBits >>> 16)) ^ 52031);
        RequestBuilder.sourceKey = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & ConstantPool.sourceKeyBits) ^ 26851);
        RequestBuilder.modeValue = YBvUkc.xXYjpf("", (int) (0x0000FFFFL & ConstantPool.baseUrlKeyBits) ^ 64956);
        RequestBuilder.protocolVersion = YBvUkc.TRcVXj("", 17);
        RequestBuilder.fallbackPath = YBvUkc.NXZzvb("", (int) (0x0000FFFFL & ConstantPool.fallbackPathKeyBits) ^ 38452);
        RequestBuilder.baseUrl = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & ConstantPool.baseUrlKeyBits) ^ 65218);
        RequestBuilder.sdkVersion = YBvUkc.xXYjpf("", 460);
        RequestBuilder.primaryKey = YBvUkc.TRcVXj("", (int) (0x0000FFFFL & (ConstantPool.fallbackPathKeyBits >>> 16)) ^ 22016);
        RequestBuilder.timestampKey = YBvUkc.NXZzvb("", 193);
        RequestBuilder.clientIdKey = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & (ConstantPool.clientIdKeyBits >>> 16)) ^ 55125);
        RequestBuilder.orgKey = YBvUkc.xXYjpf("", 514);
        RequestBuilder.hostKey = YBvUkc.TRcVXj("", 31);
        RequestBuilder.extraKey = YBvUkc.NXZzvb("", 196);
        RequestBuilder.accountPrefix = YBvUkc.uwTqVV("", (int) (0x0000FFFFL & (ConstantPool.accountPrefixKeyBits >>> 16)) ^ 40884);
    }

    // ========================================================
    // Section 3: Remaining static methods
    // ========================================================

    /**
     * Builds a parameter map for HTTP requests using cached default parameters.
     *
     * @param config     device configuration for session fingerprinting (nullable)
     * @param sessionId  optional session identifier
     * @param counter    counter value (omitted if &le; 0)
     * @return mutable parameter map
     */
    static Map<String, String> buildParams(TrustDefenderCore config, String sessionId, int counter) {
        final Map<String, String> params = new HashMap<String, String>(defaultParams);

        // Validate sessionId
        if (!StringUtils.hasText(sessionId)) {
            sessionId = null;
        }

        if (config != null) {
            params.put(coreSessionKey.intern(), config.nSpAka);

            // Use TrustDefenderCore's sessionId if no external sessionId provided
            if (sessionId == null && StringUtils.hasText(config.RxPQTF)) {
                sessionId = config.RxPQTF;
            }

            params.put(sessionPrefixKey.intern(), accountPrefix.intern() + config.Rkcxnp);
        }

        // Include sessionId if non-null
        if (sessionId != null) {
            params.put(sessionIdKey.intern(), sessionId);
        }

        // Include counter-related params if counter > 0
        if (counter > 0) {
            params.put(modeKey.intern(), modeValue.intern());
            params.put(versionKey.intern(), protocolVersion.intern());
            params.put(counterKey.intern(), Integer.toString(counter));
        }

        return params;
    }

    /**
     * Checks whether a URL can be constructed from baseUrl + path.
     * A null path is replaced by the fallback path.
     *
     * @param path URL path segment (nullable)
     * @return {@code true} if the URL is malformed
     */
    static boolean isInvalidUrl(String path) {
        final String resolvedPath = path == null ? fallbackPath.intern() : path;
        try {
            new URL(baseUrl.intern() + resolvedPath);
            return false;
        } catch (MalformedURLException e) {
            AppLog.logError(logTag, malformedLogPrefix.intern() + resolvedPath, e);
            ErrorCollector2.getInstance().collect(e);
            return true;
        }
    }

    // ========================================================
    // Section 4: Package-private instance methods
    // ========================================================

    /**
     * Builds the full URL for this request by appending the path and path suffix to the base URL.
     *
     * @return the complete URL string (baseUrl + path + pathSuffix)
     */
    String buildUrl() {
        return baseUrl.intern() + this.path + pathSuffix.intern();
    }

    /**
     * Builds the parameter body for submission.
     *
     * <p>Adds: primary, host, timestamp, clientId, orgId, source (if non-empty),
     * and extra data (if it has text).
     *
     * @param primary primary identifier
     * @param host    host identifier
     * @param extra   extra payload data (added only if it has text)
     * @return the populated {@link CompressedParams}
     */
    CompressedParams buildRequestParams(String primary, String host, String extra) {
        final CompressedParams params = new CompressedParams();
        params.add(primaryKey.intern(), primary);
        params.add(hostKey.intern(), host);
        params.add(timestampKey.intern(), AdIdProvider.currentTimestamp());
        params.add(clientIdKey.intern(), ReflectionProbe.BuildInfo.VersionProbe.release);
        params.add(orgKey.intern(), orgId.intern());
        final String nullableSource = this.source;
        if (nullableSource != null && !nullableSource.isEmpty()) {
            params.add(sourceKey.intern(), this.source);
        }
        if (StringUtils.hasText(extra)) {
            params.add(extraKey.intern(), extra);
        }
        return params;
    }

    /**
     * Builds a URL from the base URL and query components.
     *
     * <p>Format: {@code baseUrl + queryString + separator + query}, followed by
     * {@code sessionParamName + session} if the session has text.
     *
     * @param queryString query fragment to append
     * @param session     session identifier (appended if it has text)
     * @param query       value appended after the separator
     * @return the assembled URL
     */
    String buildQueryString(String queryString, String session, String query) {
        final StringBuilder sb = new StringBuilder();
        sb.append(baseUrl.intern());
        sb.append(queryString);
        sb.append(separator.intern());
        sb.append(query);
        if (StringUtils.hasText(session)) {
            sb.append(sessionParamName.intern());
            sb.append(session);
        }
        return sb.toString();
    }

    /**
     * Builds the payload string.
     *
     * <p>Format: {@code prefix + encoded(data) + suffix + endPadding}, built only
     * if the computed length is below 64.
     *
     * @param prefix     header prefix
     * @param data       raw data to encode
     * @param suffix     data suffix
     * @param endPadding terminal padding string
     * @return the built payload, or null if inputs are empty or the length limit is reached
     */
    String buildPayload(String prefix, String data, String suffix, String endPadding) {
        final StringBuilder sb = new StringBuilder(prefix);

        // Check if suffix or endPadding is null/empty
        if (StringUtils.isNullOrEmpty(suffix) || StringUtils.isNullOrEmpty(endPadding)) {
            AppLog.NoOpLog.logVerbose(logTag, emptyInputMessage.intern());
            return null;
        }

        final String encoded = StringUtils.digestToBase32(data.getBytes());

        final int segmentLen = endPadding.indexOf("".intern());

        // Compute current length
        int currentLen = prefix.length() + (encoded != null ? encoded.length() : 0) + suffix.length();

        // If the search finds nothing, count the full endPadding
        final int paddingLen = segmentLen >= 0 ? segmentLen : endPadding.length();

        if (currentLen + paddingLen < 64) {
            sb.append(encoded);
            sb.append(suffix);
            sb.append(endPadding);
            AppLog.NoOpLog.logVerbose(logTag, logPrefix.intern() + sb.toString());
            return sb.toString();
        }

        // Payload too long
        AppLog.NoOpLog.logVerbose(logTag, lengthErrorMessage.intern());
        return null;
    }
}
