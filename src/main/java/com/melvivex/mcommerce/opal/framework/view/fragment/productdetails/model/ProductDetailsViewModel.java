package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.model;

import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.List;

/**
 * What the product page's fulfillment section shows: the fulfillment rows, an error if the
 * lookup failed, and the main and secondary messages under the rows.
 */
public class ProductDetailsViewModel {

    private List<FulfillmentOption> fulfillmentOptions;
    private Error error;
    private String message;
    private String secondaryMessage;

    public List<FulfillmentOption> getFulfillmentOptions() {
        return fulfillmentOptions;
    }

    public void setFulfillmentOptions(List<FulfillmentOption> fulfillmentOptions) {
        this.fulfillmentOptions = fulfillmentOptions;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSecondaryMessage() {
        return secondaryMessage;
    }

    public void setSecondaryMessage(String secondaryMessage) {
        this.secondaryMessage = secondaryMessage;
    }
}
