/*
 * Provides an application-wide coroutine scope that runs work on the main dispatcher and sends
 * uncaught failures to the diagnostic repository. The constructor registers a destroy handler with
 * the lifecycle observer, so a destroy call cancels both this scope and the separate diagnostic
 * scope. Failure reports are launched into the diagnostic scope, so no report is sent once that
 * scope has been cancelled.
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

public class RoktCoroutineApplicationScope(
    private val mainDispatcher: CoroutineDispatcher,
    public val diagnosticRepository: RoktDiagnosticRepository,
    public val diagnosticScope: CoroutineScope,
    lifeCycleObserver: RoktLifeCycleObserver
) : CoroutineScope {

    init {
        lifeCycleObserver.registerDestroyHandler(
            object : DestroyLifecycleHandler {
                override fun destroy() {
                    // Cancelling this context's job cancels every coroutine launched in this
                    // scope, and the diagnostic scope is cancelled next so later failures are not
                    // reported.
                    this@RoktCoroutineApplicationScope.coroutineContext.cancel()
                    diagnosticScope.coroutineContext.cancel()
                }
            }
        )
    }

    /**
     * Installed in coroutineContext below, so it receives exceptions that coroutines launched in
     * this scope do not catch themselves.
     */
    private val handler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(
                context: CoroutineContext,
                exception: Throwable
            ) {
                // The isActive check skips reporting after destroy has cancelled the diagnostic
                // scope, and the Utils filter decides which exceptions get reported; the full
                // stack trace is sent as the call stack.
                if (diagnosticScope.isActive && Utils.shouldReportToDiagnostics(exception)) {
                    diagnosticScope.launch {
                        diagnosticRepository.postDiagnostics(
                            message = DiagnosticErrorTypeModel.ERROR,
                            callStack = exception.stackTraceToString()
                        )
                    }
                }
            }
        }

    /**
     * All launches share one SupervisorJob, so destroy cancels them and one failure doesn't
     * cancel the others.
     */
    override val coroutineContext: CoroutineContext =
        SupervisorJob() + mainDispatcher + handler
}
