package com.melvivex.mcommerce.opal.helper.rest.listener;

import com.melvivex.mcommerce.opal.helper.rest.model.RestResponseModel;

/**
 * Listener method to get call backs.
 * Caller of the RESTful operations
 * should implement these methods to get
 * request response calls 
 */
public interface IRestListener {

	/**
	 * On request success
	 * @param response
	 */
	void onSuccess(Object response);

    /**
     * To get the headers from the response.
     * @param objRestModel
     */
    void onSuccessWithHeaders(RestResponseModel objRestModel);

	/**
	 * on request failure case
	 * @param error
	 */
	void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error);
}
