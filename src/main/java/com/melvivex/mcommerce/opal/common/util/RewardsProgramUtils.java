package com.melvivex.mcommerce.opal.common.util;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;

/**
 * Whether the Melvivex Rewards program is on (remote config): it then replaces the older Yes2YOU
 * rewards entry in the menu.
 */
public final class RewardsProgramUtils {

    private RewardsProgramUtils() {
    }

    public static boolean isMelvivexRewardsEnabled() {
        ConfigurationVO.PayLoad.Config config = MelvivexPhoneApplication.getConfig();
        return config != null && config.getFeatureRewardsActivityEnabled();
    }
}
