package com.melvivex.mcommerce.opal.common.po;

/**
 * Field names begin with a capital letter while the setter parameters do not, so anything that
 * maps fields by name sees Container, Countries, Language, Limit and Text.
 */
public class FindAddressesPO {

	private String Container;
	private String Countries;
	private String Language;
	/**
	 * Limit is kept as a string, not a number.
	 */
	private String Limit;
	private String Text;

	/**
	 * @return the container
	 */
	public String getContainer() {
		return Container;
	}

	/**
	 * @return the countries
	 */
	public String getCountries() {
		return Countries;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return Language;
	}

	/**
	 * @return the limit
	 */
	public String getLimit() {
		return Limit;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return Text;
	}

	/**
	 * @param container
	 *            the container to set
	 */
	public void setContainer(String container) {
		this.Container = container;
	}

	/**
	 * @param countries
	 *            the countries to set
	 */
	public void setCountries(String countries) {
		this.Countries = countries;
	}

	/**
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(String language) {
		this.Language = language;
	}

	/**
	 * @param limit
	 *            the limit to set
	 */
	public void setLimit(String limit) {
		this.Limit = limit;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.Text = text;
	}

}
