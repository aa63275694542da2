/*
 * Sends the call by handing the stored procedure, payload, header and listener, together with the
 * ServiceHolder given at construction, to MSPRestExecutor. Results go to the stored listener
 * through the executor. Response headers come back through a ResponseHeaderListener that writes
 * them into the base class field, where getmHeaderResponses can read them.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;

import org.apache.http.Header;

/*
 * This is adapter helper specific to MSP service calls.
 */
public class MSPAdapterHelper extends AdapterHelper {

    private final ServiceHolder restService;

    /**
     * Procedure and listener stay null with this constructor, so the setters must fill them before
     * perform.
     */
    public MSPAdapterHelper(ServiceHolder restService) {
        this.restService = restService;
    }

    public MSPAdapterHelper(AdapterProcedure procedure,
                            IAdapterListener anAdapterListener, Object payload,
                            HeaderObject header, ServiceHolder restService) {
        super(procedure, anAdapterListener, payload, header);
        this.restService = restService;
    }

    public MSPAdapterHelper(AdapterProcedure procedure,
                            IAdapterListener anAdapterListener, Object payload, ServiceHolder restService) {
        super(procedure, anAdapterListener, payload);
        this.restService = restService;
    }

    @Override
    protected void performTask() {
        // A new callback is made on each call and writes into this same helper, so performing
        // twice replaces the earlier header array with the later one.
        ResponseHeaderListener responseListener = new ResponseHeaderListener() {
            @Override
            public void onSuccess(Header[] headerResponses) {
                setmHeaderResponses(headerResponses);
            }
        };
        MSPRestExecutor.execute(restService, mProcedure, mPayload, mHeader,
                mListener, responseListener);
    }

    /**
     * Receives the raw response headers separately from the body result given to the
     * IAdapterListener.
     */
    public interface ResponseHeaderListener {
        public void onSuccess(Header[] headerResponses);
    }
}
