/*
 * Reads StandardField values from the Context and remembers those whose field reports itself
 * cacheable. get turns a SecurityException from a read into a logged null result.
 */
package com.zenrirel.serverdirect.impl;

import android.content.Context;

import com.zenrirel.serverdirect.api.StandardField;
import com.zenrirel.util.SignalLogger;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class SystemInformation {
    private final Context context;
    /**
     * Holds only cacheable fields. Because lookups use containsKey, a cached null is returned
     * without reading the field again.
     */
    private final Map<StandardField, String> fieldCache;

    public SystemInformation(final Context context) {
        this.context = context;
        fieldCache = new HashMap<>();
    }

    @Nullable
    public String get(StandardField field) {
        String info;
        try {
            info = getInfo(field);
        } catch (SecurityException se) {
            SignalLogger.e("Signal", "Unable to access field " + field.name(), se);
            info = null;
        }
        return info;
    }

    @Nullable
    private String getInfo(final StandardField field) {
        final String value;
        if (fieldCache.containsKey(field)) {
            value = fieldCache.get(field);
        } else {
            // If this read throws SecurityException, nothing is cached, so the next call tries the
            // read again.
            value = field.getValue(context);
            if (field.isCacheable()) {
                fieldCache.put(field, value);
            }
        }
        return value;
    }
}
