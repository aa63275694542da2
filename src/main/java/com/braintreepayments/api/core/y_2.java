package com.braintreepayments.api.core;

import org.json.JSONObject;

public interface y_2 {

    /** Receives a JSON object and an error. */
    void a(JSONObject jsonObject, Exception error);
}
