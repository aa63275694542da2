/*
 * Persists reward tracker data as JSON in the app's preference helper, next to the time it was
 * last saved. saveTracker writes both values, getTracker reads the JSON back, and isTrackerFresh
 * compares the saved time against the configured refresh interval. All state lives in the
 * preferences, so the singleton itself holds nothing.
 */
package com.melvivex.mcommerce.opal.common.util;

import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;

public final class RewardTrackerStore {
    /**
     * Stores the reward tracker data and the time it was last saved
     * in the preferences, and tells whether the saved data is still fresh.
     */
    public static final RewardTrackerStore instance = new RewardTrackerStore();

    private RewardTrackerStore() { }

    /**
     * Elapsed time must be strictly greater than the interval. With no config the interval is 0,
     * so any past save is due. Example: saved 600000 ms ago with a 900000 ms interval gives 600000
     * > 900000, false, so the data is still fresh.
     */
    private final boolean isRefreshDue(long savedTime) {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.Companion.getConfig();
        return System.currentTimeMillis() - savedTime > (config != null ? config.getRewardDataRefreshInterval() : 0L);
    }

    public final RewardMiniTrackerVO getTracker() {
        // An empty or null stored string returns null rather than an empty tracker.
        if (!TextUtils.isEmpty(MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().getTrackerData())) {
            RewardMiniTrackerVO rewardMiniTrackerVO = new RewardMiniTrackerVO();
            return (RewardMiniTrackerVO) UtilityMethods.fromJson(MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().getTrackerData(),
                RewardMiniTrackerVO.class);
        }
        return null;
    }

    public final boolean isTrackerFresh() {
        long savedTime = MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().getTrackerLastSaveTime();
        // A saved time of 0 means nothing was ever saved, so the tracker counts as stale.
        return savedTime != 0 ? !this.isRefreshDue(savedTime) : false;
    }

    public final void saveTracker(RewardMiniTrackerVO trackerRV) {
        // A null tracker leaves both stored values untouched. Otherwise the timestamp is written
        // before the data.
        if (trackerRV != null) {
            MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().saveTrackerLastSaveTime(System.currentTimeMillis());
            MelvivexPhoneApplication.Companion.getInstance().getPreferenceHelper().saveTrackerData(UtilityMethods.toJson(trackerRV));
        }
    }
}
