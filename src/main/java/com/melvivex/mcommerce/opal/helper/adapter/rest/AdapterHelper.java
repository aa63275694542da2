/*
 * Holds the inputs of one REST call (procedure, payload, listener and an optional request header)
 * and leaves the actual sending to a subclass through performTask. A caller fills the fields
 * through a constructor or the setters, then calls perform, which checks the required fields
 * before delegating. Response headers come back through setmHeaderResponses, usually from the
 * subclass, and are read with getmHeaderResponses.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;

import org.apache.http.Header;

/*
 * Adapter helper class holds all the necessary
 * REST attributes.
 * This class reduces the pain of passing most of
 * the REST attribute to objects which consuming it.
 *
 */
public abstract class AdapterHelper {

    protected AdapterProcedure mProcedure;
    protected Object mPayload;
    protected IAdapterListener mListener;
    /**
     * Stays null until setmHeaderResponses is called, so reading it before the call reports
     * headers returns null.
     */
    private Header[] mHeaderResponses;
    HeaderObject mHeader;


    public Header[] getmHeaderResponses() {
        return mHeaderResponses;
    }

    /*
         This method will triggers the REST calls.
     */
    public void perform() {
        // Only procedure and listener are required; payload and header are passed on as they are
        // and may be null. A failed check throws before performTask runs, so no request is
        // started.
        if (mProcedure == null) {
            throw new IllegalArgumentException("AdapterProcedure can't be null");
        }
        if (mListener == null) {
            throw new IllegalArgumentException("IAdapterListener can't be null");
        }
        performTask();
    }

    public AdapterHelper(AdapterProcedure procedure,
                         IAdapterListener anAdapterListener, Object payload,
                         HeaderObject header) {
        mProcedure = procedure;
        mListener = anAdapterListener;
        mPayload = payload;
        mHeader = header;
    }

    public AdapterHelper(AdapterProcedure procedure,
                         IAdapterListener anAdapterListener, Object payload) {
        // The request header defaults to null here.
        this(procedure, anAdapterListener, payload, null);
    }


    /**
     * Leaves every field null, so setProcedure and setmListener must be called before perform or
     * it throws.
     */
    public AdapterHelper() {
    }

    public void setHeader(HeaderObject header) {
        mHeader = header;
    }

    public void setPayload(Object payload) {
        this.mPayload = payload;
    }

    public void setProcedure(AdapterProcedure procedure) {
        this.mProcedure = procedure;
    }

    public void setmHeaderResponses(Header[] headerResponses) {
        this.mHeaderResponses = headerResponses;
    }

    public void setmListener(IAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Called only from perform, after both null checks pass.
     */
    protected abstract void performTask();
}
