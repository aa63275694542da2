// Stand-in for App Indexing's user-action API (play-services-appindexing is not served by any registry here): no action is recorded; each call answers that the API is not connected.
package com.google.android.gms.internal.icing;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import search.thing.Action;
import search.thing.ActionApi;

public final class zzal implements ActionApi {

    @Override
    public PendingResult end(GoogleApiClient googleApiClient, Action action) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }

    @Override
    public PendingResult start(GoogleApiClient googleApiClient, Action action) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }
}
