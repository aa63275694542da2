/*
 * Builds a form-urlencoded body from a string map, in the map's iteration order, with keys and
 * values encoded as UTF-8.
 */
package com.zenrirel.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Encodes event fields as an application/x-www-form-urlencoded body (key=value pairs joined by '&').
 */
public final class Encoder {

    private Encoder() {}

    public static String encodeParameters(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The '&' goes before every pair but the first, so an empty map gives an empty
                // string.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                body.append('=');
                String value = entry.getValue();
                // A null value is written as empty: {a=null} gives "a=".
                body.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
