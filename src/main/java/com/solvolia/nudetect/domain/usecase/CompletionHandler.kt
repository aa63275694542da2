/*
 * Function object that returns a new acknowledgement-failure exception, with no cause, on each
 * call.
 */
package com.solvolia.nudetect.domain.usecase

import com.solvolia.nudetect.NuDetectException

private object CompletionHandler : () -> NuDetectException {
    override fun invoke(): NuDetectException = NuDetectException.ofAckFailed(null)

}
