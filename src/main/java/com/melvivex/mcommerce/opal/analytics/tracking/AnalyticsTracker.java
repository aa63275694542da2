package com.melvivex.mcommerce.opal.analytics.tracking;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.features.model.product.RecommendationProduct;
import com.melvivex.mcommerce.opal.floopevents.model.BaseModel;
import com.melvivex.mcommerce.opal.framework.vo.RecommendationEventHeaderVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import floop.FloopEventSender;

/**
 * Event tracking of the older product cards.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static final class EventTracker {

        private EventTracker() {
        }

        /**
         * Sends one recommendation product event (the product, where its recommendation came from,
         * the page), as the recommendations' own tracker does, when Floop events are enabled. A
         * tracking failure never reaches the caller.
         */
        public static void trackRecommendationClick(RecommendationProduct product, RecommendationEventHeaderVO header,
                                                    String eventName, String pageName) {
            try {
                if (!UtilityMethods.isFloopEventsEnabled()) {
                    return;
                }
                BaseModel baseModel = new BaseModel();
                String none = baseModel.getNullString();
                Map<String, Object> event = new HashMap<>(baseModel.getGlobalValues());
                event.put("eventType", eventName);
                event.put("productNumbers", product.getProductId() != null ? product.getProductId() : "null");
                event.put("pageReferer", pageName);
                event.put("placementReferer", header.getEdePlacementReferer() != null ? header.getEdePlacementReferer() : none);
                event.put("bundleId", header.getEdeBundleID() != null ? header.getEdeBundleID() : none);
                event.put("algoCombination", header.getEdeAlgoCombination() != null ? header.getEdeAlgoCombination() : none);
                event.put("trackingId", header.getEdeTrackingID() != null ? header.getEdeTrackingID() : none);
                event.put("departmentName", header.getDepartmentName() != null ? header.getDepartmentName() : none);
                event.put("category", header.getCategory() != null ? header.getCategory() : none);
                event.put("subCategory", header.getSubCategory() != null ? header.getSubCategory() : none);
                event.put("storeAvailability", "null");
                List<Map<String, Object>> events = new ArrayList<>();
                events.add(event);
                new FloopEventSender().publishEvents(events);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
