package com.solvolia.nudetect.di.dagger.module

import com.solvolia.nudetect.domain.execution.ExecutionCoroutine

/** Provides the dispatcher the use cases run on. */
class UseCaseModule {
    fun providesExecutionCoroutine(): ExecutionCoroutine = ExecutionCoroutine()
}
