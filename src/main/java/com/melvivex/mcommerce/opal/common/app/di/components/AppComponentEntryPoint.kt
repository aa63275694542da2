/*
 * A Hilt entry point on the singleton component that lets code outside injection fetch the shared
 * ServiceHolder and Coil ImageLoader through EntryPointAccessors.
 */
package com.melvivex.mcommerce.opal.common.app.di.components

import coil.ImageLoader
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponentEntryPoint {
    val serviceHolder: ServiceHolder
    val imageLoader: ImageLoader
}
