package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product entry of a list or registry as the list services return it: ids, wanted quantity,
 * purchase state and the product's properties; the title and image fields fill in when the
 * properties have none.
 */
public class ListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("itemId")
	private Long itemId;
	@Expose
	@SerializedName("itemProductId")
	private String itemProductId;
	@Expose
	@SerializedName("wantedQty")
	private Integer wantedQty;
	@Expose
	@SerializedName("purchased")
	private boolean purchased;
	@Expose
	@SerializedName("titleIfUnavailable")
	private String titleIfUnavailable;
	@Expose
	@SerializedName("imageUrlIfUnavailable")
	private String imageUrlIfUnavailable;
	@Expose
	@SerializedName("properties")
	private Properties properties;

	public Long getItemId() {
		return itemId;
	}

	public String getItemProductId() {
		return itemProductId;
	}

	public Integer getWantedQty() {
		return wantedQty;
	}

	public boolean getPurchased() {
		return purchased;
	}

	public String getTitleIfUnavailable() {
		return titleIfUnavailable;
	}

	public String getImageUrlIfUnavailable() {
		return imageUrlIfUnavailable;
	}

	public Properties getProperties() {
		return properties;
	}

}
