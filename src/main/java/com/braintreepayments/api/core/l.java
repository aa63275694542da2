package com.braintreepayments.api.core;

public final class l {

    /** Returns the shared ConfigurationCache of the SDK component. */
    public final ConfigurationCache a() {
        return SdkComponent.c.getInstance().c();
    }
}
