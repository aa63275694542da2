/*
 * Converts a possibly null Location into a Resource and resumes the waiting coroutine with it:
 * null becomes Resource.ofEmpty, and any other value becomes Resource.ofSuccess.
 */
package com.solvolia.nudetect.data.local

import android.location.Location
import com.solvolia.nudetect.common.model.Resource
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class LocationResultCallback constructor(private val continuation: CancellableContinuation<Resource<Location>>) : Function1<Location?, Unit> {

    override fun invoke(location: Location?) {
        continuation.resume(
            if (location ==
                null
            )
                Resource.ofEmpty()
            else
                Resource.ofSuccess(
                    location
                )
        )
    }
}
