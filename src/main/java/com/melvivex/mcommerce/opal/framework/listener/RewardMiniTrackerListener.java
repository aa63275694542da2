/*
 * Reward mini tracker outcome: success passes a RewardMiniTrackerVO, failure an Error.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.helper.error.Error;

public interface RewardMiniTrackerListener {
		void onRewardMiniTrackerSuccess(RewardMiniTrackerVO response);
		void onRewardMiniTrackerFailure(Error error);
}
