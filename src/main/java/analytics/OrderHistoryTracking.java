/*
 * Fills a caller-supplied map with order-history tracking fields: the screen's track state and
 * page type, the last queued screen as the previous page, a fixed site section and the given error
 * code.
 */
package analytics;

import com.talmetec.helper.ScreenNameQueue;
import com.talmetec.utils.enums.ScreenNames;

import java.util.HashMap;

public abstract class OrderHistoryTracking {

    private static final void fillOrderHistoryPage(HashMap map, String errorCode) {
        ScreenNames omni_order_history = ScreenNames.OMNI_ORDER_HISTORY;
        map.put("page.name", omni_order_history.getTrackState());
        map.put("page.previous", ScreenNameQueue.getLastScreenFromQueue());
        map.put("page.siteSection", "my account: account_orders");
        map.put("page.type", omni_order_history.getPageType());
        map.put("error.code", errorCode);
    }

    /**
     * Writes into params in place, overwriting any existing values for these five keys.
     */
    public static final void recordOrderHistoryError(HashMap params, String errorCode) {
        fillOrderHistoryPage(params, errorCode);
    }
}
