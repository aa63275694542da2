/*
 * Pairs a store number with a text indicator; Store is a primitive int and reads 0 until set.
 */
package com.melvivex.mcommerce.opal.framework.vo;

public class StoreItemLookupVO implements IValueObject {
	private String QrInd;
	private int Store;

	public String getQrInd() {
		return QrInd;
	}

	public int getStore() {
		return Store;
	}

	public void setQrInd(String qrInd) {
		QrInd = qrInd;
	}

	public void setStore(int store) {
		Store = store;
	}

}
