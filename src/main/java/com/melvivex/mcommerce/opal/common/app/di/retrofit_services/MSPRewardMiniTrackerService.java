/*
 * Fetches the reward tracker by POSTing a caller-built body, without any per-call headers.
 */
package com.melvivex.mcommerce.opal.common.app.di.retrofit_services;

import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;

import okhttp3.RequestBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MSPRewardMiniTrackerService {
    /**
     * The relative path resolves under the base URL's path.
     */
    @POST("v1/account/rewards/tracker")
    Call<RewardMiniTrackerVO> getRewardMiniTracker(@Body RequestBody body );

}
