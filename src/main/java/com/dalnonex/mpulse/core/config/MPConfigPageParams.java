package com.dalnonex.mpulse.core.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "PageParams" block of the server config: page groups, custom metrics, custom timers and
 * custom dimensions, and which network requests are monitored.
 */
public class MPConfigPageParams {

    /** Which network request beacons are kept. */
    public enum NetworkRequestFilterOptions {
        /** All requests, except those of ignored page groups. */
        ALL,
        /** Only requests that match a page group. */
        MATCH,
        /** No request. */
        NONE
    }

    private final List<MPConfigPageGroup> _pageGroups = new ArrayList<MPConfigPageGroup>();
    private final List<MPConfigMetric> _metrics = new ArrayList<MPConfigMetric>();
    private final List<MPConfigMetric> _timers = new ArrayList<MPConfigMetric>();
    private final List<MPConfigDimension> _dimensions = new ArrayList<MPConfigDimension>();
    private NetworkRequestFilterOptions _networkRequestFilterOptions;

    /**
     * Parses the PageParams JSON. With override set, the given filter option wins over the one in
     * the JSON ("networkRequestFilterOption": "ALL" / "MATCH" / "NONE", ALL when absent). An entry
     * without "index" gets its position in its list.
     */
    public MPConfigPageParams(String json, boolean override, NetworkRequestFilterOptions option) throws JSONException {
        JSONObject params = new JSONObject(json);

        JSONArray groups = params.optJSONArray("pageGroups");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                Map<String, String> parameters = new HashMap<String, String>();
                Iterator<String> keys = group.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (key.startsWith("parameter")) {
                        parameters.put(key, group.optString(key, null));
                    }
                }
                _pageGroups.add(new MPConfigPageGroup(group.optString("type", ""), group.optInt("index", i),
                        group.optString("name", ""), group.optBoolean("ignore", false), parameters));
            }
        }
        JSONArray metrics = params.optJSONArray("customMetrics");
        if (metrics != null) {
            for (int i = 0; i < metrics.length(); i++) {
                JSONObject metric = metrics.getJSONObject(i);
                _metrics.add(new MPConfigMetric(metric.optString("name", ""), metric.optInt("index", i)));
            }
        }
        JSONArray timers = params.optJSONArray("customTimers");
        if (timers != null) {
            for (int i = 0; i < timers.length(); i++) {
                JSONObject timer = timers.getJSONObject(i);
                _timers.add(new MPConfigMetric(timer.optString("name", ""), timer.optInt("index", i)));
            }
        }
        JSONArray dimensions = params.optJSONArray("customDimensions");
        if (dimensions != null) {
            for (int i = 0; i < dimensions.length(); i++) {
                JSONObject dimension = dimensions.getJSONObject(i);
                _dimensions.add(new MPConfigDimension(dimension.optString("name", ""), dimension.optInt("index", i)));
            }
        }

        if (override && option != null) {
            _networkRequestFilterOptions = option;
        } else {
            try {
                _networkRequestFilterOptions = NetworkRequestFilterOptions.valueOf(
                        params.optString("networkRequestFilterOption", "ALL"));
            } catch (IllegalArgumentException e) {
                _networkRequestFilterOptions = NetworkRequestFilterOptions.ALL;
            }
        }
    }

    public List<MPConfigPageGroup> getPageGroups() { return _pageGroups; }

    public List<MPConfigDimension> getDimensions() { return _dimensions; }

    /** The dimension of this name, or null. */
    public MPConfigDimension getDimension(String name) {
        for (MPConfigDimension dimension : _dimensions) {
            if (dimension.getName().equals(name)) {
                return dimension;
            }
        }
        return null;
    }

    /** The custom metric of this name, or null. */
    public MPConfigMetric getMetric(String name) {
        for (MPConfigMetric metric : _metrics) {
            if (metric.getName().equals(name)) {
                return metric;
            }
        }
        return null;
    }

    /** The custom timer of this name, or null. */
    public MPConfigMetric getTimer(String name) {
        for (MPConfigMetric timer : _timers) {
            if (timer.getName().equals(name)) {
                return timer;
            }
        }
        return null;
    }

    public NetworkRequestFilterOptions getNetworkRequestFilterOptions() { return _networkRequestFilterOptions; }

    public void setNetworkRequestFilterOptions(NetworkRequestFilterOptions option) { _networkRequestFilterOptions = option; }

    @Override
    public String toString() {
        return "[MPConfigPageParams: PageGroups=" + _pageGroups.size() + ", Metrics=" + _metrics.size()
                + ", Timers=" + _timers.size() + ", Dimensions=" + _dimensions.size()
                + ", NetworkRequestFilterOptions=" + _networkRequestFilterOptions + "]";
    }
}
