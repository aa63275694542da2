/*
 * Android Address subclass marked as IValueObject; the constructor only forwards the locale to
 * Address.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import android.location.Address;

import java.util.Locale;

public class SearchPlacesVO extends Address implements IValueObject {
	public SearchPlacesVO(Locale locale) {
		super(locale);
	}
}
