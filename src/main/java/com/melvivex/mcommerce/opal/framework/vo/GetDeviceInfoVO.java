package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;

/**
 * A web page's "getDeviceInfo" request: the script function that receives the device's model
 * and version.
 */
public class GetDeviceInfoVO implements IValueObject {

	@Expose
	private Params params;

	public Params getParams() {
		return params;
	}

	public static class Params implements IValueObject {

		@Expose
		private String jscallback;

		public String getJscallback() {
			return jscallback;
		}
	}
}
