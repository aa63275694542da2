/*
 * Supplies the SearchManager that ChatModule's singleton produces, through one shared factory
 * object that needs no inputs.
 */
package com.melvivex.mcommerce.opal.ai_chat.di;

import com.melvivex.mcommerce.opal.search.SearchManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatModule_ProvideSearchManagerFactory implements Factory {

    /**
     * The holder class is initialised on the first call to create(), so the single factory
     * instance is built then and shared by every caller.
     */
    private static final class InstanceHolder {
        static final ChatModule_ProvideSearchManagerFactory INSTANCE = new ChatModule_ProvideSearchManagerFactory();
    }

    @Override
    public SearchManager get() {
        return provideSearchManager();
    }

    public static ChatModule_ProvideSearchManagerFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SearchManager provideSearchManager() {
        // checkNotNullFromProvides throws if the module method returns null, so get() never hands
        // out a null SearchManager.
        return (SearchManager) Preconditions.checkNotNullFromProvides(ChatModule.INSTANCE.provideSearchManager());
    }
}
