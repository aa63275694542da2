package com.braintreepayments.api.core;

public final class q {

    /** Returns the shared DeviceInspector of the SDK component. */
    public final DeviceInspector a() {
        return SdkComponent.c.getInstance().d();
    }
}
