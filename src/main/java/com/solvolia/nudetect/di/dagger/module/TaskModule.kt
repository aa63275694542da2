package com.solvolia.nudetect.di.dagger.module

import com.solvolia.nudetect.common.CoroutineScopeProvider
import com.solvolia.nudetect.data.local.DeviceAttributesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Provides the scope the SDK's tasks run in and the shared device attributes. */
internal class TaskModule {
    fun providesTaskCoroutineProvider(): CoroutineScopeProvider = object : CoroutineScopeProvider {
        override val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    fun providesDeviceAttributesProvider(): DeviceAttributesProvider = DeviceAttributesProvider.getInstance()
}
