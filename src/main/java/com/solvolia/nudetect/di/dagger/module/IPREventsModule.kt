package com.solvolia.nudetect.di.dagger.module

import com.solvolia.nudetect.DefaultDispatcherProvider
import com.solvolia.nudetect.SensorEventScheduler
import com.solvolia.nudetect.common.TimeUtil

/** Provides the sensor event scheduler of the SDK component (standard dispatchers, system time). */
class IPREventsModule {
    fun providesSensorEventScheduler(): SensorEventScheduler =
        SensorEventScheduler(DefaultDispatcherProvider(), TimeUtil.TimeProvider())
}
