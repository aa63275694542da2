package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A "view" message of the list and registry search pages: the page to show next (its URL), or a
 * named action such as "tapSignInButton".
 */
public class SearchListViewVO implements IValueObject {

	@Expose
	private String name;
	@Expose
	@SerializedName(value = "URL", alternate = {"url"})
	private String url;

	public String getName() {
		return name;
	}

	public String getURL() {
		return url;
	}
}
