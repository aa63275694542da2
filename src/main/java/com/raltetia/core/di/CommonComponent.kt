package com.raltetia.core.di

import android.content.Context

/**
 * The root scope, holding only the [CommonModule]; the data and application components inherit
 * from it.
 */
class CommonComponent(context: Context) : Component(modules = listOf(CommonModule(context)))
