/*
 * Function object turning an exception into a timeout or acknowledgement-failure exception.
 */
package com.solvolia.nudetect.domain.usecase

import com.solvolia.nudetect.NuDetectException

private object onComplete : (Exception) -> NuDetectException {
    override fun invoke(p1: Exception): NuDetectException = p1.transformToNuDetectException()
}
