/*
 * Supplies a new SearchManager on each call to provideSearchManager.
 */
package com.melvivex.mcommerce.opal.ai_chat.di

import com.melvivex.mcommerce.opal.search.SearchManager

object ChatModule {

    fun provideSearchManager(): SearchManager = SearchManager()
}
