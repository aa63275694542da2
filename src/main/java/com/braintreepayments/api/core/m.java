package com.braintreepayments.api.core;

public interface m {

    /** Receives a configuration and an error. */
    void a(Configuration configuration, Exception error);
}
