package com.melvivex.mcommerce.opal.bralerio.listener;

/**
 * Interface to update views from BraleRio manager with success or failure data depending on response
 */
public interface DataListener{

    /**
     * data is untyped. Each implementer decides what the success or failure payload holds.
     */
    public void notifyViewOnSuccess(Object data);

    public void notifyViewOnFailure(Object data);
}
