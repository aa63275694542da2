package com.dalnonex.mpulse.core.filter;

import com.dalnonex.mpulse.core.MPLog;
import com.dalnonex.mpulse.core.beacons.MPBeacon;
import com.dalnonex.mpulse.core.config.MPConfigPageParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the black list, white list and view group filters built from the config, and the black and
 * white list filters the app adds itself ("user" filters). The config lists are rebuilt on each
 * config; the user lists stay until cleared.
 */
public class MPFilterManager {
    private static final String LOG_TAG = "MPFilterManager";

    protected final List<MPulseFilterInstance> _blackListFilters = new CopyOnWriteArrayList<MPulseFilterInstance>();
    protected final List<MPulseFilterInstance> _whiteListFilters = new CopyOnWriteArrayList<MPulseFilterInstance>();
    protected final List<MPulseFilterInstance> _viewGroupNameFilters = new CopyOnWriteArrayList<MPulseFilterInstance>();
    protected final List<MPulseFilterInstance> _userBlackListFilters = new CopyOnWriteArrayList<MPulseFilterInstance>();
    protected final List<MPulseFilterInstance> _userWhiteListFilters = new CopyOnWriteArrayList<MPulseFilterInstance>();

    /**
     * Builds the config filters from the page params. The core knows no beacon that carries a URL,
     * so it adds none; the platform subclass turns the page groups into filters.
     */
    public void consumePageParams(MPConfigPageParams pageParamsInstance) {
        MPLog.debug(LOG_TAG, "Consuming MPConfigPageParams: " + pageParamsInstance);
    }

    /** Adds to the user black list when userFilter is set, else to the config black list. */
    public void addBlackListFilter(String identifier, MPFilter filter, boolean userFilter) {
        (userFilter ? _userBlackListFilters : _blackListFilters).add(new MPulseFilterInstance(identifier, filter));
    }

    public void addWhiteListFilter(String identifier, MPFilter filter, boolean userFilter) {
        (userFilter ? _userWhiteListFilters : _whiteListFilters).add(new MPulseFilterInstance(identifier, filter));
    }

    public void addUserBlackListFilter(String identifier, MPFilter filter) {
        addBlackListFilter(identifier, filter, true);
    }

    public void addUserWhiteListFilter(String identifier, MPFilter filter) {
        addWhiteListFilter(identifier, filter, true);
    }

    /** Clears the config black list and the view group filters built with it. */
    public void clearBlackListFilters() {
        _blackListFilters.clear();
        _viewGroupNameFilters.clear();
    }

    public void clearWhiteListFilters() {
        _whiteListFilters.clear();
    }

    public void clearUserBlackListFilters() {
        _userBlackListFilters.clear();
    }

    public void clearUserWhiteListFilters() {
        _userWhiteListFilters.clear();
    }

    public boolean hasBlackListFilters() { return !_blackListFilters.isEmpty(); }

    public boolean hasWhiteListFilters() { return !_whiteListFilters.isEmpty(); }

    public boolean hasViewGroupNameFilters() { return !_viewGroupNameFilters.isEmpty(); }

    public boolean hasUserBlackListFilters() { return !_userBlackListFilters.isEmpty(); }

    public boolean hasUserWhiteListFilters() { return !_userWhiteListFilters.isEmpty(); }

    public boolean matchBlackListFilter(MPBeacon beacon) { return match(_blackListFilters, beacon); }

    public boolean matchWhiteListFilter(MPBeacon beacon) { return match(_whiteListFilters, beacon); }

    public boolean matchUserBlackListFilter(MPBeacon beacon) { return match(_userBlackListFilters, beacon); }

    public boolean matchUserWhiteListFilter(MPBeacon beacon) { return match(_userWhiteListFilters, beacon); }

    /**
     * The first view group filter that matches and names a view group gives it to the beacon.
     * Returns whether one did.
     */
    public boolean matchViewGroupNameFilter(MPBeacon beacon) {
        for (MPulseFilterInstance instance : _viewGroupNameFilters) {
            MPFilterResult result = run(instance, beacon);
            if (result != null && result.isMatched() && result.getViewGroup() != null
                    && result.getViewGroup().length() > 0) {
                beacon.setViewGroup(result.getViewGroup());
                return true;
            }
        }
        return false;
    }

    /** Whether any filter of the list matches; a matching filter's view group goes to the beacon. */
    private boolean match(List<MPulseFilterInstance> filters, MPBeacon beacon) {
        for (MPulseFilterInstance instance : filters) {
            MPFilterResult result = run(instance, beacon);
            if (result != null && result.isMatched()) {
                if (result.getViewGroup() != null && result.getViewGroup().length() > 0) {
                    beacon.setViewGroup(result.getViewGroup());
                }
                return true;
            }
        }
        return false;
    }

    private MPFilterResult run(MPulseFilterInstance instance, MPBeacon beacon) {
        try {
            return instance.getFilter().match(beacon);
        } catch (Exception e) {
            MPLog.debug(LOG_TAG, "Filter " + instance.getIdentifier() + " failed.", e);
            return null;
        }
    }

    @Override
    public String toString() {
        return "[MPFilterManager: BlackList=" + _blackListFilters.size() + ", WhiteList=" + _whiteListFilters.size()
                + ", ViewGroups=" + _viewGroupNameFilters.size() + ", UserBlackList=" + _userBlackListFilters.size()
                + ", UserWhiteList=" + _userWhiteListFilters.size() + "]";
    }
}
