/*
 * Fills one shared Omniture AppMeasurement from an AnalyticsObject and sends it with track(). The
 * constructor configures the account and servers only when analytics are allowed, and
 * sendAnalytics does nothing otherwise. Each send copies page, event, product, prop and eVar
 * values, fills derived fallbacks, gathers non-null extras into context data, then stamps device
 * and time values in setUpCommonVars just before tracking. The tracker object is reused across
 * calls, so fields a call does not assign keep their earlier values.
 */
package com.melvivex.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.melvivex.analytics.objects.datatypes.AnalyticsEvent;
import com.melvivex.analytics.objects.datatypes.PageNames;
import com.melvivex.analytics.objects.models.AnalyticsObject;
import com.talmetec.utils.AnalyticsUtils;
import com.omniture.AppMeasurement;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Used to send analytics for the application through Omniture
 * 
 */
public class MelvivexAnalytics implements AnalyticsImplementation {
	/**
	 * Used by setUpCommonVars to read the screen resolution and device id.
	 */
	private final Context mContext;
	private final String mRssid;
	private final String mServer;
	private final String secureServer;
	private AppMeasurement mAppMeasurement;
	/**
	 * Rebuilt at the start of each send so extras from one event never reach the next.
	 */
	private HashMap<String, String> mExtraVariables;
	private final boolean mAllowAnalytics;

	/**
	 * Instantiates a new analytics instance.
	 * 
	 * @param context
	 *            the context
	 * @param server
	 *            the server
	 * @param rssid
	 *            the rssid
	 * @param allowAnalytics
	 *            the allow analytics
	 * @param secureServer
	 */
	public MelvivexAnalytics(Context context, String server, String rssid,
			boolean allowAnalytics, String secureServer) {
		this.mContext = context;
		this.mServer = server;
		this.mRssid = rssid;
		this.secureServer = secureServer;
		this.mAllowAnalytics = allowAnalytics;
		// The tracker is built even when analytics are off; sendAnalytics checks mAllowAnalytics,
		// so an unconfigured tracker is never sent.
		this.mAppMeasurement = new AppMeasurement();
		if (allowAnalytics) {
			// Must run after the fields above are assigned, because it reads mRssid, mServer and
			// secureServer; it changes mAppMeasurement and returns that same object.
			this.mAppMeasurement = setConfigurationsAndStaticFields();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvivex.analytics.AnalyticsImplementation#sendAnalytics(com.melvivex.analytics
	 * .objects.models.AnalyticsObject)
	 */
	@Override
	public void sendAnalytics(AnalyticsObject analyticsObject) {

		if (mAppMeasurement != null && mAllowAnalytics) {

			mExtraVariables = new HashMap<String, String>();

			// Set Values from the Models

			mAppMeasurement.pageName = "a>" + analyticsObject.getPageName();
			// Page values get fixed prefixes, so a page name "Home" is sent as "a>Home"; a null
			// name gives "a>null".
			mAppMeasurement.pageType = "a|" + analyticsObject.getPageType();
			mAppMeasurement.events = analyticsObject.getEvents();
			mAppMeasurement.products = analyticsObject.getProducts();

			// Takes the prefixed page name, not the raw one.
			mExtraVariables.put("Current URL",
					mAppMeasurement.pageName);
			mExtraVariables.put("browser time",
					AnalyticsUtils.getBrowseTime());
			mExtraVariables.put("SiteSection",
					analyticsObject.getSiteSection());

			// When the preference object or one of its values is null, the matching tracker field
			// (eVar42, prop16, eVar3) is not assigned and keeps its value from an earlier send.
			if (analyticsObject.getAnalyticsPrefObject() != null) {

				if (analyticsObject.getAnalyticsPrefObject().getCartStatus() != null)
					mAppMeasurement.eVar42 = analyticsObject
							.getAnalyticsPrefObject().getCartStatus();

				if (analyticsObject.getAnalyticsPrefObject()
						.getScreenHeight() != null)
					mExtraVariables.put(
							"Browser height",
							analyticsObject.getAnalyticsPrefObject()
									.getScreenHeight());

				if (analyticsObject.getAnalyticsPrefObject().getScreenWidth() != null)
					mExtraVariables.put("Browser width",
							analyticsObject.getAnalyticsPrefObject()
									.getScreenWidth());

				if (analyticsObject.getAnalyticsPrefObject()
						.getProductFindingMethod() != null) {
					// A null page name matches none of the listed pages.
					if (PageNames.PMP.toString().equalsIgnoreCase(
							analyticsObject.getPageName())
							|| PageNames.PMP_SEARCH.toString().equalsIgnoreCase(
									analyticsObject.getPageName())
							|| PageNames.FEATUREDBRAND.toString().equalsIgnoreCase(
									analyticsObject.getPageName())) {

						// On the product listing, product search and featured brand pages the
						// finding method goes into both prop16 and eVar3; on other pages eVar3
						// comes from the object and prop16 is cleared.
						mAppMeasurement.prop16 = analyticsObject
								.getAnalyticsPrefObject()
								.getProductFindingMethod();
						mAppMeasurement.eVar3 = analyticsObject
								.getAnalyticsPrefObject()
								.getProductFindingMethod();
					} else {
						mAppMeasurement.eVar3 = analyticsObject.geteVar3();
						mAppMeasurement.prop16 = null;
					}
				}
			}

			mAppMeasurement.prop1 = analyticsObject.getProp1();
			mAppMeasurement.prop2 = analyticsObject.getProp2();
			mAppMeasurement.prop3 = analyticsObject.getProp3();
			// prop4 defaults to the prefixed page type and is replaced only by a non-null prop4
			// from the object.
			mAppMeasurement.prop4 = mAppMeasurement.pageType; // pagetype

			if (analyticsObject.getProp4() != null) {
				mAppMeasurement.prop4 = analyticsObject.getProp4();
			}

			mAppMeasurement.prop5 = analyticsObject.getProp5();
			mAppMeasurement.prop6 = analyticsObject.getProp6();
			mAppMeasurement.prop7 = analyticsObject.getProp7();
			mAppMeasurement.prop9 = analyticsObject.getProp9();
			mAppMeasurement.prop10 = analyticsObject.getProp10();
			mAppMeasurement.prop11 = analyticsObject.getProp11();
			mAppMeasurement.prop30 = analyticsObject.getProp30();
			mAppMeasurement.prop39 = analyticsObject.getProp39();
			mAppMeasurement.prop40 = analyticsObject.getProp40();
			mAppMeasurement.prop41 = analyticsObject.getProp41();
			mAppMeasurement.prop42 = analyticsObject.getProp42();
			mAppMeasurement.prop52 = analyticsObject.getProp52();
			mAppMeasurement.prop54 = analyticsObject.getProp54();
			mAppMeasurement.eVar8 = analyticsObject.geteVar8();
			mAppMeasurement.eVar9 = analyticsObject.geteVar9();
			mAppMeasurement.eVar11 = analyticsObject.geteVar11();
			mAppMeasurement.eVar14 = analyticsObject.geteVar14();
			mAppMeasurement.eVar16 = analyticsObject.geteVar16();
			mAppMeasurement.eVar23 = analyticsObject.geteVar23();
			mAppMeasurement.eVar24 = analyticsObject.geteVar24();
			mAppMeasurement.eVar26 = analyticsObject.geteVar26();
			mAppMeasurement.eVar27 = analyticsObject.geteVar27();
			mAppMeasurement.eVar28 = analyticsObject.geteVar28();
			mAppMeasurement.eVar29 = analyticsObject.geteVar29();
			mAppMeasurement.eVar34 = analyticsObject.geteVar34();
			mAppMeasurement.eVar46 = analyticsObject.geteVar46();
			mAppMeasurement.eVar47 = analyticsObject.geteVar47();
			mAppMeasurement.eVar48 = analyticsObject.geteVar48();
			mAppMeasurement.eVar58 = analyticsObject.geteVar58();
			mAppMeasurement.eVar59 = analyticsObject.geteVar59();
			mAppMeasurement.eVar66 = analyticsObject.geteVar66();
			mAppMeasurement.eVar67 = analyticsObject.geteVar67();

			// Sets eVar17, eVar39, eVar70, eVar72, eVar73 and prop17.
			setUserRelatedData(analyticsObject);

			// With no eVar68 the prefixed page name is used, for example "a>Home".
			if (analyticsObject.geteVar68() != null) {
				mAppMeasurement.eVar68 = analyticsObject.geteVar68();
			} else {
				mAppMeasurement.eVar68 = mAppMeasurement.pageName;
			}
			// prop53 takes eVar53 when set, otherwise the page name
			if (analyticsObject.geteVar53() != null)
				mAppMeasurement.prop53 = analyticsObject.geteVar53();
			else
				mAppMeasurement.prop53 = mAppMeasurement.pageName;

			// Skip the extra keys which do not have values and pass
			// the processed map to omniture
			Hashtable<String, String> contextDataHashTable = new Hashtable<String, String>();
			// Null values are skipped because a Hashtable rejects null values with a
			// NullPointerException.
			for (String key : mExtraVariables.keySet()) {
				if (mExtraVariables.get(key) != null) {
					contextDataHashTable.put(key.toString(),
							mExtraVariables.get(key).toString());
				}
			}
			// contextData is assigned only when at least one extra has a value.
			if (contextDataHashTable.size() > 0) {
				mAppMeasurement.contextData = contextDataHashTable;
			}

			// Runs after the per-event values, so its device and time fields replace any set
			// above.
			setUpCommonVars();
			mAppMeasurement.track();
		}

	}

	/**
	 * Sets the configurations and static fields.
	 * 
	 * @return the object
	 */
	@Override
	public AppMeasurement setConfigurationsAndStaticFields() {
		// Account and servers come from the constructor arguments; tracking always uses SSL with
		// debug output off.
		mAppMeasurement.account = mRssid;
		mAppMeasurement.trackingServer = mServer;
		mAppMeasurement.trackingServerSecure = secureServer;
		mAppMeasurement.debugTracking = false;
		mAppMeasurement.ssl = true;
		return mAppMeasurement;
	}

	/**
	 * Sets the up common vars.
	 * 
	 * @return the object
	 */
	@Override
	public AppMeasurement setUpCommonVars() {
		mAppMeasurement.visitorNamespace = "YOUR_VISITOR_NAMESPACE";
		mAppMeasurement.currencyCode = "USD";

		mAppMeasurement.resolution = AnalyticsUtils
				.getScreenResolution(mContext);

		// prop18 joins time, day, day type and date with commas; eVar18 has the same values
		// without the date.
		mAppMeasurement.prop18 = AnalyticsUtils.getTime() + ","
				+ AnalyticsUtils.getDay() + "," + AnalyticsUtils.dayType()
				+ "," + AnalyticsUtils.getDate();
		mAppMeasurement.eVar18 = AnalyticsUtils.getTime() + ","
				+ AnalyticsUtils.getDay() + "," + AnalyticsUtils.dayType();
		mAppMeasurement.eVar22 = "app";
		mAppMeasurement.eVar40 = "Android";
		mAppMeasurement.eVar71 = AnalyticsUtils.getDeviceID(mContext);
		// Device id and date-time joined by a pipe, giving a value per device and moment.
		mAppMeasurement.prop50 = mAppMeasurement.eVar71 + "|"
				+ AnalyticsUtils.getDateTime();

		return mAppMeasurement;
	}

	/**
	 * Sets the user related data.
	 * 
	 * @param analyticsObject
	 *            the new user related data
	 */
	private void setUserRelatedData(AnalyticsObject analyticsObject) {
		// eVar72 is replaced only by a non-empty value; otherwise the earlier value stays.
		if (!TextUtils.isEmpty(analyticsObject.geteVar72()))
			mAppMeasurement.eVar72 = analyticsObject.geteVar72();

		// A null or empty loyalty id is sent as "no loyalty id".
		if (analyticsObject.geteVar73() == null) {
			mAppMeasurement.eVar73 = "no loyalty id";
		} else if (analyticsObject.geteVar73().equalsIgnoreCase("")) {
			mAppMeasurement.eVar73 = "no loyalty id";
		} else {
			mAppMeasurement.eVar73 = analyticsObject.geteVar73();
		}

		mAppMeasurement.prop17 = analyticsObject.getProp17();
		mAppMeasurement.eVar39 = analyticsObject.geteVar39();

		// First pass: home page, hamburger menu or find-in-store pages, or an add-to-bag event,
		// copy prop17 into eVar70; anything else clears it.
		if (analyticsObject.getPageName() != null
				&& (analyticsObject.getPageName()
						.equalsIgnoreCase(PageNames.HOME_PAGE.toString())
						|| analyticsObject.getPageName().equalsIgnoreCase(
								PageNames.HAMBURGER_MENU.toString()) || analyticsObject
						.getPageName().equalsIgnoreCase(
								PageNames.FIND_IN_STORE.toString()))) {

			mAppMeasurement.eVar70 = mAppMeasurement.prop17;
		} else if (analyticsObject.getEvents() != null && analyticsObject
				.getEvents().equalsIgnoreCase(AnalyticsEvent.ADD_TO_BAG
						.toString())) {

			mAppMeasurement.eVar70 = mAppMeasurement.prop17;
		} else {

			mAppMeasurement.eVar70 = null;

		}

		// This later check overrides the first pass: a null page name, or one accepted by
		// enumContains for PageNames, clears eVar70; otherwise a non-null eVar70 on the object
		// sets it to prop17, and a null one keeps the first-pass result. Example: page "Search",
		// events ADD_TO_BAG, enumContains false and eVar70 null leave eVar70 equal to prop17.
		if (analyticsObject.getPageName() == null
				|| AnalyticsUtils.enumContains(PageNames.class,
						analyticsObject.getPageName())) {
			mAppMeasurement.eVar70 = null;
		} else {
			if (analyticsObject.geteVar70() != null)
				mAppMeasurement.eVar70 = mAppMeasurement.prop17;
		}

		// eVar17 always mirrors prop17, including null.
		mAppMeasurement.eVar17 = mAppMeasurement.prop17;
	}

}
