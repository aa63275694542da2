/*
 * Sends an analytics state event for the Beauty Insider success page, built from the screen enum's
 * page type and track state plus a fixed site section.
 */
package app.loyalty;

import androidx.lifecycle.ViewModel;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;

import java.util.HashMap;

public final class BeautyInsiderSuccessViewModel extends ViewModel {
    public final void trackSuccessPageLoad(HashMap extraData) {
        HashMap trackData = new HashMap();
        ScreenNames screenNames = ScreenNames.BI_SUCCESS_PAGE_LOAD;
        trackData.put("page.type", screenNames.getPageType());
        trackData.put("page.siteSection", "sephora beauty insider|success");
        // Caller entries are merged last, so they override the fixed page keys.
        if (extraData != null) {
            trackData.putAll(extraData);
        }
        AnalyticsTracker.track(screenNames.getTrackState(), trackData);
    }

}
