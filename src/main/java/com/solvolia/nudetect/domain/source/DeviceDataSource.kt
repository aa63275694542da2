package com.solvolia.nudetect.domain.source

/** What the device offers the SDK: whether the location classes are on the class path. */
interface DeviceDataSource {
    val isLocationClassAvailable: Boolean
}
