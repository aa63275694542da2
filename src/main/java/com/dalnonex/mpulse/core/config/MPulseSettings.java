package com.dalnonex.mpulse.core.config;

import com.dalnonex.mpulse.core.filter.MPFilter;

import java.util.Map;

/**
 * Settings for mPulse or for one action. Every value is null until set; a null value means "use
 * the default of the mPulse instance".
 */
public class MPulseSettings {

    /** How an action decides that it is over. */
    public enum ActionCollectionBehavior {
        /** The action ends once no request is pending for the action timeout. */
        TIMEOUT,
        /** The action ends only on stopAction, and waits for its pending requests. */
        WAIT
    }

    private String _actionName;
    private String _viewGroup;
    private String _abTest;
    private Map<String, String> _customDimensions;
    private Long _actionTimeout;
    private Integer _actionMaxResources;
    private ActionCollectionBehavior _actionCollectionBehavior;
    private MPConfigPageParams.NetworkRequestFilterOptions _networkRequestFilterOptions;
    private Boolean _stripQueryString;
    private Map<String, MPFilter> _blacklistFilters;
    private Map<String, MPFilter> _whitelistFilters;

    public String getActionName() { return _actionName; }

    public void setActionName(String actionName) { _actionName = actionName; }

    public String getViewGroup() { return _viewGroup; }

    public String getABTest() { return _abTest; }

    public Map<String, String> getCustomDimensions() { return _customDimensions; }

    public Long getActionTimeout() { return _actionTimeout; }

    public void setActionTimeout(Long actionTimeout) { _actionTimeout = actionTimeout; }

    public Integer getActionMaxResources() { return _actionMaxResources; }

    public ActionCollectionBehavior getActionCollectionBehavior() { return _actionCollectionBehavior; }

    public void setActionCollectionBehavior(ActionCollectionBehavior behavior) { _actionCollectionBehavior = behavior; }

    /** The action ends after its timeout with no pending request. */
    public void setTimeoutForStop() { _actionCollectionBehavior = ActionCollectionBehavior.TIMEOUT; }

    /** The action ends only when stopped, with what is still pending. */
    public void setWaitForStop() { _actionCollectionBehavior = ActionCollectionBehavior.WAIT; }

    public boolean shouldWaitForStop() { return _actionCollectionBehavior == ActionCollectionBehavior.WAIT; }

    public MPConfigPageParams.NetworkRequestFilterOptions getNetworkRequestFilterOptions() { return _networkRequestFilterOptions; }

    public Boolean stripQueryString() { return _stripQueryString; }

    public Map<String, MPFilter> getBlacklistFilters() { return _blacklistFilters; }

    public Map<String, MPFilter> getWhitelistFilters() { return _whitelistFilters; }

    @Override
    public String toString() {
        return "[MPulseSettings: ActionName=" + _actionName + ", ViewGroup=" + _viewGroup + ", ABTest=" + _abTest
                + ", ActionTimeout=" + _actionTimeout + ", ActionMaxResources=" + _actionMaxResources
                + ", ActionCollectionBehavior=" + _actionCollectionBehavior
                + ", NetworkRequestFilterOptions=" + _networkRequestFilterOptions + "]";
    }
}
