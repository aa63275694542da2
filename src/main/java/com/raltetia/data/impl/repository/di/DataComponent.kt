/*
 * Builds a Component from a DataModule given the context and appConfig.roktTagId, and a
 * NetworkModule given the context, config, base URL and header, listing the supplied
 * CommonComponent alongside.
 */
package com.raltetia.data.impl.repository.di

import android.content.Context
import com.raltetia.core.di.CommonComponent
import com.raltetia.core.di.Component
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.network.di.NetworkModule

class DataComponent(
    component: CommonComponent,
    appConfig: PartnerAppConfig,
    baseUrl: String,
    header: String,
    context: Context,
) : Component(listOf(DataModule(context, appConfig.roktTagId), NetworkModule(context, appConfig, baseUrl, header)), listOf(component))
