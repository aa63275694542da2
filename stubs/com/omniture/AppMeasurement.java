// Stand-in for the Adobe (Omniture) AppMeasurement library (not served by any registry here): holds the variables the app sets; track() sends nothing.
package com.omniture;

import java.util.Map;

public class AppMeasurement {
    public String account, currencyCode, events, pageName, pageType, products, resolution, trackingServer, trackingServerSecure, visitorNamespace;
    public String prop1, prop2, prop3, prop4, prop5, prop6, prop7, prop9, prop10, prop11, prop16, prop17, prop18, prop30, prop39, prop40, prop41, prop42, prop50, prop52, prop53, prop54;
    public String eVar3, eVar8, eVar9, eVar11, eVar14, eVar16, eVar17, eVar18, eVar22, eVar23, eVar24, eVar26, eVar27, eVar28, eVar29, eVar34, eVar39, eVar40, eVar42, eVar46, eVar47, eVar48, eVar58, eVar59, eVar66, eVar67, eVar68, eVar70, eVar71, eVar72, eVar73;
    public boolean debugTracking;
    public boolean ssl;
    public Map<String, String> contextData;

    /** Would send the page view; the stand-in reports nothing. */
    public void track() { }
}
