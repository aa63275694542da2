package com.ralrelix.sdk.text;

/**
 * Makes the StringBuilders the SDK's toString methods append to.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {}

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
