package com.melvivex.mcommerce.opal.helper.adapter;

import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;

/**
 * The controllers' handle on one legacy REST call: holds the procedure, payload, listener and
 * header, and on performTask hands them to the REST helper that RestAdapterProxy builds.
 */
public class AdapterHelper {

    private final AdapterProcedure procedure;
    private final Object payload;
    private final IAdapterListener listener;
    private final HeaderObject header;
    private final boolean isConfigReady;

    public AdapterHelper(AdapterProcedure procedure, Object payload, IAdapterListener listener) {
        this(procedure, payload, listener, null, false);
    }

    public AdapterHelper(AdapterProcedure procedure, Object payload, IAdapterListener listener,
                         HeaderObject header) {
        this(procedure, payload, listener, header, true);
    }

    public AdapterHelper(AdapterProcedure procedure, Object payload, IAdapterListener listener,
                         HeaderObject header, boolean isConfigReady) {
        this.procedure = procedure;
        this.payload = payload;
        this.listener = listener;
        this.header = header;
        this.isConfigReady = isConfigReady;
    }

    /**
     * Starts the call; the listener hears the result. Procedure and listener must be non-null.
     */
    public void performTask() {
        RestAdapterProxy.getAdapterHelper(procedure, payload, listener, header, isConfigReady).perform();
    }
}
