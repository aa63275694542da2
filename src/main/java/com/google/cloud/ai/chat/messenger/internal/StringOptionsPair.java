package com.google.cloud.ai.chat.messenger.internal;

import okio.Options;

/**
 * Pair of a String array and an Okio Options.
 */
public final class StringOptionsPair {
    public final String[] strings;
    public final Options options;

    /**
     * Keeps both references as given, with no checks.
     */
    public StringOptionsPair(String[] strings, Options options) {
        this.strings = strings;
        this.options = options;
    }
}
