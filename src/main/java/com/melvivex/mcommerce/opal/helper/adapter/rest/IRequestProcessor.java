/*
 * Declares one operation that runs an adapter procedure against an API object, reporting through a
 * response listener.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.worklight.wlclient.api.WLResponseListener;

public interface IRequestProcessor {
	
	public boolean process(AdapterProcedure adapterProcedure, Object api, WLResponseListener wlResponseListener) throws Exception ;
}
