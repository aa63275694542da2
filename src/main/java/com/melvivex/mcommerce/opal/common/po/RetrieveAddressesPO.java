package com.melvivex.mcommerce.opal.common.po;

/**
 * Field names start with a capital letter, so mapping by field name yields Field1Format and Id.
 */
public class RetrieveAddressesPO {

	private String Field1Format;
	private String Id;

	/**
	 * @return the Field1Format
	 */
	public String getField1Format() {
		return Field1Format;
	}

	/**
	 * @return the Id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param pField1Format
	 *            the Field1Format to set
	 */
	public void setField1Format(String pField1Format) {
		this.Field1Format = pField1Format;
	}

	/**
	 * @param pId
	 *            the Id to set
	 */
	public void setId(String pId) {
		this.Id = pId;
	}

}
