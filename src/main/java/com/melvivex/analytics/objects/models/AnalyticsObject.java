/*
 * A plain holder of string values for one analytics call. The fields fall into page fields
 * (events, pageName, pageType, products, siteSection), numbered props and eVars, and one
 * AnalyticsPrefObject. No method does more than read or write a single field, and none checks or
 * converts a value, so a caller gets back exactly the string it stored, null included. Only twelve
 * fields have setters. Every other field, including analyticsPrefObject, has only a getter, so on
 * an object made with new it reads null.
 */
package com.melvivex.analytics.objects.models;

/**
 * The values of one analytics call (page, events, products, props and eVars) that
 * MelvivexAnalytics copies onto the tracker; a value left unset goes out empty.
 */
public class AnalyticsObject {

	/**
	 * These are the page-level values. Each setter simply overwrites its field, so an object
	 * reused for a second call keeps every value that is not set again.
	 */
	private String events;
	private String pageName;
	private String pageType;
	private String products;
	private String siteSection;
	/**
	 * Among the props, only prop4, prop9, prop10 and prop11 can be set through this class; the
	 * other props have getters alone.
	 */
	private String prop1;
	private String prop2;
	private String prop3;
	private String prop4;
	private String prop5;
	private String prop6;
	private String prop7;
	private String prop9;
	private String prop10;
	private String prop11;
	private String prop17;
	private String prop30;
	private String prop39;
	private String prop40;
	private String prop41;
	private String prop42;
	private String prop52;
	private String prop54;
	/**
	 * Among the eVars, only eVar11, eVar16, eVar59 and eVar68 have setters. The lower-case e after
	 * get and set keeps the field's own spelling in each method name.
	 */
	private String eVar3;
	private String eVar8;
	private String eVar9;
	private String eVar11;
	private String eVar14;
	private String eVar16;
	private String eVar23;
	private String eVar24;
	private String eVar26;
	private String eVar27;
	private String eVar28;
	private String eVar29;
	private String eVar34;
	private String eVar39;
	private String eVar46;
	private String eVar47;
	private String eVar48;
	private String eVar53;
	private String eVar58;
	private String eVar59;
	private String eVar66;
	private String eVar67;
	private String eVar68;
	private String eVar70;
	private String eVar72;
	private String eVar73;
	/**
	 * The preference values ride in this object beside the page values. No method here assigns it,
	 * so a caller of getAnalyticsPrefObject must allow for null before reading cart status or
	 * screen size.
	 */
	private AnalyticsPrefObject analyticsPrefObject;

	public String getEvents() {
		return events;
	}

	/**
	 * No format is checked: a null or empty string is stored as given and replaces the previous
	 * value.
	 */
	public void setEvents(String events) {
		this.events = events;
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	/**
	 * This field is getter-only: nothing in this class writes siteSection, so an object built with
	 * new returns null here.
	 */
	public String getSiteSection() {
		return siteSection;
	}

	public String getProp1() {
		return prop1;
	}

	public String getProp2() {
		return prop2;
	}

	public String getProp3() {
		return prop3;
	}

	public String getProp4() {
		return prop4;
	}

	/**
	 * prop4 is one of the few props that can be written; setting it twice keeps only the last
	 * value.
	 */
	public void setProp4(String prop4) {
		this.prop4 = prop4;
	}

	public String getProp5() {
		return prop5;
	}

	public String getProp6() {
		return prop6;
	}

	public String getProp7() {
		return prop7;
	}

	public String getProp9() {
		return prop9;
	}

	public void setProp9(String prop9) {
		this.prop9 = prop9;
	}

	public String getProp10() {
		return prop10;
	}

	public void setProp10(String prop10) {
		this.prop10 = prop10;
	}

	public String getProp11() {
		return prop11;
	}

	public void setProp11(String prop11) {
		this.prop11 = prop11;
	}

	public String getProp17() {
		return prop17;
	}

	public String getProp30() {
		return prop30;
	}

	public String getProp39() {
		return prop39;
	}

	public String getProp40() {
		return prop40;
	}

	public String getProp41() {
		return prop41;
	}

	public String getProp42() {
		return prop42;
	}

	public String getProp52() {
		return prop52;
	}

	public String getProp54() {
		return prop54;
	}

	public String geteVar3() {
		return eVar3;
	}

	public String geteVar8() {
		return eVar8;
	}

	public String geteVar9() {
		return eVar9;
	}

	public String geteVar11() {
		return eVar11;
	}

	public void seteVar11(String eVar11) {
		this.eVar11 = eVar11;
	}

	public String geteVar14() {
		return eVar14;
	}

	public String geteVar16() {
		return eVar16;
	}

	public void seteVar16(String eVar16) {
		this.eVar16 = eVar16;
	}

	public String geteVar23() {
		return eVar23;
	}

	public String geteVar24() {
		return eVar24;
	}

	public String geteVar26() {
		return eVar26;
	}

	public String geteVar27() {
		return eVar27;
	}

	public String geteVar28() {
		return eVar28;
	}

	public String geteVar29() {
		return eVar29;
	}

	public String geteVar34() {
		return eVar34;
	}

	public String geteVar39() {
		return eVar39;
	}

	public String geteVar46() {
		return eVar46;
	}

	public String geteVar47() {
		return eVar47;
	}

	public String geteVar48() {
		return eVar48;
	}

	public String geteVar53() {
		return eVar53;
	}

	public String geteVar58() {
		return eVar58;
	}

	public String geteVar59() {
		return eVar59;
	}

	public void seteVar59(String eVar59) {
		this.eVar59 = eVar59;
	}

	public String geteVar66() {
		return eVar66;
	}

	public String geteVar67() {
		return eVar67;
	}

	public String geteVar68() {
		return eVar68;
	}

	public void seteVar68(String eVar68) {
		this.eVar68 = eVar68;
	}

	public String geteVar70() {
		return eVar70;
	}

	public String geteVar72() {
		return eVar72;
	}

	public String geteVar73() {
		return eVar73;
	}

	public AnalyticsPrefObject getAnalyticsPrefObject() {
		return analyticsPrefObject;
	}

}
