package com.solvolia.nudetect.di.dagger.component

import android.content.Context
import com.solvolia.nudetect.NuDetectSDK
import com.solvolia.nudetect.domain.source.RemoteDataSource

/** The SDK's object graph (built by DaggerNDSdkComponent from a Context): injects the SDK's members. */
interface NDSdkComponent {
    fun inject(nuDetectSDK: NuDetectSDK)

    fun getRemoteSource(): RemoteDataSource

    interface Builder {
        fun bindsContext(context: Context): Builder

        fun build(): NDSdkComponent
    }
}
