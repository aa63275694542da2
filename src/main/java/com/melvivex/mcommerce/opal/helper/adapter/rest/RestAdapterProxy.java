/*
 * Static factory that builds an MSPAdapterHelper for a procedure, taking the ServiceHolder from
 * the application instance's entry point. The configuration procedure and every other procedure
 * are handled in separate branches, but both build the same kind of helper from the same inputs.
 * The shorter overloads fill in the header and the isConfigReady flag. The returned helper has not
 * run yet, so the caller must call perform on it.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class RestAdapterProxy {

    public static AdapterHelper getAdapterHelper(AdapterProcedure procedure,
                                                 Object payload, IAdapterListener listener,
                                                 HeaderObject header, boolean isConfigReady) {
        AdapterHelper helper = null;

        // The parameter still holds the listener strongly while get() is read below, so the helper
        // receives the same listener object.
        Reference<IAdapterListener> adapterListener = new WeakReference<>(
                listener);
        // Handle Configuration calls here.
        if (procedure.getProcedureName().equalsIgnoreCase(
                AdapterProcedure.CONFIGURATION_DATA.getProcedureName())) {
            // The name match ignores case; procedure and its name must be non-null here, because
            // this runs before perform's own null checks.
            ServiceHolder restService = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
            helper = new MSPAdapterHelper(procedure, adapterListener.get(), payload, header, restService);
        } else {
            ServiceHolder restService =
                    MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
            helper = new MSPAdapterHelper(procedure, adapterListener.get(), payload, header, restService);
        }
        return helper;
    }

    public static AdapterHelper getAdapterHelper(AdapterProcedure procedure,
                                                 Object payload, IAdapterListener listener) {
        // No request header, and isConfigReady is passed as false.
        return getAdapterHelper(procedure, payload, listener, null, false);
    }

    public static AdapterHelper getAdapterHelper(AdapterProcedure procedure,
                                                 Object payload, IAdapterListener listener, HeaderObject header) {
        // Keeps the caller's header and passes isConfigReady as true.
        return getAdapterHelper(procedure, payload, listener, header, true);
    }
}
