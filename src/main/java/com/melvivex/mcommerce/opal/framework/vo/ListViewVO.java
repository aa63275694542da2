package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A "view" or "selector" message of the list and registry pages: a URL to open (at the top level
 * or in params; a product or category link opens the native screen), or a named action such as
 * "tapSignInButton".
 */
public class ListViewVO implements IValueObject {

	@Expose
	private String name;
	@Expose
	@SerializedName(value = "URL", alternate = {"url"})
	private String url;
	@Expose
	private Params params;

	public String getName() {
		return name;
	}

	public String getURL() {
		return url;
	}

	public Params getParams() {
		return params;
	}

	public static class Params implements IValueObject {

		@Expose
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
