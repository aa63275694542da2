/*
 * Supplies an ExecutionCoroutine from a UseCaseModule: get() forwards to the static
 * providesExecutionCoroutine, which calls the module and rejects a null result.
 */
package com.solvolia.nudetect.di.dagger.module;

import com.solvolia.nudetect.domain.execution.ExecutionCoroutine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UseCaseModule_ProvidesExecutionCoroutineFactory implements Factory<ExecutionCoroutine> {
    private final UseCaseModule module;

    public UseCaseModule_ProvidesExecutionCoroutineFactory(UseCaseModule module) {
        this.module = module;
    }

    @Override
    public ExecutionCoroutine get() {
        // Nothing is cached here, so each call gets whatever the module returns at that moment.
        return providesExecutionCoroutine(this.module);
    }

    public static UseCaseModule_ProvidesExecutionCoroutineFactory create(UseCaseModule module) {
        return new UseCaseModule_ProvidesExecutionCoroutineFactory(module);
    }

    public static ExecutionCoroutine providesExecutionCoroutine(UseCaseModule instance) {
        // If the module returns null, a NullPointerException is thrown here instead of handing a
        // null ExecutionCoroutine to the code that uses it.
        return (ExecutionCoroutine) Preconditions.checkNotNullFromProvides(instance.providesExecutionCoroutine());
    }
}
