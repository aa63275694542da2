package com.melvivex.mcommerce.opal.wallet.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;

/**
 * Base of the wallet's background REST tasks: holds the context they were started from and the
 * checks they make around a call.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected Context mContext;

    public BaseAsyncTask(Context context) {
        mContext = context;
    }

    /** Whether a network connection is up, so the call is worth sending. */
    protected boolean canAccessNetwork() {
        return UtilityMethods.isNetworkAvailable(mContext);
    }

    /**
     * Whether the loyalty service failed: the REST layer answers a failed call with an empty
     * response, which carries no profile.
     */
    protected boolean hasErrors(LoyaltyProfileResponse response) {
        return response == null || response.getProfile() == null;
    }
}
