package com.braintreepayments.api.core;

public interface o {

    /** Receives a result. */
    void a(p result);
}
