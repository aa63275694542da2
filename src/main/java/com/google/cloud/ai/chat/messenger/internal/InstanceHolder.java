/*
 * Provides a single shared instance of a class with no state.
 */
package com.google.cloud.ai.chat.messenger.internal;

public final class InstanceHolder {

    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
