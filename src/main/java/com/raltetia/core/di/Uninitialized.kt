package com.raltetia.core.di

/**
 * Marks a module-scoped instance that has not been created yet, so a factory that returns null
 * is still run only once.
 */
internal object UNINITIALIZED
