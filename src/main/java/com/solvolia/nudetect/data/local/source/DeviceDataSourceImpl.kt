/*
 * Answers whether the location classes are present by asking the class checker on every read;
 * nothing is cached.
 */
package com.solvolia.nudetect.data.local.source

import com.solvolia.nudetect.data.local.ClassChecker
import com.solvolia.nudetect.domain.source.DeviceDataSource

/** [DeviceDataSource] answered by the [ClassChecker]. */
class DeviceDataSourceImpl internal constructor(private val checker: ClassChecker) : DeviceDataSource {
    override val isLocationClassAvailable: Boolean
        get() = checker.isLocationClassAvailable()
}
